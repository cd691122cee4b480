package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.google.gson.annotations.SerializedName;
import com.zenberix.spfc.data.Config;

import java.util.ArrayList;

/**
 * Stored forum post with vote and comment counters, listed by its last comment.
 */
@Table(name = "Post")
public class Post extends CommonModel {

    @Column
    @SerializedName("user_id")
    private Long userId;

    @Column
    private String title;

    @Column
    private String content;

    @Column
    private String image;

    @Column
    private Integer likes;

    @Column
    private Integer dislikes;

    @Column
    private Integer comments;

    @Column
    private String last_comment;

    public Post() {
        super();
    }

    public Post(Long userId, String title, String content, String image) {
        this.userId = userId;
        this.title = title;
        this.content = content;
        this.image = image;
    }

    public Long getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    /**
     * Null reads as 0, as in News.
     */
    public Integer getLikes() {
        return likes == null ? 0 : likes;
    }

    public Integer getDislikes() {
        return dislikes == null ? 0 : dislikes;
    }

    public Integer getComments() {
        return comments;
    }

    /**
     * Counts one vote from a Like on the post whose remote_id equals the Like's objectId.
     */
    public static void addLikesInPost(Like like) {
        changeLikesInPost(like, 1);
    }

    /**
     * Reverses addLikesInPost. Pass the same Like so the same counter is decremented.
     */
    public static void deleteLikesInPost(Like like) {
        changeLikesInPost(like, -1);
    }

    private static void changeLikesInPost(Like like, int delta) {
        Post post = new Select()
                .from(Post.class)
                .where("remote_id = ?", like.getObjectId())
                .executeSingle();

        if (!like.getNumber().equals(Config.DISLIKE_VALUE)) {
            post.likes = post.getLikes() + delta;
        } else {
            post.dislikes = post.getDislikes() + delta;
        }

        post.save();
    }

    public static class List extends ArrayList<Post> {}
}
