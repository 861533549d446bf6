/*
 * A full-screen, title-less activity shown as a level-up dialog. start packs a level name and an
 * experience flag into the launch intent. init reads them back into the data binding and wires the
 * close view to finish the activity.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.DialogLevelUpBinding;
import com.pelmebex.xchat_android_library.annotation.LayoutId;

@LayoutId(R.layout.dialog_level_up)
public class LevelUpDialog extends BaseBindingActivity<DialogLevelUpBinding> {

	public static void start(Context context, String levelName, boolean isExperience) {
		Intent intent = new Intent(context, LevelUpDialog.class);
		// NEW_TASK lets callers start this screen from a context that is not an activity, such as
		// an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("name", levelName);
		intent.putExtra("isExper", isExperience);
		context.startActivity(intent);
	}

	private void onCloseClicked(View view) {
		finish();
	}

	@Override
	protected void init() {
		mBinding.closeView.setOnClickListener(this::onCloseClicked);
		// Defaults to true when the extra is absent, so a bare launch shows the experience
		// variant.
		boolean isExp = getIntent().getBooleanExtra("isExper", true);
		mBinding.setLevelUpFlag(isExp);
		mBinding.nameView.setText(getIntent().getStringExtra("name"));
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The title feature and fullscreen flag are set before super.onCreate, since window
		// features must be requested before any content view is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
	}

}
