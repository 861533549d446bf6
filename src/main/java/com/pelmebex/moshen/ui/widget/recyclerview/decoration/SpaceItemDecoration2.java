/*
 * Gives ItemSpacingDecoration's spacing under a second class name, passing every constructor
 * argument straight through unchanged.
 */
package com.pelmebex.moshen.ui.widget.recyclerview.decoration;

/**
 * The same spacing as ItemSpacingDecoration, under the name some lists use.
 */
public class SpaceItemDecoration2 extends ItemSpacingDecoration {

    public SpaceItemDecoration2(int space, boolean firstEdge, boolean lastEdge) {
        super(space, firstEdge, lastEdge);
    }
}
