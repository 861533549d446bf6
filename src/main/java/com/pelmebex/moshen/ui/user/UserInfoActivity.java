/*
 * Shows one user's profile page. The user id comes from the launching Intent. Basic info is
 * fetched from the server and bound into the header, while the view model reloads detail, hall and
 * skill data on every resume and feeds photos and the room entry back through LiveData. The role
 * chosen in initBottomView (self, another user, or one of two fixed ids) decides the top buttons,
 * the photo adapter and the bottom bar. Follow state and login-profile changes arrive as EventBus
 * events between init and onDestroy. A skill voice clip toggles through a shared audio player,
 * guarded by isSkillPlaying.
 */
package com.pelmebex.moshen.ui.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.praise.event.IsLikedEvent;
import com.pelmebex.core.praise.event.PraiseEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserInfoUiMgr;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserDetailInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.bean.UserInfoSkillEntity;
import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.core.utils.StarUtils;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.player.AudioListenerUtil;
import com.pelmebex.moshen.audio.player.AudioPlayer2;
import com.pelmebex.moshen.audio.player.PlayerCallback;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityUserInfoBinding;
import com.pelmebex.moshen.common.widget.dialog.BottomItemsDialog;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.family.view.activity.FamilyMemberListActivity;
import com.pelmebex.moshen.family.view.activity.FamilyMemberSearchActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.relation.cp.fragment.UserInfoCpFragment;
import com.pelmebex.moshen.ui.im.avtivity.BlackListRepository;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.user.adapter.CollectionPagerAdapter;
import com.pelmebex.moshen.ui.user.adapter.SelfPhotoAdapter;
import com.pelmebex.moshen.ui.user.adapter.TabTitleAdapter;
import com.pelmebex.moshen.ui.user.adapter.UserPhotoBannerAdapter;
import com.pelmebex.moshen.ui.user.view.UserInfoDynamicFragment;
import com.pelmebex.moshen.ui.user.view.UserInfoInfoFragment;
import com.pelmebex.moshen.ui.user.viewmodel.UserInfoViewModel;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.ObservableScrollView;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.rollviewpager.HintView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;
import com.pelmebex.moshen.ui.widget.rollviewpager.adapter.RollPagerAdapter;
import com.pelmebex.moshen.usercard.UserCardMenus;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人展示页
 */

