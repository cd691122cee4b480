// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** An inner join, completed by on(condition). */
public final class Join<M extends Model> {
    private final From<M> from;
    private final Class<? extends Model> table;

    Join(From<M> from, Class<? extends Model> table) {
        this.from = from;
        this.table = table;
    }

    public From<M> on(String condition) {
        return from.addJoin(table, condition);
    }
}
