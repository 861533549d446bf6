/*
 * Runs a user search screen with a recent-search history. The history is a list of up to 20
 * keywords with the newest first. It is loaded from SharedPreferences under a key built from the
 * current uid, shown as horizontal chips, and saved back as a comma-joined string in onDestroy. A
 * submitted keyword is trimmed, moved to the front of the history, and passed to a
 * SearchResultFragment added into the detail container; clearing the text or pressing back swaps
 * the results out for the history again. An EventBus CP bind/unbind event runs the current query
 * again, and the subscription lasts from onCreate to onDestroy.
 */
package com.pelmebex.moshen.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.relation.cp.CpBindUnbindEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p> 搜索用户页面
 */
public class SearchUserActivity extends BaseActivity implements View.OnClickListener {

    private View detailContainer;
    private View historyContainer;
    private RecyclerView historyList;
    private View clearHistoryButton;
    private SearchResultFragment resultFragment;
    private ImageView clearTextButton;

    protected EditText searchEdit;
    protected int type = 0;
    private TextView searchButton;
    private ImageView backButton;
    /**
     * The history adapter is backed by this same list, so every change to it must be followed by a
     * notify call. It is also the list that onDestroy saves.
     */
    private final List<String> historyItems = new ArrayList<>(20);
    private SearchHistoryAdapter historyAdapter;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Emptying the field hides the clear icon, hides the results, and shows the history
            // again if any exists.
            if (s.length() <= 0) {
                clearTextButton.setVisibility(View.GONE);
                updateHistoryVisibility();
            } else {
                clearTextButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * The fragment is attached to the ll_search_detail container, whose id onCreate later uses to
     * find it again after the activity is recreated.
     */
    private void addResultFragment() {
        resultFragment = SearchResultFragment.newInstanceWithFrom(2, type);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.ll_search_detail, resultFragment)
                .commit();
    }

