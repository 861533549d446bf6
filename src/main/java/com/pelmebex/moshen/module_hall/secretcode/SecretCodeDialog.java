/*
 * Dialog built on BaseBsDialog that supplies the two hooks the base class asks for, the layout id
 * and the view setup, and passes null to the base constructor.
 */
package com.pelmebex.moshen.module_hall.secretcode;

import com.pelmebex.moshen.base.BaseBsDialog;

public class SecretCodeDialog extends BaseBsDialog {
    /**
     * 获取Dialog布局
     */
    @Override
    protected int getDialogLayout() {
        throw new AbstractMethodError();
    }

    /***
     * 初始化View
     */
    @Override
    protected void init() {
        throw new AbstractMethodError();
    }

    protected SecretCodeDialog() {
        super(null);
    }
}
