/*
 * Shows a lottery promotion item that reads nothing from its message. Tapping the text opens the
 * lottery activity page in a web view.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLottery extends MsgViewHolderBase implements View.OnClickListener {
    private TextView content;

    public MsgViewHolderLottery(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Nothing is read from the message, so every lottery item shows only what its layout defines.
     */
    @Override
    protected void bindContentView() {

    }

    @Override
    protected void inflateContentView() {
        content = findViewById(R.id.content);
        // The click listener is attached once at inflation, because the target page does not
        // depend on the bound message.
        content.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        CommonWebViewActivity.start(context, UriProvider.getLotteryActivityPage());
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_lottery;
    }
}
