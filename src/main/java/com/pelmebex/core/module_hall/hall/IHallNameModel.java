/*
 * Declares the hall rename call on top of the IModel contract.
 */
package com.pelmebex.core.module_hall.hall;

import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

public interface IHallNameModel extends IModel {

    Single<String> updateHallName(String newHallName, long hallId);
}
