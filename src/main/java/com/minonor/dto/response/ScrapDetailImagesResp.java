/*
 * Element type of ScrapDetailResp.prImages; images is held as one String with no parsing.
 */
package com.minonor.dto.response;

public class ScrapDetailImagesResp {

    public int id;
    public String images;
}
