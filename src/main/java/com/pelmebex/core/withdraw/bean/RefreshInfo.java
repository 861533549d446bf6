/*
 * An empty type with only a no-argument constructor and no state.
 */
package com.pelmebex.core.withdraw.bean;

public class RefreshInfo {
    public RefreshInfo() {}
}
