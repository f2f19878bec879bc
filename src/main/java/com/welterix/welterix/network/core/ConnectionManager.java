package com.welterix.welterix.network.core;

/**
 * Lets callers check connectivity before sending requests; each implementation decides what counts
 * as connected.
 */
public interface ConnectionManager {

    /**
     * Indicate whether exist o not connection to Internet
     * @return true if exist connection to internet, otherwise return false
     */
    boolean existsConnectionToInternet();
}
