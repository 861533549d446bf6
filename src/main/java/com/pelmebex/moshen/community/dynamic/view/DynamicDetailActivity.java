/*
 * Shows one community post with its comment thread, and lets the user like, share, report or
 * delete the post and write comments and replies. onCreate reads the post and world ids from the
 * Intent, builds a header view holding the post body above a paged comment list, and calls
 * loadComments to fetch the post detail and the first comment page; later pages follow a timestamp
 * cursor kept in commentCursor. One input bar serves three modes chosen by replyType (0 new
 * comment, 1 reply to a comment, 2 reply to a reply), with replyGroupPosition and replyTarget
 * recording the target until send. The local dynamicBean is updated after likes, comments, replies
 * and deletes, and finish posts it back over EventBus when a list position was supplied.
 */
package com.pelmebex.moshen.community.dynamic.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.utils.ErrorLog;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.Comment;
import com.pelmebex.core.community.bean.CommentResult;
import com.pelmebex.core.community.bean.DynamicMedia;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.comment.PopupParams;
import com.pelmebex.core.community.bean.comment.Reply;
import com.pelmebex.core.community.bean.comment.ReplyResult;
import com.pelmebex.core.community.dynamic.DynamicDetailModel;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.community.event.DynamicDetailFinishEvent;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.TextUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.community.dynamic.DynamicActionHelper;
import com.pelmebex.moshen.community.dynamic.DynamicContentText;
import com.pelmebex.moshen.community.dynamic.ImageSize;
import com.pelmebex.moshen.community.dynamic.MediaSizeCalculator;
import com.pelmebex.moshen.community.dynamic.adapter.CommentAdapter;
import com.pelmebex.moshen.community.matisse.MatisseItemConverter;
import com.pelmebex.moshen.community.photo.BigPhotoActivity;
import com.pelmebex.moshen.community.photo.DynamicImageAdapter;
import com.pelmebex.moshen.community.photo.PagerOption;
import com.pelmebex.moshen.community.widget.DynamicNickDetailWidget;
import com.pelmebex.moshen.community.widget.ExpandableTextView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;
import com.pelmebex.moshen.ui.login.BindPhoneActivity;
import com.pelmebex.moshen.ui.widget.DialogMenuItem;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.pelmebex.moshen.utils.TimeFormatter;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.LogUtil2;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.keyboard.KeyboardObserver;
import com.netease.nim.uikit.StatusBarUtil;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 动态详情
 */

public class DynamicDetailActivity extends BaseActivity implements IEmoticonSelectedListener {

