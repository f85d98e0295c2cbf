/*
 * Wraps one private SharedPreferences file holding the signed-in user's name and uid, an FCM id
 * and two boolean flags; it keeps no state of its own beyond the preferences handle.
 */
package com.prineza.motivationstories;

import android.content.Context;
import android.content.SharedPreferences;

import com.prineza.motivationstories.models.User;

public class PrefManager {

    private static final String PREF_NAME = "motivation_stories";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FCM_ID = "fcm_id";
    private static final String KEY_REMOVE_ADS = "remove_ads";
    private static final String KEY_REMOVE_HINT = "remove_hint";

    private SharedPreferences pref;

    public PrefManager(Context context) {
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    // empty (name and uId null) until a user signs in
    public User getUser() {
        return new User(pref.getString(KEY_USER_NAME, null), pref.getString(KEY_USER_ID, null));
    }

    public void setUser(String name, String uId) {
        // Both keys go into one edit, so they are saved together; apply() writes to disk in the
        // background, while reads see the new values at once.
        pref.edit().putString(KEY_USER_NAME, name).putString(KEY_USER_ID, uId).apply();
    }

    public String getFcmId() {
        return pref.getString(KEY_FCM_ID, "");
    }

    // the remove-ads purchase: nothing in the app buys it
    public boolean getKeyRemoveAds() {
        return pref.getBoolean(KEY_REMOVE_ADS, false);
    }

    /**
     * Both flags read false until they are set.
     */
    public boolean getKeyRemoveHint() {
        return pref.getBoolean(KEY_REMOVE_HINT, false);
    }

    public void setKeyRemoveHint(boolean removeHint) {
        pref.edit().putBoolean(KEY_REMOVE_HINT, removeHint).apply();
    }
}
