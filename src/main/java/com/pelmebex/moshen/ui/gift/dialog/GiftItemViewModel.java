/*
 * Builds the view model for one row of the gift dialog from a GiftInfo, deriving everything the
 * row shows in the constructor: checked and selectable state, price and count text, price and
 * level icons, badge flags and VIP gating. The observable fields can change after construction,
 * and updateCountText refreshes the count label when the gift's count changes. The plain fields
 * are set once. getType returns the row layout the list binds this item to.
 */
package com.pelmebex.moshen.ui.gift.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.SimpleVipInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.base.BaseListItem;

public class GiftItemViewModel extends BaseListItem<GiftInfo> {

   public boolean hasLatest = false;
   public boolean hasTimeLimit = false;
   public boolean hasEffect = false;
   public boolean roomExclude = false;
   public boolean vipRequired = false;


   public final ObservableBoolean checked = new ObservableBoolean();
   public final ObservableField<String> priceText = new ObservableField<>();

   // 是否允许被选择
   public final ObservableBoolean selectable = new ObservableBoolean();

   // 礼物的一次发送物品数量（如 x1， x10）
   public final ObservableField<String> countText = new ObservableField<>();

   /**
    * 该礼物所需VIP等级的图标
    */
   public String vipIcon;
   public Drawable levelIcon = null;
   public Drawable priceIcon = null;
   public Drawable priceIconSelected = null;


   public GiftInfo getGiftInfo() {
      return super.getData();
   }

   public GiftItemViewModel(Context context, GiftInfo data, boolean checked, boolean selectable) {
      super(context, data);
      this.checked.set(checked);

      // Consume type 1 shows the price with no icon, and every other type shows the radish icons
      // for the normal and selected states; the text is the gold price in both cases.
      if (data.getConsumeType() == 1) {
         //不显示价格图标
         priceIcon = null;
         priceIconSelected = null;
         priceText.set(String.valueOf(data.getGoldPrice()));
      } else {
         priceIcon = context.getResources().getDrawable(R.drawable.icon_radish_transparent);
         priceIconSelected = context.getResources().getDrawable(R.drawable.icon_radish_transparent_selected);
         priceText.set(String.valueOf(data.getGoldPrice()));
      }

      this.selectable.set(selectable);

      // Must run after super(context, data), since it reads the count from that data.
      updateCountText();

      int iconRes;
      int level = data.getLevel();
      // Levels 1 to 7 map to tag icons, and 0 means no icon. Any other level leaves iconRes at 0,
      // and also shows no icon.
      if (level == 0) {
         levelIcon = null;
      } else {
         if (level == 1) {
            iconRes = R.drawable.ic_tag_1;
         } else if (level == 2) {
            iconRes = R.drawable.ic_tag_2;
         } else if (level == 3) {
            iconRes = R.drawable.ic_tag_3;
         } else if (level == 4) {
            iconRes = R.drawable.ic_tag_4;
         } else if (level == 5) {
            iconRes = R.drawable.ic_tag_5;
         } else if (level == 6) {
            iconRes = R.drawable.ic_tag_6;
         } else if (level == 7) {
            iconRes = R.drawable.ic_tag_7;
         } else {
            iconRes = 0;
         }

         levelIcon = iconRes == 0 ? null : context.getResources().getDrawable(iconRes);
      }

      hasLatest = data.isHasLatest();
      hasTimeLimit = data.isHasTimeLimit();
      hasEffect = data.isHasEffect();
      roomExclude = data.isRoomExclude();

      SimpleVipInfo vipInfo = data.getGiftVipInfo();

      // Locked only when the gift carries VIP info and the user's level is below the required one,
      // e.g. level 2 against a required 3 sets vipRequired; without VIP info it is never required
      // and the icon is an empty string.
      vipRequired = vipInfo != null && VipUtils.getCurrentVipLevel() < vipInfo.getVipLevel();
      vipIcon = vipInfo == null ? "" : vipInfo.getVipIcon();
   }

   /**
    * Prefixes the count with x, e.g. count 10 gives x10; call it again after the count changes so
    * the bound label updates.
    */
   public void updateCountText() {
      countText.set("x" + data.getCount());
   }


   @Override
   public int getType() {
      return R.layout.list_item_dialog_gift;
   }
}
