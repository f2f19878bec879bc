/*
 * One search result with an identifier, title, image URL, current price and list price. All are
 * set at construction, apart from a separate integer identifier that is assigned later. The fields
 * are protected, so subclasses can read and change them directly.
 */
package com.welterix.welterix.models;

public class SearchResultItem {
    protected String Identifier;
    protected String Title;
    protected String ImageUrl;
    /**
     * Both prices are plain Strings stored as given, so comparing them as amounts needs parsing by
     * the caller.
     */
    protected String Price;
    protected String ListPrice;
    /**
     * Stays 0 until assignWelterixIdentifier is called.
     */
    protected int WelterixIdentifier;

    public SearchResultItem(String identifier, String title, String imageUrl, String price,String listPrice) {
        Identifier = identifier;
        Title = title;
        ImageUrl = imageUrl;
        Price = price;
        ListPrice = listPrice;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public String getTitle() {
        return Title;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getPrice() {
        return Price;
    }
    public String getListPrice(){return ListPrice;}

    public int getWelterixIdentifier(){
        return WelterixIdentifier;
    }

    /**
     * No check is made, so calling it again overwrites the earlier value, and passing 0 looks the
     * same as never calling it.
     */
    public void assignWelterixIdentifier(int identifier){
        WelterixIdentifier = identifier;
    }


}
