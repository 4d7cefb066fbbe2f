/*
 * Declares two callbacks: one supplies a fresh DataSet, one resets a mark count.
 */
package com.hs.cloudscancode.provider;

public interface MyAutoCompleteTextViewHelperListener {
    DataSet refreshPostData ();
    void resetMarkNum();
}
