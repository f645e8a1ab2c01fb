/*
 * Shows one login form, phone or email, chosen by the isPhone flag given to the constructor, and
 * lets the user request a verification code and then log in with it. initView picks the visible
 * form, loads the stored area code and then calls initListener, which attaches text and focus
 * watchers only to the active form's fields. The watchers enable the code button, code field and
 * login button step by step, and both feed setLoginUI. getEvent sends each click to LoginUtils, to
 * a web page, to the area-code picker or to third-party authorization; onRefreshAreaCode updates
 * the area code used by the phone calls.
 */
package com.rensafen.xiaoshuohui.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseFragment;
import com.rensafen.xiaoshuohui.ui.activity.AreaCodeActivity;
import com.rensafen.xiaoshuohui.ui.activity.WebViewActivity;
import com.rensafen.xiaoshuohui.ui.dialog.WaitDialogUtils;
import com.rensafen.xiaoshuohui.ui.utils.LoginUtils;
import com.rensafen.xiaoshuohui.ui.utils.MyShape;
import com.rensafen.xiaoshuohui.ui.utils.PublicCallBackSpan;
import com.rensafen.xiaoshuohui.ui.utils.TimeCount;
import com.rensafen.xiaoshuohui.utils.LanguageUtil;
import com.rensafen.xiaoshuohui.utils.PlatformAuthorizeUserInfoManager;
import com.rensafen.xiaoshuohui.utils.RegularUtils;
import com.rensafen.xiaoshuohui.utils.ShareUitls;

