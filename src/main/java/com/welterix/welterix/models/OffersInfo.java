/*
 * Groups a list of offers with one best offer.
 */
package com.welterix.welterix.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OffersInfo {
    /**
     * Gson reads the JSON key "Deals" into this list and "BestDeal" into BestOffer, so the JSON
     * names differ from the field names.
     */
    @SerializedName("Deals")
    private List<Offer> Offers;
    @SerializedName("BestDeal")
    private Offer BestOffer;


    public OffersInfo(List<Offer> offers, Offer bestOffer) {
        Offers = offers;
        BestOffer = bestOffer;
    }

    public List<Offer> getOffers() {
        return Offers;
    }

    public Offer getBestOffer() {
        return BestOffer;
    }


}
