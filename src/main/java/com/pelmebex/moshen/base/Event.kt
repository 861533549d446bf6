package com.pelmebex.moshen.base

/**
 * Used as a wrapper for data that represents an event.
 */
@Suppress("unused")
open class Event<out T>(private val content: T) {

    /**
     * Only the first getContentIfNotHandled call gets the content; later calls get null, so an
     * event reaches one consumer once.
     */
    var hasBeenHandled = false
        private set // Allow external read but not write

	/**
	 * Returns the content and prevents its use again.
	 */
	fun getContentIfNotHandled(): T?  =
		if (hasBeenHandled) {
			null
		} else {
			hasBeenHandled = true
			content
		}

	/**
	 * Returns the content, even if it's already been handled.
	 */
	fun peekContent(): T = content
}
