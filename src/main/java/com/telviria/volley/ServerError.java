/*
 * VolleyError for error responses, optionally carrying the NetworkResponse; getMessage always
 * returns the same fixed text whatever the response held.
 */
package com.telviria.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }

    public ServerError() {
        super();
    }

    @Override
    public String getMessage() {
        return "ServerError:the server responded with an error response";
    }
}
