/*
 * Base class for the persisted, JSON-mapped models. It supplies the shared remote id, creation and
 * update timestamps, timestamp formatting, field-by-field equality and JSON output. Subclasses add
 * their own columns and look rows up by the remote_id column. getCreationDate and getCreationTime
 * both reparse created_at in the same server format. toJson builds one Gson instance on first use
 * and shares it with every subclass.
 */
package com.zenberix.spfc.object;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.dspot.declex.api.extension.Extension;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.ParseException;
import java.text.SimpleDateFormat;

@Extension
public class CommonModel extends Model {
    public static final String ID_FIELD_NAME = "remote_id";

    private static Gson classGson = null;

    /**
     * Read from the JSON key "id" and stored in the column named by ID_FIELD_NAME. Because the
     * column is unique with REPLACE on conflict, saving a second row with the same value
     * overwrites the first instead of failing.
     */
    @SerializedName("id")
    @Column(name = ID_FIELD_NAME, onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public Long remote_id;

    @Column
    public String created_at;

    @Column
    public String updated_at;

    public String getCreatedAt() {
        return this.created_at;
    }

    public String getUpdatedAt() {
        return this.updated_at;
    }

    /**
     * Parses created_at as "yyyy-MM-dd HH:mm:ss" and reformats it as day/month/two-digit year. A
     * string in another shape is logged and gives null; only ParseException is caught, so
     * created_at must be set.
     */
    @SuppressLint("SimpleDateFormat")
    public String getCreationDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date_dt = null;
        try {
            date_dt = DateFormat.format("dd/MM/yy", simpleDateFormat.parse(this.created_at)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date_dt;
    }

    /**
     * Uses the same parsing as getCreationDate but keeps only hour and minute as "kk:mm", with the
     * same null result on a badly shaped string.
     */
    @SuppressLint("SimpleDateFormat")
    public String getCreationTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time_dt = null;
        try {
            time_dt = DateFormat.format("kk:mm", simpleDateFormat.parse(this.created_at)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_dt;
    }

    public String getRawCreationDate() {
        return this.created_at;
    }

    @Override
    public boolean equals(Object o) {
        // Objects of different runtime classes are never equal, even when one subclasses the
        // other.
        if(o.getClass().equals(this.getClass())) {
            try {
                Class<?> thisClass = this.getClass();

                // Walks each class from the runtime class up to Object and compares every declared
                // field by its toString; a null field reads as "null".
                do {
                    Field[] firstClassFields = thisClass.getDeclaredFields();

                    for(Field field : firstClassFields) {
                        field.setAccessible(true);
                        String value = String.valueOf(field.get(this));
                        String cvalue = String.valueOf(field.get(o));
                        if(!(value.equals(cvalue)))
                            return false;
                    }

                    thisClass = thisClass.getSuperclass();
                } while (!thisClass.equals(Object.class));
            } catch (IllegalAccessException | IllegalArgumentException e) {}
            return true;
        }
        return false;
    }

    public void setCreatedAt(String created_at) {
        this.created_at = created_at;
    }

    public void setUpdatedAt(String updated_at) {
        this.updated_at = updated_at;
    }

    public Long getRemoteId() {
        return remote_id;
    }

    public void setRemoteId(Long id) {
        this.remote_id = id;
    }

    /**
     * The Gson built here lives in a static field, so every model class serializes with the same
     * settings. Final, transient and static fields are skipped, along with whatever
     * ModelExclusionStrategy rejects.
     */
    public String toJson() {
        if (classGson == null) {
            classGson = new GsonBuilder()
                    .addSerializationExclusionStrategy(new ModelExclusionStrategy())
                    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                    .create();
        }
        return classGson.toJson(this);
    }
}
