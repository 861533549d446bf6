/*
 * A bottom-sheet dialog with two sliders running from 0 to 100, one for music volume and one for
 * recording volume, each paired with a percent label. onCreate seeds both sliders and labels from
 * PlayerModel. After that, every slider change writes its value straight back to PlayerModel and
 * updates its label. The sheet cannot be hidden by dragging, has a fixed peek height and full
 * width, and does not dim the screen behind it.
 */
package com.pelmebex.moshen.music.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;

public class VolumeDialog extends BottomSheetDialog implements SeekBar.OnSeekBarChangeListener{

    /**
     * Kept for reading resources and checking for a navigation bar in onCreate.
     */
    private Context context;
    //音量控制器
    private SeekBar musicVolumeSeek,recordingVolumeSeek;
    //音量值
    private TextView musicVolumeNumber,recordingVolumeNumber;


    public VolumeDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice_seek);
        setCanceledOnTouchOutside(true);

        musicVolumeSeek = findViewById(R.id.music_voice_seek);
        musicVolumeSeek.setMax(100);
        // Seeded before the listener is set, so opening the dialog does not write this value back
        // to PlayerModel.
        musicVolumeSeek.setProgress(PlayerModel.get().getCurrentVolume());
        musicVolumeSeek.setOnSeekBarChangeListener(this);

        recordingVolumeSeek = findViewById(R.id.voice_seek);
        recordingVolumeSeek.setMax(100);
        recordingVolumeSeek.setProgress(PlayerModel.get().getCurrentRecordingVolume());
        recordingVolumeSeek.setOnSeekBarChangeListener(this);

        musicVolumeNumber = findViewById(R.id.music_voice_number);
        recordingVolumeNumber = findViewById(R.id.voice_number);
        musicVolumeNumber.setText(PlayerModel.get().getCurrentVolume() + "%");
        recordingVolumeNumber.setText(PlayerModel.get().getCurrentRecordingVolume() + "%");

        // The peek height is the dialog_gift_height dimension plus the navigation bar height when
        // a bar exists, or plus 0 otherwise. setHideable(false) stops the sheet from being dragged
        // away.
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (null != bottomSheet) {
            BottomSheetBehavior.from(bottomSheet).setHideable(false);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight((int) context.getResources().getDimension(R.dimen.dialog_gift_height)+
                    (DensityUtil.hasNavigationBar(context)?DensityUtil.getNavigationBarHeight(context):0));
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        getWindow().setDimAmount(0f);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any seek bar other than the music one is treated as the recording slider. Both labels
        // show the raw progress, so 45 becomes "45%".
        if(seekBar == musicVolumeSeek){
            PlayerModel.get().seekVolume(progress);
            musicVolumeNumber.setText(progress + "%");
        }else {
            PlayerModel.get().seekRecordingVolume(progress);
            recordingVolumeNumber.setText(progress + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
