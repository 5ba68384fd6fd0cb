/*
 * Stores calls and messages as rows of one "records" table through a single shared instance that
 * opens the database on first use. type 0 marks a call and other values the message type, so load
 * and loadMessage each return null for the other kind's rows. save and saveMessage both go through
 * write, which inserts when the id is 0 and otherwise updates. listPending returns an open cursor
 * of rows whose state is 0, latest date first, and the caller must close it.
 */
package com.garritec.fakecall.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garritec.fakecall.obj.CallData;
import com.garritec.fakecall.obj.MessageData;

/**
 * Reads and writes the scheduled calls and messages.
 */
public class CallRecordLoader {
    private static CallRecordLoader instance;
    private RecordDbHelper dbHelper;

    public static CallRecordLoader getInstance() {
        // Lazily created on first use; nothing here guards it against creation from two threads at
        // once.
        if (instance == null) instance = new CallRecordLoader();
        return instance;
    }

    private SQLiteDatabase db(Context context) {
        // Built from the application context, so the helper does not hold on to the activity that
        // happened to call first.
        if (dbHelper == null) dbHelper = new RecordDbHelper(context.getApplicationContext());
        return dbHelper.getWritableDatabase();
    }

    private Cursor query(Context context, long id) {
        return db(context).query("records", null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null);
    }

    /**
     * The call with this id, or null when there is none.
     */
    public CallData load(Context context, long id) {
        Cursor c = query(context, id);
        try {
            // No row, or a row that is a message, gives null.
            if (!c.moveToFirst() || c.getInt(c.getColumnIndex("type")) != 0) return null;
            CallData call = new CallData();
            call.setId(id);
            call.setName(c.getString(c.getColumnIndex("name")));
            call.setNumber(c.getString(c.getColumnIndex("number")));
            call.setNumberType(c.getInt(c.getColumnIndex("number_type")));
            call.setPhotoUri(c.getString(c.getColumnIndex("photo_uri")));
            call.setPhotoPath(c.getString(c.getColumnIndex("photo_path")));
            call.setCustomPhotoPath(c.getString(c.getColumnIndex("custom_photo_path")));
            call.setRingtone(c.getString(c.getColumnIndex("ringtone")));
            call.setVoice(c.getString(c.getColumnIndex("voice")));
            call.setUiIndex(c.getInt(c.getColumnIndex("ui_index")));
            call.setDate(c.getLong(c.getColumnIndex("date")));
            call.setStatus(c.getInt(c.getColumnIndex("status")));
            call.setState(c.getInt(c.getColumnIndex("state")));
            call.setKeepAwake(c.getInt(c.getColumnIndex("keep_awake")) == 1);
            call.setVibrate(c.getInt(c.getColumnIndex("vibrate")) == 1);
            return call;
        } finally {
            c.close();
        }
    }

    /**
     * Like load, but a missing call comes back blank, with id 0.
     */
    public CallData loadCall(Context context, long id) {
        CallData call = load(context, id);
        // A blank CallData has id 0, so saving it later inserts a new row.
        return call == null ? new CallData() : call;
    }

    /**
     * The message with this id, or null when there is none.
     */
    public MessageData loadMessage(Context context, long id) {
        Cursor c = query(context, id);
        try {
            // Rejects calls; any other type, 1 or 2, is read as a message.
            if (!c.moveToFirst() || c.getInt(c.getColumnIndex("type")) == 0) return null;
            MessageData msg = new MessageData();
            msg.setId(id);
            // The message type is stored in the shared type column, so reading it back gives 1 or
            // 2.
            msg.setMessageType(c.getInt(c.getColumnIndex("type")));
            msg.setDisplayName(c.getString(c.getColumnIndex("name")));
            msg.setAddress(c.getString(c.getColumnIndex("number")));
            msg.setBody(c.getString(c.getColumnIndex("body")));
            msg.setDate(c.getLong(c.getColumnIndex("date")));
            msg.setProtocol(c.getInt(c.getColumnIndex("protocol")));
            msg.setWakeUp(c.getInt(c.getColumnIndex("keep_awake")) == 1);
            msg.setState(c.getInt(c.getColumnIndex("state")));
            return msg;
        } finally {
            c.close();
        }
    }

    /**
     * Inserts a call with id 0, else updates it; returns its id.
     */
    public long save(Context context, CallData call) {
        ContentValues values = new ContentValues();
        // Always 0, which is what load and listPending's readers take for a call.
        values.put("type", 0);
        values.put("name", call.getName());
        values.put("number", call.getNumber());
        values.put("number_type", call.getNumberTypeValue());
        values.put("photo_uri", call.getPhotoUri());
        values.put("photo_path", call.getPhotoPath());
        values.put("custom_photo_path", call.getCustomPhotoPath());
        values.put("ringtone", call.getRingtone());
        values.put("voice", call.getVoice());
        values.put("ui_index", call.getUiIndex());
        values.put("date", call.getDate());
        values.put("status", call.getStatus());
        values.put("state", call.getState());
        values.put("keep_awake", call.isKeepAwake() ? 1 : 0);
        values.put("vibrate", call.isVibrate() ? 1 : 0);
        return write(context, call.getId(), values);
    }

    public long saveMessage(Context context, MessageData msg) {
        ContentValues values = new ContentValues();
        // The type column holds the message type, so a message saved with type 0 would read back
        // as a call.
        values.put("type", msg.getMessageType());
        values.put("name", msg.getDisplayName());
        values.put("number", msg.getAddress());
        values.put("body", msg.getBody());
        values.put("date", msg.getDate());
        values.put("protocol", msg.getProtocol());
        values.put("keep_awake", msg.isWakeUp() ? 1 : 0);
        values.put("state", msg.getState());
        return write(context, msg.getId(), values);
    }

    private long write(Context context, long id, ContentValues values) {
        // insert returns the new row id, or -1 when SQLite fails to add the row.
        if (id == 0) return db(context).insert("records", null, values);
        // The number of updated rows is not checked; an id with no row updates nothing and is
        // still returned.
        db(context).update("records", values, "_id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    public void updateState(Context context, long id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        // Only the state column changes; a nonzero state drops the row from listPending.
        db(context).update("records", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    public void delete(Context context, long id) {
        db(context).delete("records", "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Calls and messages that have not fired yet, the latest first.
     */
    public Cursor listPending(Context context) {
        // state 0 means not yet fired; with date DESC the latest entry comes first.
        return db(context).query("records", null, "state = ?", new String[]{"0"}, null, null, "date DESC");
    }
}
