/*
 * Pairs a product identifier string with whether it exists and an item id.
 */
package com.welterix.welterix.models;

public class ProductIdentifier {
    private String Identifier;
    private boolean Exists;
    private int ItemId;

    public ProductIdentifier(String identifier, boolean exists, int itemId) {
        this.Identifier = identifier;
        this.Exists = exists;
        this.ItemId = itemId;
    }

    public String getIdentifier() {
        return Identifier;
    }

    /**
     * Reports the exists flag exactly as it was passed to the constructor.
     */
    public boolean isExists() {
        return Exists;
    }

    public int getItemId() {
        return ItemId;
    }
}
