/*
 * Contract for fetching and clearing the dragon-ball bar, implemented by DragonBallModel.
 */
package com.pelmebex.core.room.dragonball;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.room.bean.DragonBarInfo;

import io.reactivex.Single;

public interface IDragonBallModel extends IModel {
    Single<DragonBarInfo> getDragonBar();

    Single<String> clearDragonBar();
}