import java.util.List;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.fragment_login_tourist_login)
    LinearLayout activity_login_tourist_login;
    /**
     * Every paired list below keeps the binding order: index 0 is the phone form and index 1 is
     * the email form.
     */
    @BindViews({R.id.fragment_login_phone_layout,R.id.fragment_login_email_layout})
    List<RelativeLayout> layouts;
    @BindViews({R.id.fragment_login_facebook_login,R.id.fragment_login_google_login})
    List<LinearLayout> loginLayouts;
    @BindView(R.id.fragment_login_twitter_login)
    RelativeLayout twitterLogin;

    @BindView(R.id.activity_login_left_view)
    View activity_login_left_view;
    @BindView(R.id.activity_login_right_view)
    View activity_login_right_view;

    @BindView(R.id.fragment_login_View1)
    View fragment_login_View1;
    @BindView(R.id.fragment_login_View2)
    View fragment_login_View2;

    @BindViews({R.id.activity_login_phone_btn,R.id.activity_login_email_btn})
    List<Button> loginBtn;

    @BindViews({R.id.activity_login_phone_username,R.id.activity_login_email_username})
    List<EditText> userNames;
    @BindViews({R.id.activity_login_phone_message,R.id.activity_login_email_message})
    List<EditText> messages;
    @BindView(R.id.activity_login_email_email_message_layout)
    LinearLayout emailMessageLayout;

    @BindViews({R.id.activity_login_phone_get_message_btn,R.id.activity_login_email_get_message_btn})
    List<Button> getMessageBtn;

    @BindViews({R.id.activity_login_phone_clear,R.id.activity_login_email_clear})
    List<ImageView> clears;


    @BindView(R.id.activity_login_phone_area_code)
    TextView phoneAreaCodeText;

    /**
     * Fixed at construction and read by initView, initListener, setLoginUI and onRefreshAreaCode,
     * so they all act on the same form; the no-argument constructor leaves it false, giving the
     * email form.
     */
    private boolean isPhone = false;
    /**
     * Set only by the two-argument constructor; getEvent passes all code requests and logins
     * through it.
     */
    private LoginUtils loginUtils;
    /**
     * Country prefix, without the plus sign, that is prepended to the phone number for the code
     * request and the phone login.
     */
    private String phoneAreaCode;

    // 第三方登录平台
    private Platform plat;
    // 授权帮助类
    private PlatformAuthorizeUserInfoManager platAuth;

    @BindView(R.id.login_tips)
    TextView login_tips;

    @Override
    public int initContentView() {
        return R.layout.fragment_login;
    }

    @Override
    public void initInfo(String str) {

    }

    public LoginFragment() {
    }

    /**
     * The LoginUtils instance must come through this constructor because getEvent calls it for
     * every code and login button.
     */
    public LoginFragment(boolean isPhone, LoginUtils loginUtils){
        this.isPhone = isPhone;
        this.loginUtils = loginUtils;
    }
    /**
     * Uses isPhone to wire either the phone or the email form, never both. Each form starts with
     * its login button, code button and code field disabled, and the field watchers enable them as
     * input becomes valid.
     */
    private void initListener() {
        if (isPhone) {
            // This first disabled background uses lightgray1, while later disabled states set by
            // setLoginUI use login_button.
            loginBtn.get(0).setBackground(MyShape.setMyCustomizeShape(activity, 22, R.color.lightgray1));
            loginBtn.get(0).setEnabled(false);
            getMessageBtn.get(0).setEnabled(false);
            messages.get(0).setEnabled(false);
            userNames.get(0).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Clearing the number disables the whole chain again: code button, code field,
                    // clear icon and login button.
                    if (s.length() == 0) {
                        getMessageBtn.get(0).setEnabled(false);
                        getMessageBtn.get(0).setTextColor(Color.parseColor("#D3D3D3"));
                        messages.get(0).setEnabled(false);
                        clears.get(0).setVisibility(View.GONE);
                        setLoginUI(false);
                    } else {
                        clears.get(0).setVisibility(View.VISIBLE);
                        // A valid number unlocks the code button and code field. Login is enabled
                        // only if a code was already typed, so editing the number after entering a
                        // code keeps login available once the number is valid again.
                        if (RegularUtils.isMobile(s.toString())) {
                            getMessageBtn.get(0).setEnabled(true);
                            getMessageBtn.get(0).setTextColor(Color.parseColor("#E7554F"));
                            messages.get(0).setEnabled(true);
                            clears.get(0).setVisibility(View.VISIBLE);
                            setLoginUI(!TextUtils.isEmpty(messages.get(0).getText().toString()));
                        } else {
                            getMessageBtn.get(0).setEnabled(false);
                            getMessageBtn.get(0).setTextColor(Color.parseColor("#D3D3D3"));
                            messages.get(0).setEnabled(false);
                            setLoginUI(false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            messages.get(0).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty code enables login. The number watcher has already disabled
                    // this field while the number is invalid, so a code can only be typed after a
                    // valid number.
                    setLoginUI(!TextUtils.isEmpty(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //手机输入框焦点监听
            userNames.get(0).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The clear icon shows only while the field has focus and holds text, so it
                    // hides when the user moves to the code field.
                    if (!hasFocus) {
                        clears.get(0).setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(userNames.get(0).getText().toString())) {
                            clears.get(0).setVisibility(View.VISIBLE);
                        } else {
                            clears.get(0).setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            // Email branch, the same as the phone branch but using index 1 and
            // RegularUtils.checkEmail in place of isMobile.
            loginBtn.get(1).setBackground(MyShape.setMyCustomizeShape(activity, 22, R.color.lightgray1));
            loginBtn.get(1).setEnabled(false);
            getMessageBtn.get(1).setEnabled(false);
            messages.get(1).setEnabled(false);
            userNames.get(1).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        getMessageBtn.get(1).setEnabled(false);
                        getMessageBtn.get(1).setTextColor(Color.parseColor("#D3D3D3"));
                        messages.get(1).setEnabled(false);
                        clears.get(1).setVisibility(View.GONE);
                        setLoginUI(false);
                    } else {
                        clears.get(1).setVisibility(View.VISIBLE);
                        // A valid address enables the code button and code field; login still
                        // waits for a non-empty code, as in the phone form.
                        if (RegularUtils.checkEmail(s.toString())) {
                            getMessageBtn.get(1).setEnabled(true);
                            getMessageBtn.get(1).setTextColor(Color.parseColor("#E7554F"));
                            messages.get(1).setEnabled(true);
                            clears.get(1).setVisibility(View.VISIBLE);
                            setLoginUI(!TextUtils.isEmpty(messages.get(1).getText().toString()));
                        } else {
                            getMessageBtn.get(1).setEnabled(false);
                            getMessageBtn.get(1).setTextColor(Color.parseColor("#D3D3D3"));
                            messages.get(1).setEnabled(false);
                            setLoginUI(false);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            messages.get(1).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Same rule as the phone code field: a non-empty code turns login on.
                    setLoginUI(!TextUtils.isEmpty(s));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //邮箱输入框焦点监听
            userNames.get(1).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        clears.get(1).setVisibility(View.GONE);
                    } else {
                        if (!TextUtils.isEmpty(userNames.get(1).getText().toString())) {
                            clears.get(1).setVisibility(View.VISIBLE);
                        } else {
                            clears.get(1).setVisibility(View.GONE);
                        }
                    }
                }
            });
        }
    }

    /**
     * Single place that switches the active form's login button between enabled (red background,
     * white text) and disabled (login_button background, gray text), using the corner value 22
     * also used in initListener.
     */
    private void setLoginUI(boolean enabled) {
        if (isPhone) {
            loginBtn.get(0).setEnabled(enabled);
            if (enabled) {
                loginBtn.get(0).setBackground(MyShape.setMyCustomizeShape(activity, 22, R.color.red));
                loginBtn.get(0).setTextColor(Color.WHITE);
            } else {
                loginBtn.get(0).setBackground(MyShape.setMyCustomizeShape(activity, 22, R.color.login_button));
                loginBtn.get(0).setTextColor(Color.GRAY);
            }
        } else {
            loginBtn.get(1).setEnabled(enabled);
            if (enabled) {
                loginBtn.get(1).setBackground(MyShape.setMyCustomizeShape(activity, 22, R.color.red));
                loginBtn.get(1).setTextColor(Color.WHITE);
            } else {
                loginBtn.get(1).setBackground(MyShape.setMyCustomizeShape(activity, 22, R.color.login_button));
                loginBtn.get(1).setTextColor(Color.GRAY);
            }
        }
    }

    @OnClick({R.id.activity_login_user_back,R.id.fragment_login_register,R.id.fragment_login_forget_pwd,R.id.activity_login_phone_clear,R.id.activity_login_email_clear,
            R.id.activity_login_phone_get_message_btn,R.id.activity_login_email_get_message_btn,R.id.activity_login_phone_btn,R.id.activity_login_email_btn,
            R.id.fragment_login_contract,R.id.fragment_login_contract2,R.id.fragment_login_contract3,R.id.activity_login_phone_area_code_layout,
            R.id.fragment_login_google_login})
    public void getEvent(View view){
        // The view id picks the action; ids not listed in the switch, such as register or forget
        // password, fall through and do nothing here.
        switch (view.getId()){
            case R.id.activity_login_phone_clear:
                // Emptying the field fires the number watcher with length 0, which also disables
                // the code button, code field and login button.
                userNames.get(0).setText("");
                break;
            case R.id.activity_login_email_clear:
                userNames.get(1).setText("");
                break;
            case R.id.activity_login_phone_get_message_btn://手机获取验证码
                // The area code is joined directly to the typed digits with no plus or separator,
                // e.g. "86" and "5551234" become "865551234". The two boolean arguments are the
                // only difference from the email request.
                loginUtils.getMessage(phoneAreaCode + userNames.get(0).getText().toString(),getMessageBtn.get(0),false,true,null);
                break;
            case R.id.activity_login_email_get_message_btn://邮箱获取验证码
                loginUtils.getMessage(userNames.get(1).getText().toString(),getMessageBtn.get(1),false, false,null);
                break;
            case R.id.activity_login_email_btn:
                // Email login sends the address and code as typed, with no area code.
                loginUtils.emailUserLogin(userNames.get(1).getText().toString(),messages.get(1).getText().toString(),null);
                break;
            case R.id.activity_login_phone_btn:
                // Uses the same area-code-plus-number string as the code request, so the server
                // sees the number in one format for both steps.
                loginUtils.phoneUserLogin(phoneAreaCode + userNames.get(0).getText().toString(),messages.get(0).getText().toString(),null);
                break;
            case R.id.activity_login_phone_area_code_layout:
                // Started on the host activity with request code 111, so the picked code comes
                // back to that activity and not to this fragment.
                activity.startActivityForResult(new Intent(activity, AreaCodeActivity.class), 111);
                break;
            case R.id.fragment_login_contract:
                // Both contract links open WebViewActivity; the number passed to
                // PublicCallBackSpan.getWebUrl (3 here, 2 below) selects which page URL it
                // returns, and the title comes from the matching string resource.
                startActivity(new Intent(activity,WebViewActivity.class)
                        .putExtra("url",PublicCallBackSpan.getWebUrl(activity,3))
                        .putExtra("title", LanguageUtil.getString(activity,R.string.AboutActivity_xieyi)));
                break;
            case R.id.fragment_login_contract2:
                startActivity(new Intent(activity,WebViewActivity.class)
                        .putExtra("url",PublicCallBackSpan.getWebUrl(activity,2))
                        .putExtra("title",LanguageUtil.getString(activity,R.string.AboutActivity_PRIVACY)));
                break;
            case R.id.fragment_login_contract3:
                PublicCallBackSpan.IntentMob(activity);
                break;
            case R.id.fragment_login_google_login:
                // Shows the wait dialog, creates the authorization helper on first use only,
                // stores the "QQIsLogin" flag and starts authorization on the "QQ" platform. The
                // dialog is dismissed as soon as doAuthorize returns.
                WaitDialogUtils.showDialog(activity);
                // 创建授权帮助类实例
                if(platAuth==null){
                    platAuth = new PlatformAuthorizeUserInfoManager(getActivity());
                }
                ShareUitls.putBoolean(activity,"QQIsLogin",true);
                plat = ShareSDK.getPlatform("QQ");
                plat.showUser(null);
                platAuth.doAuthorize(plat,getActivity());
                WaitDialogUtils.dismissDialog();
                break;
        }
    }

    /**
     * Ignored for the email form. For the phone form it updates both the prefix used by getEvent
     * and the label, which shows it with a leading plus.
     */
    public void onRefreshAreaCode(String areaCode){
        if(isPhone){
            phoneAreaCode = areaCode;
            phoneAreaCodeText.setText("+"+areaCode);
        }
    }

    @Override
    public void initView() {
        // Fills the agreement text by putting the app name into the LoginActivity_agree format
        // string.
        login_tips.setText(String.format(LanguageUtil.getString(activity, R.string.LoginActivity_agree),LanguageUtil.getString(activity, R.string.app_name)));
        // The phone field is handed to the shared TimeCount instance in both modes, even when the
        // email form is active.
        TimeCount.getInstance().setActivity(userNames.get(0));
        // Reads the saved area code with "86" as the default; the empty check also covers a saved
        // empty value, which the default alone would not replace.
        phoneAreaCode = ShareUitls.getString(activity, "PHONE_AREA_CODE", "86");
        if(TextUtils.isEmpty(phoneAreaCode)){
            phoneAreaCode = "86";
        }
        phoneAreaCodeText.setText("+"+phoneAreaCode);
        // Shows only the active form's layout so the hidden form's fields and buttons stay out of
        // view.
        if(isPhone){
            layouts.get(1).setVisibility(View.GONE);
            layouts.get(0).setVisibility(View.VISIBLE);
        }else{
            layouts.get(0).setVisibility(View.GONE);
            layouts.get(1).setVisibility(View.VISIBLE);
        }
        // Tourist login, the first third-party layout and the Twitter login are always hidden; the
        // layout at index 1 keeps the visibility set by the layout file.
        activity_login_tourist_login.setVisibility(View.GONE);
        loginLayouts.get(0).setVisibility(View.GONE);
        twitterLogin.setVisibility(View.GONE);
        // Unless the language is "zh" or "tw", the two side views are hidden.
        if(!LanguageUtil.getLANGUAGE(activity).equals("zh")&&!LanguageUtil.getLANGUAGE(activity).equals("tw")){
            activity_login_left_view.setVisibility(View.GONE);
            activity_login_right_view.setVisibility(View.GONE);
        }
        // Must run after the views are bound, because every listener it adds uses the bound lists.
        initListener();
    }

    @Override
    public void initData() {

    }
}
