/*
 * Shows the user's chat bubbles in a two-column grid with pull-to-refresh and paging, and toggles
 * which bubble is in use. loadBubbles asks the view model for data, with append false for a
 * refresh and true for load-more, then checks for an empty list. toggleUse sends the tapped
 * bubble's id, or null to stop using it. applyBubble then rewrites every item's used flag to match
 * and refreshes the cached user info.
 */
package com.pelmebex.moshen.decoration.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.ChatBubbleBinding;
import com.pelmebex.moshen.decoration.adapter.MyChatBubbleAdapter;
import com.pelmebex.moshen.decoration.viewmodel.ChatBubbleViewModel;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Objects;

@LayoutId(R.layout.fragment_my_chat_bubble)
public class ChatBubbleFragment extends BaseBindingFragment<ChatBubbleBinding> {

    private ChatBubbleViewModel viewModel;
    private MyChatBubbleAdapter adapter;

    @Override
    public void initiate() {
        // 初始化页面
        viewModel = new ChatBubbleViewModel();
        mBinding.setViewModel(viewModel);

        //设置RecyclerView
        adapter = new MyChatBubbleAdapter();
        adapter.setOnItemChildClickListener((adapter, view, position) -> onBubbleChildClick(adapter, view, position));
        mBinding.refreshLayout.setOnRefreshListener(() -> refreshBubbles());

        //启用loadMore
        adapter.setOnLoadMoreListener(() -> loadMoreBubbles(), mBinding.recyclerView);

        mBinding.recyclerView.setAdapter(adapter);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        //读取数据
        loadBubbles(false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    private void loadMoreBubbles() {
        loadBubbles(true);
    }

    private void showEmptyBubbles() throws Exception {
        // Called after every load ends, whether it succeeded or failed, so a failed first load on
        // an empty list also shows the hint.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            showNoData(R.drawable.icon_common_failure, "亲爱的用户，你还没有聊天气泡哦!");
        }
    }

    @Override
    public void showNoData(View errorLayout, int drawable, CharSequence hintText) {
        if (!checkActivityValid()) {
            return;
        }

        if (errorLayout == null) {
            return;
        }
        View statusLayout = errorLayout.findViewById(R.id.status_layout);
        if (statusLayout != null && statusLayout.getId() != View.NO_ID) {
            BaseRetryFragment fragment = NoDataFragment.newInstance(R.layout.fragment_no_data_large_iv, drawable, hintText);
            fragment.setRetryListener(getLoadListener());
            getChildFragmentManager().beginTransaction().replace(statusLayout.getId(), fragment, "STATUS_TAG").commitAllowingStateLoss();
        }
    }

    private void onBubbleChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.tv_used) {
            toggleUse(position);
        }
    }

    /**
     * append false reloads from the start (initial load and pull-to-refresh), while true asks for
     * the next page; doAfterTerminate runs the empty check after success or error.
     */
    private void loadBubbles(boolean append) {
        viewModel.loadData(append)
                .compose(bindToLifecycle())
                .doAfterTerminate(() -> showEmptyBubbles())
                .subscribe();
    }

    @SuppressLint("CheckResult")
    private void toggleUse(int adapterPos) {
        ChatBubbleInfo chatBubbleInfo = adapter.getData().get(adapterPos);
        // A bubble already in use sends null and any other bubble sends its id, so tapping the
        // used bubble clears it rather than selecting it again.
        String bubbleId = chatBubbleInfo.isHasUsed() ? null : chatBubbleInfo.getBubbleId();
        // bindUntilEvent(DESTROY) keeps the request until the fragment is destroyed, and doOnError
        // toasts the error's message before the error reaches the subscriber.
        viewModel.useBubble(bubbleId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnError(throwable -> onUseError(throwable))
                .subscribe(o -> applyBubble(bubbleId, o));
    }

    private void onUseError(Throwable throwable) throws Exception {
        toast(throwable.getMessage());
    }

    private void applyBubble(String bubbleId, String o) throws Exception {
        for (int i = 0; i < adapter.getData().size(); i++) {
            // Objects.equals handles null. With bubbleId "12", only items whose id equals "12"
            // become used. With null, every item with a non-null id becomes unused.
            adapter.getData().get(i).setHasUsed(Objects.equals(bubbleId, (adapter.getData().get(i).getBubbleId())));
        }
        adapter.notifyDataSetChanged();

        //缓存的我的信息需要更新一下
        UserModel.get().updateCurrentUserInfo().subscribe();
    }

    private void refreshBubbles() {
        loadBubbles(false);
    }
}
