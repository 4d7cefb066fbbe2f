/*
 * Standalone serializable reply with a string returnCode, an int errcode and two message strings.
 */
package com.hs.cloudscancode.model;

import java.io.Serializable;

public class MipcaModel implements Serializable {

    private static final long serialVersionUID = 479879611704361598L;
    public String returnCode;
    public int errcode;
    public String msg;
    public String errmsg;

}
