/*
 * Runs the search screen. When idle it shows three lists: the user's saved search terms, recently
 * entered rooms loaded through the presenter, and common search keywords. A typed search is
 * trimmed and moved to the front of the in-memory history. The hijack endpoint is then asked
 * first, and the room and user result tabs are filled only when it returns nothing usable or
 * fails. Tapping a common keyword runs a separate keyword search that shows matching rooms, or a
 * grid of recommended rooms when there are none. Search history lives in a per-user preference as
 * one comma-separated string, read in setupSearchHistory and written back in onDestroy.
 */
package com.pelmebex.moshen.ui.search;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.community.im.DynamicImMsg;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.relation.cp.CpBindUnbindEvent;
import com.pelmebex.core.room.bean.SearchHijackInfo;
import com.pelmebex.core.room.bean.SearchKeyInfo;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.moshen.home.adapter.LineTitleAdapter;
import com.pelmebex.moshen.pager.ViewPagerAdapter;
import com.pelmebex.moshen.ui.search.presenter.SearchPresenter;
import com.pelmebex.moshen.ui.search.view.SearchView;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@PresenterClass(SearchPresenter.class)
public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView, View.OnClickListener, LineTitleAdapter.OnItemClickListener {
    protected EditText etSearch;
    private View searchHistoryContainer;
    private RecyclerView searchHistoryList;
    private View clearSearchHistoryButton;
    private View roomHistoryContainer;
    private RecyclerView roomHistoryList;
    private View clearRoomHistoryButton;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView clearTextButton;
    private LinearLayout searchDetailContainer;
    private ViewPager viewPager;
    private MagicIndicator indicator;
    private View commonSearchContainer;
    private RecyclerView commonSearchList;
    private View commonSearchDetail;
    private RecyclerView commonSearchRoomList;
    private View commonSearchEmpty;
    private RecyclerView commonSearchEmptyList;
    /**
     * Saved search terms, newest first, kept at 20 entries or fewer by addToHistory. It is passed
     * to SearchHistoryAdapter, and every change made here is followed by notifyDataSetChanged.
     */
    private List<String> searchHistory = new ArrayList(20);
    private SearchHistoryAdapter searchHistoryAdapter;
    private RoomHistoryAdapter roomHistoryAdapter;
    private BaseQuickAdapter<SearchKeyInfo, BaseViewHolder> commonSearchAdapter;
    private CommonSearchEmptyAdapter emptyAdapter;
    private SearchAdapter searchAdapter;
    /**
     * Both result fragments are created in setupTabs, room type 1 and user type 2. They stay null
     * until then, which is why hideResultPages checks them.
     */
    private SearchResultFragment roomFragment;
    private SearchResultFragment userFragment;
    /**
     * Searches never run per keystroke. Non-empty text only reveals the clear button, while
     * emptying the box also returns the screen to its idle lists.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.length() <= 0) {
                SearchActivity.this.clearTextButton.setVisibility(View.GONE);
                SearchActivity.this.updateVisibility();
                return;
            }
            SearchActivity.this.clearTextButton.setVisibility(View.VISIBLE);
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        }
    };

    /**
     * Registered in onCreate and unregistered in onDestroy, so onCpMsgEvent only receives events
     * while the activity is alive.
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * Returns to the idle state: hides the result panels, then shows each idle section only if it
     * has data; 8 and 0 are View.GONE and View.VISIBLE. Example: no saved terms, three recent
     * rooms and no common keywords leaves only the room history visible.
     */
    private void updateVisibility() {
        hideResultPages();
        this.searchHistoryContainer.setVisibility((this.searchHistory == null || this.searchHistory.size() <= 0) ? 8 : 0);
        BaseQuickAdapter baseQuickAdapter = this.roomHistoryAdapter;
        if (baseQuickAdapter != null) {
            List data = baseQuickAdapter.getData();
            this.roomHistoryContainer.setVisibility(data.size() > 0 ? 0 : 8);
        } else {
            this.roomHistoryContainer.setVisibility(View.GONE);
        }
        baseQuickAdapter = this.commonSearchAdapter;
        if (baseQuickAdapter != null) {
            List data2 = baseQuickAdapter.getData();
            this.commonSearchContainer.setVisibility(data2.size() > 0 ? 0 : 8);
            return;
        }
        this.commonSearchContainer.setVisibility(View.GONE);
    }

    /**
     * Hides all three result panels and clears both fragments' results, so the tabs start empty
     * the next time the detail panel is shown.
     */
    private void hideResultPages() {
        this.searchDetailContainer.setVisibility(View.GONE);
        this.commonSearchDetail.setVisibility(View.GONE);
        this.commonSearchEmpty.setVisibility(View.GONE);
        SearchResultFragment searchResultFragment = this.roomFragment;
        if (searchResultFragment != null) {
            searchResultFragment.clearResults();
        }
        searchResultFragment = this.userFragment;
        if (searchResultFragment != null) {
            searchResultFragment.clearResults();
        }
    }

    /**
     * Titles and fragments are added in the same order, so indicator position 0 is the room page
     * and 1 the user page. Tab taps reach onItemClick, and ViewPagerHelper syncs swipes back to
     * the indicator. It needs indicator and viewPager from initViews, which is why onCreate calls
     * it second.
     */
    private void setupTabs() {
        List fragmentList = new ArrayList();
        List arrayList = new ArrayList();
        arrayList.add(getString(R.string.search_room_tab));
        arrayList.add(getString(R.string.search_user_tab));
        this.roomFragment = SearchResultFragment.newInstance(1);
        this.userFragment = SearchResultFragment.newInstance(2);
        fragmentList.add(this.roomFragment);
        fragmentList.add(this.userFragment);
        LineTitleAdapter lineTitleAdapter = new LineTitleAdapter(this, arrayList, 0);
        lineTitleAdapter.setOnItemClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(lineTitleAdapter);
        this.indicator.setNavigator(commonNavigator);
        commonNavigator.getTitleContainer().setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        this.viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), fragmentList, null));
        ViewPagerHelper.bind(this.indicator, this.viewPager);
    }

    /**
     * Looks up every view and wires the listeners before the three setup methods run, since those
     * fill the lists and containers found here. setupRoomHistory also starts the presenter's
     * history load, whose answer arrives later through showHistory or showHistoryError.
     */
    private void initViews() {
        this.indicator = (MagicIndicator) findViewById(R.id.indicator);
        this.viewPager = (ViewPager) findViewById(R.id.viewpager);
        this.commonSearchList = (RecyclerView) findViewById(R.id.rv_common_search);
        this.commonSearchContainer = findViewById(R.id.ll_search_common_container);
        this.commonSearchDetail = findViewById(R.id.ll_common_search_detail);
        this.commonSearchRoomList = (RecyclerView) findViewById(R.id.rv_common_search_room);
        this.commonSearchEmpty = findViewById(R.id.ll_common_search_empty);
        this.commonSearchEmptyList = (RecyclerView) findViewById(R.id.rv_common_search_empty);
        this.searchHistoryContainer = findViewById(R.id.cl_search_history_container);
        this.searchHistoryList = (RecyclerView) findViewById(R.id.rv_search_history);
        this.clearSearchHistoryButton = findViewById(R.id.fl_clear_search_history);
        this.clearSearchHistoryButton.setOnClickListener(this);
        this.roomHistoryContainer = findViewById(R.id.cl_room_history_container);
        this.roomHistoryList = (RecyclerView) findViewById(R.id.rv_room_history);
        this.clearRoomHistoryButton = findViewById(R.id.fl_clear_room_history);
        this.clearRoomHistoryButton.setOnClickListener(this);
        this.etSearch = (EditText) findViewById(R.id.search_edit);
        this.etSearch.addTextChangedListener(this.textWatcher);
        this.etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // The IME search action is set on the line above. onEditorAction also accepts a
        // hardware Enter key.
        this.etSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        this.backButton = (ImageView) findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(this);
        this.searchButton = (TextView) findViewById(R.id.tv_search);
        this.searchButton.setOnClickListener(this);
        this.searchButton.requestLayout();
        this.clearTextButton = (ImageView) findViewById(R.id.iv_clear_text);
        this.clearTextButton.setOnClickListener(this);
        // Starts hidden; textWatcher shows it once text is typed.
        this.clearTextButton.setVisibility(View.GONE);
        this.searchDetailContainer = (LinearLayout) findViewById(R.id.ll_search_detail);
        setupSearchHistory();
        setupRoomHistory();
        setupCommonSearch();
    }

    /**
     * Chips wrap across lines through the flexbox layout. The stored string is keyed by the
     * current uid, so each account keeps its own history. For example "a,b,c" becomes three chips
     * in that order, and an empty value hides the section.
     */
    private void setupSearchHistory() {
        this.searchHistoryAdapter = new SearchHistoryAdapter(this.searchHistory);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        this.searchHistoryList.setLayoutManager(flexboxLayoutManager);
        this.searchHistoryList.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dip2px(this, 12.0f), false, true));
        this.searchHistoryAdapter.setOnItemChildClickListener((adapter, view, i) -> onSearchHistoryClick(adapter, view, i));
        this.searchHistoryList.setAdapter(this.searchHistoryAdapter);
        // History is stored per user as a comma-separated list
        String str = (String) SharedPreferenceUtils.get("search_history_" + AuthModel.get().getCurrentUid(), "");
        if (TextUtils.isEmpty(str)) {
            this.searchHistoryContainer.setVisibility(View.GONE);
            return;
        }
        this.searchHistoryContainer.setVisibility(View.VISIBLE);
        // Arrays.asList returns a fixed-size view, so its items are copied into the mutable
        // searchHistory instead of replacing it, keeping the list the adapter was given.
        List asList = Arrays.asList(str.split(","));
        this.searchHistory.addAll(asList);
        this.searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Shows recently entered rooms in a horizontal row. The adapter starts with no data, and the
     * presenter's loadHistory fills it through showHistory.
     */
    private void setupRoomHistory() {
        this.roomHistoryAdapter = new RoomHistoryAdapter(null, this.context);
        this.roomHistoryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.roomHistoryList.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dip2px(this, 10.0f), false, true));
        this.roomHistoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                StatisticManager.Instance().onEvent("search_recent_enter_room", "最近进房记录");
                List data = baseQuickAdapter.getData();
                // Positions outside the current data are ignored.
                if (i >= 0 && i < data.size()) {
                    KeyboardUtils.hideSoftInput(SearchActivity.this, SearchActivity.this.searchButton);
                    RoomHistoryInfo roomHistoryInfo = (RoomHistoryInfo) data.get(i);
                    // A valid entry moves to the front, so tapping index 2 of [A,B,C] gives
                    // [C,A,B]. The room is opened whether or not the entry is valid.
                    if (roomHistoryInfo.isValid()) {
                        data.remove(i);
                        data.add(0, roomHistoryInfo);
                        SearchActivity.this.roomHistoryAdapter.setNewData(data);
                    }
                    StatisticManager.Instance().onEvent("search_intohistoryroom", "搜索_进入历史房间");
                    AVRoomActivity.startRoom(SearchActivity.this, roomHistoryInfo.getRoomUid());
                }
            }
        });
        this.roomHistoryList.setAdapter(this.roomHistoryAdapter);
        getMvpPresenter().loadHistory();
    }

    /**
     * The adapter reuses the history chip layout for common keywords. The keyword request is bound
     * to the activity lifecycle, so it is disposed when the screen ends. Results go to
     * onCommonSearchListLoaded, and a failure hides the section.
     */
    @SuppressLint({"CheckResult"})
    private void setupCommonSearch() {
        this.commonSearchAdapter = new BaseQuickAdapter<SearchKeyInfo, BaseViewHolder>(R.layout.item_search_history) {
            @Override
            protected void convert(@NonNull BaseViewHolder baseViewHolder, SearchKeyInfo searchKeyInfo) {
                if (!TextUtils.isEmpty(searchKeyInfo.getWord())) {
                    baseViewHolder.setText(R.id.tv_search_history, searchKeyInfo.getWord());
                }
            }
        };
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        this.commonSearchList.setLayoutManager(flexboxLayoutManager);
        this.commonSearchList.addItemDecoration(new ItemSpacingDecoration(DensityUtils.dip2px(this, 12.0f), false, true));
        this.commonSearchAdapter.setOnItemClickListener((adapter, view, i) -> onCommonSearchItemClick(adapter, view, i));
        this.commonSearchList.setAdapter(this.commonSearchAdapter);
        AvRoomModel.get().getCommonSearchList().compose(bindToLifecycle()).subscribe(list -> onCommonSearchListLoaded(list), throwable -> onCommonSearchListError(throwable));
    }

    /**
     * Creates SearchAdapter once, with searchType 3 (used only to pick its analytics event) and
     * actionType 0 (no row button). Later calls only swap in new data.
     */
    private void showCommonSearchResults(List<SearchRoomInfo> list) {
        this.commonSearchDetail.setVisibility(View.VISIBLE);
        if (this.searchAdapter == null) {
            this.searchAdapter = new SearchAdapter(this, 3, 0);
            this.commonSearchRoomList.setLayoutManager(new LinearLayoutManager(this));
            this.commonSearchRoomList.setAdapter(this.searchAdapter);
        }
        this.searchAdapter.setNewData(list);
    }

    /**
     * Recommendations are requested with the current room's uid as a string. Errors are swallowed,
     * so the empty panel keeps whatever the grid already held.
     */
    @SuppressLint({"CheckResult"})
    private void showEmptyRecommend() {
        this.commonSearchEmpty.setVisibility(View.VISIBLE);
        AvRoomModel.get().getRecommendRoomList(String.valueOf(AvRoomDataManager.get().getRoomUid())).compose(bindToLifecycle()).subscribe(list -> onRecommendRoomsLoaded(list), throwable -> {});
    }

    private void onCommonSearchListLoaded(List list) throws Exception {
        this.commonSearchAdapter.setNewData(list);
        // A null or empty keyword list hides the section.
        this.commonSearchContainer.setVisibility(CollectionUtils.isEmpty(list) ? 8 : 0);
    }

    private void onCommonSearchListError(Throwable th) throws Exception {
        this.commonSearchContainer.setVisibility(View.GONE);
    }

    /**
     * Skips the click when there is no item at that position. Otherwise it hides every idle
     * section and searches by the keyword's id rather than its word, while analytics records the
     * word.
     */
    private void onCommonSearchItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        SearchKeyInfo searchKeyInfo = this.commonSearchAdapter.getItem(i);
        if (searchKeyInfo != null) {
            hideResultPages();
            this.searchHistoryContainer.setVisibility(View.GONE);
            this.roomHistoryContainer.setVisibility(View.GONE);
            this.commonSearchContainer.setVisibility(View.GONE);
            loadCommonSearch(searchKeyInfo.getId());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("word", searchKeyInfo.getWord());
            StatisticManager.Instance().onEvent("allinsearch_entry_click", "搜索词条点击", hashMap);
        }
    }

    private void onRecommendRoomsLoaded(List list) throws Exception {
        // The two-column grid is built on first use only.
        if (this.emptyAdapter == null) {
            this.emptyAdapter = new CommonSearchEmptyAdapter();
            this.commonSearchEmptyList.setLayoutManager(new GridLayoutManager(this, 2));
            this.commonSearchEmptyList.setAdapter(this.emptyAdapter);
        }
        this.emptyAdapter.setNewData(list);
    }

    @SuppressLint({"CheckResult"})
    private void loadCommonSearch(String str) {
        AvRoomModel.get().commonSearch(str).compose(bindToLifecycle()).subscribe(list -> onCommonSearchResult(list), throwable -> onCommonSearchError(throwable));
    }

    private void onCommonSearchError(Throwable th) throws Exception {
        showEmptyRecommend();
    }

    /**
     * A null or empty result, like a failed request, shows the recommendation grid instead of a
     * list.
     */
    private void onCommonSearchResult(List list) throws Exception {
        if (CollectionUtils.isEmpty(list)) {
            showEmptyRecommend();
        } else {
            showCommonSearchResults(list);
        }
    }

    /**
     * Accepts the IME search action or an Enter key event. Returning true consumes it so the field
     * does not handle it again.
     */
    private boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            performSearch();
            return true;
        }
        return false;
    }

    /**
     * Puts the tapped term into the box and searches. performSearch then moves that term to the
     * front of the history.
     */
    private void onSearchHistoryClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        StatisticManager.Instance().onEvent("search_recent_search", "最近搜索记录");
        List data = baseQuickAdapter.getData();
        if (i >= 0 && i < data.size()) {
            String str = (String) data.get(i);
            this.etSearch.setText(str);
            performSearch();
        }
    }

    /**
     * Shared by the back icon and the hardware back key. While any result panel is visible, back
     * returns to the idle lists. Only from the idle state does it close the screen.
     */
    private void handleBack() {
        if (this.searchDetailContainer.getVisibility() == View.VISIBLE || this.commonSearchEmpty.getVisibility() == View.VISIBLE || this.commonSearchDetail.getVisibility() == View.VISIBLE) {
            updateVisibility();
        } else {
            finish();
        }
    }

    /**
     * Blank input after trimming shows a toast and resets to idle. Otherwise the idle sections and
     * keyword panels are hidden, and the term is recorded and the keyboard closed. The hijack
     * check then decides between opening a room, showing a prize dialog or filling the result
     * tabs.
     */
    private void performSearch() {
        String trim = this.etSearch.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            ToastUtils.show("请输入搜索内容!");
            updateVisibility();
            return;
        }
        this.searchHistoryContainer.setVisibility(View.GONE);
        this.roomHistoryContainer.setVisibility(View.GONE);
        this.commonSearchContainer.setVisibility(View.GONE);
        this.commonSearchDetail.setVisibility(View.GONE);
        this.commonSearchEmpty.setVisibility(View.GONE);
        addToHistory(trim);
        KeyboardUtils.hideSoftInput(this, this.searchButton);
        hijackSearch(trim);
    }

    /**
     * Removes an equal entry before inserting at the front. The loop breaks right after the
     * remove, so the foreach iterator is never advanced past a modification. Example: ["b","a"]
     * plus "a" becomes ["a","b"].
     */
    private void addToHistory(String str) {
        for (String str2 : this.searchHistory) {
            if (str2.equals(str)) {
                this.searchHistory.remove(str);
                break;
            }
        }
        this.searchHistory.add(0, str);
        // With 20 stored terms a new one makes 21, and the entry now at index 20, the oldest, is
        // dropped.
        while (this.searchHistory.size() > 20) {
            this.searchHistory.remove(20);
        }
        this.searchHistoryAdapter.notifyDataSetChanged();
    }

    /**
     * Sends the same keyword to both tabs, type 1 for rooms and type 2 for users, then reveals the
     * detail panel and logs the keyword.
     */
    private void showSearchResultPage(String str) {
        this.roomFragment.search(str, 1);
        this.userFragment.search(str, 2);
        if (this.searchDetailContainer.getVisibility() != View.VISIBLE) {
            this.searchDetailContainer.setVisibility(View.VISIBLE);
        }

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("search_key", str);
        StatisticManager.Instance().onEvent("search_input_click", "搜索框点击", hashMap);
    }


    @SuppressLint("CheckResult")
    private void hijackSearch(String searchKey) {
        // The search key is captured for both callbacks, so the original term still reaches
        // showSearchResultPage on a failure or a plain answer.
        AvRoomModel.get().hijackSearch(searchKey).compose(bindToLifecycle())
                .subscribe(hijackInfo -> onHijackResult(searchKey, hijackInfo), throwable -> onHijackError(searchKey, throwable));
    }

    private void onHijackError(String str, Throwable th) throws Exception {
        showSearchResultPage(str);
    }

    // A hijacked keyword either opens a room directly or shows a prize dialog
    private void onHijackResult(String str, SearchHijackInfo searchHijackInfo) throws Exception {
        // A null answer, or one with neither a room uid nor an award, falls back to the normal
        // result tabs.
        if (searchHijackInfo == null || (TextUtils.isEmpty(searchHijackInfo.getRoomUid()) && searchHijackInfo.getAwardVo() == null)) {
            showSearchResultPage(str);
            return;
        }
        long e = AccountUtil.parseLong(searchHijackInfo.getRoomUid());
        // A nonzero uid opens that room and closes the search screen. A uid parsed as 0 shows the
        // prize dialog instead, and the result tabs are not filled.
        if (e != 0) {
            AVRoomActivity.startRoom(this, e);
            finish();
            return;
        }
        SearchPrizeDialog.newInstance(searchHijackInfo.getAwardVo()).show(this);
    }

    @Override
    public void showSearchResults(List<SearchRoomInfo> list) {
    }

    /**
     * A failed history load simply hides the recent-rooms section.
     */
    @Override
    public void showHistoryError(String msg) {
        this.roomHistoryContainer.setVisibility(View.GONE);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    public void showClearHistoryError(String msg) {
        toast(msg);
    }

    /**
     * After the base setup, makes the status bar transparent and switches it to light mode.
     */
    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * Presenter callback for the recent-rooms load. A null or empty list hides the section,
     * otherwise the rooms replace the adapter data.
     */
    @Override
    public void showHistory(List<RoomHistoryInfo> data) {
        if (data == null || data.size() <= 0) {
            this.roomHistoryContainer.setVisibility(View.GONE);
            return;
        }
        this.roomHistoryContainer.setVisibility(View.VISIBLE);
        this.roomHistoryAdapter.setNewData(data);
    }

    @Override
    public void showErrorMessage(String msg) {
        toast(msg);
    }

    /**
     * Tab title taps move the pager to the same index.
     */
    @Override
    public void onItemClick(int position) {
        this.viewPager.setCurrentItem(position);
    }

    /**
     * Called after the presenter's clearHistory succeeds, which onOk in onClick requests.
     */
    @Override
    public void onClearHistorySuccess() {
        this.roomHistoryContainer.setVisibility(View.GONE);
    }

    /**
     * Both clear buttons ask for confirmation first. Room history is cleared through the
     * presenter, while search history is cleared locally by clearSearchHistory. The clear-text
     * icon empties the box and resets to idle, the search icon runs performSearch, and the back
     * icon goes through handleBack.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_clear_room_history) {
            getDialogManager().showOkCancelDialog("确定清空进房记录吗？", "清空", "手滑了", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    SearchActivity.this.getMvpPresenter().clearHistory();
                }

                @Override
                public void onCancel() {
                    DialogHelper.handleCancel(this);
                }
            });
        } else if (id == R.id.fl_clear_search_history) {
            getDialogManager().showOkCancelDialog("确定清空搜索记录吗？", "清空", "手滑了", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    SearchActivity.this.clearSearchHistory();
                }

                @Override
                public void onCancel() {
                    DialogHelper.handleCancel(this);
                }
            });
        } else if (id != R.id.iv_back) {
            if (id == R.id.iv_clear_text) {
                this.etSearch.setText("");
                updateVisibility();
            } else if (id == R.id.tv_search) {
                performSearch();
            }
        } else {
            handleBack();
        }
    }

    /**
     * Writes the empty value under the user's key right away. onDestroy skips writing when the
     * list is empty, so without this the old terms would load again next time.
     */
    private void clearSearchHistory() {
        this.searchHistoryContainer.setVisibility(View.GONE);
        this.searchHistory.clear();
        this.searchHistoryAdapter.notifyDataSetChanged();
        SharedPreferenceUtils.put("search_history_" + AuthModel.get().getCurrentUid(), "");
    }

    public static void handleDynamicMsg(Activity activity, DynamicImMsg dynamicImMsg) {
    }

    public static void handleActivityResult(Activity activity, int requestCode) {
    }

    /**
     * A CP bind or unbind reruns the hijack search for the current text, so the result tabs are
     * rebuilt. This path does not trim the text or add it to history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCpMsgEvent(CpBindUnbindEvent event) {
        if (this.etSearch != null && !TextUtils.isEmpty(this.etSearch.getText())) {
            hijackSearch(this.etSearch.getText().toString());
        }
    }

    /**
     * Views must exist before setupTabs, and the event bus is registered last.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_search);
        initViews();
        setupTabs();
        registerEventBus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Joins the terms with commas and drops the trailing one, so ["a","b"] is saved as "a,b".
        // Nothing is written for an empty list.
        if (this.searchHistory.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : this.searchHistory) {
                stringBuilder.append(str);
                stringBuilder.append(",");
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                SharedPreferenceUtils.put("search_history_" + AuthModel.get().getCurrentUid(), stringBuilder.toString());
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return true;
    }

    /**
     * Starts the search screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }
}
