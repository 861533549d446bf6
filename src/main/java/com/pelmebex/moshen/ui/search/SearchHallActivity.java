/*
 * Runs a search screen scoped to one hall: the user types a query, submits it from the keyboard or
 * the search button, and the results appear in a single SearchResultFragment page under a title
 * indicator. onCreate must call initViews before initTabs, because initTabs needs the indicator
 * and pager views that initViews looks up. Each search goes through performSearch, then
 * showSearchResult, then the fragment's search. Clearing the text, by deleting it or tapping the
 * clear icon, goes through onSearchCleared, which hides the detail container and empties the
 * fragment's list. The hall id read from the intent is passed into the fragment so that its invite
 * action targets that hall.
 */
package com.pelmebex.moshen.ui.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.home.adapter.LineTitleAdapter;
import com.pelmebex.moshen.pager.ViewPagerAdapter;
import com.pelmebex.moshen.ui.search.presenter.SearchPresenter;
import com.pelmebex.moshen.ui.search.view.SearchView;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(SearchPresenter.class)
public class SearchHallActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView, View.OnClickListener, LineTitleAdapter.OnItemClickListener {
    protected EditText searchEdit;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView clearButton;
    private LinearLayout detailContainer;
    /**
     * Set by initTabs. Because onCreate calls initTabs, it is normally non-null after onCreate,
     * but hideSearchDetail and showSearchResult still check it.
     */
    private SearchResultFragment resultFragment;
    private MagicIndicator indicator;
    private ViewPager viewPager;
    /**
     * Comes from the "hallId" intent extra, which defaults to 0 when missing, and is passed into
     * the result fragment's arguments for the invite request.
     */
    private long hallId;
    protected int type = 0;
    private int secondOperator=-1;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the clear icon and the results, so deleting the last character
            // has the same effect as tapping the clear icon.
            if (s.length() <= 0) {
                clearButton.setVisibility(View.GONE);
                onSearchCleared();
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private void onSearchCleared() {
        hideSearchDetail();
    }



    private void showSearchResult(String search) {
        // This null check covers the case where the fragment was never created; initTabs builds
        // the fragment and also attaches the indicator and pager.
        if (resultFragment == null) {
            initTabs();
        }
        // Both search screens pass 2 as the search type; the fragment forwards the type to its
        // presenter.
        resultFragment.search(search, 2);
        detailContainer.setVisibility(View.VISIBLE);
    }

    private void performSearch() {
        // The text is not trimmed here, so a query made only of spaces passes the empty check and
        // is sent as typed.
        String search = searchEdit.getText().toString();
        if (TextUtils.isEmpty(search)) {
            ToastUtils.show("请输入搜索内容!");
            onSearchCleared();
        } else {
            // The keyboard is hidden before the results are shown, so the list is not covered by
            // the keyboard.
            KeyboardUtils.hideKeyboard(SearchHallActivity.this, searchButton);
            showSearchResult(search);
        }
    }

    private void hideSearchDetail() {
        detailContainer.setVisibility(View.GONE);
        // If the fragment has not been created yet, only the container is hidden; there are no
        // results to clear.
        if (resultFragment == null) {
            return;
        }
        resultFragment.clearResults();
    }

    private void exitPage() {
        finish();
    }

    private void initTabs() {
        List<String> tabs = new ArrayList<>();
        tabs.add(getString(R.string.search_room_tab));
        tabs.add(getString(R.string.search_user_tab));

        List<Fragment> fragments = new ArrayList<>();
        // fromType 9 is the value for which SearchResultFragment.showInviteDialog opens the hall
        // invite dialog.
        resultFragment=SearchResultFragment.newHallInstance(hallId, 2, 9);

        fragments.add(resultFragment);

        // Tab taps come back to onItemClick, which moves the pager to the tapped position.
        LineTitleAdapter adapter = new LineTitleAdapter(this, tabs, 0);
        adapter.setOnItemClickListener(this);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(adapter);

        indicator.setNavigator(navigator);

        // Dividers are drawn only between the title views of the navigator, never before the first
        // or after the last.
        navigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, null);
        viewPager.setAdapter(viewPagerAdapter);

        // Binding keeps the indicator and the pager in step when the user swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }

    private void initViews() {
        // A missing "key_type" extra gives 0, a missing "hallId" extra gives 0, and a missing
        // "KEY_SECOND_OPERATOR" extra gives -1.
        type = getIntent().getIntExtra("key_type", 0);
        hallId=getIntent().getLongExtra("hallId",0);
        secondOperator=getIntent().getIntExtra("KEY_SECOND_OPERATOR",-1);

        searchEdit = findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(textWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search runs either on the IME search action or on a hardware Enter key
                // event. Returning true consumes that event; every other action falls through to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        // The clear icon starts hidden and is shown by the text watcher once the field holds text.
        clearButton.setVisibility(View.GONE);
        detailContainer = findViewById(R.id.ll_search_detail);
        indicator = findViewById(R.id.indicator);
        viewPager = findViewById(R.id.viewpager);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        toast(errorMsg);
    }


    @Override
    public void showHistory(List<RoomHistoryInfo> data) {
        if (null != data && data.size() > 0) {

        } else {

        }
    }

    @Override
    public void showSearchResults(List<SearchRoomInfo> results) {
    }

    @Override
    public void showClearHistoryError(String msg) {
        toast(msg);
    }


    @Override
    public void showHistoryError(String message) {

    }

    @Override
    public void onClearHistorySuccess() {

    }

    @Override
    public void onItemClick(int position) {
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear_text:
                // setText("") fires afterTextChanged, which already calls onSearchCleared, so the
                // call on the next line runs the same hide a second time.
                searchEdit.setText("");
                onSearchCleared();
                break;
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.tv_search: {
                performSearch();
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_hall);
        initViews();
        // initViews has to run first, because initTabs uses the indicator and viewPager fields
        // that initViews assigns.
        initTabs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. The method returns true for every key code, so no key-down
        // event reaches the superclass handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitPage();
        }
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
