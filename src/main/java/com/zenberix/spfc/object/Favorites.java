/*
 * Stores one user's saved object as an ActiveAndroid row, with Gson keys matching the column
 * names. The nested List is a non-generic ArrayList subtype, so its element type can be read from
 * the class itself despite erasure.
 */
package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stored favourite of a user; type "0" marks an article. The favourites page joins
 * News.remote_id with object_id.
 */
@Table(name = "Favorites")
public class Favorites extends CommonModel {

    /**
     * The column and the JSON key are both user_id, so one name serves the table and the wire
     * format.
     */
    @Column(name = "user_id")
    @SerializedName("user_id")
    private Long userId;

    @Column(name = "object_id")
    @SerializedName("object_id")
    private Long objectId;

    /**
     * type has no SerializedName, so its JSON key is the field name itself.
     */
    @Column
    private String type;

    public Favorites() {
        super();
    }

    public Favorites(Long userId, Long objectId, String type) {
        this.userId = userId;
        this.objectId = objectId;
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public static class List extends ArrayList<Favorites> {}
}
