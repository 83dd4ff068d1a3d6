/*
 * Keeps an on-disk Lucene index of message records and answers keyword searches over it. Every
 * record is tagged with a type value of 65536 and a session id. Writes go through a tracking
 * writer and are committed right away. Reads first refresh the shared searcher manager, then
 * borrow a searcher, run a boolean query built from the keyword, and give the searcher back in a
 * finally block. A background reopen thread built in the constructor also refreshes searchers as
 * the index changes. A version number kept in SharedPreferences is reset to 0 whenever the type's
 * records or the whole index are wiped. Query methods are synchronized on the instance; write
 * methods are not.
 */
package com.netease.nimlib.lucene.index;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.netease.nimlib.SdkInfo;
import com.netease.nimlib.log.LogUtil2;
import com.netease.nimlib.search.analysis.query.tokenizer.QueryTokenizer;
import com.netease.nimlib.search.model.NIMIndexRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.lucene.analysis.Analyzer;
import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.analysis.miscellaneous.PerFieldAnalyzerWrapper;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.TrackingIndexWriter;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.ControlledRealTimeReopenThread;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.PhraseQuery;
import org.apache.lucene.search.PrefixQuery;
import org.apache.lucene.search.ReferenceManager;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherFactory;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.grouping.GroupDocs;
import org.apache.lucene.search.grouping.GroupingSearch;
import org.apache.lucene.search.grouping.TopGroups;
import org.apache.lucene.store.Directory;
import org.apache.lucene.store.FSDirectory;
import org.apache.lucene.util.BytesRef;
import org.lukhnos.portmobile.file.Paths;

/**
 * LUCENE 索引管理类，内部提供对应的插入、查询功能
 */

public final class LuceneIndex {
    /**
     * Used only by getPreferences, to open the SharedPreferences file that holds the version.
     */
    private final Context context;

    /**
     * 文件索引地址
     */
    private final String indexPath;

    /**
     * LOG TAG
     */
    private final String logTag = "LuceneIndex";

    /**
     * 缓存KEY
     */

    private final String versionKey = "VERSION";

    /**
     * 默认每页条数
     */
    private final int defaultPageSize = 1000;

    /**
     * 最大返回条数
     */
    private final int maxHits = 10000;

    /**
     * 是否只读
     */
    private final boolean readOnly = false;

    /**
     * 自动提交
     */
    private final boolean autoCommit = false;

    /**
     * FS DIRECTORY
     */
    public Directory directory;

    /**
     * WRITER
     */
    public IndexWriter indexWriter;

    /**
     * 写索引
     */
    private TrackingIndexWriter trackingWriter;

    /**
     * 读索引
     */
    public ReferenceManager<IndexSearcher> searcherManager;

    /**
     * 读写刷新策略
     */
    public ControlledRealTimeReopenThread<IndexSearcher> reopenThread;

    /**
     * 搜索结果转换
     */
    private static List<NIMIndexRecord> toRecords(TopDocs hits, IndexSearcher searcher) throws IOException {
        // Returns null for null hits, and the paged session queries pass that null on to their
        // callers.
        if (hits == null) {
            return null;
        }
        // Sized to the hits actually returned, which is at most the requested page size.
        List<NIMIndexRecord> list = new ArrayList<>(hits.scoreDocs.length);
        for (ScoreDoc scoreDoc : hits.scoreDocs) {
            list.add(RecordConverter.toRecord(searcher.doc(scoreDoc.doc), scoreDoc));
        }
        return list;
    }

    /**
     * 分割词查询
     */
    private static PhraseQuery phraseQuery(String term) {
        // Adds one term per character of the token, at consecutive positions, and slop 0 requires
        // them adjacent and in order. For "abc" the query is the terms "a", "b", "c" in sequence
        // in the content field, so it only matches content that was indexed as single-character
        // tokens.
        PhraseQuery.Builder phraseQuery = new PhraseQuery.Builder();
        phraseQuery.setSlop(0);
        for (int k = 0; k < term.length(); k++) {
            phraseQuery.add(new Term(IndexFields.CONTENT, "" + term.charAt(k)));
        }
        return phraseQuery.build();
    }

