/*
 * Writes lists of downloaded model objects into the local ActiveAndroid database. Each list method
 * returns at once on a null list and otherwise saves every element in order. With inBulk false it
 * wraps the saves in a transaction of its own. With inBulk true it opens none, so the rows join
 * whatever transaction the caller holds. insertMiniData uses the true form for each non-empty list
 * of a Data object inside one transaction, so a single commit covers all tables, and it also
 * replaces the stored live match.
 */
package com.zenberix.spfc.db;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.zenberix.spfc.data.Config;
import com.zenberix.spfc.model.Game_;
import com.zenberix.spfc.object.Comment;
import com.zenberix.spfc.object.Data;
import com.zenberix.spfc.object.Like;
import com.zenberix.spfc.object.LiveMatch;
import com.zenberix.spfc.object.LiveNarration;
import com.zenberix.spfc.object.Match;
import com.zenberix.spfc.object.News;
import com.zenberix.spfc.object.Post;
import com.zenberix.spfc.object.Settings;
import com.zenberix.spfc.object.User;

import java.util.List;

public class Bulk {

    /**
     * Skips the user whose remote id equals Config.userRemoteId. For example, with userRemoteId 42
     * a user with remote id 42 is not saved while one with 7 is; with the default 0, only a remote
     * id of 0 is skipped.
     */
    public static void insertUsers(List<User> users, boolean inBulk) {
        if (users == null)
            return;

        // No transaction is opened on this path, so each save commits alone unless the caller
        // already holds a transaction.
        if (inBulk) {
            for (User user : users) {

                // insere na base somente se não for do mesmo id do próprio usuário
                if (!Config.userRemoteId.equals(user.getRemoteId()))
                    user.save();
            }

        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (User user : users) {

                    // insere na base somente se não for do mesmo id do próprio usuário
                    if (!Config.userRemoteId.equals(user.getRemoteId()))
                        user.save();
                }
                // Marking success lets endTransaction commit every save; if a save throws, this
                // line is skipped and the finally block rolls them all back.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Same pattern as insertUsers without the own-user filter; an empty list saves nothing and
     * opens only an empty transaction.
     */
    public static void insertPosts(List<Post> posts, boolean inBulk) {
        if (posts == null)
            return;

        if (inBulk) {
            for (Post post : posts) {
                post.save();
            }
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (Post post : posts) {
                    post.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Saves each News in list order; inBulk picks between the caller's transaction and one opened
     * here.
     */
    public static void insertNewses(List<News> newses, boolean inBulk) {
        if (newses == null)
            return;

        if (inBulk) {
            for (News news : newses) {
                news.save();
            }
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (News news : newses) {
                    news.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Private and called only by insertMiniData, which passes inBulk true and skips empty lists.
     */
    private static void insertMatches(List<Match> matches, boolean inBulk) {
        if (matches == null)
            return;

        if (inBulk) {
            for (Match match : matches)
                match.save();
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (Match match : matches)
                    match.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Same pattern as insertMatches, for Game_ rows.
     */
    private static void insertGames(List<Game_> games, boolean inBulk) {
        if (games == null)
            return;

        if (inBulk) {
            for (Game_ game : games)
                game.save();
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (Game_ game : games)
                    game.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * A null list returns at once; otherwise each comment is saved in list order.
     */
    public static void insertComments(List<Comment> comments, boolean inBulk) {
        if (comments == null)
            return;

        if (inBulk) {
            for (Comment comment : comments)
                comment.save();
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (Comment comment : comments)
                    comment.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    private static void insertLikes(List<Like> likes, boolean inBulk) {
        if (likes == null)
            return;

        if (inBulk) {
            for (Like like : likes)
                like.save();
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (Like like : likes)
                    like.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Called from insertMiniData only when the narration list is non-empty.
     */
    private static void insertNarrations(List<LiveNarration> narrations, boolean inBulk) {
        if (narrations == null)
            return;

        if (inBulk) {
            for (LiveNarration narration : narrations)
                narration.save();
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (LiveNarration narration : narrations)
                    narration.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Same pattern again, for Settings rows, reached from insertMiniData.
     */
    private static void insertSettings(List<Settings> settings, boolean inBulk) {
        if (settings == null)
            return;

        if (inBulk) {
            for (Settings setting : settings)
                setting.save();
        } else {
            ActiveAndroid.beginTransaction();
            try {
                for (Settings setting : settings)
                    setting.save();
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }

    /**
     * Deleting every stored LiveMatch before saving keeps at most one row in the table; a null
     * match leaves the current row in place.
     */
    private static void insertLiveMatch(LiveMatch match, boolean inBulk) {
        if (match != null) {

            // First clear all table
            new Delete().from(LiveMatch.class).execute();

            match.save();
        }
    }

    /*
        Salvando dados do data na base.
     */
    public static void insertMiniData(Data data) {
        // One outer transaction spans all the inserts below, so their inBulk-true saves commit
        // together when it ends.
        ActiveAndroid.beginTransaction();
        try {
            // Each getter's list is sized before use, so every list getter must return a non-null
            // list; empty lists are skipped.
            if (data.getPosts().size() > 0)
                insertPosts(data.getPosts(), true);

            if (data.getNewses().size() > 0)
                insertNewses(data.getNewses(), true);

            if (data.getUsers().size() > 0)
                insertUsers(data.getUsers(), true);

            if (data.getMatches().size() > 0)
                insertMatches(data.getMatches(), true);

            if (data.getGames().size() > 0)
                insertGames(data.getGames(), true);

            if (data.getSettings().size() > 0)
                insertSettings(data.getSettings(), true);

            if (data.getNarrations().size() > 0)
                insertNarrations(data.getNarrations(), true);

            // Runs even when every list is empty, so any non-null live match in the data always
            // replaces the stored one.
            insertLiveMatch(data.getLiveMatch(), true);

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
