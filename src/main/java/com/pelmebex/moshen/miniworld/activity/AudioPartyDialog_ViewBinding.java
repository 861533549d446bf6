/*
 * Connects an AudioPartyDialog to its inflated layout. The constructor looks up four required
 * views by id into the dialog's fields. It also attaches debounced click listeners: taps on the
 * bottom bar go to clickButton and taps on the root frame go to dialogRootViewClick. unbind
 * reverses all of this and can succeed only once per binding.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class AudioPartyDialog_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the binding as already
     * cleared.
     */
    private AudioPartyDialog target;

    /**
     * The dialog has no fields for these two click targets, so they are kept here for unbind to
     * detach their listeners.
     */
    private View bottomLayout;
    private View rootLayout;

    @UiThread
    public AudioPartyDialog_ViewBinding(final AudioPartyDialog target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the view tree or the view has another
        // class, so a layout mismatch fails at bind time rather than as a later null.
        target.mBtnAudioParty = Utils.findRequiredViewAsType(view, R.id.tv_btn_audio_party, "field 'mBtnAudioParty'", TextView.class);
        target.mRvAudioParty = Utils.findRequiredViewAsType(view, R.id.rv_audio_party, "field 'mRvAudioParty'", RecyclerView.class);
        target.mSRLayout = Utils.findRequiredViewAsType(view, R.id.swipe_refresh, "field 'mSRLayout'", SwipeRefreshLayout.class);
        target.ivAudioPartyArrow = Utils.findRequiredViewAsType(view, R.id.iv_audio_party_arrow, "field 'ivAudioPartyArrow'", ImageView.class);

        bottomLayout = Utils.findRequiredView(view, R.id.ll_audio_party_bottom, "method 'clickButton'");
        bottomLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickButton();
            }
        });
        rootLayout = Utils.findRequiredView(view, R.id.fl_dialog_audio_party, "method 'dialogRootViewClick'");
        rootLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dialogRootViewClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AudioPartyDialog target = this.target;
        // A second unbind call throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnAudioParty = null;
        target.mRvAudioParty = null;
        target.mSRLayout = null;
        target.ivAudioPartyArrow = null;

        // Clearing the listeners stops the views from holding the dialog through the anonymous
        // listener classes.
        bottomLayout.setOnClickListener(null);
        bottomLayout = null;
        rootLayout.setOnClickListener(null);
        rootLayout = null;
    }
}
