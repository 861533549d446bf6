/*
 * Member search screen built on SearchListActivity: this class supplies the layout, the row
 * adapter, the loading call and what a tapped result opens. The base class drives the search box,
 * paging and list state. Each load asks HallModel.queryMembers for one page of matches and hands
 * the list, or the error, back to onLoaded.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.SearchListActivity;
import com.pelmebex.moshen.module_hall.hall.adapter.GroupMemberListAdapter;

/**
 * Searches the members of the current user's hall or clan by nick or ID; a result opens the
 * member's page.
 */
public class MemberSearchActivity extends SearchListActivity<MemberInfo> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MemberSearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_member_manage_part_f);
        initWhiteTitleBar("搜索成员");
        // Swipe refresh is disabled, so a new load starts only through the base class's search and
        // paging.
        findViewById(R.id.refresh_layout).setEnabled(false);
        initSearch();
    }

    @Override
    protected BaseQuickAdapter<MemberInfo, BaseViewHolder> createAdapter() {
        return new GroupMemberListAdapter(this, null);
    }

    @Override
    protected void load(String key, int page, boolean refresh) {
        // A null reply passes a null list along with the error, so onLoaded sees the failure or
        // the empty result instead of a crash on getMembers.
        HallModel.get().queryMembers(key, page, PAGE_SIZE).compose(RxHelper.bindActivity(this))
                .subscribe((info, e) -> onLoaded(refresh, info == null ? null : info.getMembers(), e));
    }

    @Override
    protected void open(MemberInfo item) {
        Navigator.openUserInfo(this, item.getUid());
    }

    @Override
    protected String emptyText() {
        return "没有找到该成员";
    }
}
