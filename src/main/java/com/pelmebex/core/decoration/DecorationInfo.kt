/*
 * Immutable description of one decoration shop item as listed by the server, with zero or
 * empty-string defaults for each field.
 */
package com.pelmebex.core.decoration

data class DecorationInfo(val dressDay:Int = 0,
                          val dressId:Int = 0,
                          val dressPrice:Int = 0,
                          val dressSeq:Int = 0,
                          val dressType:Int = 0,
                          val id:Int = 0,
                          val iosPic:String = "",
                          val name:String = "",
                          val pic:String = "",
                          val dressLimitStatus:Int=0)//限制购买标识
