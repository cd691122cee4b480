/*
 * Holds the app's process-wide settings and session state in static fields, next to constants for
 * item types, server addresses and notification modes. load reads the user session and
 * notification flags from a private SharedPreferences file. It then looks up the matching local
 * User row and clears the session when there is none. save writes the same keys back, and
 * loadNotifsPreferences refreshes only the notification part. Other classes read and change the
 * mutable fields directly, and a change outlives the process only once save runs.
 */
package com.zenberix.spfc.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.activeandroid.query.Select;
import com.zenberix.spfc.object.User;

import org.jivesoftware.smack.tcp.XMPPTCPConnection;

public final class Config {

    // botões de like e dislike
    public static final String LIKE_VALUE = "1";
    public static final String DISLIKE_VALUE = "0";

    // tipos de valores
    public static final String ARTICLE = "0";
    public static final String POST = "1";
    public static final String COMMENT = "2";

    public static final String BRANCH = "gremio";

    private static final String DOMAIN = "app.fanclub.example";
    public static final String BASE_URL = "https://" + DOMAIN;

    // variáveis de status de um serviço
    public static final String FAILURE = "failure";

    public static final boolean DisableLoginWithService = true;

    public static boolean showSpecialPage = true;
    public static boolean useMockUser = false;
    public static boolean testNotifications = false;

    // dados - se o aplicativo possui acesso ao servidor
    public static boolean conected2Server = true;

    public static final String SERVICE = "203.0.113.5";
    public static final String HOST = "chat.fanclub.example";
    public static final String room = BRANCH + "@conference." + SERVICE;

    public static final int NOTIF_BOTH = 0;
    public static final int NOTIF_VIBRATE = 1;
    public static final int NOTIF_SOUND = 2;
    public static final int NOTIF_NONE = 3;

    /**
     * Holds one of the NOTIF_ values and starts at NOTIF_NONE until a stored choice is read.
     */
    public static int notificationSoundOption = NOTIF_NONE;

    // dados sobre o usuário atual.
    public static String userId;
    /**
     * Bulk.insertUsers calls equals on this boxed Long, so it must never be set to null; 0 is the
     * value used when there is no session.
     */
    public static Long userRemoteId = 0L;
    public static boolean userLogged = false;

    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    public static final String PROPERTY_REG_ID = null;
    public static final String KEY_REGISTER_ID = "register_id";

    /**
     * Shared XMPP connection; check connectionIsReadyToBeUsed before sending through it.
     */
    public static XMPPTCPConnection connection;

    /**
     * Set by load from the local database; Server.createComment reads its remote id, so it must be
     * non-null by then.
     */
    public static User currentUser;

    // Armazena os itens que o usuário optou em ser notificado.
    public static class Notifs {

        // Notificação geral
        public static boolean All = true;

        public static boolean Not = false;
        public static boolean Imp = false;
        public static boolean Com = true;
        public static boolean Gol = true;
        public static boolean Str = true;
    }

    /**
     * Name of the private preferences file shared by load, loadNotifsPreferences and save, so all
     * three see the same keys.
     */
    private static final String file_name = "config_data";

    /**
     * 5222 is the standard XMPP client port.
     */
    public static final int XMPP_PORT = 5222;
    public static final String KEY_POST_ID = "KEY_POST_ID";
    public static final String KEY_ARTICLE_ID = "KEY_ARTICLE_ID";

    /**
     * Does nothing when context is null. An absent key keeps the field's current value, except
     * userId, which falls back to the literal string "null".
     */
    public static final void load(Context context) {
        if (context != null) {
            SharedPreferences pref;

            pref = context.getSharedPreferences(file_name, Context.MODE_PRIVATE);

            userId = pref.getString("userId", "null");
            userRemoteId = pref.getLong("userRemoteId", userRemoteId);
            userLogged = pref.getBoolean("userLogged", userLogged);

            Notifs.All = pref.getBoolean("notifs_all", Notifs.All);
            Notifs.Not = pref.getBoolean("notifs_not", Notifs.Not);
            Notifs.Imp = pref.getBoolean("notifs_imp", Notifs.Imp);
            Notifs.Com = pref.getBoolean("notifs_com", Notifs.Com);
            Notifs.Str = pref.getBoolean("notifs_str", Notifs.Str);
            Notifs.Gol = pref.getBoolean("notifs_gol", Notifs.Gol);
            notificationSoundOption = pref.getInt("notificationSoundOption", notificationSoundOption);

            // Must come after userId is read, because the query matches the User row whose
            // validatedId equals it; with userId "null" only a row storing that exact string would
            // match.
            currentUser = new Select().from(User.class).where("validatedId = ?", userId).executeSingle();

            // Without a matching row the session is reset in memory only; the file keeps the old
            // values until save runs.
            if (currentUser == null) {
                userLogged = false;
                userId = "null";
                userRemoteId = 0L;
            }
        }
    }


    /**
     * Reads the same notification keys as load but leaves the user fields and database alone. When
     * the sound key is absent the option becomes NOTIF_BOTH (0), whereas load keeps the current
     * value.
     */
    public static final void loadNotifsPreferences(Context context) {
        if (context != null) {
            SharedPreferences pref;

            pref = context.getSharedPreferences(file_name, Context.MODE_PRIVATE);

            Notifs.All = pref.getBoolean("notifs_all", Notifs.All);
            Notifs.Not = pref.getBoolean("notifs_not", Notifs.Not);
            Notifs.Imp = pref.getBoolean("notifs_imp", Notifs.Imp);
            Notifs.Com = pref.getBoolean("notifs_com", Notifs.Com);
            Notifs.Str = pref.getBoolean("notifs_str", Notifs.Str);
            Notifs.Gol = pref.getBoolean("notifs_gol", Notifs.Gol);
            notificationSoundOption = pref.getInt("notificationSoundOption", NOTIF_BOTH);
        }
    }

    /**
     * Writes every field that load reads, under the same keys; a null context writes nothing.
     */
    public static final void save(Context context) {
        if (context != null) {
            SharedPreferences pref;
            SharedPreferences.Editor editor;

            pref = context.getSharedPreferences(file_name, Context.MODE_PRIVATE);
            editor = pref.edit();

            editor.putString("userId", userId);
            editor.putLong("userRemoteId", userRemoteId);
            editor.putBoolean("userLogged", userLogged);

            editor.putBoolean("notifs_all", Notifs.All);
            editor.putBoolean("notifs_not", Notifs.Not);
            editor.putBoolean("notifs_imp", Notifs.Imp);
            editor.putBoolean("notifs_com", Notifs.Com);
            editor.putBoolean("notifs_str", Notifs.Str);
            editor.putBoolean("notifs_gol", Notifs.Gol);
            editor.putInt("notificationSoundOption", notificationSoundOption);

            // commit writes to disk before returning, unlike apply.
            editor.commit();
        }
    }

    /**
     * Returns false both when no connection exists and when one exists but has not finished
     * authenticating.
     */
    public static boolean connectionIsReadyToBeUsed() {
        return connection != null && connection.isAuthenticated();
    }
}
