/*
 * Answers queries for a test: the test sets the static columns and rows, then registers the class
 * under an authority. Every query ignores its URI, projection, selection and sort and returns a
 * new cursor over all rows. Writes change nothing and return null or 0.
 */
package com.garritec.fakecall;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * A content provider of the phone (media store, contacts) that answers every query with the rows
 * a test gives it.
 */
public class TableProvider extends ContentProvider {
    /**
     * Static, so each instance Robolectric creates sees the values the test assigned; both must be
     * set before the first query.
     */
    static String[] columns;
    static Object[][] rows;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            // addRow throws IllegalArgumentException unless the row has exactly as many values as
            // there are columns.
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
