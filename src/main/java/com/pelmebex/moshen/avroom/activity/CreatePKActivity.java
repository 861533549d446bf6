/*
 * PK setup screen driven by CreatePKPresenter. Each radio group writes its choice into the
 * presenter as it changes. The start button asks the presenter to start the PK with two empty
 * member lists, then shows the result as a toast and closes on success. Until a group is changed,
 * the presenter keeps whatever values it already holds, because change listeners do not fire for
 * the initial check.
 */
package com.pelmebex.moshen.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.presenter.CreatePKPresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.ArrayList;

/**
 * Starts a PK in the current room: the owner picks the mode, how votes are counted and how long it
 * lasts. Teams start empty; members are invited to each side from the PK board afterwards.
 */
@PresenterClass(CreatePKPresenter.class)
public class CreatePKActivity extends BaseMvpActivity implements MvpView {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreatePKActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_pk);
        initWhiteTitleBar("创建PK");
        // The cast relies on the @PresenterClass annotation naming CreatePKPresenter.
        CreatePKPresenter presenter = (CreatePKPresenter) getMvpPresenter();
        ((RadioGroup) findViewById(R.id.rg_pk_mode)).setOnCheckedChangeListener((group, checkedId) ->
                presenter.setPkMode(checkedId == R.id.rb_mode_team ? PkModel.PK_MODE_TEAM : PkModel.PK_MODE_PERSONAL));
        ((RadioGroup) findViewById(R.id.rg_vote_mode)).setOnCheckedChangeListener((group, checkedId) ->
                presenter.setVoteMode(checkedId == R.id.rb_vote_gift ? PkModel.PK_VOTE_MODE_GIFT_VALUE : PkModel.PK_VOTE_MODE_PEOPLE_COUNT));
        ((RadioGroup) findViewById(R.id.rg_pk_time)).setOnCheckedChangeListener((group, checkedId) ->
                presenter.setPkTime(checkedId == R.id.rb_time_5 ? 5 * 60 : checkedId == R.id.rb_time_10 ? 10 * 60 : 30 * 60));
        findViewById(R.id.tv_start_pk).setOnClickListener(v ->
                presenter.startPK(new ArrayList<>(), new ArrayList<>())
                        .subscribe((result, throwable) -> {
                            if (throwable != null) {
                                // On failure the screen stays open so the user can try again.
                                toast(throwable.getMessage());
                            } else {
                                toast(result);
                                finish();
                            }
                        }));
    }
}
