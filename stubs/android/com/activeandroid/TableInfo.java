// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Internal: the table of one model class. Columns are the @Column fields of the class and all its
 * superclasses, plus "Id INTEGER PRIMARY KEY AUTOINCREMENT". Column types: String (TEXT);
 * Long, Integer, Boolean and their primitives (INTEGER); Double, Float and their primitives (REAL).
 */
public final class TableInfo {
    public static final String ID = "Id";

    private static final Map<Class<?>, TableInfo> INFOS = new ConcurrentHashMap<Class<?>, TableInfo>();
    /** Tables known to exist in the current database; cleared whenever the database changes. */
    private static final Set<String> CREATED = Collections.synchronizedSet(new HashSet<String>());

    private final Class<? extends Model> type;
    private final String tableName;
    private final List<Field> fields = new ArrayList<Field>();
    private final List<String> columns = new ArrayList<String>();
    private final String createSql;

    /** The table of type; creates it in the current database when it does not exist yet. */
    public static TableInfo of(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        if (!CREATED.contains(info.tableName)) {
            SQLiteDatabase db = ActiveAndroid.getDatabase();
            db.execSQL(info.createSql);
            // Inside a transaction the CREATE may still be rolled back: check again next time.
            if (!db.inTransaction()) {
                CREATED.add(info.tableName);
            }
        }
        return info;
    }

    static void forgetCreatedTables() {
        CREATED.clear();
    }

    /** Double-quotes an SQL name. */
    public static String quote(String name) {
        return "\"" + name + "\"";
    }

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();

        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName))
                .append(" (").append(ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        Set<String> seen = new HashSet<String>();
        seen.add(ID.toLowerCase(Locale.ROOT));
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Column column = field.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String name = column.name().isEmpty() ? field.getName() : column.name();
                if (!seen.add(name.toLowerCase(Locale.ROOT))) {
                    continue;
                }
                field.setAccessible(true);
                fields.add(field);
                columns.add(name);
                sql.append(", ").append(quote(name)).append(' ').append(sqlType(field));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
        }
        createSql = sql.append(')').toString();
    }

    private static String sqlType(Field field) {
        Class<?> t = field.getType();
        if (t == String.class) {
            return "TEXT";
        }
        if (t == Long.class || t == long.class || t == Integer.class || t == int.class
                || t == Boolean.class || t == boolean.class) {
            return "INTEGER";
        }
        if (t == Double.class || t == double.class || t == Float.class || t == float.class) {
            return "REAL";
        }
        // ActiveAndroid also stores other types, such as Model fields as INTEGER ids and enums as
        // TEXT. In this stub any type not listed above fails here, when the table of the class is
        // first described.
        throw new IllegalArgumentException("unsupported column type " + t.getName() + " of "
                + field.getDeclaringClass().getName() + "." + field.getName());
    }

    public String getTableName() {
        return tableName;
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                String name = columns.get(i);
                Object v = fields.get(i).get(model);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof String) {
                    values.put(name, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1L : 0L);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    values.put(name, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * A new model (through its no-arg constructor) filled from the cursor's current row. index maps
     * lower-case column names to cursor columns; columns the cursor lacks are left alone.
     */
    public Model fromCursor(Cursor cursor, Map<String, Integer> index) {
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Model model = ctor.newInstance();
            Integer idColumn = index.get(ID.toLowerCase(Locale.ROOT));
            if (idColumn != null && !cursor.isNull(idColumn)) {
                model.setId(cursor.getLong(idColumn));
            }
            for (int i = 0; i < fields.size(); i++) {
                Integer col = index.get(columns.get(i).toLowerCase(Locale.ROOT));
                if (col == null) {
                    continue;
                }
                Field field = fields.get(i);
                Class<?> t = field.getType();
                if (cursor.isNull(col)) {
                    if (!t.isPrimitive()) {
                        field.set(model, null);
                    }
                } else if (t == String.class) {
                    field.set(model, cursor.getString(col));
                } else if (t == Long.class || t == long.class) {
                    field.set(model, cursor.getLong(col));
                } else if (t == Integer.class || t == int.class) {
                    field.set(model, cursor.getInt(col));
                } else if (t == Boolean.class || t == boolean.class) {
                    field.set(model, cursor.getLong(col) != 0);
                } else if (t == Double.class || t == double.class) {
                    field.set(model, cursor.getDouble(col));
                } else {
                    field.set(model, cursor.getFloat(col));
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type.getName()
                    + " (it needs a no-arg constructor)", e);
        }
    }
}
