/*
 * Feeds the base list view model chat bubbles for the page and pageSize held by the base class;
 * useBubble passes an id to HeadwearModel.userChatBubble and returns its Single unchanged.
 */
package com.pelmebex.moshen.decoration.viewmodel;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.HeadwearModel;
import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.moshen.base.BaseListViewModel;

import io.reactivex.Single;

import java.util.List;

public class ChatBubbleViewModel extends BaseListViewModel<ChatBubbleInfo> {

    @Override
    public Single<ServiceResult<List<ChatBubbleInfo>>> getSingle() {
        return HeadwearModel.get().getChatBubbleInfoList(page, pageSize);
    }

    public Single<String> useBubble(String uid) {
        return HeadwearModel.get().userChatBubble(uid);
    }
}
