/*
 * Ties a presenter to an activity. The factory is built from the concrete class when the activity
 * is constructed, and the presenter is made on the first getMvpPresenter call. onCreate attaches
 * the activity and runs the presenter's create hook with the saved state. On the way up (start,
 * resume, save state) the activity's super call runs before the presenter hears of it. On the way
 * down (pause, stop, destroy) the presenter hears first, while the activity is still in its
 * earlier state.
 */
package com.pelmebex.moshen.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.MvpPresenter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterFactory;
import com.pelmebex.xchat_android_library.base.annotation.ReflectPresenterFactory;

/**
 * An activity with a presenter: created from the class's @PresenterClass, attached to this
 * activity as its view, and driven through the activity's lifecycle.
 */
public abstract class AbstractMvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity {
    /**
     * getClass() is the concrete subclass here. When the factory is null, no presenter is ever
     * made and every forward below is skipped.
     */
    private PresenterFactory<V, P> mFactory = ReflectPresenterFactory.fromClass(getClass());
    private P mMvpPresenter;

    public P getMvpPresenter() {
        // A presenter made earlier by a subclass call is reused, so onCreate attaches that same
        // instance.
        if (mMvpPresenter == null && mFactory != null) {
            mMvpPresenter = mFactory.createPresenter();
        }
        return mMvpPresenter;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        P presenter = getMvpPresenter();
        if (presenter != null) {
            // Unchecked cast: the subclass itself must implement V.
            presenter.attachMvpView((V) this);
            presenter.onCreatePresenter(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mMvpPresenter != null) {
            mMvpPresenter.onStartPresenter();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mMvpPresenter != null) {
            mMvpPresenter.onResumePresenter();
        }
    }

    @Override
    protected void onPause() {
        if (mMvpPresenter != null) {
            mMvpPresenter.onPausePresenter();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mMvpPresenter != null) {
            mMvpPresenter.onStopPresenter();
        }
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMvpPresenter != null) {
            mMvpPresenter.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        if (mMvpPresenter != null) {
            mMvpPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }
}
