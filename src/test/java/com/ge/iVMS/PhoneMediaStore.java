package com.ge.iVMS;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone's media store, which Robolectric lacks: it keeps a row for each picture an app inserts (or a test puts in
 * the album), and the picture is written to the file that the row's DATA column names.
 */
public class PhoneMediaStore extends ContentProvider {

    private final List<ContentValues> mRows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The picture's bytes go to the file that the DATA column names (Robolectric's file descriptors can't). */
    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        mRows.add(new ContentValues(values));
        Uri row = ContentUris.withAppendedId(uri, mRows.size());
        File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
        Shadows.shadowOf(getContext().getContentResolver()).registerOutputStreamSupplier(row, () -> {
            file.getParentFile().mkdirs();
            try {
                return new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                throw new AssertionError(e);
            }
        });
        return row;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        if (selection != null) {
            // "column=?": the rows whose column holds the argument, as the store finds a file by its path.
            String column = selection.substring(0, selection.indexOf('=')).trim();
            for (int i = 0; i < mRows.size(); i++) {
                String value = BaseColumns._ID.equals(column) ? String.valueOf(i + 1)
                        : mRows.get(i).getAsString(column);
                if (selectionArgs[0].equals(value)) {
                    Object[] values = new Object[projection.length];
                    for (int j = 0; j < projection.length; j++) {
                        values[j] = BaseColumns._ID.equals(projection[j]) ? i + 1 : mRows.get(i).get(projection[j]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }
        ContentValues row = row(uri);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            values[i] = row.get(projection[i]);
        }
        cursor.addRow(values);
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        row(uri).putAll(values);
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    private synchronized ContentValues row(Uri uri) {
        return mRows.get((int) ContentUris.parseId(uri) - 1);
    }
}
