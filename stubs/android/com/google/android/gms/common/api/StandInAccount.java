// Stand-in for Google Play services written for this project: reads the signed-in account (Facebook and Google sign-in) from the JSON file named by the system property "avalanche.account".
package com.google.android.gms.common.api;

import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The account a device would hold, given to the run as a small JSON file:
 * {"id":"…","name":"…","email":"…","gender":"male","image":"http://…"}.
 * Not part of the real libraries.
 */
public final class StandInAccount {

    public static final String PROPERTY = "avalanche.account";

    private final String id;
    private final String name;
    private final String email;
    private final String gender;
    private final String image;

    private StandInAccount(JSONObject json) {
        id = json.optString("id", "");
        name = json.optString("name", "");
        email = json.optString("email", "");
        gender = json.optString("gender", "");
        image = json.optString("image", "");
    }

    /** The account, or null (sign-in refused) when the property is unset or the file is missing or unreadable. */
    public static StandInAccount read() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            return new StandInAccount(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getGender() {
        return gender;
    }

    public String getImage() {
        return image;
    }
}
