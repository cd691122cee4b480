package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One chat message as received from the live match room: "<User JSON>|<text>".
 */
@Table(name = "LiveUserComment")
public class LiveUserComment extends CommonModel {

    @Column
    private String text;

    public LiveUserComment() {
        super();
    }

    public LiveUserComment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
