/*
 * Empty class with no fields or methods.
 */
package com.pelmebex.moshen.base;

public class BaseVM {

}
