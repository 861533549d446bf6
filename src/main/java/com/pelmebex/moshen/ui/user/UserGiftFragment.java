/*
 * Shows a user's gift wall in a four-column grid and reloads it when that user's info arrives.
 * initiate takes the current uid and info from UserInfoUiMgr and makes the first request. Later
 * requests come from the UserInfoUiMgr info observer and from login-info EventBus events, and all
 * three go through requestGiftWall, which drops calls made within two seconds of the last one.
 * Results rebuild the gifts list that the adapter shares. The EventBus subscription and observers
 * are set up with the view and removed in onDestroyView.
 */
package com.pelmebex.moshen.ui.user;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bean.UserInfoItem;
import com.pelmebex.core.user.UserInfoUiMgr;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.GiftWallInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingFragment;
import com.pelmebex.moshen.binding.FragmentUserInfoGiftBinding;
import com.pelmebex.moshen.ui.user.adapter.UserGiftAdapter;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LayoutId(R.layout.fragment_user_info_gift)
public class UserGiftFragment extends BaseBindingFragment<FragmentUserInfoGiftBinding> {

    private Observer<UserInfo> userInfoObserver;
    private Observer<Long> uidObserver;

    /**
     * Uid whose gift wall is requested. It stays 0 until UserInfoUiMgr reports a uid, and
     * uidObserver keeps it current.
     */
    private long uid = 0;
    /**
     * This is the same list instance the adapter was built with, so appendGifts edits it in place.
     */
    private List<UserInfoItem> gifts = new ArrayList<>();
    private boolean showAll = false;
    /**
     * Epoch millis of the last request sent. It starts at 0, so the first call always passes the
     * two-second check.
     */
    private long lastRequestTime;
    private UserGiftAdapter adapter;
    private UserInfo userInfo;

    @Override
    public void initiate() {
        showAll = requireArguments().getBoolean("isDetails", false);
        mBinding.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new UserGiftAdapter(mContext, gifts, showAll);
        adapter.bindToRecyclerView(mBinding.recyclerView);
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                List<UserInfoItem> itemList = adapter.getData();
                // Guards the get below and returns a whole-row span when the adapter holds no
                // data.
                if (CollectionUtils.isEmpty(itemList)) {
                    return 4;
                }
                // Types 1 and 6 span the whole row, everything else takes one cell
                int itemType = itemList.get(position).getItemType();
                if (itemType != 1 && itemType != 6) {
                    return 1;
                }
                return 4;
            }
        });
        // getUid may return null before a uid is known, and uid then stays 0.
        Long currentUid = UserInfoUiMgr.get().getUid();
        if (currentUid != null) {
            uid = currentUid;
        }
        userInfo = UserInfoUiMgr.get().getValue();
        // With null info this only logs and sends nothing, and the info observer triggers the
        // request once matching info arrives.
        requestGiftWall(userInfo);
    }

    /**
     * Rebuilds gifts from a response. Each entry becomes a type 5 cell, and an empty or null
     * response becomes a single type 6 item that spans the whole row. Nothing changes while
     * userInfo is null. Unless isDetails was set, the loop breaks after index 11, so a 20-gift
     * response shows 12 cells.
     */
    private void appendGifts(List<GiftWallInfo> giftWallInfos) {
        if (userInfo == null) {
            return;
        }
        gifts.clear();
        if (!CollectionUtils.isEmpty(giftWallInfos)) {
            for (int i = 0; i < giftWallInfos.size(); i++) {
                GiftWallInfo giftWallInfo = giftWallInfos.get(i);
                UserInfoItem<GiftWallInfo> item = new UserInfoItem<>(5, giftWallInfo);
                gifts.add(item);
                if (!showAll && i == 11) {
                    break;
                }
            }
        } else {
            gifts.add(new UserInfoItem(6));
        }
        // Each successful request replaces the items from any earlier one.
        adapter.notifyDataSetChanged();
    }

    private void showToast(String msg) {
        toast(msg);
    }

    private void requestGiftWall(UserInfo userInfo) {
        if (userInfo != null) {
            Log.i("UserInfoGiftFragment","not null");
            // 添加防抖动
            if (System.currentTimeMillis() - lastRequestTime < 2000) {
                return;
            }
            lastRequestTime = System.currentTimeMillis();
            // Sends uid and the giftType argument. bindUntilEvent disposes the call when the view
            // is destroyed, so a late response is dropped instead of reaching a torn-down view.
            UserModel.get().requestUserGiftWall(uid, requireArguments().getInt("giftType"), 2)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(new BeanObserver<List<GiftWallInfo>>() {
                        @Override
                        public void onErrorMsg(String errorMsg) {
                            showToast(errorMsg);
                        }

                        @Override
                        public void onSuccess(List<GiftWallInfo> giftWallInfos) {
                            appendGifts(giftWallInfos);
                        }
                    });
        }else{
            Log.i("UserInfoGiftFragment","null");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Pairs with the unregister in onDestroyView, so each view lifetime subscribes once.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        uidObserver = new Observer<Long>() {
            @Override public void onChanged(@Nullable Long uid) {
                if (uid != null) {
                    UserGiftFragment.this.uid = uid;
                }
            }
        };
        userInfoObserver = new Observer<UserInfo>() {
            @Override public void onChanged(@Nullable UserInfo userInfo) {
                // Ignores info about any user other than the tracked uid, so updates for other
                // users do not refetch this wall.
                if (userInfo == null || userInfo.getUid() != UserGiftFragment.this.uid) {
                    return;
                }
                Log.i("UserInfoGiftFragment","info not null");
                UserGiftFragment.this.userInfo = userInfo;
                requestGiftWall(userInfo);
            }
        };
        UserInfoUiMgr.get().registerUid(this, uidObserver);
        UserInfoUiMgr.get().register(this, userInfoObserver);
    }

    @Override
    public void onDestroyView() {
        // Undoes the EventBus registration from onCreateView and drops both UserInfoUiMgr
        // observers. The null checks cover a view destroyed before onActivityCreated ran.
        EventBus.getDefault().unregister(this);
        if (userInfoObserver != null) {
            UserInfoUiMgr.get().unregister(userInfoObserver);
        }
        if (uidObserver != null) {
            UserInfoUiMgr.get().unregisterUid(uidObserver);
        }
        super.onDestroyView();
    }

    /**
     * initiate and requestGiftWall read these keys through requireArguments, which throws if the
     * fragment has no arguments. This factory sets both keys.
     */
    public static UserGiftFragment newInstance(int giftType, boolean isDetails) {
        UserGiftFragment fragment = new UserGiftFragment();
        Bundle args = new Bundle();
        args.putInt("giftType", giftType);
        args.putBoolean("isDetails", isDetails);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Runs on the main thread and takes the cached login user's info without the uid check the
     * observer applies. The request still uses the uid field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginUserInfoUpdateEvent(LoginUserInfoUpdateEvent event) {
        this.userInfo = UserModel.get().getCacheLoginUserInfo();
        requestGiftWall(userInfo);
    }
}
