/*
 * Keeps a single SQLite database with three tables: app logs, records and pay logs. Logs and
 * records are only inserted here. A pay log is stored first and then posted. When the server's
 * answer is good, the main-thread handler deletes that row, so rows that remain are ones still
 * waiting. uploadOrderNos posts every remaining row again.
 */
package com.eldabex.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

// the SDK's local store: app logs, records, and the pay logs the server has not acknowledged yet
public class DbManager extends SQLiteOpenHelper
{
    private static final String TAG = "DbManager";
    /**
     * Passed to HttpRequestTask as the request type, which comes back as the message's arg1.
     */
    private static final int REQUEST_PAY_LOG = 14;

    private static DbManager instance;

    private final Context mContext;

    private DbManager(Context ctx)
    {
        super(ctx, "sfox_sdk.db", null, 1);
        mContext = ctx;
    }

    public static synchronized DbManager getInstance(Context ctx)
    {
        if (instance == null) {
            // Holds the application context rather than the caller's, since the singleton outlives
            // any one screen.
            instance = new DbManager(ctx.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE app_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, detail TEXT, client_id TEXT, log_time INTEGER)");
        db.execSQL("CREATE TABLE record (_id INTEGER PRIMARY KEY AUTOINCREMENT, event TEXT, client_id TEXT, log_time INTEGER)");
        db.execSQL("CREATE TABLE pay_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }

    public void saveAppLog(String event, String clientId)
    {
        // detail is stored as SQL NULL for these entries.
        saveAppLogDetail(event, null, clientId);
    }

    public void saveAppLogDetail(String event, String detail, String clientId)
    {
        ContentValues values = logValues(event, clientId);
        values.put("detail", detail);
        getWritableDatabase().insert("app_log", null, values);
    }

    public void saveRecord(String event, String clientId)
    {
        getWritableDatabase().insert("record", null, logValues(event, clientId));
    }

    private static ContentValues logValues(String event, String clientId)
    {
        ContentValues values = new ContentValues();
        values.put("event", event);
        values.put("client_id", clientId);
        // Wall-clock milliseconds at the moment of insertion.
        values.put("log_time", System.currentTimeMillis());
        return values;
    }

    // sends the pay log, keeping it until the server acknowledges it
    public void uploadPayLog(String url, JSONObject payJson)
    {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("content", payJson.toString());
        // The row id is kept so the answer to this post can delete exactly this row. Each call
        // adds a new row, even for a repeated JSON.
        long id = getWritableDatabase().insert("pay_log", null, values);
        post(id, url, payJson.toString());
    }

    // sends again every pay log not acknowledged yet, as from the given pay client
    public void uploadOrderNos(String payClientId)
    {
        Cursor cursor = getReadableDatabase().query("pay_log", new String[] { "_id", "url", "content" }, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                JSONObject payJson = new JSONObject(cursor.getString(2));
                // The client id is changed only in the copy being sent; the stored content keeps
                // its original value. An empty or null id leaves the JSON as stored.
                if (!TextUtils.isEmpty(payClientId)) {
                    payJson.put("client_id", payClientId);
                }
                // Each row is posted under its own id, so each answer deletes only its own row. A
                // row that is still pending is sent again on every call.
                post(cursor.getLong(0), cursor.getString(1), payJson.toString());
            }
        } catch (JSONException e) {
            SdkLogger.log(TAG, e.getLocalizedMessage());
        } finally {
            cursor.close();
        }
    }

    private void post(final long id, String url, String content)
    {
        // The handler is bound to the main looper, so the answer, and the delete it may trigger,
        // run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg)
            {
                // what 1 means HTTP 200 with a non-null body, so the cast and decode are safe only
                // after that check. The row is deleted only when SdkJsonBuilder.parseResultString
                // accepts the body; a failure or unaccepted answer keeps it for a later resend.
                if (msg.what == 1 && SdkJsonBuilder.parseResultString(new String((byte[]) msg.obj, StandardCharsets.UTF_8)) != null) {
                    getWritableDatabase().delete("pay_log", "_id=?", new String[] { String.valueOf(id) });
                }
            }
        };
        new HttpRequestTask(mContext, handler, url, content.getBytes(StandardCharsets.UTF_8), REQUEST_PAY_LOG).execute();
    }
}
