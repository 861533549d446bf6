/*
 * Renders a hall notification in the chat list and, for join, invite and exit requests, lets the
 * user agree or reject. bindContentView fetches the message again by uuid and takes its
 * HallAttachment payload. It prefers the state saved in the local extension, picks the result row
 * or the button row through setMsgTypeView, and builds the title and body from a JSON layout. A
 * button press runs handleApply, which sends the decision and maps the server code to a final
 * type. If the holder still shows that message it redraws, and the new state is stored on the
 * message and through TeamUtils so later binds show the result.
 */
package com.pelmebex.moshen.module_hall.im.msgholder;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.coorchice.library.SuperTextView;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.event.HallInfoChangeEvent;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ApplyResult;
import com.pelmebex.core.module_hall.im.HallAttachment;
import com.pelmebex.core.module_hall.im.HallImMsgInfo;
import com.pelmebex.core.module_hall.im.bean.HallMsgComponent;
import com.pelmebex.core.module_hall.im.bean.HallMsgLayout;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.im.team.TeamUtils;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * 帮会通知
 */
public class HallMsgViewHolder extends MsgViewHolderBase {

    /**
     * Assigned in inflateContentView; bindContentView and the helpers use all of them, so that
     * lookup has to run before any bind.
     */
    private TextView tvTitle;
    private TextView tvContent;
    private ConstraintLayout clContainer;
    private TextView tvResult;
    private SuperTextView stvAgree;
    private SuperTextView stvReject;
    private View llOpLayout;
    private View llResultLayout;

