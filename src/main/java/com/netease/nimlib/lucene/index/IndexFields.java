/*
 * Field names shared by the writer and the reader, so both address the same Lucene fields.
 */
package com.netease.nimlib.lucene.index;

/**
 * 索引字段名
 */
final class IndexFields {
    static final String TYPE = "type";
    static final String DATA_ID = "dataid";
    static final String SESSION = "session";
    static final String TIME = "time";
    static final String CONTENT = "content";
}
