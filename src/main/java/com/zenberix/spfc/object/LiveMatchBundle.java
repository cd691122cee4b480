/*
 * Pairs one live match with its list of narrations so both travel as one object. No constructor
 * sets them, so both start null.
 */
package com.zenberix.spfc.object;

public class LiveMatchBundle {

    private LiveMatch match;
    private LiveNarration.List narrations;

    public LiveMatch getMatch() {
        return match;
    }

    public void setMatch(LiveMatch match) {
        this.match = match;
    }

    public LiveNarration.List getNarrations() {
        return narrations;
    }

    public void setNarrations(LiveNarration.List narrations) {
        this.narrations = narrations;
    }
}
