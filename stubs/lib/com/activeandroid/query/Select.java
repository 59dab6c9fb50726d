// Stands in for ActiveAndroid's com.activeandroid.query.Select (the library is not served here):
// only select-from-where with bound arguments and a single result.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

public class Select {

    public From from(Class<? extends Model> type) {
        return new From(type);
    }

    public static class From {
        private final Class<? extends Model> type;
        private String where;
        private String[] args;

        From(Class<? extends Model> type) {
            this.type = type;
        }

        /** The clause takes its values as "?" placeholders, bound from args. */
        public From where(String clause, Object... args) {
            this.where = clause;
            this.args = new String[args.length];
            for (int i = 0; i < args.length; i++) {
                this.args[i] = String.valueOf(args[i]);
            }
            return this;
        }

        /** The first matching row, or null when none matches. */
        @SuppressWarnings("unchecked")
        public <T extends Model> T executeSingle() {
            Cursor cursor = Cache.openDatabase(type).query(Cache.getTableName(type), null, where, args,
                    null, null, null, "1");
            try {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                T model = (T) type.newInstance();
                model.loadFromCursor(cursor);
                return model;
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException(e);
            } finally {
                cursor.close();
            }
        }
    }
}
