/*
 * Builds an invite-friends reward screen, loading its data with a request to
 * "/welfare/invite-index" in initData and filling the views from the JSON passed to initInfo.
 * initView must run first, because initInfo writes into the announcement and pack lists, the two
 * adapters and the share-image helper that initView creates. After data arrives, a Handler loop
 * rotates the announcement text every three seconds until onDestroy stops it. Pull-to-refresh and
 * a CashOutRefarsh event both re-run initData. Clicks open other screens, copy the invite code,
 * show the rules dialog, or ask MyShareImageUtils for a share bitmap for a chosen channel.
 */
package com.rensafen.xiaoshuohui.ui.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sxu.shadowdrawable.ShadowDrawable;
import com.umeng.socialize.UMShareAPI;
import com.rensafen.xiaoshuohui.R;
import com.rensafen.xiaoshuohui.base.BaseActivity;
import com.rensafen.xiaoshuohui.constant.Constant;
import com.rensafen.xiaoshuohui.eventbus.CashOutRefarsh;
import com.rensafen.xiaoshuohui.model.ShareBean;
import com.rensafen.xiaoshuohui.model.WelfareInviteBean;
import com.rensafen.xiaoshuohui.net.HttpUtils;
import com.rensafen.xiaoshuohui.net.ReaderParams;
import com.rensafen.xiaoshuohui.ui.adapter.WelfareInviteAdapter;
import com.rensafen.xiaoshuohui.ui.dialog.PublicDialog;
import com.rensafen.xiaoshuohui.ui.dialog.WelfareInviteRuleDialogFragment;
import com.rensafen.xiaoshuohui.ui.utils.ImageUtil;
import com.rensafen.xiaoshuohui.ui.utils.MyShape;
import com.rensafen.xiaoshuohui.ui.utils.MyToash;
import com.rensafen.xiaoshuohui.utils.LanguageUtil;
import com.rensafen.xiaoshuohui.utils.MyShareImageUtils;
import com.rensafen.xiaoshuohui.utils.ScreenSizeUtils;
import com.rensafen.xiaoshuohui.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareInviteActivity extends BaseActivity {

    @BindView(R.id.welfare_invite_smartRefresh)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Order matters: index 0 is the balance text, 1 the cash-out button, 2 the friend count and 3
     * the look-friends button, and initInfo and initView address them by these indexes.
     */
    @BindViews({R.id.welfare_invite_money_balance_tv, R.id.welfare_invite_now_cash_out, R.id.welfare_invite_friends_tv, R.id.welfare_invite_look_friends})
    List<TextView> topBeanTexts;

    /**
     * Index 0 is the banner title, 1 the subtitle and 2 the underlined link text built from the
     * invite-code title.
     */
    @BindViews({R.id.welfare_invite_activity_title, R.id.welfare_invite_activity_subTitle, R.id.welfare_invite_activity_link_tv})
    List<TextView> descTexts;
    @BindView(R.id.welfare_invite_announce)
    TextView announce;

    @BindView(R.id.welfare_invite_reward_title)
    TextView rewardTitle;

    /**
     * Index 0 shows the invite code, 1 is the copy button and 2 holds the special explanation
     * text.
     */
    @BindViews({R.id.welfare_invite_process_code, R.id.welfare_invite_process_copy, R.id.welfare_invite_process_desc})
    List<TextView> inviteCodeTexts;

    /**
     * Index 0 is the rules tab, which gets a shape with only two corners rounded; indexes 1 to 3
     * are the white cards with all corners rounded.
     */
    @BindViews({R.id.welfare_invite_activity_rules, R.id.welfare_invite_bean_layout, R.id.welfare_invite_reward_layout, R.id.welfare_invite_process_layout})
    List<LinearLayout> linearLayouts;

    @BindView(R.id.welfare_invite_reward_recyclerView)
    RecyclerView rewardRecyclerView;

    @BindView(R.id.welfare_invite_process_recyclerView)
    RecyclerView processRecyclerView;

    @BindView(R.id.welfare_invite_image)
    ImageView inviteImage;

    /**
     * Each adapter is built over the matching list instance, so initInfo refreshes a list by
     * changing it in place and then calling notifyDataSetChanged.
     */
    private WelfareInviteAdapter firstAdapter, secondAdapter;
    private List<String> announceList, rules;
    private List<WelfareInviteBean.PackList> firstList, secondList;
    /**
     * Index of the next announcement to show; the handler wraps it back to 0 once it passes the
     * end of announceList.
     */
    private int announceCount;
    /**
     * Stays null until a response carries an invite code, and the link click does nothing while it
     * is null.
     */
    private WelfareInviteBean.InviteCode inviteCode;
    /**
     * myfriends_nums is kept for the friends-list intent, and my_code is the value the copy button
     * puts on the clipboard.
     */
    private String myfriends_nums, my_code;
    /**
     * Null until a response contains invite info; every share click and the face-to-face click
     * check it before using it.
     */
    public ShareBean invite_info;

    public MyShareImageUtils myShareImageUtils;
    @BindView(R.id.wrlfare_invite_bg_img_layout)
    View wrlfare_invite_bg_img_layout;

    /**
     * Indexes 0 and 1 are the two WeChat targets and 2 and 3 the two QQ targets; initView hides
     * each pair together.
     */
    @BindViews({R.id.welfare_invite_bottom_weCate_layout, R.id.welfare_invite_bottom_circle_of_friends_layout, R.id.welfare_invite_bottom_qq_layout, R.id.welfare_invite_bottom_qq_space_layout})
    List<LinearLayout> bottomLayouts;

    @BindView(R.id.welfare_invite_bottom_layout)
    LinearLayout bottomLayout;


    /**
     * A pull gesture simply repeats the initial request, and initInfo ends the refresh animation
     * when the response is handled.
     */
    private void initRefresh() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void setImage(){
        // The image spans the screen minus 100dp of margin, and its height keeps a 1024:204 ratio.
        int width =ScreenSizeUtils.getInstance(activity).getScreenWidth() - ImageUtil.dp2px(activity, 100);
        // Multiplying before dividing keeps integer precision: a width of 980 px gives 980*204 =
        // 199920, and 199920/1024 = 195 px.
        int height = width * 204/1024;

        ViewGroup.LayoutParams layoutParams = inviteImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        inviteImage.setLayoutParams(layoutParams);

    }

    /**
     * isFirst chooses which list and adapter field to set up, so this must run after the lists are
     * created, or the adapters would wrap null.
     */
    private void setRecyclerView(RecyclerView recyclerView, boolean isFirst) {

        //创建布局管理
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        //设置布局管理器
        flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);//不换行
        //水平方向的对齐方式
        flexboxLayoutManager.setJustifyContent(JustifyContent.CENTER);
        recyclerView.setLayoutManager(flexboxLayoutManager);
        if (isFirst) {
            firstAdapter = new WelfareInviteAdapter(firstList, activity, true);
            recyclerView.setAdapter(firstAdapter);
        } else {
            secondAdapter = new WelfareInviteAdapter(secondList, activity, false);
            recyclerView.setAdapter(secondAdapter);
        }
    }

    /**
     * Each message 0 shows the current announcement, advances the index and posts itself again
     * after 3000 ms, forming one running chain.
     */
    @SuppressLint("HandlerLeak")
    private Handler inviteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // The reset also covers a refresh that brings a shorter list. For example, with 2
                // announcements and announceCount at 2, the test 2 > 1 resets it to 0.
                if (announceCount > announceList.size() - 1)
                    announceCount = 0;
                announce.setText(announceList.get(announceCount));
                announceCount++;
                sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    @Override
    public int initContentView() {
        useEventBus = true;
        showActionBar = true;
        titleId = R.string.MineNewFragment_friend;
        return R.layout.activity_wrlfare_invite;
    }

    @Override
    public void initData() {
        // Fresh request parameters are built for each load, so a refresh sends the same request as
        // the first load.
        readerParams = new ReaderParams(activity);
        HttpUtils.getInstance().sendRequestRequestParams(activity, "/welfare/invite-index", readerParams.generateParamsJson(), responseListener);

    }

    @Override
    public void initInfo(String json) {
        // The refresh animation is stopped before the JSON is checked, so an empty response still
        // ends the spinner; the guard skips this once the activity is finishing.
        if (smartRefreshLayout != null && activity != null && !activity.isFinishing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (!TextUtils.isEmpty(json)) {
            WelfareInviteBean welfareInviteBean = gson.fromJson(json, WelfareInviteBean.class);
            // A missing or empty announcement list keeps the previous one, so the list is never
            // emptied once the rotation has started.
            if (welfareInviteBean.getAnnounce() != null && !welfareInviteBean.getAnnounce().isEmpty()) {
                announceList.clear();
                announceList.addAll(welfareInviteBean.getAnnounce());
                // Old pending messages are removed before the new start, so repeated refreshes
                // keep a single rotating chain instead of stacking several faster ones.
                inviteHandler.removeMessages(0);
                inviteHandler.sendEmptyMessageDelayed(0, 1000);
            }

            topBeanTexts.get(0).setText(welfareInviteBean.getCash_remain());
            // The friend count is shown and also stored for the look-friends click.
            topBeanTexts.get(2).setText(myfriends_nums = welfareInviteBean.getFriends_num());
            if (welfareInviteBean.getBanner_title() != null) {
                descTexts.get(0).setText(welfareInviteBean.getBanner_title().getFirst_title());
                descTexts.get(1).setText(welfareInviteBean.getBanner_title().getSecond_title());
            }
            if (welfareInviteBean.getMy_invite_code() != null) {
                inviteCode = welfareInviteBean.getMy_invite_code();
                SpannableString spannableString = new SpannableString(inviteCode.getTitle());
                // The underline spans the whole title, from 0 to its length.
                spannableString.setSpan(new UnderlineSpan(), 0, inviteCode.getTitle().length(), 1);
                descTexts.get(2).setText(spannableString);
            }

            if (welfareInviteBean.getReward_pack() != null) {
                rewardTitle.setText(welfareInviteBean.getReward_pack().getTitle());
                // A null or empty pack list leaves the previously shown items in place.
                if (welfareInviteBean.getReward_pack().getPack_list() != null && !welfareInviteBean.getReward_pack().getPack_list().isEmpty()) {
                    firstList.clear();
                    // At most the first three packs are copied: with 5 items this takes subList(0,
                    // 3), and with 2 items subList(0, 2).
                    firstList.addAll(welfareInviteBean.getReward_pack().getPack_list().subList(0, Math.min(3, welfareInviteBean.getReward_pack().getPack_list().size())));
                    firstAdapter.notifyDataSetChanged();
                }
            }

            if (welfareInviteBean.getInvite_flow() != null) {
                WelfareInviteBean.InviteProcess inviteProcess = welfareInviteBean.getInvite_flow();
                my_code = inviteProcess.getMy_code();
                inviteCodeTexts.get(0).setText(my_code);
                inviteCodeTexts.get(2).setText(inviteProcess.getSpecial_explain());
                if (inviteProcess.getFlow_list() != null && !inviteProcess.getFlow_list().isEmpty()) {
                    secondList.clear();
                    // Same cap of three as the reward row: a flow list of 4 steps shows only the
                    // first 3.
                    secondList.addAll(inviteProcess.getFlow_list().subList(0, Math.min(3, inviteProcess.getFlow_list().size())));
                    secondAdapter.notifyDataSetChanged();
                }
            }
            if (welfareInviteBean.getActivity_rules() != null) {
                // rules keeps its last value when a response omits it, and stays null before the
                // first response.
                rules = welfareInviteBean.getActivity_rules();
            }
            if (welfareInviteBean.invite_info != null) {
                invite_info =  welfareInviteBean.invite_info;
                // link is overwritten with qr_code before the info is handed to the share-image
                // helper.
                invite_info.link =  invite_info.qr_code;
                // Passes the new info to the same helper whose getShareSaveBitmap the share
                // buttons call later.
                myShareImageUtils.SaveShareImgView(activity,invite_info,false);
            }
        }
    }

    @Override
    public void initView() {

        // These lists must exist before setRecyclerView runs below, because the adapters keep
        // references to these same instances.
        announceList = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();


        // The helper comes from a shared getInstance call and is bound here to this activity's
        // background image layout.
        myShareImageUtils =MyShareImageUtils.getInstance();
        myShareImageUtils.initSaveImgView(activity,wrlfare_invite_bg_img_layout);

        ClassicsHeader classicsHeader = new ClassicsHeader(activity);
        // The header hides its last-refresh time and load-more is off, so only pull-down refresh
        // is active.
        classicsHeader.setEnableLastTime(false);
        smartRefreshLayout.setRefreshHeader(classicsHeader);
        smartRefreshLayout.setEnableLoadMore(false);
        initRefresh();

        setRecyclerView(rewardRecyclerView, true);
        setRecyclerView(processRecyclerView, false);

        setImage();

        //Shape
        topBeanTexts.get(1).setBackground(MyShape.setMyshapeStroke(activity, ImageUtil.dp2px(activity, 15), 1, ContextCompat.getColor(activity, R.color.maincolor_share)));
        topBeanTexts.get(3).setBackground(MyShape.setMyshapeStroke(activity, ImageUtil.dp2px(activity, 15), 1, ContextCompat.getColor(activity, R.color.maincolor_share)));

        inviteCodeTexts.get(1).setBackground(MyShape.setMyshapeStroke(activity, ImageUtil.dp2px(activity, 15), 1, ContextCompat.getColor(activity, R.color.maincolor_share)));

        linearLayouts.get(0).setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 15), 0, 0, ImageUtil.dp2px(activity, 15), ContextCompat.getColor(activity, R.color.rule_red)));
        linearLayouts.get(1).setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
        linearLayouts.get(2).setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));
        linearLayouts.get(3).setBackground(MyShape.setMyshape(ImageUtil.dp2px(activity, 10), ContextCompat.getColor(activity, R.color.white)));


        // Gives the bottom share bar a gray shadow offset 3 upward, so it stands out from the
        // content above it.
        ShadowDrawable.setShadowDrawable(bottomLayout, ContextCompat.getColor(activity, R.color.white), 0, ContextCompat.getColor(activity, R.color.gray_3), 2, 0, -3);

        //适配自由控制分享按钮的显示与隐藏 微信
        if ( !Constant.USE_WEIXIN|| !SystemUtil.checkAppInstalled(activity, "com.tencent.mm")) {
            bottomLayouts.get(0).setVisibility(View.GONE);
            bottomLayouts.get(1).setVisibility(View.GONE);
        }
        //qq
        if (!Constant.USE_QQ || ( !SystemUtil.checkAppInstalled(activity, "com.tencent.mobileqq") && !SystemUtil.checkAppInstalled(activity, "com.tencent.tim"))) {
            bottomLayouts.get(2).setVisibility(View.GONE);
            bottomLayouts.get(3).setVisibility(View.GONE);
        }

    }

    @OnClick({R.id.welfare_invite_activity_rules, R.id.welfare_invite_money_balance_details,
            R.id.welfare_invite_now_cash_out, R.id.welfare_invite_look_friends,
            R.id.welfare_invite_process_copy, R.id.welfare_invite_activity_link_layout,
            R.id.welfare_invite_bottom_weCate_layout,
            R.id.welfare_invite_bottom_circle_of_friends_layout,
            R.id.welfare_invite_bottom_qq_layout,
            R.id.welfare_invite_bottom_qq_space_layout,
            R.id.welfare_invite_bottom_face_to_face_layout,
            R.id.welfare_invite_image
    })
    public void onInviteClick(View view) {
        // Clicks within 1000 ms of the last accepted click are ignored. For example, with
        // lastClickTime at 10000, a click at 10800 is dropped and one at 11001 is handled.
        long current = System.currentTimeMillis();
        if (current - lastClickTime <= 1000) return;
        lastClickTime = current;
        // One Intent is shared by all branches; only the branches that start a screen set its
        // class.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.welfare_invite_now_cash_out:
                //立即提现
                intent.setClass(activity, BaseOptionActivity.class);
                intent.putExtra("title", LanguageUtil.getString(activity, R.string.CashOut_title));
                // The OPTION value, together with the title extra, tells BaseOptionActivity which
                // page to show.
                intent.putExtra("OPTION", 15);
                intent.putExtra("Extra", true);
                startActivity(intent);
                break;
            case R.id.welfare_invite_money_balance_details:
                //零钱收支明细
                intent.setClass(activity, BaseOptionActivity.class);
                intent.putExtra("title", LanguageUtil.getString(activity, R.string.CashOut_my_wallet));
                intent.putExtra("OPTION", 16);
                intent.putExtra("Extra", true);
                startActivity(intent);
                break;
            case R.id.welfare_invite_look_friends:
                intent.setClass(activity, BaseOptionActivity.class);
                intent.putExtra("OPTION", 28);
                // Passes the count stored by initInfo, which is null if no response has arrived
                // yet.
                intent.putExtra("myfriends_nums", myfriends_nums);
                intent.putExtra("title", LanguageUtil.getString(activity, R.string.WelfareInviteActivity_myfriends));
                startActivity(intent);
                break;
            case R.id.welfare_invite_process_copy:
                // Copies only after a response has supplied a non-empty code; otherwise the tap
                // does nothing and shows no toast.
                if (my_code !=null && !my_code.isEmpty()){
                    ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(my_code);
                    MyToash.ToashSuccess(activity, LanguageUtil.getString(activity, R.string.AboutActivity_yetcopy));
                }
                break;
            case R.id.welfare_invite_activity_link_layout:
                if (inviteCode != null) {
                    intent.setClass(activity, WebViewActivity.class);
                    intent.putExtra("url", inviteCode.getUrl());
                    intent.putExtra("title", LanguageUtil.getString(activity, R.string.WelfareInputCodeActivity_web_title));
                    startActivity(intent);
                }
                break;
            case R.id.welfare_invite_activity_rules:
                // Passes whatever rules list the last response supplied.
                new WelfareInviteRuleDialogFragment(activity, rules).show(getSupportFragmentManager(), "WelfareInviteRuleDialogFragment");
                break;

            case R.id.welfare_invite_bottom_weCate_layout: //微信好友
                // Installation is checked again at click time and an error toast is shown instead
                // of sharing, since the button can still be visible when WeChat use is on.
                if (!SystemUtil.checkAppInstalled(activity, "com.tencent.mm")) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.share_fail_no_wecate));
                    return;
                }
                // The channel string picks the share target; only the invite-image click passes an
                // empty channel and true.
                if (invite_info != null) myShareImageUtils.getShareSaveBitmap(activity, invite_info.my_code,"weChat",false);

                break;
            case R.id.welfare_invite_bottom_circle_of_friends_layout:  // 微信朋友圈
                if (!SystemUtil.checkAppInstalled(activity, "com.tencent.mm")) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.share_fail_no_wecate));
                    return;
                }
                if (invite_info != null) myShareImageUtils.getShareSaveBitmap(activity, invite_info.my_code,"weChat_friend",false);
                break;

            case R.id.welfare_invite_bottom_qq_layout:  //qq 好友
                // This check looks only for the QQ package, so a device with only TIM installed
                // sees the error toast here.
                if (!SystemUtil.checkAppInstalled(activity, "com.tencent.mobileqq")) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.share_fail_no_qq));
                    return;
                }
                if (invite_info != null) myShareImageUtils.getShareSaveBitmap(activity, invite_info.my_code,"qq",false);
                break;

            case R.id.welfare_invite_bottom_qq_space_layout:  //qq 空间
                if (!SystemUtil.checkAppInstalled(activity, "com.tencent.mobileqq")) {
                    MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.share_fail_no_qq));
                    return;
                }
                if (invite_info != null) myShareImageUtils.getShareSaveBitmap(activity, invite_info.my_code,"qq_friend",false);
                break;
            case R.id.welfare_invite_bottom_face_to_face_layout:  //面对面推广
                // Stops here if the permission check fails.
                if (!PublicDialog.isHasPermission(activity, true)) return;
                if (invite_info !=null) {
                    intent.setClass(activity, FaceToFaceActivity.class);
                    intent.putExtra("invite_info", invite_info);
                    startActivity(intent);
                }
                break;
            case R.id.welfare_invite_image:
                // Tapping the invite image uses the same helper with no channel.
                if (invite_info != null) myShareImageUtils.getShareSaveBitmap(activity, invite_info.my_code,"",true);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI, which needs activity results to complete its share
        // flows.
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(CashOutRefarsh refarsh) {
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending messages ends the rotation chain so it no longer updates the
        // announcement view after the activity is destroyed.
        inviteHandler.removeMessages(0);
        inviteHandler = null;
    }

}
