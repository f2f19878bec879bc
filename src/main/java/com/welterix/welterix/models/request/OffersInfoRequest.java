/*
 * Identifies an item and a shopping country for an offers lookup; the country stays "us" unless
 * the two-argument constructor supplies one.
 */
package com.welterix.welterix.models.request;

public class OffersInfoRequest {
    private String shoppingCountry = "us";
    private int itemId;

    public OffersInfoRequest(int itemId){
        this.itemId = itemId;
    }

    public OffersInfoRequest(int itemId, String shoppingCountry){
        this.itemId = itemId;
        this.shoppingCountry = shoppingCountry;
    }

    public String getShoppingCountry() {
        return shoppingCountry;
    }

    public int getItemId() {
        return itemId;
    }
}
