/*
 * Base fragment that runs a fixed order of lifecycle hooks and shows status pages inside the
 * layout's status container. onCreate hands the arguments to onInitArguments, onCreateView
 * inflates getRootLayoutId, onViewCreated runs onFindViews then onSetListener, and
 * onActivityCreated runs restoreState then initiate. Loading, no-data, reload and network-error
 * pages are child fragments placed in the view with id status_layout under one tag, so a new page
 * replaces the previous one and hideStatus removes it. Load-more states go to a StatusLayout
 * instead. Nested fragments send startActivityForResult through their parent, which records their
 * index and forwards the result back.
 */
package com.pelmebex.moshen.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.StatusLayout;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.LoadingStatusFragment;
import com.pelmebex.moshen.pager.NetworkErrorFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.moshen.pager.ReloadStatusFragment;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.log.LogUtils;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.ActivityUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Stack;

public abstract class BaseFragment extends RxFragment
        implements KeyEvent.Callback, IDataStatus, FragmentManager.OnBackStackChangedListener, IAcitivityBase {
    /**
     * Tag given to each status page this class adds; hideStatus finds the current page by it.
     */
    protected static final String STATUS_TAG = "STATUS_TAG";
    protected Context mContext;

    /**
     * Indices of child fragments waiting for an activity result, pushed by a child's
     * getFragmentInParent and drained in onActivityResult, so children receive results in reverse
     * order of their requests.
     */
    public Stack<Integer> activityForResult = new Stack<>();
    protected View mView;
    /**
     * True from onViewCreated until onDestroyView; isDestroyView is set in onDestroyView and is
     * not cleared anywhere in this class.
     */
    protected boolean mIsViewCreated;
    protected boolean isDestroyView;
    /**
     * Created in onAttach(Context), then disposed and nulled in onDetach, so it is null before
     * attach and after detach.
     */
    protected CompositeDisposable mCompositeDisposable;
    /**
     * Created in onAttach(Activity); checkPermission relies on it, so call that only after the
     * fragment is attached.
     */
    protected RxPermissions rxPermissions;

    protected boolean checkActivityValid() {
        return ActivityUtils.isValidActivity(getActivity());
    }

    public boolean checkNetToast() {
        // Returns the current network state and, when offline, also shows the no-network toast.
        boolean b = isNetworkAvailable();
        if (!b) {
            toast(R.string.str_network_not_capable);
        }
        return b;
    }

    @SuppressLint("CheckResult")
    public Observable<Boolean> checkPermission(String... permissions) {
        return rxPermissions.request(permissions);
    }

    public BaseActivity getBaseActivity() {
        // Casts the host activity, so the host must be a BaseActivity; a detached fragment gets
        // null.
        return (BaseActivity) getActivity();
    }

    protected ConfirmDialog getDialogManager() {
        // An MVP host supplies its own dialog manager; any other host goes through getBaseActivity
        // and must therefore be a BaseActivity.
        FragmentActivity act = getActivity();
        if (act instanceof BaseMvpActivity) {
            return ((BaseMvpActivity) act).getDialogManager();
        }
        return getBaseActivity().getDialogManager();
    }

    /**
     * Finds this fragment's position among its siblings and, when the parent is a BaseFragment,
     * pushes that position onto the parent's activityForResult stack. It returns the parent, or
     * null for a top-level fragment. Example: as the third child of a BaseFragment parent it
     * pushes 2. Each call pushes again, so call it once per request.
     */
    protected Fragment getFragmentInParent() {
        Fragment parent = getParentFragment();
        // Without a parent the fragment's own manager is used, and the index is computed but not
        // recorded.
        FragmentManager fragmentManager = parent != null ? parent.getChildFragmentManager() : getFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            int index = fragments.indexOf(this);
            if (parent != null) {
                if (parent instanceof BaseFragment) {
                    ((BaseFragment) parent).activityForResult.push(index);
                }
            }
        }
        return parent;
    }

    @Override
    public View.OnClickListener getLoadListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReloadData();
            }
        };
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    /**
     * Subclasses override this with the layout that onCreateView inflates.
     */
    public int getRootLayoutId() {
        return 0;
    }

    @Override
    public void hideStatus() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        } else {
            LogUtils.warn(this, "jdoe, status fragment is NULL");
        }
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(getActivity());
    }

    /**
     * Returns false unless the fragment is resumed, visible and marked user-visible. It then walks
     * the child fragments in order: the first null child or retry status page returns true, the
     * first other visible child returns false, and true is returned if nothing matches. Example:
     * children [hidden A, visible B] give false, while [status page, visible B] give true because
     * the loop stops at the status page.
     */
    public boolean isTopActive() {
        if (!(isResumed() && isVisible() && getUserVisibleHint())) {
            return false;
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager == null) {
            return true;
        }
        int size = childFragmentManager.getFragments() == null ? 0 : childFragmentManager.getFragments().size();
        for (int i = 0; i < size; i++) {
            Fragment fragment = childFragmentManager.getFragments().get(i);
            // status pages do not cover this fragment's content
            if (fragment == null || fragment instanceof BaseRetryFragment) {
                return true;
            }
            if (fragment.isVisible()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackStackChanged() {
    }

    @Override
    public void onFindViews() {
    }

    protected void onInitArguments(Bundle bundle) {
    }

    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onKeyLongPress(int keyCoder, KeyEvent event) {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // restoreState runs before initiate so initiation sees the restored values.
        super.onActivityCreated(savedInstanceState);
        restoreState(savedInstanceState);
        initiate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        while (!activityForResult.isEmpty()) {
            Integer index = activityForResult.pop();
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager == null) {
                fragmentManager = getFragmentManager();
            }
            if (fragmentManager != null) {
                List<Fragment> fragments = fragmentManager.getFragments();
                if (fragments != null && fragments.size() > index) {
                    Fragment fragment = fragments.get(index);
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                LogUtils.error(this, "嵌套fragment出现问题");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        // Fragment.onAttach(Context) calls this overload when the host is an activity, so one
        // attach sets both rxPermissions and mCompositeDisposable.
        super.onAttach(activity);
        rxPermissions = new RxPermissions(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mContext is cached once here; getArguments may be null, so onInitArguments overrides
        // must handle a missing bundle.
        mContext = getContext();
        onInitArguments(getArguments());
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; mView
        // keeps it for subclasses.
        mView = inflater.inflate(getRootLayoutId(), container, false);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void onReloadData() {

    }

    @Override
    public void onDestroyView() {
        mIsViewCreated = false;
        isDestroyView = true;
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes pending subscriptions and nulls the field, so the next attach starts with a new
        // container.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the menu key triggers showOptionsMenu; false is returned so the key event is not
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            showOptionsMenu();
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void restoreState(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onSetListener() {
    }

    protected void showOptionsMenu() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on start and removed on stop, so onBackStackChanged only fires while the
        // fragment is started.
        getFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        getFragmentManager().removeOnBackStackChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before the hooks so onFindViews and onSetListener already see the view as created;
        // views are found before listeners are attached.
        mIsViewCreated = true;
        onFindViews();
        onSetListener();
    }

    @Override
    public void showLoading() {
        // The call chain is showLoading() to showLoading(0, 0) to showLoading(getView(), 0, 0),
        // ending in the four-argument form with style 0.
        showLoading(0, 0);
    }

    @Override
    public void showNetworkErr() {
        // Each check logs and returns early: no valid activity, no root view, or no status_layout
        // container. -1 is View.NO_ID.
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            LogUtils.error(this, "jdoe, showNetworkErr view is NULL");
            return;
        }
        View view = getView().findViewById(R.id.status_layout);
        if (view == null || view.getId() == -1) {
            LogUtils.error(this, "jdoe, had not set layout id ");
            return;
        }
        // The network-error page gets the reload listener, so its retry calls onReloadData.
        BaseRetryFragment fragment = new NetworkErrorFragment();
        fragment.setRetryListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
    }

    @Override
    public void showNoData() {
        showNoData(0, "");
    }

    @Override
    public void showNoLogin() {

    }

    @Override
    public void showPageError(int errorType) {
        showPageError(getView(), errorType);
    }

    @Override
    public void showPageLoading() {
        if (!checkActivityValid()) {
            return;
        }
        if (getView() == null) {
            LogUtils.error(this, "jdoe, showReload view is NULL");
            return;
        }
        View view = getView().findViewById(R.id.loading_more);
        if (view == null) {
            LogUtils.error(this, "jdoe, showReload more is NULL");
            return;
        }
        StatusLayout parent = (StatusLayout) view.getParent();
        parent.showLoadingMore();
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A nested fragment starts the activity from its parent so the parent receives the result
        // and forwards it through activityForResult; a top-level fragment starts it itself.
        Fragment parent = getFragmentInParent();
        if (parent == null) {
            super.startActivityForResult(intent, requestCode);
        } else {
            parent.startActivityForResult(intent, requestCode);
        }
    }

    public void toast(int res) {
        // Toasts go through the application context from BasicConfig, so they do not need an
        // attached activity.
        toast(res, Toast.LENGTH_SHORT);
    }

    @Override
    public void showLoading(View view) {
        showLoading(view, 0, 0);
    }

    @Override
    public void showNoData(CharSequence des) {
        showNoData(0, des);
    }

    @Override
    public void showPageError(View view, int errorType) {
        if (!checkActivityValid()) {
            return;
        }
        if (view == null) {
            LogUtils.error(this, "jdoe, showReload view is NULL");
            return;
        }
        view = view.findViewById(R.id.loading_more);
        if (view == null) {
            LogUtils.error(this, "jdoe, showReload more is NULL");
            return;
        }
        StatusLayout parent = (StatusLayout) view.getParent();
        parent.showLoadMoreError(errorType, getLoadMoreListener());
    }

    @Override
    public void showReload(int reloadImage, int reloadTxt) {
        showReload(getView(), reloadImage, reloadTxt);
    }

    public void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mCompositeDisposable = new CompositeDisposable();
    }

    @Override
    public void showLoading(int imgRes, int txtRes) {
        View view = getView();
        showLoading(view, imgRes, txtRes);
    }

    @Override
    public void showNoData(int imageRes, CharSequence des) {
        showNoData(getView(), imageRes, des);

    }

    @Override
    public void showReload(View view, int reloadImage, int reloadTxt) {
        if (!checkActivityValid()) {
            return;
        }
        if (view == null) {
            LogUtils.error(this, "jdoe, showReload view is NULL");
            return;
        }
        view = view.findViewById(R.id.status_layout);
        if (view == null || view.getId() == -1) {
            LogUtils.error(this, "jdoe, had not set layout id ");
            return;
        }

        BaseRetryFragment fragment = ReloadStatusFragment.newInstance(reloadImage, reloadTxt);
        fragment.setRetryListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
    }

    public void toast(int res, int showType) {
        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), res);
    }

    @Override
    public void showLoading(View view, int imgRes, int txtRes) {
        showLoading(view, imgRes, txtRes, 0);
    }

    @Override
    public void showNoData(View view, int imageRes, CharSequence des) {
        if (!checkActivityValid()) {
            return;
        }
        if (view == null) {
            LogUtils.error(this, "jdoe, showNoData view is NULL");
            return;
        }

        view = view.findViewById(R.id.status_layout);
        if (view == null || view.getId() == -1) {
            LogUtils.error(this, "jdoe, had not set layout id ");
            return;
        }
        BaseRetryFragment fragment = NoDataFragment.newInstanceWithTip(imageRes, des);
        fragment.setRetryListener(getLoadListener());
        getChildFragmentManager().beginTransaction().replace(view.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
    }

    public void toast(String text, int showType) {
        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), text, showType);
    }

    /**
     * Unlike the other status methods, these early returns log nothing, and the loading page gets
     * no retry listener.
     */
    protected void showLoading(View view, int imgRes, int txtRes, int loadingStyle) {
        if (!checkActivityValid()) {
            return;
        }
        if (view == null) {
            return;
        }

        view = view.findViewById(R.id.status_layout);
        if (view == null || view.getId() == -1) {
            return;
        }

        // Style 0 uses the two-argument factory and any other value is passed on; for example,
        // style 2 gives newInstance(imgRes, txtRes, 2).
        LoadingStatusFragment loading = loadingStyle == 0 ? LoadingStatusFragment.newInstance(imgRes, txtRes)
                : LoadingStatusFragment.newInstance(imgRes, txtRes, loadingStyle);

        getChildFragmentManager().beginTransaction().replace(view.getId(), loading, STATUS_TAG).commitAllowingStateLoss();
    }
}
