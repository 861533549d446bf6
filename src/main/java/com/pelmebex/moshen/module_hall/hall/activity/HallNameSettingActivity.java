/*
 * Lets the user edit a hall's name, starting from the name passed in the Intent, and saves it
 * through HallNamePresenter. The presenter reports back through onNameUpdated, which closes the
 * screen, or onNameUpdateError, which keeps it open.
 */
package com.pelmebex.moshen.module_hall.hall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.hall.view.HallNameView;
import com.pelmebex.moshen.module_hall.hall.presenter.HallNamePresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

/**
 * Renames a hall (its owner's "hall name" right): the current name to edit, saved through the
 * presenter.
 */
@PresenterClass(HallNamePresenter.class)
public class HallNameSettingActivity extends BaseMvpActivity<HallNameView, HallNamePresenter> implements HallNameView {

    private EditText nameEdit;
    /**
     * Comes from the Intent; it is 0 if the extra is missing, and it is passed unchanged with
     * every save.
     */
    private long hallId;

    public static void start(Context context, String hallName, long hallId) {
        Intent intent = new Intent(context, HallNameSettingActivity.class);
        intent.putExtra("hallName", hallName);
        intent.putExtra("hallId", hallId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hall_name_setting);
        initWhiteTitleBar("厅名称");
        hallId = getIntent().getLongExtra("hallId", 0);
        nameEdit = findViewById(R.id.et_hall_name);
        String name = getIntent().getStringExtra("hallName");
        // Without a name extra the field starts empty; with one, the cursor is placed after its
        // last character so typing continues it.
        if (name != null) {
            nameEdit.setText(name);
            nameEdit.setSelection(name.length());
        }
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    private void save() {
        // Surrounding spaces are trimmed before both the empty check and the save, so the
        // presenter never gets leading or trailing spaces.
        String name = nameEdit.getText().toString().trim();
        // An empty or all-space name is rejected here and the presenter is not called.
        if (TextUtils.isEmpty(name)) {
            toast("厅名称不能为空");
            return;
        }
        getMvpPresenter().updateName(name, hallId);
    }

    @Override
    public void onNameUpdateError(String applyError) {
        // The presenter's message is shown and the screen stays open for another try.
        toast(applyError);
    }

    @Override
    public void onNameUpdated(String successMsg) {
        // The success message passed in is not shown; a fixed text is shown instead, and the
        // screen closes.
        toast("修改成功");
        finish();
    }
}