    private void initViews() {
        type = getIntent().getIntExtra("key_type", 0);
        historyContainer = findViewById(R.id.cl_search_history_container);
        historyList = findViewById(R.id.rv_search_history);
        clearHistoryButton = findViewById(R.id.fl_clear_search_history);
        clearHistoryButton.setOnClickListener(this);
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            // The search runs either on the IME search action or on a hardware Enter key event;
            // returning true consumes the event.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                doSearch();
                return true;
            }
            return false;
        });
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        searchButton.requestLayout();
        clearTextButton = findViewById(R.id.iv_clear_text);
        clearTextButton.setOnClickListener(this);
        clearTextButton.setVisibility(View.GONE);
        detailContainer = findViewById(R.id.ll_search_detail);
        initHistory();
    }

    private void onHistoryItemClick(BaseQuickAdapter adapter, View view, int position) {
        StatisticManager.Instance().onEvent("search_recent_search", "最近搜索记录");

        final List data = adapter.getData();
        // Out-of-range positions are ignored, which guards against taps that arrive after the list
        // has changed.
        if (position < 0 || position >= data.size()) {
            return;
        }
        String history = (String) data.get(position);
        // The tapped keyword is put in the field and searched again, and addToHistory then moves
        // it to the front of the history.
        searchEdit.setText(history);
        doSearch();
    }

    private void updateHistoryVisibility() {
        hideResultFragment();
        // The results are always hidden here; the history shows only when it holds at least one
        // item.
        historyContainer.setVisibility(null != historyItems && historyItems.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void initHistory() {
        historyAdapter = new SearchHistoryAdapter(historyItems);
        // The chips scroll horizontally with 10dp of spacing between items.
        historyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        historyList.addItemDecoration(
                new ItemSpacingDecoration(DensityUtils.dpToPx(this, 10f), false, true));
        historyAdapter.setOnItemChildClickListener(this::onHistoryItemClick);
        historyList.setAdapter(historyAdapter);
        // The key is built from the current uid, so each account keeps its own history.
        String currentHistory = (String) SharedPreferenceUtils.get("search_history_" + AuthModel.get().getCurrentUid(), "");
        if (TextUtils.isEmpty(currentHistory)) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            // For example, the stored string "b,a" becomes the chips "b" and "a", in that order.
            String[] historyArray = currentHistory.split(",");
            historyItems.addAll(Arrays.asList(historyArray));
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void showResultFragment(String keyword) {
        // If the fragment is missing it is added first, then it is sent the query, and then the
        // container is shown.
        if (resultFragment == null) {
            addResultFragment();
        }
        resultFragment.search(keyword, 2);
        if (detailContainer.getVisibility() != View.VISIBLE) {
            detailContainer.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SearchUserActivity.class);
        intent.putExtra("key_type", type);
        context.startActivity(intent);
    }

    private void doSearch() {
        // Trimming means that a query made only of spaces counts as empty: it shows the toast and
        // returns to the history view.
        String keyword = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show("请输入搜索内容!");
            updateHistoryVisibility();
        } else {
            // The history is hidden and updated before the results are shown. Only a non-empty
            // keyword is ever recorded.
            historyContainer.setVisibility(View.GONE);
            addToHistory(keyword);
            KeyboardUtils.hideKeyboard(this, searchButton);
            showResultFragment(keyword);
        }
    }

    private void addToHistory(String keyword) {
        // A keyword that is already in the list is removed before it is inserted again, so it
        // appears only once. For example, with ["a","b","c"], searching "b" gives ["b","a","c"].
        for (String item : historyItems) {
            if (item.equals(keyword)) {
                historyItems.remove(keyword);
                break;
            }
        }
        historyItems.add(0, keyword);
        // The cap keeps at most 20 items. For example, adding a keyword to a full list of 20 gives
        // 21 items, and the oldest, at index 20, is dropped.
        while (historyItems.size() > 20) {
            historyItems.remove(20);
        }
        historyAdapter.notifyDataSetChanged();
    }

    private void hideResultFragment() {
        detailContainer.setVisibility(View.GONE);
        if (resultFragment != null) {
            // The fragment can be null before addResultFragment runs, so it is checked first.
            resultFragment.clearResults();
        }
    }

    private void clearHistory() {
        historyContainer.setVisibility(View.GONE);
        historyItems.clear();
        historyAdapter.notifyDataSetChanged();
        // An empty string is stored under the same key, so the next screen starts with no history.
        SharedPreferenceUtils.put("search_history_" + AuthModel.get().getCurrentUid(), "");
    }

    private void handleBack() {
        // When results are showing, back returns to the history view; the screen finishes only
        // when no results are visible.
        if (detailContainer.getVisibility() == View.VISIBLE) {
            updateHistoryVisibility();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_text:
                searchEdit.setText("");
                updateHistoryVisibility();
                break;
            case R.id.iv_back:
                handleBack();
                break;
            case R.id.tv_search: {
                doSearch();
            }
            break;
            case R.id.fl_clear_search_history:
                // The history is cleared only after the user confirms in the dialog.
                getDialogManager().showOkCancelDialog("确定清空搜索记录吗？",
                        "清空", "手滑了", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOk() {
                                clearHistory();
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * The subscriber runs on the main thread, so it can touch views directly. It runs the current,
     * untrimmed query again, which refreshes the results after a CP bind or unbind; the history is
     * not changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpMsgEvent(CpBindUnbindEvent event) {
        if (searchEdit != null && !TextUtils.isEmpty(searchEdit.getText())) {
            showResultFragment(searchEdit.getText().toString());
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user);
        initViews();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by container id rather than added a second time.
        if (savedInstanceState != null) {
            resultFragment = (SearchResultFragment) getSupportFragmentManager().findFragmentById(R.id.ll_search_detail);
        }
        if (resultFragment == null) {
            addResultFragment();
        }
        // The subscription registered here is removed in onDestroy.
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When the list is empty, nothing is written. Otherwise the items are joined with commas
        // and the trailing comma is removed; for example, ["b","a"] is stored as "b,a".
        if (historyItems.size() > 0) {
            StringBuilder history = new StringBuilder();
            for (String item : historyItems) {
                history.append(item).append(",");
            }
            if (history.length() > 0) {
                history.deleteCharAt(history.length() - 1);
                SharedPreferenceUtils.put("search_history_" + AuthModel.get().getCurrentUid(), history.toString());
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back behaves like the back icon. The method returns true for every key code, so no
        // key-down event reaches the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return true;
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
