/*
 * Builds the share menu for a dynamic post and acts on the user's choice. showActions passes the
 * bean's own world id to showActionMenu, which stops at a toast while the post is under review and
 * otherwise opens a ShareDialog. Choosing friends turns the bean into an IM message and starts the
 * friend picker. Choosing a platform builds a ShareCommonInfo from the bean and shares it.
 */
package com.pelmebex.moshen.community.dynamic;

import android.app.Activity;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.community.im.DynamicImMsg;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.share.bean.ShareCommonInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.friend.view.SelectFriendActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

/**
 * 二次封装动态的动作
 */
public class DynamicActionHelper {
	/**
	 * The host activity, used to open the dialog, start the friend picker and bind the share
	 * request's lifecycle.
	 */
	private Activity activity;

	public DynamicActionHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 组装分享类型的信息
	 */
	private ShareCommonInfo buildShareInfo(WorldDynamicBean bean, long worldId) {
		String title = bean.getNick() + " 发布了一条新动态";
		String site = UriProvider.IM_SERVER_URL
				+ "/yinyou/modules/world/share-page/index.html?uid=" + AuthModel.get().getCurrentUid()
				+ "&dynamicId=" + bean.getDynamicId()
				+ "&worldId="+worldId;

		String content = "点击查看动态详情";

		// The cover is asked for as a thumbnail 50dp wide, converted to pixels with the app
		// context.
		String avatar = ImageLoader.thumbnailUrl(
				bean.getShareCover(),
				com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil.dip2px(BasicConfig.INSTANCE.getAppContext(),
						50.0));

		// An empty post body keeps the fixed prompt text, so the share card never has blank
		// content.
		if (!TextUtils.isEmpty(bean.getContent())) {
			content = bean.getContent();
		}

		return new ShareCommonInfo().setTitle(title).setContent(content).setImageUrl(avatar).setSiteUrl(site);
	}

	public void showActions(WorldDynamicBean bean) {
		showActionMenu(bean, bean.getWorldId());
	}

	/**
	 * 审核中的动态只提示，否则弹出分享菜单
	 */
	public void showActionMenu(final WorldDynamicBean bean, long worldId) {
		if (bean.isChecking()) {
			ToastUtils.show("动态审核中");
			return;
		}

		ShareDialog shareDialog = new ShareDialog(activity);

		shareDialog.setShareDialogListener(new ShareDialog.ShareDialogListener() {
			@Override
			public void onShareToFriends() {
				DynamicImMsg msg = DynamicImMsg.beanToMsg(bean, worldId);
				SelectFriendActivity.startShare(activity, msg);
			}

			@Override
			public void onShareToPlatform(Platform platform) {
				ShareCommonInfo info = buildShareInfo(bean, worldId);
				// The share stream is tied to the activity's lifecycle. The share is reported to
				// the server only in doOnSuccess, so a share that fails is not counted.
				ShareModel.get().shareCommon(platform, info, true)
						.compose(RxHelper.bindContext(activity))
						.doOnSuccess(aBoolean -> DynamicModel.get().reportShare(bean.getUid(), worldId, bean.getDynamicId()).subscribe())
						.subscribe();
			}
		});

		shareDialog.show();
	}

}
