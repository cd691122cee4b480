/*
 * Persisted user with a validated id, image, username, email, gender and a blocked flag.
 * getUsername strips a numeric tag from the stored name, and the two name-part getters split that
 * cleaned name at its last space.
 */
package com.zenberix.spfc.object;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;

@Table(name = "User")
public class User extends CommonModel {

    @Column
    private String validatedId;

    @Column
    private String image;

    @Column
    private String username;

    @Column(name = "email")
    private String email;

    @Column
    private String gender;

    @Column
    private Integer blocked;

    public User() {
        super();
    }

    public User(String validatedId, String image, String username, String email, String gender) {
        this.validatedId = validatedId;
        this.image = image;
        this.username = username;
        this.email = email;
        this.gender = gender;
    }

    public String getImage() {
        return image;
    }

    public String getValidatedId() {
        return validatedId;
    }

    public void setValidatedId(String validatedId) {
        this.validatedId = validatedId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Returns everything before the last space, so "Alpha Beta Gamma [7]" gives "Alpha Beta". A
     * name without a space is returned whole.
     */
    public String getFirstNamePart() {
        String name = getUsername();
        if (name.indexOf(' ') != -1) {
            name = name.substring(0, name.lastIndexOf(' '));
        }
        return name;
    }

    /**
     * Returns everything after the last space, so "Alpha Beta Gamma" gives "Gamma". A single-word
     * name gives an empty string.
     */
    public String getSecondNamePart() {
        String name = getUsername();
        if (name.indexOf(' ') == -1) {
            name = "";
        } else {
            name = name.substring(name.lastIndexOf(' ') + 1);
        }
        return name;
    }

    /**
     * Removes only the first " [digits]" run, so "Alpha [7]" reads as "Alpha". The stored username
     * must be non-null.
     */
    public String getUsername() {
        return username.replaceFirst(" \\[\\d+\\]", "");
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return this.gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public Integer getBlocked() {
        return blocked;
    }

    public void setBlocked(Integer blocked) {
        this.blocked = blocked;
    }

    /**
     * True only when blocked is exactly 1; null or any other number counts as not blocked.
     */
    public boolean isBlocked() {
        return blocked != null && blocked == 1;
    }

    public static class List extends ArrayList<User>{}
}
