/*
 * Gives every screen a shared toolkit on top of PermissionActivity. onCreate makes a fresh
 * CompositeDisposable and, when the subclass asks, makes the status bar transparent. onDestroy
 * dismisses the dialog, if one was ever made, and disposes the requests. Status pages are
 * fragments placed into the status_layout found inside a given view, which by default is the
 * window content, so showing one page replaces the previous one. Paged lists use a different
 * place: the StatusLayout that holds a loading_more view.
 */
package com.pelmebex.moshen.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import com.netease.nim.uikit.StatusBarUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.permission.PermissionActivity;
import com.pelmebex.moshen.common.widget.StatusLayout;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.pager.BaseRetryFragment;
import com.pelmebex.moshen.pager.LoadingStatusFragment;
import com.pelmebex.moshen.pager.NetworkErrorFragment;
import com.pelmebex.moshen.pager.NoDataFragment;
import com.pelmebex.moshen.pager.ReloadStatusFragment;
import com.pelmebex.xchat_android_library.utils.ActivityUtils;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.log.LogUtils;

/**
 * Base for the app's activities: the shared confirm/progress dialog, the title bar set up from the
 * layout's title_bar, the status bar, toasts and the status pages (loading,
 * no data, reload, network error) swapped into the layout's status_layout container, as in
 * BaseFragment.
 */
public abstract class BaseActivity extends PermissionActivity implements IDataStatus, DialogManagerInterface, View.OnClickListener {
    /**
     * Every status page is committed under this tag, and hideStatus finds the page to remove by
     * it.
     */
    protected static final String STATUS_TAG = "STATUS_TAG";

