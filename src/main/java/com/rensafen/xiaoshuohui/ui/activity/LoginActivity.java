/*
 * Hosts a phone and an email LoginFragment in one container, sharing one LoginUtils. The tabs only
 * show one fragment and hide the other, so neither form is rebuilt and typed input survives
 * switching. An area-code result is passed on to the phone fragment.
 */
package com.rensafen.xiaoshuohui.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseActivity;
import com.rensafen.xiaoshuohui.ui.fragment.LoginFragment;
import com.rensafen.xiaoshuohui.ui.utils.LoginUtils;

public class LoginActivity extends BaseActivity {

    private LoginFragment phoneFragment, emailFragment;

    @Override
    public int initContentView() {
        showActionBar = true;
        titleId = R.string.login;
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        LoginUtils loginUtils = new LoginUtils(activity);
        phoneFragment = new LoginFragment(true, loginUtils);
        emailFragment = new LoginFragment(false, loginUtils);
        // replace clears the container and adds the phone form, then the email form is added
        // hidden; commitNow applies this before any tab click.
        getSupportFragmentManager().beginTransaction().replace(R.id.login_container, phoneFragment)
                .add(R.id.login_container, emailFragment).hide(emailFragment).commitNow();
    }

    @OnClick({R.id.login_phone_tab, R.id.login_email_tab})
    void onTabClick(View view) {
        // Any view other than the phone tab counts as the email tab.
        boolean phone = view.getId() == R.id.login_phone_tab;
        getSupportFragmentManager().beginTransaction().show(phone ? phoneFragment : emailFragment)
                .hide(phone ? emailFragment : phoneFragment).commitNow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 with RESULT_OK is forwarded; the code comes from the "area_code"
        // extra that AreaCodeActivity sets.
        if (requestCode == 111 && resultCode == RESULT_OK) phoneFragment.onRefreshAreaCode(data.getStringExtra("area_code"));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}
