/*
 * Shows a world's notice: the owner's avatar, nickname with a gender icon, the notice time and the
 * content. When there is no view model or the notice is empty, it shows a no-data text instead.
 * Views are bound by ButterKnife in onFindViews and unbound in onDestroyView, with viewReady
 * tracking whether they exist. setViewModel stores the data and renders at once, and initiate does
 * nothing until the views are bound, so the data may be supplied before or after the view.
 */
package com.pelmebex.moshen.miniworld.fragment;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.miniworld.presenter.MiniWorldNoticePresenter;
import com.pelmebex.moshen.miniworld.viewmodel.MiniWorldDetailInfoVM;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

@PresenterClass(MiniWorldNoticePresenter.class)
public class MiniWorldNoticeFrg extends BaseMvpFragment implements MvpView
{
    private Unbinder unbinder;

    @BindView(R.id.layout_world_notice)
    ScrollView layoutWorldNotice;
    @BindView(R.id.iv_world_notice_originator_avatar)
    CircleImageView ivWorldNoticeOriginatorAvatar;

    @BindView(R.id.tv_world_notice_originator_nick)
    TextView tvWorldNoticeOriginatorNick;

    @BindView(R.id.tv_world_notice_time)
    TextView tvWorldNoticeTime;

    @BindView(R.id.tv_world_notice_content)
    TextView tvWorldNoticeContent;

    @BindView(R.id.layout_world_notice_no_data)
    TextView layoutWorldNoticeNoData;

    private MiniWorldDetailInfoVM viewModel;

    /**
     * True only between onFindViews and onDestroyView; it guards every bound-view access in
     * initiate.
     */
    private boolean viewReady = false;

    private void openOriginatorProfile(View v) {
        Navigator.openUserInfo(mContext, viewModel.getOwnerUid());
    }

    public static MiniWorldNoticeFrg newInstance() {
        return new MiniWorldNoticeFrg();
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.frg_mini_world_notice;
    }

    @Override
    public void initiate()
    {
        if (!viewReady) {
            return;
        }

        // Missing data and an empty notice both hide the notice block and show the no-data text.
        if (viewModel == null) {
            layoutWorldNotice.setVisibility(View.GONE);
            layoutWorldNoticeNoData.setVisibility(View.VISIBLE);
            return;
        }

        if (!TextUtils.isEmpty(viewModel.getWorldNotice())) {
            layoutWorldNotice.setVisibility(View.VISIBLE);
            layoutWorldNoticeNoData.setVisibility(View.GONE);
        } else {
            layoutWorldNotice.setVisibility(View.GONE);
            layoutWorldNoticeNoData.setVisibility(View.VISIBLE);
            return;
        }

        ImageLoader.loadCircle(mContext, viewModel.getOwnerAvatar(), ivWorldNoticeOriginatorAvatar, R.drawable.default_avatar);
        tvWorldNoticeOriginatorNick.setText(viewModel.getOwnerNick());

        Drawable drawableGender = ContextCompat.getDrawable(mContext, viewModel.getOwnerGenderDrawableResId());
        tvWorldNoticeOriginatorNick.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableGender, null);

        tvWorldNoticeTime.setText(viewModel.getWorldNoticeTime());

        // The presenter builds the displayed content from the raw notice text.
        tvWorldNoticeContent.setText(((MiniWorldNoticePresenter) getMvpPresenter()).createNoticeText(mContext,viewModel.getWorldNotice()));

        // An owner uid of 0 gets no click handler, so that avatar does not open a profile.
        if (viewModel.getOwnerUid() != 0) {
            ivWorldNoticeOriginatorAvatar.setOnClickListener(v -> {
                openOriginatorProfile(v);
            });
        }

    }

    @Override
    public void onFindViews() {
        unbinder = ButterKnife.bind(this, mView);

        viewReady = true;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }

        // Cleared after unbinding, so a later setViewModel only stores the data and leaves the
        // nulled views alone.
        viewReady = false;
    }

    /**
     * Runs initiate immediately; if the views are not bound yet, the data waits for the next
     * initiate call.
     */
    public void setViewModel(MiniWorldDetailInfoVM viewModel) {
        this.viewModel = viewModel;
        initiate();
    }

    @Override
    public void onSetListener() {

    }
}
