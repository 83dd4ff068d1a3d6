/*
 * Key-value store contract for cached responses, plus Entry, which holds the body bytes,
 * validators, headers and two expiry times checked against the current clock.
 */
package com.telviria.volley;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    public Entry get(String key);

    public void put(String key, Entry entry);

    public void clear();

    public void invalidate(String key, boolean fullExpire);

    public void initialize();

    public void remove(String key);


    class Entry{
        public byte[] data;

        public String etag;

        public long serverDate;

        public long lastModified;

        public long ttl;

        public long softTtl;

        public Map<String, String> responseHeaders = Collections.emptyMap();

        /**
         * ttl is compared with System.currentTimeMillis, so it is an absolute epoch time in
         * milliseconds, not a duration; softTtl works the same way.
         */
        public boolean isExpired(){
            return this.ttl < System.currentTimeMillis()?true:false;
        }

        public boolean refreshNeeded(){
            return this.softTtl < System.currentTimeMillis()?true:false;
        }

    }
}
