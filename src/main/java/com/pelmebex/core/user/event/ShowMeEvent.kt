/*
 * Empty class with no fields or methods; an instance carries only its type.
 */
package com.pelmebex.core.user.event

class ShowMeEvent