    /**
     * This activity, as the context that screens pass to helpers and dialogs.
     */
    protected Context context = this;
    protected TitleBar mTitleBar;
    private ConfirmDialog mDialogManager;
    /**
     * Requests tied to this screen; disposed when it is destroyed.
     */
    protected CompositeDisposable mCompositeDisposable;
    /**
     * True from onSaveInstanceState until the activity resumes again: fragment transactions
     * (dialogs) can't be committed meanwhile.
     */
    protected boolean afterOnSavedInstanceState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Exists only between onCreate and onDestroy; it is null before and after.
        mCompositeDisposable = new CompositeDisposable();
        if (needSteepStateBar()) {
            setStatusBar();
        }
    }

    /**
     * Whether the content is laid out under a transparent status bar; setStatusBar runs on create
     * only when this is true.
     */
    protected boolean needSteepStateBar() {
        return false;
    }

    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
    }

    /** Dark status bar icons, for a light page. */
    protected void StatusBarLightModes(boolean light) {
        if (light) {
            // With false nothing happens; the icons are not switched back.
            StatusBarUtil.StatusBarLightMode(this);
        }
    }

    @Override
    public ConfirmDialog getDialogManager() {
        // Made on first use and then reused, so the screen has one instance. onDestroy dismisses
        // it only if it was ever made.
        if (mDialogManager == null) {
            mDialogManager = new ConfirmDialog(this);
        }
        return mDialogManager;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        afterOnSavedInstanceState = true;
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onPostResume runs once the fragments have resumed, so the flag clears only when
        // transactions can be committed again.
        afterOnSavedInstanceState = false;
    }

    /**
     * Views a screen hands this activity as their click listener; subclasses override.
     */
    @Override
    public void onClick(View v) {
    }

    /** Opens the given screen of this app. */
    public void start(Class<?> activityClass) {
        startActivity(new android.content.Intent(this, activityClass));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed and the requests are disposed before super.onDestroy, so no
        // subscriber is left acting for a destroyed screen. The field is nulled so the dispose
        // runs once.
        if (mDialogManager != null) {
            mDialogManager.dismissDialog();
        }
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
        super.onDestroy();
    }

    public void initTitleBar() {
        // An empty title: the bar still gets its colour, its back arrow and its click.
        initTitleBar("");
    }

    public void initTitleBar(int titleRes) {
        initTitleBar(getString(titleRes));
    }

    /**
     * Takes the layout's title_bar, if any: the title, the back arrow and a left click that calls
     * onLeftClickListener.
     */
    public void initTitleBar(String title) {
        // With no title_bar in the layout, every step below is skipped, mTitleBar stays null, and
        // getTitleBar returns null.
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            // Follows needSteepStateBar, so the bar matches the status bar mode chosen in
            // onCreate.
            mTitleBar.setImmersive(needSteepStateBar());
            mTitleBar.setTitle(title);
            mTitleBar.setTitleColor(getResources().getColor(R.color.back_font));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left);
            mTitleBar.setLeftClickListener(v -> onLeftClickListener());
        }
    }

    /**
     * The same title bar on a white background.
     */
    public void initWhiteTitleBar(String title) {
        initTitleBar(title);
        if (mTitleBar != null) {
            mTitleBar.setCommonBackgroundColor(Color.WHITE);
        }
    }

    protected void onLeftClickListener() {
        // By default the back arrow closes the screen; subclasses override this to change it.
        finish();
    }

    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    protected boolean isValid() {
        return ActivityUtils.isValidActivity(this);
    }

    /**
     * False once the activity is finishing or destroyed; callbacks that arrive later are dropped.
     */
    protected boolean checkActivityValid() {
        return isValid();
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(this);
    }

    public boolean checkNetToast() {
        // Returns the network state and toasts only when it is false, so callers can write "if
        // (!checkNetToast()) return;".
        boolean b = isNetworkAvailable();
        if (!b) {
            toast(R.string.str_network_not_capable);
        }
        return b;
    }

    public void hideIME() {
        // Uses the focused view's window. With nothing focused, the keyboard is left as it is.
        View view = getCurrentFocus();
        if (view != null) {
            hideIME(view);
        }
    }

    public void hideIME(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showIME(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus comes first, since showSoftInput acts on the focused view.
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    public void toast(int res) {
        // Toasts go through the application context, so a toast does not hold this activity.
        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), res);
    }

    public void toast(String text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    public void toast(String text, int showType) {
        ToastUtils.show(BasicConfig.INSTANCE.getAppContext(), text, showType);
    }

    /**
     * Called by the status pages' retry click.
     */
    public void onReloadDate() {
    }

    @Override
    public View.OnClickListener getLoadListener() {
        // A retry click on any status page calls onReloadDate.
        return v -> onReloadDate();
    }

    @Override
    public View.OnClickListener getLoadMoreListener() {
        return null;
    }

    @Override
    public View.OnClickListener getNoMobileLiveDataListener() {
        return null;
    }

    private View statusContainer(View view) {
        // Returns null, and the page is then not shown, when the activity is no longer valid, the
        // view is null, or the view holds no status_layout.
        if (!isValid() || view == null) {
            return null;
        }
        View container = view.findViewById(R.id.status_layout);
        if (container == null || container.getId() == View.NO_ID) {
            LogUtils.error(this, "status_layout not found");
            return null;
        }
        return container;
    }

    private void showStatus(View view, BaseRetryFragment fragment) {
        View container = statusContainer(view);
        if (container == null) {
            return;
        }
        // The retry listener is set before the commit, so the page already has it when its view is
        // built.
        fragment.setRetryListener(getLoadListener());
        // commitAllowingStateLoss lets a page be shown even after onSaveInstanceState, but such a
        // change can be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(container.getId(), fragment, STATUS_TAG).commitAllowingStateLoss();
    }

    private View content() {
        // The window's content frame is the default root searched for status_layout.
        return findViewById(android.R.id.content);
    }

    @Override
    public void hideStatus() {
        // Only the fragment under STATUS_TAG is removed; when there is none, nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(STATUS_TAG);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void showLoading() {
        // Zero image and text resources are passed on unchanged; the page decides what to show for
        // them.
        showLoading(0, 0);
    }

    @Override
    public void showLoading(View view) {
        showLoading(view, 0, 0);
    }

    @Override
    public void showLoading(int imgRes, int txtRes) {
        showLoading(content(), imgRes, txtRes);
    }

    @Override
    public void showLoading(View view, int imgRes, int txtRes) {
        View container = statusContainer(view);
        if (container == null) {
            return;
        }
        // The loading page is committed directly instead of through showStatus, so it gets no
        // retry listener.
        getSupportFragmentManager().beginTransaction()
                .replace(container.getId(), LoadingStatusFragment.newInstance(imgRes, txtRes), STATUS_TAG)
                .commitAllowingStateLoss();
    }

    @Override
    public void showNetworkErr() {
        showStatus(content(), new NetworkErrorFragment());
    }

    @Override
    public void showNoData() {
        // No image and an empty tip.
        showNoData(0, "");
    }

    @Override
    public void showNoData(CharSequence des) {
        showNoData(0, des);
    }

    @Override
    public void showNoData(int imageRes, CharSequence des) {
        showNoData(content(), imageRes, des);
    }

    @Override
    public void showNoData(View view, int imageRes, CharSequence des) {
        showStatus(view, NoDataFragment.newInstanceWithTip(imageRes, des));
    }

    @Override
    public void showNoLogin() {
    }

    @Override
    public void showPageError(int errorType) {
        showPageError(content(), errorType);
    }

    @Override
    public void showPageError(View view, int errorType) {
        // Page-level errors go to the StatusLayout that holds loading_more, not to status_layout.
        // Nothing happens if loading_more is missing or its parent is another kind of layout.
        View more = view == null ? null : view.findViewById(R.id.loading_more);
        if (more != null && more.getParent() instanceof StatusLayout) {
            ((StatusLayout) more.getParent()).showLoadMoreError(errorType, getLoadMoreListener());
        }
    }

    @Override
    public void showPageLoading() {
        // Searches the whole activity, whereas showPageError(View, int) searches only the given
        // view.
        View more = findViewById(R.id.loading_more);
        if (more != null && more.getParent() instanceof StatusLayout) {
            ((StatusLayout) more.getParent()).showLoadingMore();
        }
    }

    @Override
    public void showReload() {
        showReload(0, 0);
    }

    @Override
    public void showReload(int reloadImage, int reloadTxt) {
        showReload(content(), reloadImage, reloadTxt);
    }

    @Override
    public void showReload(View view, int reloadImage, int reloadTxt) {
        showStatus(view, ReloadStatusFragment.newInstance(reloadImage, reloadTxt));
    }
}
