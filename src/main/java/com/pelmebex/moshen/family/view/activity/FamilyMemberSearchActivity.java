/*
 * Searches a family's members by keyword and acts on the matches in the same ways as the member
 * list. Submitting comes from the keyboard's search or Enter key, or from the search button. Each
 * submit rejects empty text with a toast; otherwise it stores the text in keyword, calls the
 * presenter's startSearch and hides the keyboard. Results replace the adapter's rows. A removal
 * confirmed through RemoveMemberDialog kicks the member out and then repeats the search with the
 * stored keyword. The clear button's parent is shown only while the box has text.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.family.dialog.CurrencyTransferDialog;
import com.pelmebex.moshen.family.dialog.RemoveMemberDialog;
import com.pelmebex.moshen.family.presenter.FamilyMemberSearchPresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyMemberListAdapter;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

@PresenterClass(FamilyMemberSearchPresenter.class)
public class FamilyMemberSearchActivity extends BaseMvpActivity implements MvpView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    private ImageView backButton;

    private EditText searchEdit;

    private TextView searchButton;

    private RecyclerView resultList;

    /**
     * Taken from the "KEY_EXTRA_1" extra, with default 1, before initViews builds the adapter that
     * receives it.
     */
    private int familyId;

    private FamilyMemberListAdapter resultAdapter;

    private ImageView clearButton;

    /**
     * The last submitted non-empty query. It changes only on submit, not while typing, so the
     * re-search after a removal repeats what the user actually searched for.
     */
    private String keyword;

    /**
     * Takes a plain Context, so callers other than activities can launch it too.
     */
    public static void start(Context context, int familyId) {
        Intent intent = new Intent(context, FamilyMemberSearchActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("KEY_EXTRA_1", familyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initViews() {
        resultList = (RecyclerView) findViewById(R.id.recycler_view);
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(searchWatcher);
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the IME search action or a hardware Enter key. The event is null for IME
                // actions, hence the null check before reading its key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String key = v.getText().toString();
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.show("请输入搜索内容!");
                        // Returning true consumes the action even for empty input, so the editor
                        // does no default handling and the keyboard stays open.
                        return true;
                    }

                    keyword = key;
                    search(key);
                    hideIME();
                    return true;
                }
                // Other actions are not consumed, so the editor handles them normally.
                return false;
            }
        });
        resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The count check keeps the divider from being added a second time if initViews ran again
        // on the same RecyclerView.
        if (resultList.getItemDecorationCount() == 0) {
            resultList.addItemDecoration(new SpaceItemDecoration(getResources().getColor(R.color.color_F1F1F1), 0, 1, false));
        }
        resultAdapter = new FamilyMemberListAdapter(this, null, familyId);
        // Inflated with no parent and added as an adapter header, so it sits above the results.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_search_header, null, false);
        resultAdapter.addHeaderView(headerView);
        // Same listener interface as the member list. Here the secondary click opens the member's
        // currency page, and removal goes through RemoveMemberDialog.
        resultAdapter.setActionListener(new FamilyMemberListAdapter.MemberActionListener() {
            @Override
            public void onRemove(FamilyMemberInfo memberInfo) {
                removeMember(memberInfo);
            }

            @Override
            public void onAvatarClick(FamilyMemberInfo memberInfo) {
                UserInfoActivity.UserInfoLauncher.start(FamilyMemberSearchActivity.this, memberInfo.getUid());
            }

            @Override
            public void onSecondaryClick(FamilyMemberInfo memberInfo) {
                FamilyMemberCurrencyActivity.start(FamilyMemberSearchActivity.this, memberInfo.getUid());
            }

            @Override
            public void onItemClick(FamilyMemberInfo memberInfo) {
                transferCurrency(memberInfo);
            }
        });
        resultList.setAdapter(resultAdapter);
        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_clear_text);
        clearButton.setOnClickListener(this);
        ((View) clearButton.getParent()).setVisibility(View.GONE);
    }

    /**
     * Only toggles the clear button's container as the text becomes empty or non-empty; typing
     * never starts a search.
     */
    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String key = s.toString();
            if (TextUtils.isEmpty(key)) {
                ((View) clearButton.getParent()).setVisibility(View.GONE);
            } else {
                ((View) clearButton.getParent()).setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * On success the results go to showResults. On error only a toast appears, and the previous
     * results stay on screen.
     */
    private void search(String key) {
        ((FamilyMemberSearchPresenter) getMvpPresenter()).startSearch(key)
                .subscribe(new SingleObserver<List<FamilyMemberInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(List<FamilyMemberInfo> list) {
                        showResults(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
    }

    public void showResults(List<FamilyMemberInfo> members) {
        // Null or empty results switch to the no-data status without calling setNewData, so older
        // rows remain in the adapter.
        if (null != members && members.size() > 0) {
            hideStatus();
            resultAdapter.setNewData(members);
            resultAdapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    private void removeMember(FamilyMemberInfo member) {
        RemoveMemberDialog dialog = new RemoveMemberDialog(this, member);
        dialog.setListener(new RemoveMemberDialog.OnRemoveMemberListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }

            // onContact is the dialog's confirm path. It dismisses first, then sends the kick-out
            // request.
            @Override
            public void onContact(DialogInterface dialog, FamilyMemberInfo member) {
                dialog.dismiss();
                ((FamilyMemberSearchPresenter) getMvpPresenter()).kickOutMember(member)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(String s) {
                                toast("移除成功");
                                // Re-runs the stored keyword rather than the current box text, so
                                // the refreshed results match the query the member was found with.
                                search(keyword);
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    private void transferCurrency(FamilyMemberInfo member) {
        // The dialog is given the viewer's own family from the presenter, plus the chosen member.
        CurrencyTransferDialog dialog = new CurrencyTransferDialog(this,
                ((FamilyMemberSearchPresenter) getMvpPresenter()).getMyFamily(), member);
        dialog.setListener(new CurrencyTransferDialog.OnTransferListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void onTransfer(DialogInterface dialog, FamilyMemberInfo member, double amount) {
                // Dismissed before the request; success and failure are reported only by toast,
                // and the results are not refreshed.
                dialog.dismiss();
                ((FamilyMemberSearchPresenter) getMvpPresenter()).transferCurrency(member, amount)
                        .subscribe(new SingleObserver<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onSuccess(String s) {
                                toast(getResources().getString(R.string.family_transfer_currency_success));
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }
                        });
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id. The search button repeats the editor's validation, keyword
        // storage and keyboard hiding.
        if (v.getId() == backButton.getId()) {
            finish();
        } else if (v.getId() == searchButton.getId()) {
            String key = searchEdit.getText().toString();
            if (TextUtils.isEmpty(key)) {
                ToastUtils.show("请输入搜索内容!");
                return;
            }
            keyword = key;
            search(key);
            hideIME();
        } else if (v.getId() == clearButton.getId()) {
            // Emptying the text makes the watcher hide the clear button's container.
            searchEdit.setText("");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        familyId = getIntent().getIntExtra("KEY_EXTRA_1", 1);
        setContentView(R.layout.activity_family_member_search);
        initViews();
    }

    @Override
    public void onLoadMoreRequested() {

    }
}
