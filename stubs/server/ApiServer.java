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

    /** The last code sent to each account, as the SMS and e-mail gateways would deliver it. */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final String page = Files.readString(Paths.get("stubs/server/invite-page.json"));
    private final HttpServer http;

    public ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        new ApiServer(port);
        System.out.println("API server stand-in on 127.0.0.1:" + port);
    }

    public void stop() {
        http.stop(0);
    }

    /** Logs the account in, creating its user on first use, and answers a new token. */
    public String login(String account) {
        users.computeIfAbsent(account, a -> new User(users.size() + 1));
        String token = UUID.randomUUID().toString();
        accounts.put(token, account);
        return token;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes()), account = param(body, "account"), answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/user/mobile-code":
            case "/user/email-code":
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(account, code);
                System.out.println("Code for " + account + ": " + code);
                answer = answer(0, "", "{}");
                break;
            case "/user/mobile-login":
            case "/user/email-login":
                boolean right = param(body, "code").equals(codes.get(account));
                if (right) codes.remove(account);
                answer = right ? answer(0, "", "{\"token\":\"" + login(account) + "\"}") : answer(1, "Wrong verification code", "{}");
                break;
            case "/welfare/invite-index":
                User user = users.get(accounts.getOrDefault(param(body, "token"), ""));
                if (user == null) {
                    answer = answer(301, "Please log in first", "{}");
                    break;
                }
                String inviteCode = Integer.toString(user.number * 7919 + 46656, 36).toUpperCase();
                answer = answer(0, "", page.replace("{code}", inviteCode)
                        .replace("{link}", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/invite?code=" + inviteCode)
                        .replace("{balance}", String.format("%d.%02d", user.cents / 100, user.cents % 100))
                        .replace("{friends}", String.valueOf(user.friends)));
                break;
            default:
                answer = answer(404, "Not found", "{}");
        }
        byte[] out = answer.getBytes();
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String param(String body, String key) {
        Matcher matcher = Pattern.compile("\"" + key + "\":\"([^\"]*)\"").matcher(body);
        return matcher.find() ? matcher.group(1) : "";
    }

    private static String answer(int code, String msg, String data) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
    }
}
