package com.prineza.motivationstories.db;

import android.content.Context;

// The user's own drafts and favorites, tables made by assets/personal.sql.
public class DatabasePersonal extends MyDataBaseHelper {

    public DatabasePersonal(Context context) {
        super(context, "personal.db", "personal.sql");
    }
}
