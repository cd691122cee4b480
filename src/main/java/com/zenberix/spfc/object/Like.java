package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Stored vote of a user on an article ("0"), a post ("1") or a comment ("2"). number is "1" for a
 * like and "0" for a dislike.
 */
@Table(name = "Likes")
public class Like extends CommonModel {

    public static final String POSITIVE_VALUE = "1";

    @Column
    @SerializedName("user_id")
    private Long userId;

    @Column
    private Long objectId;

    @Column
    private String number;

    @Column
    private String type;

    public Like() {
        super();
    }

    public Like(Long userId, Long objectId, String number, String type) {
        this.userId = userId;
        this.objectId = objectId;
        this.number = number;
        this.type = type;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public static class List extends ArrayList<Like> {}
}
