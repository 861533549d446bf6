/*
 * Protocol text with a link and a float version; each field defaults to empty or zero.
 */
package com.pelmebex.core.user.bean

data class ProtocolInfo(
    val content: String = "",
    val linkText: String = "",
    val linkUrl: String = "",
    val title: String = "",
    val ver: Float = 0F
)
