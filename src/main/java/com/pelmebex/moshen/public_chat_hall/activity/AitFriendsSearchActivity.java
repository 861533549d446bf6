/*
 * Contact search screen for the Ait friends flow, started from PublicChatHallAitFriendsActivity. A
 * search can start from the keyboard's search or Enter action or from the search button. Either
 * path rejects empty input, hides the soft keyboard and calls searchContacts. The async result
 * passes through onSearchResult into showSearchResults, which wraps each SearchRoomInfo in an
 * unselected PublicChatHallSearchRoomInfo for the adapter. The activity is on EventBus from
 * onCreate to onDestroy, and a PublicChatHallCloseEvent makes it post PublicChatHallRefreshEvent
 * and finish. onClick and the text watcher read view fields that init assigns.
 */
package com.pelmebex.moshen.public_chat_hall.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.contacts.ContactModel;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.PublicChatHallSearchFriendsBinding;
import com.pelmebex.moshen.publicchat.event.PublicChatHallCloseEvent;
import com.pelmebex.moshen.publicchat.event.PublicChatHallRefreshEvent;
import com.pelmebex.moshen.public_chat_hall.adapter.AitFriendsSearchAdapter;
import com.pelmebex.moshen.public_chat_hall.bean.PublicChatHallSearchRoomInfo;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@LayoutId(R.layout.activity_public_chat_hall_search_friends)
public class AitFriendsSearchActivity extends BaseBindingActivity<PublicChatHallSearchFriendsBinding> {

    private RecyclerView recyclerView;
    private EditText searchEdit;
    private ImageView backButton;
    private TextView searchButton;
    private ImageView clearButton;
    private AitFriendsSearchAdapter adapter;

    /**
     * Only afterTextChanged acts: it shows the clear button exactly while the field holds text.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing through the clear button sets "" and lands here, which hides the button
            // again.
            if (TextUtils.isEmpty(s.toString())) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * result.getData() goes through an unchecked raw List cast, so its elements are taken as
     * SearchRoomInfo only when the loop reads them. On failure, the error's message is toasted
     * instead.
     */
    private void onSearchResult(ServiceResult result, Throwable error) throws Exception {
        if (error == null) {
            showSearchResults((List) result.getData());
        } else {
            toast(error.getMessage());
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, AitFriendsSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * A null or empty list empties the adapter and shows the no-data state. Otherwise each call
     * builds a fresh wrapper list with every item unselected, so marks from an earlier search are
     * not carried over.
     */
    public void showSearchResults(List<SearchRoomInfo> searchRoomInfoList) {
        if (searchRoomInfoList != null && searchRoomInfoList.size() > 0) {
            List<PublicChatHallSearchRoomInfo> publicChatHallSearchRoomInfoList = new ArrayList<>();
            PublicChatHallSearchRoomInfo info = null;
            for (SearchRoomInfo searchRoomInfo : searchRoomInfoList) {
                info = new PublicChatHallSearchRoomInfo();
                info.setSearchRoomInfo(searchRoomInfo);
                info.setSelected(false);
                publicChatHallSearchRoomInfoList.add(info);
            }

            // Clears any earlier no-data status before the new rows are shown.
            hideStatus();
            adapter.setNewData(publicChatHallSearchRoomInfoList);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setNewData(null);
            showNoData();
        }
    }

    /**
     * Runs on the main thread. The refresh event is picked up by
     * PublicChatHallAitFriendsActivity.handleSearchComplete, which confirms the selection there,
     * and then this screen closes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleSelected(PublicChatHallCloseEvent event) {
        EventBus.getDefault().post(new PublicChatHallRefreshEvent());
        finish();
    }

    @Override
    protected void init() {
        recyclerView = findViewById(R.id.recycler_view);
        searchEdit = findViewById(R.id.search_edit);

        searchEdit.addTextChangedListener(textWatcher);
        // Makes the soft keyboard show a search key, which the listener below handles.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Matches the IME search action or an Enter key event. event is null for plain IME
                // actions, hence the null check. Returning true consumes the action even when the
                // input was empty.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    String content = v.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtils.showToast("请输入搜索内容!");
                    } else {
                        // hide keyboard and then search contacts.
                        KeyboardUtils.hideSoftInput(AitFriendsSearchActivity.this, searchButton);
                        searchContacts(content);
                    }
                    return true;
                }
                return false;
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AitFriendsSearchAdapter(this);
        // The header is inflated without a parent and added before the adapter is attached to the
        // list.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        adapter.addHeaderView(view);
        recyclerView.setAdapter(adapter);

        backButton = findViewById(R.id.iv_back);
        // Back, search and clear all route to this activity's onClick. The clear button starts
        // hidden because the field starts empty.
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        clearButton = findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Compares against the ids of the bound views, so init must already have run.
        if (id == backButton.getId()) {
            finish();
        } else if (id == searchButton.getId()) {
            String searchString = searchEdit.getText().toString();
            if (TextUtils.isEmpty(searchString)) {
                ToastUtils.showToast("请输入搜索内容!");
            } else {
                // hide keyboard and then search contacts.
                KeyboardUtils.hideSoftInput(AitFriendsSearchActivity.this, searchButton);
                searchContacts(searchString);
            }
        } else if (id == clearButton.getId()) {
            // Setting empty text fires the watcher, which hides the clear button.
            searchEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers after super.onCreate. The matching unregister in onDestroy keeps the bus from
        // holding a destroyed activity.
        EventBus.getDefault().register(AitFriendsSearchActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(AitFriendsSearchActivity.this);
    }

    /**
     * The returned subscription is not kept, which is why the CheckResult lint is suppressed.
     * bindToLifecycle() ties the stream to this activity's lifecycle.
     */
    @SuppressLint("CheckResult")
    public void searchContacts(String key) {
        ContactModel.get().searchContacts(key)
                .compose(bindToLifecycle())
                .subscribe((result, error) -> onSearchResult(result, error));
    }
}
