package com.zenberix.spfc.event;

/**
 * Asks the activity to run a server action; object is its payload (a Like, a Favorites, or the
 * id of the item to update or delete).
 */
public class RequestAction {

    public enum Action { UPDATE_ARTICLES, CREATE_LIKE, DELETE_LIKE, CREATE_FAVORITE, DELETE_FAVORITE, DELETE_COMMENT }

    private Action action;
    private Object object;

    public RequestAction(Action action, Object object) {
        this.action = action;
        this.object = object;
    }

    public Action getAction() {
        return action;
    }

    public Object getObject() {
        return object;
    }
}
