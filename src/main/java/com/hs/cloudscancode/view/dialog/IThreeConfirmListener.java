/*
 * Single callback that reports a confirmation with three int values.
 */
package com.hs.cloudscancode.view.dialog;

public interface IThreeConfirmListener {
    void onConfirm(int id,int id1,int id2);
}
