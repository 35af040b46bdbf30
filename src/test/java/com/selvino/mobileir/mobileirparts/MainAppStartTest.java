/*
 * Checks that the Application named in the manifest really starts: the PDF template assets are
 * copied into the app's PDF folder and the database works. A GuideFile row is inserted and then
 * queried back by name, and its device type must survive the round trip.
 */
package com.selvino.mobileir.mobileirparts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.GuideFileDao;
import com.selvino.mobileir.mobileirparts.manager.AppFilePathManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The app's Application, as the manifest names it, starts for real. */
@RunWith(RobolectricTestRunner.class)
public class MainAppStartTest {
    @Test
    public void startCopiesTemplatesAndOpensDatabase() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        String pdf = AppFilePathManager.Companion.getPdfPath(app);
        assertEquals(1, new File(pdf + "pdf_template_png").list().length);
        assertTrue(new File(pdf + "pdf_template_logo_png").list().length > 0);

        GuideFileDao dao = app.getDaoSession().getGuideFileDao();
        GuideFile file = new GuideFile();
        file.setName("a.jpg");
        file.setMd5("");
        file.setPalette(2);
        file.setLogoType(0);
        file.setHighlowType(0);
        file.setDevices_type(5);
        dao.insert(file);
        // Clears the DAO's cached entities, so the query has to read the stored row instead of
        // returning the inserted instance.
        dao.detachAll();
        assertEquals(5, dao.queryBuilder().where(GuideFileDao.Properties.Name.eq("a.jpg")).unique().getDevices_type());
    }
}
