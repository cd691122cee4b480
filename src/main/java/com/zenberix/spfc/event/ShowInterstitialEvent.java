/*
 * Posts interstitial events on the default EventBus, each carrying a percentage read from a stored
 * Settings row. Each static helper looks up one row by name with ActiveAndroid's Select, parses
 * its value as an int and posts a new event with it. Subscribers decide what to do with the
 * percentage, so changing a stored value changes behaviour without code changes.
 */
package com.zenberix.spfc.event;

import com.activeandroid.query.Select;
import com.zenberix.spfc.object.Settings;

import de.greenrobot.event.EventBus;

/**
 * Event para mostrar el interstitial de manera controlada
 */
public class ShowInterstitialEvent {

    /**
     * Whole-number value parsed from the settings row; a non-numeric stored value makes
     * Integer.parseInt throw NumberFormatException before anything is posted.
     */
    public int percentage;

    public ShowInterstitialEvent(int pPercentage){
        this.percentage=pPercentage;
    }

    /**
     * Queries the interstitial_normal row; the other three helpers differ only in the setting name
     * they query.
     */
    public static void postNormal(){
        Settings interstitial_normal=new Select().from(Settings.class).where("name=?","interstitial_normal").executeSingle();
        EventBus.getDefault().post(new ShowInterstitialEvent(Integer.parseInt(interstitial_normal.getValue())));
    }

    public static void postPost(){
        Settings interstitial_post=new Select().from(Settings.class).where("name=?","interstitial_post").executeSingle();
        EventBus.getDefault().post(new ShowInterstitialEvent(Integer.parseInt(interstitial_post.getValue())));
    }

    public static void postExit(){
        Settings interstitial_exit=new Select().from(Settings.class).where("name=?","interstitial_exit").executeSingle();
        EventBus.getDefault().post(new ShowInterstitialEvent(Integer.parseInt(interstitial_exit.getValue())));
    }

    public static void postChat(){
        Settings interstitial_chat=new Select().from(Settings.class).where("name=?","interstitial_chat").executeSingle();
        EventBus.getDefault().post(new ShowInterstitialEvent(Integer.parseInt(interstitial_chat.getValue())));
    }
}
