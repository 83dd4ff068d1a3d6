package com.telviria.volley;

public class Response<T> {

    public boolean intermediate = false;

    public static<T> Response<T> success(T result,Cache.Entry cacheEntry){
        return new Response<T>(result,cacheEntry);
    }

    public static<T> Response<T> error(VolleyError error){
        return new Response<T>(error);
    }


    /**
     * Reached only through error(), which leaves result and cacheEntry null.
     */
    private Response(VolleyError error) {
        this.result = null;
        this.cacheEntry = null;
        this.error = error;
    }

    /**
     * Reached only through success(), which leaves error null.
     */
    private Response(T result, Cache.Entry cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
        this.error = null;
    }

    /** Returns whether this response is considered successful. */
    public boolean isSuccess() {
        // Decided by error alone, so passing a null error to error() still reports success, and a
        // success may carry a null result or cacheEntry.
        return error == null;
    }


    public final T result;

    public final Cache.Entry cacheEntry;


    public final VolleyError error;


    /**
     * Callback interface for delivering parsed responses.
     */
    public interface Listener<T>{
        /** Called when a response is received. */
        public void onResponse(Request<T> request,T response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener{
        /**
         * Callback method that an error has been occurred with the
         * provided error code and optional user-readable message.
         */
        public void onErrorResponse(Request<?> request,VolleyError error);
    }
}
