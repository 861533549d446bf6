/*
 * Helpers for ranking rows: a rank badge drawable lookup and a short count label.
 */
package com.pelmebex.moshen.avroom.fragment;

import com.pelmebex.moshen.R;

import java.math.BigDecimal;

public class RankUtils {

    /**
     * Ranks 1 to 20 each map to their own badge; any other rank, including 0 and negatives,
     * returns 0, meaning there is no badge resource.
     */
    public static int getRankIconRes(int rank) {
        switch (rank) {
            case 1:
                return R.drawable.ic_rank_1;
            case 2:
                return R.drawable.ic_rank_2;
            case 3:
                return R.drawable.ic_rank_3;
            case 4:
                return R.drawable.ic_rank_4;
            case 5:
                return R.drawable.ic_rank_5;
            case 6:
                return R.drawable.ic_rank_6;
            case 7:
                return R.drawable.ic_rank_7;
            case 8:
                return R.drawable.ic_rank_8;
            case 9:
                return R.drawable.ic_rank_9;
            case 10:
                return R.drawable.ic_rank_10;
            case 11:
                return R.drawable.ic_rank_11;
            case 12:
                return R.drawable.ic_rank_12;
            case 13:
                return R.drawable.ic_rank_13;
            case 14:
                return R.drawable.ic_rank_14;
            case 15:
                return R.drawable.ic_rank_15;
            case 16:
                return R.drawable.ic_rank_16;
            case 17:
                return R.drawable.ic_rank_17;
            case 18:
                return R.drawable.ic_rank_18;
            case 19:
                return R.drawable.ic_rank_19;
            case 20:
                return R.drawable.ic_rank_20;
        }
        return 0;
    }

    public static String formatCount(int count) {
        // Counts of 10000 and up are divided by 10000, rounded half-up to one decimal and given
        // the 万 suffix. For example, 12345 becomes 1.2345, then 1.2, then "1.2万", and 10000 prints
        // "1.0万". Because rounding happens after dividing, 99999 gives "10.0万". Smaller counts
        // print as plain integers.
        if (count >= 10000) {
            BigDecimal bigDecimal = new BigDecimal(count / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP);
            double value = bigDecimal.doubleValue();
            return String.valueOf(value) + "万";
        } else {
            return String.valueOf(count);
        }
    }
}
