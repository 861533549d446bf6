// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.module.input;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;
import com.netease.nim.uikit.business.ait.event.AitContactActionEvent;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.actions.ImageAction;
import com.netease.nim.uikit.business.session.event.ActiveEvent;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.api.model.team.AudioPartyOpenListener;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The input of a chat page: a text field (the first EditText in the page's root view, or a bar it adds at
 * the bottom), a send button and a "more" row with the session's actions. Voice input is not offered.
 */
public class InputPanel implements AitTextChangeListener {
    private Container container;
    private final View rootView;
    private final List<BaseAction> actions = new ArrayList<>();
    private EditText editText;
    private Button sendButton;
    private Button moreButton;
    private Button audioPartyButton;
    private LinearLayout actionsLayout;
    private SessionCustomization customization;
    private boolean chatEnabled = true;
    private String limitMessage;
    private boolean robotMode;
    private boolean disabled;
    private boolean recording;

    public InputPanel(Container container, View rootView, List<BaseAction> actions) {
        this.container = container;
        this.rootView = rootView;
        if (actions != null) this.actions.addAll(actions);
        build();
    }

    private void build() {
        Context context = rootView.getContext();
        editText = findEdit(rootView);
        if (editText == null) {
            LinearLayout panel = new LinearLayout(context);
            panel.setOrientation(LinearLayout.VERTICAL);
            LinearLayout bar = new LinearLayout(context);
            bar.setOrientation(LinearLayout.HORIZONTAL);
            editText = new EditText(context);
            sendButton = new Button(context);
            sendButton.setText("发送");
            moreButton = new Button(context);
            moreButton.setText("+");
            audioPartyButton = new Button(context);
            audioPartyButton.setText("派对");
            audioPartyButton.setVisibility(View.GONE);
            for (Button b : new Button[]{sendButton, moreButton, audioPartyButton}) {
                // as wide as their words: the field takes the free width
                b.setMinWidth(0);
                b.setMinimumWidth(0);
            }
            bar.addView(editText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(audioPartyButton);
            bar.addView(moreButton);
            bar.addView(sendButton);
            actionsLayout = new LinearLayout(context);
            actionsLayout.setOrientation(LinearLayout.HORIZONTAL);
            actionsLayout.setVisibility(View.GONE);
            panel.addView(bar);
            panel.addView(actionsLayout);
            ((ViewGroup) rootView).addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            sendButton.setOnClickListener(v -> onTextMessageSend());
            moreButton.setOnClickListener(v -> toggleActions());
            audioPartyButton.setOnClickListener(v -> {
                AudioPartyOpenListener l = NimUIKitImpl.getAudioPartyOpenListener(container.account);
                if (l != null) l.openAudioParty();
            });
        } else {
            editText.setOnEditorActionListener((v, actionId, event) -> {
                onTextMessageSend();
                return true;
            });
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (container.sessionType == SessionTypeEnum.Team) {
                    EventBus.getDefault().post(new AitContactActionEvent(s.toString()));
                }
            }
        });
        bindActions();
    }

    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    private void bindActions() {
        for (BaseAction a : actions) a.setContainer(container);
        if (actionsLayout == null) return;
        actionsLayout.removeAllViews();
        for (final BaseAction a : actions) {
            Button b = new Button(rootView.getContext());
            b.setCompoundDrawablesWithIntrinsicBounds(0, a.getIconResId(), 0, 0);
            b.setText(a.getTitleId());
            b.setOnClickListener(v -> a.onClick());
            actionsLayout.addView(b);
        }
    }

    private void toggleActions() {
        if (actionsLayout == null) return;
        boolean show = actionsLayout.getVisibility() != View.VISIBLE;
        actionsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) container.proxy.onInputPanelExpand();
    }

    private void onTextMessageSend() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text.trim()) || disabled) return;
        if (!chatEnabled) {
            if (!TextUtils.isEmpty(limitMessage)) Toast.makeText(rootView.getContext(), limitMessage, Toast.LENGTH_SHORT).show();
            return;
        }
        IMMessage message = MessageBuilder.createTextMessage(container.account, container.sessionType, text);
        if (container.proxy.sendMessage(message)) {
            editText.setText("");
            EventBus.getDefault().post(new ActiveEvent());
        }
    }

    public void sendCustomMessage(IMMessage message) {
        if (container.proxy.sendMessage(message)) EventBus.getDefault().post(new ActiveEvent());
    }

    public void reload(Container container, SessionCustomization customization) {
        this.container = container;
        setCustomization(customization);
        if (customization != null && customization.actions != null) {
            actions.clear();
            actions.addAll(customization.actions);
        }
        editText.setText("");
        bindActions();
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
    }

    /** enabled false: sending is refused with the given message (e.g. a chat level limit). */
    public void setLimitLevel(boolean enabled, String message) {
        this.chatEnabled = enabled;
        this.limitMessage = message;
    }

    public void setAudioPartyVisible(boolean visible) {
        if (audioPartyButton != null) audioPartyButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMoreCustom(int iconResId, int titleResId) {
        if (moreButton == null) return;
        moreButton.setText(titleResId);
        moreButton.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
    }

    public void addAitTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public int getEditSelectionStart() {
        return editText.getSelectionStart();
    }

    public void switchRobotMode(boolean robotMode) {
        this.robotMode = robotMode;
        if (moreButton != null) moreButton.setVisibility(robotMode ? View.GONE : View.VISIBLE);
    }

    /** A muted member: the input and its buttons stop working. */
    public void disableButtons() {
        disabled = true;
        editText.setEnabled(false);
        if (sendButton != null) sendButton.setEnabled(false);
        if (moreButton != null) moreButton.setEnabled(false);
    }

    /**
     * This is always false here, because nothing records. The UIKit panel reports true while a
     * voice message is being recorded.
     */
    public boolean isRecording() {
        return recording;
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.clearFocus();
    }

    /** Folds the actions row; true when something was open. */
    public boolean collapse(boolean immediately) {
        // The immediately argument is ignored, and the row folds at once. In the UIKit, this
        // argument decides whether the panels hide at once or after a delay.
        boolean open = actionsLayout != null && actionsLayout.getVisibility() == View.VISIBLE;
        if (open) actionsLayout.setVisibility(View.GONE);
        hideInputMethod();
        return open;
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        editText.getEditableText().insert(Math.min(start, editText.length()), content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        int end = Math.min(editText.length(), start + length);
        editText.getEditableText().replace(start, end, "");
    }

    /** A picked image becomes an image message of the session. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != ImageAction.REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        File file = copyToCache(data.getData());
        if (file != null) {
            sendCustomMessage(MessageBuilder.createImageMessage(container.account, container.sessionType, file, file.getName()));
        }
    }

    private File copyToCache(Uri uri) {
        Context context = rootView.getContext();
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        File out = new File(context.getCacheDir(), "nim_image_" + System.currentTimeMillis());
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    public void onPause() {
        hideInputMethod();
    }

    public void onDestroy() {
        actions.clear();
    }
}
