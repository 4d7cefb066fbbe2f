/*
 * Holds one shared helper that copies a bundled SQLite file from the app assets into the app's
 * data directory on first use and opens it. It also runs fixed queries and updates on its member
 * and Payment tables. Callers obtain the instance, call openLocalDatabase, and pass the returned
 * SQLiteDatabase into each query or update method; the helper keeps no database handle itself.
 * Query methods hand back a live Cursor that the caller must close. Query and insert methods print
 * errors and return null or false, while the update methods let SQLite exceptions reach the
 * caller.
 */
package com.hs.cloudscancode.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*
 * SQLite数据库辅助类
 */
public class DBQueryUtils {

    /**
     * Static, so it is shared by all instances; isSDCardExist overwrites it on every call,
     * replacing any value given through setSDCardExist.
     */
    private static boolean sdCardExist;
    private static DBQueryUtils mDBQueryUtils = null;
    /**
     * Static but assigned by the constructor, so the context of the most recently constructed
     * instance is used by every method; static methods that read it need an instance to have been
     * created first.
     */
    private static Context mContext;
    /**
     * openLocalDatabase declares a local variable of the same name, so this constant is not what
     * that method uses.
     */
    public static final String DATABASE_PATH = "/data" + Environment.getDataDirectory().getAbsolutePath() + "/com.hs.travelproducer";
    public static final String PACKAGE_NAME = "com.hs.travelproducer";
    public static final String LOCAL_DATABASE = "area_new.db";
    public static final String LOCAL_XML = "area.plist";

    /**
     * 取得DBQueryUtils的单例
     * 
     * @param context 上下文
     * @return DBQueryUtils
     */
    public synchronized static DBQueryUtils getInstance(Context context) {
        // Lazily creates the instance under the class lock; later calls return it and ignore their
        // context argument.
        if (mDBQueryUtils == null) {
            mDBQueryUtils = new DBQueryUtils(context);
        }
        return mDBQueryUtils;
    }

    /**
     * DBQueryUtils构造函数
     * 
     * @param context 上下文
     */
    public DBQueryUtils(Context context) {
        this.mContext = context;
    }

    /**
     * 判等SD卡是否存在
     * 
     * @return boolean ture-SD卡存在，false-SD卡不存在
     */
    public static boolean isSDCardExist() {
        // Only the mounted state counts as present; read-only or unmounted storage yields false.
        sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        return sdCardExist;
    }

    /**
     * 设置SD卡是否存在
     * 
     * @param sdCardExist 存在标志位
     */
    public void setSDCardExist(boolean sdCardExist) {
        // Writes the shared static flag through an instance reference.
        this.sdCardExist = sdCardExist;
    }

