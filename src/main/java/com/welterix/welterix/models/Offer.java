/*
 * A single deal: title, description, image, retailer name and logo, price, sale link and an
 * integer type. Everything is fixed at construction except the type, which assignType can change
 * later.
 */
package com.welterix.welterix.models;

public class Offer {
    private String Title;
    private String Description;
    private String ImageUrl;
    private String RetailerName;
    private String RetailerLogoUrl;
    /**
     * Kept as a String exactly as given; nothing here parses or checks it as a number.
     */
    private String Price;
    private String SaleUrl;
    private int Type;

    public Offer(String title, String description, String imageUrl, String retailerName, String retailerLogoUrl,
                 String price, String saleUrl, int type) {
        Title = title;
        Description = description;
        ImageUrl = imageUrl;
        RetailerName = retailerName;
        RetailerLogoUrl = retailerLogoUrl;
        Price = price;
        SaleUrl = saleUrl;
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getRetailerName() {
        return RetailerName;
    }

    public String getRetailerLogoUrl() {
        return RetailerLogoUrl;
    }

    public String getPrice() {
        return Price;
    }

    public String getSaleUrl() {
        return SaleUrl;
    }

    public int getType() {
        return Type;
    }

    /**
     * The only mutator, so an offer's type can differ from the value it was built with.
     */
    public void assignType(int type) {
        Type = type;
    }

}
