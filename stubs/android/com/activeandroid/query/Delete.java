// Stand-in for the ActiveAndroid library, written for this project: small, only the members the app calls.
package com.activeandroid.query;

import com.activeandroid.Model;

/** new Delete().from(X.class).where(...).execute() deletes rows of X. */
public final class Delete {

    public Delete() {
    }

    public <M extends Model> From<M> from(Class<M> table) {
        return new From<M>(table, true);
    }
}
