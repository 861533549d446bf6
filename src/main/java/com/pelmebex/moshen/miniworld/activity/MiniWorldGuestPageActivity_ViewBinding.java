/*
 * Butter Knife binding that copies the guest-page views into fields of MiniWorldGuestPageActivity.
 * The constructor only assigns fields and wires no clicks, so unbind() just nulls the same fields.
 * Each lookup is required, so a layout without one of these ids, or with a view of another type,
 * fails while binding.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

public class MiniWorldGuestPageActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled in unbind; null marks the binding as released.
   */
  private MiniWorldGuestPageActivity target;

  /**
   * Runs on the UI thread with source as the root view to search.
   */
  @UiThread
  public MiniWorldGuestPageActivity_ViewBinding(MiniWorldGuestPageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the named class, so
    // the layout must match these types exactly.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    // Bound as a plain ViewGroup, so the layout may use any container for this id.
    target.layoutPage = Utils.findRequiredViewAsType(source, R.id.layout_world_guest_page, "field 'layoutPage'", ViewGroup.class);
    target.ablMWInfo = Utils.findRequiredViewAsType(source, R.id.abl_mw_info, "field 'ablMWInfo'", AppBarLayout.class);
    target.ivWorldAvatar = Utils.findRequiredViewAsType(source, R.id.iv_world_avatar, "field 'ivWorldAvatar'", ImageView.class);
    target.tvWorldNick = Utils.findRequiredViewAsType(source, R.id.tv_world_nick, "field 'tvWorldNick'", TextView.class);
    // The originator avatar and the two member avatars must be CircleImageView in the layout, not
    // plain ImageView.
    target.ivWorldOriginatorAvatar = Utils.findRequiredViewAsType(source, R.id.iv_world_originator_avatar, "field 'ivWorldOriginatorAvatar'", CircleImageView.class);
    target.ivWorldMemberAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_world_member_avatar_1, "field 'ivWorldMemberAvatar1'", CircleImageView.class);
    target.ivWorldMemberAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_world_member_avatar_2, "field 'ivWorldMemberAvatar2'", CircleImageView.class);
    target.tvWorldMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_world_member_count, "field 'tvWorldMemberCount'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tv_invite, "field 'tvInvite'", TextView.class);
    target.tvWorldDescription = Utils.findRequiredViewAsType(source, R.id.tv_world_description, "field 'tvWorldDescription'", TextView.class);
    // The bottom areas use separate container types; changing one in the layout means changing its
    // class here too.
    target.layoutWorldBottomChat = Utils.findRequiredViewAsType(source, R.id.layout_world_bottom_chat, "field 'layoutWorldBottomChat'", FrameLayout.class);
    target.layoutWorldBottomMember = Utils.findRequiredViewAsType(source, R.id.layout_world_bottom_member, "field 'layoutWorldBottomMember'", FrameLayout.class);
    target.layoutWorldBottomJoined = Utils.findRequiredViewAsType(source, R.id.layout_world_bottom_joined, "field 'layoutWorldBottomJoined'", LinearLayout.class);
    target.tvWorldBottomAdd = Utils.findRequiredViewAsType(source, R.id.tv_world_bottom_add, "field 'tvWorldBottomAdd'", TextView.class);
    target.layoutWorldBottom = Utils.findRequiredViewAsType(source, R.id.layout_world_bottom, "field 'layoutWorldBottom'", FrameLayout.class);
    // The data and no-data containers are both bound, so the activity can toggle between them.
    target.layoutWorldHaveData = Utils.findRequiredViewAsType(source, R.id.layout_world_have_data, "field 'layoutWorldHaveData'", LinearLayout.class);
    target.layoutWorldNoData = Utils.findRequiredViewAsType(source, R.id.layout_world_no_data, "field 'layoutWorldNoData'", FrameLayout.class);
    target.tvUnReadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_count, "field 'tvUnReadCount'", TextView.class);
    target.tvOnLineNum = Utils.findRequiredViewAsType(source, R.id.tv_online_num, "field 'tvOnLineNum'", TextView.class);
    // The indicator and the pager are bound separately; the activity joins them.
    target.miMiniWorld = Utils.findRequiredViewAsType(source, R.id.mi_mini_world, "field 'miMiniWorld'", MagicIndicator.class);
    target.vpMiniWorld = Utils.findRequiredViewAsType(source, R.id.vp_mini_world, "field 'vpMiniWorld'", ViewPager.class);
    // Audio-party container and its list are two lookups and two fields.
    target.llAudioParty = Utils.findRequiredViewAsType(source, R.id.ll_audio_party, "field 'llAudioParty'", LinearLayout.class);
    target.rvAudioParty = Utils.findRequiredViewAsType(source, R.id.rv_audio_party, "field 'rvAudioParty'", RecyclerView.class);
    // Last lookup; a missing iv_publish still stops the whole binding.
    target.ivPublish = Utils.findRequiredViewAsType(source, R.id.iv_publish, "field 'ivPublish'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniWorldGuestPageActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later call hit the check above.
    this.target = null;

    // Nulling every bound field lets the views be collected with the activity; a field added above
    // needs a matching line here.
    target.ivBg = null;
    target.layoutPage = null;
    target.ablMWInfo = null;
    target.ivWorldAvatar = null;
    target.tvWorldNick = null;
    target.ivWorldOriginatorAvatar = null;
    target.ivWorldMemberAvatar1 = null;
    target.ivWorldMemberAvatar2 = null;
    target.tvWorldMemberCount = null;
    target.tvInvite = null;
    target.tvWorldDescription = null;
    target.layoutWorldBottomChat = null;
    target.layoutWorldBottomMember = null;
    target.layoutWorldBottomJoined = null;
    target.tvWorldBottomAdd = null;
    target.layoutWorldBottom = null;
    target.layoutWorldHaveData = null;
    target.layoutWorldNoData = null;
    target.tvUnReadCount = null;
    target.tvOnLineNum = null;
    target.miMiniWorld = null;
    target.vpMiniWorld = null;
    target.llAudioParty = null;
    target.rvAudioParty = null;
    target.ivPublish = null;
  }
}
