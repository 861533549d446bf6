/*
 * Developer settings screen that plays a sample animation and switches the backend environment.
 * Each radio button is tagged with an Env.EnvType, and the button whose tag matches the current
 * environment is pre-checked. When the user picks another button, the environment changes, the
 * user is logged out and the screen closes. The toast asks the user to restart the app.
 */
package com.pelmebex.moshen.ui.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelmebex.core.Env;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.image.ImageLoadKt;
import com.tencent.qgame.animplayer.AnimView;

public class LabActivity extends BaseActivity {

    private void onVapTestClick(View v) {
        AnimView animView = findViewById(R.id.anim_vap_test);
        ImageLoadKt.loadAnimFile(animView, "http://img.demo.example/mask_trunk_demo.mp4");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);

        findViewById(R.id.rb_vap_test).setOnClickListener(v -> onVapTestClick(v));

        // Tagging each button with its environment lets both the pre-check loop and the change
        // listener map a button to an environment without a switch on view ids.
        RadioGroup radioGroup = findViewById(R.id.radioGroup);
        ((RadioButton) findViewById(R.id.rb_release)).setTag(Env.EnvType.Release);
        ((RadioButton) findViewById(R.id.rb_staging)).setTag(Env.EnvType.Staging);
        ((RadioButton) findViewById(R.id.rb_debug)).setTag(Env.EnvType.Debug);

        Env.EnvType env = Env.getCurrentEnv();
        // Returning here skips attaching the listener, so the environment cannot be changed when
        // the current one is unknown.
        if (env == null) {
            toast("发生了一个错误，请找开发");
            return;
        }

        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View child = radioGroup.getChildAt(i);
            // Tags hold enum constants, so comparing by identity is enough to find the matching
            // button.
            if (child.getTag() == env) {
                radioGroup.check(child.getId());
                break;
            }
        }

        // The listener is attached only after the initial check, so selecting the current
        // environment programmatically does not trigger a switch and a logout.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Object tag = findViewById(checkedId).getTag();
                if (!(tag instanceof Env.EnvType)) {
                    toast("发生了一些错误，请找开发或者重新打开app");
                    return;
                }
                toast("请手动关闭APP重新打开！！");
                Env.changeEnv((Env.EnvType) tag);
                // The logout is started with an empty subscribe, and finish does not wait for it
                // to complete.
                AuthModel.get().logout().subscribe();
                finish();
            }
        });
    }
}
