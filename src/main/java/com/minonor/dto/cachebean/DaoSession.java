/*
 * Builds one greenDAO session over a database. For each of five entity types it copies the shared
 * DaoConfig from the supplied map, gives the copy its own identity scope, wraps it in a DAO bound
 * to this session and registers that DAO under the entity class. Callers then fetch the DAOs
 * through the getters. clear empties every identity-scope cache at once without touching stored
 * rows.
 */
package com.minonor.dto.cachebean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig managerNameBeanDaoConfig;
    private final DaoConfig rideDateBeanDaoConfig;
    private final DaoConfig trainBeanDaoConfig;
    private final DaoConfig userBeanDaoConfig;
    private final DaoConfig wareHouseBeanDaoConfig;

    private final ManagerNameBeanDao managerNameBeanDao;
    private final RideDateBeanDao rideDateBeanDao;
    private final TrainBeanDao trainBeanDao;
    private final UserBeanDao userBeanDao;
    private final WareHouseBeanDao wareHouseBeanDao;

    /**
     * The map must hold a config for each of the five DAO classes; a missing entry makes get
     * return null and the following clone call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The identity scope is set on the copy, so the config held in the map is left unchanged
        // and can seed further sessions.
        managerNameBeanDaoConfig = daoConfigMap.get(ManagerNameBeanDao.class).clone();
        managerNameBeanDaoConfig.initIdentityScope(type);

        rideDateBeanDaoConfig = daoConfigMap.get(RideDateBeanDao.class).clone();
        rideDateBeanDaoConfig.initIdentityScope(type);

        trainBeanDaoConfig = daoConfigMap.get(TrainBeanDao.class).clone();
        trainBeanDaoConfig.initIdentityScope(type);

        userBeanDaoConfig = daoConfigMap.get(UserBeanDao.class).clone();
        userBeanDaoConfig.initIdentityScope(type);

        wareHouseBeanDaoConfig = daoConfigMap.get(WareHouseBeanDao.class).clone();
        wareHouseBeanDaoConfig.initIdentityScope(type);

        managerNameBeanDao = new ManagerNameBeanDao(managerNameBeanDaoConfig, this);
        rideDateBeanDao = new RideDateBeanDao(rideDateBeanDaoConfig, this);
        trainBeanDao = new TrainBeanDao(trainBeanDaoConfig, this);
        userBeanDao = new UserBeanDao(userBeanDaoConfig, this);
        wareHouseBeanDao = new WareHouseBeanDao(wareHouseBeanDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's generic insert,
        // load and query methods can find the right DAO from an entity's class.
        registerDao(ManagerNameBean.class, managerNameBeanDao);
        registerDao(RideDateBean.class, rideDateBeanDao);
        registerDao(TrainBean.class, trainBeanDao);
        registerDao(UserBean.class, userBeanDao);
        registerDao(WareHouseBean.class, wareHouseBeanDao);
    }

    /**
     * Only cached entity instances are dropped; database rows stay, and later loads build fresh
     * objects from the cursor.
     */
    public void clear() {
        managerNameBeanDaoConfig.clearIdentityScope();
        rideDateBeanDaoConfig.clearIdentityScope();
        trainBeanDaoConfig.clearIdentityScope();
        userBeanDaoConfig.clearIdentityScope();
        wareHouseBeanDaoConfig.clearIdentityScope();
    }

    public ManagerNameBeanDao getManagerNameBeanDao() {
        return managerNameBeanDao;
    }

    public RideDateBeanDao getRideDateBeanDao() {
        return rideDateBeanDao;
    }

    public TrainBeanDao getTrainBeanDao() {
        return trainBeanDao;
    }

    public UserBeanDao getUserBeanDao() {
        return userBeanDao;
    }

    public WareHouseBeanDao getWareHouseBeanDao() {
        return wareHouseBeanDao;
    }

}
