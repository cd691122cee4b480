/*
 * Persisted fixture with teams, venue, tournament, goals, a date string and team image URLs; the
 * image URLs are read from home_image_url and visitor_image_url. Goals are nullable Integers, so a
 * match without a score can keep them null, unlike in LiveMatch. The date is kept as the raw
 * server string: getDate turns it into display text, and getRawDate hands the string back as
 * stored.
 */
package com.zenberix.spfc.object;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

@Table(name = "Match")
public class Match extends CommonModel {

    @Column
    private String home;

    @Column
    private String visitor;

    @Column
    private String place;

    @Column
    private String tournament;

    @Column
    private Integer homeGoals;

    @Column
    private Integer visitorGoals;

    /**
     * Expected in the form "yyyy-MM-dd HH:mm:ss", which getDate parses.
     */
    @Column
    private String date;

    @Column
    @SerializedName("home_image_url")
    private String homeImageUrl;

    @Column
    @SerializedName("visitor_image_url")
    private String visitorImageUrl;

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

    public Integer getVisitorGoals() {
        return this.visitorGoals;
    }

    public void setVisitorGoals(Integer visitorGoals) {
        this.visitorGoals = visitorGoals;
    }

    public Integer getHomeGoals() {
        return this.homeGoals;
    }

    public void setHomeGoals(Integer homeGoals) {
        this.homeGoals = homeGoals;
    }

    public String getPlace() {
        return this.place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    /**
     * Parses date once for each part and joins them as: abbreviated weekday, two spaces, day of
     * month, slash, abbreviated month, " - ", hour, the letter h and minutes. A time of 14:05, for
     * example, ends in "14h05". A string in another shape is logged rather than thrown, while a
     * null date is not caught, so date must be set.
     */
    @SuppressLint("SimpleDateFormat")
    public String getDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dotw_dt = null;
        String day_dt = null;
        String month_dt = null;
        String hour_dt = null;
        String minutes_dt = null;
        try {
            dotw_dt = DateFormat.format("EEE", simpleDateFormat.parse(this.date)).toString();
            day_dt = DateFormat.format("d", simpleDateFormat.parse(this.date)).toString();
            month_dt = DateFormat.format("MMM", simpleDateFormat.parse(this.date)).toString();
            hour_dt = DateFormat.format("kk", simpleDateFormat.parse(this.date)).toString();
            minutes_dt = DateFormat.format("mm", simpleDateFormat.parse(this.date)).toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dotw_dt + "  " + day_dt + "/" + month_dt + " - " + hour_dt + "h" + minutes_dt;
    }

    /**
     * Returns the stored string unchanged, without the parsing and reformatting that getDate does.
     */
    public String getRawDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTournament() {
        return this.tournament;
    }

    public void setTournament(String tournament) {
        this.tournament = tournament;
    }

    public String getHomeImageUrl() {
        return homeImageUrl;
    }

    public void setHomeImageUrl(String homeImageUrl) {
        this.homeImageUrl = homeImageUrl;
    }

    public String getVisitorImageUrl() {
        return visitorImageUrl;
    }

    public void setVisitorImageUrl(String visitorImageUrl) {
        this.visitorImageUrl = visitorImageUrl;
    }

    public static class List extends ArrayList<Match>{}
}
