/*
 * View setup hooks, layered on the empty IBase interface.
 */
package com.pelmebex.moshen.base;

public interface IAcitivityBase extends IBase {

    public void onFindViews();

    public void onSetListener();

    public void initiate();
}
