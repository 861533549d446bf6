/*
 * Renders a system message in the chat list from a JSON layout and lets the user act on it.
 * bindContentView finds the message's ErbanSysMsgInfo, preferring the copy kept in the stored
 * message's local extension. It parses the layout into title, time and styled content text. It
 * then shows the approve buttons, the rejoin button or a result line, chosen by attachment type
 * and stored state. onClick sends agree or reject through ApproveMsgModel, updates the result line
 * from the reply and records the new state through IMNetEaseManager; it also routes container and
 * rejoin taps. erbanSysMsgInfo is the state shared between binding and clicks.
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
import com.pelmebex.core.im.custom.bean.SysMsgAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.msg.sys.ApproveMsgInfo;
import com.pelmebex.core.msg.sys.ErbanSysMsgComponent;
import com.pelmebex.core.msg.sys.ErbanSysMsgInfo;
import com.pelmebex.core.msg.sys.ErbanSysMsgLayout;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.msg.ApproveMsgModel;
import com.pelmebex.moshen.miniworld.activity.MiniWorldGuestPageActivity;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One onClick serves the container, the rejoin text and both approval buttons, all registered in
 * inflateContentView.
 */
public class SysMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {
    private View container;

    private TextView title;
    private TextView timestamp;
    private TextView content;

    /**
     * Sends the approve request; one instance per holder, created in inflateContentView.
     */
    private ApproveMsgModel viewModel;
    private TextView approvalState;
    private RelativeLayout resultLayout;
    private RelativeLayout operationLayout;
    private TextView tvRejoinMW;
    private FrameLayout flRejoin;
    /**
     * Info of the message currently bound; replaced on each bind, read by onClick, and changed in
     * place by updateMessageToLocal.
     */
    private ErbanSysMsgInfo erbanSysMsgInfo;

