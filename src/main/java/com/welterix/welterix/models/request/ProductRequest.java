package com.welterix.welterix.models.request;

/**
 * welterixIdentifier 0 means the server id is not known yet; getProduct then posts the identifier
 * first and fetches by the returned id.
 */
public class ProductRequest {
    // values used to look up the product
    private String shoppingCountry = "us";
    private String identifier;
    private int welterixIdentifier;

    public ProductRequest(String identifier, int welterixIdentifier){
        this.identifier = identifier;
        this.welterixIdentifier = welterixIdentifier;
    }
    public ProductRequest(String identifier, int welterixIdentifier, String shoppingCountry) {
        this.identifier = identifier;
        this.welterixIdentifier = welterixIdentifier;
        this.shoppingCountry = shoppingCountry;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getWelterixIdentifier() {
        return welterixIdentifier;
    }

    public String getShoppingCountry() { return shoppingCountry; }

    /**
     * Called once the post returns an id, so the follow-up fetch and any later getProduct with
     * this same request skip the post.
     */
    public void assignWelterixIdentifier(int welterixIdentifier){
        this.welterixIdentifier = welterixIdentifier;
    }
}
