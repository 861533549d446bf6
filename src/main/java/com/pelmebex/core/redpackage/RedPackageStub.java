/*
 * Declares an empty class with no fields or methods.
 */
package com.pelmebex.core.redpackage;

public class RedPackageStub {
}
