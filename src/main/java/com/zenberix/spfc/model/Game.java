/*
 * Holds a match record stored as a local database model: teams, venue, tournament, goals and team
 * image URLs, with the images read from the JSON keys home_image_url and visitor_image_url.
 * getDate turns the stored date into display text, and getDateRaw returns the stored string
 * unchanged.
 */
package com.zenberix.spfc.model;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;

import com.activeandroid.annotation.Column;
import com.zenberix.spfc.object.CommonModel;
import com.dspot.declex.api.localdb.LocalDBModel;
import com.dspot.declex.api.model.UseModel;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.androidannotations.annotations.EBean;

@LocalDBModel @UseModel
@EBean
public class Game extends CommonModel{

	@Column String date;
	@Column String place;
	@Column String home;
	@Column String visitor;
	@Column String tournament;
	@Column Integer homeGoals;
	@Column Integer visitorGoals;
	@Column @SerializedName("home_image_url") String homeImage;
	@Column @SerializedName("visitor_image_url") String visitorImage;

	@SuppressLint("SimpleDateFormat")
	public String getDate() {

		// The stored date must follow yyyy-MM-dd HH:mm:ss, and it is parsed once for each of the
		// five pieces below.
		SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		String day = null;
		String day_dt = null;
		String month_dt = null;
		String hour = null;
		String mins = null;

		try {
			day = (String) DateFormat.format("EEE", parser.parse(date));
			day_dt = (String) DateFormat.format("d", parser.parse(date));
			month_dt = (String) DateFormat.format("MMM", parser.parse(date));
			hour = (String) DateFormat.format("kk", parser.parse(date));
			mins = (String) DateFormat.format("mm", parser.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Example: "2015-03-08 16:00:00" gives "Sun  8/Mar - 16h00" in an English locale; kk
		// counts hours from 1 to 24, so a time of 00:30 shows as 24h30.
		return day + "  " + day_dt + "/" + month_dt + " - " + hour + "h" + mins;
	}

	public String getDateRaw(){
		return date;
	}
}
