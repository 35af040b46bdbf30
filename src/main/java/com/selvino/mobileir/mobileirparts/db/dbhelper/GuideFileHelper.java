/*
 * Reads and writes GuideFile rows through one lazily built instance. Every call asks MainApp for
 * its session's GuideFileDao, so the app's DaoSession must exist before first use. Updates find
 * their target row by file name and reuse its id.
 */
package com.selvino.mobileir.mobileirparts.db.dbhelper;

import com.selvino.mobileir.mobileirparts.MainApp;
import com.selvino.mobileir.mobileirparts.db.GuideFile;
import com.selvino.mobileir.mobileirparts.db.GuideFileDao;

import java.util.List;

/**
 * The album's records (one GuideFile per picture or video) over the app's greenDAO session.
 */
public class GuideFileHelper {
    /**
     * volatile, so the double-checked null test in getInstance sees a fully constructed object
     * from other threads.
     */
    private static volatile GuideFileHelper instance;

    public static GuideFileHelper getInstance() {
        if (instance == null) {
            synchronized (GuideFileHelper.class) {
                if (instance == null) instance = new GuideFileHelper();
            }
        }
        return instance;
    }

    private GuideFileDao dao() {
        return MainApp.Companion.getMainApp().getDaoSession().getGuideFileDao();
    }

    public long insertFile(GuideFile file) {
        return dao().insert(file);
    }

    public void deleteFile(GuideFile file) {
        dao().delete(file);
    }

    /** All records, newest shot first. */
    public List<GuideFile> getAllAscByTimeDesc() {
        return dao().queryBuilder().orderDesc(GuideFileDao.Properties.Shottime).list();
    }

    public List<GuideFile> getFileByName(String name) {
        return dao().queryBuilder().where(GuideFileDao.Properties.Name.eq(name)).list();
    }

    /** Writes the record stored under the same file name (the path's base name) over with file. */
    public void updateFileByPath(GuideFile file) {
        List<GuideFile> stored = getFileByName(file.getName());
        if (stored.isEmpty()) return;
        // greenDAO's update matches by primary key, so copying the stored _id makes the write
        // replace that row; with several rows of one name only the first is replaced, and with
        // none nothing is inserted.
        file.set_id(stored.get(0).get_id());
        dao().update(file);
    }
}