    /**
     * 判等SD卡空间是否已满
     * 
     * @return boolean ture-SD卡已满，false-SD卡未满
     */
    public static boolean isSDCardFull() {
        String sdcard = Environment.getExternalStorageDirectory().toString();
        boolean flag = true;
        // Starts out assuming full and clears the flag only when free space is at least 10 * 1024
        // * 1024 = 10,485,760 bytes; for example 4096-byte blocks with 2000 available give
        // 8,192,000 bytes, so it still reports full.
        if (!"".equals(sdcard)) {
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            long availableSpare = (blocks * blockSize);
            if (availableSpare >= 10 * 1024 * 1024) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 打开数据库
     * 
     * @param Databasename 数据库名
     * @return SQLiteDatabase 数据库对象
     */
    public synchronized SQLiteDatabase openLocalDatabase(String Databasename) {
        // Returns null on any failure, so callers must check the result before passing it to the
        // query methods.
        SQLiteDatabase db = null;
        String DATABASE_PATH = mContext.getApplicationInfo().dataDir; // 本应用的数据目录（常量指向另一个包名）
        try {
            String databaseFilename = DATABASE_PATH + "/" + Databasename;
            Log.d("trval:", databaseFilename);
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            // An existing file is never recopied, so a newer asset with the same name is ignored
            // until clearDataBase removes the old copy.
            if (!(new File(databaseFilename)).exists()) {
                // The asset name and the target file name are the same string, so the asset must
                // exist under that exact name.
                InputStream is = mContext.getAssets().open(Databasename);
                try {
                    FileOutputStream fos = new FileOutputStream(databaseFilename);
                    try {
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                } catch (IOException e) {
                    // A partial copy is deleted before rethrowing, so a later call retries the
                    // copy instead of opening a truncated file; the rethrown exception is caught
                    // below and the method returns null.
                    new File(databaseFilename).delete();
                    throw e;
                } finally {
                    is.close();
                }
            }
            // Opened in read-write mode; each call returns a fresh handle that the caller owns and
            // must close.
            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            Log.d("trval:", "\u701b\u6a3a\u6e6a============");
            if (null == db) {
                Log.d("trval:", "db\u93c4\u75edull===============");
            } else {
                Log.d("trval:", "db\u6d93\u5d86\u69f8null===============");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return db;
    }

    /**
     * 判等数据库是否存在
     * 
     * @param Databasename 数据库名
     * @return boolean true-数据库存在、false-数据库不存在
     */
    public static boolean checkDataBase(String Databasename) {
        SQLiteDatabase checkDB = null;
        try {
            // Opens read-only with no localized collators only to test that the file is a readable
            // database; a missing or corrupt file raises SQLiteException and yields false.
            String myPath = mContext.getApplicationInfo().dataDir + "/" + Databasename;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLiteException e) {
            // 数据库不存在
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null ? true : false;
    }

    /**
     * 删除数据库
     */
    public static void clearDataBase() {
        try {
            // Removes only the copy named by LOCAL_DATABASE; any exception, including a missing
            // context, is swallowed.
            String databaseFilename = mContext.getApplicationInfo().dataDir + "/" + LOCAL_DATABASE;
            File dir = new File(databaseFilename);
            if (dir.exists()) {
                dir.delete();
            }
        } catch (Exception e) {

        }
    }
    

    public Cursor getAllTrain(SQLiteDatabase db) {
        Cursor mCursor = null;
        try {
            // Reads every row of member with no filter or ordering guarantee.
            String aeritalTrainName = String.format("select * from   member ");
            if (TextUtils.isEmpty(aeritalTrainName)) {
                return null;
            }
            // 执行查询
            mCursor = db.rawQuery(aeritalTrainName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCursor;

    }

    public void insertUserInfo(SQLiteDatabase db, String name, String psw, int partnerId, int shopId,String trainName,String trainDesc) {
        try {
            // The leading Null lets SQLite assign the first column, so the six values must match
            // the remaining columns in table order.
            String aeritalTrainName = "insert into member values(Null,?,?,?,?,?,?)";
            db.execSQL(aeritalTrainName, new Object[] {name,psw,partnerId,shopId,trainName,trainDesc});
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("08221012", "has error");
            System.out.println("has error");
        }

    }

    /**
     * The name is bound as a parameter; rawQuery errors are not caught here and reach the caller.
     */
    public Cursor getUserInfo(SQLiteDatabase db, String name) {
        // 按用户名查询用户
        String aeritalTrainName = "select * from   member where memberName=? ";
        if (TextUtils.isEmpty(aeritalTrainName)) {
            return null;
        }
        // 执行查询
        Cursor mCursor = db.rawQuery(aeritalTrainName, new String[] {String.valueOf(name)});
        return mCursor;
    }

    public boolean insertPayInfo(SQLiteDatabase db, String orderNo, int partnerId, int shopId, String gmtCreate ,String gmtUpdate,
         String authCode,int isCancel,int payResult,String totalFee,String payFee,int orderStep   ) {
        try {
            // Eleven bound values follow the auto-assigned first column; true means the insert ran
            // without an exception.
            String aeritalTrainName = "insert into Payment values(Null,?,?,?,?,?,?,?,?,?,?,?)";
            db.execSQL(aeritalTrainName, new Object[] {orderNo,partnerId,shopId,gmtCreate,gmtUpdate,authCode,isCancel,payResult,totalFee,payFee,orderStep});
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("08221012", "has error");
            System.out.println("has error");
            return false;
        }

    }
    
    public Cursor getPayInfo(SQLiteDatabase db, int shopId, int partnerId, int pageSize,int pageIndex, String yesterday) {
        Cursor mCursor = null;
        // Offset comes from pageIndex counting from 1, e.g. pageIndex 3 and pageSize 20 give 40;
        // the row limit in the query stays 20 whatever pageSize is.
        int offset = (pageIndex - 1) * pageSize;
        try {
            // shopId and partnerId are formatted into the SQL text while the cutoff is bound; only
            // rows with gmtCreate after it are returned, newest _id first.
            String aeritalTrainName = String.format("select * from  Payment where shopId = %d and  partnerId = %d and gmtCreate > ? order by _id desc limit 20 offset "+offset,shopId,partnerId);
            if (TextUtils.isEmpty(aeritalTrainName)) {
                return null;
            }
            // 执行查询
            mCursor = db.rawQuery(aeritalTrainName, new String[] {String.valueOf(yesterday)});
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCursor;
    }
    //获取失败订单数据
    public Cursor getFailedOrder(SQLiteDatabase db) {
        Cursor mCursor = null;
        // The cutoff is the current time in seconds minus 60, e.g. 5000 becomes 4940, so only
        // records older than a minute are picked up.
        long timelong = System.currentTimeMillis()/1000;
        String timesub = String.valueOf(timelong);
        int timesubint = Integer.parseInt(timesub)-60;
                timesub = ""+timesubint;
        try {
            // Selects uncancelled records still at step 1; gmtCreate is compared with the quoted
            // cutoff text.
            String aeritalTrainName = String.format("select * from  Payment where isCancel= 0 and orderStep = 1 and gmtCreate < '%s' order by _id desc",timesub);
            if (TextUtils.isEmpty(aeritalTrainName)) {
                return null;
            }
            // 执行查询
            mCursor = db.rawQuery(aeritalTrainName, null);
            // The cursor comes back already positioned on its first row, so callers should read
            // the current row before moving on.
            mCursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCursor;
    }
    
    //获取POS失败订单数据
    public Cursor getPOsFailedOrder(SQLiteDatabase db) {
        Cursor mCursor = null;
        long timelong = System.currentTimeMillis()/1000;
        String timesub = String.valueOf(timelong);
        int timesubint = Integer.parseInt(timesub)-60;
                timesub = ""+timesubint;
        try {
            // Same one-minute cutoff as getFailedOrder, but matching uncancelled step-6 records
            // whose payResult is '0'; the cursor is again returned on its first row.
            String aeritalTrainName = String.format("select * from  Payment where isCancel= 0 and  payResult = '0' and orderStep = 6 and gmtCreate < '%s' order by _id desc",timesub);
            if (TextUtils.isEmpty(aeritalTrainName)) {
                return null;
            }
            // 执行查询
            mCursor = db.rawQuery(aeritalTrainName, null);
            mCursor.moveToFirst();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mCursor;
    }
    public Cursor getPaymentInfo(SQLiteDatabase db, String orderNo) {
        Cursor mCursor = null;
        try {
            // Returns every Payment row for the order number, which may be none.
            String aeritalTrainName = "select * from   Payment where orderNo=? ";
            if (TextUtils.isEmpty(aeritalTrainName)) {
                return null;
            }
            // 执行查询
            mCursor = db.rawQuery(aeritalTrainName, new String[] {String.valueOf(orderNo)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mCursor;
    }
    public void updatePayInfo(SQLiteDatabase db, String orderNo, int isCancel, String payResult,String totalFee,String payFee,int orderStep,String gmtUpdate   ) {
       
            // Rewrites the status, amount and timestamp columns of every Payment row with this
            // orderNo; with no match nothing changes.
            ContentValues values = new ContentValues();
            values.put("isCancel", isCancel);
            values.put("payResult", payResult);
            values.put("totalFee", totalFee);
            values.put("payFee", payFee);
            values.put("orderStep", orderStep);
            values.put("gmtUpdate", gmtUpdate);
        String whereClause = "orderNo" + "=?";
        String[] whereArgs = new String[] {String.valueOf(orderNo)};
        db.update("Payment", values, whereClause, whereArgs);
    }
    
    public void updatePosPayInfo(SQLiteDatabase db, String orderNo, int isCancel, String payResult,String payFee,int orderStep,String gmtUpdate   ) {
       
        // Same update as updatePayInfo except totalFee is left as stored.
        ContentValues values = new ContentValues();
        values.put("isCancel", isCancel);
        values.put("payResult", payResult);
        values.put("payFee", payFee);
        values.put("orderStep", orderStep);
        values.put("gmtUpdate", gmtUpdate);
    String whereClause = "orderNo" + "=?";
    String[] whereArgs = new String[] {String.valueOf(orderNo)};
    db.update("Payment", values, whereClause, whereArgs);
}
    
    public void POSupdatePayInfo(SQLiteDatabase db, String orderNo, int isCancel,String payResult, int orderStep,String gmtUpdate   ) {
        
        // Changes only status, step and timestamp, leaving both amount columns untouched.
        ContentValues values = new ContentValues();
        values.put("isCancel", isCancel);
        values.put("payResult", payResult);
        values.put("orderStep", orderStep);
        values.put("gmtUpdate", gmtUpdate);
    String whereClause = "orderNo" + "=?";
    String[] whereArgs = new String[] {String.valueOf(orderNo)};
    db.update("Payment", values, whereClause, whereArgs);
}

}
