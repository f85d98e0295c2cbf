/*
 * Base class for the Robolectric tests. Before each test it drops the Firebase singletons and
 * FileProvider's cached roots. It also gives subclasses helpers to run the main looper, read a
 * value from the database, sign in and follow an activity start. stored() and signIn() go through
 * FirebaseDatabase and FirebaseAuth getInstance, so they see the objects created after the reset
 * for the current test.
 */
package com.prineza.motivationstories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Fresh outside services for each test, and the host's part: idling, reading the store, following activities. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void freshServices() throws Exception {
        // Clearing each static instance field means the next getInstance call cannot hand back the
        // object an earlier test used.
        reset(FirebaseDatabase.class);
        reset(FirebaseAuth.class);
        // FileProvider caches its roots, but each test has its own external storage folder
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
    }

    /**
     * Fails the test with NoSuchFieldException if the class has no declared field named instance.
     */
    private static void reset(Class<?> service) throws Exception {
        Field instance = service.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Advances the main looper's clock by the given seconds and runs every task that falls due in
     * that time, including delayed posts.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The value stored at path in the database replacement. */
    static Object stored(String path) {
        // A one-slot array lets the anonymous listener hand its result out, because a captured
        // local cannot be reassigned.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        // Running the queued tasks lets the listener fire before the method returns. A path with
        // no data yields null, which tests check with assertNull.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    static void signIn(String email) {
        // Every test user signs in with the same password. The profile's display name and uid then
        // go to PrefManager, as the login screen stores them.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(email, "secret");
        new PrefManager(RuntimeEnvironment.getApplication()).setUser(FirebaseAuth.getInstance().getCurrentUser().getDisplayName(),
                FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Takes the next recorded start from the activity and fails unless it targets the expected
        // class; setup() then runs the new activity through create, start and resume.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
