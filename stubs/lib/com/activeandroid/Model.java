// Stands in for ActiveAndroid's com.activeandroid.Model (the library is not served here).
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.content.ContentProvider;

import java.lang.reflect.Field;

/**
 * A row of the subclass's table: its @Column fields plus the row id. save() inserts the row the
 * first time and updates it after, then notifies the content uri so cursor loaders reload.
 * Column fields may be String, int or boolean.
 */
public abstract class Model {

    private Long mId = null;

    public Model() {
    }

    public final Long getId() {
        return mId;
    }

    public final Long save() {
        SQLiteDatabase db = Cache.openDatabase(getClass());
        String table = Cache.getTableName(getClass());
        ContentValues values = new ContentValues();
        try {
            for (Field f : Cache.getColumnFields(getClass())) {
                String name = f.getAnnotation(Column.class).name();
                Object value = f.get(this);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else {
                    // Any other field type, such as a Long, a double or another Model, is stored
                    // as its toString() text here. ActiveAndroid stores these as numbers or as the
                    // referenced model's id.
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (mId == null) {
            mId = db.insert(table, null, values);
        } else {
            db.update(table, values, Cache.ID_COLUMN + "=?", new String[]{String.valueOf(mId)});
        }
        Cache.getContext().getContentResolver().notifyChange(ContentProvider.createUri(getClass(), mId), null);
        return mId;
    }

    public void loadFromCursor(Cursor cursor) {
        int idIndex = cursor.getColumnIndex(Cache.ID_COLUMN);
        if (idIndex >= 0) {
            mId = cursor.getLong(idIndex);
        }
        try {
            for (Field f : Cache.getColumnFields(getClass())) {
                int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
                if (i < 0) {
                    continue;
                }
                // Only String, int and boolean fields are read back here, and any other field
                // keeps its value. ActiveAndroid also reads long, double and Model-reference
                // fields.
                Class<?> t = f.getType();
                if (t == String.class) {
                    f.set(this, cursor.isNull(i) ? null : cursor.getString(i));
                } else if (t == int.class) {
                    f.set(this, cursor.getInt(i));
                } else if (t == boolean.class) {
                    f.set(this, cursor.getInt(i) != 0);
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
