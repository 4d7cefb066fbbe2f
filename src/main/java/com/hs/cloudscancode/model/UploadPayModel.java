/*
 * Standalone serializable reply with string returnCode and desc, an int errcode and an errmsg
 * string.
 */
package com.hs.cloudscancode.model;

import java.io.Serializable;

public class UploadPayModel implements Serializable {
    private static final long serialVersionUID = 5030868688395156654L;

    public String returnCode;

    public String desc;

    public int errcode;

    public String errmsg;
}
