/*
 * Prompt telling the user a noble rank is needed, with a button that opens the noble introduction
 * web page. The constructor stores the current level, the required noble id and a name. onCreate
 * shows a generic seat message when all three are empty, and otherwise a gift message naming both
 * the current and the required rank. Close only dismisses. Open starts the web page, adding the
 * noble id as a query when it is positive, then dismisses.
 */
package com.pelmebex.moshen.ui.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;

public class NobleOpenDialog extends AppCompatDialog implements View.OnClickListener {

    /**
     * Rank the user holds now, looked up by NobleUtil for the current-level line.
     */
    private int nobleLevel;
    /**
     * Rank the user would need; it picks the target name and the page query.
     */
    private int nobleId;
    /**
     * Only checked for emptiness when choosing between the seat and gift messages.
     */
    private String nobleName;
    private TextView titleView;
    private TextView firtLineView;
    private TextView secondLineView;

    public NobleOpenDialog(Context context, int nobleLevel, int nobleId, String nobleName) {
            // All three values are only read in onCreate and onClick, after the constructor has
            // stored them.
            super(context, R.style.ErbanUserInfoDialog);
            this.nobleLevel = nobleLevel;
            this.nobleId = nobleId;
            this.nobleName = nobleName;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_close://关闭
                    this.dismiss();
                    break;
                case R.id.btn_open_noble://开通贵族
                    // An id of 3 appends "?nobleId=3"; 0 or a negative id opens the intro page
                    // without a query.
                    String nobleUrl = nobleId <= 0 ? "" : "?nobleId=" + nobleId;
                    CommonWebViewActivity.start(getContext(), UriProvider.getNobleIntro() + nobleUrl);
                    this.dismiss();
                    break;
                default:
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(R.layout.fragment_dialog_open_noble);
            setCanceledOnTouchOutside(true);
            findViewById(R.id.btn_close).setOnClickListener(this);
            findViewById(R.id.btn_open_noble).setOnClickListener(this);

            titleView = findViewById(R.id.tv_title);
            firtLineView = findViewById(R.id.tv_first_line);
            secondLineView = findViewById(R.id.tv_second_line);
            /**未传入等级和名称时，提示开通贵族才可坐此座位*/
            if( nobleLevel == 0 && nobleId == 0 && TextUtils.isEmpty(nobleName)){
                titleView.setText("需开通贵族");
                firtLineView.setText("才可坐此座位");
                secondLineView.setText("·当前为平民·");
            }else{
                // If NobleUtil has no name for a level, a fixed default label is used instead, for
                // both the current and the required rank.
                String nowNobleName = TextUtils.isEmpty(NobleUtil.getNobleName(nobleLevel)) ? "平民" : NobleUtil.getNobleName(nobleLevel);
                String needToNobleName = TextUtils.isEmpty(NobleUtil.getNobleName(nobleId)) ? "贵族" : NobleUtil.getNobleName(nobleId);

                // The two rank names are filled into string resources as format arguments, and the
                // target line becomes the title.
                String currentLevel = getContext().getResources().getString(R.string.noble_current_level, nowNobleName);
                String targetLevel = getContext().getResources().getString(R.string.noble_need_level, needToNobleName);
                titleView.setText(targetLevel);
                firtLineView.setText("才可使用该礼物");
                secondLineView.setText(currentLevel);
            }
        }

}
