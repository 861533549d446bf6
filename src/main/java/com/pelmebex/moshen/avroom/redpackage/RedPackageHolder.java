/*
 * Empty holder class with only a no-argument constructor and no state.
 */
package com.pelmebex.moshen.avroom.redpackage;

public class RedPackageHolder {

    public RedPackageHolder() {

    }
}
