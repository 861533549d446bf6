/*
 * Shows the current user's collected rooms for the list type given to newInstance, and lets the
 * user remove several at once. loadCollectionRooms fetches page 1 and onCollectionLoaded puts the
 * result into a CollectionRoomAdapter. Swipe-to-refresh and a successful delete both call
 * loadCollectionRooms again. toggleEditMode shows the adapter's check boxes and the bottom operate
 * bar, and onAdapterCheckChanged and onSelectAllChanged keep the row boxes and the select-all box
 * in step. onFindViews must run before initiate and onSetListener, since both use the views it
 * looks up.
 */
package com.pelmebex.moshen.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.CollectionRoomInfo;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.home.model.CollectionRoomModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.home.adapter.CollectionRoomAdapter;
import com.pelmebex.moshen.pager.EmptyViewHelper;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.List;

public class CollectionRoomFragment
        extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Only page initialPage is requested with this size; no code here loads later pages, so the
     * list holds at most what one such request returns.
     */
    private final int pageSize = 500;
    private final int initialPage = 1;
    /**
     * While true, row taps do not open rooms and rows show check boxes; only toggleEditMode flips
     * it.
     */
    private boolean editMode = false;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private CollectionRoomAdapter adapter;
    private CheckBox selectAllBox;
    private TextView deleteButton;
    private View operateLayout;

    /**
     * In edit mode a tap on a row does nothing here, so the user cannot leave the screen while
     * picking rooms; outside edit mode it opens the room by its room uid.
     */
    private void onRoomItemClick(BaseQuickAdapter adapter, View view, int position) {
        HomeRoomInfo item = (HomeRoomInfo) adapter.getItem(position);
        if (!editMode && item != null) {
            AVRoomActivity.startRoom(getContext(), item.getRoomUid());
        }
    }

    /**
     * On error it only stops the refresh spinner, so the old rows stay. On success the empty view
     * is created on the first empty result and reused after that. setNewData runs even for an
     * empty list so that old rows are cleared.
     */
    private void onCollectionLoaded(CollectionRoomInfo info, Throwable e) throws Exception {
        if (e != null) {
            refreshLayout.setRefreshing(false);
        } else {
            refreshLayout.setRefreshing(false);
            List<HomeRoomInfo> data = info.getFansRoomList();
            if (CollectionUtils.isEmpty(data)) {
                if (adapter.getEmptyView() == null) {
                    adapter.setEmptyView(
                        EmptyViewHelper.createEmptyView(mContext, "亲爱的用户，你还没有收藏哦!")
                    );
                }
            }
            adapter.setNewData(data);
        }
    }

    /**
     * After the server accepts the delete the list is fetched again, so removed rooms disappear
     * and check states come from the new data.
     */
    private void onDeleteSuccess(String message) throws Exception {
        ToastUtils.show("取消收藏成功!");
        loadCollectionRooms();
    }

    /**
     * Joins the room uids of the checked rows with commas; for example, checked rooms 1201 and
     * 3402 give "1201,3402", sent in one deleteFollowRoom call. With nothing checked the builder
     * stays empty, a prompt is shown and no request is made. A failed request shows its message
     * and does not reload.
     */
    private void onDeleteClick(View view) {
        StringBuilder builder = new StringBuilder();
        for (HomeRoomInfo temp : adapter.getData()) {
            if (temp.isChecked()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(temp.getRoomUid());
            }
        }
        if (builder.length() <= 1) {
            ToastUtils.show("请选择要取消收藏的房间!");
            return;
        }
        StatisticManager.Instance().onEvent("collection_delete_click", "删除按钮点击");
        CollectionRoomModel.get()
            .deleteFollowRoom(builder.toString())
            .subscribe(
                message -> onDeleteSuccess(message),
                throwable -> ToastUtils.show(throwable.getMessage())
            );
    }

    @SuppressLint("CheckResult")
    private void loadCollectionRooms() {
        // Uses the current user's uid and the "type" argument. requireArguments throws if the
        // fragment has no arguments, so create it through newInstance.
        CollectionRoomModel.get()
            .getCollectionRoomList(
                AuthModel.get().getCurrentUid(),
                requireArguments().getInt("type"),
                initialPage,
                pageSize
            )
            .subscribe(
                (info, throwable) -> onCollectionLoaded(info, throwable)
            );
    }

    /**
     * Stores the list type in the arguments, where loadCollectionRooms reads it on every load.
     */
    public static CollectionRoomFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        CollectionRoomFragment fragment = new CollectionRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The adapter is created here, so any earlier use sees null; toggleEditMode and
     * onSelectAllChanged check for that.
     */
    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CollectionRoomAdapter();
        adapter.setOnItemCheckedChangeListener(
            (buttonView, isChecked) -> onAdapterCheckChanged(buttonView, isChecked)
        );
        adapter.setOnItemClickListener(
            (baseAdapter, view, i) -> onRoomItemClick(baseAdapter, view, i)
        );
        recyclerView.setAdapter(adapter);
    }

    /**
     * Runs after a row box changes and its item's flag has been updated. If every item is checked
     * the select-all box is ticked, otherwise it is cleared; an empty list counts as all selected.
     * The select-all listener is detached while the box is set, because onSelectAllChanged would
     * otherwise push the state to every row: unchecking one of three rows would uncheck the other
     * two.
     */
    private void onAdapterCheckChanged(CompoundButton buttonView, boolean isChecked) {
        boolean allSelected = true;
        for (HomeRoomInfo info : adapter.getData()) {
            if (!info.isChecked()) {
                allSelected = false;
                break;
            }
        }
        if (allSelected != selectAllBox.isChecked()) {
            selectAllBox.setOnCheckedChangeListener(null);
            selectAllBox.setChecked(allSelected);
            selectAllBox.setOnCheckedChangeListener(selectAllListener);
            StatisticManager.Instance().onEvent("collection_selectall_click", "全选点击");
        }
    }

    /**
     * Kept in a field so the same listener can be removed and put back around changes made to
     * selectAllBox in code.
     */
    private CompoundButton.OnCheckedChangeListener selectAllListener =
            (buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked);

    /**
     * Writes the box state into every item and rebinds all rows. The adapter binds each row box
     * with its listener detached, so this does not call onAdapterCheckChanged once per row.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        if (adapter != null) {
            for (HomeRoomInfo info : adapter.getData()) {
                info.setChecked(isChecked);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing before initiate or while the list is empty, so edit mode can only be entered
     * with at least one room. Each call flips the mode, the adapter's box visibility and the
     * operate bar together.
     */
    public void toggleEditMode() {
        if (adapter != null && !CollectionUtils.isEmpty(adapter.getData())) {
            editMode = !editMode;
            adapter.setEditMode(editMode);
            operateLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void initiate() {
        initRecyclerView();
        refreshLayout.setOnRefreshListener(this);
        loadCollectionRooms();
    }

    /**
     * Acts only while edit mode is on, so repeated calls never switch it back on.
     */
    public void cancelEditMode() {
        if (editMode) {
            toggleEditMode();
        }
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
        selectAllBox = (CheckBox) mView.findViewById(R.id.cb_select_all);
        deleteButton = (TextView) mView.findViewById(R.id.stv_delete);
        operateLayout = mView.findViewById(R.id.fl_operate);
    }

    @Override
    public void onRefresh() {
        loadCollectionRooms();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onSetListener() {
        selectAllBox.setOnCheckedChangeListener(selectAllListener);
        deleteButton.setOnClickListener(
            view -> onDeleteClick(view)
        );
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_collection_room;
    }
}