    public HallMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_hall_msg_view_holder;
    }

    @Override
    protected void inflateContentView() {
        tvTitle = findViewById(R.id.tv_title);
        stvAgree = findViewById(R.id.stv_agree);
        stvReject = findViewById(R.id.stv_reject);
        llOpLayout = findViewById(R.id.ll_op_layout);
        tvContent = findViewById(R.id.tv_content);
        clContainer = findViewById(R.id.cl_container);
        llResultLayout = findViewById(R.id.ll_result_layout);
        tvResult = findViewById(R.id.tv_result);
    }

    private void handleApply(HallImMsgInfo hallImMsgInfo, int second, int tag) {
        // The holder is reused for other rows, so the message being answered is captured here; by
        // the time the response arrives the message field may point to a different message.
        final IMMessage target = message;
        HallModel.get().dealApply(hallImMsgInfo.getUrl(), tag)
                .subscribe(new BeanObserver<ApplyResult>() {
                    @Override
                    public void onErrorMsg(String errorMsg) {
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(ApplyResult beanInfo) {
                        // Any code other than out-of-date or already-handled is read as the
                        // decision taking effect, so the type follows the tag: 1 gives
                        // MSG_TYPE_HAS_AGREE, 0 gives MSG_TYPE_HAS_REJECT.
                        if (beanInfo.getCode() == ApplyResult.CODE_MSG_OUT_OF_DATE) {
                            //已过期
                            hallImMsgInfo.setType(HallImMsgInfo.MSG_TYPE_OUT_OF_DATE);
                        } else if (beanInfo.getCode() == ApplyResult.CODE_MSG_HAS_HANDLE) {
                            //已处理
                            hallImMsgInfo.setType(HallImMsgInfo.MSG_TYPE_HAS_HANDLE);
                        } else {
                            //已同意或已拒绝
                            hallImMsgInfo.setType(tag == 1 ? HallImMsgInfo.MSG_TYPE_HAS_AGREE : HallImMsgInfo.MSG_TYPE_HAS_REJECT);
                        }
                        // The row is redrawn only if this holder still shows the message that was
                        // acted on; otherwise the result would be painted over an unrelated row.
                        if (message != null && Objects.equals(message.getUuid(), target.getUuid())) {
                            setMsgTypeView(hallImMsgInfo, second);
                        }
                        // The final state is written to the captured message's local extension and
                        // through TeamUtils, and bindContentView reads that extension first on the
                        // next bind.
                        Map<String, Object> map = HallImMsgInfo.convertToMap(hallImMsgInfo);
                        target.setLocalExtension(map);
                        TeamUtils.updateMessageExtension(target.getUuid(), hallImMsgInfo);
                        // Only the result of a manager invite posts HallInfoChangeEvent, so
                        // subscribers can refresh hall info after the invite is accepted or
                        // rejected.
                        if (second == CustomAttachment.CUSTOM_MSG_SUB_HALL_MANAGER_INVITE) {
                            EventBus.getDefault().post(new HallInfoChangeEvent());
                        }
                    }
                });
    }

    /**
     * Called on each bind that reaches the pending state, replacing listeners left from a previous
     * message, so a click always answers the message currently shown.
     */
    private void handleClick(HallImMsgInfo hallImMsgInfo, int second) {
        stvAgree.setOnClickListener(view -> handleApply(hallImMsgInfo, second, 1));
        stvReject.setOnClickListener(view -> handleApply(hallImMsgInfo, second, 0));
    }

    /**
     * Any type other than the four final ones counts as pending: the result row is hidden and the
     * agree and reject buttons are shown and wired.
     */
    private void setMsgTypeView(HallImMsgInfo hallImMsgInfo, int second) {
        llResultLayout.setVisibility(View.VISIBLE);
        llOpLayout.setVisibility(View.GONE);
        // Agree and reject each get their own text color; out-of-date and already-handled share
        // one neutral color.
        if (hallImMsgInfo.getType() == HallImMsgInfo.MSG_TYPE_HAS_AGREE) {
            tvResult.setText("已同意");
            tvResult.setTextColor(Color.parseColor("#09BB07"));
        } else if (hallImMsgInfo.getType() == HallImMsgInfo.MSG_TYPE_HAS_REJECT) {
            tvResult.setText("已拒绝");
            tvResult.setTextColor(Color.parseColor("#FF3852"));
        } else if (hallImMsgInfo.getType() == HallImMsgInfo.MSG_TYPE_OUT_OF_DATE) {
            tvResult.setText("已过期");
            tvResult.setTextColor(Color.parseColor("#333333"));
        } else if (hallImMsgInfo.getType() == HallImMsgInfo.MSG_TYPE_HAS_HANDLE) {
            tvResult.setText("已处理");
            tvResult.setTextColor(Color.parseColor("#333333"));
        } else {
            llResultLayout.setVisibility(View.GONE);
            llOpLayout.setVisibility(View.VISIBLE);
            handleClick(hallImMsgInfo, second);
        }
    }

    private void updateMessageToLocal(HallImMsgInfo hallImMsgInfo) {
        TeamUtils.updateMessageExtension(message.getUuid(), hallImMsgInfo);
    }

    @Override
    protected void bindContentView() {
        // The container width scales with screen width against a 375-unit design width. On a 1080
        // px screen, 240 * 1080 / 375 = 691 px after integer division.
        clContainer.getLayoutParams().width = 240 * ScreenUtil.screenWidth / 375;
        // The row starts hidden and unclickable, so a reused row shows nothing old if any check
        // below returns early.
        clContainer.setVisibility(View.GONE);
        clContainer.setClickable(false);
        if (message == null) {
            return;
        }
        // The attachment is read from the message fetched again by uuid; if the message is
        // missing, the attachment has another type or the payload is absent, the row stays hidden.
        IMMessage imMessage = IMNetEaseManager.get().queryMessageByUuid(message.getUuid());
        if (imMessage == null || imMessage.getAttachment() == null) {
            return;
        }
        if (!(imMessage.getAttachment() instanceof HallAttachment)) {
            return;
        }
        HallAttachment hallAttachment = (HallAttachment) imMessage.getAttachment();
        HallImMsgInfo hallImMsgInfo = hallAttachment.getHallImMsgInfo();
        if (hallImMsgInfo == null) {
            return;
        }
        //本地扩展中保存了处理后的状态，优先使用
        if (message.getLocalExtension() != null) {
            // The map from the local extension replaces the attachment's info outright rather than
            // being merged into it.
            hallImMsgInfo = HallImMsgInfo.convertMapToObject(message.getLocalExtension());
        }
        Logger.e("infoType:" + hallImMsgInfo.getType());

        clContainer.setVisibility(View.VISIBLE);
        final HallImMsgInfo finalHallImMsgInfo = hallImMsgInfo;
        // A positive router type makes the whole card open its target through ActionDispatcher;
        // zero or less leaves the card unclickable, as set above.
        if (finalHallImMsgInfo.getRouterType() > 0) {
            final int routeType = finalHallImMsgInfo.getRouterType();
            final String routeValue = finalHallImMsgInfo.getRouterValue();
            clContainer.setClickable(true);
            clContainer.setOnClickListener(view -> ActionDispatcher.dispatch(context, routeType, routeValue));
        }
        // Reject is made visible again on every bind, because exit requests hide it and the view
        // may be reused for another kind of message.
        stvReject.setVisibility(View.VISIBLE);
        int second = hallAttachment.getSecond();
        // Join, invite and exit requests show state-dependent controls, and exit requests offer
        // only agree; notices and unknown subtypes show neither row.
        if (second == CustomAttachment.CUSTOM_MSG_SUB_HALL_APPLY_JOIN) {
            setMsgTypeView(hallImMsgInfo, second);
        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_HALL_MANAGER_INVITE) {
            setMsgTypeView(hallImMsgInfo, second);
        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_HALL_APPLY_EXIT) {
            setMsgTypeView(hallImMsgInfo, second);
            stvReject.setVisibility(View.GONE);
        } else if (second == CustomAttachment.CUSTOM_MSG_SUB_HALL_NOTICE) {
            llResultLayout.setVisibility(View.GONE);
            llOpLayout.setVisibility(View.GONE);
        } else {
            llResultLayout.setVisibility(View.GONE);
            llOpLayout.setVisibility(View.GONE);
        }

        // layout stays null when the layout string is empty or fastjson throws while parsing; then
        // both texts are cleared and no body is built.
        HallMsgLayout layout = null;
        try {
            String string = finalHallImMsgInfo.getLayout();
            if(!TextUtils.isEmpty(string)){
                layout = JSON.parseObject(string, HallMsgLayout.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (layout == null) {
            tvTitle.setText("");
            tvContent.setText("");
            return;
        }
        // A parsed layout without a title clears the title text.
        tvTitle.setText(layout.getTitle() != null ? layout.getTitle().getContent() : "");
        List<HallMsgComponent> contents = layout.getContents();
        if (contents == null) {
            return;
        }
        // Each component appends its text and gets spans over [start, builder.length()). A
        // component whose content equals the marker "/r/n" becomes a real line break with no
        // styling.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (HallMsgComponent component : contents) {
            int start = builder.length();
            String regex = "/r/n";
            String text = component.getContent();
            if (Objects.equals(text, regex)) {
                builder.append("\r\n");
            } else {
                builder.append(text);
                // A color string that Color.parseColor rejects is caught and logged, so that text
                // keeps the default color and the bind goes on.
                if (component.getFontColor() != null) {
                    try {
                        builder.setSpan(new ForegroundColorSpan(Color.parseColor(component.getFontColor())), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Font size is given in sp and converted to pixels with the content view's display
                // metrics at draw time. For example, 14 on a density-3 screen with the default
                // font scale draws at 42 px.
                if (component.getFontSize() > 0) {
                    builder.setSpan(new MetricAffectingSpan() {
                        @Override
                        public void updateMeasureState(TextPaint paint) {
                        }

                        @Override
                        public void updateDrawState(TextPaint paint) {
                            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, component.getFontSize(), tvContent.getContext().getResources().getDisplayMetrics()));
                        }
                    }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                }
                // The bold span is added to every text component; it turns fake bold on when
                // isFontBold is true and off otherwise.
                builder.setSpan(new MetricAffectingSpan() {
                    @Override
                    public void updateMeasureState(TextPaint paint) {
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        paint.setFakeBoldText(component.isFontBold());
                    }
                }, start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        tvContent.setText(builder);
    }



}
