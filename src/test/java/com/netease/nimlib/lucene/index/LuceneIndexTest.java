/*
 * Robolectric tests of LuceneIndex, a full-text index over NIMIndexRecord entries kept in a
 * temporary folder. The first test inserts six messages in three sessions and checks how
 * per-session search matches and orders hits, how search across all sessions groups hits by
 * session, and how offset and cursor paging work. It then checks that records can be replaced by
 * data id and removed by session. The second test shows that an index folder can have only one
 * open writer.
 */
package com.netease.nimlib.lucene.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.netease.nimlib.search.model.NIMIndexRecord;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LuceneIndexTest {
    /**
     * A fresh directory is made per test and deleted after it, so the tests never share index
     * files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds a record of one fixed type; dataid is the message key used for replace and delete, id
     * is the session, and time orders the results.
     */
    private static NIMIndexRecord record(long dataId, String session, long time, String content) {
        NIMIndexRecord r = new NIMIndexRecord();
        r.type = 65536L;
        r.dataid = dataId;
        r.id = session;
        r.time = time;
        r.content = content;
        return r;
    }

    private static List<Long> ids(List<NIMIndexRecord> records) {
        List<Long> out = new ArrayList<>();
        for (NIMIndexRecord r : records) {
            out.add(r.dataid);
        }
        return out;
    }

    @Test
    public void addReplaceDeleteGroupAndPage() throws Exception {
        // The index lives in the temporary folder; the constructor opens it for writing.
        LuceneIndex index = new LuceneIndex(RuntimeEnvironment.getApplication(), folder.getRoot().getPath());
        index.insert(Arrays.asList(
                record(1, "doctor", 100, "今天血糖正常"),
                record(2, "doctor", 200, "血糖偏高 please call"),
                record(3, "doctor", 300, "记得测血糖"),
                record(4, "nurse", 150, "血糖和血压都正常"),
                record(5, "nurse", 250, "Hello 血压计"),
                record(6, "family", 50, "晚饭吃什么")));

        // Hits within a session come newest first by time: 300, 200, 100 give ids 3, 2, 1.
        assertEquals(Arrays.asList(3L, 2L, 1L), ids(index.querySession("血糖", "doctor")));
        // "pl" is only the start of "please", yet record 2 matches, so Latin words are matched by
        // prefix.
        assertEquals(Arrays.asList(2L), ids(index.querySession("pl", "doctor")));
        // "hello" matches "Hello", so matching ignores case. Record 4 also holds 血压 but has no
        // "hello", so every term must match.
        assertEquals(Arrays.asList(5L), ids(index.querySession("hello 血压", "nurse")));
        // No content holds 糖 followed directly by 血. The empty result shows that the order of
        // characters matters and that they are not matched one by one.
        assertTrue(index.querySession("糖血", null).isEmpty());

        // queryAll returns one record per session that has hits, up to the given limit, with count
        // set to that session's number of hits.
        List<NIMIndexRecord> groups = index.queryAll("血糖", 10);
        assertEquals(Arrays.asList(3L, 4L), ids(groups));
        // Doctor has three hits (ids 1, 2, 3) and is represented by its newest, id 3. Nurse has
        // one hit (id 4). Family has none and is absent.
        assertEquals(3, groups.get(0).count);
        assertEquals(1, groups.get(1).count);

        // Pages are numbered from 1. With page size 1, page 2 is the second newest hit (id 2) and
        // page 3 is the third (id 1).
        assertEquals(Arrays.asList(2L), ids(index.querySessionPage("血糖", "doctor", 2, 1)));
        assertEquals(Arrays.asList(1L), ids(index.querySessionPage("血糖", "doctor", 3, 1)));
        List<NIMIndexRecord> first = index.querySessionPage("血糖", "doctor", 1, 2);
        assertEquals(Arrays.asList(3L, 2L), ids(first));
        // The next page starts after the given record rather than at a page number: after id 2,
        // with size 2, only id 1 is left.
        assertEquals(Arrays.asList(1L), ids(index.querySessionNextPage("血糖", "doctor", first.get(1), 2)));
        // Three hits at two per page make two pages, so a partial last page counts.
        assertEquals(2, index.getPageCount("血糖", "doctor", 2));

        index.deleteByDataId(2);
        // After deleting by data id, inserting the same id with time 400 makes it the newest
        // doctor hit, and its old text no longer appears.
        index.insert(Arrays.asList(record(2, "doctor", 400, "血糖已经复查")));
        assertEquals(Arrays.asList(2L, 3L, 1L), ids(index.querySession("血糖", "doctor")));
        assertEquals("血糖已经复查", index.querySession("复查", "doctor").get(0).content);

        // deleteById removes every record of the session, so only nurse's hit is left across all
        // sessions.
        index.deleteById("doctor");
        assertEquals(Arrays.asList(4L), ids(index.queryAll("血糖", 10)));
        assertEquals(0, index.countMatches("血糖", "doctor"));
    }

    @Test
    public void anIndexWhoseLockIsHeldFailsToOpen() throws Exception {
        // This first instance is kept open and still holds the directory's write lock.
        new LuceneIndex(RuntimeEnvironment.getApplication(), folder.getRoot().getPath());
        try {
            new LuceneIndex(RuntimeEnvironment.getApplication(), folder.getRoot().getPath());
            fail("a second writer opened the index");
        } catch (IllegalStateException expected) {
            // The constructor wraps Lucene's lock failure in an IllegalStateException; the cause
            // check pins the failure to the held lock.
            assertTrue(expected.getCause() instanceof org.apache.lucene.store.LockObtainFailedException);
        }
    }
}