    /**
     * 查询语句
     */
    private static BooleanQuery buildQuery(String keyword, String sessionId) throws ParseException {
        keyword = keyword.trim();
        BooleanQuery.Builder builder = new BooleanQuery.Builder();
        // queryAll passes a null session, so its search spans every session.
        if (sessionId != null) {
            builder.add(new TermQuery(new Term(IndexFields.SESSION, sessionId)), BooleanClause.Occur.FILTER);
        }
        // FILTER clauses narrow the matches without adding to the score; the type is matched as
        // the decimal string "65536".
        builder.add(new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString())), BooleanClause.Occur.FILTER);
        // Each token is a text plus a flag. A true flag makes it a character phrase, and a false
        // flag makes it a prefix on the content field. Every token is a MUST clause, so a document
        // has to match all of them.
        List<Pair<String, Boolean>> tokens = QueryTokenizer.tokenize(keyword);
        for (Pair<String, Boolean> token : tokens) {
            if (token.second) {
                builder.add(phraseQuery(token.first), BooleanClause.Occur.MUST);
            } else {
                builder.add(new PrefixQuery(new Term(IndexFields.CONTENT, token.first)), BooleanClause.Occur.MUST);
            }
        }
        return builder.build();
    }

    /**
     * 提交
     */
    private void commitWriter() {
        // Errors are logged and swallowed, so the write methods' return values reflect only the
        // add or delete step, not the commit.
        try {
            indexWriter.commit();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil2.error(logTag, "IndexWriter commit error, e=" + e.getMessage(), e);
        }
    }

    /**
     * 获取搜索器
     */
    private IndexSearcher acquireSearcher() {
        IndexSearcher searcher = null;
        try {
            // make sure we see the latest state
            searcherManager.maybeRefresh();
            // Acquire increments the searcher's reference count, which is why every caller
            // releases it in a finally block.
            searcher = searcherManager.acquire();
        } catch (IOException e) {
            LogUtil2.error(logTag, "getSearcher error, e=" + e.getMessage(), e);
        }
        // The searcher stays null when refresh or acquire throws an IOException.
        if (searcher == null) {
            LogUtil2.warn(logTag, "getSearcher return null");
        }
        return searcher;
    }

    /**
     * 排序规则
     */
    private static Sort sortByTime() {
        // Reverse order on the long TIME field puts the newest records first.
        return new Sort(new SortField(IndexFields.TIME, SortField.Type.LONG, true));
    }

    /**
     * 打开索引
     */
    public LuceneIndex(Context context, String path) {
        this.context = context;
        indexPath = path;
        // If opening fails (no directory, or another writer holds its lock), construction fails
        // with the cause rather than leaving an index without a writer.
        try {
            directory = FSDirectory.open(Paths.get(indexPath));
            // 内容字段按空格分词
            Map<String, Analyzer> analyzers = new HashMap<>();
            analyzers.put(IndexFields.CONTENT, new WhitespaceAnalyzer());
            // The content field uses the whitespace analyzer from the map, and every other field
            // falls back to StandardAnalyzer.
            IndexWriterConfig config = new IndexWriterConfig(new PerFieldAnalyzerWrapper(new StandardAnalyzer(), analyzers));
            indexWriter = new IndexWriter(directory, config);
            trackingWriter = new TrackingIndexWriter(indexWriter);
            searcherManager = new SearcherManager(indexWriter, true, new SearcherFactory());
            // The reopen thread keeps searchers at most 5.0 seconds stale, and at least 0.025
            // seconds when a caller waits for a specific generation. It is made a daemon so it
            // does not keep the process alive.
            reopenThread = new ControlledRealTimeReopenThread<>(trackingWriter, searcherManager, 5.0, 0.025);
            reopenThread.setDaemon(true);
            reopenThread.setName("LuceneIndexPersist");
            reopenThread.start();
            LogUtil2.info(logTag, "open lucene index success, path=" + indexPath);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil2.error(logTag, "open lucene index error, e=" + e.getMessage(), e);
            throw new IllegalStateException("open lucene index error, path=" + indexPath, e);
        }
    }

    /**
     * 获取页数
     */
    public final synchronized int getPageCount(String keyword, String sessionId, int pageSize) {
        // With a page size of zero or less, the result is 0 when nothing matches and 1 otherwise.
        if (pageSize <= 0) {
            pageSize = Integer.MAX_VALUE;
        }
        int allCount = countMatches(keyword, sessionId);
        // Ceiling division. With 25 matches and a page size of 10, 25 % 10 = 5, so the result is 2
        // + 1 = 3. With 20 matches it is exactly 2.
        if (allCount % pageSize == 0) {
            return allCount / pageSize;
        }
        return (allCount / pageSize + 1);
    }

    /**
     * 缓存获取
     */
    public final SharedPreferences getPreferences() {
        String sdkType = SdkInfo.getSdkType();
        // The file name combines the upper-cased SDK type with the type suffix, so each SDK type
        // keeps its own version.
        return context.getSharedPreferences("LUCENE_" + sdkType.toUpperCase() + "_65536", Context.MODE_PRIVATE);
    }

    /**
     * 查询所有记录
     */
    public final synchronized List<NIMIndexRecord> queryAll(String keyword, int pageSize) {
        if (pageSize <= 0) {
            pageSize = defaultPageSize;
        }
        final Sort sort = sortByTime();
        // Groups matches by session and orders groups by their newest TIME. The limit of 1 keeps
        // only the newest hit in each group, and the group's totalHits (how many matches that
        // session has) is stored on the record.
        GroupingSearch groupingSearch = new GroupingSearch(IndexFields.SESSION);
        groupingSearch.setGroupSort(sort);
        groupingSearch.setSortWithinGroup(sort);
        groupingSearch.setGroupDocsLimit(1);
        groupingSearch.setFillSortFields(true);
        // Caches the first grouping pass in up to 16 MB, with scores cached as well.
        groupingSearch.setCachingInMB(16.0, true);
        groupingSearch.setIncludeScores(false);
        groupingSearch.setIncludeMaxScore(false);
        List<NIMIndexRecord> list = new ArrayList<>();
        IndexSearcher searcher = acquireSearcher();
        try {
            LogUtil2.info(logTag, "queryAll keyword=" + keyword);
            // Offset 0 with pageSize as the limit means only the first pageSize groups are
            // returned; there is no way to request a later page.
            TopGroups<BytesRef> segResults = groupingSearch.search(searcher, buildQuery(keyword, null), 0, pageSize);
            for (GroupDocs<BytesRef> group : segResults.groups) {
                for (ScoreDoc scoreDoc : group.scoreDocs) {
                    list.add(RecordConverter.toRecordWithHitCount(searcher.doc(scoreDoc.doc), group.totalHits));
                }
            }
        } catch (ParseException e) {
            LogUtil2.error(logTag, "queryAll parse error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } catch (IOException e) {
            LogUtil2.error(logTag, "queryAll error, keyword=" + keyword + ", e=" + e.getMessage(), e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                LogUtil2.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        // On error, the list holds whatever was added before the exception, often nothing, rather
        // than null.
        return list;
    }

    /**
     * 查询某个会话记录
     */
    public final synchronized List<NIMIndexRecord> querySession(String keyword, String sessionId) {
        // Stays null if building the query or searching fails, unlike queryAll, which returns a
        // list.
        List<NIMIndexRecord> list = null;
        IndexSearcher searcher = acquireSearcher();
        try {
            LogUtil2.info(logTag, "querySession keyword=" + keyword);
            BooleanQuery booleanQuery = buildQuery(keyword, sessionId);
            // Collects at most maxHits (10000) documents sorted newest first, and computes neither
            // scores nor the max score.
            TopDocs hits = searcher.search(booleanQuery, maxHits, sortByTime(), false, false);
            // totalHits counts every match, so the capacity can be larger than the scoreDocs that
            // are actually filled.
            list = new ArrayList<>(hits.totalHits);
            for (ScoreDoc scoreDoc : hits.scoreDocs) {
                list.add(RecordConverter.toRecord(searcher.doc(scoreDoc.doc), scoreDoc));
            }
        } catch (ParseException e) {
            LogUtil2.error(logTag, "querySession parse error", e);
        } catch (IOException e) {
            LogUtil2.error(logTag, "querySession error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                LogUtil2.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    /**
     * 分页查询某个会话记录
     */
    public final synchronized List<NIMIndexRecord> querySessionPage(String keyword, String sessionId, int pageNum, int pageSize) {
        List<NIMIndexRecord> list = null;
        if (pageNum <= 0) {
            pageNum = 1;
        }
        if (pageSize <= 0) {
            pageSize = maxHits;
        }
        Sort sort = sortByTime();
        IndexSearcher searcher = acquireSearcher();
        try {
            LogUtil2.info(logTag, "querySessionPage keyword=" + keyword + ", pageIndex=" + pageNum + ", pageSize=" + pageSize);
            BooleanQuery booleanQuery = buildQuery(keyword, sessionId);
            ScoreDoc scoreDoc = null;
            // For pages after the first, fetches the top offset hits only to find the last hit of
            // the previous page, then uses it as the searchAfter cursor. For page 3 of size 20 the
            // offset is 40, the cursor is scoreDocs[39], and the second search returns hits 41 to
            // 60.
            if (pageNum != 1) {
                int offset = (pageNum - 1) * pageSize;
                TopDocs hits = searcher.search(booleanQuery, offset, sort, false, false);
                // With fewer matches than the offset, the cursor becomes the last match, so the
                // page comes back empty. With 30 matches and an offset of 40, the offset becomes
                // 30, the cursor is scoreDocs[29], and searchAfter finds nothing after it.
                if (offset > hits.totalHits) {
                    offset = hits.totalHits;
                }
                // 无匹配时从头开始
                scoreDoc = offset > 0 ? hits.scoreDocs[offset - 1] : null;
            }
            // The same sort must be used here as in the cursor search, since searchAfter continues
            // from the cursor's position in that order.
            TopDocs hits = searcher.searchAfter(scoreDoc, booleanQuery, pageSize, sort, false, false);
            list = toRecords(hits, searcher);

        } catch (ParseException e) {
            LogUtil2.error(logTag, "querySessionPage parse error", e);
        } catch (IOException e) {
            LogUtil2.error(logTag, "querySessionPage error", e);
        } finally {
            try {
                searcherManager.release(searcher);
            } catch (IOException e) {
                LogUtil2.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    /**
     * 分页查询某个会话下一页记录
     */
    public final synchronized List<NIMIndexRecord> querySessionNextPage(String keyword, String sessionId, NIMIndexRecord after, int pageSize) {
        List<NIMIndexRecord> list = null;
        if (pageSize <= 0) {
            pageSize = maxHits;
        }
        Sort sort = sortByTime();
        // The record's doc field has to hold a ScoreDoc from a previous sorted search, or the cast
        // throws. A null record or doc starts again from the first page.
        ScoreDoc scoreDoc = (after == null || after.doc == null) ? null : (ScoreDoc) after.doc;
        IndexSearcher searcher = acquireSearcher();
        try {
            LogUtil2.info(logTag, "querySessionNextPage keyword=" + keyword);
            BooleanQuery booleanQuery = buildQuery(keyword, sessionId);
            TopDocs hits = searcher.searchAfter(scoreDoc, booleanQuery, pageSize, sort, false, false);
            list = toRecords(hits, searcher);
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil2.error(logTag, "querySessionNextPage parse error", e);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil2.error(logTag, "querySessionNextPage error", e);
        } finally {
            try {
                searcherManager.release(searcher);

            } catch (IOException e) {
                LogUtil2.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return list;
    }

    /**
     * 保存映射版本
     */
    public final void saveVersion(long dateTime) {
        SharedPreferences preferences = getPreferences();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(versionKey, dateTime);
        // commit writes the value synchronously; its boolean result is ignored.
        editor.commit();
    }

    /**
     * 删除某个会话的所有记录
     */
    public final boolean deleteById(String id) {
        // The id is matched against the session field, so every record of that session with this
        // type is removed. The commit in finally runs even when the delete fails.
        IOException error = null;
        try {
            TermQuery term1 = new TermQuery(new Term(IndexFields.SESSION, id));
            TermQuery term2 = new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString()));
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(term1, BooleanClause.Occur.MUST);
            builder.add(term2, BooleanClause.Occur.MUST);
            trackingWriter.deleteDocuments(builder.build());
        } catch (IOException e) {
            error = e;
            LogUtil2.error(logTag, "delete (type,id) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }
        boolean ret = error == null;
        if (ret) {
            LogUtil2.debug(logTag, "delete (type,id) success");
        }
        return ret;
    }

    /**
     * 批量插入所有记录
     */
    public final boolean insert(Collection<NIMIndexRecord> indexData) {
        IOException error = null;
        // Null or empty input counts as success, and nothing is committed.
        if (indexData == null || indexData.isEmpty()) {
            return true;
        }
        try {
            for (NIMIndexRecord indexRecord : indexData) {
                // Null records and records with empty content are skipped without error. An
                // IOException stops the loop, but documents added before it are still committed in
                // finally.
                boolean ok = indexRecord != null && !TextUtils.isEmpty(indexRecord.content);
                if (ok) {
                    trackingWriter.addDocument(RecordConverter.toDocument(indexRecord));
                }
            }
        } catch (IOException e) {
            error = e;
            LogUtil2.error(logTag, "insert index error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }
        return error == null;
    }

    /**
     * 匹配总数
     */
    public final synchronized int countMatches(String keyword, String sessionId) {
        IndexSearcher searcher = acquireSearcher();
        int count = 0;
        try {
            BooleanQuery booleanQuery = buildQuery(keyword, sessionId);
            // Only totalHits is used; the returned scoreDocs are ignored.
            TopDocs hits = searcher.search(booleanQuery, Integer.MAX_VALUE);
            // Stays 0 on any error, so getPageCount then reports 0 pages.
            count = hits.totalHits;
            Log.i(logTag, "total match count=" + hits.totalHits);
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil2.error(logTag, "querySessionMatchCount parse error", e);
        } catch (IOException e) {
            LogUtil2.error(logTag, "querySessionMatchCount error", e);
        } finally {
            try {
                searcherManager.release(searcher);

            } catch (IOException e) {
                LogUtil2.error(logTag, "searchManager release error, e=" + e.getMessage(), e);
            }
        }
        return count;
    }

    /**
     * 删除当前类型的所有记录并更新版本号到0
     */
    public final boolean deleteAllOfType() {
        IOException error = null;
        try {
            // Deletes by the single type term, so records of every session with this type go at
            // once.
            trackingWriter.deleteDocuments(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString()));
            if (65536L == 65536L) {
                // The version is written before the commit in finally, so it is 0 even if that
                // commit then fails.
                saveVersion(0L);
            }
        } catch (IOException e) {
            error = e;
            LogUtil2.error(logTag, "delete (type) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }
        boolean ret = error == null;
        if (ret) {
            LogUtil2.debug(logTag, "delete (type) success");
        }
        return ret;
    }

    /**
     * 根据DataId和Type删除对应记录
     */
    public final boolean deleteByDataId(long dataId) {
        IOException e = null;
        try {
            // The data id is matched as its decimal string, so it must be stored in the DATA_ID
            // field in that form.
            TermQuery term1 = new TermQuery(new Term(IndexFields.DATA_ID, Long.valueOf(dataId).toString()));
            TermQuery term2 = new TermQuery(new Term(IndexFields.TYPE, Long.valueOf(65536L).toString()));
            BooleanQuery.Builder builder = new BooleanQuery.Builder();
            builder.add(term1, BooleanClause.Occur.MUST);
            builder.add(term2, BooleanClause.Occur.MUST);
            trackingWriter.deleteDocuments(builder.build());
        } catch (IOException error) {
            e = error;
            LogUtil2.error(logTag, "delete (type,dataid) error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }
        boolean ret = e == null;
        if (ret) {
            LogUtil2.debug(logTag, "delete (type,dataid) success");
        }
        return ret;
    }

    /**
     * 删除所有记录并更新版本号到0
     */
    public final boolean deleteAll() {
        IOException error = null;
        try {
            // Removes every document in the index, whatever its type, unlike deleteAllOfType.
            trackingWriter.deleteAll();
            saveVersion(0L);
        } catch (IOException e) {
            error = e;
            LogUtil2.error(logTag, "delete all error, e=" + e.getMessage(), e);
        } finally {
            commitWriter();
        }
        boolean ret = error == null;
        if (ret) {
            LogUtil2.debug(logTag, "delete all success");
        }
        return ret;
    }
}