@LayoutId(R.layout.activity_user_info)
public class UserInfoActivity extends BaseBindingActivity<ActivityUserInfoBinding>
        implements UserPhotoAdapter.UserPhotoClickListener, ObservableScrollView.OnScrollListener{

    /**
     * Last profile fetched from the server or copied from the cached login user; stays null until
     * the first load succeeds, so click handlers check it before use.
     */
    private UserInfo userInfo;
    /**
     * Bottom-bar views; they exist only after initBottomView inflates the stub for a profile that
     * is not the current user's.
     */
    private TextView sendMsgLayout;
    private TextView attentionLayout;
    private ImageView officialMaskIcon;
    private TextView officialMaskText;

    // userRole: 0: 特殊账号,1:自己,2:他人
    private int userRole = 0;

    /**
     * Profile owner's uid taken from the "userId" extra; it is 0 when the extra is absent.
     */
    private long userId = 0;

    /**
     * Created lazily on the first non-empty photo list and reused afterwards, so later loads only
     * swap its data.
     */
    private RollPagerAdapter<UserDetailInfo.DataBean.PrivatePhotoBean> photoAdapter;
    private CollectionPagerAdapter pagerAdapter;
    private UserInfoViewModel viewModel;

    /**
     * Opts into the steep (translucent) status bar; setStatusBar below then makes it transparent
     * with dark icons.
     */
    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void init() {
        // Stored so anonymous listeners and dialogs can reach the activity as a context.
        activity = this;
        userId = getIntent().getLongExtra("userId", 0);
        // Publishes the uid to the shared UI manager before any view or fragment is bound, so the
        // tab fragments created later can read it.
        UserInfoUiMgr.get().setUid(userId);

        initTitleViews();
        setClickListeners();
        // Registered before loadUserInfo, because bindUserInfo triggers isPraised and its
        // IsLikedEvent must not be missed.
        EventBus.getDefault().register(this);
        initViewModel();
        loadUserInfo();
        // Sets userRole from userId. It runs before updateTopButtons here and before any photos
        // bind, because both read the role.
        initBottomView();
        setupAppBarListener();

        updateTopButtons(userRole, true);
        setHeaderVisible(false);

        initViewPager();

        // Records a visit only when viewing someone else's page and VipUtils does not report the
        // homepage-hidden option; the returned stream is subscribed with no handlers.
        if (userId != AuthModel.get().getCurrentUid()) {
            if (!VipUtils.isLookHomepageHidden()) {
                //访问记录
                UserModel.get().visitUserDetail(userId).subscribe();
            }
        }
    }

    /**
     * Clears the toolbar title and looks up the nameplate views once, so bindNameplate can fill
     * them later.
     */
    private void initTitleViews() {
        mBinding.toolbar.setTitle("");
        officialMaskIcon = mBinding.officialMaskLayout.findViewById(R.id.iv_official_mask);
        officialMaskText = mBinding.officialMaskLayout.findViewById(R.id.tv_official_mask);
        logTabEvent(0);
    }

    private void setClickListeners() {
        mBinding.ivUserBack.setOnClickListener(this);
        mBinding.ivEdit.setOnClickListener(this);
        mBinding.tvEdit.setOnClickListener(this);
        mBinding.ivWhere.setOnClickListener(this);
    }

    /**
     * The collapsed title bar is shown only while the app bar is scrolled past its threshold.
     */
    private void setHeaderVisible(boolean visible) {
        mBinding.collapsedTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Scoped to this activity, so the view model and its LiveData survive configuration changes;
     * each detail result is routed to onDetailLoaded.
     */
    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(UserInfoViewModel.class);
        viewModel.getDetailLiveData().observe(this, this::onDetailLoaded);
    }

    /**
     * Called each time the view model publishes detail data, which onResume requests on every
     * return to the page.
     */
    private void onDetailLoaded(UserDetailInfo.DataBean bean) {
        bindPhotos(bean.getPrivatePhoto());
        updateRoomEntry();
    }

    /**
     * Two-state switch on the app bar offset. State 0 is the expanded header; it moves to state 1
     * once the absolute offset exceeds 200dp in pixels (600px at density 3). State 1 returns to 0
     * once the absolute offset is at most 200. Both branches check the current state, so the icon
     * and colours change only on a transition rather than on every offset callback.
     */
    private void setupAppBarListener() {
        mBinding.appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                LogUtils.d("verticalOffset=" + verticalOffset);
                if (appBarState == 0 &&
                        Math.abs(verticalOffset) > DensityUtils.dip2px(context, 200.0F)) {
                    appBarState = 1;
                    mBinding.ivUserBack.setImageResource(R.drawable.icon_user_back_black);
                    mBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.white));
                    setHeaderVisible(true);
                    updateTopButtons(userRole, true);
                } else if (appBarState == 1 &&
                        Math.abs(verticalOffset) <= 200) {
                    appBarState = 0;
                    mBinding.ivUserBack.setImageResource(R.drawable.icon_user_back);
                    mBinding.toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    setHeaderVisible(false);
                    updateTopButtons(userRole, false);
                }
            }
        });
    }

    /**
     * The room button is shown only when the view model reports a non-zero room uid; onClick
     * checks the same value before entering the room.
     */
    private void updateRoomEntry() {
        mBinding.ivWhere.setVisibility(viewModel.getRoomUid() != 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds three tabs whose titles are matched to fragments by index, so both lists must keep
     * the same order and length. An offscreen limit of 3 keeps all three pages alive while
     * switching.
     */
    private void initViewPager() {
        List<Fragment> fragments = new ArrayList<Fragment>(3);
        fragments.add(new UserInfoInfoFragment());
        fragments.add(new UserInfoDynamicFragment());
        fragments.add(UserInfoCpFragment.Companion.newInstance(userId));

        pagerAdapter = new CollectionPagerAdapter(getSupportFragmentManager(), fragments);
        List<String> titles = new ArrayList(3);
        titles.add("资料");
        titles.add("动态");
        titles.add("亲密关系");
        CommonNavigator commonNavigator = new CommonNavigator(context);

        commonNavigator.setTitleWrapContent(true);

        TabTitleAdapter adapter = new TabTitleAdapter(context, titles);

        // A tap on a title moves the pager, and ViewPagerHelper keeps the indicator in step when
        // the user swipes instead.
        adapter.setTitleClickListener((index, textView) -> selectPage(index, textView));

        commonNavigator.setAdapter(adapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);

        commonNavigator.getTitleContainer()
                .setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        mBinding.viewPager.setOffscreenPageLimit(3);
        mBinding.viewPager.setAdapter(pagerAdapter);
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);
        mBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Asks the pager to be measured again against the newly selected page.
                mBinding.viewPager.requestLayout();

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectPage(int position, TextView textView) {
        mBinding.viewPager.setCurrentItem(position);
    }

    /**
     * Own profile: role 1, and the fan count becomes clickable. Anyone else: role 2, except two
     * listed ids that get role 0. The bottom stub is inflated at most once; bottomLayout stays
     * non-null afterwards, so a repeated call only makes it visible.
     */
    private void initBottomView() {
        if (AuthModel.get().getCurrentUid() == userId) {
            userRole = 1;
            mBinding.tvFansNum.setOnClickListener(this);
            mBinding.ivWhere.setVisibility(View.GONE);
            if (null != bottomLayout) {
                bottomLayout.setVisibility(View.GONE);
            }
        } else {
            // 排除特殊账号
            if (String.valueOf(userId).equals("904769") || String.valueOf(userId).equals("904770")) {
                userRole = 0;
            } else {
                userRole = 2;
            }

            if (null == bottomLayout) {
                View view = mBinding.bottomViewStub.getViewStub().inflate();
                bottomLayout = view.findViewById(R.id.bottom_view_layout);
                sendMsgLayout = view.findViewById(R.id.send_msg_layout);
                attentionLayout = view.findViewById(R.id.attention_layout);
                sendMsgLayout.setOnClickListener(this);
                attentionLayout.setOnClickListener(this);
            }
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bound to the activity lifecycle so the callback is dropped after destruction; failures only
     * show the error message.
     */
    private void loadUserInfo() {
        UserModel.get().getUserInfoFromServer(userId)
                .compose(bindToLifecycle())
                .subscribe(new BeanObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo info) {
                        userInfo = info;
                        bindUserInfo(userInfo);
                    }

                    @Override
                    public void onErrorMsg(String s) {
                        toast(s);
                    }
                });
    }

    /**
     * A null info is ignored. Nothing is cleared, so the previous binding stays.
     */
    private void bindUserInfo(UserInfo info) {
        if (info != null) {
            //设置昵称
            String nick = NickFormatter.format(info.getNick());
            mBinding.tvNick.setText(nick);

            //刷新ui数据
            UserInfoUiMgr.get().setValue(info);

            //设置描述
            mBinding.tvUserDesc.setText(info.getUserDesc() != null
                    ? info.getUserDesc()
                    : getResources().getString(R.string.msg_no_user_desc));

            //设置星座
            String constellation = StarUtils.getConstellation(new Date(info.getBirth()));
            // The constellation is derived from the birth value read as epoch milliseconds; when
            // StarUtils returns null for that date, the label is hidden.
            if (constellation == null) {
                mBinding.tvConstellation.setVisibility(View.GONE);
            } else {
                mBinding.tvConstellation.setText(constellation);
                mBinding.tvConstellation.setVisibility(View.VISIBLE);
            }

            //设置性别
            Drawable sexDrawable = ContextCompat.getDrawable(this, info.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);
            mBinding.tvNick.setCompoundDrawablesWithIntrinsicBounds(null, null, sexDrawable, null);
            //设置粉丝总数
            mBinding.tvFansNum.setText(String.valueOf(info.getFansNum()));
            //设置ID
            mBinding.tvUserId.setText(getString(R.string.me_user_id, info.getErbanNo()));
            //设置靓号
            mBinding.prettyNoView.setVisibility(info.isHasPrettyErbanNo() ? View.VISIBLE : View.GONE);
            //设置等级
            bindLevel(info.getUserLevelVo());
            //设置铭牌
            bindNameplate(info.getNameplateWord(), info.getNameplatePic());
            // Asks for the follow state only for another user's page; the answer comes back as an
            // IsLikedEvent handled in onIsLiked.
            if (AuthModel.get().getCurrentUid() != info.getUid()) {
                //查看关注状态
                PraiseModel.get().isPraised(AuthModel.get().getCurrentUid(), info.getUid()).subscribe();
            }

            //设置VIP
            VipUtils.showVipIcon(mBinding.vipIcon, info.getUserVipInfoVO());
        }
    }

    /**
     * Both level icons are hidden first and then re-shown only for a non-empty URL, so a rebind
     * never leaves an icon from an earlier user.
     */
    private void bindLevel(UserLevelVo levelVo) {
        mBinding.ivCharmLevel.setVisibility(View.GONE);
        mBinding.ivExperLevel.setVisibility(View.GONE);
        if (levelVo != null){
            String experUrl = levelVo.getExperUrl();
            String charmUrl = levelVo.getCharmUrl();
            if (!TextUtils.isEmpty(experUrl)) {
                mBinding.ivExperLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadOriginal(this, experUrl, mBinding.ivExperLevel);
            }
            if (!TextUtils.isEmpty(charmUrl)) {
                mBinding.ivCharmLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadOriginal(this, charmUrl, mBinding.ivCharmLevel);
            }
        }
    }

    /**
     * The nameplate is shown only when both the text and the icon URL are non-empty.
     */
    private void bindNameplate(String text, String icon) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(icon)) {
            mBinding.officialMaskLayout.setVisibility(View.GONE);
        } else {
            mBinding.officialMaskLayout.setVisibility(View.VISIBLE);
            if (officialMaskText != null && officialMaskIcon != null) {
                officialMaskText.setText(text);
                ImageLoader.loadOriginal(this, icon, officialMaskIcon);
            }
        }
    }

    /**
     * A non-null entity shows the skill row, resets its animation and binds the click to play that
     * entity's values; null hides the row.
     */
    public void bindSkill(UserInfoSkillEntity entity) {
        if (entity != null) {
            mBinding.skillLayout.setVisibility(View.VISIBLE);
            mBinding.skillAnimView.stopAnimation();
            mBinding.skillLayout.setOnClickListener(view -> onSkillClick(entity, view));
        } else {
            mBinding.skillLayout.setVisibility(View.GONE);
        }
    }

    private void onSkillClick(UserInfoSkillEntity entity, View view) {
        playSkillFromList(entity.getPropVals());
    }

    /**
     * An empty or null list is ignored, so photos from an earlier load stay on screen. The adapter
     * type depends on userRole: SelfPhotoAdapter for one's own page, UserPhotoBannerAdapter for
     * others.
     */
    private void bindPhotos(List<UserDetailInfo.DataBean.PrivatePhotoBean> photos) {
        if (CollectionUtils.isEmpty(photos)) return;
        if (photoAdapter == null) {
            mBinding.rollPagerView.setHintViewDelegate(new RollPagerView.HintViewDelegate() {
                @SuppressLint("SetTextI18n")
                @Override
                public void setCurrentPosition(int position, HintView colorPointHintView) {
                    if (mBinding.rollPagerView.getAdapter() != null) {
                        // Shows a one-based counter: position 2 of 5 photos reads "3/5".
                        mBinding.tvPhotoIndex
                                .setText((position + 1) + "/" + mBinding.rollPagerView.getAdapter().getCount());
                    }
                }

                @Override
                public void initView(int i, int i1, HintView hintView) {

                }
            });
            RollPagerAdapter<UserDetailInfo.DataBean.PrivatePhotoBean> adapter;
            if (userRole == 1) {
                // 主态
                adapter = new SelfPhotoAdapter(photos, this);
            } else {
                // 客态
                adapter = new UserPhotoBannerAdapter(photos, this);
            }

            photoAdapter = adapter;

            mBinding.rollPagerView.setAdapter(adapter);
            mBinding.rollPagerView.setAnimationDurtion(500);
        }

        photoAdapter.setData(photos);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoClick(int position, UserPhoto entity, boolean preview) {
        if (preview) {
            if (position > 0) {
                showPhoto(position - 1);
            } else {
                Navigator.openModifyPhotos(this, userId);
            }
        } else {
            showPhoto(position);
        }
    }

    /**
     * Set in init and used as the context for the progress dialogs and the photo viewer intent.
     */
    private UserInfoActivity activity;

    // 1 个人主页
    private static final int FROM_HOME = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Launch helper. The "from" extra is 2 when started from one of the three family screens and
     * FROM_HOME (1) from anywhere else.
     */
    public static final class UserInfoLauncher {

        public static final String TAG = UserInfoActivity.class.getSimpleName();

        /**
         * 跳转到个人主页
         */

        public static void start(Context context, long userId) {
            Intent i = new Intent(context, UserInfoActivity.class);
            i.putExtra("userId", userId);
            int from = context instanceof FamilyHomeActivity
                    || context instanceof FamilyMemberListActivity
                    || context instanceof FamilyMemberSearchActivity
                    ? 2
                    : FROM_HOME;
            i.putExtra("from", from);
            context.startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention_layout:
                if (userInfo == null) {
                    toast("用户信息为空。");
                    return;
                }

                // Unfollowing needs confirmation, and the wording warns when the user is also an
                // IM friend. Following is sent at once. Both paths leave a progress dialog open,
                // which onPraise dismisses when the result event arrives.
                if (isAttention) {
                    boolean isFriend = IMFriendModel.get().isMyFriend(String.valueOf(userInfo.getUid()));
                    getDialogManager().showOkCancelDialog(isFriend ? "取消关注将不再是好友关系，确定取消关注？" : "确定取消关注？",
                            true, new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onCancel() {
                                    getDialogManager().dismissDialog();
                                }

                                @Override
                                public void onOk() {
                                    getDialogManager().dismissDialog();
                                    getDialogManager().showProgressDialog(activity, getString(R.string.waiting_text));
                                    PraiseModel.get().praise(userInfo.getUid(), false).subscribe();
                                }
                            });
                } else {
                    StatisticManager.Instance().onEvent("guest_page_follow", "客态页-关注");
                    getDialogManager().showProgressDialog(activity, getString(R.string.waiting_text));
                    PraiseModel.get().praise(userInfo.getUid(), true).subscribe();
                }
                break;
            case R.id.iv_user_back:
                finish();
                break;
            case R.id.iv_where:
                // 进入用户所在房间
                if (userInfo == null) {
                    toast("用户信息为空。");
                    return;
                }

                // No room uid means there is no room to enter, so the tap does nothing.
                if (viewModel.getRoomUid() == 0) {
                    return;
                }
                AVRoomActivity.startRoomWithSource(this, viewModel.getRoomUid(), 2, userInfo.getNick(), String.valueOf(userInfo.getUid()));
                break;
            case R.id.iv_edit:
            case R.id.tv_edit:
                onMoreAction(userRole);
                break;
            case R.id.send_msg_layout:
                // The chat screen is opened straight away if the IM user is already cached;
                // otherwise the profile is fetched remotely first, and only a success code opens
                // the chat.
                String imid = String.valueOf(userId);
                if (NimUserInfoCache.getInstance().getUserInfo(imid) != null) {
                    NimP2PMessageActivity.start(UserInfoActivity.this, String.valueOf(userId));
                } else {
                    NimUserInfoCache.getInstance().getUserInfoFromRemote(imid, new RequestCallbackWrapper<NimUserInfo>() {
                        @Override
                        public void onResult(int code, NimUserInfo result, Throwable exception) {
                            if (code == ResponseCode.RES_SUCCESS) {
                                NimP2PMessageActivity.start(UserInfoActivity.this, String.valueOf(userId));
                            } else {
                                toast("网络异常，请重试");
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Role 1 opens the profile editor with request code 1. Role 2 builds a menu with a blacklist
     * item (only if the user is not blacklisted yet) and a report item. Role 0 does nothing.
     */
    private void onMoreAction(int role) {
        if (role == 1) {
            Navigator.openUserInfoModifyForResult(this, 1,
                    userId);
        } else if (role == 2) {
            UserInfo info = userInfo;
            if (info == null) {
                return;
            }
            String objectName = String.valueOf(info.getUid());
            boolean isInBlackList = BlackListRepository.getInstance().isInBlackList(objectName);
            ArrayList<DialogMenuItem> items = new ArrayList<>();
            if (!isInBlackList) {
                items.add(UserCardMenus.createBlacklistItem(getDialogManager(), objectName));
            }
            items.add(UserCardMenus.createReportItem(context, userInfo.getUid(), "personal"));
            BottomItemsDialog dialog = new BottomItemsDialog(this,"", items, "取消", false);
            dialog.show();
        }
    }

    /**
     * Current follow state shown on the bottom bar; it decides whether a tap follows or asks to
     * unfollow.
     */
    private boolean isAttention = false;

    /**
     * Updates only for this page's user, so follow queries made by other screens leave the button
     * alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIsLiked(IsLikedEvent event){
        // the follow state of this page's user, not of another that a screen behind asked about
        if (event.uid == userId) {
            updateAttentionButton(event.isLiked);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPraise(PraiseEvent event) {
        // The progress dialog is dismissed for every praise event, before the uid filter, so a
        // pending spinner always closes.
        getDialogManager().dismissDialog();
        if (event.getLikedUid() == userId
                && userId != AuthModel.get().getCurrentUid()){
            if (event.isFailed()) {
                toast(event.getError());
            } else {
                toast(event.isPraise() ? R.string.fan_success : R.string.cancel_fan_success);
                updateAttentionButton(event.isPraise());
            }
        }
    }

    /**
     * Only reached for another user's page, where initBottomView has already inflated
     * attentionLayout.
     */
    private void updateAttentionButton(boolean state) {
        isAttention = state;
                    attentionLayout.setBackgroundResource(state ?
                            R.drawable.bg_common_cancel
                                    : R.drawable.bg_common_confirm);
                    attentionLayout.setText(getString(state ? R.string.already_attention : R.string.attention));
    }

    /**
     * Needs userInfo to be loaded. It copies only the pid and URL of each private photo into a new
     * list and opens the viewer at the given index.
     */
    private void showPhoto(int position) {
        ArrayList<UserPhoto> photoList = new ArrayList<>();
        List<UserPhoto> privatePhotosList = userInfo.getPrivatePhoto();
        for (UserPhoto photoBean:privatePhotosList){
            UserPhoto photo = new UserPhoto();
            photo.setPid(photoBean.getPid());
            photo.setPhotoUrl(photoBean.getPhotoUrl());
            photoList.add(photo);
        }
        Intent intent = new Intent(activity, ShowPhotoActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("photoList", photoList);
        startActivity(intent);
    }


    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

    }

    /**
     * Reloads the view model's user, hall and skill data on each resume, so edits made elsewhere
     * appear when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfoViewModel vm = viewModel;
        vm.loadUserInfo();
        vm.loadClanHall();
        vm.loadSkills(vm.getUserId());
    }


    /**
     * 0 while the header is expanded, 1 once collapsed; changed only in the app bar listener.
     */
    private int appBarState = 0;

    // 底部View
    private LinearLayout bottomLayout = null;

    @Override
    protected void onDestroy() {
        // Unregisters from EventBus and stops any skill clip, so no event or player callback
        // reaches a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        stopSkillAudio();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoUpdate(LoginUserInfoUpdateEvent event) {
        // Reacts only when the updated login user is the profile on screen, which means the user
        // is viewing their own page; it then rebinds from the cached copy.
        if (UserModel.get().getCacheLoginUserInfo() == null) {
            return;
        }
        if (UserModel.get().getCacheLoginUserInfo().getUid() != userId) {
            return;
        }
        userInfo = UserModel.get().getCacheLoginUserInfo();
        bindUserInfo(userInfo);
    }

    /**
     * True from playSkillAudio until stopSkillAudio; it guards both so neither runs twice in a
     * row.
     */
    private boolean isSkillPlaying = false;

    private void playSkillFromList(List<String> urls) {
        if (CollectionUtils.isEmpty(urls)) return;
        String url = "";
        for (String tmpUrl : urls) {
            if (tmpUrl.contains("http"))
                url = tmpUrl;
        }
        if (TextUtils.isEmpty(url)) return;
        if (!isSkillPlaying) {
            playSkillAudio(url);
        } else {
            stopSkillAudio();
        }
    }

    private void playSkillAudio(String url) {
        if (isSkillPlaying) return;
        isSkillPlaying = true;
        mBinding.skillAnimView.startAnimation();
        mBinding.ivSkillPlay.setImageResource(R.drawable.ic_skill_play);
        // Completion and error both end in stopSkillAudio, which resets the flag, the animation
        // and the icon, and releases the shared player.
        AudioPlayer2.getInstance().play(url, new PlayerCallback() {
            @Override
            public void onPrepared() {

            }

            @Override
            public void onCompletion() {
                stopSkillAudio();
            }

            @Override
            public void onPlaying(long curPosition) {

            }

            @Override
            public void onError(String error) {
                ToastUtils.show("播放出错，请重试");
                stopSkillAudio();
            }

            @Override
            public void onStart() {
                AudioListenerUtil.releaseListener(this);
            }
        });
    }

    private void stopSkillAudio() {
        if (!isSkillPlaying) return;
        isSkillPlaying = false;
        mBinding.skillAnimView.stopAnimation();
        mBinding.ivSkillPlay.setImageResource(R.drawable.ic_skill_pause);
        AudioPlayer2.getInstance().release();
    }

    /**
     * The label is "主态" on one's own page and "客态" otherwise. Pages 0 to 2 each log one event, and
     * any other value logs nothing.
     */
    private void logTabEvent(int page) {
        String state = AuthModel.get().getCurrentUid() == userId
                ? "主态"
                : "客态";
        switch (page) {
            case 0:
                StatisticManager.Instance().onEvent("homepage_moment", "个人主页动态tab-" + state);
                break;
            case 1:
                StatisticManager.Instance().onEvent("homepage_data", "个人主页资料tab-" + state);
                break;
            case 2:
                StatisticManager.Instance().onEvent("homepage_gift", "个人主页礼物tab-" + state);
                break;
        }
    }

    /**
     * Role 1 shows the text edit button, role 2 shows the more icon, and role 0 hides both.
     */
    private void updateTopButtons(int role, boolean isMin) {
        if (role == 1) {
            //主态
            mBinding.ivEdit.setVisibility(View.GONE);
            mBinding.tvEdit.setVisibility(View.VISIBLE);
        } else if (role == 2) {
            //客态
            mBinding.ivEdit.setVisibility(View.VISIBLE);
            mBinding.tvEdit.setVisibility(View.GONE);
            mBinding.ivEdit.setImageResource(R.drawable.icon_home_page_more_black);
        } else {
            mBinding.ivEdit.setVisibility(View.GONE);
            mBinding.tvEdit.setVisibility(View.GONE);
        }
    }
}
