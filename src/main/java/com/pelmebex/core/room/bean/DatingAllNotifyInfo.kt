package com.pelmebex.core.room.bean

import java.io.Serializable

/**
 * No field has a default, so every value must be supplied; Serializable lets it be passed whole,
 * e.g. in an Intent or Bundle, with every field type also serializable.
 */
data class DatingAllNotifyInfo(
    val messId:String,//消息id
    val messTime:Long,//消息时间
    val oneUserNick:String,//第一个牵手用户昵称
    val anotherUserNick:String,//第二个牵手用户昵称
    val roomUid:Long,//所在房间uid
    val roomTitle:String,//房间名称
    val backgroundUrl:String,//浪漫背景图
    val joinHandLevel:Int,//牵手等级
    val joinHandName:String,//牵手名称
    val sweetWords:String,//甜心宝贝文本
):Serializable
