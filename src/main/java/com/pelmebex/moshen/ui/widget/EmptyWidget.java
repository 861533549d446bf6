/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.pelmebex.moshen.ui.widget;

public class EmptyWidget {
}
