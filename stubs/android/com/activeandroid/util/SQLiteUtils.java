// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Runs SQL on the ActiveAndroid database. Arguments are bound as SQL parameters: null, numbers
 * (Boolean as 1/0, Date as milliseconds, a Model as its id) and text.
 */
public final class SQLiteUtils {

    private SQLiteUtils() {
    }

    /** Runs a SELECT and maps each row to a new instance of type. */
    public static <T extends Model> List<T> rawQuery(Class<T> type, String sql, String[] selectionArgs) {
        return query(type, sql, selectionArgs);
    }

    /** Same as rawQuery, with arguments of any supported type. */
    public static <T extends Model> List<T> query(Class<T> type, String sql, final Object[] args) {
        TableInfo.of(type);
        SQLiteDatabase.CursorFactory factory = new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bindAll(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        };
        return processCursor(type, ActiveAndroid.getDatabase().rawQueryWithFactory(factory, sql, null, null));
    }

    /** Runs a statement that returns no rows (e.g. DELETE). */
    public static void execSql(String sql, Object[] args) {
        SQLiteStatement statement = ActiveAndroid.getDatabase().compileStatement(sql);
        try {
            bindAll(statement, args);
            statement.execute();
        } finally {
            statement.close();
        }
    }

    /**
     * Maps every row to a new instance of type and closes the cursor. Columns are matched by name,
     * ignoring case; when two columns share a name the first one counts.
     */
    public static <T extends Model> List<T> processCursor(Class<T> type, Cursor cursor) {
        try {
            TableInfo info = TableInfo.of(type);
            Map<String, Integer> index = new HashMap<String, Integer>();
            String[] names = cursor.getColumnNames();
            for (int i = 0; i < names.length; i++) {
                String key = names[i].toLowerCase(Locale.ROOT);
                if (!index.containsKey(key)) {
                    index.put(key, i);
                }
            }
            List<T> rows = new ArrayList<T>();
            while (cursor.moveToNext()) {
                rows.add(type.cast(info.fromCursor(cursor, index)));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }

    private static void bindAll(SQLiteProgram program, Object[] args) {
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object v = args[i];
            if (v instanceof Model) {
                v = ((Model) v).getId();
            }
            int at = i + 1;
            if (v == null) {
                program.bindNull(at);
            } else if (v instanceof byte[]) {
                program.bindBlob(at, (byte[]) v);
            } else if (v instanceof Double || v instanceof Float) {
                program.bindDouble(at, ((Number) v).doubleValue());
            } else if (v instanceof Long || v instanceof Integer || v instanceof Short || v instanceof Byte) {
                program.bindLong(at, ((Number) v).longValue());
            } else if (v instanceof Boolean) {
                program.bindLong(at, ((Boolean) v) ? 1 : 0);
            } else if (v instanceof Date) {
                program.bindLong(at, ((Date) v).getTime());
            } else if (v instanceof Enum) {
                program.bindString(at, ((Enum<?>) v).name());
            } else {
                program.bindString(at, v.toString());
            }
        }
    }
}
