package com.telviria.volley.toolbox;

import com.telviria.volley.AuthFailureError;

/**
 * Token source for requests: getAuthToken blocks until it has a token, and invalidateAuthToken
 * discards a given one.
 */
public interface Authenticator {
    /**
     * Synchronously retrieves an auth token.
     * 
     * @throws AuthFailureError If authentication did not succeed
     */
    public String getAuthToken() throws AuthFailureError;

    /**
     * Invalidates the provided auth token.
     * 
     * @param authToken Token to invalidate
     */
    public void invalidateAuthToken(String authToken);
}
