/*
 * Holds one static boolean, visible to the package and subclasses, defaulting to false.
 */
package com.pelmebex.moshen.game;

public class DialogFlags {

    protected static boolean dialogShown;

}
