/*
 * Detail screen for one red packet, identified by an int id passed through start. init sets up the
 * member list and shows the loading state. onResume requests the claim records. onRecordsLoaded
 * fills in the greeting, the current user's own claim, the claimed-of-total count with the
 * remaining coins, and the member list. On an error or an empty list it shows the no-data state
 * instead.
 */
package com.pelmebex.moshen.luckymoney.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.luckymoney.LuckyMoneyRecordsInfo;
import com.pelmebex.core.luckymoney.LuckyMoneyUserInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityLuckyMoneyDetailBinding;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.luckymoney.adapter.LuckyMoneyMemberListAdapter;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NumberFormatUtil;

import java.util.List;
import java.util.Objects;

/**
 * <pre>
 *     desc   : 红包楼详情
 * </pre>
 */
@LayoutId(R.layout.activity_lucky_money_detail)
public class LuckyMoneyDetailActivity extends BaseBindingActivity<ActivityLuckyMoneyDetailBinding> {
    /**
     * Intent key for the packet id; init reads it back with -1 when it is absent.
     */
    private static final String EXTRA_LUCKY_MONEY_ID = "EXTRA_LUCKY_MONEY_ID";

    private TeamViewModel teamViewModel;
    private FamilyInfo familyInfo;
    private LuckyMoneyMemberListAdapter memberAdapter;
    private int luckyMoneyId;

    public static void start(Context context,int luckyMoneyId) {
        Intent starter = new Intent(context, LuckyMoneyDetailActivity.class);
        starter.putExtra(EXTRA_LUCKY_MONEY_ID,luckyMoneyId);
        context.startActivity(starter);
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.action_red_packet));
        teamViewModel = new TeamViewModel();
        familyInfo = FamilyModel.Instance().getMyFamily();
        luckyMoneyId = getIntent().getIntExtra(EXTRA_LUCKY_MONEY_ID,-1);
        memberAdapter = new LuckyMoneyMemberListAdapter(this);
        mBinding.rvMembers.setAdapter(memberAdapter);
        mBinding.rvMembers.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        showLoading();
    }

    @Override
    public void initTitleBar(String title) {
        mTitleBar =  findViewById(R.id.title_bar);;
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.color_ff5454));
            mTitleBar.setTitleColor(getResources().getColor(R.color.white));
            mTitleBar.setLeftImageResource(R.drawable.icon_nav_back);
            mTitleBar.setLeftClickListener(view->onTitleLeftClick(view));
        }
    }

    private void onTitleLeftClick(View view) {
        onLeftClickListener();
    }

    /**
     * Because the request is made in onResume rather than init, the records are reloaded every
     * time this screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        teamViewModel.receiveLuckyMoneyRecords(String.valueOf(luckyMoneyId))
                .compose(bindToLifecycle())
                .subscribe((luckyMoneyRecords, throwable) -> onRecordsLoaded(luckyMoneyRecords,throwable));
    }

    private void onRecordsLoaded(LuckyMoneyRecordsInfo luckyMoneyRecords, Throwable throwable) throws Exception {
        if(throwable!=null){
            throwable.printStackTrace();
            this.showNoData();
        }else{
            LuckyMoneyUserInfo user = null;
            UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
            LuckyMoneyInfo LuckyMoneyInfo = luckyMoneyRecords.getRedPacket();
            // 红包的描述
            mBinding.tvMessage.setText(LuckyMoneyInfo.getMessage());
            List<LuckyMoneyUserInfo> records = luckyMoneyRecords.getRecords();
            boolean isOpen = false;
            // 如果当前已经打开了红包，显示金额
            if (null!=userInfo){
                // The user's own record is found by comparing each record's uid with the login uid
                // as a string. The first match shows the user's amount; otherwise the not-opened
                // label shows. With no cached login user this whole block is skipped, including
                // the avatar and nick.
                for (LuckyMoneyUserInfo item : records) {
                    if (Objects.equals(item.getUid(),String.valueOf(userInfo.getUid()))) {
                            user = item;
                        isOpen = true;
                        break;
                    }
                }
                mBinding.llMyAmount.setVisibility(isOpen?View.VISIBLE:View.GONE);
                mBinding.tvNotOpened.setVisibility(isOpen?View.GONE:View.VISIBLE);
                if(isOpen){
                    mBinding.tvMyAmount.setText(String.valueOf(user.getAmount()));
                    mBinding.tvMyMoneyName.setText(familyInfo.getMoneyName());
                }
                // 设置用户头像和昵称
                ImageLoader.loadAvatarMode(this, userInfo.getAvatar(), mBinding.ivAvatar, true);
                mBinding.tvNick.setText(userInfo.getNick());
            }
            // Remaining coins are amount minus claimed minus fee. Each value is taken in
            // thousandths and truncated to int before subtracting, so 10, 3.5 and 0.5 give 10000 -
            // 3500 - 500 = 6000, which becomes 6.0 before NumberFormatUtil formats it.
            int claimedAmount = (int)(LuckyMoneyInfo.getAmount()*1000)- (int)(LuckyMoneyInfo.getClaimedAmount()*1000)- (int)(LuckyMoneyInfo.getFee()*1000);
            String claimedString = NumberFormatUtil.format(claimedAmount/1000f);
            // 计算剩多少领多少
            mBinding.tvSubTitle.setText(String.format(getString(R.string.text_lucky_money_sub_title_detail),
                    String.valueOf(LuckyMoneyInfo.getClaimedNum()),
                    String.valueOf(LuckyMoneyInfo.getNum()),
                    claimedString+
                            familyInfo.getMoneyName()));
            // 设置列表数据
            if(!CollectionUtils.isEmpty(records)){
                // The records replace the adapter's data, and the adapter hides the divider on the
                // last row.
                this.hideStatus();
                memberAdapter.setNewData(records);
                memberAdapter.notifyDataSetChanged();
            }else{
                this.showNoData();
            }
        }
    }
}
