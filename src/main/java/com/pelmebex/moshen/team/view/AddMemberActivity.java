/*
 * Lets the user pick family members who are not yet in a team, loaded page by page with
 * pull-to-refresh and load-more, and returns the picks to the caller. The page counter and
 * selectedMembers tie the steps together. onResume resets to page 1 and loads, and onMembersLoaded
 * fills or extends the adapter and re-marks rows whose uid is already chosen. The adapter's select
 * callbacks add members to or remove them from the selection. A search screen opened from here
 * returns its rows with flags, which onActivityResult merges into the selection before onResume
 * reloads the list; confirm sends the selection back under EXTRA_SELECTED_MEMBER.
 */
package com.pelmebex.moshen.team.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityAddTeamMemberBinding;
import com.pelmebex.moshen.repository.FamilyMemberViewModel;
import com.pelmebex.moshen.team.adapter.AddTeamMemberAdapter;
import com.pelmebex.xchat_android_library.annotation.ActivityLayout;
import com.pelmebex.xchat_android_library.utils.ListUtils;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择群成员
 */
@ActivityLayout(R.layout.activity_add_team_member)
public class AddMemberActivity extends BaseBindingActivity<ActivityAddTeamMemberBinding>
        implements AddTeamMemberAdapter.MemberSelectListener {
    /**
     * Read from EXTRA_TEAM_ID in init; stays null when the screen is opened through
     * startWithSelectedMembers, which sets no team ID, and is passed as-is to the member query and
     * to the search screen.
     */
    private String teamId;

    /**
     * Next page to request; reset to 1 on refresh and advanced by one after each successful
     * response, so once page 1 has loaded it already points at page 2 for load-more.
     */
    private int page =1;


    private FamilyMemberViewModel memberRepository;

    private AddTeamMemberAdapter memberAdapter;

    /**
     * Members chosen so far, matched by uid; replaced in init by the list passed under
     * EXTRA_SELECTED_MEMBER and returned to the caller under the same key on confirm.
     */
    private ArrayList<FamilyMemberInfo>selectedMembers = new ArrayList<>();

    /**
     * Opens the picker with an existing selection using request code 100, the code
     * CreateTeamMessageActivity checks for the result; no team ID is put into the intent.
     */
    public static void startWithSelectedMembers(Activity activity, ArrayList<FamilyMemberInfo> selectedMembers) {
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("EXTRA_SELECTED_MEMBER",selectedMembers);
        activity.startActivityForResult(intent, 100);
    }
    /**
     * 加载数据
     */
    private void loadData() {
        // Requests the current page with a null second argument; bindToLifecycle ties the
        // subscription to this screen, and both success and failure go to onMembersLoaded.
        memberRepository.getNotInTeamMembers(teamId,null, page)
                .compose(bindToLifecycle())
                .subscribe((respFamilymember, throwable) -> onMembersLoaded(respFamilymember, throwable));
    }

    public static void start(Activity activity,String teamId) {
        Intent intent = new Intent(activity, AddMemberActivity.class);
        intent.putExtra("EXTRA_TEAM_ID",teamId);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * 结束刷新或加载更多，首页时显示空视图
     */
    private void finishListLoad() {
        // Used both for an empty page and for a failed request; on page 1 either case shows the
        // empty-state message, on later pages it only stops the load-more spinner.
        if (page == 1) {
            showNoData("家族内所有成员都已经在群里了哦");
            mBinding.refreshLayout.finishRefresh();
        } else {
            mBinding.refreshLayout.finishLoadMore();
        }
    }

    /**
     * 获取第一页数据
     */
    private void refreshFromFirstPage() {
        page = 1;
        loadData();
    }

    /**
     * Linear scan by uid, so a member counts as selected even when it is a different object from
     * the one in the list; a null list means nothing is selected.
     */
    private boolean isMemberSelected(FamilyMemberInfo member) {
        if (selectedMembers != null) {
            for (FamilyMemberInfo userAccount : selectedMembers) {
                if (userAccount.getUid() == member.getUid()) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 列表数据加载完毕，显示或隐藏各种空视图
     * @param respFamilymember
     */
    private void onMembersLoaded(RespFamilymember respFamilymember, Throwable throwable) throws Exception {
        // A failure leaves page unchanged, so the next load-more asks for the same page again.
        if (throwable != null) {
            throwable.printStackTrace();
            finishListLoad();

        } else {
            // The hint shows the count reported by the response, set before the list below is
            // filtered.
            mBinding.hintText.setText(getString(R.string.family_member_label2,String.valueOf(respFamilymember.getCount())));
            List<FamilyMemberInfo> familyMemberInfos= respFamilymember.getMembers();
            if (!ListUtils.isEmpty(familyMemberInfos)) {
                // Iterator removal drops the current user during the loop; the removed row still
                // reaches the selection check below, which only sets its flag.
                for (Iterator<FamilyMemberInfo> iter = familyMemberInfos.iterator();
                     iter.hasNext(); ) {
                    FamilyMemberInfo familyMemberInfo = iter.next();
                    if (familyMemberInfo.getUid() == AuthModel.get().getCurrentUid()) {
                        iter.remove();
                    }
                    //标记已选择的群成员
                    if (isMemberSelected(familyMemberInfo)) {
                        // Freshly loaded rows carry no selection of their own, so check marks are
                        // restored from selectedMembers; this is how choices survive a refresh or
                        // a return from search.
                        familyMemberInfo.setSelect(true);
                    }
                }
                hideStatus();
                //若为首页
                if(page == 1){
                    // Page 1 replaces the adapter contents, later pages append to them.
                    memberAdapter.setNewData(familyMemberInfos);
                    mBinding.refreshLayout.finishRefresh();
                }else {
                    //若为分页数据
                    memberAdapter.addData(familyMemberInfos);
                    mBinding.refreshLayout.finishLoadMore();
                }
            } else {
                // An empty list on page 1 shows the empty-state view instead of hiding the status
                // view.
                finishListLoad();
            }

            // Advanced after every successful response, empty or not; e.g. page 1 loads, page
            // becomes 2, and the next load-more requests page 2.
            page = page +1 ;

        }
    }

    /**
     * Removes the member from selectedMembers by uid and, only if it was there, clears the check
     * mark on the matching adapter row; a uid not in the selection changes nothing.
     */
    @Override
    public void onMemberSelected(FamilyMemberInfo userAccount) {
        //标记是否从已选列表中删除了用户
        boolean notifyFamilyMember = false;
        //从已选列表中删除用户
        //先判断该列表中是否拥有该用户
        // 如果有 那就删除
        if (selectedMembers != null) {
            for (int i = 0; i < selectedMembers.size(); i++) {
                if (selectedMembers.get(i).getUid() == userAccount.getUid()) {
                    selectedMembers.remove(i);
                    notifyFamilyMember = true;
                    break;
                }
            }
        }

        // 并且讲选中状态设置为false
        if (notifyFamilyMember) {
            for (int i = 0; i < memberAdapter.getData().size();i++){
                if(memberAdapter.getData().get(i).getUid()==userAccount.getUid()){
                    memberAdapter.getData().get(i).setSelect(false);
                    memberAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    }

    /**
     * Adds the member unless one with the same uid is already selected, then sets the check mark
     * on the first matching adapter row; the member is added even if no row matches.
     */
    @Override
    public void onMemberDeselected(FamilyMemberInfo userAccount) {
        // 如果该用户已在已选列表中
        //那么直接return(不操作）
        if (!this.isMemberSelected(userAccount)) {
            // 否则加入已选列表并将其setSelect 为 true
            if (selectedMembers != null) {
                selectedMembers.add(userAccount);
                for (int i = 0; i < memberAdapter.getData().size();i++){
                    if(memberAdapter.getData().get(i).getUid()==userAccount.getUid()){
                        memberAdapter.getData().get(i).setSelect(true);
                        memberAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.family_member_list));
        if(getIntent()!=null){
             teamId=getIntent().getStringExtra("EXTRA_TEAM_ID");
             // Selection passed in by startWithSelectedMembers; when absent, the empty list from
             // the field declaration is kept.
             ArrayList<FamilyMemberInfo>list = (ArrayList<FamilyMemberInfo>)getIntent().getSerializableExtra("EXTRA_SELECTED_MEMBER");
             if(list!=null){
                 selectedMembers=list;
             }
        }
        memberRepository=new FamilyMemberViewModel();
        memberAdapter = new AddTeamMemberAdapter(this);
        mBinding.memberList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mBinding.memberList.setAdapter(memberAdapter);
        memberAdapter.setSelectListener(this);
        mBinding.setListener(this);
        // The loading view stays until the first response; that first request is issued by
        // onResume, not here.
        showLoading();
        mBinding.refreshLayout.setEnableLoadMore(true);
        mBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                if (!NetworkUtil.isNetAvailable(AddMemberActivity.this)) {
                    mBinding.refreshLayout.finishLoadMore();
                    return;
                } else if (ListUtils.isEmpty(memberAdapter.getData())) {
                    // With no rows at all there is nothing to continue, so load-more stops without
                    // a request.
                    mBinding.refreshLayout.finishLoadMore();
                    return;
                }
                // Requests whatever page the last successful response left in page.
                loadData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                if (!NetworkUtil.isNetAvailable(AddMemberActivity.this)) {
                    mBinding.refreshLayout.finishRefresh();
                    return;
                } else {
                    refreshFromFirstPage();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search screen, opened with request code 100, returns here; its list holds every
        // search row with its current flag.
        if(resultCode==RESULT_OK){
            if (requestCode == 100) {
                ArrayList<FamilyMemberInfo>familyMemberInfos=(ArrayList<FamilyMemberInfo>)data.getSerializableExtra("EXTRA_SEARCH_MEMBER");
                // Flagged rows go to onMemberDeselected, which adds them, and unflagged rows to
                // onMemberSelected, which removes them; e.g. unchecking A and checking B in search
                // leaves A out and B in selectedMembers.
                for(FamilyMemberInfo member:familyMemberInfos){
                    if(member.isSelect()){
                        onMemberDeselected(member);
                    }else {
                        onMemberSelected(member);
                    }
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                Intent intent = new Intent();
                intent.putExtra("EXTRA_SELECTED_MEMBER",selectedMembers);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.ll_search:
                // The search screen receives the current selection so its rows can show existing
                // check marks.
                AddMemberSearchActivity.startSearch(this, teamId, selectedMembers);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and on every return, after onActivityResult has merged search
        // results, so the list reloads from page 1 and is re-marked from the updated selection.
        refreshFromFirstPage();
    }
}
