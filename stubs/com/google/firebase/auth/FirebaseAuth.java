// Stand-in for Firebase Auth (not served by any registry): the sign-in service is not
// rebuilt; any email/password signs in locally as a user whose id is derived from the email.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class FirebaseAuth {

    static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        String uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
        int at = email.indexOf('@');
        String name = at >= 0 ? email.substring(0, at) : email;
        Uri photo = Uri.parse("android.resource://com.prineza.motivationstories/drawable/ic_launcher");
        final FirebaseUser user = new FirebaseUser(uid, name, photo);
        currentUser = user;
        return new Task<AuthResult>(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        }, null);
    }
}
