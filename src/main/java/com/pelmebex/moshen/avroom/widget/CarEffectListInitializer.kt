/*
 * Supplies a new, empty car effect list on each call.
 */
package com.pelmebex.moshen.avroom.widget

import com.pelmebex.core.decoration.car.bean.CarInfo

internal val CarEffectListInitializer = { arrayListOf<CarInfo>() }
