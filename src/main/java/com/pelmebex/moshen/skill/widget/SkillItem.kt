/*
 * Contract that every skill field implements: build its view, redraw, report validity and expose
 * its attribute.
 */
package com.pelmebex.moshen.skill.widget

import android.content.Context
import android.view.View

interface SkillItem {

    fun getAttribute(): ItemAttribute

    fun refresh()

    fun createView(context: Context): View

    fun isValid(): Boolean
}
