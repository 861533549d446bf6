/*
 * Empty placeholder class with no fields or methods.
 */
package com.pelmebex.moshen.home.stub;

public class EmptyHolder {
}
