/*
 * Binds each FaceInfo in the list to a recycled row view, loading the face image from a local
 * file, showing its name, dimming and marking faces whose required VIP level is above the current
 * user's, and loading a VIP tag icon from a URL when one exists. Each row's clickable layout
 * carries its FaceInfo as a tag, and the adapter itself is the click handler, so a click reads
 * that tag back and passes it to the single registered OnFaceClickListener.
 */
package com.pelmebex.moshen.ui.widget.face;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.gift.bean.SimpleVipInfo;
import com.pelmebex.core.room.face.FaceInfo;
import com.pelmebex.core.utils.TextUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import java.io.File;
import java.util.List;

public class FaceAdapter extends BaseAdapter implements View.OnClickListener {
	/**
	 * May be null, in which case the adapter reports no rows.
	 */
	private List<FaceInfo> faces;
	private Context context;
	private OnFaceClickListener listener;

	public FaceAdapter(Context context, List<FaceInfo> faces) {
		this.faces = faces;
		this.context = context;
	}

	public void setOnFaceClickListener(OnFaceClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		if (faces == null)
			return 0;
		return faces.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and its holder built only when there is no recycled view; a recycled
		// view brings its holder back through its tag, so the findViewById lookups run once per
		// view.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.list_item_face, null);
			holder.faceImage = (ImageView) view.findViewById(R.id.face_image);
			holder.faceName = (TextView) view.findViewById(R.id.face_name);
			holder.faceLayout = view.findViewById(R.id.face_layout);
			holder.nobleTag = (ImageView) view.findViewById(R.id.iv_noble_tag);
			holder.vipLockedIcon = (ImageView) view.findViewById(R.id.iv_vip_locked);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		FaceInfo item = faces.get(position);
		// The tag is set on every bind because a recycled layout would otherwise still carry the
		// previous row's FaceInfo, and onClick trusts this tag.
		holder.faceLayout.setTag(item);
		holder.faceLayout.setOnClickListener(this);
		File file = new File(item.getFacePath(item.getIconImageIndex()));
		ImageLoader.loadFile(BasicConfig.INSTANCE.getAppContext(), file, holder.faceImage);
		holder.faceName.setText(item.getCNName());
		// for vip face icon
		SimpleVipInfo faceVipInfo = item.getFaceVipInfo();
		// A face with no VIP info is never locked; otherwise it is locked only while the current
		// level is strictly lower, e.g. required 3 with current 2 is locked, current 3 is not.
		boolean isFaceLocked = faceVipInfo != null && VipUtils.getCurrentVipLevel() < faceVipInfo.getVipLevel();
		holder.vipLockedIcon.setVisibility(isFaceLocked ? View.VISIBLE : View.GONE);
		// 锁定的时候把透明度设为0.5
		holder.faceImage.setAlpha(isFaceLocked ? 0.5f : 1.0f);
		// for noble face icon
		String vipTagUrl = faceVipInfo == null ? "" : faceVipInfo.getVipIcon();
		// The empty case clears the drawable so a recycled row does not keep another face's tag
		// icon.
		if (TextUtils.isEmptyText(vipTagUrl)) {
			holder.nobleTag.setImageDrawable(null);
		} else {
			ImageLoader.loadOriginal(context, vipTagUrl, holder.nobleTag);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The cast holds because getView stores a FaceInfo as the tag of every face layout
			// that uses this listener.
			FaceInfo faceInfo = (FaceInfo) v.getTag();
			listener.onFaceClick(faceInfo);
		}

	}

	private class ViewHolder {
		private ImageView faceImage;
		private TextView faceName;
		private ImageView nobleTag;
		private ImageView vipLockedIcon;
		private View faceLayout;
	}

	public interface OnFaceClickListener {
		void onFaceClick(FaceInfo faceInfo);
	}
}
