/*
 * Callback pair that receives either a parsed result or a user-facing error message.
 */
package com.welterix.welterix.network;

public interface ResponseHandler<T> {
    void OnResponse(T responseBody);
    public void OnFailure(String errorMessage);
}
