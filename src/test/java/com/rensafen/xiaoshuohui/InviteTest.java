/*
 * Runs the invite page against the fake server after logging in. The tests cover the loaded texts
 * and lists, reloading on pull-to-refresh and on a cash-out event, rotating announcements, and
 * copying the code. They also cover opening option pages, the invite link and the rules, sharing
 * to WeChat, the face-to-face card behind the storage permission, and saving the card as a PNG.
 */
package com.rensafen.xiaoshuohui;

import static com.rensafen.xiaoshuohui.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.net.*;
import android.os.*;
import android.text.Spanned;
import android.text.style.*;
import android.view.*;
import android.webkit.*;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.rensafen.xiaoshuohui.eventbus.CashOutRefarsh;
import com.rensafen.xiaoshuohui.ui.activity.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.*;
import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import server.ApiServer;

public class InviteTest extends AppTest {
    private WelfareInviteActivity activity;

    private void open() {
        logIn();
        activity = Robolectric.buildActivity(WelfareInviteActivity.class).setup().get();
        // The page loads asynchronously; invite_info being set marks the first reply as handled.
        waitFor(() -> activity.invite_info != null);
    }

    private <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return text(view(id));
    }

    /** Past the page's 1 s double-click guard. */
    private Intent click(int id) {
        activity.lastClickTime = 0;
        click(view(id));
        // Pops the next started activity's intent, or null when the click started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, so initView and initData have both run.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void loadsThePageOfTheLoggedInUser() {
        open();
        // All texts are joined with "|" so one assertion compares the whole page against the fake
        // server's data.
        String texts = activity.getTitle() + "";
        for (int id : new int[]{welfare_invite_money_balance_tv, welfare_invite_friends_tv, welfare_invite_activity_title,
                welfare_invite_activity_subTitle, welfare_invite_reward_title, welfare_invite_activity_link_tv}) texts += "|" + text(id);
        assertEquals("Invite friends|0.00|0|Invite friends, earn cash|Up to 30.00 a friend|Rewards for each friend|Open my invite link", texts);
        Spanned link = (Spanned) ((TextView) view(welfare_invite_activity_link_tv)).getText();
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
        RecyclerView rewards = view(welfare_invite_reward_recyclerView), steps = view(welfare_invite_process_recyclerView);
        assertEquals(3, rewards.getAdapter().getItemCount());
        assertEquals(3, steps.getAdapter().getItemCount());
        // The share card shows the same code as the invite steps, so both are filled from one
        // reply.
        assertEquals(text(welfare_invite_process_code), text(share_card_code));
        assertNotNull(((ImageView) view(share_card_qr)).getDrawable());
        // A partial reply passed straight to initInfo rebuilds the steps list, with two flow items
        // giving two rows.
        activity.initInfo("{\"reward_pack\":{\"pack_list\":[{}]},\"invite_flow\":{\"flow_list\":[{},{}]}}");
        assertEquals(2, steps.getAdapter().getItemCount());
    }

    @Test
    public void reloadsOnPullAndOnCashOut() {
        open();
        ApiServer.User user = server.users.get(ACCOUNT);
        // The server data changes first, so only a new request can show 2 friends.
        user.friends = 2;
        ((SmartRefreshLayout) view(welfare_invite_smartRefresh)).autoRefresh();
        // Gives the refresh animation time to start the request.
        idleFor(1000);
        waitFor(() -> text(welfare_invite_friends_tv).equals("2"));
        // 1234 cents is expected to show as "12.34".
        user.cents = 1234;
        // The page reloads on this event because it registers with EventBus.
        EventBus.getDefault().post(new CashOutRefarsh());
        waitFor(() -> text(welfare_invite_money_balance_tv).equals("12.34"));
    }

    @Test
    public void rotatesTheAnnouncements() {
        open();
        // One announcement is expected after 1 s and the next after 3 s more.
        idleFor(1000);
        assertEquals("Lin invited 3 friends", text(welfare_invite_announce));
        idleFor(3000);
        assertEquals("Wang cashed out 20.00", text(welfare_invite_announce));
    }

    @Test
    public void copiesTheCode() {
        open();
        click(welfare_invite_process_copy);
        assertEquals(text(welfare_invite_process_code), app.getSystemService(ClipboardManager.class).getText().toString());
        // The code is copied to the clipboard and confirmed with a toast.
        assertEquals("Copied", toast());
    }

    @Test
    public void opensTheOptionPagesTheLinkAndTheRules() {
        open();
        int[] buttons = {welfare_invite_now_cash_out, welfare_invite_money_balance_details, welfare_invite_look_friends};
        // Each button's intent carries an OPTION number, and BaseOptionActivity shows the title
        // passed with it.
        String[] pages = {"15 Cash out", "16 Wallet details", "28 My friends"};
        for (int i = 0; i < 3; i++) {
            Intent intent = click(buttons[i]);
            assertEquals(pages[i], intent.getIntExtra("OPTION", 0) + " " + start(BaseOptionActivity.class, intent).getTitle());
        }
        WebViewActivity web = start(WebViewActivity.class, click(welfare_invite_activity_link_layout));
        assertEquals("Invite link", web.getTitle());
        // The link page loads the invite path on the fake server, carrying the user's code.
        assertEquals("http://127.0.0.1:8686/invite?code=" + text(welfare_invite_process_code),
                shadowOf((WebView) web.findViewById(webview)).getLastLoadedUrl());
        click(welfare_invite_activity_rules);
        // Recreation checks that the rules dialog keeps its joined text, which comes from its
        // stored arguments.
        activity.recreate();
        assertEquals("Paid once per friend.\n\nCash out from 10.00.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void sharesTheCardToWeChatUntilItIsRemoved() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registering the WeChat package makes the installed-app check succeed.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        open();
        // Only WeChat is installed here, and the QQ entry is expected to be GONE.
        assertEquals(View.GONE, view(welfare_invite_bottom_qq_layout).getVisibility());
        click(welfare_invite_bottom_weCate_layout);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        // Sharing is expected to start a send intent for a result, aimed at the WeChat package
        // with the PNG as its stream.
        assertEquals(Intent.ACTION_SEND + " com.tencent.mm", sent.intent.getAction() + " " + sent.intent.getPackage());
        assertNotNull(BitmapFactory.decodeFile(((Uri) sent.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        // Returning the result is what produces the "Shared" toast.
        activity.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("Shared", toast());
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        click(welfare_invite_bottom_circle_of_friends_layout);
        // Once the package is removed, the next share attempt only shows this message.
        assertEquals("WeChat is not installed", toast());
    }

    @Test
    public void showsTheQrFaceToFaceOnceStorageIsGranted() {
        open();
        // Without the permission, the first click only starts the permission request.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, click(welfare_invite_bottom_face_to_face_layout).getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // After the grant, the same button opens the face-to-face card.
        FaceToFaceActivity face = start(FaceToFaceActivity.class, click(welfare_invite_bottom_face_to_face_layout));
        assertEquals(text(welfare_invite_process_code), text(face.findViewById(share_card_code)));
        assertNotNull(((ImageView) face.findViewById(share_card_qr)).getDrawable());
    }

    @Test
    public void savesTheCardAsAPng() {
        open();
        click(welfare_invite_image);
        // The save branch writes invite_<code>.png into the pictures folder and toasts its full
        // path.
        String png = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/invite_" + text(welfare_invite_process_code) + ".png";
        assertNotNull(BitmapFactory.decodeFile(png));
        assertEquals("Saved to " + png, toast());
    }
}
