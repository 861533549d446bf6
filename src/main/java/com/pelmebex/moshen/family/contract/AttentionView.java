/*
 * MVP view contract for an attention list: replace or append pages of AttentionInfo, and report a
 * message or a load error.
 */
package com.pelmebex.moshen.family.contract;

import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface AttentionView extends MvpView {

    void showAttentions(List<AttentionInfo> attentions);

    void appendAttentions(List<AttentionInfo> attentions);

    void showMessage(String message);

    void showLoadError(String message);

}
