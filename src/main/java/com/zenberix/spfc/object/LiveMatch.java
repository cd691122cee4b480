/*
 * Persisted state of a single match followed live: teams, venue, tournament, score, a live flag
 * and team images. Unlike Match, the score and live flag are primitive ints, so they read as 0
 * when never set and their getters never return null. homeImage and visitorImage are read from the
 * JSON keys home_image_url and visitor_image_url.
 */
package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

@Table(name = "LiveMatch")
public class LiveMatch extends CommonModel {

    @Column
    private String home;

    @Column
    private String visitor;

    @Column
    private String place;

    @Column
    private String tournament;

    @Column
    private int homeGoals;

    @Column
    private int visitorGoals;

    /**
     * Has no boolean accessor; callers read the raw number through getLive.
     */
    @Column
    private int live;

    @Column
    @SerializedName("home_image_url")
    private String homeImage;

    @Column
    @SerializedName("visitor_image_url")
    private String visitorImage;

    public LiveMatch() {
        super();
    }

    /**
     * Leaves live at 0. homeGoals and visitorGoals are unboxed into int fields, so passing null
     * throws NullPointerException.
     */
    public LiveMatch(String home, String visitor,String place, String tournament, Integer homeGoals, Integer visitorGoals, String homeImage, String visitorImage) {
        this.home = home;
        this.visitor = visitor;
        this.place = place;
        this.tournament = tournament;
        this.homeGoals = homeGoals;
        this.visitorGoals = visitorGoals;
        this.homeImage = homeImage;
        this.visitorImage = visitorImage;
    }

    public Integer getLive() {
        return live;
    }

    /**
     * Like the goal setters, this unboxes its argument, so null is not accepted.
     */
    public void setLive(Integer live) {
        this.live = live;
    }

    public String getHome() {
        return this.home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getVisitor() {
        return this.visitor;
    }

    public void setVisitor(String visitor) {
        this.visitor = visitor;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getTournament() {
        return this.tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public Integer getHomeGoals() {
        return this.homeGoals;
    }

    public void setHomeGoals(Integer homeGoals) {
        this.homeGoals = homeGoals;
    }

    public Integer getVisitorGoals() {
        return this.visitorGoals;
    }

    public void setVisitorGoals(Integer visitorGoals) {
        this.visitorGoals = visitorGoals;
    }

    public String getHomeImage() {
        return homeImage;
    }

    public void setHomeImage(String homeImage) {
        this.homeImage = homeImage;
    }

    public String getVisitorImage() {
        return visitorImage;
    }

    public void setVisitorImage(String visitorImage) {
        this.visitorImage = visitorImage;
    }
}
