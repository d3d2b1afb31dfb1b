package com.xh.module_seaworld.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.xh.module_seaworld.common.bean.SeaCatalogStatus;
import com.xh.module_seaworld.common.bean.XHStatisticEntity;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig seaCatalogStatusDaoConfig;
    private final DaoConfig xHStatisticEntityDaoConfig;

    private final SeaCatalogStatusDao seaCatalogStatusDao;
    private final XHStatisticEntityDao xHStatisticEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        seaCatalogStatusDaoConfig = daoConfigMap.get(SeaCatalogStatusDao.class).clone();
        seaCatalogStatusDaoConfig.initIdentityScope(type);

        xHStatisticEntityDaoConfig = daoConfigMap.get(XHStatisticEntityDao.class).clone();
        xHStatisticEntityDaoConfig.initIdentityScope(type);

        seaCatalogStatusDao = new SeaCatalogStatusDao(seaCatalogStatusDaoConfig, this);
        xHStatisticEntityDao = new XHStatisticEntityDao(xHStatisticEntityDaoConfig, this);

        registerDao(SeaCatalogStatus.class, seaCatalogStatusDao);
        registerDao(XHStatisticEntity.class, xHStatisticEntityDao);
    }
    
    public void clear() {
        seaCatalogStatusDaoConfig.clearIdentityScope();
        xHStatisticEntityDaoConfig.clearIdentityScope();
    }

    public SeaCatalogStatusDao getSeaCatalogStatusDao() {
        return seaCatalogStatusDao;
    }

    public XHStatisticEntityDao getXHStatisticEntityDao() {
        return xHStatisticEntityDao;
    }

}
