/*
 * View holder for the start-loading row; WrapperAdapter calls startAnim on bind and stopAnim on
 * detach.
 */
package com.pelmebex.moshen.base.list;

import android.view.View;

public class LoadingViewHolder extends BaseViewHolder {

    public LoadingViewHolder(View itemView) {
        super(itemView);
    }

    public void startAnim() {

    }

    public void stopAnim() {

    }
}
