package com.pelmebex.moshen.home.presenter;

import com.pelmebex.core.home.model.HomeModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.home.helper.PageLoader;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;

import java.util.List;

/**
 * Feeds the new-user list to a PageLoader by acting as its fetcher. The view calls loadNextPage or
 * reloadPage, and the loader calls back into fetchPage with the page number to request.
 */
public class NewUserListPresenter extends BaseMvpPresenter implements PageLoader.PageFetcher<List<UserInfo>> {

    /**
     * The loader calls back into this presenter's fetchPage, so this instance tracks the page
     * number and the in-flight flag.
     */
    PageLoader<List<UserInfo>> pager = new PageLoader<>(this);

    public Single<List<UserInfo>> loadNextPage() {
        return pager.loadNext()
                .compose(this.<List<UserInfo>>bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<List<UserInfo>> reloadPage() {
        return pager.reload()
                .compose(this.<List<UserInfo>>bindUntilEvent(PresenterEvent.DESTROY));
    }

    @Override
    public Single<List<UserInfo>> fetchPage(int pageIndex) {
        // Page number and page size of 20 are both sent as strings.
        return HomeModel.INSTANCE.loadNewUserList(String.valueOf(pageIndex), String.valueOf(20))
                .compose(this.<List<UserInfo>>bindUntilEvent(PresenterEvent.DESTROY));

    }

}
