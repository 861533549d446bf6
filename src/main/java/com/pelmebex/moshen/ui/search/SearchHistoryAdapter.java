/*
 * Binds search-history strings to chip items. Text of 15 or more characters is cut to its first 14
 * characters plus "...", and child clicks on the chip text are reported to whoever sets the
 * listener.
 */
package com.pelmebex.moshen.ui.search;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.moshen.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchHistoryAdapter(@Nullable List<String> data) {
        super(R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }

        // For example, a 20-character keyword is shown as its first 14 characters followed by
        // "...", which is 17 characters in total. An empty item leaves the row unbound and
        // registers no click listener.
        if (item.length() < 15) {
            helper.setText(R.id.tv_search_history, item);
        } else {
            String history = item.substring(0, 14) + "...";
            helper.setText(R.id.tv_search_history, history);
        }

        helper.addOnClickListener(R.id.tv_search_history);
    }
}
