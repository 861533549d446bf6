/*
 * Sign-in dialog type on AppCompatDialog, offering only a protected no-argument constructor.
 */
package com.pelmebex.moshen.radish.signin.view;

import androidx.appcompat.app.AppCompatDialog;

public class SignInDialog extends AppCompatDialog {

    protected SignInDialog() {
        super(null);
    }
}
