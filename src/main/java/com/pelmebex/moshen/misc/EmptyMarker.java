/*
 * Empty class with only a public no-argument constructor and no other members.
 */
package com.pelmebex.moshen.misc;

/**
 * @desc 空
 */
public class EmptyMarker {
    public EmptyMarker() {
    }
}
