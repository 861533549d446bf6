/*
 * Binds the car section of a user profile. Type 7 rows show one car with an optional status flag,
 * and type 8 rows show a send-car button. Taps on the car picture and on the button go through the
 * item child click listener, and other types get only the base class binding.
 */
package com.pelmebex.moshen.ui.user.adapter;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.CarButtonInfo;
import com.pelmebex.core.bean.UserInfoItem;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

public class UserInfoCarAdapter extends UserTabBaseAdapter {

    private void convertSendCar(BaseViewHolder helper, UserInfoItem item) {
        CarButtonInfo carButtonInfo = (CarButtonInfo) item.getData();
        if (carButtonInfo == null) {
            return;
        }
        // The button text comes from the item's data.
        helper.setText(R.id.tv_send_car, carButtonInfo.getContext())
                .addOnClickListener(R.id.tv_send_car);
    }

    /**
     * Status 2 picks the expired flag and status 1 the down flag. Any other status leaves the -1
     * marker, so no image is set and the flag is made invisible, keeping its layout space rather
     * than being removed.
     */
    private void convertCar(BaseViewHolder helper, UserInfoItem item) {
        CarInfo car = (CarInfo) item.getData();
        if (car == null) {
            return;
        }
        @DrawableRes int carFlagSrc = -1;
        if (car.getStatus() == 2) {
            carFlagSrc = R.drawable.ic_car_expire;
        } else if (car.getStatus() == 1) {
            carFlagSrc = R.drawable.ic_car_down;
        }

        helper.setVisible(R.id.user_info_car_flag, car.getStatus() == 2 || car.getStatus() == 1)
                .addOnClickListener(R.id.user_info_car_pic);
        if (carFlagSrc != -1) {
            helper.setImageResource(R.id.user_info_car_flag, carFlagSrc);
        }
        ImageView ivCarPic = helper.getView(R.id.user_info_car_pic);

        ImageLoader.loadOriginal(mContext, car.getPic(), ivCarPic);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfoItem item) {
        if (item == null) {
            return;
        }
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 7:
                convertCar(helper, item);
                break;
            case 8:
                convertSendCar(helper, item);
                break;
            default:
                break;
        }
    }

    protected UserInfoCarAdapter() {
        super(null, null);
    }

}
