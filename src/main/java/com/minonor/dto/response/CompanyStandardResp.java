/*
 * Represents one SKU entry under a company, with the sell price, count and ids as ints.
 */
package com.minonor.dto.response;

public class CompanyStandardResp {
    public int skuId;
    public String code;
    public String name;
    public String brand;
    public int sellPrice;
    public String specification;
    public String units;
    public String expirationDate;
    public int num;
    public int spuId;
    public int companyId;
}
