/*
 * Searches family members not yet in the team by typed text and lets the user toggle them,
 * starting from the selection handed over by AddMemberActivity. A search starts from the keyboard
 * action or the search button, both through searchMembers. onSearchResult removes the current
 * user, marks rows already chosen and replaces the list, while the adapter's callbacks keep
 * selectedMembers and the row flags in step. Confirm returns all current result rows with their
 * flags, which AddMemberActivity uses to update its own selection.
 */
package com.pelmebex.moshen.team.view;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.AddTeamMemberSearchListBinding;
import com.pelmebex.moshen.repository.FamilyMemberViewModel;
import com.pelmebex.moshen.team.adapter.AddTeamMemberAdapter;
import com.pelmebex.xchat_android_library.annotation.ActivityLayout;
import com.pelmebex.xchat_android_library.utils.ListUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 选择群成员搜索
 */
@ActivityLayout(R.layout.activity_add_team_member_search_list)
public class AddMemberSearchActivity extends BaseBindingActivity<AddTeamMemberSearchListBinding>
        implements AddTeamMemberAdapter.MemberSelectListener {
    private String teamId;
    /**
     * Selection passed in under EXTRA_TEAM_SELECT_MEMBERS; it is used to mark rows and to decide
     * adds, but only the result rows are sent back on confirm.
     */
    private ArrayList<FamilyMemberInfo> selectedMembers = new ArrayList<>();
    private FamilyMemberViewModel searchRepository;
    private AddTeamMemberAdapter searchAdapter;

    /**
     * Only toggles the search icon, hidden while the input is empty and shown once it has text; it
     * never starts a search.
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString())) {
                mBinding.searchIcon.setVisibility(View.GONE);
            } else {
                mBinding.searchIcon.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Matches by uid; selectedMembers is never null here because init only replaces it with a
     * non-null list.
     */
    private boolean isSelectedMember(FamilyMemberInfo familyMemberInfo) {

        for (FamilyMemberInfo familyMemberInfo1 : selectedMembers) {
            if (familyMemberInfo1.getUid() == familyMemberInfo.getUid()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reacts to the keyboard search action or Enter. searchMembers returns true only for empty
     * input, so here the keyboard is hidden and the event consumed only in that case, and after a
     * sent request it returns false.
     */
    private boolean handleEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // 回车键或者信息提交
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            boolean isSearch = searchMembers(v.getText().toString());
            if (!isSearch) {
                return false;
            }
            hideIME();
            return true;
        } else {
            return false;
        }

    }

    /**
     * Errors are only printed; the previous results and status view stay as they were.
     */
    private void onSearchResult(RespFamilymember respMemberList, Throwable error) throws Exception {
        if (error != null) {
            Throwable t = error;
            t.printStackTrace();
        } else {
            List<FamilyMemberInfo> members = respMemberList.getMembers();
            if (!ListUtils.isEmpty(members)) {

                // Drops the current user and marks rows already in selectedMembers, so toggling
                // and the returned flags start from the existing selection.
                for (Iterator<FamilyMemberInfo> iter = members.iterator(); iter.hasNext(); ) {
                    FamilyMemberInfo familyMemberInfo = iter.next();
                    if (familyMemberInfo.getUid() == AuthModel.get().getCurrentUid()) {
                        iter.remove();
                    }
                    // 已经存在于列表中的标记为选中，
                    if (isSelectedMember(familyMemberInfo)) {
                        familyMemberInfo.setSelect(true);
                    }
                }
                hideStatus();
                // Results replace the adapter rows; page 0 is requested and there is no paging.
                searchAdapter.setNewData(members);
                searchAdapter.notifyDataSetChanged();
            } else {
                // An empty result shows the no-data view but leaves the old rows in the adapter.
                showNoData();
            }
        }
    }



    /**
     * 发送搜索请求并显示搜索结果
     *
     * @param text 搜索内容
     * @return 输入为空时返回 true
     */
    private boolean searchMembers(String text) {
        // Empty input shows a toast and returns true without sending a request.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("请输入搜索内容!");
            return true;
        }
        // The query is read from the input field again rather than from text; both callers pass
        // that field's text, so they match.
        searchRepository.getNotInTeamMembers(teamId,mBinding.searchInput.getText().toString(),0)
                .compose(bindToLifecycle())
                .subscribe((respFamilymember, throwable) -> onSearchResult(respFamilymember, throwable));
        return false;
    }

    /**
     * Request code 100 is the one AddMemberActivity.onActivityResult checks.
     */
    public static void startSearch(Activity activity, String teamId, ArrayList<FamilyMemberInfo> selectedMembers) {
        Intent intent = new Intent(activity, AddMemberSearchActivity.class);
        intent.putExtra("EXTRA_TEAM_ID", teamId);
        intent.putExtra("EXTRA_TEAM_SELECT_MEMBERS",selectedMembers);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Removes the member from selectedMembers by uid and, if it was found, clears the check mark
     * on its row.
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
            for (int i = 0; i < searchAdapter.getData().size(); i++) {
                if (searchAdapter.getData().get(i).getUid() == userAccount.getUid()) {
                    searchAdapter.getData().get(i).setSelect(false);
                    searchAdapter.notifyDataSetChanged();
                    return;
                }
            }

        }
    }

    /**
     * Adds the member unless its uid is already selected, then sets the check mark on its row.
     */
    @Override
    public void onMemberDeselected(FamilyMemberInfo userAccount) {
        // 如果该用户已在已选列表中
        //那么直接return(不操作）
        if (!this.isSelectedMember(userAccount)) {
            // 否则加入已选列表并将其setSelect 为 true
            if (selectedMembers != null) {
                selectedMembers.add(userAccount);
                for (int i = 0; i < searchAdapter.getData().size(); i++) {
                    if (searchAdapter.getData().get(i).getUid() == userAccount.getUid()) {
                        searchAdapter.getData().get(i).setSelect(true);
                        searchAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void init() {
        if(getIntent()!=null){
            teamId = getIntent().getStringExtra("EXTRA_TEAM_ID");
            ArrayList<FamilyMemberInfo>list = (ArrayList<FamilyMemberInfo>)getIntent().getSerializableExtra("EXTRA_TEAM_SELECT_MEMBERS");
            if(list!=null){
                selectedMembers=list;
            }
        }
        searchRepository=new FamilyMemberViewModel();
        searchAdapter =new AddTeamMemberAdapter(this);
        mBinding.resultList.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL, false));
        mBinding.resultList.setAdapter(searchAdapter);
        mBinding.searchInput.addTextChangedListener(searchTextWatcher);
        // Gives the keyboard a search action, which handleEditorAction reacts to.
        mBinding.searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mBinding.searchInput.setOnEditorActionListener((v, actionId, keyEvent) -> {
            return handleEditorAction(v, actionId, keyEvent);
        });
        mBinding.searchIcon.setVisibility(View.GONE);
        searchAdapter.setSelectListener(this);
        mBinding.setClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Empty input returns early with the keyboard left open; otherwise the request is
                // sent and the keyboard hidden.
                boolean isSearch = searchMembers(mBinding.searchInput.getText().toString());
                if (isSearch) {
                    return;
                }
                hideIME();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear_text:
                // Clearing the text also hides the search icon through searchTextWatcher.
                mBinding.searchInput.setText("");
                break;
            case R.id.btn_confirm:
                Intent intent = new Intent();
                // Returns a copy of every result row, selected or not, so the caller can apply
                // both additions and removals from each row's flag; selectedMembers itself is not
                // returned.
                intent.putExtra("EXTRA_SEARCH_MEMBER", new ArrayList<>(searchAdapter.getData()));
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }
}
