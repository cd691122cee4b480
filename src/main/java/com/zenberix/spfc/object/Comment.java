package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.zenberix.spfc.data.Config;

import java.util.ArrayList;

/**
 * Stored comment row. The row is keyed by remote_id, inherited from CommonModel.
 */
@Table(name = "Comment")
public class Comment extends CommonModel {

    @Column
    @SerializedName("user_id")
    private Long userId;

    @Column
    private Long objectId;

    @Column
    private String content;

    @Column
    private String type;

    @Column
    private Integer likes;

    @Column
    private Integer dislikes;

    public Comment(){
        super();
    }

    /**
     * Does not set likes or dislikes, so both stay null, read as 0, until they are set.
     */
    public Comment(Long userId, Long objectId, String content, String type) {
        this.userId = userId;
        this.objectId = objectId;
        this.content = content;
        this.type = type;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long id) {
        this.objectId = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Counts one vote from a Like on the comment whose remote_id equals the Like's objectId.
     */
    public static void addLikesInComment(Like like) {
        //Add Likes in Comment
        Comment comment = new Select()
                .from(Comment.class)
                .where("remote_id = ?", like.getObjectId())
                .executeSingle();

        // Any number other than "0" is a like and "0" is a dislike. A counter never set counts
        // from 0.
        if(!like.getNumber().equals(Config.DISLIKE_VALUE)){
            comment.setLikes((comment.getLikes()) + 1);
        }
        else{
            comment.setDislikes((comment.getDislikes()) + 1);
        }

        comment.save();
    }
    /**
     * Reverses addLikesInComment. Pass the same Like so the same counter is decremented.
     */
    public static void deleteLikesInComment(Like like) {
        //Delete Likes in Comment
        Comment comment = new Select()
                .from(Comment.class)
                .where("remote_id = ?", like.getObjectId())
                .executeSingle();

        if(!like.getNumber().equals(Config.DISLIKE_VALUE)){
            comment.setLikes((comment.getLikes()) - 1);
        }
        else{
            comment.setDislikes((comment.getDislikes()) - 1);
        }

        comment.save();

    }

    /**
     * Null reads as 0, as in News, so the vote methods above can count on a comment made without
     * counts.
     */
    public Integer getLikes() {
        return likes == null ? 0 : likes;
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getDislikes() {
        return dislikes == null ? 0 : dislikes;
    }

    public void setDislikes(Integer dislikes) {
        this.dislikes = dislikes;
    }

    /**
     * A concrete class to pass where a generic list type would otherwise be needed.
     */
    public static class List extends ArrayList<Comment>{}
}
