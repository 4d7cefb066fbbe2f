/*
 * Serializable pair of a class name and its id, both strings.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class ClassList implements Serializable {
    private static final long serialVersionUID = 1869059235L;
    public String className;
    public String classId;
}
