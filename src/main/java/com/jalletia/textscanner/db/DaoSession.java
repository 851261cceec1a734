/*
 * Holds the works and watermark DAOs for one session, each built from its own copy of the master's
 * config with the identity scope type given when the session was made.
 */
package com.jalletia.textscanner.db;

import com.jalletia.textscanner.entity.WatermarkEntity;
import com.jalletia.textscanner.entity.WorksEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final WorksEntityDao worksEntityDao;
    private final WatermarkEntityDao watermarkEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that this session's identity scope is not shared with other
        // sessions; a DAO class the master never registered would make get return null here.
        DaoConfig worksConfig = daoConfigMap.get(WorksEntityDao.class).clone();
        worksConfig.initIdentityScope(type);
        DaoConfig watermarkConfig = daoConfigMap.get(WatermarkEntityDao.class).clone();
        watermarkConfig.initIdentityScope(type);

        worksEntityDao = new WorksEntityDao(worksConfig, this);
        watermarkEntityDao = new WatermarkEntityDao(watermarkConfig, this);
        // Registering by entity class lets the session's generic insert, update and load calls
        // find the right DAO.
        registerDao(WorksEntity.class, worksEntityDao);
        registerDao(WatermarkEntity.class, watermarkEntityDao);
    }

    public WorksEntityDao getWorksEntityDao() {
        return worksEntityDao;
    }

    public WatermarkEntityDao getWatermarkEntityDao() {
        return watermarkEntityDao;
    }
}
