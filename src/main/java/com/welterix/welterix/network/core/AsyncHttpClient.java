package com.welterix.welterix.network.core;

/**
 * Callback contract: each method returns at once and reports the outcome later through the
 * handler, never through a return value.
 */
public interface AsyncHttpClient {

    /**
     * Performs a GET http request.
     * @param url An absolute URL for the request
     * @param handler Completion handler for the request
     */
    public void getString(String url,  HttpResponseHandler<String> handler);

    /**
     * Performs a POST http request.
     * @param url An absolute URL for the request
     * @param handler Completion handler for the request
     */
    public void postString(String url, HttpResponseHandler<String> handler);

    /**
     * Performs a POST http request. includes a json parameter
     * @param url An absolute URL for the request
     * @param handler Completion handler for the request
     */
    public void postJson(String url, String jsonBody, HttpResponseHandler<String> handler);
}
