/*
 * Renders a system notice whose attachment carries a JSON layout string, parsed with fastjson into
 * a title, a time and a list of styled content pieces. Title and time each go to their own
 * TextView through setupView and setupComponent, which apply text, color, size and an optional tap
 * action. The content pieces are joined into one spannable string for tvContent.
 * inflateContentView must run first so the three TextView fields are set before binding, and any
 * missing attachment, info or layout ends the bind with the views left as they were.
 */
package com.pelmebex.moshen.community.holder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pelmebex.core.community.attachment.DynamicSysAttachment;
import com.pelmebex.core.msg.sys.ErbanSysMsgComponent;
import com.pelmebex.core.msg.sys.ErbanSysMsgInfo;
import com.pelmebex.core.msg.sys.ErbanSysMsgLayout;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;
import java.util.Objects;

public class DynamicSysHolder extends MsgViewHolderBase {


    private ErbanSysMsgInfo erbanSysMsgInfo;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;

    public DynamicSysHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder only receives messages carrying a DynamicSysAttachment; any
        // other attachment type throws ClassCastException here.
        DynamicSysAttachment attachment = (DynamicSysAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        erbanSysMsgInfo = attachment.getErbanSysMsgInfo();
        if (erbanSysMsgInfo == null) {
            return;
        }
        String layout = erbanSysMsgInfo.getLayout();
        ErbanSysMsgLayout erbanSysMsgLayout = null;
        try {
            // A parse failure aborts the bind; a null or empty layout string leaves
            // erbanSysMsgLayout null, which also aborts the bind.
            erbanSysMsgLayout = JSON.parseObject(layout, ErbanSysMsgLayout.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (erbanSysMsgLayout == null) {
            return;
        }
        setupView(tvTitle, erbanSysMsgLayout.getTitle());
        setupView(tvTime, erbanSysMsgLayout.getTime());
        List<ErbanSysMsgComponent> contents = erbanSysMsgLayout.getContents();

        if (contents != null) {
            // Each piece appends its text, and the spans from start to the new length cover
            // exactly that text. Example: "Hi" in red, a break, then "Bob" bold give "Hi\r\nBob",
            // with red on 0–2 and bold on 4–7.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            for (final ErbanSysMsgComponent component : contents) {
                int start = builder.length();
                String text = component.getContent();
                // the literal text "/r/n" marks a line break
                if (Objects.equals(text, "/r/n")) {
                    builder.append("\r\n");
                    continue;
                }
                builder.append(text);
                // Color.parseColor throws IllegalArgumentException for an unrecognised string, and
                // unlike in setupComponent nothing catches it here.
                if (component.getFontColor() != null) {
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor(component.getFontColor())), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // A size of 0 or less keeps tvContent's own text size.
                if (component.getFontSize() > 0) {
                    builder.setSpan(new AbsoluteSizeSpan(DensityUtils.toPx(tvContent.getContext(), component.getFontSize() + 0.5f)), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Added for every piece, so a non-bold piece explicitly turns fake bold off;
                // updateMeasureState is empty, so bold affects drawing only, not measured width.
                builder.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateDrawState(TextPaint tp) {
                        tp.setFakeBoldText(component.isFontBold());
                    }

                    @Override
                    public void updateMeasureState(TextPaint p) {

                    }
                }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvContent.setText(builder);

        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.item_dynamic_sys;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = findViewById(R.id.tv_notice_label);
        tvTime = findViewById(R.id.tv_time_dynamic_is_pass);
        tvContent = findViewById(R.id.tv_content_dynamic_is_pass);
    }

    /**
     * Size is applied in sp, as TextView.setTextSize(float) does; a bad color string is logged and
     * the view keeps its previous color.
     */
    public void setupComponent(TextView view, String content, String color, float size, int type, int value) {
        view.setText(content);
        try {
            view.setTextColor(Color.parseColor(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.setTextSize(size);
        // A positive type makes the view tappable and hands type and value, as a string, to
        // ActionDispatcher; otherwise any earlier listener is removed so the view does not keep
        // another message's action.
        if (type > 0) {
            view.setOnClickListener(v -> {
                ActionDispatcher.dispatch(context, type, String.valueOf(value));
            });
        } else {
            view.setOnClickListener(null);
        }
    }

    public void setupView(TextView view, ErbanSysMsgComponent component) {
        if (component == null) {
            return;
        }
        setupComponent(view, component.getContent(), component.getFontColor(), component.getFontSize(), component.getRouterType(), component.getRouterValue());
    }
}
