/*
 * Keeps a one-based page counter that loadWorlds moves before each request and rolls back after a
 * failed load-more. Lists and errors go to the attached WorldListView.
 */
package com.pelmebex.moshen.community.publish.presenter;

import com.pelmebex.core.community.PublishModel;
import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.community.publish.view.WorldListView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import java.util.List;

/**
 * Pages through the worlds of one publish type; getPageIndex is the page of the last request.
 */
public class WorldChoosePresenter extends BaseMvpPresenter<WorldListView> {

    private static final int PAGE_SIZE = 20;

    private int pageIndex = 1;

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * A refresh asks for page 1, otherwise the next page; a failed page is asked for again next
     * time.
     */
    public void loadWorlds(boolean refresh, byte type) {
        pageIndex = refresh ? 1 : pageIndex + 1;
        // Copied so the callback rolls back from the page it asked for, not from whatever
        // pageIndex later became.
        int page = pageIndex;
        PublishModel.get().squareWorld(type, page, PAGE_SIZE)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<List<MiniWorldChooseInfo>>() {
                    @Override
                    public void accept(List<MiniWorldChooseInfo> list, String error) {
                        super.accept(list, error);
                        // A detached view drops the result, and the page counter then stays
                        // advanced.
                        if (getMvpView() == null) return;
                        if (error != null) {
                            getMvpView().showLoadError(error);
                            // For example, with pageIndex at 3, a load-more asks for page 4 and
                            // fails: pageIndex goes back to 3, so the next load-more asks for 4
                            // again. A failed page 1 stays at 1.
                            if (page > 1) pageIndex = page - 1;
                        } else {
                            getMvpView().showWorldList(list);
                        }
                    }
                });
    }
}
