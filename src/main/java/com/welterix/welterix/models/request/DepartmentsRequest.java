/*
 * Carries the shopping country for a departments lookup, which defaults to "us" when the
 * no-argument constructor is used.
 */
package com.welterix.welterix.models.request;

public class DepartmentsRequest {
    // initialize parameters with base or default values
    private String shoppingCountry = "us";

    public DepartmentsRequest (){ }

    public DepartmentsRequest (String shoppingCountry){
        this.shoppingCountry = shoppingCountry;
    }

    public String getShoppingCountry() { return shoppingCountry; }
}
