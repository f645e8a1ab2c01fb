/* Stand-in for the app's API server (JDK only): users, codes and tokens in memory, the invite page's
   content from invite-page.json. Run from the project root: java stubs/server/ApiServer.java [port] */
package server;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.*;

public class ApiServer {

    public static class User {
        final int number;
        public int friends, cents;

        User(int number) {
            this.number = number;
        }
    }

    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final String page = Files.readString(Paths.get("stubs/server/invite-page.json"));
    private final HttpServer http;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8686);
        System.out.println("API server stand-in started");
    }

    public void stop() {
        http.stop(0);
    }

    public String login(String account) {
        users.computeIfAbsent(account, a -> new User(users.size() + 1));
        String token = UUID.randomUUID().toString();
        accounts.put(token, account);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes()), account = param(body, "account");
        String path = exchange.getRequestURI().getPath(), data = "{}", msg = "";
        int code = 0;
        if (path.endsWith("-code")) {
            codes.put(account, String.format("%06d", new SecureRandom().nextInt(1000000)));
            System.out.println("Code for " + account + ": " + codes.get(account));
        } else if (path.endsWith("-login")) {
            if (param(body, "code").equals(codes.get(account))) {
                codes.remove(account);
                data = "{\"token\":\"" + login(account) + "\"}";
            } else {
                code = 1;
                msg = "Wrong verification code";
            }
        } else if (!path.equals("/welfare/invite-index")) {
            code = 404;
            msg = "Not found";
        } else {
            User user = users.get(accounts.getOrDefault(param(body, "token"), ""));
            if (user == null) {
                code = 301;
                msg = "Please log in first";
            } else {
                String invite = Integer.toString(user.number * 7919 + 46656, 36).toUpperCase();
                data = page.replace("{code}", invite)
                        .replace("{link}", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/invite?code=" + invite)
                        .replace("{balance}", String.format("%d.%02d", user.cents / 100, user.cents % 100))
                        .replace("{friends}", String.valueOf(user.friends));
            }
        }
        byte[] out = ("{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}").getBytes();
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String param(String body, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : "";
    }
}