    /**
     * Input mode read by onViewClicked when sending: 0 publishes a top-level comment, 1 replies to
     * the comment at replyGroupPosition, 2 replies to replyTarget. showCommentInput and
     * resetInputBar set it back to 0.
     */
    private int replyType;
    /**
     * Guards against overlapping comment-page requests. loadComments sets it before the request
     * and its callback clears it, so onRefresh and onLoadMoreComments return early while a page is
     * in flight.
     */
    private boolean loadingComments;
    /**
     * The header views from here on are looked up by initHeaderView in the separately inflated
     * header layout, not bound by ButterKnife, because they live inside the adapter's header
     * rather than the activity layout.
     */
    CircleImageView avatarView;
    ImageView headWearView;
    DynamicNickDetailWidget nickDetailView;
    TextView timeView;
    ImageView moreView;
    ExpandableTextView contentView;
    RecyclerView imageListView;
    TextView commentCountView;
    ConstraintLayout optionLayout;
    ImageView likeView;
    TextView likeCountView;
    ImageView commentView;
    ImageView shareView;
    TextView commentCountOptionView;
    TextView miniWorldFlagView;
    ConstraintLayout miniWorldLayout;
    TextView miniWorldNameView;
    @BindView(R.id.srl)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.rv_list_comment)
    RecyclerView rvListComment;
    private View headerView;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;
    @BindView(R.id.et_reply)
    EditText etReply;
    @BindView(R.id.emoji_container)
    EmoticonPickerView emoticonPickerView;
    /**
     * Set when a comment page comes back empty and cleared on refresh; while true,
     * onLoadMoreComments returns without scheduling a request.
     */
    private boolean noMoreComments;
    /**
     * Records whether the latest comment request failed; onLoadMoreComments checks it to show the
     * adapter's failure footer instead of asking again.
     */
    private boolean loadMoreFailed = false;
    private View headerDividerView;
    /**
     * Read from the Intent in onCreate; it falls back to 0 when the extra is absent, although
     * startFromSource refuses to launch with 0.
     */
    private long dynamicId;
    private long worldId;
    /**
     * Holds the loaded post; null until loadDynamicDetail succeeds, which is why most handlers
     * check it for null first.
     */
    private WorldDynamicBean dynamicBean;
    /**
     * Set after a successful delete so finish can tell the list that opened this screen that the
     * post is gone.
     */
    private boolean dynamicDeleted = false;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.ll_reply)
    LinearLayout llReply;
    /**
     * Adapter data index of the comment being replied to, or -1 when no target is set. The adapter
     * row is this index plus one, because the header view takes row 0.
     */
    private int replyGroupPosition = -1;
    /**
     * True from when a reply or comment box is opened until the next keyboard-hide handling, so
     * restoreCommentBar takes its delayed path instead of showing the action bar at once.
     */
    private boolean replyPending = false;
    private CommentAdapter commentAdapter;
    /**
     * Mirrors the keyboard visibility reported by KeyboardObserver; showCommentBar reads it to
     * avoid restoring the action bar while the keyboard is back up.
     */
    private boolean keyboardShown = false;

    /**
     * Cursor for the next comment page: null asks for the first page, and after each response it
     * holds String.valueOf(nextTimestamp).
     */
    private String commentCursor = null;

    /**
     * Merges a page of replies fetched by onLoadMoreReplies into the comment at groupPosition. The
     * remaining count and next timestamp are taken from the new page and its replies are appended,
     * so the comment keeps one growing list. The row notified is groupPosition + 1 because of the
     * header; for example the third comment (index 2) sits in adapter row 3.
     */
    public void appendReplies(ReplyResult result, int groupPosition) {
        Comment comment = commentAdapter.getCommentAt(groupPosition);
        if (comment == null) {
            return;
        }
        ReplyResult leftReply = comment.getReplyInfo();
        leftReply.setLeftCount(result.getLeftCount());
        leftReply.setNextTimestamp(result.getNextTimestamp());
        List<Reply> list = leftReply.getReplyList();
        if (!CollectionUtils.isEmpty(result.getReplyList())) {
            list.addAll(result.getReplyList());
        }
        commentAdapter.notifyItemChanged(groupPosition + 1);
        rvListComment.setHasFixedSize(true);
    }

    @Override
    public void finish() {
        // start and startWithKeyboard pass -1 here, so only startFromSource callers that supplied
        // a real position get the event. It is also sent when finish runs after a successful
        // delete, with dynamicDeleted true, and is skipped if the detail never loaded.
        int listPosition = getIntent().getIntExtra("extra_list_position", -1);
        if (listPosition >= 0 && dynamicBean != null) {
            //回写动态到列表
            EventBus.getDefault().post(
                new DynamicDetailFinishEvent(listPosition, dynamicBean, dynamicDeleted)
            );
        }
        super.finish();
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        // Binding must come first because initCommentList and initInputListeners use the bound
        // views.
        ButterKnife.bind(this);
        dynamicId = getIntent().getLongExtra("extra_dynamic_id", 0);
        worldId = getIntent().getLongExtra("extra_world_id", 0);
        initWhiteTitleBar("详情");
        // initCommentList creates commentAdapter and the header views, which the loadComments
        // callback and bindDynamicDetail depend on, so it has to run before the first load.
        initCommentList();
        initInputListeners();
        // The first load asks for both the post detail and the first comment page.
        loadComments(true, true);
        // When the caller asked for the keyboard, the comment input opens after a 200 ms timer on
        // the main thread; bindUntilEvent(DESTROY) drops the timer if the activity is destroyed
        // first.
        if (getIntent().getBooleanExtra("extra_need_keyboard", false)) {
            //打开评论输入框
            Single.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).
                compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSuccess(aLong -> showCommentInputDelayed(aLong)).subscribe();
        }

    }

    /**
     * Timer callback; the tick value is ignored, and showCommentInput still applies the login and
     * phone-binding checks.
     */
    private void showCommentInputDelayed(Long aLong) throws Exception {
        showCommentInput();
    }

    /**
     * Opens the detail without the keyboard and with list position -1, so no finish event is
     * posted back.
     */
    public static void start(Context context, long dynamicId, long worldId, int from) {
        startWithKeyboard(context, dynamicId, worldId, false, from);
    }

    /**
     * Rejects a zero id with a log entry and no navigation. The from code picks a statistics
     * label: values 1 through 6 each map to a named source and any other value keeps the default
     * label, so for example from = 2 records the personal-homepage label. The four extras read by
     * onCreate and finish are then put into the Intent.
     */
    public static void startFromSource(Context context, long dynamicId, long worldId, int listPosition, boolean needKeyboard, int from) {
        if (dynamicId == 0) {
            ErrorLog.log("-------------------------动态id为0------------------");
            return;
        }
        String fromDes = "其他";
        switch (from) {
            case 1:
                fromDes = "话题客态";
                break;
            case 2:
                fromDes = "个人主页";
                break;
            case 3:
                fromDes = "APP内分享";
                break;
            case 4:
                fromDes = "消息互动通知";
                break;
            case 5:
                fromDes = "linkedme";
                break;
            case 6:
                fromDes = "动态广场";
                break;
        }
        StatisticManager.Instance().onEvent("world_moments_details", "动态详情-区分-" + fromDes);
        Intent intent = new Intent(context, DynamicDetailActivity.class);
        intent.putExtra("extra_dynamic_id", dynamicId);
        intent.putExtra("extra_world_id", worldId);
        intent.putExtra("extra_need_keyboard", needKeyboard);
        intent.putExtra("extra_list_position", listPosition);
        context.startActivity(intent);
    }

    /**
     * Passes -1 as the list position, so screens opened this way never post a
     * DynamicDetailFinishEvent.
     */
    public static void startWithKeyboard(Context context, long dynamicId, long worldId, boolean needKeyboard, int from) {
        startFromSource(context, dynamicId, worldId, -1, needKeyboard, from);

    }

    /**
     * Returns before the detail loads. A negative count is clamped to 0 in the bean itself, and
     * the display is capped: 100000 or more shows "99999+", so 123456 becomes "99999+" while 99999
     * is shown as is. The header title gets the count in parentheses and the option bar gets the
     * bare number.
     */
    private void refreshCommentCount() {
        if (dynamicBean == null) {
            return;
        }
        new SpanTextBuilder();
        if (dynamicBean.getCommentCount() < 0) {
            dynamicBean.setCommentCount(0);
        }
        String num = String.valueOf(dynamicBean.getCommentCount());
        if (dynamicBean.getCommentCount() >= 100000) {
            num = "99999+";
        }
        String prefix="所有评论";
        String content=prefix+"("+num+")";
        commentCountView.setText(content);
        commentCountOptionView.setText(num);
    }

    private void onCommentItemClicked(BaseQuickAdapter adapter, View view, int i) {
        LogUtil2.debug("点击一级评论 position=" + i);
        startReplyToComment(i);
    }

    /**
     * Switches the input bar to comment-reply mode (replyType 1) for data index i, but only after
     * the login and phone checks pass. The action bar is made INVISIBLE, keeping its space, while
     * the reply bar is shown; replyPending lets the keyboard-hide handling restore the action bar
     * through the delayed path.
     */
    private void startReplyToComment(int i) {
        if (!checkCanComment()) {
            return;
        }
        replyType = 1;
        replyGroupPosition = i;
        optionLayout.setVisibility(View.INVISIBLE);
        llReply.setVisibility(View.VISIBLE);
        Comment comment = commentAdapter.getData().get(replyGroupPosition);
        etReply.setHint(String.format(getString(R.string.dy_reply_someone), comment.getNick()));
        etReply.requestFocus();
        replyPending = true;
        showIME(etReply);

    }

    private void onCommentChildClicked(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the comment's text view start a reply; other child views are ignored here.
        if (view.getId() == R.id.tv_content) {
            LogUtil2.debug("内容区域");
            startReplyToComment(position);
        }
    }

    /**
     * Builds type 1 popup params (a top-level comment) carrying the data index, the text to copy,
     * the id to delete and the owner's uid. Returning true consumes the long press; returning
     * false when no comment is found leaves it unconsumed.
     */
    private boolean onCommentLongClicked(BaseQuickAdapter adapter, View view, int position) {
        Comment comment = commentAdapter.getCommentAt(position);
        if (comment == null) {
            return false;
        }
        PopupParams params = new PopupParams();
        params.setType(1);
        params.setGroupPostion(position);
        params.setCopyContent(comment.getContent());
        params.setDeteleId(comment.getCommentId());
        params.setCommentOwnerUid(comment.getUid());
        showCommentPopup(view, params);
        return true;
    }

    private void onRefresh() {
        // A refresh during a running load is dropped; the spinner is still stopped by that
        // request's callback, which calls setRefreshing(false).
        if (loadingComments) {
            return;
        }
        loadComments(true, true);
    }

    /**
     * The detail request goes out before the loadingComments check, so a refresh always refetches
     * the post even if a comment page is already loading. A refresh also resets the cursor and
     * both end and failure flags so the first page is asked for.
     */
    private void loadComments(boolean refresh, boolean withDetail) {
        if (withDetail) {
            loadDynamicDetail();
        }
        if (loadingComments) {
            return;
        }
        loadingComments = true;
        if (refresh) {
            loadMoreFailed = false;
            noMoreComments = false;
            commentCursor = null;
        }
        // Pages hold 10 comments; a null cursor means the first page.
        DynamicDetailModel.get().getCommentList(dynamicId, commentCursor, 10)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new DontWarnObserver<CommentResult>() {
                @Override
                public void accept(CommentResult result, String err) {
                    super.accept(result, err);
                    refreshLayout.setRefreshing(false);
                    loadingComments = false;
                    if (err != null) {
                        loadMoreFailed = true;
                    } else {
                        loadMoreFailed = false;
                    }
                    List<Comment> commentList = null;
                    if (result != null) {
                        commentList = result.getCommentList();
                        // The cursor only advances when a result object came back; a failure with
                        // no result keeps the previous cursor.
                        commentCursor = String.valueOf(result.getNextTimestamp());
                    }
                    // A missing list is treated as an empty page, so the paths below never see
                    // null.
                    if(commentList==null){
                        commentList = new ArrayList<>();
                    }
                    if (refresh) {
                        commentAdapter.setNewData(commentList);
                        commentAdapter.disableLoadMoreIfNotFullPage(rvListComment);

                    } else {
                        commentAdapter.addData(commentList);
                    }
                    // Any empty page, including one caused by an error, marks the end so
                    // onLoadMoreComments stops asking.
                    if (CollectionUtils.isEmpty(commentList)) {
                        noMoreComments = true;
                    }
                    // The end footer appears only when the list already has items and this page
                    // added none; otherwise loadMoreComplete lets the adapter ask for more. An
                    // empty first page takes the loadMoreComplete branch, and the empty view below
                    // is shown instead.
                    if (!CollectionUtils.isEmpty(commentAdapter.getData()) && CollectionUtils.isEmpty(commentList)) {
                        commentAdapter.loadMoreEnd();
                    } else {
                        commentAdapter.loadMoreComplete();
                    }
                    headerDividerView.setVisibility(View.VISIBLE);
                    // With no comments at all, the header divider is hidden and a 260 dp tall
                    // empty view with an icon and tip text is set; setHeaderAndEmpty(true) keeps
                    // the post header visible above it. The -1 width is MATCH_PARENT.
                    if (commentAdapter.getData().isEmpty()) {
                        headerDividerView.setVisibility(View.INVISIBLE);
                        View inflate = getLayoutInflater().inflate(R.layout.dy_empty_dynamic_comment, null);
                        inflate.setLayoutParams(new ViewGroup.LayoutParams(-1, UIUtil.dip2px(context, 260.0)));
                        ImageView noDateImg = inflate.findViewById(R.id.no_data_icon);
                        noDateImg.setImageResource(R.drawable.icon_common_failure);
                        TextView emptyTipsText = inflate.findViewById(R.id.no_data_text);
                        emptyTipsText.setText(R.string.dy_empty_comment_tips);
                        commentAdapter.setEmptyView(inflate);
                    }
                }
            });
    }

    /**
     * Called by the adapter when the list scrolls near its end. The work is deferred 1000 ms on
     * the list. An empty list shows the end footer; after a failed request the failure footer is
     * shown without a new request, and only a refresh clears the failure flag.
     */
    private void onLoadMoreComments() {
        if (loadingComments || noMoreComments) {
            return;
        }
        LogUtil2.debug("onLoadMoreRequested...");

        rvListComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CollectionUtils.isEmpty(commentAdapter.getData())) {
                    commentAdapter.loadMoreEnd();
                    return;
                }
                if (!loadMoreFailed) {
                    LogUtil2.debug("请求加载更多接口");
                    loadComments(false, false);
                } else {
                    loadMoreFailed = true;
                    commentAdapter.loadMoreFail();
                }
            }
        }, 1000);
    }

    private void initCommentList() {
        // The header must be inflated before setHeaderView below uses it.
        initHeaderView();
        rvListComment.setLayoutManager(new LinearLayoutManager(context));
        commentAdapter = new CommentAdapter();
        commentAdapter.setHeaderAndEmpty(true);
        commentAdapter.setHeaderView(headerView);

        commentAdapter.setOnLoadMoreListener(() -> onLoadMoreComments(), rvListComment);
        commentAdapter.setOnItemClickListener((adapter, view, position) -> onCommentItemClicked(adapter, view, position));
        commentAdapter.setOnItemChildClickListener((adapter, view, position) -> onCommentChildClicked(adapter, view, position));
        commentAdapter.setOnItemChildLongClickListener((adapter, view, position) -> onCommentLongClicked(adapter, view, position));
        rvListComment.setAdapter(commentAdapter);
        commentAdapter.setReplyListener(new CommentAdapter.ReplyActionListener() {
            @Override
            public void onLoadMoreReplies(long commentId, long lastReplyId, int groupPosition) {
                DynamicDetailModel.get().getReplyList(dynamicId, commentId, 5, String.valueOf(lastReplyId))
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new DontWarnObserver<ReplyResult>() {
                        @Override
                        public void accept(ReplyResult result, String err) {
                            super.accept(result, err);
                            if (err != null) {
                                toast(err);
                                return;
                            }
                            appendReplies(result, groupPosition);
                        }
                    });
            }

            @Override
            public void onReplyLongClick(View view, int parentPosition, int position) {
                if (view.getId() == R.id.tv_content) {
                    Comment comment = commentAdapter.getCommentAt(parentPosition);
                    if (comment == null) {
                        return;
                    }
                    List<Reply> replyList = comment.getReplyList();
                    Reply reply = null;
                    if (position >= 0 && position < replyList.size()) {
                        reply = replyList.get(position);
                    }
                    if (reply == null) {
                        return;
                    }

                    PopupParams params = new PopupParams();
                    params.setType(2);
                    params.setGroupPostion(parentPosition);
                    params.setChildPosition(position);
                    params.setCopyContent(reply.getContent());
                    params.setCommentOwnerUid(reply.getUid());
                    params.setDeteleId(reply.getReplyId());
                    showCommentPopup(view, params);
                }
            }

            @Override
            public void onReplyClick(View view, int parentPosition, int childPosition) {
                LogUtil2.debug("groupPosition:" + parentPosition);
                LogUtil2.debug("childPosition:" + childPosition);
                Comment comment = commentAdapter.getCommentAt(parentPosition);
                if (comment == null) {
                    return;
                }
                replyTarget = comment.getItemReply(childPosition);
                if (replyTarget == null) {
                    return;
                }
                if (view.getId() == R.id.item_reply_constraintlayout ||
                    view.getId() == R.id.tv_content) {
                    if (UserModel.get().isMyseft(replyTarget.getUid())) {
                        return;
                    }
                    //点击二级评论的内容区域
                    if (checkCanComment()) {
                        replyType = 2;
                        replyGroupPosition = parentPosition;
                        optionLayout.setVisibility(View.INVISIBLE);
                        llReply.setVisibility(View.VISIBLE);
                        String name = replyTarget.getNick();
                        etReply.setHint(String.format(getString(R.string.dy_reply_someone), NickFormatter.format(name)));
                        etReply.requestFocus();
                        replyPending = true;
                        showIME(etReply);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(() -> onRefresh());
    }

    /**
     * The emoji picker is hidden whenever the keyboard appears. When the keyboard hides,
     * restoreCommentBar runs after 210 ms; since the emoji button shows the picker 200 ms after
     * hiding the keyboard, the picker is then normally visible and restoreCommentBar leaves the
     * input bar in place.
     */
    private void onKeyboardVisibilityChanged(boolean visible) {
        keyboardShown = visible;
        if (visible) {
            emoticonPickerView.setVisibility(View.GONE);
        } else {
            emoticonPickerView.postDelayed(() -> restoreCommentBar(), 210);
        }
    }

    /**
     * Second chance for restoring the action bar after a reply box closed: it is shown, and the
     * reply target index cleared, only if no new reply was started and the keyboard has not come
     * back during the 200 ms wait.
     */
    private void showCommentBar(Long aLong) throws Exception {
        if (!replyPending && !keyboardShown) {
            optionLayout.setVisibility(View.VISIBLE);
            replyGroupPosition = -1;
        }
    }

    /**
     * Acts only while the emoji picker is hidden. If a reply box was pending, the flag is cleared
     * and the action bar restore is deferred 200 ms through showCommentBar; otherwise the action
     * bar is shown at once and the target index reset. The flag ends up cleared on every path.
     */
    private void restoreCommentBar() {
        if (emoticonPickerView.getVisibility() == View.GONE) {
            if (replyPending) {
                replyPending = false;

                Single.timer(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).
                    compose(bindUntilEvent(ActivityEvent.DESTROY)).doOnSuccess(aLong -> showCommentBar(aLong)).subscribe();
                return;
            }
            optionLayout.setVisibility(View.VISIBLE);
            replyGroupPosition = -1;
        }
        replyPending = false;
    }

    private void onInputFocusChanged(View view, boolean b) {
        // Giving the input focus hides the emoji picker, so the keyboard and the picker are not
        // shown together.
        if (b) {
            hideEmoticonPicker();
        }
    }

    private void initInputListeners() {
        etReply.addTextChangedListener(new TextWatcher() {
            // changeStart and changeCount hold the range reported by onTextChanged, so
            // afterTextChanged converts only the newly inserted text into emoticon images.
            private int changeStart;
            private int changeCount;

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeStart = start;
                changeCount = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                MoonUtil.replaceEmoticons(context, editable, changeStart, changeCount);
                int editEnd = etReply.getSelectionEnd();
                // The watcher is removed while trimming so its own deletions do not re-enter
                // afterTextChanged, and added back afterwards.
                etReply.removeTextChangedListener(this);
                // Keeps the text at 500 characters or fewer by deleting the character before the
                // cursor repeatedly. For example, pasting 10 characters at the end of 495 gives
                // 505, so the last five are removed and the cursor moves back five; with the
                // cursor at 0 the loop stops and the text can stay longer.
                while (editable.toString().length() > 500 && editEnd > 0) {
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                etReply.setSelection(editEnd);
                etReply.addTextChangedListener(this);
                // Send is enabled only for text that TextUtils.isEmptyText does not treat as
                // empty.
                tvSend.setEnabled(!TextUtils.isEmptyText(editable.toString()));
            }
        });

        KeyboardObserver.observe(this, b ->
            onKeyboardVisibilityChanged(b)
        );

        etReply.setOnFocusChangeListener((view, b) ->
            onInputFocusChanged(view, b)
        );
    }

    /**
     * The header is inflated with no parent and handed to the adapter later; every field set here
     * must exist before bindDynamicDetail or refreshCommentCount runs.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.head_dynamic_detail, null);
        avatarView = headerView.findViewById(R.id.iv_avatar);
        headWearView = headerView.findViewById(R.id.iv_head_wear);
        nickDetailView = headerView.findViewById(R.id.widget_nick_detail);
        timeView = headerView.findViewById(R.id.tv_time_detail);
        moreView = headerView.findViewById(R.id.iv_more);
        contentView = headerView.findViewById(R.id.etv_content);
        imageListView = headerView.findViewById(R.id.rv_image);
        commentCountView = headerView.findViewById(R.id.tv_comment_count);
        optionLayout = headerView.findViewById(R.id.cl_option);
        likeView = headerView.findViewById(R.id.iv_like_pic);
        likeCountView = headerView.findViewById(R.id.tv_like_count);
        commentView = headerView.findViewById(R.id.iv_comment_pic);
        shareView = headerView.findViewById(R.id.iv_share_pic);
        commentCountOptionView = headerView.findViewById(R.id.tv_comment_count_option);
        headerDividerView = headerView.findViewById(R.id.view_line_detail_header);
        miniWorldFlagView = headerView.findViewById(R.id.tv_flag_mini_world);
        miniWorldLayout = headerView.findViewById(R.id.layout_root_mini_world);
        miniWorldNameView = headerView.findViewById(R.id.tv_mini_world_name);
        headerDividerView.setVisibility(View.VISIBLE);

    }


    /**
     * Any error shows a toast and closes the screen. On the first load dynamicBean is still null,
     * so finish posts nothing; on a later refresh the earlier bean is still set and is posted.
     */
    private void loadDynamicDetail() {
        DynamicDetailModel.get().getDetail(dynamicId, worldId)
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new DontWarnObserver<WorldDynamicBean>() {
                @Override
                public void accept(WorldDynamicBean result, String err) {
                    super.accept(result, err);
                    if (err != null) {
                        toast(err);
                        finish();
                        return;
                    }
                    bindDynamicDetail(result);
                }
            });
    }

    /**
     * The result is stored even when null, in which case binding stops. Click listeners are
     * attached again on each bind, replacing the previous ones.
     */
    private void bindDynamicDetail(WorldDynamicBean result) {
        dynamicBean = result;
        if (dynamicBean == null) {
            return;
        }
        ImageLoader.loadCover(avatarView, dynamicBean.getAvatar());
        nickDetailView.setData(dynamicBean);
        moreView.setOnClickListener((view) -> onMoreClicked(view));
        timeView.setText(TimeFormatter.format(dynamicBean.getPublishTime()));

        // The text view is hidden by default and shown only when the post has non-empty content.
        contentView.setVisibility(View.GONE);
        contentView.setEventType(3);
        if (!android.text.TextUtils.isEmpty(dynamicBean.getContent())) {
            contentView.setVisibility(View.VISIBLE);
            int allSize = UIUtil.dip2px(context, 32.0);
            int scanSize = UIUtil.dip2px(context, 15.0);
            CharSequence content = DynamicContentText.buildContentText(this.dynamicBean, contentView.textView, allSize, scanSize);
            contentView.setText(content);
        }

        bindDynamicImages();
        refreshLikeState(false);
        refreshCommentCount();
        String headWear = dynamicBean.getHeadwearEffect();
        String headWearPic = dynamicBean.getHeadwearPic();
        String mic = dynamicBean.getMicDecorate();

        // Headwear priority: the effect first, then the static picture, then the mic decoration;
        // with none of them the image is cleared so an earlier image does not stay.
        if (!android.text.TextUtils.isEmpty(headWear)) {
            NobleUtil.loadHeadWear(headWear, headWearView);
        } else if (!android.text.TextUtils.isEmpty(headWearPic)) {
            NobleUtil.loadHeadWear(headWearPic, headWearView);
        } else if (!android.text.TextUtils.isEmpty(mic)) {
            NobleUtil.loadResource(mic, headWearView);
        } else {
            headWearView.setImageDrawable(null);
        }
        // One listener on both the headwear and the nickname opens the author's profile.
        View.OnClickListener nickOnClickListener = view -> onAvatarClicked(view);
        headWearView.setOnClickListener(nickOnClickListener);
        nickDetailView.setOnClickListener(nickOnClickListener);
        //在世界
        miniWorldLayout.setVisibility(dynamicBean.getWorldId() <= 0 ? View.GONE : View.VISIBLE);
        if (!android.text.TextUtils.isEmpty(dynamicBean.getWorldName())) {
            miniWorldNameView.setText("#" + dynamicBean.getWorldName());
        }
        miniWorldFlagView.setVisibility(dynamicBean.isInWorld() ? View.GONE : View.GONE);

        miniWorldNameView.setOnClickListener(view -> onTopicClicked(view));
        likeView.setOnClickListener(view -> onLikeClicked(view));
        commentView.setOnClickListener(view -> onCommentClicked(view));
        shareView.setOnClickListener(view -> onShareClicked(view));
    }

    private void onCommentClicked(View view) {
        showCommentInput();
    }

    /**
     * Hides the grid when the post has no media. Columns are the media count up to 3: one item
     * gives 1 column, two give 2, five give 3. The base width is 68% of the screen, e.g. 1080 px
     * gives 734 px. Several items make the grid fill the width and wrap its height; a single item
     * is sized by MediaSizeCalculator.fitMediaSize plus a 10 dp margin on each axis.
     */
    private void bindDynamicImages() {
        List<DynamicMedia> dynamicResList = dynamicBean.getDynamicResList();
        if (CollectionUtils.isEmpty(dynamicResList)) {
            imageListView.setVisibility(View.GONE);
            return;
        }
        imageListView.setVisibility(View.VISIBLE);
        imageListView.setNestedScrollingEnabled(false);
        imageListView.setLayoutManager(new GridLayoutManager(this, dynamicResList.size() > 2 ? 3 : dynamicResList.size()));
        int width = UIUtil.getScreenWidth(context) * 68 / 100;
        int margin = UIUtil.dip2px(context, 10.0);
        ImageSize imageSize = new ImageSize(width);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageListView.getLayoutParams();
        if (dynamicResList.size() > 1) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            DynamicMedia resBean = null;
            if (dynamicResList.size() > 0) {
                resBean = dynamicResList.get(0);
            }
            if (resBean == null) {
                return;
            }
            imageSize = MediaSizeCalculator.fitMediaSize(resBean, width);
            params.width = imageSize.width + margin;
            params.height = imageSize.height + margin;

        }
        imageListView.setLayoutParams(params);
        DynamicImageAdapter imageAdapter = new DynamicImageAdapter(R.layout.item_dynamic_image, dynamicResList);
        // The single-image height comes from the fitted size when there is one item, otherwise
        // from the ImageSize built from the base width.
        imageAdapter.setSingleImageHeight(imageSize.height);
        imageListView.setAdapter(imageAdapter);
        // Tapping any image opens the full-screen viewer at that index over all the post's media.
        imageAdapter.setOnItemClickListener((adapter, view, position) ->
            openBigPhoto(dynamicResList, adapter, view, position));
    }

    private void onShareClicked(View view) {
        StatisticManager.Instance().onEvent("world_share_moments", "分享动态-区分-动态详情");
        // The action menu gets both the post and the world id from the Intent.
        new DynamicActionHelper(this).showActionMenu(dynamicBean, worldId);
    }

    private void onTopicClicked(View view) {
        StatisticManager.Instance().onEvent("world_view_wolrd_page", "进入话题客态页:动态详情");
        // The topic page is opened with the post's own world id as a string.
        TopicMainActivity.start(context, String.valueOf(dynamicBean.getWorldId()));
    }


    private void onLikeClicked(View view) {
        likeDynamic();
    }

    private void onAvatarClicked(View view) {
        if (dynamicBean == null) {
            return;
        }
        Navigator.openUserInfo(context, dynamicBean.getUid());
    }

    /**
     * The like view is disabled until the response arrives, so repeated taps cannot send
     * overlapping requests. likeStatus toggles: 1 likes an unliked post, 0 unlikes. On success the
     * count and flag are updated locally, e.g. an unliked post with 7 likes sends 1 and becomes
     * liked with 8.
     */
    private void likeDynamic() {
        likeView.setEnabled(false);
        int likeStatus = dynamicBean.isLike() ? 0 : 1;
        DynamicModel.get().like(worldId, dynamicId, dynamicBean.getUid(), likeStatus, 3).compose(RxHelper.bindContext(context))
            .subscribe(new DontWarnObserver<String>() {
                @Override
                public void accept(String result, String err) {
                    super.accept(result, err);
                    likeView.setEnabled(true);

                    if (err != null) {
                        ToastUtils.show(err);
                    } else {
                        if (dynamicBean == null) {
                            return;
                        }
                        if (likeStatus == 1) {
                            dynamicBean.setLikeCount(dynamicBean.getLikeCount() + 1);
                        } else {
                            dynamicBean.setLikeCount(dynamicBean.getLikeCount() - 1);
                        }
                        dynamicBean.setLike(likeStatus == 1);
                        refreshLikeState(true);
                    }
                }
            });
    }

    /**
     * Same display rule as the comment count, but without writing back to the bean: a negative
     * count shows "0" and 100000 or more shows "99999+".
     */
    private void refreshLikeState(boolean animate) {
        int likeCount = dynamicBean.getLikeCount();
        String likeCountDesc;
        if (likeCount < 0) {
            likeCountDesc = "0";
        } else if (likeCount >= 100000) {
            likeCountDesc = "99999+";
        } else {
            likeCountDesc = String.valueOf(likeCount);
        }
        likeCountView.setText(likeCountDesc);
        if (dynamicBean.isLike()) {
            likeView.setImageResource(R.drawable.icon_dy_list_like);
        } else {
            likeView.setImageResource(R.drawable.icon_dy_list_like_false);
        }
    }

    private void onMoreClicked(View view) {
        showMoreMenu();
    }

    /**
     * Report is offered only for someone else's post; delete for one's own post or when the
     * current user owns the post's world. A world owner viewing another user's post therefore sees
     * both options.
     */
    private void showMoreMenu() {
        List<DialogMenuItem> container = new ArrayList<>();
        if (!UserModel.get().isMyseft(dynamicBean.getUid())) {
            container.add(new DialogMenuItem("举报", () -> reportDynamic()));
        }
        if (UserModel.get().isMyseft(dynamicBean.getUid()) || isOwnDynamic(dynamicBean)) {
            container.add(new DialogMenuItem("删除", () -> deleteDynamic()));
        }

        getDialogManager().showCommonPopupDialog(container, "取消");
    }

    private void deleteDynamic() {
        confirmDeleteDynamic(dynamicBean);
    }

    private void confirmDeleteDynamic(WorldDynamicBean dynamic) {
        // The statistic is recorded when the dialog opens, before the user confirms.
        StatisticManager.Instance().onEvent("world_delete_moments", "删除动态-区分-动态详情");
        getDialogManager().showOkCancelDialog("删除后不可恢复，确定删除该动态吗?", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onOk() {
                if (dynamic == null) {
                    return;
                }
                DynamicModel.get().delete(worldId, dynamic.getDynamicId())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new DontWarnObserver<String>() {
                        @Override
                        public void accept(String s, String err) {
                            super.accept(s, err);
                            if (err != null) {
                                toast(err);
                            } else {
                                toast(R.string.delete_success);
                                // The flag must be set before finish so the event posted there
                                // reports the deletion.
                                dynamicDeleted = true;
                                finish();
                            }
                        }
                    });
            }
        });
    }

    /**
     * Compares the current user with the owner of the world the post belongs to, not with the
     * post's author.
     */
    private boolean isOwnDynamic(WorldDynamicBean dynamic) {
        if (dynamic == null) {
            return false;
        }
        return AuthModel.get().getCurrentUid() == dynamic.getWorldUid();
    }

    private void reportDynamic() {
        StatisticManager.Instance().onEvent("world_report_moments", "举报动态-区分-动态详情");
        // The report targets the post author's uid with the "WORLDDYNAMIC" type.
        Navigator.openUserReport(context, dynamicBean.getUid(), "WORLDDYNAMIC");
    }

    private void openBigPhoto(List<DynamicMedia> resBeans, BaseQuickAdapter adapter,
                              View view, int position) {
        // Saving is enabled in the viewer, and it starts at the tapped index.
        PagerOption option = new PagerOption().setSave(true);
        BigPhotoActivity.start(this,
            MatisseItemConverter.toCustomItems(resBeans),
            position,
            option
        );
    }

    /**
     * Copy is always offered. For the post author, delete is always shown and report is added when
     * the comment belongs to someone else, with a background sized for three items. For anyone
     * else, delete is shown on their own comment and report on other people's. For example, the
     * author long-pressing their own comment sees copy and delete.
     */
    private void showCommentPopup(View view, PopupParams params) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_dy_comment, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView copyTextView = contentView.findViewById(R.id.tv_copy);
        copyTextView.setOnClickListener(v -> copyComment(params, popupWindow, v));
        TextView deleteTextView = contentView.findViewById(R.id.tv_delete);
        TextView reportTextView = contentView.findViewById(R.id.tv_report);
        View containerView = contentView.findViewById(R.id.ll_container);
        long uid = 0;
        if (dynamicBean != null) {
            uid = dynamicBean.getUid();
        }
        containerView.setBackgroundResource(R.drawable.bg_dy_popup_comment);
        deleteTextView.setVisibility(View.GONE);
        reportTextView.setVisibility(View.GONE);
        if (UserModel.get().isMyseft(uid)) {
            deleteTextView.setVisibility(View.VISIBLE);
            if (!UserModel.get().isMyseft(params.getCommentOwnerUid())) {
                reportTextView.setVisibility(View.VISIBLE);
                containerView.setBackgroundResource(R.drawable.bg_dy_popup_comment_three);
            }
        } else {
            //如果当前登录用户是评论者本人
            if (UserModel.get().isMyseft(params.getCommentOwnerUid())) {
                deleteTextView.setVisibility(View.VISIBLE);
            } else {
                reportTextView.setVisibility(View.VISIBLE);
            }
        }
        deleteTextView.setOnClickListener(v -> confirmDeleteComment(popupWindow, params, v));
        reportTextView.setOnClickListener(v -> reportComment(popupWindow, params, v));
        //用于点击空白处消失
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Measuring with unspecified specs gives the popup a measured height before it is shown,
        // which the offset below needs.
        popupWindow.getContentView().measure(0, 0);
        // The popup sits 40 dp to the right of the pressed view and above it by the view's height
        // plus its own. When the view's top is less than 120 dp from the window top it is pushed
        // down by the shortfall; e.g. a top at 100 px with 120 dp equal to 360 px adds 260 px.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        int minY = UIUtil.dip2px(context, 120.0);
        int extra = 0;
        if (location[1] < minY) {
            extra = minY - location[1];
        }
        popupWindow.showAsDropDown(view, UIUtil.dip2px(context, 40.0),
            -view.getHeight() - popupWindow.getContentView().getMeasuredHeight() + extra);
    }

    private void reportComment(PopupWindow pop, PopupParams params, View view) {
        pop.dismiss();
        StatisticManager.Instance().onEvent("world_report_comment", "举报评论");
        // The report targets the comment owner's uid with the "DYNAMICCOMMENT" type.
        Navigator.openUserReport(context, params.getCommentOwnerUid(), "DYNAMICCOMMENT");
    }

    /**
     * The popup is dismissed and the delete request sent right away; the list is updated only
     * after the server confirms.
     */
    private void confirmDeleteComment(PopupWindow pop, PopupParams params, View view) {
        StatisticManager.Instance().onEvent("world_delete_comment", "删除评论");
        pop.dismiss();
        DynamicDetailModel.get().deleteComment(params.getDeteleId())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new DontWarnObserver<String>() {
                @Override
                public void accept(String res, String err) {
                    super.accept(res, err);
                    if (err != null) {
                        toast(err);
                        return;
                    }
                    removeDeletedComment(params);
                }
            });
    }

    /**
     * Type 1 removes a top-level comment and lowers the count by the comment plus all its replies:
     * the left count plus the loaded replies plus one. For example, leftCount 4 with 3 loaded
     * replies subtracts 8. Type 2 lowers the count by 1, then removes the reply at the child index
     * if it is in range and redraws the whole list.
     */
    private void removeDeletedComment(PopupParams params) {
        toast(R.string.delete_success);
        if (params.getType() == 1) {
            if (dynamicBean != null) {
                Comment comment = commentAdapter.getCommentAt(params.getGroupPostion());
                if (comment == null) {
                    return;
                }
                ReplyResult replyInfo = comment.getReplyInfo();
                int replyCount = replyInfo.getLeftCount();
                if (!CollectionUtils.isEmpty(replyInfo.getReplyList())) {
                    replyCount += replyInfo.getReplyList().size();
                }
                dynamicBean.setCommentCount(dynamicBean.getCommentCount() - replyCount - 1);
                refreshCommentCount();
            }
            commentAdapter.removeComment(params.getGroupPostion());
        } else if (params.getType() == 2) {
            if (dynamicBean != null) {
                dynamicBean.setCommentCount(dynamicBean.getCommentCount() - 1);
                refreshCommentCount();
            }
            Comment comment = commentAdapter.getCommentAt(params.getGroupPostion());
            if (comment == null) {
                return;
            }
            List<Reply> replies = comment.getReplyList();
            if (params.getChildPosition() >= 0 && params.getChildPosition() < replies.size()) {
                replies.remove(params.getChildPosition());
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    private void copyComment(PopupParams params, PopupWindow pop, View view) {
        StatisticManager.Instance().onEvent("world_copy_comment", "复制评论");
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the comment or reply content captured when the popup was built.
        clipboard.setText(params.getCopyContent());
        toast(R.string.copy_success);
        pop.dismiss();
    }


    @Override
    public void onEmojiSelected(String key) {
        try {
            Editable mEditable = etReply.getText();
            if (key.equals("/DEL")) {
                etReply.dispatchKeyEvent(new KeyEvent(
                    KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                int start = etReply.getSelectionStart();
                int end = etReply.getSelectionEnd();
                start = (start < 0 ? 0 : start);
                end = (start < 0 ? 0 : end);
                mEditable.replace(start, end, key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStickerSelected(String catalogName, String chartletName) {
    }

    @OnClick({R.id.iv_emoji, R.id.tv_send})
    public void onViewClicked(View view) {
        if (dynamicBean == null) {
            return;
        }
        switch (view.getId()) {

            case R.id.iv_emoji:
                // Clears focus and hides the keyboard, then shows the emoji picker 200 ms later.
                showCommentInputDelayedFocus();
                break;
            case R.id.tv_send:
                // Send is disabled at once to block double sends. It is enabled again only by the
                // text watcher, so after an error it stays off until the text changes.
                tvSend.setEnabled(false);
                final String comment = etReply.getText().toString();
                // In reply mode the parent id is the reply's id for type 2 (0 if no target) and
                // the comment's id at the stored index for type 1. The index is copied into a
                // final local so later taps cannot change where the result lands.
                if (replyType == 1 || replyType == 2) {
                    long parentId=0;
                    final int groupPosition = replyGroupPosition;
                    if(replyType==2){
                        if(replyTarget!=null){
                            parentId=replyTarget.getReplyId();
                        }
                    }else {
                        parentId = commentAdapter.getCommentIdAt(replyGroupPosition);
                    }
                    DynamicDetailModel.get().reply(dynamicId, parentId, comment)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<Reply>() {
                            @Override
                            public void accept(Reply reply, String err) {
                                super.accept(reply, err);
                                if (err != null) {
                                    toast(err);
                                    return;
                                }
                                onReplyPublished(reply, groupPosition);
                            }
                        });
                } else {
                    // The statistic label includes the world id.
                    StatisticManager.Instance().onEvent("world_comment_dynamic", "评论动态-区分话题-"+worldId);
                    DynamicDetailModel.get().publishComment(dynamicId, comment)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<String>() {
                            @Override
                            public void accept(String result, String err) {
                                super.accept(result, err);
                                if (err != null) {
                                    toast(err);
                                    return;
                                }
                                onCommentPublished();
                            }
                        });
                }
                break;
        }
    }

    /**
     * The input bar is reset first, even if the result cannot be placed. It is ignored when the
     * comment at that index no longer has the returned parent id. It is added locally only when no
     * hidden replies remain, and the left count becomes the reply's count minus the loaded ones,
     * clamped at 0: replyCount 6 with 4 loaded gives 2.
     */
    private void onReplyPublished(Reply reply, int groupPosition) {
        resetInputBar();
        Comment comment = commentAdapter.getCommentAt(groupPosition);
        if (comment == null) {
            return;
        }
        if (reply.getParentId() != comment.getCommentId()) {
            return;
        }
        if (comment.getReplyInfo().getLeftCount() <= 0) {
            comment.addReply(reply);
        }
        int leftCount = reply.getReplyCount() - comment.getReplyList().size();
        if (leftCount < 0) {
            leftCount = 0;
        }
        comment.getReplyInfo().setLeftCount(leftCount);
        commentAdapter.notifyItemChanged(groupPosition + 1);
        rvListComment.setHasFixedSize(true);
        if (dynamicBean != null) {
            dynamicBean.setCommentCount(dynamicBean.getCommentCount() + 1);
            refreshCommentCount();
        }
    }

    /**
     * Reloads the first comment page without refetching the post, and raises the local count by
     * one for the new comment.
     */
    private void onCommentPublished() {
        toast("评论成功");
        resetInputBar();
        loadComments(true, false);
        if (dynamicBean != null) {
            dynamicBean.setCommentCount(dynamicBean.getCommentCount() + 1);
            refreshCommentCount();
        }
    }

    /**
     * Returns the bar to new-comment mode. Clearing the text fires the watcher, which keeps send
     * disabled for the empty input.
     */
    private void resetInputBar() {
        hideIME(etReply);
        replyType = 0;
        etReply.setHint(R.string.dy_pub_comment);
        etReply.setText("");
        optionLayout.setVisibility(View.VISIBLE);
        emoticonPickerView.setVisibility(View.GONE);
    }

    /**
     * Commenting needs a cached login user and a bound phone number. A missing user gets a toast;
     * an unbound phone gets a dialog whose confirm opens the phone-binding screen.
     */
    private boolean checkCanComment() {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo == null) {
            ToastUtils.show("用户信息为空，请重新登录");
            return false;
        }
        if (!userInfo.isBindPhone()) {
            getDialogManager().showOkCancelDialog("为了营造更安全的网络环境发布评论需先绑定手机号",
                () -> openBindPhone());
            return false;
        }
        return true;
    }

    public void openBindPhone() {
        startBindPhoneActivity();
    }

    private void startBindPhoneActivity() {
        BindPhoneActivity.launch(this);
    }

    /**
     * The 200 ms delay lets the keyboard-hide handling run before the picker appears.
     */
    private void showCommentInputDelayedFocus() {
        etReply.clearFocus();
        hideIME(etReply);
        emoticonPickerView.postDelayed(() -> showEmoticonPicker(), 200);
    }

    private void showEmoticonPicker() {
        emoticonPickerView.setVisibility(View.VISIBLE);
        emoticonPickerView.show(this);
    }

    private void hideEmoticonPicker() {
        emoticonPickerView.setVisibility(View.GONE);
    }

    /**
     * Opens the input in new-comment mode after the login and phone checks, clearing any reply
     * target index and hiding the action bar.
     */
    private void showCommentInput() {
        if (!checkCanComment()) {
            return;
        }
        replyType = 0;
        replyGroupPosition = -1;
        optionLayout.setVisibility(View.INVISIBLE);
        llReply.setVisibility(View.VISIBLE);
        etReply.requestFocus();
        etReply.setHint(R.string.dy_pub_comment);
        showIME(etReply);
    }

    /**
     * Reply chosen in onReplyClick and read at send time when replyType is 2; resetInputBar does
     * not clear it.
     */
    private Reply replyTarget;
}
