/*
 * Voice match screen that ties the bottle view to the server list. onCreate creates the shared
 * audio player and wires the buttons to the same swipe path that finger swipes use. loadBottles
 * always fetches the first page of 20. The container reports each finished swipe through
 * onVoiceMatched, which sends likes and reloads from page zero when asked. The own-voice prompt
 * runs at most once per activity instance, after the first load answers, and onDestroy releases
 * the container before stopping the player.
 */
package com.pelmebex.moshen.audio;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.ButterKnife;

import com.opensource.svgaplayer.SVGAImageView;
import com.pelmebex.core.audio.AudioModel;
import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.player.AudioPlaybackController;
import com.pelmebex.moshen.audio.view.BottleContainer;
import com.pelmebex.moshen.audio.view.VoiceMatchListener;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.List;

/**
 * Voice match: other users' voices float by as bottles; swiping or the like / dislike buttons move
 * to the next one, a like is sent to the server. A user without a voice of their own is asked to
 * record one first.
 */
public class VoiceMatchActivity extends BaseActivity implements VoiceMatchListener {
    private static final int PAGE_SIZE = 20;
    /**
     * Request code for the recording screen opened from the own-voice prompt.
     */
    private static final int REQUEST_RECORD = 1;

    TitleBar titleBar;
    BottleContainer bottleContainer;
    FrameLayout flStatusParent;
    ImageView ivDontLike;
    ImageView ivLike;
    Group groupVoiceLayout;
    SVGAImageView svgaGroupVoiceLike;
    FrameLayout layoutMyVoiceEntrance;
    TextView tvMyVoiceEntrance;
    /**
     * Keeps the own-voice prompt to the first load; later reloads from onVoiceMatched skip it.
     */
    private boolean askedForOwnVoice;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VoiceMatchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_match);
        ButterKnife.bind(this);
        // The player is created before any bottle loads and is stopped in onDestroy.
        AudioPlaybackController.getInstance().createPlayer();
        initTitleBar("声音匹配");
        bottleContainer.setOpListener(this);
        // The buttons animate the top bottle away and so end in the same onVoiceMatched callback
        // as a finger swipe.
        ivLike.setOnClickListener(v -> bottleContainer.swipeAway(true));
        ivDontLike.setOnClickListener(v -> bottleContainer.swipeAway(false));
        layoutMyVoiceEntrance.setOnClickListener(v -> Navigator.openMySound(this));
        loadBottles();
    }

    /** Asks a user without a voice of their own to record one, once the first bottles' loading dialog has gone
     *  (the screen has one dialog at a time: asked before, the loading dialog took its place). */
    private void askForOwnVoice() {
        UserInfo me = UserModel.get().getCacheLoginUserInfo();
        // No prompt when no logged-in user is cached. The prompt shows only when the user's voice
        // is null or empty.
        if (me != null && TextUtils.isEmpty(me.getUserVoice())) {
            getDialogManager().showOkCancelDialog("先录一段自己的声音，让更多人听到你吧", true, new VoiceMatchDialogListener(this));
        }
    }

    private void loadBottles() {
        showMatchLoading(true);
        // Always page 0: each reload replaces the stack with the first 20 entries rather than
        // paging on.
        AudioModel.get().getVoiceMatchList(0, PAGE_SIZE)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<VoiceMatchInfo>>() {
                    @Override
                    public void accept(List<VoiceMatchInfo> list, String error) {
                        super.accept(list, error);
                        // Dismissed before the prompt, because the dialog manager shows one dialog
                        // at a time.
                        showMatchLoading(false);
                        if (!askedForOwnVoice) {
                            askedForOwnVoice = true;
                            askForOwnVoice();
                        }
                        if (error != null) {
                            toast(error);
                        }
                        // A null list, which an error can produce, is treated like an empty one:
                        // the status view replaces the bottle group. The container's old bottles
                        // are left in place but hidden.
                        boolean empty = list == null || list.isEmpty();
                        groupVoiceLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
                        flStatusParent.setVisibility(empty ? View.VISIBLE : View.GONE);
                        if (!empty) {
                            bottleContainer.setBottles(list);
                        }
                    }
                });
    }

    /** The user agreed to record a voice of their own. */
    void onRecordRequested() {
        Navigator.openRecordingVoiceForResult(this, REQUEST_RECORD, -1L);
    }

    @Override
    public void onVoiceMatched(VoiceMatchInfo info, boolean like, boolean shouldBack) {
        if (like) {
            // A like is sent with the value 1 for the current user and the bottle's id. The empty
            // observer ignores the outcome, so a failed like is not retried or shown.
            AudioModel.get().likeOrUnlikeVoice(AuthModel.get().getCurrentUid(), info.getId(), 1)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new DontWarnObserver<String>() {
                    });
        }
        if (shouldBack) {
            loadBottles();
        }
    }

    @Override
    public void showMatchLoading(boolean show) {
        if (show) {
            getDialogManager().showProgressDialog(this);
        } else {
            getDialogManager().dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // The container is released before the shared player stops, and both happen before super
        // tears down the activity.
        bottleContainer.release();
        AudioPlaybackController.getInstance().stopPlayer();
        super.onDestroy();
    }
}
