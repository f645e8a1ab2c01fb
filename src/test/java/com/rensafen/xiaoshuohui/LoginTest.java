package com.rensafen.xiaoshuohui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.rensafen.xiaoshuohui.ui.activity.*;
import com.rensafen.xiaoshuohui.utils.ShareUitls;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {
    private LoginActivity activity;
    private View form;

    private void open(boolean phone) {
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!phone) activity.findViewById(R.id.login_email_tab).performClick();
        idleFor(0);
        form = activity.getSupportFragmentManager().getFragments().get(phone ? 0 : 1).getView();
    }

    private <T extends View> T view(int id) {
        return form.findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private void click(int id) {
        view(id).performClick();
        idleFor(0);
    }

    @Test
    public void showsTheHalfOfEachMode() {
        open(true);
        assertEquals("Log in", activity.getTitle());
        assertEquals(View.GONE, view(R.id.fragment_login_email_layout).getVisibility());
        assertEquals("+86", ((TextView) view(R.id.activity_login_phone_area_code)).getText().toString());
        open(false);
        assertTrue(form.isShown());
        assertEquals(View.GONE, view(R.id.fragment_login_phone_layout).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.fragment_login_email_layout).getVisibility());
    }

    @Test
    public void watchersEnableTheButtonsOnValidInput() {
        for (boolean phone : new boolean[]{true, false}) {
            open(phone);
            int user = phone ? R.id.activity_login_phone_username : R.id.activity_login_email_username;
            Button getCode = view(phone ? R.id.activity_login_phone_get_message_btn : R.id.activity_login_email_get_message_btn);
            Button login = view(phone ? R.id.activity_login_phone_btn : R.id.activity_login_email_btn);
            type(user, "12a@");
            assertFalse(getCode.isEnabled());
            assertEquals(View.VISIBLE, view(phone ? R.id.activity_login_phone_clear : R.id.activity_login_email_clear).getVisibility());
            type(user, phone ? "13800138000" : "reader@example.com");
            assertTrue(getCode.isEnabled());
            assertEquals(Color.parseColor("#E7554F"), getCode.getCurrentTextColor());
            assertFalse(login.isEnabled());
            type(phone ? R.id.activity_login_phone_message : R.id.activity_login_email_message, "1");
            assertTrue(login.isEnabled());
            assertEquals(Color.WHITE, login.getCurrentTextColor());
            click(phone ? R.id.activity_login_phone_clear : R.id.activity_login_email_clear);
            assertFalse(getCode.isEnabled() || login.isEnabled());
        }
    }

    private void getCodeAndLogIn(boolean phone, String account) throws InterruptedException {
        open(phone);
        type(phone ? R.id.activity_login_phone_username : R.id.activity_login_email_username, account);
        if (phone) account = "86" + account;
        click(phone ? R.id.activity_login_phone_get_message_btn : R.id.activity_login_email_get_message_btn);
        Button getCode = view(phone ? R.id.activity_login_phone_get_message_btn : R.id.activity_login_email_get_message_btn);
        waitFor(() -> getCode.getText().toString().equals("60s"));
        assertFalse(getCode.isEnabled());
        int message = phone ? R.id.activity_login_phone_message : R.id.activity_login_email_message;
        type(message, "wrong");
        click(phone ? R.id.activity_login_phone_btn : R.id.activity_login_email_btn);
        waitFor(() -> "Wrong verification code".equals(ShadowToast.getTextOfLatestToast()));
        type(message, server.codes.get(account));
        click(phone ? R.id.activity_login_phone_btn : R.id.activity_login_email_btn);
        waitFor(activity::isFinishing);
        assertEquals("Logged in", ShadowToast.getTextOfLatestToast());
        assertFalse(ShareUitls.getString(app, "token", "").isEmpty());
    }

    @Test
    public void logsInByPhoneWithTheCodeSent() throws InterruptedException {
        getCodeAndLogIn(true, "13800138000");
    }

    @Test
    public void logsInByEmailWithTheCodeSent() throws InterruptedException {
        getCodeAndLogIn(false, "reader@example.com");
    }

    @Test
    public void usesThePickedAreaCode() throws InterruptedException {
        open(true);
        click(R.id.activity_login_phone_area_code_layout);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(111, pick.requestCode);
        AreaCodeActivity areaCode = Robolectric.buildActivity(AreaCodeActivity.class, pick.intent).setup().get();
        shadowOf((ListView) areaCode.findViewById(R.id.area_code_list)).performItemClick(1);
        shadowOf(activity).receiveResult(pick.intent, shadowOf(areaCode).getResultCode(), shadowOf(areaCode).getResultIntent());
        assertEquals("+852", ((TextView) view(R.id.activity_login_phone_area_code)).getText().toString());
        type(R.id.activity_login_phone_username, "61234567");
        click(R.id.activity_login_phone_get_message_btn);
        waitFor(() -> server.codes.containsKey("85261234567"));
    }

    @Test
    public void opensTheAgreementPages() {
        open(true);
        String[] urls = {"http://127.0.0.1:8686/site/agreement", "http://127.0.0.1:8686/site/privacy", "https://www.mob.com/about/policy"};
        int[] links = {R.id.fragment_login_contract, R.id.fragment_login_contract2, R.id.fragment_login_contract3};
        for (int i = 0; i < 3; i++) {
            click(links[i]);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebViewActivity.class.getName() + urls[i], intent.getComponent().getClassName() + intent.getStringExtra("url"));
        }
    }

    @Test
    public void qqLoginFailsWithAnError() {
        open(true);
        click(R.id.fragment_login_google_login);
        assertEquals("QQ login failed: QQ is not installed", ShadowToast.getTextOfLatestToast());
    }
}
