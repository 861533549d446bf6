// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.module.list;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The messages of a chat page; each row's holder is the one registered for the message's attachment. */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private final Map<Class<? extends MsgViewHolderBase>, Integer> types = new HashMap<>();
    final Container container;

    MsgAdapter(RecyclerView recyclerView, List<IMMessage> data, Container container) {
        super(recyclerView, data);
        this.container = container;
        typeOf(TextHolder.class);
        typeOf(TipHolder.class);
    }

    private int typeOf(Class<? extends MsgViewHolderBase> holder) {
        Integer type = types.get(holder);
        if (type == null) {
            type = types.size() + 1;
            types.put(holder, type);
            addItemType(type, 0, holder);
        }
        return type;
    }

    @Override
    protected int getViewType(IMMessage item) {
        Class<? extends MsgViewHolderBase> holder = NimUIKitImpl.getViewHolder(item.getAttachment());
        if (holder == null) holder = item.getMsgType() == MsgTypeEnum.tip || item.getMsgType() == MsgTypeEnum.notification ? TipHolder.class : TextHolder.class;
        return typeOf(holder);
    }

    @Override
    protected String getItemKey(IMMessage item) {
        return item.getUuid();
    }

    public int indexOf(String uuid) {
        for (int i = 0; i < data.size(); i++) if (data.get(i).getUuid().equals(uuid)) return i;
        return -1;
    }

    List<IMMessage> snapshot() {
        return new ArrayList<>(data);
    }

    /** A message's text in a bubble on the sender's side. */
    public static class TextHolder extends MsgViewHolderBase {
        private TextView text;

        public TextHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected int getContentResId() {
            return 0;
        }

        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
            TextView v = new TextView(parent.getContext());
            int pad = ScreenUtil.dip2px(8);
            v.setPadding(pad, pad, pad, pad);
            return v;
        }

        @Override
        protected void inflateContentView() {
            text = (TextView) ((ViewGroup) contentContainer).getChildAt(0);
        }

        @Override
        protected void bindContentView() {
            // The text is set as typed. The UIKit's text holder also turns emoji codes into images
            // and makes links clickable.
            text.setText(message.getContent());
            // as the UIKit's text holder: dark on the received bubble, white on the sent one
            if (!isMiddleItem()) text.setTextColor(isReceivedMessage() ? android.graphics.Color.BLACK : android.graphics.Color.WHITE);
        }
    }

    /** A tip or notification, centred without a head. */
    public static class TipHolder extends TextHolder {
        public TipHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
            View v = super.createContentView(inflater, parent);
            ((TextView) v).setGravity(Gravity.CENTER);
            return v;
        }

        @Override
        protected boolean isMiddleItem() {
            return true;
        }
    }
}
