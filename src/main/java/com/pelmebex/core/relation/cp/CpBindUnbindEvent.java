/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.pelmebex.core.relation.cp;

public class CpBindUnbindEvent {
}
