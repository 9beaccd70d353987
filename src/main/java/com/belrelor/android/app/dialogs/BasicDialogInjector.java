/*
 * Sets the dialog's package-private DialogManager field directly from outside the class.
 */
package com.belrelor.android.app.dialogs;

public final class BasicDialogInjector {
    public static void injectDialogManager(BasicDialog instance, DialogManager dialogManager) {
        instance.dialogManager = dialogManager;
    }
}
