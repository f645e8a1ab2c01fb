/*
 * Robolectric tests of the login screen in phone and email modes, driving it through helpers this
 * class inherits, such as click, text, toast and waitFor, plus the app and server fields. open
 * builds LoginActivity, switches to the email tab when asked, and caches that mode's form views in
 * fields that the tests and logInWithTheCodeSentTo then use. A full login requests a code and
 * checks that a wrong code is rejected. It then submits the code recorded in server.codes for the
 * account and expects a saved token. Other tests cover the invite-page redirect, area-code
 * picking, agreement links and third-party login.
 */
package com.rensafen.xiaoshuohui;

import static com.rensafen.xiaoshuohui.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.view.*;
import android.widget.*;

import com.rensafen.xiaoshuohui.ui.activity.*;
import com.rensafen.xiaoshuohui.utils.ShareUitls;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.ShadowActivity;

public class LoginTest extends AppTest {
    /**
     * These hold the views of the mode opened last; each open call replaces all of them.
     */
    private LoginActivity activity;
    private View form;
    private TextView user, code;
    private Button getCode, login;

    /**
     * The email form is read at fragment index 1 only after the tab click, so this relies on the
     * phone fragment being first in the manager's list.
     */
    private void open(boolean phone) {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!phone) click(activity.findViewById(login_email_tab));
        form = activity.getSupportFragmentManager().getFragments().get(phone ? 0 : 1).getView();
        user = form.findViewById(phone ? activity_login_phone_username : activity_login_email_username);
        code = form.findViewById(phone ? activity_login_phone_message : activity_login_email_message);
        getCode = form.findViewById(phone ? activity_login_phone_get_message_btn : activity_login_email_get_message_btn);
        login = form.findViewById(phone ? activity_login_phone_btn : activity_login_email_btn);
    }

    @Test
    public void opensFromTheInvitePageWithoutAToken() {
        WelfareInviteActivity invite = Robolectric.buildActivity(WelfareInviteActivity.class).setup().get();
        // With no token saved, the invite request is answered with this message, and the page
        // sends the user on to LoginActivity.
        waitFor(() -> toast() != null);
        assertEquals("Please log in first", toast());
        assertEquals(LoginActivity.class.getName(), shadowOf(invite).getNextStartedActivity().getComponent().getClassName());
        invite.lastClickTime = 0;
        click(invite.findViewById(welfare_invite_process_copy));
        // While logged out, the copy button leaves the clipboard empty.
        assertNull(app.getSystemService(ClipboardManager.class).getText());
        invite.lastClickTime = 0;
        // No assertion follows, so this click only has to complete without an exception.
        click(invite.findViewById(welfare_invite_image));
    }

    @Test
    public void showsTheFormOfEachModeAndEnablesItsButtonsOnValidInput() {
        for (boolean phone : new boolean[]{true, false}) {
            open(phone);
            // Title and area-code label are joined so one assertion checks both, and both modes
            // show +86.
            assertEquals("Log in +86", activity.getTitle() + " " + text(form.findViewById(activity_login_phone_area_code)));
            assertEquals(View.GONE, form.findViewById(phone ? fragment_login_email_layout : fragment_login_phone_layout).getVisibility());
            // "12a@" is neither a phone number nor an email, so get-code stays off, yet the clear
            // button appears for any non-empty text.
            user.setText("12a@");
            assertFalse(getCode.isEnabled());
            assertTrue(form.findViewById(phone ? activity_login_phone_clear : activity_login_email_clear).isShown());
            // Valid input turns get-code on with red text, but login stays off until a code is
            // typed; a single character is enough.
            user.setText(phone ? "13800138000" : "me@example.com");
            assertEquals(Color.parseColor("#E7554F"), getCode.getCurrentTextColor());
            assertTrue(getCode.isEnabled() && !login.isEnabled());
            code.setText("1");
            assertEquals(Color.WHITE, login.getCurrentTextColor());
            assertTrue(login.isEnabled());
        }
        // Recreating the activity must still leave exactly two fragments, not a second copy of
        // each.
        assertEquals(2, Robolectric.buildActivity(LoginActivity.class).setup().recreate().get().getSupportFragmentManager().getFragments().size());
    }

    /**
     * Expects open to have run and user to hold a valid account; account is the key the server
     * stores the code under.
     */
    private void logInWithTheCodeSentTo(String account) {
        click(getCode);
        waitFor(() -> text(getCode).equals("60s") && !getCode.isEnabled());
        code.setText("0");
        click(login);
        waitFor(() -> "Wrong verification code".equals(toast()));
        code.setText(server.codes.get(account));
        click(login);
        // A successful login finishes the activity, and the token is then read back from the
        // "token" preference.
        waitFor(activity::isFinishing);
        assertEquals("Logged in", toast());
        assertFalse(ShareUitls.getString(app, "token", "").isEmpty());
    }

    @Test
    public void logsInByPhone() {
        open(true);
        user.setText("13800138000");
        // The key is the area code without the plus sign followed by the number: 86 plus
        // 13800138000.
        logInWithTheCodeSentTo("8613800138000");
    }

    @Test
    public void logsInByEmail() {
        open(false);
        user.setText("me@example.com");
        logInWithTheCodeSentTo("me@example.com");
    }

    @Test
    public void sendsTheCodeWithThePickedAreaCode() {
        open(true);
        // Opening the picker only records an intent for result, so the picker is built from that
        // intent, item 1 is clicked, and its result is fed back by hand.
        click(form.findViewById(activity_login_phone_area_code_layout));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        AreaCodeActivity areaCode = Robolectric.buildActivity(AreaCodeActivity.class, pick.intent).setup().get();
        shadowOf((ListView) areaCode.findViewById(area_code_list)).performItemClick(1);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(areaCode).getResultCode(), shadowOf(areaCode).getResultIntent());
        assertEquals("+852", text(form.findViewById(activity_login_phone_area_code)));
        user.setText("61234567");
        click(getCode);
        // The code is stored under the picked area code: 852 plus 61234567 gives 85261234567.
        waitFor(() -> server.codes.containsKey("85261234567"));
    }

    @Test
    public void opensTheAgreementPages() {
        open(true);
        String urls = "";
        for (int link : new int[]{fragment_login_contract, fragment_login_contract2, fragment_login_contract3}) {
            click(form.findViewById(link));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
            // Each URL gets a trailing space, which is why the expected string ends with one; the
            // first two pages are on the local server.
            urls += intent.getStringExtra("url") + " ";
        }
        assertEquals("http://127.0.0.1:8686/site/agreement http://127.0.0.1:8686/site/privacy https://www.mob.com/about/policy ", urls);
    }

    @Test
    public void qqLoginFailsWithAnError() {
        open(true);
        // The stubbed sign-in platform fails every authorization with "is not installed", and the
        // screen shows that error in this toast.
        click(form.findViewById(fragment_login_google_login));
        assertEquals("QQ login failed: QQ is not installed", toast());
    }
}
