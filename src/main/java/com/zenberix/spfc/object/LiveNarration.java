package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

/**
 * One narration line of a live match, selected by liveMatchId (the LiveMatch remote_id).
 */
@Table(name = "LiveNarration")
public class LiveNarration extends CommonModel {

    @Column
    private Long liveMatchId;

    @Column
    private String text;

    public LiveNarration() {
        super();
    }

    public String getText() {
        return text;
    }

    public static class List extends ArrayList<LiveNarration> {}
}
