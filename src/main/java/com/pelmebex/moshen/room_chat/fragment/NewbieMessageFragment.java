/*
 * Lets the user pick one greeting phrase loaded by RoomNewbieHellowWordPresenter and send it to
 * targetUid. initiate loads with startId, and each NewbieRefreshEvent reloads using the start
 * value taken from the last shown reply. Tapping a row moves the single checked flag and stores
 * its text in selectedMessage. A NewbieSendEvent sends that text through
 * NewbieRepository.sayHello; on success the hosting activity finishes and SendHelloSuccessEvent is
 * posted, which makes NewbieListFragment reload.
 */
package com.pelmebex.moshen.room_chat.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bean.RoomNewbieMessageInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.presenter.RoomNewbieHellowWordPresenter;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.common.events.NewbieRefreshEvent;
import com.pelmebex.moshen.common.events.NewbieSendEvent;
import com.pelmebex.moshen.events.newbie.SendHelloSuccessEvent;
import com.pelmebex.moshen.newbie.NewbieMessageView;
import com.pelmebex.moshen.newbie.NewbieRepository;
import com.pelmebex.moshen.room_chat.adapter.RoomNewbieMessageAdapter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@PresenterClass(RoomNewbieHellowWordPresenter.class)
public class NewbieMessageFragment extends BaseMvpFragment<NewbieMessageView, RoomNewbieHellowWordPresenter> implements NewbieMessageView{
    /**
     * Index of the checked row; reset to 0 by every showNewbieMessage reply.
     */
    private int selectedIndex = 0;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Start value passed to the presenter; replaced by each displayed reply's getStart().
     */
    private int startId = 0;
    /**
     * Taken from the "uid" argument, 0 when absent.
     */
    private int targetUid = 0;
    private RoomNewbieMessageAdapter adapter;
    /**
     * Text sent on NewbieSendEvent; starts empty and is set to the first phrase when a list is
     * shown.
     */
    private String selectedMessage = "";
    private RoomNewbieMessageInfo messageInfo;
    /**
     * Set to the same reply object as messageInfo; the click handler reads check flags from
     * messageInfo and the text from here.
     */
    private RoomNewbieMessageInfo fullMessageInfo;


    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(null);
        adapter = new RoomNewbieMessageAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new RoomNewbieMessageAdapter.OnMessageSelectListener() {

        });


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Unchecking the old row before checking the new one keeps exactly one row
                // checked; e.g. with row 0 checked, tapping row 2 clears 0, checks 2 and sets
                // selectedIndex to 2. Tapping the checked row changes nothing.
                if (selectedIndex != i){
                    messageInfo.getList().get(selectedIndex).setCheck(false);
                    messageInfo.getList().get(i).setCheck(true);
                }
                selectedIndex = i;
                // A full rebind redraws both the old and the new row.
                baseQuickAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(i);
                selectedMessage = fullMessageInfo.getList().get(selectedIndex).getMessage();
            }
        });

    }

    private void loadMessages(int start) {
        getMvpPresenter().loadHelloWords(start);
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        super.onInitArguments(arguments);
        if(arguments != null) {
            targetUid = arguments.getInt("uid", 0);
        }
    }

    public static NewbieMessageFragment newInstance(int uid) {
        Bundle bundle = new Bundle();
        bundle.putInt("uid", uid);
        NewbieMessageFragment fragment = new NewbieMessageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private void sendHello(int targetUid, String message) {
        NewbieRepository.getInstance().sayHello(targetUid, message).subscribe(new SingleObserver<JSONObject>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ToastUtils.show("发送成功");
                // A reply that arrives after the fragment has lost its activity returns here, so
                // no SendHelloSuccessEvent is posted.
                if (getActivity() == null) {
                    return;
                }
                getActivity().finish();
                // Posted so the newbie list reloads after a greeting.
                EventBus.getDefault().post(new SendHelloSuccessEvent());
            }

            @Override
            public void onError(Throwable e) {
                // Any failure shows the same toast; the selection is kept, so another send event
                // retries the same text.
                ToastUtils.showError("网络异常，请重试！");
            }
        });
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_newbie_message;
    }

    @Override
    public void showNewbieError(String error) {
        ToastUtils.showError("网络异常，请重试！");
    }

    @Override
    public void initiate() {
        initRecyclerView();
        loadMessages(startId);
    }

    @Override
    public void showNewbieMessage(RoomNewbieMessageInfo messages) {
        hideStatus();
        selectedIndex = 0;
        // selectedIndex is reset above even when this check rejects the reply; only a first reply
        // with a live adapter is shown.
        if (adapter != null && getMvpPresenter().getOffset() <= 1) {
            refreshLayout.setRefreshing(false);
            if (messages == null || messages.getList().size() == 0) {
                showNoData();
            } else {
                // Only the first phrase is checked, matching selectedIndex 0.
                for (int i = 0; i < messages.getList().size(); i++){
                    messages.getList().get(i).setCheck(i == 0);
                }
                adapter.setNewData(messages.getList());
                messageInfo = messages;
                startId = messages.getStart();
                fullMessageInfo = messages;
                // Defaults to the first phrase, so sending without tapping sends it.
                selectedMessage = messages.getList().get(selectedIndex).getMessage();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscription lasts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFindViews() {
        recyclerView = (RecyclerView) mView.findViewById(R.id.recycler_view);
        refreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipe_refresh);
    }

    @Override
    public void onReloadData() {
        super.onReloadData();
        loadMessages(startId);
    }

    @Override
    public void onSetListener() {
        // Pull-to-refresh is turned off; reloads only come from NewbieRefreshEvent or reload.
        refreshLayout.setEnabled(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeMessageList(NewbieRefreshEvent event) {
        // Reloads using the start value from the last shown reply.
        loadMessages(startId);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendHello(NewbieSendEvent event) {
        // Sends the currently selected phrase to the user given in the arguments.
        sendHello(targetUid, selectedMessage);
    }

}
