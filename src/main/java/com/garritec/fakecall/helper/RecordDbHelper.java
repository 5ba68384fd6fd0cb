package com.garritec.fakecall.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table for calls and messages, so that a record id is unique across both and can serve as
 * the job id. type is 0 for a call, else the message type (1 inbox, 2 sent).
 */
class RecordDbHelper extends SQLiteOpenHelper {
    RecordDbHelper(Context context) {
        super(context, "records.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE records (_id INTEGER PRIMARY KEY AUTOINCREMENT, type INTEGER, name TEXT,"
                + " number TEXT, number_type INTEGER, photo_uri TEXT, photo_path TEXT, custom_photo_path TEXT,"
                + " ringtone TEXT, voice TEXT, body TEXT, ui_index INTEGER, date INTEGER, status INTEGER,"
                + " state INTEGER, keep_awake INTEGER, vibrate INTEGER, protocol INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
