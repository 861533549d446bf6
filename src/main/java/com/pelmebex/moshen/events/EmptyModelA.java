/*
 * Defines an empty class with no fields, methods or state.
 */
package com.pelmebex.moshen.events;

public class EmptyModelA {


}
