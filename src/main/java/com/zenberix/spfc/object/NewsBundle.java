/*
 * Groups one news item with the users and comments shown alongside it. The constructor takes news,
 * users, comments in that order, while PostBundle takes comments before users.
 */
package com.zenberix.spfc.object;

public class NewsBundle {

    private News news;
    private User.List users;
    private Comment.List comments;

    public NewsBundle(News news, User.List users, Comment.List comments) {
        this.news = news;
        this.users = users;
        this.comments = comments;
    }

    public News getNews() {
        return news;
    }

    public void setNews(News news) {
        this.news = news;
    }

    public User.List getUsers() {
        return users;
    }

    public void setUsers(User.List users) {
        this.users = users;
    }

    public Comment.List getComments() {
        return comments;
    }

    public void setComments(Comment.List comments) {
        this.comments = comments;
    }
}
