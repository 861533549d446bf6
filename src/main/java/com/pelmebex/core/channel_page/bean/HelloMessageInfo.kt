/*
 * Serializable data for hello greetings: a room popup flag, a list of greeter avatar strings and a
 * greeter count.
 */
package com.pelmebex.core.channel_page.bean

import java.io.Serializable

data class HelloMessageInfo(
        val roomPopup: Boolean = false,
        val sayHelloUserAvatarList: List<String>? = null,
        val sayHelloUserNum: Int = 0
) : Serializable
