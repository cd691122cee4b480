/*
 * Groups one post with its comments and a list of users. The constructor takes comments before
 * users, the reverse of NewsBundle, so swapped arguments of these two types must be watched for.
 */
package com.zenberix.spfc.object;

public class PostBundle {

    private Post post;
    private Comment.List comments;
    private User.List users;

    public PostBundle(Post post, Comment.List comments, User.List users) {
        this.post = post;
        this.comments = comments;
        this.users = users;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public Comment.List getComments() {
        return comments;
    }

    public void setComments(Comment.List comments) {
        this.comments = comments;
    }

    public User.List getUsers() {
        return users;
    }

    public void setUsers(User.List users) {
        this.users = users;
    }
}
