/*
 * Immutable event value holding one flag, isOpen, for a mode change.
 */
package com.pelmebex.moshen.ui.patriarch

data class PmModeChangeEvent(val isOpen: Boolean)
