package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.DacNhanTamDB;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Comment;
import com.prineza.motivationstories.models.Storie;

import java.util.Map;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ReaderTest extends AppTestCase {

    static ReadOnlineStory open(Book book, Storie storie) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReadOnlineStory.start(host, book, storie);
        return next(host, ReadOnlineStory.class);
    }

    static Book bundled(int id) {
        DacNhanTamDB db = new DacNhanTamDB(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.open();
        return db.getChapterID(id);
    }

    static CommentStoryActivity comments(String key, long type) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Storie storie = new Storie(key, "", "", "", "", "Story " + key, "", "", 0, 0, type);
        storie.setKeyObject(key);
        CommentStoryActivity.start(host, storie);
        return next(host, CommentStoryActivity.class);
    }

    static void post(CommentStoryActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edit_comment)).setText(text);
        screen.findViewById(R.id.btn_send).performClick();
        idle(1);
    }

    static RecyclerView list(Activity screen) {
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void openingAStoryCountsAViewInTheStore() {
        open(bundled(1), null);
        FirebaseDatabase.getInstance().getReference().child("Stories/k1")
                .setValue(new Storie("s1", "u1", "", "Ann", MainTabsTest.AVATAR, "First", "Text", "d", 5, 2, 0));
        Storie storie = new Storie("s1", "u1", "", "Ann", MainTabsTest.AVATAR, "First", "Text", "d", 5, 2, 0);
        storie.setKeyObject("k1");
        ReadOnlineStory online = open(null, storie);
        assertEquals("Text", ((TextView) online.findViewById(R.id.text_content)).getText().toString());
        idle(2);
        assertEquals(1521L, stored("SOffline/1/views"));
        assertEquals(6L, stored("Stories/k1/views"));
        // a story whose counter is not in the store yet counts from zero
        FirebaseDatabase.getInstance().getReference().child("SOffline/2/views").removeValue();
        open(bundled(2), null);
        idle(2);
        assertEquals(1L, stored("SOffline/2/views"));
    }

    @Test
    public void likeAddsFavouriteAndCountsUnlikeRemovesIt() {
        ReadOnlineStory reader = open(bundled(1), null);
        PersonalDB db = new PersonalDB(reader);
        db.createDatabase();
        db.open();
        reader.findViewById(R.id.btn_like).performClick();
        idle(2);
        assertTrue(db.checkListFavorites("1"));
        assertEquals(88L, stored("SOffline/1/like"));
        assertEquals("1", ((TextView) reader.findViewById(R.id.text_like)).getText().toString());

        reader.findViewById(R.id.btn_like).performClick();
        assertFalse(db.checkListFavorites("1"));
        assertEquals("0", ((TextView) reader.findViewById(R.id.text_like)).getText().toString());
    }

    @Test
    public void shareSendsTextAndReportSendsPicture() {
        ReadOnlineStory reader = open(bundled(2), null);
        reader.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("The Farmer and the Stone", text.getStringExtra(Intent.EXTRA_SUBJECT));

        shadowOf(reader).clickMenuItem(R.id.menu_report);
        Intent report = ((Intent) shadowOf(reader).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT));
        assertEquals("image/png", report.getType());
        assertEquals(reader.getString(R.string.report_content), report.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(report.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".png"));
    }

    @Test
    public void signedInUserPostsCommentsAndSeesThemListed() throws Exception {
        signIn("ann@example.com");
        ReadOnlineStory reader = open(bundled(1), null);
        reader.findViewById(R.id.text_comment_text).performClick();
        CommentStoryActivity screen = next(reader, CommentStoryActivity.class);
        post(screen, "Great story");
        post(screen, "Read it twice");
        assertEquals(2, list(screen).getAdapter().getItemCount());
        assertEquals(2, ((Map) stored("Comments/1")).size());
        assertEquals("ann", ((Map) ((Map) stored("Comments/1")).values().iterator().next()).get("name"));
        // a user without a profile photo comments too
        PublishTest.signInWithoutPhoto("bo@example.com");
        post(screen, "No photo here");
        assertEquals(3, ((Map) stored("Comments/1")).size());
    }

    @Test
    public void emptyCommentIsNotSentAndSignedOutUserIsAskedToSignIn() {
        CommentStoryActivity screen = comments("1", AppConfig.COMMENT_OFFLINE_STORIES);
        post(screen, "   ");
        assertNull(shadowOf(screen).getNextStartedActivity());
        post(screen, "Hello");
        next(screen, LoginActivity.class);
        assertNull(stored("Comments/1"));
    }

    @Test
    public void userDeletesOwnCommentOnAStoryAndOnAQuote() {
        signIn("ann@example.com");
        String earlierSessionUid = UUID.nameUUIDFromBytes("ann@example.com".getBytes()).toString();
        String[][] cases = {{"1", "Comments"}, {"q1", "CommentsQuotes"}};
        long[] types = {AppConfig.COMMENT_OFFLINE_STORIES, AppConfig.COMMENT_QUOTES};
        for (int i = 0; i < cases.length; i++) {
            String key = cases[i][0];
            FirebaseDatabase.getInstance().getReference().child(cases[i][1]).child(key).child("c1")
                    .setValue(new Comment("c1", earlierSessionUid, key, "", "ann", MainTabsTest.AVATAR, "Mine", "d"));
            FirebaseDatabase.getInstance().getReference().child(cases[i][1]).child(key).child("c2")
                    .setValue(new Comment("c2", "someone-else", key, "", "bo", MainTabsTest.AVATAR, "Theirs", "d"));
            CommentStoryActivity screen = comments(key, types[i]);
            idle(1);
            RecyclerView list = list(screen);
            assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_more).getVisibility());
            View more = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_more);
            assertEquals(View.VISIBLE, more.getVisibility());

            more.performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            ListView items = findList(popup.getContentView());
            items.performItemClick(null, 0, 0);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(1);
            assertNull(stored(cases[i][1] + "/" + key + "/c1"));
            assertEquals("Theirs", ((Map) stored(cases[i][1] + "/" + key + "/c2")).get("content"));
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
