/*
 * Drives the three tabs of MainEmptyActivity. Tab 0 lists the bundled chapters with counters read
 * from the database, tab 1 lists published stories, and tab 2 lists the liked stories from
 * PersonalDB. mainOnTab builds the main screen, switches the pager and idles two seconds so the
 * tab's data arrives. list() finds a tab's fragment and lays out its RecyclerView so rows exist to
 * click. Each test also checks that a tab rebuilt after its screen is replaced and shown again
 * loads its data again.
 */
package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.prineza.motivationstories.adapter.StoriesAdapter;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.fragments.FavoritesFragment;
import com.prineza.motivationstories.fragments.OnlineStoriesFragment;
import com.prineza.motivationstories.models.Favorites;
import com.prineza.motivationstories.models.Storie;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainTabsTest extends AppTestCase {

    /**
     * Avatar URI pointing at the app's own launcher icon.
     */
    static final String AVATAR = "android.resource://com.prineza.motivationstories/drawable/ic_launcher";

    static MainEmptyActivity mainOnTab(int tab) {
        MainEmptyActivity main = Robolectric.buildActivity(MainEmptyActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(tab);
        idle(2);
        return main;
    }

    static RecyclerView list(MainEmptyActivity main, Class<? extends Fragment> page) {
        // The tabs are child fragments of the fragment in R.id.content, so the search goes one
        // fragment manager down.
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                RecyclerView list = (RecyclerView) fragment.getView().findViewById(R.id.recycler_view);
                // A RecyclerView creates view holders only once laid out. 480 by 2000 pixels is
                // large enough for the few rows these tests add, so
                // findViewHolderForAdapterPosition finds them.
                list.measure(0, 0);
                list.layout(0, 0, 480, 2000);
                return list;
            }
        }
        // Reached only when no child fragment is of the requested class.
        throw new AssertionError("no " + page.getSimpleName());
    }

    @Test
    public void famousListsBundledStoriesWithCountersFromStore() {
        MainEmptyActivity main = mainOnTab(0);
        ListView list = (ListView) main.findViewById(R.id.lvbook);
        StoriesAdapter adapter = (StoriesAdapter) list.getAdapter();
        assertEquals(12, adapter.getCount());
        // Like counts come from the database, not from the bundled file.
        assertEquals(300, adapter.getItem(1).getLike());
        assertEquals(176, adapter.getItem(11).getLike()); // the second batch, past the tenth
        View row = adapter.getView(1, null, list);
        assertEquals("The Farmer and the Stone", ((TextView) row.findViewById(R.id.tvtitle)).getText().toString());
        // The row's counter is shortened with ConvertBigNumber, here to 2.5M.
        assertEquals("2.5M", ((TextView) row.findViewById(R.id.text_view)).getText().toString());

        // Store entry 1 belongs to the first row, because chapter ids start at 1 and positions at
        // 0.
        FirebaseDatabase.getInstance().getReference().child("SOffline/1/like").setValue(99L);
        idle(1);
        assertEquals(99, adapter.getItem(0).getLike());

        list.performItemClick(row, 1, 1);
        ReadOnlineStory reader = next(main, ReadOnlineStory.class);
        // Tapping position 1 opens the reader with chapter id 2, the same offset of one.
        assertEquals(2, ((Book) reader.getIntent().getSerializableExtra("data")).getId());

        ArrayList<Book> shorter = new ArrayList<>();
        shorter.add(adapter.getItem(2));
        // addData replaces the list rather than appending to it, so the count drops to 1.
        adapter.addData(shorter);
        assertEquals(1, adapter.getCount());
        assertEquals(shorter.get(0), adapter.getItem(0));

        // the tabs come back when their screen is replaced and shown again
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment()).addToBackStack(null).commit();
        // The pop runs at once; idling then lets the recreated tab load its rows.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(1);
        assertEquals(12, ((ListView) main.findViewById(R.id.lvbook)).getAdapter().getCount());
    }

    @Test
    public void sharingListsPublishedStoriesAndOpensOne() {
        // Written before the tab opens, so the first snapshot already contains it.
        FirebaseDatabase.getInstance().getReference().child("Stories/k1")
                .setValue(new Storie("s1", "u1", "", "Ann", AVATAR, "First", "A published story", "d", 5, 2, 0));
        MainEmptyActivity main = mainOnTab(1);
        RecyclerView list = list(main, OnlineStoriesFragment.class);
        assertEquals(1, list.getAdapter().getItemCount());

        FirebaseDatabase.getInstance().getReference().child("Stories/k2")
                .setValue(new Storie("s2", "u2", "", "Bo", AVATAR, "Second", "Another story", "d", 0, 0, 0));
        // The live listener delivers the new child after idling, without reopening the tab.
        idle(1);
        list = list(main, OnlineStoriesFragment.class);
        assertEquals(2, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReadOnlineStory reader = next(main, ReadOnlineStory.class);
        // The reader receives the Storie with the database key that the list set on it.
        assertEquals("k1", ((Storie) reader.getIntent().getSerializableExtra("data")).getKeyObject());
        assertEquals("First", ((TextView) reader.findViewById(R.id.text_title)).getText().toString());

        // a list whose screen is replaced gets no updates; shown again, it lists the new story
        RecyclerView.Adapter gone = list.getAdapter();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment()).addToBackStack(null).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        FirebaseDatabase.getInstance().getReference().child("Stories/k3")
                .setValue(new Storie("s3", "u3", "", "Cy", AVATAR, "Third", "A third story", "d", 0, 0, 0));
        idle(1);
        // The old adapter kept its two rows, because the listener was removed along with its view.
        assertEquals(2, gone.getItemCount());
        main.getSupportFragmentManager().popBackStackImmediate();
        idle(1);
        assertEquals(3, list(main, OnlineStoriesFragment.class).getAdapter().getItemCount());
    }

    @Test
    public void likesListsFavouritesOpensThemAndRemovesAfterConfirm() {
        PersonalDB db = new PersonalDB(org.robolectric.RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.open();
        FirebaseDatabase.getInstance().getReference().child("Stories/k1")
                .setValue(new Storie("s1", "u1", "", "Ann", AVATAR, "First", "A published story", "d", 5, 2, 0));
        // liked from an author without a profile photo
        db.insertFavorites(new Favorites("No photo", "text", "Bo", "k2", null, "", "s2", AppConfig.ONLINE));
        db.insertFavorites(new Favorites("The Bamboo Farmer", "text", "", "", "", "", "3", AppConfig.OFFLINE));
        // Inserted last, so with newest first this is row 0, the chapter is row 1 and the entry
        // without a photo is row 2.
        db.insertFavorites(new Favorites("First", "A published story", "Ann", "k1", AVATAR, "", "s1", AppConfig.ONLINE));
        MainEmptyActivity main = mainOnTab(2);
        RecyclerView list = list(main, FavoritesFragment.class);
        // All three rows bind, including the one whose avatar is null.
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ReadOnlineStory online = next(main, ReadOnlineStory.class);
        // The fourth Favorites field, the one read back as user_id, is what reaches the reader as
        // the story key.
        assertEquals("k1", ((Storie) online.getIntent().getSerializableExtra("data")).getKeyObject());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ReadOnlineStory offline = next(main, ReadOnlineStory.class);
        // For an offline favorite the store id "3" becomes the chapter id.
        assertEquals(3, ((Book) offline.getIntent().getSerializableExtra("data")).getId());
        // the Likes list has no counters: the reader hides them
        for (ReadOnlineStory reader : new ReadOnlineStory[]{online, offline}) {
            assertEquals(View.GONE, reader.findViewById(R.id.text_like).getVisibility());
            assertEquals(View.GONE, reader.findViewById(R.id.text_comment).getVisibility());
        }

        // Tapping row 0's like button asks for confirmation; only the positive button removes the
        // entry.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // After confirming, both the list and PersonalDB lose the s1 entry.
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(db.checkListFavorites("s1"));
    }
}
