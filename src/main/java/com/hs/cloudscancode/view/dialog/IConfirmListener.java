/*
 * Callbacks for confirm and cancel, each given an int id.
 */
package com.hs.cloudscancode.view.dialog;

public interface IConfirmListener {
    void onConfirm(int id);
    void onCancel(int id);
}
