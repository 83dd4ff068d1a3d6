/* Replacement for part of the NetEase IM SDK search (no registry serves it): only the members the app calls. */
package com.netease.nimlib.search.model;

/** One indexed message: its type, data id, session, time and text, and, from a search, its hit count and cursor. */
public class NIMIndexRecord {
    public long type;
    public long dataid;
    public String id;
    public long time;
    public String content;
    public int count;
    public Object doc;
}
