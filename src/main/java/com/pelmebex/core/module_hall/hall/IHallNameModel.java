package com.pelmebex.core.module_hall.hall;

import com.pelmebex.core.base.IModel;

import io.reactivex.v;

/**
 * Renames a hall as the logged-in user.
 */
public interface IHallNameModel extends IModel {

    v<String> updateHallName(String newHallName, long hallId);
}
