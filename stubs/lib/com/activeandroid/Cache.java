// Stands in for ActiveAndroid's com.activeandroid.Cache (the library is not served here): the open
// database, the content authority and the table layout of each Model type.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Cache {

    public static final String ID_COLUMN = "Id";
    private static final String DB_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteOpenHelper sHelper;
    private static final Map<String, Class<? extends Model>> sTypes = new HashMap<String, Class<? extends Model>>();
    private static final Set<String> sCreated = new HashSet<String>();
    private static final Map<Class<?>, List<Field>> sFields = new HashMap<Class<?>, List<Field>>();

    private Cache() {
    }

    /**
     * A second call (a new Application under test) opens the database again with the new context.
     */
    public static synchronized void initialize(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sHelper = new SQLiteOpenHelper(sContext, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        sCreated.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    /** The content authority is the app's package name. */
    public static String getAuthority() {
        return sContext.getPackageName();
    }

    /** Opens the database and makes sure the type's table exists. */
    public static synchronized SQLiteDatabase openDatabase(Class<? extends Model> type) {
        SQLiteDatabase db = sHelper.getWritableDatabase();
        String table = getTableName(type);
        if (!sCreated.contains(table)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table)
                    .append(" (").append(ID_COLUMN).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : getColumnFields(type)) {
                sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(sqlType(f.getType()));
            }
            db.execSQL(sql.append(')').toString());
            sCreated.add(table);
        }
        return db;
    }

    /** The type stored in a table, or null when no model of that table was named yet. */
    public static synchronized Class<? extends Model> getType(String table) {
        return sTypes.get(table);
    }

    public static synchronized String getTableName(Class<? extends Model> type) {
        Table table = type.getAnnotation(Table.class);
        String name = table != null ? table.name() : type.getSimpleName();
        sTypes.put(name, type);
        return name;
    }

    /** The @Column fields of the type and its superclasses, made accessible. */
    public static synchronized List<Field> getColumnFields(Class<?> type) {
        List<Field> fields = sFields.get(type);
        if (fields == null) {
            fields = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.isAnnotationPresent(Column.class) && !Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        fields.add(f);
                    }
                }
            }
            sFields.put(type, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        return t == String.class ? "TEXT" : "INTEGER";
    }
}
