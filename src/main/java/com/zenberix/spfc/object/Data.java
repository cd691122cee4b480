/*
 * Carries one payload made of lists of users, settings, matches, news, posts, likes, comments,
 * narrations and games, plus a single live match. Settings and games have getters but no setters.
 */
package com.zenberix.spfc.object;

import com.zenberix.spfc.model.Game_;

import java.util.List;

public class Data {

    private User.List users;
    private Settings.List settings;
    private Match.List matches;
    private News.List newses;
    private Post.List posts;
    private Like.List likes;
    private Comment.List comments;
    private LiveNarration.List narrations;
    private LiveMatch liveMatch;
    /**
     * Typed as a plain List of the generated Game_ class, unlike the other fields, which use each
     * model's nested List subclass.
     */
    private List<Game_> games;


    /**
     * Fills only users, matches, news and posts. Likes, comments, narrations, the live match,
     * settings and games stay null until set, so callers must check them before iterating.
     */
    public Data(User.List users, Match.List matches, News.List newses, Post.List posts) {
        this.users = users;
        this.matches = matches;
        this.newses = newses;
        this.posts = posts;
    }

    public LiveNarration.List getNarrations() {
        return narrations;
    }

    public void setNarrations(LiveNarration.List narrations) {
        this.narrations = narrations;
    }

    public LiveMatch getLiveMatch() {
        return liveMatch;
    }

    public void setLiveMatch(LiveMatch liveMatch) {
        this.liveMatch = liveMatch;
    }

    public Like.List getLikes() {
        return likes;
    }

    public void setLikes(Like.List like) {
        this.likes = like;
    }

    public User.List getUsers() {
        return users;
    }

    public void setUsers(User.List users) {
        this.users = users;
    }

    public Match.List getMatches() {
        return matches;
    }

    public void setMatches(Match.List matches) {
        this.matches = matches;
    }

    public News.List getNewses() {
        return newses;
    }

    public void setNewses(News.List newses) {
        this.newses = newses;
    }

    public Post.List getPosts() {
        return posts;
    }

    public void setPosts(Post.List posts) {
        this.posts = posts;
    }

    public List<Game_> getGames() {
        return games;
    }

    public Comment.List getComments() {
        return comments;
    }

    public void setComments(Comment.List comments) {
        this.comments = comments;
    }

    public Settings.List getSettings() {
        return settings;
    }
}
