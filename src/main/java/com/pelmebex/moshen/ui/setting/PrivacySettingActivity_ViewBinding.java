/*
 * ButterKnife binding for PrivacySettingActivity: the constructor finds the location, age and
 * match chat switches in the source view by id and assigns them to the activity's fields, failing
 * if any is missing. unbind nulls all three fields and the stored target.
 */
package com.pelmebex.moshen.ui.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.TutuSwitchView;

public class PrivacySettingActivity_ViewBinding implements Unbinder {

	private PrivacySettingActivity target;

	@UiThread
	public PrivacySettingActivity_ViewBinding(PrivacySettingActivity target, View source) {
		this.target = target;

		target.switchLocation = Utils.findRequiredViewAsType(source, R.id.switch_location, "field 'switchLocation'", TutuSwitchView.class);
		target.switchAge = Utils.findRequiredViewAsType(source, R.id.switch_age, "field 'switchAge'", TutuSwitchView.class);
		target.switchMatchChat = Utils.findRequiredViewAsType(source, R.id.switch_match_chat, "field 'switchMatchChat'", TutuSwitchView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		PrivacySettingActivity target = this.target;
		// Calling unbind twice throws, since the first call sets target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;
		target.switchLocation = null;
		target.switchAge = null;
		target.switchMatchChat = null;
	}
}
