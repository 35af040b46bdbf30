/*
 * Runs the album record helper through a full cycle on the shared database. It clears all rows,
 * inserts three records out of time order, then checks ordering, lookup by name, update by name
 * and delete. Every read goes through getAllAscByTimeDesc, and the assertions expect it to return
 * the newest shot time first.
 */
package com.selvino.mobileir.mobileirparts.db.dbhelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.selvino.mobileir.mobileirparts.db.GuideFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The album's records through the helper, over the database MainApp opens. */
@RunWith(RobolectricTestRunner.class)
public class GuideFileHelperTest {

    /**
     * Gives the columns the test does not examine zero or empty values, so each inserted record is
     * complete.
     */
    private static GuideFile file(String name, long shotTime) {
        GuideFile f = new GuideFile();
        f.setName(name);
        f.setShottime(shotTime);
        f.setMd5("");
        f.setPalette(0);
        f.setLogoType(0);
        f.setHighlowType(0);
        return f;
    }

    private static List<String> names(List<GuideFile> files) {
        List<String> out = new ArrayList<>();
        for (GuideFile f : files) out.add(f.getName());
        return out;
    }

    @Test
    public void insertFindUpdateDeleteNewestFirst() {
        GuideFileHelper helper = GuideFileHelper.getInstance();
        // The database lives for the whole process, so rows left by other tests are deleted first
        // to keep the counts exact.
        for (GuideFile f : helper.getAllAscByTimeDesc()) helper.deleteFile(f);

        helper.insertFile(file("_20240101_100000", 1000L));
        helper.insertFile(file("_20240103_100000", 3000L));
        // The middle record is inserted last, so the expected order 3000, 2000, 1000 must come
        // from shot time and not from insertion order.
        helper.insertFile(file("_20240102_100000", 2000L));
        assertEquals(Arrays.asList("_20240103_100000", "_20240102_100000", "_20240101_100000"),
                names(helper.getAllAscByTimeDesc()));

        List<GuideFile> found = helper.getFileByName("_20240102_100000");
        assertEquals(1, found.size());
        assertEquals(2000L, (long) found.get(0).getShottime());
        // A name that was never inserted gives an empty list, not null.
        assertTrue(helper.getFileByName("_20240104_100000").isEmpty());

        // The analysis screen saves a record it rebuilt by name, without the row id.
        GuideFile edited = file("_20240102_100000", 2000L);
        edited.setPalette(5);
        // The edited record has no row id, so the helper must match it by name. A count still at 3
        // shows the row was replaced, not added.
        helper.updateFileByPath(edited);
        assertEquals(3, helper.getAllAscByTimeDesc().size());
        assertEquals(5, (int) helper.getFileByName("_20240102_100000").get(0).getPalette());

        helper.deleteFile(helper.getFileByName("_20240103_100000").get(0));
        // Removing the newest record leaves the other two in the same newest-first order.
        assertEquals(Arrays.asList("_20240102_100000", "_20240101_100000"), names(helper.getAllAscByTimeDesc()));
    }
}
