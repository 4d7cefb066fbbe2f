/*
 * Response model carrying a list of ClassList entries, each a class name with its id.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.ClassList;

import java.util.List;

public class ClassListModel extends BasicModel {
    private static final long serialVersionUID = 1921055296294143960L;
    public List<ClassList> classList;
}
