/*
 * Builds a greenDAO session over one database, clones the shared GuideFileDao config so this
 * session has its own identity scope, and registers the resulting DAO for GuideFile entities.
 */
package com.selvino.mobileir.mobileirparts.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig guideFileDaoConfig;

    private final GuideFileDao guideFileDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain GuideFileDao, or get returns null and this line throws.
        guideFileDaoConfig = daoConfigMap.get(GuideFileDao.class).clone();
        guideFileDaoConfig.initIdentityScope(type);

        guideFileDao = new GuideFileDao(guideFileDaoConfig, this);

        registerDao(GuideFile.class, guideFileDao);
    }

    /**
     * Empties only this session's cached entities; database rows are untouched.
     */
    public void clear() {
        guideFileDaoConfig.clearIdentityScope();
    }

    public GuideFileDao getGuideFileDao() {
        return guideFileDao;
    }

}
