/*
 * Response model wrapping a list of UpTicketList records alongside BasicModel's flag and message.
 */
package com.hs.cloudscancode.model;

import com.hs.cloudscancode.model.entity.UpTicketList;

import java.util.List;

public class UpTicketListModel extends BasicModel {
    private static final long serialVersionUID = -895150062435426375L;
    public List<UpTicketList> upTicketList;
}