    public SysMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // Checks whether this message already exists in local storage; a hit means its local
        // extension may carry a state recorded after an earlier approve or reject.
        IMMessage msg = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());

        SysMsgAttachment attachment;
        // Not stored yet: the bound message's attachment is the only source, so the message is
        // saved and its info copied into the local extension as a map.
        if (msg == null) {
            attachment = (SysMsgAttachment) message.getAttachment();
            IMNetEaseManager.get().saveMessageToLocal(message);

            erbanSysMsgInfo = attachment.getErbanSysMsgInfo();
            message.setLocalExtension(ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo));
            IMNetEaseManager.get().updateErbanSysMsgInfoMessage(message.getUuid(), erbanSysMsgInfo);
        } else {
            attachment = (SysMsgAttachment) msg.getAttachment();
            // Without an extension the attachment's original info is used; otherwise the extension
            // takes precedence over the attachment.
            if (msg.getLocalExtension() == null) {
                erbanSysMsgInfo = attachment.getErbanSysMsgInfo();
            } else {
                erbanSysMsgInfo = ErbanSysMsgInfo.convertMapToObject(msg.getLocalExtension());
            }
            // Both branches end by writing the chosen info back as a map in the local extension
            // and passing it to IMNetEaseManager under the same uuid.
            msg.setLocalExtension(ErbanSysMsgInfo.convertToMap(erbanSysMsgInfo));
            IMNetEaseManager.get().updateErbanSysMsgInfoMessage(msg.getUuid(), erbanSysMsgInfo);
        }

        String layoutJson = erbanSysMsgInfo.getLayout();
        ErbanSysMsgLayout erbanSysMsgLayout;
        // If the layout JSON cannot be parsed, the bind stops here: no text or visibility below is
        // changed, so the views keep whatever an earlier bind left in them.
        try {
            erbanSysMsgLayout = JSON.parseObject(layoutJson, ErbanSysMsgLayout.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        setupView(title, erbanSysMsgLayout.getTitle());
        setupView(timestamp, erbanSysMsgLayout.getTime());
        // Each component becomes one styled run of the content text; a null list leaves the
        // content view's text untouched.
        List<ErbanSysMsgComponent> contents = erbanSysMsgLayout.getContents();
        if (contents != null) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();

            for (final ErbanSysMsgComponent erbanSysMsgComponent : contents) {
                // start is read before appending so each span covers only this component: with
                // components "Hi" and "you", spans run 0–2 and then 2–5.
                int start = ssb.length();
                String content = erbanSysMsgComponent.getContent();
                // The literal marker "/r/n" stands for a line break; it is appended as CR LF and
                // gets no styling.
                if (Objects.equals(content, "/r/n")) {
                    ssb.append("\r\n");
                    continue;
                }

                ssb.append(content);
                if (erbanSysMsgComponent.getFontColor() != null) {
                    // A malformed color string leaves the text uncoloured.
                    try {
                        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(erbanSysMsgComponent.getFontColor())), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // Size goes through DensityUtils.dpToPx with 0.5 added, so a fontSize of 14 hands
                // 14.5 to it, unlike setupComponent, which passes the size straight to
                // setTextSize; zero or negative keeps the view's size.
                if (erbanSysMsgComponent.getFontSize() > 0) {
                    ssb.setSpan(new AbsoluteSizeSpan(DensityUtils.dpToPx(this.content.getContext(),
                            erbanSysMsgComponent.getFontSize() + 0.5f)), start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Applies bold per component at draw time through fake bold and leaves measurement
                // unchanged; each span captures its own component, so each run keeps its own flag.
                ssb.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setFakeBoldText(erbanSysMsgComponent.isFontBold());
                    }

                    @Override
                    public void updateMeasureState(TextPaint p) {

                    }
                }, start, ssb.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }

            content.setText(ssb);
        }
        // All three optional areas are hidden first because the holder is reused across messages;
        // the type checks below reopen only the one that fits.
        operationLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.GONE);
        flRejoin.setVisibility(View.GONE);
        // Only the attachment's first/second pair decides which area appears; any other pair shows
        // none of them.
        if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEADER_COMMON_SYSTEM_MSG) {
            if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SUB_TYPE_COMMON_SYSTEM_MSG_APPROVAL) {
                //申请入会消息
                operationLayout.setVisibility(View.VISIBLE);
            }
        } else if (attachment.getFirst() == CustomAttachment.CUSTOM_MSG_HEAD_SHIFT_OUT) {
            if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SHIFT_OUT) {
                //被迷你世界踢出消息
                flRejoin.setVisibility(View.VISIBLE);
            }
        }

        // Runs after the type checks so a recorded result overrides them: agree, refuse and
        // out-of-date each show the result line and hide the buttons, while any other state leaves
        // the layout as set above.
        switch (erbanSysMsgInfo.getState()) {
            case ErbanSysMsgInfo.STATE_AGREE:
                displayAgreedResult();
                break;
            case ErbanSysMsgInfo.STATE_REFUSED:
                displayRejectedResult();
                break;
            case ErbanSysMsgInfo.STATE_OUT_DATE:
                displayOutDateResult();
                break;
        }
    }

    /**
     * Finds the views and registers this holder as their click listener; bindContentView and
     * onClick use these fields, so this must have run first.
     */
    @Override
    protected void inflateContentView() {
        container = findViewById(R.id.ll_container);

        approvalState = findViewById(R.id.tv_result);
        resultLayout = findViewById(R.id.rl_result_layout);
        operationLayout = findViewById(R.id.rl_operators);
        tvRejoinMW = findViewById(R.id.tv_rejoin_mw);
        flRejoin = findViewById(R.id.fl_rejoin);

        title = findViewById(R.id.tv_title);
        timestamp = findViewById(R.id.tv_timestamp);
        content = findViewById(R.id.tv_content);
        viewModel = new ApproveMsgModel();
        container.setOnClickListener(this);
        tvRejoinMW.setOnClickListener(this);
        findViewById(R.id.btn_reject).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    /**
     * The ids looked up in inflateContentView must exist in this layout.
     */
    @Override
    protected int getContentResId() {
        return R.layout.layout_sys_msg_view_holder;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_agree: {
                // Info and uuid are captured before the request so the state written back on reply
                // belongs to the message that was clicked, even if the holder is rebound
                // meanwhile.
                final ErbanSysMsgInfo clickedInfo = erbanSysMsgInfo;
                final String clickedUuid = message.getUuid();
                // Agree passes 1 to approve; the callback gets either the reply data or a
                // throwable.
                viewModel.approve(clickedInfo.getUrl(), 1, clickedInfo.getParams()).subscribe((data, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        String tips = throwable.getMessage();
                        // Only a non-empty message that differs from RxHelper.ERROR_TIPS is
                        // toasted; an empty or generic one is just printed.
                        if (!TextUtils.isEmpty(tips) && !RxHelper.ERROR_TIPS.equals(tips)) {
                            ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        // An out-of-date or agreed status updates the view; any other status
                        // changes nothing on screen, yet it is still stored below.
                        if (data.getStatus() == ErbanSysMsgInfo.STATE_OUT_DATE) {
                            displayOutDateResult();
                        } else if (data.getStatus() == ErbanSysMsgInfo.STATE_AGREE) {
                            displayAgreedResult();
                        }
                        updateMessageToLocal(data, clickedInfo, clickedUuid);
                    }
                });
                break;
            }
            case R.id.btn_reject: {
                final ErbanSysMsgInfo clickedInfo = erbanSysMsgInfo;
                final String clickedUuid = message.getUuid();
                // Same flow as agree, with 0 passed and the refused state shown.
                viewModel.approve(clickedInfo.getUrl(), 0, clickedInfo.getParams()).subscribe((data, throwable) -> {
                    if (throwable != null) {
                        throwable.printStackTrace();
                        String tips = throwable.getMessage();
                        if (!TextUtils.isEmpty(tips) && !RxHelper.ERROR_TIPS.equals(tips)) {
                            ToastUtils.show(context, throwable.getMessage(), Toast.LENGTH_SHORT);
                        }
                    } else {
                        if (data.getStatus() == ErbanSysMsgInfo.STATE_OUT_DATE) {
                            displayOutDateResult();
                        } else if (data.getStatus() == ErbanSysMsgInfo.STATE_REFUSED) {
                            displayRejectedResult();
                        }
                        updateMessageToLocal(data, clickedInfo, clickedUuid);
                    }
                });
                break;
            }
            case R.id.ll_container:
                // A routerType of 0 means no tap target; otherwise the router value goes to
                // ActionDispatcher as a string.
                if (erbanSysMsgInfo.getRouterType() != 0) {
                    ActionDispatcher.dispatch(context, erbanSysMsgInfo.getRouterType(), String.valueOf(erbanSysMsgInfo.getRouterValue()));
                }
                break;
            case R.id.tv_rejoin_mw:
                // Opens the guest page of the world whose id is stored under "worldId" in the
                // params; a missing info, params map or id does nothing.
                if (erbanSysMsgInfo != null) {
                    Map<String, String> params = erbanSysMsgInfo.getParams();
                    if (params != null) {
                        final String worldId = params.get("worldId");
                        if (!TextUtils.isEmpty(worldId)) {
                            MiniWorldGuestPageActivity.start(context, worldId);
                        }
                    }
                }
        }
    }

    /**
     * Agreed form of the result line: agreed icon, green text, buttons hidden.
     */
    private void displayAgreedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);
        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_agreed, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_agreed);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.green_color_light));
    }

    private void displayRejectedResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);

        approvalState.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_state_rejected, 0, 0, 0);
        approvalState.setText(R.string.text_erban_sys_msg_state_rejected);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_ff6565));
    }

    /**
     * Out-of-date form shares the red text colour of the rejected form.
     */
    private void displayOutDateResult() {
        resultLayout.setVisibility(View.VISIBLE);
        operationLayout.setVisibility(View.GONE);

        approvalState.setText(R.string.text_erban_sys_msg_state_out_date);
        approvalState.setTextColor(ContextCompat.getColor(context, R.color.color_ff6565));
    }

    /**
     * fontSize is passed to setTextSize, so it is in sp. A null fontColor makes parseColor
     * throw; an invalid one keeps the view's colour. The click listener is only attached for a positive routerType, and a
     * recycled view may keep a listener from an earlier bind.
     */
    public void setupComponent(final TextView tv, String text, String fontColor, float fontSize, int routerType, final int routerValue) {
        tv.setText(text);
        try {
            tv.setTextColor(Color.parseColor(fontColor));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        tv.setTextSize(fontSize);
        if (routerType > 0) {
            // The listener captures this bind's routerType and routerValue.
            tv.setOnClickListener(view -> {
                ActionDispatcher.dispatch(context,
                        routerType,
                        String.valueOf(routerValue));
            });
        }
    }

    /**
     * A null component leaves the TextView with what it held before, which for a reused holder is
     * the previous message's text.
     */
    public void setupView(final TextView tv, ErbanSysMsgComponent component) {
        if (component != null) {
            setupComponent(tv, component.getContent(), component.getFontColor(), component.getFontSize(), component.getRouterType(), component.getRouterValue());
        }
    }

    /**
     * Stores the server's status on the info captured at click time and passes it to
     * IMNetEaseManager under that message's uuid; when the holder was not rebound this is the same
     * object as erbanSysMsgInfo, so later clicks see the new state.
     */
    private void updateMessageToLocal(ApproveMsgInfo data, ErbanSysMsgInfo info, String uuid) {
        info.setState(data.getStatus());
        IMNetEaseManager.get().updateErbanSysMsgInfoMessage(uuid, info);
    }
}
