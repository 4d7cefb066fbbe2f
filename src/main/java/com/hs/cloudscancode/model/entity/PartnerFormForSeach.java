/*
 * Serializable type with no fields besides its version id, so a parsed entry keeps no data.
 */
package com.hs.cloudscancode.model.entity;

import java.io.Serializable;

/**
 * One partner (车次) entry of SearchForm.partnerList. No field of it is read.
 */
public class PartnerFormForSeach implements Serializable {

    private static final long serialVersionUID = 1L;
}
