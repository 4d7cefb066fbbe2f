/*
 * Serializable ticket record with an int ticketId, string train, carriage, seat, contact and date
 * fields, and untyped partnerId, ticketStart and ticketEnd.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

public class UpTicketList implements Serializable {

    private static final long serialVersionUID = -3964020722393734329L;
    public int ticketId;
    public String ticketIs;
    public String ticketTrain;
    public String ticketCarriage;
    public String ticketSeat;
    public String ticketCreateDate;
    public Object partnerId;
    public String ticketPhone;
    public String ticketShopId;
    public String ticketName;
    public String ticketMemberId;
    public Object ticketStart;
    public Object ticketEnd;
    /**
     * Timestamp held as a string alongside the ticketCreateDate string.
     */
    public String ticketCreateDateStamp;
}
