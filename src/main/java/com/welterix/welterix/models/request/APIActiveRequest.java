/*
 * Carries the device and version strings that are sent as query parameters when checking whether
 * the API is active.
 */
package com.welterix.welterix.models.request;

public class APIActiveRequest {
    String device;
    String version;

    public  APIActiveRequest(String device, String version){
        this.device = device;
        this.version = version;
    }

    public String getDevice(){
        return device;
    }

    public String getVersion() { return version; }
}
