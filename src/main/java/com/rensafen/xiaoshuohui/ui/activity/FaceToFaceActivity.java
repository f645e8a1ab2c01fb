/*
 * Shows the invite share card full screen, filled from the ShareBean passed as the "invite_info"
 * extra.
 */
package com.rensafen.xiaoshuohui.ui.activity;

import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseActivity;
import com.rensafen.xiaoshuohui.model.ShareBean;
import com.rensafen.xiaoshuohui.utils.MyShareImageUtils;

public class FaceToFaceActivity extends BaseActivity {

    @Override
    public int initContentView() {
        showActionBar = true;
        titleId = R.string.MineNewFragment_friend;
        return R.layout.share_card;
    }

    @Override
    public void initView() {
        MyShareImageUtils shareImageUtils = MyShareImageUtils.getInstance();
        // The card's root layout becomes the view MyShareImageUtils fills and renders.
        shareImageUtils.initSaveImgView(activity, findViewById(R.id.wrlfare_invite_bg_img_layout));
        // Passing true makes the card visible after its title, code and QR image are set.
        shareImageUtils.SaveShareImgView(activity, (ShareBean) getIntent().getSerializableExtra("invite_info"), true);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String json) {
    }
}
