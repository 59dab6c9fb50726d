// Stands in for ActiveAndroid's com.activeandroid.content.ContentProvider (the library is not
// served here). Declared in the manifest with the app's package name as its authority.
package com.activeandroid.content;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.List;

/**
 * Read-only access to model tables: content://&lt;package&gt;/&lt;table&gt;[/&lt;id&gt;]. The cursor is
 * registered on the uri, so a Model.save() of that table makes cursor loaders reload.
 */
public class ContentProvider extends android.content.ContentProvider {

    @Override
    public boolean onCreate() {
        ActiveAndroid.initialize(getContext());
        return true;
    }

    public static Uri createUri(Class<? extends Model> type, Long id) {
        Uri.Builder builder = new Uri.Builder().scheme("content").authority(Cache.getAuthority())
                .appendPath(Cache.getTableName(type));
        if (id != null) {
            builder.appendPath(id.toString());
        }
        return builder.build();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> segments = uri.getPathSegments();
        Class<? extends Model> type = segments.isEmpty() ? null : Cache.getType(segments.get(0));
        if (type == null) {
            throw new IllegalArgumentException("Unknown model uri: " + uri);
        }
        Cursor cursor = Cache.openDatabase(type).query(Cache.getTableName(type), projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Models are written with Model.save()");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Models are written with Model.save()");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Models are written with Model.save()");
    }
}
