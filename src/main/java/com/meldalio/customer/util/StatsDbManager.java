/*
 * Keeps a local SQLite log of user actions and sends it to the server in batches. recordEvent
 * builds a ClickEvent from preferences, device and network state, then inserts it as a row.
 * uploadPendingEvents reads every row in id order, posts them as JSON, and gives the last id to
 * StatsUploadCallback, which calls deleteUploaded once the server accepts them. The single
 * instance and its one database handle are shared, and the methods that touch the handle are
 * synchronized on it. open() creates the file and table lazily, so isDbFileValid stays false until
 * the first event is recorded.
 */
package com.meldalio.customer.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;
import com.meldalio.customer.app.ApiConfig;
import com.meldalio.customer.javabean.ClickEvent;
import com.meldalio.customer.services.LocationService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 统计: the local log of user actions (table t_modals, one ClickEvent a row), uploaded to the
 * server and then deleted.
 */
public class StatsDbManager {

    /**
     * The file is looked up through context.getDatabasePath, so it lives in the app's own
     * databases folder.
     */
    private static final String DB_NAME = "stats.db";
    private static final String TABLE = "t_modals";

    /**
     * Replaced by getInstance whenever it is asked for with a different application context.
     */
    private static StatsDbManager instance;

    private final Context context;
    /**
     * Opened lazily by open(), and set to null by close() so that the next open() reopens it.
     */
    private SQLiteDatabase db;

    private StatsDbManager(Context context) {
        this.context = context;
    }

