package com.welterix.welterix.network.core;

/**
 * Result sink for one request; failures carry only a message string, with no status code or
 * exception.
 */
public interface HttpResponseHandler<T> {

    /**
     * Method that invoke when http response completed successfully
     * @param response
     */
    public void OnResponse(T response);

    /**
     * Method that invoke when http response has failed
     * @param errorResponse
     */
    public void OnFailure(String errorResponse);


}
