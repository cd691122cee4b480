/*
 * Persisted news item with title, body, image, author id, vote counters and an importance value.
 * Vote counts live in the row itself: addLikesInNews and deleteLikesInNews load the news whose
 * remote_id equals the like's object id. Each then picks the likes or dislikes counter by
 * comparing the like's number with Config.DISLIKE_VALUE, adjusts it by one and saves. The counter
 * getters read a null column as 0, so the first vote on an item without counts stores 1.
 */
package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;
import com.zenberix.spfc.data.Config;

import java.util.ArrayList;

@Table(name = "News")
public class News extends CommonModel {

    @Column
    private String title;

    @Column
    private String content;

    @Column
    private String image;

    @Column
    private Long userId;

    @Column
    private Integer likes;

    @Column
    private Integer dislikes;

    @Column(name = "importance")
    private Integer importance;


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    /**
     * A value starting with "http" is used as is. Anything else is treated as a file name under
     * the news image path. Without an image it returns null.
     */
    public String getImageUrl() {
        // For example, "photo.jpg" becomes the base path followed by photo.jpg. A value beginning
        // with https is kept as it is too, since the check only looks at the prefix http.
        return image == null ? null : image.startsWith("http") ? image : "http://app.news-host.example/news_images/" + image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Integer getLikes() {
        if (likes == null) {
            return 0;
        }
        else {
            return likes;
        }
    }

    public void setLikes(Integer likes) {
        this.likes = likes;
    }

    public Integer getDislikes() {
        if (dislikes == null) {
            return 0;
        }
        else {
            return dislikes;
        }
    }

    public void setDislikes(Integer dislikes) {
        this.dislikes = dislikes;
    }

    public Integer getImportance()
    {
        return importance;
    }

    public void setImportance(Integer importance)
    {
        this.importance = importance;
    }

    /**
     * Expects the news to be stored locally already; the lookup result is used without a null
     * check.
     */
    public static void addLikesInNews(Like like) {
        //Add Likes in News
        News news = new Select()
                .from(News.class)
                .where("remote_id = ?", like.getObjectId())
                .executeSingle();

        if(!like.getNumber().equals(Config.DISLIKE_VALUE)){
            news.setLikes((news.getLikes()) + 1);
        }
        else{
            news.setDislikes((news.getDislikes()) + 1);
        }

        news.save();
    }

    /**
     * Reverses addLikesInNews, so it must receive a like with the same number and object id as one
     * that was counted.
     */
    public static void deleteLikesInNews(Like like) {
        //Delete Likes in News
        News news = new Select()
                .from(News.class)
                .where("remote_id = ?", like.getObjectId())
                .executeSingle();

        if(!like.getNumber().equals(Config.DISLIKE_VALUE)){
            news.setLikes((news.getLikes()) - 1);
        }
        else{
            news.setDislikes((news.getDislikes()) - 1);
        }

        news.save();
    }

    public static class List extends ArrayList<News>{}
}
