/*
 * Process-wide singleton that keeps the logged-in user, the list of known accounts, shop and class
 * lists, the current shop and its settings, both in fields and in private SharedPreferences files
 * through SharedPreferencesUtils object storage. The getters for the user, user list, current shop
 * and shop settings read the stored copy only when the field is null (or empty), while
 * getShopIdList and getClassList reload from storage on every call. setCurrentShop,
 * setCurrentShopSetting, setShopIdList and setClassList accept a value only while the field is
 * unset, so a new value takes effect only after logout nulls the fields and clears the files.
 * Profile, classify, manager-list and hint data skip the fields and read or write their own
 * preference files on each call.
 */
package com.hs.cloudscancode;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.hs.cloudscancode.model.entity.ClassList;
import com.hs.cloudscancode.model.entity.CurrentShop;
import com.hs.cloudscancode.model.entity.ShopList;
import com.hs.cloudscancode.utils.ListUtil;
import com.hs.cloudscancode.utils.SharedPreferencesUtils;
import com.orhanobut.hawk.Hawk;
import com.minonor.dto.response.ClassifyResp;
import com.minonor.dto.response.HintCountResp;
import com.minonor.dto.response.LoginResp;
import com.minonor.dto.response.MyResp;
import com.minonor.dto.response.ShopManagerListResp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GlobalCache {

    /**
     * File names for the private preferences; CACHE_PARTNER and CACHE_ORDER_STATE also serve as
     * the keys the current shop and the shop settings are stored under.
     */
    private static final String CACHE_USER = "garden_cache_user";
    private static final String CACHE_SETTINGS = "garden_cache_settings";
    private static final String CACHE_SHOPS = "garden_cache_shops";
    private static final String CACHE_CLASSES = "garden_cache_classes";
    private static final String CACHE_PARTNER = "partner_shop_cache";
    private static final String CACHE_ORDER_STATE = "part_order_cache";
    private static GlobalCache mCache;
    public static final int UNINIT = -1;
    private int Flag =0;


    /**
     * The org codes live only in memory: they are not persisted and logout does not reset them.
     */
    private String OrgMercode = "";  //机构号
    private String OrgTermcde = "";//终端号

    /**
     * mUserPrefs and mUserListPrefs both open the CACHE_USER file, so clearing one clears the
     * stored user list as well.
     */
    private SharedPreferences mUserPrefs, mUserListPrefs, mSettingsPrefs, mShopPrefs, mClassPrefs, mPartnerShopPrefs;

    private LoginResp mUser;

    private List<ShopList> shops;

    private List<ClassList> classList;

    private List<LoginResp> mUserList;

    private Map<String, String> mShopSetting;

    private CurrentShop mCurrentShop;

    /**
     * Opens every preference file through BaseApplication.getInst(), which must already return a
     * usable context when the first getInst() runs.
     */
    private GlobalCache(){
        mUserPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_USER, Context.MODE_PRIVATE);
        mUserListPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_USER, Context.MODE_PRIVATE);
        mSettingsPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_SETTINGS, Context.MODE_PRIVATE);
        mShopPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_SHOPS, Context.MODE_PRIVATE);
        mClassPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_CLASSES, Context.MODE_PRIVATE);
        mPartnerShopPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_PARTNER, Context.MODE_PRIVATE);
        // Reassigns mSettingsPrefs, so from here on it points at the CACHE_ORDER_STATE file rather
        // than CACHE_SETTINGS.
        mSettingsPrefs = BaseApplication.getInst().getSharedPreferences(CACHE_ORDER_STATE,Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the outer null test avoids the lock once the instance exists, and
     * the inner one keeps two threads that both saw null from building two instances.
     */
    public static GlobalCache getInst() {
        if (mCache == null) {
            synchronized (GlobalCache.class) {
                if (mCache == null) {
                    mCache = new GlobalCache();
                }
            }
        }
        return mCache;
    }

    /**
     * Wipes Hawk storage and the user, shop, class, partner and order-state files with synchronous
     * commit(), then resets the cached fields and stores null for the profile and shop classify.
     * mUserList, the org codes, Flag, the manager list and the hint count are left as they are.
     */
    public void  logout(){
        Hawk.deleteAll();
       getInst().mUserPrefs.edit().clear().commit();
        getInst().mShopPrefs.edit().clear().commit();
        getInst().mClassPrefs.edit().clear().commit();
        getInst().mPartnerShopPrefs.edit().clear().commit();
        getInst().mSettingsPrefs.edit().clear().commit();
        // The fields must be nulled too: the getters return a non-null field without touching
        // storage, and the set-once setters would refuse new values.
        mCurrentShop = null;
        mUser = null;
        shops =null;
        classList = null;
        mShopSetting = null;
        setMyResp(null);
        setShopClassify(null);

    }

    /**
     * Loads the user from mUserPrefs under CURRENT_USER on first access; with nothing stored the
     * default null comes back, which isLoggedIn treats as logged out.
     */
    public LoginResp getUser() {
        if (getInst().mUser == null) {
            getInst().mUser = (LoginResp) SharedPreferencesUtils.getObject(getInst().mUserPrefs, Constants.CURRENT_USER, null);
        }
        return getInst().mUser;
    }

    /**
     * Stops JPush delivery for the app and sets the alias to a single space; the callback only
     * logs the result code and message.
     */
    public void exitJpush(final Context context){
        JPushInterface.stopPush(context);
        JPushInterface.setAlias(context, " ", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                Log.d("alias", "set alias result is" + i + s);
            }
        });
    }

    public int getFlag(){
        return Flag;
    }

    public void setFlag(int i){
        this.Flag =i;
    }



    public void setOrgMercode(String OrgMercode){
        this.OrgMercode = OrgMercode;
    }

    public String getOrgMercode(){
        return OrgMercode;
    }
    public void setOrgTermcde(String OrgTermcde) {
        this.OrgTermcde = OrgTermcde;
    }
    public String getOrgTermcde(){
        return OrgTermcde;
    }

    /**
     * A null response is ignored. Otherwise the user goes to Hawk under "LOGIN", to the field and
     * to mUserPrefs, and is then merged into the account list.
     */
    public void login(LoginResp o) {
        if (o != null) {
            Hawk.put("LOGIN",o);
            getInst().mUser = o;
            SharedPreferencesUtils.putObject(getInst().mUserPrefs, Constants.CURRENT_USER, o);
            LoginResp loginResp = checkUserIsExist(o);
            if (loginResp == null) {
                setUserList(o);
            } else {
                // Swapping out the equal entry keeps one entry per user, with the newest data at
                // the end; this branch changes only the in-memory list and does not write it back
                // to storage.
                getUserList().remove(loginResp);
                getUserList().add(o);
            }
        }
    }

    /**
     * True when a user is cached in the field or can be loaded from mUserPrefs.
     */
    public boolean isLoggedIn(){
        return getInst().getUser() != null;
    }

    //查看该用户是否存在 若存在就把该用户赋值 若不存在就返回空
    public LoginResp checkUserIsExist(LoginResp user) {

        // Matching relies on LoginResp.equals, and the element returned is the list's own object
        // rather than the argument.
        if (!ListUtil.isEmpty(getInst().getUserList())) {
            for (LoginResp loginResp : getInst().getUserList()){
                if (loginResp.equals(user)) {
                    return loginResp;
                }
            }
        }
        return null;
    }

    /**
     * Reloads whenever the field is null or empty, passing a new empty ArrayList as the default
     * for when nothing is stored.
     */
    public List<LoginResp> getUserList() {
        if (ListUtil.isEmpty(getInst().mUserList)) {
            getInst().mUserList = (List<LoginResp>) SharedPreferencesUtils.getObject(getInst().mUserListPrefs, Constants.CURRENT_USER_LIST, new ArrayList<LoginResp>());
        }
        return getInst().mUserList;
    }

    /**
     * Only the first shop set after startup or logout is kept: later calls ignore their argument
     * and save the existing shop again.
     */
    public void setCurrentShop(CurrentShop currentShop) {
        if (getInst().mCurrentShop == null) {
            getInst().mCurrentShop = currentShop;
        }
        SharedPreferencesUtils.putObject(getInst().mPartnerShopPrefs, CACHE_PARTNER, getInst().mCurrentShop);
    }

    public CurrentShop getCurrentShop() {
        if (getInst().mCurrentShop == null) {
            getInst().mCurrentShop = (CurrentShop) SharedPreferencesUtils.getObject(getInst().mPartnerShopPrefs, CACHE_PARTNER, null);
        }
        return getInst().mCurrentShop;
    }

    /**
     * Same set-once rule as setCurrentShop, but an empty map also counts as unset; for example,
     * after an empty map is set, a later one holding an entry replaces it and is saved.
     */
    public void setCurrentShopSetting(Map<String, String> currentShopSetting) {
        if (getInst().mShopSetting == null || getInst().mShopSetting.size() == 0) {
            getInst().mShopSetting = currentShopSetting;
        }

        SharedPreferencesUtils.putObject(getInst().mSettingsPrefs, CACHE_ORDER_STATE, getInst().mShopSetting);
    }

    /**
     * Reads CACHE_ORDER_STATE from mSettingsPrefs when the field is null or empty; returns null if
     * nothing was stored.
     */
    public Map<String, String> getCurrentShopSetting() {
        if (getInst().mShopSetting == null || getInst().mShopSetting.size() == 0) {
            getInst().mShopSetting = (Map<String, String>) SharedPreferencesUtils.getObject(getInst().mSettingsPrefs, CACHE_ORDER_STATE, null);
        }

        return getInst().mShopSetting;
    }

    /**
     * Appends without a duplicate check, then saves the whole list; login calls it only after
     * checkUserIsExist found no equal entry.
     */
    public void setUserList(LoginResp user) {
        if (getInst().mUserList == null) {
            getInst().mUserList = getInst().getUserList();
        }
        getInst().mUserList.add(user);
        SharedPreferencesUtils.putObject(getInst().mUserListPrefs, Constants.CURRENT_USER_LIST, getInst().mUserList);
    }

    /**
     * Set once until logout nulls the field; while a list is held, later lists are dropped and not
     * stored.
     */
    public void setShopIdList(List shopList) {
        if (getInst().shops == null) {
            getInst().shops = shopList;
            SharedPreferencesUtils.putObject(getInst().mShopPrefs, Constants.CURRENT_SHOPS, getInst().shops);
        }
    }

    public void setClassList(List classList) {
        if (getInst().classList == null) {
            getInst().classList = classList;
            SharedPreferencesUtils.putObject(getInst().mClassPrefs, Constants.CURRENT_CLASSLIST, getInst().classList);
        }
    }

    /**
     * Always reloads from mShopPrefs and overwrites the field, so it returns the stored copy, or
     * null when nothing is stored, which also lets setShopIdList accept a list again.
     */
    public List getShopIdList() {
        getInst().shops = (List) SharedPreferencesUtils.getObject(getInst().mShopPrefs, Constants.CURRENT_SHOPS, null);
        return shops;
    }

    /**
     * Same reload rule as getShopIdList, applied to the class list in mClassPrefs.
     */
    public List getClassList() {
        getInst().classList = (List) SharedPreferencesUtils.getObject(getInst().mClassPrefs, Constants.CURRENT_CLASSLIST, null);
        return classList;
    }


    //拿取个人资料
    public MyResp getMyResp() {
        // Reads the "my" file on every call with no field cache, so it returns null after logout
        // has stored null there.
        MyResp myResp = (MyResp) SharedPreferencesUtils.getObject(
                BaseApplication.getInst().getSharedPreferences("my", Context.MODE_PRIVATE), "my", null);
        return myResp;
    }

    //保存个人资料
    public void setMyResp(MyResp myResp) {
        // Also writes to Hawk under "MyResp", but getMyResp reads only the "my" preference file.
        Hawk.put("MyResp",myResp);
        SharedPreferencesUtils.putObject(
                BaseApplication.getInst().getSharedPreferences("my", Context.MODE_PRIVATE),
                "my", myResp);
    }


    //获取赛选商品列表
    public List<ClassifyResp> getShopClassify() {
        // Read fresh from the "shopClassify" file on each call; logout stores null there.
        List<ClassifyResp> MyList = (List<ClassifyResp>) SharedPreferencesUtils.getObject(
                BaseApplication.getInst().getSharedPreferences("shopClassify", Context.MODE_PRIVATE), "shopClassify", null);
        return MyList;
    }

    //保存赛选商品列表
    public void setShopClassify(List<ClassifyResp> list) {
        SharedPreferencesUtils.putObject(
                BaseApplication.getInst().getSharedPreferences("shopClassify", Context.MODE_PRIVATE),
                "shopClassify", list);
    }

    //获取经理列表
    public List<ShopManagerListResp> getShopManagerListResp() {
        // Kept in its own "shopManagerList" file, which logout does not touch, so the list
        // survives logging out.
        List<ShopManagerListResp> MyList = (List<ShopManagerListResp>) SharedPreferencesUtils.getObject(
                BaseApplication.getInst().getSharedPreferences("shopManagerList", Context.MODE_PRIVATE), "shopManagerList", null);
        return MyList;
    }

    //保存经理列表
    public void setShopManagerListResp(List<ShopManagerListResp> list) {
        SharedPreferencesUtils.putObject(
                BaseApplication.getInst().getSharedPreferences("shopManagerList", Context.MODE_PRIVATE),
                "shopManagerList", list);
    }


    //获取提示
    public HintCountResp getHintCountResp() {
        // Like the manager list, the "hintCount" file is not cleared by logout.
        HintCountResp MyList = (HintCountResp) SharedPreferencesUtils.getObject(
                BaseApplication.getInst().getSharedPreferences("hintCount", Context.MODE_PRIVATE), "hintCount", null);
        return MyList;
    }

    //保存提示
    public void setHintCountResp(HintCountResp hintCountResp) {
        SharedPreferencesUtils.putObject(
                BaseApplication.getInst().getSharedPreferences("hintCount", Context.MODE_PRIVATE),
                "hintCount", hintCountResp);
    }


}
