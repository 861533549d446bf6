/*
 * Dialog that lets the user pick the normal or the honour treasure box. The open window string is
 * kept in the arguments, so a recreated dialog still has it, and onViewCreated splits it into two
 * numbers. The honour option only gets a click listener when TimeUtils reports the current time
 * inside that window. A pick logs a statistic event that depends on whether AvRoomDataManager
 * reports a CP room, passes 0 for normal or 1 for honour to the listener, then dismisses. The
 * listener is held only in a field, so a recreated dialog dismisses without reporting until
 * setOnBoxChosenListener is called again.
 */
package com.pelmebex.moshen.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.coorchice.library.utils.LogUtils;
import com.pelmebex.core.UriProvider;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

/**
 * @Description: 选择普通or至尊宝箱弹窗
 */
public class ChooseTreasureBoxDialog extends DialogFragment implements View.OnClickListener {
    /**
     * 普通宝箱的布局
     */
    private ConstraintLayout normalBoxLayout;
    /**
     * 至尊宝箱的布局
     */
    private ConstraintLayout honourBoxLayout;
    /**
     * 宝箱的开启时间
     */
    private TextView openTimeText;
    /**
     * 至尊宝箱的开启文字
     */
    private  TextView honourOpenText;

    /**
     * 宝箱开启的时间
     */
    private String openTime;

    /**
     * The system recreates the dialog with this constructor; openTime then comes back from the
     * arguments.
     */
    public ChooseTreasureBoxDialog() {
    }

    /**
     * openTime is expected in the form onViewCreated parses: start and end joined by "-", e.g.
     * "20:00-22:00".
     */
    public ChooseTreasureBoxDialog(String openTime) {
        Bundle arguments = new Bundle();
        arguments.putString("openTime", openTime);
        setArguments(arguments);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_treasure_box_dialog, container);
        //去掉标题栏，背景透明
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null){
            getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            //设置窗口大小，居中
            DisplayMetrics dm=new DisplayMetrics();
            // The metrics are read but never used afterward; the layout itself is full width
            // (MATCH_PARENT) and wraps its content in height (WRAP_CONTENT).
            if (getActivity()==null ||
                    getActivity().getWindowManager()==null ||
                    dialog.getWindow()==null){
                return;
            }
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // This is set in onStart, once the dialog window exists and is shown, so the
            // full-width size and centring override the window's defaults.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        normalBoxLayout = view.findViewById(R.id.cl_box_normal);
        honourBoxLayout =view.findViewById(R.id.cl_box_honour);
        openTimeText = view.findViewById(R.id.tv_open_time);
        honourOpenText=view.findViewById(R.id.tv_open_honour);
        // requireArguments throws if the dialog was built with the no-argument constructor and
        // never given arguments.
        openTime = requireArguments().getString("openTime");

        //关闭选择宝箱的弹窗
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        //点击普通宝箱
        normalBoxLayout.setOnClickListener(this);
        //设置宝箱时间
        openTimeText.setText("限时 " + openTime);

        // Traced for "20:00-22:00": the start part "20:00" becomes 2000 and the end part "22:00"
        // becomes 2200. Without a "-", indexOf gives -1 and substring throws; any other non-digit
        // makes parseInt throw.
        String startTimeStr = openTime.substring(0, openTime.indexOf("-"));
        //开始时间 int 型
        int startTime = Integer.parseInt(startTimeStr.replace(":", ""));
        String endTimeStr = openTime.substring(openTime.indexOf("-") + 1);
        //结束时间 int 型
        int endTime = Integer.parseInt(endTimeStr.replace(":", ""));

        LogUtils.e("startTime" + startTime);
        LogUtils.e("endTime" + endTime);

        LogUtils.e("范围：" + TimeUtils.isCurrentTimeInRange(startTime, endTime));

        // The window is checked only once, when the view is made, so the enabled state and
        // listener don't change if the time leaves or enters the window while the dialog is open.
        honourOpenText.setEnabled(TimeUtils.isCurrentTimeInRange(startTime,endTime));
        //当前时间是至尊宝箱限定开启时间，才能点击
        if (TimeUtils.isCurrentTimeInRange(startTime,endTime)){
            honourBoxLayout.setOnClickListener(this);
        }

        //跳转到宝箱钥匙页
        view.findViewById(R.id.ll_get_key).setOnClickListener(this::openBoxKeyPage);

    }

    /**
     * 打开获取宝箱钥匙的网页弹窗
     * */
    private void openBoxKeyPage(View view) {
        DialogWebViewActivity.start(getContext(), UriProvider.getBoxKey());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close){
            this.dismiss();
        } else if (view.getId() == R.id.cl_box_normal){//如果点了普通宝箱
            // Without a listener, both the statistic event and the callback are skipped, but the
            // dialog still closes.
            if (boxChosenListener!=null){
                if(AvRoomDataManager.get().isCpRoom()){
                    StatisticManager.Instance().onEvent("cp_room_smashEgg_choose",
                            "开始砸金蛋-陪伴房");
                }else {
                    StatisticManager.Instance().onEvent("mp_room_smashEgg_choose",
                            "开始砸金蛋-多人房");
                }

                boxChosenListener.onBoxChosen(0);

            }
            this.dismiss();
        }else if (view.getId()==R.id.cl_box_honour){ //点了至尊宝箱
            if (boxChosenListener!=null){
                if(AvRoomDataManager.get().isCpRoom()){
                    StatisticManager.Instance().onEvent("cp_room_smashEgg_choose",
                            "开始砸至尊蛋-陪伴房");
                }else {
                    StatisticManager.Instance().onEvent("mp_room_smashEgg_choose",
                            "开始砸至尊蛋-多人房");
                }
                // Type 1 reaches here only when the honour layout got its listener in
                // onViewCreated.
                boxChosenListener.onBoxChosen(1);
            }
            this.dismiss();
        }
    }

    /**
     * 选择宝箱类型的监听器
     */
    public interface OnBoxChosenListener{
         /**
          * boxType is 0 for the normal box and 1 for the honour box, as onClick passes it.
          */
         void onBoxChosen(int boxType);
    }

    private OnBoxChosenListener boxChosenListener;

    public void setOnBoxChosenListener(OnBoxChosenListener listener){
        this.boxChosenListener = listener;
    }
}
