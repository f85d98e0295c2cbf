package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.fragments.QuotesRandomFragment;
import com.prineza.motivationstories.models.Quo;
import com.prineza.motivationstories.models.Storie;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class QuotesTest extends AppTestCase {

    MainEmptyActivity main;

    View quotesTab() {
        main = MainTabsTest.mainOnTab(3);
        for (Fragment fragment : main.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager().getFragments()) {
            if (fragment instanceof QuotesRandomFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no quotes tab");
    }

    static String text(View tab, int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    /** content -> key of the online quotes */
    static Map<String, String> onlinePool() {
        Map<String, String> pool = new HashMap<>();
        for (Object entry : ((Map) stored("Quotes")).entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            pool.put((String) ((Map) e.getValue()).get("content"), (String) e.getKey());
        }
        return pool;
    }

    @Test
    public void onlineQuoteIsPickedAndLikeCountsInStoreUnlikeRemovesFavourite() {
        View tab = quotesTab();
        Map<String, String> pool = onlinePool();
        assertTrue(pool.containsKey(text(tab, R.id.txt_quotes)));
        tab.findViewById(R.id.root).performClick();
        String id = pool.get(text(tab, R.id.txt_quotes));
        PersonalDB db = new PersonalDB(main);
        db.createDatabase();
        db.open();

        tab.findViewById(R.id.ll_action_like).performClick();
        idle(1);
        assertEquals(4L, stored("Quotes/" + id + "/like"));
        assertEquals("4", text(tab, R.id.text_like));
        assertTrue(db.checkListFavorites(id));

        tab.findViewById(R.id.ll_action_like).performClick();
        assertFalse(db.checkListFavorites(id));
        assertEquals("3", text(tab, R.id.text_like));

        // a published quote after one without an author id shows its author's picture
        assertEquals(View.GONE, tab.findViewById(R.id.img_author).getVisibility());
        FirebaseDatabase.getInstance().getReference().child("Quotes").removeValue();
        FirebaseDatabase.getInstance().getReference().child("Quotes/q9")
                .setValue(new Quo("q9", "u1", "", "Ann", MainTabsTest.AVATAR, "Keep going.", "Ann", 0, 0, 0));
        idle(1);
        tab.findViewById(R.id.root).performClick();
        assertEquals("Keep going.", text(tab, R.id.txt_quotes));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.img_author).getVisibility());
    }

    @Test
    public void likeAndCommentWaitForAQuote() {
        FirebaseDatabase.getInstance().getReference().child("Quotes").removeValue();
        View tab = quotesTab();
        tab.findViewById(R.id.ll_action_like).performClick();
        tab.findViewById(R.id.ll_action_comment).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        FirebaseDatabase.getInstance().getReference().child("Quotes/q9")
                .setValue(new Quo("q9", "", "", "", "", "Keep going.", "Ann", 0, 0, 0));
        idle(1);
        assertEquals("Keep going.", text(tab, R.id.txt_quotes));
    }

    @Test
    public void offlineQuoteIsPickedFromBundledQuotes() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        View tab = quotesTab();
        String shown = text(tab, R.id.txt_quotes) + "\n" + text(tab, R.id.txt_author);
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.arrQuotes)).contains(shown));
        assertEquals(View.GONE, tab.findViewById(R.id.ll_action).getVisibility());
    }

    @Test
    public void closedHintStaysClosedOnTheNextVisit() {
        View tab = quotesTab();
        assertEquals(View.VISIBLE, tab.findViewById(R.id.llHint).getVisibility());
        tab.findViewById(R.id.img_close_hint).performClick();
        assertEquals(View.GONE, quotesTab().findViewById(R.id.llHint).getVisibility());
    }

    @Test
    public void quoteIsSharedAsTextOrPicture() {
        View tab = quotesTab();
        tab.findViewById(R.id.ll_action_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_text).performClick();
        Intent text = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(tab, R.id.txt_quotes) + " - "));

        tab.findViewById(R.id.frShare).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_share_pic).performClick();
        Intent picture = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", picture.getType());
    }

    @Test
    public void commentAndNewQuoteOpenTheirScreens() {
        View tab = quotesTab();
        String id = onlinePool().get(text(tab, R.id.txt_quotes));
        tab.findViewById(R.id.ll_action_comment).performClick();
        CommentStoryActivity comments = next(main, CommentStoryActivity.class);
        Storie quote = (Storie) comments.getIntent().getSerializableExtra("storie");
        assertEquals(id, quote.getKeyObject());
        assertEquals(AppConfig.COMMENT_QUOTES, quote.getComments());

        tab.findViewById(R.id.floating_new).performClick();
        SubmitStoryActivity writer = next(main, SubmitStoryActivity.class);
        assertEquals("Share your quote", writer.getTitle().toString());
    }
}
