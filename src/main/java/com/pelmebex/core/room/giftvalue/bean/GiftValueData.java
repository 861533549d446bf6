/*
 * Holds the observable state of one gift value display: the current value, whether it is shown,
 * and a head-wear number, each in its own LiveData beside the observer stored for it. The update
 * methods set a value only when it differs from the held one, so observers are not notified for
 * repeats, and removeObserver detaches whichever stored observers are present.
 */
package com.pelmebex.core.room.giftvalue.bean;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.pelmebex.core.manager.AvRoomDataManager;

import lombok.Data;

@Data
public class GiftValueData {
    private Observer<Boolean> showObserver;
    private Observer<Long> valueObserver;
    private Observer<Integer> headWearObserver;

    private MutableLiveData<Long> ldValue;
    private MutableLiveData<Boolean> ldShow;
    private MutableLiveData<Integer> ldHeadWear;

    /**
     * Starts at value 0 and head-wear 0, with the show flag read from AvRoomDataManager once at
     * construction.
     */
    public GiftValueData() {
        ldValue = new MutableLiveData<>();
        ldShow = new MutableLiveData<>();
        ldHeadWear = new MutableLiveData<>();

        ldValue.setValue(0L);
        ldShow.setValue(AvRoomDataManager.get().isShowGiftValue());
        ldHeadWear.setValue(0);
    }


    /**
     * When the held value is null it is set to 0 and the argument is not applied; otherwise 5
     * after 3 is set, while 3 after 3 is skipped.
     */
    public void updateValue(long value) {
        if (ldValue == null) {
            ldValue = new MutableLiveData<>();
        }

        if (ldValue.getValue() == null) {
            ldValue.setValue(0L);
        } else {
            if (value != ldValue.getValue()) {
                ldValue.setValue(value);
            }
        }
    }

    public void updateShow(boolean show) {
        if (ldShow == null) {
            ldShow = new MutableLiveData<>();
        }
        if (ldShow.getValue() == null) {
            ldShow.setValue(show);
        } else {
            if (ldShow.getValue() != show) {
                ldShow.setValue(show);
            }
        }
    }

    public void updateHeadWear(int headWear) {
        if (ldHeadWear == null) {
            ldHeadWear = new MutableLiveData<>();
        }
        if (ldHeadWear.getValue() == null) {
            ldHeadWear.setValue(headWear);
        } else {
            if (ldHeadWear.getValue() != headWear) {
                ldHeadWear.setValue(headWear);
            }
        }
    }


    /**
     * Only observers kept in the fields are detached; the fields are then cleared, so a second
     * call does nothing.
     */
    public void removeObserver() {

        if (showObserver != null) {
            ldShow.removeObserver(showObserver);
            showObserver = null;
        }

        if (valueObserver != null) {
            ldValue.removeObserver(valueObserver);
            valueObserver = null;
        }

        if (headWearObserver != null) {
            ldHeadWear.removeObserver(headWearObserver);
            headWearObserver = null;
        }
    }
}
