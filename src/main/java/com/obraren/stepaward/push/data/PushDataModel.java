package com.obraren.stepaward.push.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The push messages' database: table "message", each row a message in JSON with the columns the
 * queries filter on.
 */
public class PushDataModel extends SQLiteOpenHelper {
    private static PushDataModel instance;

    private PushDataModel(Context context) {
        super(context.getApplicationContext(), "push_message.db", null, 1);
    }

    public static synchronized PushDataModel getInstance(Context context) {
        if (instance == null) {
            instance = new PushDataModel(context);
        }
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table message (id integer primary key autoincrement, server_id text, user_id integer,"
                + " response_type integer, has_handle integer default 0, json text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(MessageInfo info) {
        ContentValues values = new ContentValues();
        values.put("server_id", info.getServerId());
        values.put("user_id", info.getUserId());
        values.put("response_type", info.getResponseType());
        values.put("json", JSON.toJSONString(info));
        return values;
    }

    /** The new row's id, or -1. */
    public long addMessageToDb(MessageInfo info) {
        return getWritableDatabase().insert("message", null, values(info));
    }

    /** The last row's id, or -1 when one fails. */
    public long addMessageListToDb(List<MessageInfo> messages) {
        long id = -1;
        for (MessageInfo info : messages) {
            if ((id = addMessageToDb(info)) == -1) {
                return -1;
            }
        }
        return id;
    }

    public long updateMessageToDb(MessageInfo info) {
        return getWritableDatabase().update("message", values(info), "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public long deleteMessageFromDb(MessageInfo info) {
        return delete("message", "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public long deleteMessageInfosFromDb(List<MessageInfo> messages) {
        long rows = 0;
        for (MessageInfo info : messages) {
            rows += deleteMessageFromDb(info);
        }
        return rows;
    }

    public int delete(String table, String where, String[] args) {
        return getWritableDatabase().delete(table, where, args);
    }

    public void clearAllData() {
        delete("message", null, null);
    }

    public boolean hasMessageByServerId(String serverId) {
        return getMessageByServerId(serverId) != null;
    }

    public MessageInfo getMessageByServerId(String serverId) {
        List<MessageInfo> found = query("server_id = ?", new String[]{String.valueOf(serverId)});
        return found.isEmpty() ? null : found.get(0);
    }

    public ArrayList<MessageInfo> getAllMessageInfosFromDB() {
        return query(null, null);
    }

    public ArrayList<MessageInfo> getAllMessageInfosFromDB(int userId) {
        return query("user_id = ?", new String[]{String.valueOf(userId)});
    }

    private ArrayList<MessageInfo> query(String where, String[] args) {
        ArrayList<MessageInfo> messages = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("message", new String[]{"id", "json"}, where, args, null, null, null)) {
            while (cursor.moveToNext()) {
                MessageInfo info = JSON.parseObject(cursor.getString(1), MessageInfo.class);
                info.setId(cursor.getLong(0));
                messages.add(info);
            }
        }
        return messages;
    }
}
