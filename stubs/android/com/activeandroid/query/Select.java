// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Select().from(X.class)... reads whole rows of X. */
public final class Select {

    public Select() {
    }

    /** Kept for callers: selecting all columns is the only mode. */
    public Select all() {
        return this;
    }

    public <M extends Model> From<M> from(Class<M> table) {
        return new From<M>(table, false);
    }
}
