/*
 * Serializable POS query result holding the return code, message type, error message and last IP
 * as strings, plus a list of posBody transaction rows.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;
import java.util.List;

public class posResult implements Serializable {
    private static final long serialVersionUID = 6377963357284290774L;

    public String  messagetype;
    public String errormsg;
    public List<posBody>body;
    public String lastip;
    public String retcode;
}
