/*
 * Declares an empty class with no fields or methods.
 */
package com.pelmebex.core.public_chat_hall.util;

public class PublicChatHallMessageConvertor {
}
