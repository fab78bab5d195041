package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** Part of the ActiveAndroid stand-in (see ActiveAndroid): a row of a model's table. */
public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase database = ActiveAndroid.getDatabase(getClass());
        String table = ActiveAndroid.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                Object value = field.get(this);
                values.put(field.getAnnotation(Column.class).name(), value == null ? null : value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = database.insert(table, null, values);
        } else {
            database.update(table, values, "id = ?", new String[]{mId.toString()});
        }
        return mId;
    }

    public static void delete(Class<? extends Model> type, long id) {
        ActiveAndroid.getDatabase(type).delete(ActiveAndroid.getTableName(type), "id = ?",
                new String[]{String.valueOf(id)});
    }

    public final void loadFromCursor(Cursor cursor) {
        mId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                field.set(this, cursor.getString(cursor.getColumnIndexOrThrow(field.getAnnotation(Column.class).name())));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
