/*
 * Event carrying the integer id of the newly selected item, set only at construction.
 */
package com.zenberix.spfc.event;

public class SelectedItemChanged {
    private int selectedId;

    public SelectedItemChanged(int pId) {
        selectedId = pId;
    }

    public int getSelectedId() {
        return selectedId;
    }
}
