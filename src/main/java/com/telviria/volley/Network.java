/*
 * Contract that runs one Request and returns its NetworkResponse or throws VolleyError.
 */
package com.telviria.volley;

public interface Network {
    public NetworkResponse performRequest(Request<?> request)
                throws VolleyError;
}
