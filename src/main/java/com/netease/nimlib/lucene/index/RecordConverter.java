package com.netease.nimlib.lucene.index;

import com.netease.nimlib.search.analysis.query.tokenizer.QueryTokenizer;
import com.netease.nimlib.search.model.NIMIndexRecord;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.NumericDocValuesField;
import org.apache.lucene.document.SortedDocValuesField;
import org.apache.lucene.document.StoredField;
import org.apache.lucene.document.StringField;
import org.apache.lucene.document.TextField;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.util.BytesRef;

/**
 * 索引记录与 Lucene 文档互转。会话和时间另存 DocValues 供分组与排序；内容按查询的切分方式建索引：
 * 中日韩文字逐字，字母数字按小写单词，以空格分隔
 */
final class RecordConverter {
    static Document toDocument(NIMIndexRecord record) {
        Document doc = new Document();
        // StringField is indexed as one unanalyzed token, so type, data id and session match only
        // exactly.
        doc.add(new StringField(IndexFields.TYPE, String.valueOf(record.type), Field.Store.YES));
        doc.add(new StringField(IndexFields.DATA_ID, String.valueOf(record.dataid), Field.Store.YES));
        doc.add(new StringField(IndexFields.SESSION, record.id, Field.Store.YES));
        doc.add(new SortedDocValuesField(IndexFields.SESSION, new BytesRef(record.id)));
        // Time is stored so toRecord can read it back as a number, and it is also kept as numeric
        // doc values for sorting.
        doc.add(new StoredField(IndexFields.TIME, record.time));
        doc.add(new NumericDocValuesField(IndexFields.TIME, record.time));
        doc.add(new StoredField(IndexFields.CONTENT, record.content));
        // Only the token form is searchable and it is not stored; the raw content stored above is
        // what toRecord returns.
        doc.add(new TextField(IndexFields.CONTENT, terms(record.content), Field.Store.NO));
        return doc;
    }

    private static String terms(String content) {
        StringBuilder terms = new StringBuilder();
        StringBuilder word = new StringBuilder();
        // The loop runs one step past the end with a space as sentinel, so a word still open at
        // the end is flushed. Where isCjk accepts 世 and rejects ASCII, "Hi世!" gives "hi 世 ": 'H'
        // and 'i' build "hi", 世 flushes it and is added alone, and '!' only ends a word. Empty
        // content gives an empty string.
        for (int i = 0; i <= content.length(); i++) {
            char c = i < content.length() ? content.charAt(i) : ' ';
            if (!QueryTokenizer.isCjk(c) && Character.isLetterOrDigit(c)) {
                word.append(Character.toLowerCase(c));
                continue;
            }
            if (word.length() > 0) {
                terms.append(word).append(' ');
                word.setLength(0);
            }
            if (QueryTokenizer.isCjk(c)) {
                terms.append(c).append(' ');
            }
        }
        return terms.toString();
    }

    static NIMIndexRecord toRecord(Document doc, ScoreDoc scoreDoc) {
        NIMIndexRecord record = new NIMIndexRecord();
        // parseLong throws NumberFormatException if a document lacks these stored fields.
        record.type = Long.parseLong(doc.get(IndexFields.TYPE));
        record.dataid = Long.parseLong(doc.get(IndexFields.DATA_ID));
        record.id = doc.get(IndexFields.SESSION);
        record.time = doc.getField(IndexFields.TIME).numericValue().longValue();
        record.content = doc.get(IndexFields.CONTENT);
        record.doc = scoreDoc;
        return record;
    }

    static NIMIndexRecord toRecordWithHitCount(Document doc, int count) {
        NIMIndexRecord record = toRecord(doc, null);
        record.count = count;
        return record;
    }
}
