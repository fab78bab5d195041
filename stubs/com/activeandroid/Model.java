/*
 * Treats every Column field as a String, and save always inserts a new row, whereas
 * ActiveAndroid's save updates a model that already has an id.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;

import java.lang.reflect.Field;

/** Part of the ActiveAndroid stand-in (see ActiveAndroid): a row of a model's table; save inserts it. */
public abstract class Model {

    private Long mId;

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        ContentValues values = new ContentValues();
        try {
            for (Field field : ActiveAndroid.getColumns(getClass())) {
                values.put(field.getAnnotation(Column.class).name(), (String) field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        mId = ActiveAndroid.getDatabase(getClass()).insert(ActiveAndroid.getTableName(getClass()), null, values);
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
