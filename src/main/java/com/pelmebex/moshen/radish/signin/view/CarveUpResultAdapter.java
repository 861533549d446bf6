/*
 * Feeds a BetterMarqueeView with draw-result notices. Each DrawNoticeInfo becomes one line made of
 * an ID part, a gold part and an exclamation mark, with the gold part in the app colour and the
 * other parts in white. The marquee asks for the count, creates holders from item_carve_up_result
 * and binds each position into the holder's notice TextView.
 */
package com.pelmebex.moshen.radish.signin.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.marqueeview.BetterMarqueeView;

import java.util.List;

/**
 * 瓜分结果跑马灯通告
 */
public class CarveUpResultAdapter extends BetterMarqueeView.MarqueeAdapter<CarveUpResultAdapter.CarveUpResultHolder>{
    private List<DrawNoticeInfo> notices;
    private Context context;

    /**
     * Span objects are built once in the constructor and reused for every line that gets bound.
     */
    private ForegroundColorSpan idSpan;
    private ForegroundColorSpan goldSpan;
    private ForegroundColorSpan exclamationSpan;

    public CarveUpResultAdapter(Context context, List<DrawNoticeInfo> notices) {
        this.context = context;
        // The list is kept by reference, so getItemCount follows its current size.
        this.notices = notices;
        goldSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.appColor));
        idSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.white));
        exclamationSpan = new ForegroundColorSpan(ContextCompat.getColor(context,R.color.white));
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    @Override
    public void onBindViewHolder(CarveUpResultHolder holder, int i) {

        DrawNoticeInfo notice = notices.get(i);

        // A null entry returns early without setting text, so the holder keeps whatever it showed
        // before.
        if (notice == null) {
            return;
        }

        String id =  "ID" + notice.getErbanNo() + "瓜分";

        String gold =  notice.getGoldNum() + "钻石";

        // Span ranges come from the lengths of the pieces. Example: erbanNo 123 and goldNum 50
        // give id "ID123瓜分" (7 chars) and gold "50钻石" (4 chars). White then covers 0 to 7, the app
        // colour 7 to 11, and the "!" is white at 11 to 12.
        SpannableString spannableString = new SpannableString(id + gold + "!");

        spannableString.setSpan(idSpan,
                0,
                id.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(goldSpan,
                id.length(),
                gold.length() + id.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(exclamationSpan,
                gold.length() + id.length() ,
                gold.length() + id.length() + 1,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        holder.noticeText.setText(spannableString);

    }

    @Override
    public CarveUpResultHolder onCreateViewHolder(ViewGroup parent) {
        return new CarveUpResultHolder(LayoutInflater.from(context).inflate(R.layout.item_carve_up_result,parent,false));
    }

    class CarveUpResultHolder extends BetterMarqueeView.MarqueeViewHolder{
        TextView masterName;
        TextView apprenticeName;
        TextView noticeText;

        public CarveUpResultHolder(View itemView) {
            super(itemView);
            masterName = itemView.findViewById(R.id.tv_master_name);
            apprenticeName = itemView.findViewById(R.id.tv_apprentice_name);
            noticeText = itemView.findViewById(R.id.tv_notice);
        }
    }
}
