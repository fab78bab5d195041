/*
 * Creates a model's table on each getDatabase call, from its Column fields; ActiveAndroid's
 * initialize creates every model's table up front.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for ActiveAndroid, which no registry serves, over android.database.sqlite. A model's
 * table is made from its annotations, with an "id INTEGER PRIMARY KEY" column, on first use.
 */
public final class ActiveAndroid {

    private static SQLiteDatabase sDatabase;

    public static void initialize(Context context) {
        sDatabase = context.openOrCreateDatabase("Application.db", Context.MODE_PRIVATE, null);
    }

    public static SQLiteDatabase getDatabase(Class<? extends Model> type) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                .append(getTableName(type)).append(" (id INTEGER PRIMARY KEY");
        for (Field field : getColumns(type)) {
            sql.append(", ").append(field.getAnnotation(Column.class).name());
        }
        sDatabase.execSQL(sql.append(")").toString());
        return sDatabase;
    }

    public static String getTableName(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    static List<Field> getColumns(Class<?> type) {
        List<Field> columns = new ArrayList<>();
        for (Field field : type.getFields()) {
            if (field.isAnnotationPresent(Column.class)) {
                columns.add(field);
            }
        }
        return columns;
    }
}
