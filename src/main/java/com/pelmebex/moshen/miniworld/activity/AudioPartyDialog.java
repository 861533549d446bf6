/*
 * A full-screen dialog fragment listing one world's voice party rooms, with pull-to-refresh and
 * load-more. Its button either enters the current user's own room or asks the listener to open a
 * new party. A presenter created in onViewCreated loads rooms in pages of 20, and hideProgress
 * redraws the dialog from the presenter's state. It fills the adapter, updates the button, ends
 * refreshing, turns load-more on only when more rooms exist, and reports the count to the
 * listener. Tapping a room opens it and closes the dialog.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.AudioPartyItem;
import com.pelmebex.core.miniworld.model.MiniWorldHelper;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.view.ProgressView;
import com.pelmebex.moshen.miniworld.adapter.AudioPartyAdapter;
import com.pelmebex.moshen.miniworld.presenter.AudioPartyListPresenter;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AudioPartyDialog extends AppCompatDialogFragment implements ProgressView {
    @BindView(R.id.btn_audio_party)
    TextView mBtnAudioParty;
    @BindView(R.id.rv_audio_party)
    RecyclerView mRvAudioParty;
    @BindView(R.id.sr_layout)
    SwipeRefreshLayout mSRLayout;
    @BindView(R.id.iv_audio_party_arrow)
    ImageView ivAudioPartyArrow;
    /**
     * Created in onViewCreated, so hideProgress, updateButtonState and the click handlers must not
     * run before then. onDestroyView detaches it.
     */
    private AudioPartyListPresenter presenter;
    private long ownerUid;
    private long worldId;
    private AudioPartyAdapter audioPartyAdapter;

    private void updateButtonState() {
        boolean hasOwnRoom = presenter.getHasCurrentUserRoom();
        // The arrow is shown only together with the label for entering one's own room.
        mBtnAudioParty.setText(hasOwnRoom ? "进入我的房间" : "创建语音派对");
        ivAudioPartyArrow.setVisibility(hasOwnRoom ? View.VISIBLE : View.GONE);
    }

    public static AudioPartyDialog newInstance(long ownerUid, long worldId) {
        AudioPartyDialog audioPartyDialog = new AudioPartyDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("owner_uid", ownerUid);
        bundle.putLong("worldId", worldId);
        audioPartyDialog.setArguments(bundle);
        return audioPartyDialog;
    }

    @Override
    public void hideProgress() {
        // The adapter receives the presenter's whole current list each time. Refresh and load-more
        // both redraw from that list, so paging state lives in the presenter.
        audioPartyAdapter.setNewData(presenter.getItems());
        updateButtonState();
        if (mSRLayout.isRefreshing()) {
            mSRLayout.setRefreshing(false);
        }
        // Load-more stays off until the presenter reports more pages. This matches the false value
        // set right after the first request.
        audioPartyAdapter.setEnableLoadMore(presenter.getHasMore());
        // The listener is held weakly, so either the reference or its target may be null. In both
        // cases the count update is skipped.
        if (listener != null) {
            AudioPartyDialogListener audioPartyDialogListener = listener.get();
            if (audioPartyDialogListener != null) {
                audioPartyDialogListener.setOnlineCount(presenter.getItemCount());
            }
        }
    }

    @OnClick({R.id.btn_audio_party})
    void clickButton() {
        // With an own room, the current uid serves as the room uid to open. Otherwise the listener
        // is asked to open a party.
        if (presenter.getHasCurrentUserRoom()) {
            AVRoomActivity.startRoom(getContext(), AuthModel.get().getCurrentUid());
            dismissSafely();
        } else {
            // A super admin gets a toast instead of the listener call. The dialog closes in either
            // case.
            if (SuperAdminUtil.isSuperAdmin()) {
                ToastUtils.show("超管无法开房");
            } else {
                if (listener != null) {
                    AudioPartyDialogListener audioPartyDialogListener = listener.get();
                    if (audioPartyDialogListener != null) {
                        audioPartyDialogListener.openAudioParty();
                    }
                }
            }
            dismissSafely();
        }
    }

    @OnClick({R.id.dialog_root_view})
    void dialogRootViewClick() {
        dismissSafely();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            // Both values default to 0 when arguments are absent or a key is missing. onAttach
            // runs before onViewCreated, so worldId is set before the first load.
            ownerUid = getArguments().getLong("owner_uid", 0);
            worldId = getArguments().getLong("worldId", 0);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.room_rank_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_audio_party);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            // Without a window the layout parameters can't be applied, so the default dialog is
            // returned instead.
            if (window == null) {
                return super.onCreateDialog(savedInstanceState);
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            // MATCH_PARENT in both directions makes the dialog cover the screen. Tapping the root
            // view closes it through dialogRootViewClick.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setDimAmount(0.3f);
            window.setAttributes(lp);
            window.setBackgroundDrawableResource(R.drawable.bg_audio_party_list_dialog);
            return dialog;
        } else {
            return super.onCreateDialog(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_audio_party, container, false);
        // ButterKnife fills the @BindView fields and wires the @OnClick methods to this layout.
        // The fields stay null before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSRLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh passes false and reloads with page size 20. The load-more listener
                // below passes true with the same size.
                presenter.loadRooms(worldId, false, 20);
            }
        });
        List<AudioPartyItem> items = new ArrayList<>();
        audioPartyAdapter = new AudioPartyAdapter(getContext(), items, ownerUid);
        audioPartyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<AudioPartyItem> items = adapter.getData();
                // The size check avoids calling get on an empty list. The position comes from the
                // clicked row.
                if (items.size() > 0) {
                    AudioPartyItem audioPartyItem = items.get(position);
                    if (audioPartyItem != null) {
                        // The cast assumes each item's data is an AudioPartyInfo. Items whose data
                        // is null are ignored.
                        AudioPartyInfo partyInfo = (AudioPartyInfo) audioPartyItem.getData();
                        if (partyInfo != null) {
                            MiniWorldHelper.report(worldId, 4);
                            // Three analytics events record the join before the room opens. The
                            // last one includes the party's world id.
                            StatisticManager.Instance().onEvent("world-page-join-party", "世界客态页-群聊-加入语音派对");
                            StatisticManager.Instance().onEvent("world_page_enter_party", "加入语音派对:群聊");
                            StatisticManager.Instance().onEvent("world_page_enter_party_b",
                                    "加入语音派对:世界id:" + partyInfo.getWorldId());
                            AVRoomActivity.startRoom(getContext(), partyInfo.getRoomUid());
                            dismissSafely();
                        }
                    }
                }
            }
        });
        mRvAudioParty.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvAudioParty.setAdapter(audioPartyAdapter);
        audioPartyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                presenter.loadRooms(worldId, true, 20);
            }
        }, mRvAudioParty);
        // The presenter is created only after the adapter and listeners exist, because its results
        // are applied through hideProgress to those views.
        presenter = new AudioPartyListPresenter(AudioPartyDialog.this);
        presenter.loadRooms(worldId, false, 20);
        // Load-more starts disabled. hideProgress turns it back on once the presenter reports more
        // rooms.
        audioPartyAdapter.setEnableLoadMore(false);
    }

    public void dismissSafely() {
        // getContext returns null once the fragment is detached, and then nothing is dismissed.
        // dismiss is also skipped while the host Activity is finishing. Any exception thrown by
        // dismiss, such as one raised after the state has been saved, is swallowed.
        try {
            Context context = getContext();
            if (getContext() != null) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Held weakly so the dialog does not keep the listener alive. Callers must null-check both the
     * reference and its target.
     */
    private WeakReference<AudioPartyDialogListener> listener;

    public void setListener(AudioPartyDialogListener audioPartyDialogListener) {
        this.listener = new WeakReference<>(audioPartyDialogListener);
    }

    /**
     * Host callbacks: setOnlineCount receives the room count after each load, and openAudioParty
     * is a request to start a new party.
     */
    public interface AudioPartyDialogListener {
        void setOnlineCount(int onlineCount);

        void openAudioParty();
    }
}
