package com.rensafen.xiaoshuohui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensafen.xiaoshuohui.eventbus.CashOutRefarsh;
import com.rensafen.xiaoshuohui.ui.activity.*;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

public class InviteTest extends AppTest {
    private WelfareInviteActivity activity;

    private void open() {
        activity = Robolectric.buildActivity(WelfareInviteActivity.class).setup().get();
    }

    private void openLoaded() throws InterruptedException {
        logIn();
        open();
        waitFor(() -> activity.invite_info != null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Past the page's 1 s double-click guard; idles, as ButterKnife takes no click until the main looper has run. */
    private void click(int id) {
        activity.L = 0;
        activity.findViewById(id).performClick();
        idleFor(0);
    }

    private Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loadsThePageOfTheLoggedInUser() throws InterruptedException {
        openLoaded();
        assertEquals("Invite friends", activity.getTitle());
        assertEquals("0.00 0 Invite friends, earn cash Up to 30.00 for every friend Rewards for each friend", text(R.id.welfare_invite_money_balance_tv)
                + " " + text(R.id.welfare_invite_friends_tv) + " " + text(R.id.welfare_invite_activity_title) + " "
                + text(R.id.welfare_invite_activity_subTitle) + " " + text(R.id.welfare_invite_reward_title));
        Spanned link = (Spanned) ((TextView) activity.findViewById(R.id.welfare_invite_activity_link_tv)).getText();
        assertEquals("Open my invite link", link.toString());
        assertEquals(1, link.getSpans(0, link.length(), UnderlineSpan.class).length);
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.welfare_invite_reward_recyclerView)).getAdapter().getItemCount());
        assertEquals(3, ((RecyclerView) activity.findViewById(R.id.welfare_invite_process_recyclerView)).getAdapter().getItemCount());
        assertEquals(text(R.id.welfare_invite_process_code), text(R.id.share_card_code));
        assertNotNull(((ImageView) activity.findViewById(R.id.share_card_qr)).getDrawable());
    }

    @Test
    public void refreshesOnPullAndOnCashOut() throws InterruptedException {
        openLoaded();
        ApiServer.User user = server.users.get(ACCOUNT);
        user.friends = 2;
        ((SmartRefreshLayout) activity.findViewById(R.id.welfare_invite_smartRefresh)).autoRefresh();
        idleFor(1000);
        waitFor(() -> text(R.id.welfare_invite_friends_tv).equals("2"));
        user.cents = 1234;
        EventBus.getDefault().post(new CashOutRefarsh());
        waitFor(() -> text(R.id.welfare_invite_money_balance_tv).equals("12.34"));
    }

    @Test
    public void rotatesTheAnnouncements() throws InterruptedException {
        openLoaded();
        assertEquals("", text(R.id.welfare_invite_announce));
        idleFor(1000);
        assertEquals("Lin invited 3 friends", text(R.id.welfare_invite_announce));
        idleFor(3000);
        assertEquals("Wang cashed out 20.00", text(R.id.welfare_invite_announce));
    }

    @Test
    public void opensTheLoginThenCopiesTheCodeOnceLoaded() throws InterruptedException {
        open();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        click(R.id.welfare_invite_process_copy);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(ClipboardManager.class);
        assertNull(clipboard.getText());
        assertEquals("Please log in first", ShadowToast.getTextOfLatestToast());
        logIn();
        EventBus.getDefault().post(new CashOutRefarsh());
        waitFor(() -> activity.invite_info != null);
        click(R.id.welfare_invite_process_copy);
        assertEquals(text(R.id.welfare_invite_process_code), clipboard.getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opensTheOptionPagesWithTheirTitles() throws InterruptedException {
        openLoaded();
        int[] buttons = {R.id.welfare_invite_now_cash_out, R.id.welfare_invite_money_balance_details, R.id.welfare_invite_look_friends};
        String[] pages = {"15 Cash out", "16 Wallet details", "28 My friends"};
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            Intent intent = started();
            assertEquals(pages[i], intent.getIntExtra("OPTION", 0) + " " + Robolectric.buildActivity(BaseOptionActivity.class, intent).setup().get().getTitle());
        }
    }

    @Test
    public void opensTheInviteLinkAndTheRules() throws InterruptedException {
        openLoaded();
        click(R.id.welfare_invite_activity_link_layout);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started()).setup().get();
        assertEquals("Invite link", web.getTitle());
        assertEquals("http://127.0.0.1:8686/invite?code=" + text(R.id.welfare_invite_process_code),
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(R.id.welfare_invite_activity_rules);
        String rules = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
        assertEquals("Rewards are paid once per friend.\n\nCash out from 10.00.", rules);
    }

    @Test
    public void sharesTheCardToWeChatUntilItIsRemoved() throws InterruptedException {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        openLoaded();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welfare_invite_bottom_circle_of_friends_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.welfare_invite_bottom_qq_layout).getVisibility());
        click(R.id.welfare_invite_bottom_weCate_layout);
        ShadowActivity.IntentForResult sent = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_SEND + " com.tencent.mm", sent.intent.getAction() + " " + sent.intent.getPackage());
        assertNotNull(BitmapFactory.decodeFile(((Uri) sent.intent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()));
        activity.onActivityResult(sent.requestCode, Activity.RESULT_OK, null);
        assertEquals("Shared", ShadowToast.getTextOfLatestToast());

        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        click(R.id.welfare_invite_bottom_circle_of_friends_layout);
        assertEquals("WeChat is not installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void showsTheQrFaceToFaceOnceStorageIsGranted() throws InterruptedException {
        openLoaded();
        click(R.id.welfare_invite_bottom_face_to_face_layout);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started().getAction());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(R.id.welfare_invite_bottom_face_to_face_layout);
        FaceToFaceActivity face = Robolectric.buildActivity(FaceToFaceActivity.class, started()).setup().get();
        assertEquals(text(R.id.welfare_invite_process_code), ((TextView) face.findViewById(R.id.share_card_code)).getText().toString());
        assertNotNull(((ImageView) face.findViewById(R.id.share_card_qr)).getDrawable());
    }

    @Test
    public void savesTheCardAsAPng() throws InterruptedException {
        openLoaded();
        click(R.id.welfare_invite_image);
        File png = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "invite_" + text(R.id.welfare_invite_process_code) + ".png");
        assertNotNull(BitmapFactory.decodeFile(png.getPath()));
        assertEquals("Saved to " + png.getPath(), ShadowToast.getTextOfLatestToast());
    }
}
