// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of stored models. The row id lives in mId (transient and not named "id", so no Gson ever
 * writes or reads it). The constructor does no database work, so Gson may create models anywhere.
 */
public abstract class Model {
    private transient Long mId;

    public Model() {
    }

    /** The row's Id, or null while the model has not been saved. */
    public final Long getId() {
        return mId;
    }

    public final void setId(Long id) {
        mId = id;
    }

    /**
     * Inserts the row when it has no id yet, else updates the row with its id (and inserts it again
     * under that id if the row is gone). Returns the id. A unique REPLACE column makes an insert
     * replace the stored row with the same value. SQL errors are thrown.
     */
    public final Long save() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        TableInfo info = TableInfo.of(getClass());
        String table = TableInfo.quote(info.getTableName());
        ContentValues values = info.toValues(this);
        if (mId != null) {
            if (db.update(table, values, TableInfo.ID + " = ?", new String[] {mId.toString()}) > 0) {
                return mId;
            }
            values.put(TableInfo.ID, mId);
        }
        mId = db.insertOrThrow(table, null, values);
        return mId;
    }

    /** Deletes the row with this model's id; the model keeps its id. */
    public final void delete() {
        delete(getClass(), mId);
    }

    /** Deletes the row of type with the given id; a null id deletes nothing. */
    public static void delete(Class<? extends Model> type, Long id) {
        if (id == null) {
            return;
        }
        TableInfo info = TableInfo.of(type);
        ActiveAndroid.getDatabase().delete(TableInfo.quote(info.getTableName()),
                TableInfo.ID + " = ?", new String[] {id.toString()});
    }
}
