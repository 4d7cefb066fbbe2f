/*
 * BasicModel subclass carrying a single posResult object under result.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.posResult;

public class posdataModel extends BasicModel {
    private static final long serialVersionUID = -7905089533814536628L;
    public posResult result;
}