    /**
     * One log per application: made with the application's context, and made again for another one.
     */
    public static synchronized StatsDbManager getInstance(Context context) {
        // Comparing application contexts makes calls from different activities of the same app
        // share one instance.
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            // The old instance's database is closed before the instance is dropped, so its handle
            // does not stay open.
            if (instance != null) {
                instance.close();
            }
            instance = new StatsDbManager(application);
        }
        return instance;
    }

    /**
     * Whether the log's database file exists yet (it is made by the first recorded event).
     */
    public boolean isDbFileValid() {
        // Only checks the file. The table inside it is created on the first open().
        return context.getDatabasePath(DB_NAME).exists();
    }

    /**
     * Every database access goes through this method, so a handle closed by close() or by any
     * other path is reopened on demand.
     */
    private synchronized SQLiteDatabase open() {
        if (db == null || !db.isOpen()) {
            // openOrCreateDatabase on a File does not create missing folders, so the databases
            // folder is made first, before the app has any other database there.
            context.getDatabasePath(DB_NAME).getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(DB_NAME), null);
            // Running this on every open is harmless because of IF NOT EXISTS. The column names
            // here must match the ones toValues and readEvents use.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " userUID TEXT, uuid TEXT, time TEXT, phoneNum TEXT, systemVersions TEXT,"
                    + " appVersions TEXT, device TEXT, userDeviceName TEXT, networkState TEXT,"
                    + " carrierName TEXT, locationCoordinate TEXT, behavior TEXT, detailData TEXT)");
        }
        return db;
    }

    /**
     * Logs one action, e.g. ("点击", "首页的洗车"), with the user, device, network and place.
     */
    public synchronized void recordEvent(String behavior, String detail) {
        // The user id and phone come from the login preferences. When the user is logged out they
        // are stored as "".
        SharedPreferences user = context.getSharedPreferences(ApiConfig.userInfoKey, Context.MODE_PRIVATE);
        ClickEvent event = new ClickEvent();
        event.setUserUID(user.getString("userId", ""));
        // ANDROID_ID identifies the device, not the user.
        event.setUuid(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // The time is formatted in the device's default time zone, for example "2019-03-01
        // 14:05:09".
        event.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        event.setPhoneNum(user.getString(ApiConfig.phoneKey, ""));
        event.setSystemVersions(Build.VERSION.RELEASE);
        event.setAppVersions(getAppVersion());
        event.setDevice(Build.MODEL);
        event.setUserDeviceName(Build.BRAND);
        // getNetworkType must return 0, 1 or 2. For example, 1 becomes "wifi". Any other value
        // would throw ArrayIndexOutOfBoundsException and no row would be written.
        event.setNetworkState(new String[]{"none", "wifi", "mobile"}[NetworkUtil.getNetworkType(context)]);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service, for example on a tablet without telephony, is logged as an
        // empty carrier.
        event.setCarrierName(telephony == null ? "" : telephony.getNetworkOperatorName());
        // The coordinates are the last values held in LocationService's static fields, joined as
        // "latitude,longitude".
        event.setLocationCoordinate(LocationService.latitude + "," + LocationService.lontitude);
        event.setBehavior(behavior);
        event.setDetailData(detail);
        // Inserting through open() creates the file and table on the first event, which is when
        // isDbFileValid turns true.
        open().insert(TABLE, null, toValues(event));
    }

    /**
     * An empty version stands for a package the manager cannot find, so a failed lookup never
     * stops an event from being recorded.
     */
    private String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Each column name has to match the table created in open(). A name that differs would make
     * the insert fail for that row.
     */
    private static ContentValues toValues(ClickEvent event) {
        ContentValues values = new ContentValues();
        values.put("userUID", event.getUserUID());
        values.put("uuid", event.getUuid());
        values.put("time", event.getTime());
        values.put("phoneNum", event.getPhoneNum());
        values.put("systemVersions", event.getSystemVersions());
        values.put("appVersions", event.getAppVersions());
        values.put("device", event.getDevice());
        values.put("userDeviceName", event.getUserDeviceName());
        values.put("networkState", event.getNetworkState());
        values.put("carrierName", event.getCarrierName());
        values.put("locationCoordinate", event.getLocationCoordinate());
        values.put("behavior", event.getBehavior());
        values.put("detailData", event.getDetailData());
        return values;
    }

    /**
     * Rows not uploaded yet, oldest first.
     */
    synchronized List<ClickEvent> readEvents() {
        List<ClickEvent> events = new ArrayList<>();
        // Ordering by the AUTOINCREMENT id puts the newest row last, which is what
        // uploadPendingEvents relies on for lastId.
        Cursor cursor = open().query(TABLE, null, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ClickEvent event = new ClickEvent();
                // The id is only read back here. It is never inserted, so SQLite assigns it.
                event.setId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
                event.setUserUID(cursor.getString(cursor.getColumnIndexOrThrow("userUID")));
                event.setUuid(cursor.getString(cursor.getColumnIndexOrThrow("uuid")));
                event.setTime(cursor.getString(cursor.getColumnIndexOrThrow("time")));
                event.setPhoneNum(cursor.getString(cursor.getColumnIndexOrThrow("phoneNum")));
                event.setSystemVersions(cursor.getString(cursor.getColumnIndexOrThrow("systemVersions")));
                event.setAppVersions(cursor.getString(cursor.getColumnIndexOrThrow("appVersions")));
                event.setDevice(cursor.getString(cursor.getColumnIndexOrThrow("device")));
                event.setUserDeviceName(cursor.getString(cursor.getColumnIndexOrThrow("userDeviceName")));
                event.setNetworkState(cursor.getString(cursor.getColumnIndexOrThrow("networkState")));
                event.setCarrierName(cursor.getString(cursor.getColumnIndexOrThrow("carrierName")));
                event.setLocationCoordinate(cursor.getString(cursor.getColumnIndexOrThrow("locationCoordinate")));
                event.setBehavior(cursor.getString(cursor.getColumnIndexOrThrow("behavior")));
                event.setDetailData(cursor.getString(cursor.getColumnIndexOrThrow("detailData")));
                events.add(event);
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    /**
     * Sends the logged rows to the server as a JSON array ("data"); they are deleted once it has
     * taken them.
     */
    public void uploadPendingEvents() {
        // This method is not synchronized itself. readEvents takes the lock while reading, and new
        // events may be recorded while the upload is in flight.
        List<ClickEvent> events = readEvents();
        // With no rows there is nothing to send, so no request is made.
        if (events.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        // Every row goes out in one request, as the JSON array of the ClickEvent objects under the
        // form field "data".
        params.addBodyParameter("data", new Gson().toJson(events));
        // For example, if rows 3 to 7 are read, lastId is 7. A row 8 recorded during the upload
        // gets a higher id and is kept by deleteUploaded.
        int lastId = events.get(events.size() - 1).getId();
        LogUtils.d("上传统计 " + events.size() + " 条");
        // The post returns at once, and deletion happens later in the callback, only when the
        // server's answer has status 0.
        HttpHelper.post(ApiConfig.statsUrl, params, new StatsUploadCallback(this, lastId));
    }

    /**
     * Deletes the uploaded rows, up to lastId; rows logged meanwhile stay.
     */
    synchronized void deleteUploaded(int lastId) {
        // The delete uses id <= lastId rather than deleting everything, because AUTOINCREMENT ids
        // only grow. This removes exactly the uploaded batch and anything older.
        open().delete(TABLE, "id <= ?", new String[]{String.valueOf(lastId)});
    }

    /**
     * After close, any later call reopens the database through open(), so closing never makes the
     * manager unusable.
     */
    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}
