/*
 * A plain Dialog that inflates its layout in onCreate and binds views with ButterKnife against the
 * window's decor view. onViewClicked opens PatriarchModeActivity only for the tv_set_pm id and
 * dismisses for any view.
 */
package com.pelmebex.moshen.ui.patriarch;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pelmebex.moshen.R;

/**
 * Reminder that a patriarch (teen) mode exists: "set" opens the patriarch mode screen, the close
 * button only dismisses.
 */
public class PatriarchModeDialog extends Dialog {
    TextView tvSetPm;
    ImageView ivClose;

    public PatriarchModeDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_patriarch_mode);
        // Binding comes after setContentView, because only then does the decor view hold the
        // inflated layout.
        ButterKnife.bind(this, getWindow().getDecorView());
    }

    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_set_pm) {
            PatriarchModeActivity.launch(getContext());
        }
        // Runs for every id, after any launch, so a click always closes the dialog.
        dismiss();
    }
}
