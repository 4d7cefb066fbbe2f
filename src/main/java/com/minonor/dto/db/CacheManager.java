/*
 * Stores and reads cached user, train, warehouse and manager records through the DaoSession from
 * the DaoService singleton. Ride dates are kept in the Hawk key-value store instead, keyed by user
 * name. The warehouse and manager queries filter on the UserName column so each user sees only
 * their own rows. deleteTrain, deleteWareHouse and deleteManager, by contrast, clear the rows of
 * every user.
 */
package com.minonor.dto.db;

import com.orhanobut.hawk.Hawk;
import com.minonor.dto.cachebean.ManagerNameBean;
import com.minonor.dto.cachebean.ManagerNameBeanDao;
import com.minonor.dto.cachebean.RideDateBean;
import com.minonor.dto.cachebean.TrainBean;
import com.minonor.dto.cachebean.UserBean;
import com.minonor.dto.cachebean.WareHouseBean;
import com.minonor.dto.cachebean.WareHouseBeanDao;

import java.util.List;

public class CacheManager {

    /**
     * 添加用户信息
     *
     * @param userBean
     */
    public static void addUser(UserBean userBean) {
        DaoService.getInstance().getDaoSession().getUserBeanDao().insertOrReplace(userBean);
    }

    /**
     * 查询用户信息
     *
     * @return
     */
    public static List<UserBean> queryUser() {
        List<UserBean> userBeans = DaoService.getInstance().getDaoSession().getUserBeanDao().loadAll();
        return userBeans;
    }

    /**
     * 添加车次信息
     *
     * @param trainBean
     */
    public static void addTrain(TrainBean trainBean) {
        DaoService.getInstance().getDaoSession().getTrainBeanDao().insertOrReplace(trainBean);
    }

    /**
     * 查询车次信息
     *
     * @return
     */
    public static List<TrainBean> queryTrain() {

        List<TrainBean> TrainBeans = DaoService.getInstance().getDaoSession().getTrainBeanDao().loadAll();
        return TrainBeans;
    }

    /**
     * 删除全部数据
     *
     * @param
     */
    public static void deleteTrain() {
        DaoService.getInstance().getDaoSession().getTrainBeanDao().deleteAll();
    }

    /**
     * 添加餐饮仓库名称
     *
     * @param wareHouseBean
     */
    public static void addWareHouseName(WareHouseBean wareHouseBean) {
        // WareHouseBeanDao has no key or unique column, so each call inserts a new row; adding the
        // same warehouse twice leaves two rows until deleteWareHouse runs.
        DaoService.getInstance().getDaoSession().getWareHouseBeanDao().insertOrReplace(wareHouseBean);
    }

    /**
     * 查询餐饮仓库名称
     *
     * @return
     */
    public static List<WareHouseBean> queryWareHouseName(String userName) {

        // Exact match on USER_NAME; returns an empty list when that user has no cached rows.
        List<WareHouseBean> list = DaoService.getInstance().getDaoSession().getWareHouseBeanDao().queryBuilder().where(WareHouseBeanDao.Properties.UserName.eq(userName)).list();
        return list;
    }

    /**
     * 删除全部餐饮仓库名称
     *
     * @param
     */
    public static void deleteWareHouse() {
        // Deletes the rows of every user, not only those matching one userName.
        DaoService.getInstance().getDaoSession().getWareHouseBeanDao().deleteAll();
    }

    /**
     * 添加总经理名称
     *
     * @param managerNameBean
     */
    public static void addManagerName(ManagerNameBean managerNameBean) {
        DaoService.getInstance().getDaoSession().getManagerNameBeanDao().insertOrReplace(managerNameBean);
    }

    /**
     * 查询总经理名称
     *
     * @return
     */
    public static List<ManagerNameBean> queryManagerName(String userName) {

        // Filters on the manager DAO's UserName property the same way as queryWareHouseName;
        // returns an empty list when nothing matches.
        List<ManagerNameBean> list = DaoService.getInstance().getDaoSession().getManagerNameBeanDao().queryBuilder().where(ManagerNameBeanDao.Properties.UserName.eq(userName)).list();
        return list;
    }

    /**
     * 删除全部总经理名称
     *
     * @param
     */
    public static void deleteManager() {
        DaoService.getInstance().getDaoSession().getManagerNameBeanDao().deleteAll();
    }

    /**
     * 添加乘务日期
     *
     * @param rideDateBean
     */
    public static void addRideDate(RideDateBean rideDateBean) {
        // The Hawk key is the user name itself, so each user holds at most one RideDateBean, and a
        // later put overwrites the earlier one.
        Hawk.put(rideDateBean.getUserName(), rideDateBean);
    }

    /**
     * 查询乘务日期
     *
     * @return
     */
    public static RideDateBean queryRideDate(String username) {

        // Hawk returns null when nothing is stored under this name, so callers must handle a null
        // result.
        return Hawk.get(username);
    }

    /**
     * 更新乘务时间信息
     *
     * @param rideDateBean
     */
    public static void upDateRideDate(RideDateBean rideDateBean) {
        // Performs the same put as addRideDate; adding and updating a ride date are the same
        // operation.
        Hawk.put(rideDateBean.getUserName(), rideDateBean);
    }

    /**
     * 删除该用户的乘务日期数据
     *
     * @param username
     */
    public static void deleteRideDate(String username) {
        // Deletes whatever Hawk holds under this user name.
        Hawk.delete(username);
    }
}
