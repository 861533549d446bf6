/*
 * Holds the current key and page number. search() sets the key from the edit box and loads page 1,
 * and the adapter's load-more asks for the next page. Both end in the subclass's load(key, page,
 * refresh), which must report back through onLoaded. A refresh replaces the list and a load-more
 * appends to it. A short page ends load-more, and a failed load-more rolls the page back so that
 * the same page is asked for again.
 */
package com.pelmebex.moshen.base;

import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;

import java.util.List;

/**
 * A search screen (the family search, the hall member search): the key in search_edit is searched on tv_search or
 * the keyboard's search key, an empty key refused, and the results listed in recycler_view page by page; a result
 * tapped is opened. Subclasses set the layout and title, then call {@link #initSearch}.
 */
public abstract class SearchListActivity<T> extends BaseActivity {

    protected static final int PAGE_SIZE = 20;
    private EditText searchEdit;
    private BaseQuickAdapter<T, BaseViewHolder> adapter;
    /**
     * The last key searched, kept so that load-more pages use it even after the box has been
     * edited.
     */
    private String key = "";
    private int page = 1;

    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /** Asks for one page of results for {@code key} and hands them to {@link #onLoaded}. */
    protected abstract void load(String key, int page, boolean refresh);

    protected abstract void open(T item);

    /** Shown when nothing matches. */
    protected abstract String emptyText();

    protected void initSearch() {
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = createAdapter();
        // position indexes the adapter's data, which holds every result loaded so far.
        adapter.setOnItemClickListener((a, view, position) -> open(adapter.getData().get(position)));
        adapter.setOnLoadMoreListener(() -> load(false), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void search() {
        String text = searchEdit.getText().toString().trim();
        // A blank or all-space entry only shows a toast; the key and the list stay as they were.
        if (TextUtils.isEmpty(text)) {
            toast("请输入搜索内容!");
            return;
        }
        KeyboardUtils.hideKeyboard(this, searchEdit);
        key = text;
        load(true);
    }

    private void load(boolean refresh) {
        // For example, after pages 1 and 2 a load-more asks for page 3, and a new search goes back
        // to 1.
        page = refresh ? 1 : page + 1;
        load(key, page, refresh);
    }

    protected void onLoaded(boolean refresh, List<T> items, Throwable throwable) {
        if (throwable != null) {
            toast(throwable.getMessage());
            // A failed refresh keeps the old list and page. A failed load-more undoes the
            // increment: after failing on page 3 the page is 2 again, and the next load-more
            // retries 3.
            if (!refresh) { page--; adapter.loadMoreFail(); }
            return;
        }
        if (refresh) {
            adapter.setNewData(items);
            // A null or empty first page shows the no-data status with emptyText; any results
            // clear the status.
            if (items == null || items.isEmpty()) showNoData(emptyText());
            else hideStatus();
        } else if (items != null) {
            adapter.addData(items);
        }
        // A page with fewer than PAGE_SIZE items counts as the last one. With PAGE_SIZE 20, a page
        // of 20 keeps load-more on, while 13, 0 or null ends it.
        if (items == null || items.size() < PAGE_SIZE) adapter.loadMoreEnd(true);
        else adapter.loadMoreComplete();
    }
}
