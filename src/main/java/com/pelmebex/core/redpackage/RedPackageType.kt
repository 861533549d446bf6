/*
 * Integer red envelope type codes: two diamond kinds and two gift kinds.
 */
package com.pelmebex.core.redpackage

const val ROOM_DIAMOND = 1
const val ALL_DIAMOND = 2

const val ROOM_GIFT = 3
const val ALL_GIFT = 4
