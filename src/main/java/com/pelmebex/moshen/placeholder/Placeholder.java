/*
 * Declares an empty class with no fields or methods.
 */
package com.pelmebex.moshen.placeholder;

public class Placeholder {
}
