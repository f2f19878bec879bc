/*
 * Holds search parameters that go into a query string, with defaults of empty keywords, department
 * 1, country "us", page 1 and pageSize 10. Each overloaded constructor overrides a longer leading
 * run of them, and keywords are stored already URL-encoded.
 */
package com.welterix.welterix.models.request;

import android.net.Uri;

import java.io.Serializable;

public class SearchRequest implements Serializable {
    // initialize parameters with base or default values
    private String keywords = "";
    private int department = 1;
    private String shoppingCountry = "us";
    /**
     * Paging starts at 1 by default, so page 1 with pageSize 10 asks for the first ten results.
     */
    private int page = 1;
    private int pageSize = 10;

    public SearchRequest(){ }

    public SearchRequest(String keywords){
        setKeywords(keywords);
    }

    public SearchRequest(String keywords, int department){
        setKeywords(keywords);
        this.department = department;
    }

    public SearchRequest(String keywords, int department, int page){
        setKeywords(keywords);
        this.department = department;
        this.page = page;
    }

    public SearchRequest(String keywords, int department, int page, int pageSize){
        setKeywords(keywords);
        this.department = department;
        this.page = page;
        this.pageSize = pageSize;
    }

    public SearchRequest(String keywords, int department, int page, int pageSize, String shoppingCountry) {
        setKeywords(keywords);
        this.department = department;
        this.shoppingCountry = shoppingCountry;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getKeywords() { return keywords; }

    /**
     * Encoding happens only here, so getKeywords returns the encoded form, for example "tv stand"
     * becomes "tv%20stand"; code that builds URLs must insert it as is and not encode it again.
     * The no-argument constructor skips this, but its empty default needs no encoding.
     */
    private void setKeywords(String keywords) {
        this.keywords = Uri.encode(keywords);
    }

    public int getDepartment() { return department; }

    public String getShoppingCountry() {
        return shoppingCountry;
    }

    public int getPage() { return page; }

    public int getPageSize() { return pageSize; }
}
