/*
 * Displays an approval-style system message and lets the user agree or reject it. bindContentView
 * prefers the locally stored copy of the message, found by uuid, because its local extension holds
 * the approval state written after earlier clicks. It saves first-seen messages and mirrors the
 * ErbanSysMsgV2Info into the extension. It then parses the info's JSON layout into a title, a time
 * and a styled content span, and shows either the agree/reject buttons or a result line. onClick
 * reads the info field set by the last bind, sends approvals through ApproveMsgModel, and either
 * updates the views or only persists the new state, depending on whether the holder still shows
 * the clicked message.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.SysMsgV2Attachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.msg.sys.ApproveMsgInfo;
import com.pelmebex.core.msg.sys.ErbanSysMsgInfo;
import com.pelmebex.core.msg.sysv2.ErbanSysMsgV2Component;
import com.pelmebex.core.msg.sysv2.ErbanSysMsgV2Info;
import com.pelmebex.core.msg.sysv2.ErbanSysMsgV2Layout;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.msg.ApproveMsgModel;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Objects;

/**
 * 审批类系统消息V2
 */
public class SysMsgV2ViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private TextView title, timestamp, content, approvalState, tvRejoinMW;
    private ApproveMsgModel viewModel;
    /**
     * This is the info of the message last bound, shared by bindContentView and onClick; it is
     * null when a bind found no info, and then clicks are ignored.
     */
    private ErbanSysMsgV2Info erbanSysMsgV2Info;
    private RelativeLayout resultLayout, operationLayout;
    private View container;
    private FrameLayout flRejoin;

    public SysMsgV2ViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * 显示同意结果
     */
    private void displayAgreedResult() {
        // Each result display hides the agree/reject buttons and shows the result row, with its
        // own text and colour.
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_agreed, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_agreed);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.green_color_light));
    }

    /**
     * 显示过期结果
     */
    private void displayOutDateResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setText(R.string.text_erban_sys_msg_state_out_date);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_ff6565));
    }

    /**
     * 显示拒绝结果
     */
    private void displayRejectedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_rejected, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_rejected);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_ff6565));
    }

    /**
     * 更新本地message
     */
    private void updateMessageToLocal(ApproveMsgInfo info) {
        // This persists the state under the uuid of the message currently bound, so it must only
        // run while the holder still shows the message that was approved; the click callbacks
        // check this before calling it.
        erbanSysMsgV2Info.setState(info.getStatus());
        IMNetEaseManager.get().updateErbanSysMsgV2InfoMessage(message.getUuid(), erbanSysMsgV2Info);
    }

    @Override
    protected void bindContentView() {
        // The incoming message may be a fresh copy, so the stored copy is looked up to pick up any
        // approval state saved earlier.
        IMMessage localMessage = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        SysMsgV2Attachment attachment;

        // When no copy is stored, this is the first time the message is seen: it is saved, and its
        // attachment info becomes the initial local extension.
        if (localMessage == null) {
            attachment = (SysMsgV2Attachment) message.getAttachment();

            //只保存本地消息
            IMNetEaseManager.get().saveMessageToLocal(message);

            erbanSysMsgV2Info = attachment.getErbanSysMsgV2Info();
            // Without info the method returns before touching any view, so a recycled row keeps
            // whatever the previous bind showed.
            if (erbanSysMsgV2Info == null) {
                return;
            }
            message.setLocalExtension(ErbanSysMsgV2Info.convertToMap(erbanSysMsgV2Info));
            IMNetEaseManager.get().updateErbanSysMsgV2InfoMessage(message.getUuid(), erbanSysMsgV2Info);
        } else {
            attachment = (SysMsgV2Attachment) localMessage.getAttachment();

            // A stored extension wins over the attachment, because updateMessageToLocal writes the
            // changed state there and the attachment still holds the original state.
            if (localMessage.getLocalExtension() == null) {
                erbanSysMsgV2Info = attachment.getErbanSysMsgV2Info();
            } else {
                erbanSysMsgV2Info = ErbanSysMsgV2Info.convertMapToObject(localMessage.getLocalExtension());
            }
            if (erbanSysMsgV2Info == null) {
                return;
            }
            // The info is written back on every bind, keeping the extension and the stored info in
            // step.
            localMessage.setLocalExtension(ErbanSysMsgV2Info.convertToMap(erbanSysMsgV2Info));
            IMNetEaseManager.get().updateErbanSysMsgV2InfoMessage(localMessage.getUuid(), erbanSysMsgV2Info);
        }

        String layout = erbanSysMsgV2Info.getLayout();
        ErbanSysMsgV2Layout erbanSysMsgV2Layout;
        try {
            // The layout is a JSON string; if parsing fails the error is logged and the views stay
            // as they were.
            erbanSysMsgV2Layout = JSON.parseObject(layout, ErbanSysMsgV2Layout.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // A null title or time component leaves that TextView unchanged.
        setupView(title, erbanSysMsgV2Layout.getTitle());
        setupView(timestamp, erbanSysMsgV2Layout.getTime());

        List<ErbanSysMsgV2Component> erbanSysMsgV2Components = erbanSysMsgV2Layout.getContents();
        if (erbanSysMsgV2Components != null) {
            SpannableStringBuilder span = new SpannableStringBuilder();
            // Each component appends its text, then its styles cover only the range from start to
            // the new end of the span.
            for (ErbanSysMsgV2Component component : erbanSysMsgV2Components) {
                int start = span.length();
                String text = component.getContent();
                // The literal text /r/n stands for a real line break and gets no styling; for
                // example, the components A, /r/n and B give A, a CRLF, then B.
                if (Objects.equals(text, "/r/n")) {
                    span.append("\r\n");
                    continue;
                }
                span.append(text);

                //颜色
                if (component.getFontColor() != null) {
                    try {
                        span.setSpan(new ForegroundColorSpan(Color.parseColor(component.getFontColor())), start,
                                span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                //大小
                if (component.getFontSize() > 0)
                    span.setSpan(
                            new AbsoluteSizeSpan(
                                    DensityUtils.toPx(content.getContext(), component.getFontSize() + 0.5f)), start,
                            span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                //字体加粗
                span.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateDrawState(TextPaint p) {
                        p.setFakeBoldText(component.isFontBold());
                    }

                    @Override
                    public void updateMeasureState(TextPaint p) {
                    }
                }, start, span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            // When the layout has no contents list, setText is skipped and the content view keeps
            // its earlier text.
            content.setText(span);
        }

        // All three optional areas are hidden first because the holder is reused; the checks below
        // only turn on what this message needs.
        operationLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        flRejoin.setVisibility(View.GONE);
        // Agree/reject buttons appear only for the common system message V2 header with the
        // approval sub type.
        if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG_V2 && attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_V2_APPROVAL) {
            // 展示同意/拒绝操作
            operationLayout.setVisibility(View.VISIBLE);
        }
        // Agreed, refused and out-of-date states replace the buttons with a result line; any other
        // state keeps what was decided above.
        switch (erbanSysMsgV2Info.getState()) {
            case ErbanSysMsgInfo.STATE_AGREE:
                displayAgreedResult();
                break;
            case ErbanSysMsgInfo.STATE_REFUSED:
                displayRejectedResult();
                break;
            case ErbanSysMsgInfo.STATE_OUT_DATE:
                displayOutDateResult();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_view_holder;
    }

    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.ll_container);
        approvalState = (TextView) findViewById(R.id.tv_result);
        resultLayout = (RelativeLayout) findViewById(R.id.rl_result_layout);
        operationLayout = (RelativeLayout) findViewById(R.id.rl_operators);
        tvRejoinMW = (TextView) findViewById(R.id.tv_rejoin_mw);
        flRejoin = (FrameLayout) findViewById(R.id.fl_rejoin);
        title = (TextView) findViewById(R.id.tv_title);
        timestamp = (TextView) findViewById(R.id.tv_timestamp);
        content = (TextView) findViewById(R.id.tv_content);
        // One ApproveMsgModel is created per holder and reused across the messages it shows.
        viewModel = new ApproveMsgModel();

        // Listeners are registered once at inflate time; onClick tells the views apart by id and
        // reads the info from the latest bind.
        container.setOnClickListener(this);
        tvRejoinMW.setOnClickListener(this);
        findViewById(R.id.btn_reject).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (erbanSysMsgV2Info == null) {
            return;
        }
        // The message and info are captured at click time, because the holder may be rebound to
        // another message before the request finishes.
        final IMMessage clickedMessage = message;
        final ErbanSysMsgV2Info clickedInfo = erbanSysMsgV2Info;
        switch (view.getId()) {
            case R.id.ll_container:
                // Router type 0 means the container tap does nothing; any other value is handed to
                // ActionDispatcher with the router value.
                if (erbanSysMsgV2Info.getRouterType() == 0) { //不跳转
                    break;
                } else {
                    ActionDispatcher.dispatch(context, erbanSysMsgV2Info.getRouterType(),
                            erbanSysMsgV2Info.getRouterValue());
                }
                break;

            case R.id.btn_reject:
                // Reject sends 0 and agree sends 1 to the info's URL, along with the info's
                // params.
                viewModel.approve(erbanSysMsgV2Info.getUrl(), 0, erbanSysMsgV2Info.getParams())//拒绝
                        .subscribe((data, error) -> {
                            if (error != null) {
                                error.printStackTrace();
                                String message = error.getMessage();
                                // A toast is shown only for a non-empty error message that differs
                                // from RxHelper.ERROR_TIPS; every error is logged.
                                if (!TextUtils.isEmpty(message) && !RxHelper.ERROR_TIPS.equals(message)) {
                                    ToastUtils.show(context, error.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else if (!clickedMessage.getUuid().equals(message.getUuid())) {
                                clickedInfo.setState(data.getStatus());
                                IMNetEaseManager.get().updateErbanSysMsgV2InfoMessage(clickedMessage.getUuid(), clickedInfo);
                            } else {
                                // Only an out-of-date or refused status changes the views here;
                                // any returned status is still persisted below.
                                if (data.getStatus() == ErbanSysMsgInfo.STATE_OUT_DATE) {
                                    displayOutDateResult();
                                } else if (data.getStatus() == ErbanSysMsgInfo.STATE_REFUSED) {
                                    displayRejectedResult();
                                }
                                updateMessageToLocal(data);
                            }
                        });
                break;

            case R.id.btn_agree:
                viewModel.approve(erbanSysMsgV2Info.getUrl(), 1, erbanSysMsgV2Info.getParams())//同意
                        .subscribe((data, error) -> {
                            if (error != null) {
                                error.printStackTrace();
                                String message = error.getMessage();
                                if (!TextUtils.isEmpty(message) && !RxHelper.ERROR_TIPS.equals(message)) {
                                    ToastUtils.show(context, error.getMessage(), Toast.LENGTH_SHORT);
                                }
                            } else if (!clickedMessage.getUuid().equals(message.getUuid())) {
                                clickedInfo.setState(data.getStatus());
                                IMNetEaseManager.get().updateErbanSysMsgV2InfoMessage(clickedMessage.getUuid(), clickedInfo);
                            } else {
                                if (data.getStatus() == ErbanSysMsgInfo.STATE_OUT_DATE) {
                                    displayOutDateResult();
                                } else if (data.getStatus() == ErbanSysMsgInfo.STATE_AGREE) {
                                    displayAgreedResult();
                                }
                                updateMessageToLocal(data);
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * 设置Component
     */
    public void setupComponent(TextView textView, String text, String fontColor, float fontSize, int routerType,
                               String routerValue) {
        // This sets the text, colour and size of a single TextView, and makes it clickable when it
        // has a route.
        textView.setText(text);
        // Color.parseColor throws on a null colour; a malformed one keeps the view's colour.
        try {
            textView.setTextColor(Color.parseColor(fontColor));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // TextView.setTextSize(float) treats the size as sp, while the content span above converts
        // sizes with DensityUtils.toPx.
        textView.setTextSize(fontSize);
        // A click listener is attached only when routerType is positive; it dispatches the
        // component's router type and value.
        if (routerType > 0) {
            textView.setOnClickListener(v -> {
                ActionDispatcher.dispatch(context, routerType, routerValue);
            });
        }
    }

    /**
     * 设置View
     */
    public void setupView(TextView textView, ErbanSysMsgV2Component component) {
        // A null component leaves the TextView untouched.
        if (component != null) {
            setupComponent(textView, component.getContent(), component.getFontColor(), component.getFontSize(),
                    component.getRouterType(), component.getRouterValue());
        }
    }
}
