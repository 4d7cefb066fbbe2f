/*
 * Serializable login reply holding a result string and a User, without extending BasicModel.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.User;

import java.io.Serializable;

public class LoginModel implements Serializable {
    private static final long serialVersionUID = 1945252095L;
    public String result;
    public User user;

}
