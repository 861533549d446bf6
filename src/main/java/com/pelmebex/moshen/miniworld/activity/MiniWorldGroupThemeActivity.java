/*
 * Lets the user type a topic, or pull a random one, for the group chat whose id comes in the
 * "chatId" extra, then sends the trimmed text through MWThemePresenter.updateGroupChat. A text
 * watcher keeps the n/16 counter and the save button's enabled state in step with the input.
 * Random topics arrive in batches through showTopics; fillRandomTopic then takes one entry at a
 * time out of the stored list, so a new batch is requested only once that list is empty. Leaving
 * with non-blank text asks for confirmation first, and the presenter's hideLoading call closes the
 * screen.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmebex.core.miniworld.bean.TopicInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog.ConfirmDialogListener;
import com.pelmebex.moshen.miniworld.presenter.MWThemePresenter;
import com.pelmebex.moshen.base.view.TopicView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

/**
 * 编辑话题
 */
@PresenterClass(MWThemePresenter.class)
public class MiniWorldGroupThemeActivity extends BaseMvpActivity<TopicView, MWThemePresenter>
    implements TopicView {

  @BindView(R.id.et_theme_input)
  EditText etInput;
  @BindView(R.id.tv_theme_count)
  TextView tvCount;
  @BindView(R.id.tv_theme_save)
  TextView tvThemeSave;

  /**
   * Stays -1 when the "chatId" extra is missing; save() sends it unchanged.
   */
  private long chatId;
  private List<TopicInfo> topics;
  /**
   * Batch size for every loadTopicList call; nothing in this class changes it.
   */
  private int topicRequestCount = 10;

  public static void start(Context context, long id) {
    StatisticManager.Instance().onEvent("world-page-editing-topics", "世界客态页-群聊-编辑话题");
    Intent intent = new Intent(context, MiniWorldGroupThemeActivity.class);
    intent.putExtra("chatId", id);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_mini_world_group_theme);
    ButterKnife.bind(this);
    chatId = getIntent().getLongExtra("chatId", -1L);

    initTitleBar("聊天话题");
    // Starting state for an empty field: counter at zero and save disabled until the watcher sees
    // text.
    tvCount.setText("0/16");
    tvThemeSave.setEnabled(false);

    etInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only the display is capped: a 20-character entry still shows 16/16, and the toast
        // repeats on each edit while the length stays at 16 or more.
        if (s.length() >= 16) {
          toast("字数太多啦~");
          tvCount.setText("16/16");
        } else {
          tvCount.setText(s.length() + "/16");
        }
        // Any character enables save, even spaces; save() trims and rejects blank input.
        tvThemeSave.setEnabled(s.length() > 0);
      }
    });
  }

  @Override
  public void showTopics(List<TopicInfo> topics) {
    // Keeps the list itself, because fillRandomTopic removes entries from it; an empty batch is
    // stored but fills nothing.
    this.topics = topics;
    if (topics.size() > 0) {
      fillRandomTopic();
    }
  }

  private void fillRandomTopic() {
    int count = topics.size();
    if (count <= 0) {
      // An empty local list triggers another load; showTopics only calls back here for a
      // non-empty batch, so an empty server reply does not loop.
      getMvpPresenter().loadTopicList(topicRequestCount);
    } else {
      // Math.random() is in [0,1), so the index is in [0, count-1]; with count 3 and 0.7 it is
      // (int) 2.1 = 2.
      int index = (int) (Math.random() * count);
      // Removing the pick means repeated taps never repeat a topic within one batch; the list must
      // be mutable.
      TopicInfo topicInfo = topics.remove(index);
      // setText fires the watcher, so the counter and the save button update as if the user had
      // typed.
      etInput.setText(topicInfo.getTopic() + "");
    }
  }

  @Override
  public void showTopicError(String message) {
    toast(message);
  }

  @Override
  public void showToast(String message) {
    toast(message);
  }

  /**
   * Ends this screen instead of hiding a spinner.
   */
  @Override
  public void hideLoading() {
    finish();
  }

  @Override
  public void onBackPressed() {
    confirmExitIfUnsaved();
  }

  @Override
  protected void onLeftClickListener() {
    confirmExitIfUnsaved();
  }

  private void confirmExitIfUnsaved() {
    // Trimming lets whitespace-only input leave without the dialog.
    String content = etInput.getEditableText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      finish();
    } else {
      getDialogManager().showOkCancelDialog("聊天话题还未保存\n确认返回吗？", new ConfirmDialogListener() {
        @Override
        public void onOk() {
          finish();
        }

        @Override
        public void onCancel() {
          DialogHelper.handleCancel(this);
        }
      });
    }
  }

  @OnClick(R.id.tv_theme_random)
  void random() {
    // Uses the stored batch while it has entries; otherwise the answer arrives in showTopics,
    // which fills the field itself.
    if (topics != null && topics.size() != 0) {
      fillRandomTopic();
    } else {
      getMvpPresenter().loadTopicList(topicRequestCount);
    }
  }

  @OnClick(R.id.tv_theme_save)
  void save() {
    // The trimmed text is both what gets checked and what gets sent.
    String content = etInput.getEditableText().toString().trim();
    if (TextUtils.isEmpty(content)) {
      toast("话题不能为空");
      return;
    }
    getMvpPresenter().updateGroupChat(chatId, content);
  }
}
