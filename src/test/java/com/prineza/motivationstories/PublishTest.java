/*
 * Covers writing and publishing through SubmitStoryActivity: publishing stories and quotes to the
 * database, and the checks that stop a publish. It also covers saving drafts on back, managing
 * them from the drafts screen, signing in, and opening the writer from text shared by another app.
 * writer() starts the screen through SubmitStoryActivity.start from a bare host activity, so it
 * gets exactly the intent that method builds. drafts() reads the personal database the same way
 * the drafts screen does.
 */
package com.prineza.motivationstories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.fragments.OnlineStoriesFragment;
import com.prineza.motivationstories.models.DraftContent;
import com.prineza.motivationstories.models.User;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PublishTest extends AppTestCase {

    static SubmitStoryActivity writer(DraftContent draft, String type) {
        // A plain Activity is enough as host, since only the intent it starts is needed.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitStoryActivity.start(host, draft, type);
        return next(host, SubmitStoryActivity.class);
    }

    static void type(Activity screen, String title, String content) {
        ((EditText) screen.findViewById(R.id.text_title)).setText(title);
        ((EditText) screen.findViewById(R.id.text_content)).setText(content);
    }

    /** Signs in as the e-mail user, whose profile then has no photo. */
    static void signInWithoutPhoto(String email) throws Exception {
        signIn(email);
        // The photo URL is cleared through reflection on the signed-in user object, which gives
        // the case of a user with no photo.
        Field photo = FirebaseUser.class.getDeclaredField("photoUrl");
        photo.setAccessible(true);
        photo.set(FirebaseAuth.getInstance().getCurrentUser(), null);
    }

    static ArrayList<DraftContent> drafts() {
        PersonalDB db = new PersonalDB(RuntimeEnvironment.getApplication());
        db.createDatabase();
        db.open();
        // The database is left open here; the tests only read from it.
        return db.getAllDraft();
    }

    @Test
    public void signedInUserPublishesAStoryThatSharingLists() throws Exception {
        signIn("ann@example.com");
        SubmitStoryActivity writer = writer(null, AppConfig.DB_LIST_STORIES);
        type(writer, "My first day", "Today I started again and did not give up.");
        shadowOf(writer).clickMenuItem(R.id.menu_publish);
        idle(2);
        // Success is shown as a toast, and the writer closes itself.
        assertEquals("Publish Success", ShadowToast.getTextOfLatestToast());
        assertTrue(writer.isFinishing());
        // Each story is stored under a generated key, so the test takes the first and only child
        // of Stories.
        Map story = (Map) ((Map) stored("Stories")).values().iterator().next();
        assertEquals("My first day", story.get("title"));
        assertEquals("ann", story.get("name"));

        MainEmptyActivity main = MainTabsTest.mainOnTab(1);
        // The sharing tab lists the story just published.
        assertEquals(1, MainTabsTest.list(main, OnlineStoriesFragment.class).getAdapter().getItemCount());

        // a user without a profile photo publishes a story and a quote
        signInWithoutPhoto("bo@example.com");
        String[] types = {AppConfig.DB_LIST_STORIES, AppConfig.DB_LIST_QUOTES};
        for (String type : types) {
            writer = writer(null, type);
            type(writer, "No photo", "Published by a user without a photo.");
            shadowOf(writer).clickMenuItem(R.id.menu_publish);
            idle(2);
            assertEquals("Publish Success", ShadowToast.getTextOfLatestToast());
        }
        // Stories holds ann's story and bo's. Quotes has six children after a single quote was
        // published, so the store starts each test with five.
        assertEquals(2, ((Map) stored("Stories")).size());
        assertEquals(6, ((Map) stored("Quotes")).size());
    }

    @Test
    public void publishingAQuoteFromADraftStoresItAndRemovesTheDraft() {
        signIn("ann@example.com");
        SubmitStoryActivity first = writer(null, AppConfig.DB_LIST_QUOTES);
        // A quote needs no title, and pressing back saves it as a draft.
        type(first, "", "Do one brave thing every day.");
        first.onBackPressed();
        SubmitStoryActivity writer = writer(drafts().get(0), AppConfig.DB_LIST_QUOTES);
        shadowOf(writer).clickMenuItem(R.id.menu_publish);
        idle(2);
        Map quotes = (Map) stored("Quotes");
        // The draft's text is published as the sixth quote, and the draft is deleted afterwards.
        assertEquals(6, quotes.size());
        assertTrue(quotes.toString().contains("Do one brave thing every day."));
        assertTrue(drafts().isEmpty());
    }

    @Test
    public void publishingRefusesShortTextSignedOutUserAndNoConnection() {
        SubmitStoryActivity writer = writer(null, AppConfig.DB_LIST_STORIES);
        type(writer, "Hi", "Short");
        shadowOf(writer).clickMenuItem(R.id.menu_publish);
        // The length check runs before the sign-in check: a signed-out user with too-short text
        // gets this toast, not the login screen.
        assertEquals("Your stories is too short!", ShadowToast.getTextOfLatestToast());

        type(writer, "Long enough", "Long enough text to publish.");
        shadowOf(writer).clickMenuItem(R.id.menu_publish);
        // Text that is long enough, from a signed-out user, opens the login screen.
        next(writer, LoginActivity.class);

        ConnectivityManager cm = (ConnectivityManager) writer.getSystemService(ConnectivityManager.class);
        // With no network, the same signed-out user gets the network toast instead of the login
        // screen, so the connection is checked before sign-in. Nothing reaches the store.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(writer).clickMenuItem(R.id.menu_publish);
        assertEquals(writer.getString(R.string.network_problem), ShadowToast.getTextOfLatestToast());
        assertNull(stored("Stories"));
    }

    @Test
    public void backSavesDraftThatDraftsScreenListsReopensStartsAnewAndDeletes() {
        SubmitStoryActivity quote = writer(null, AppConfig.DB_LIST_QUOTES);
        type(quote, "", "Do one brave thing.");
        quote.onBackPressed();
        MainEmptyActivity main = MainTabsTest.mainOnTab(0);
        // frShare on the famous tab opens the drafts screen.
        main.findViewById(R.id.frShare).performClick();
        FragmentActivity draftsScreen = next(main, FragmentActivity.class);
        shadowOf(draftsScreen).clickMenuItem(R.id.menu_new_story);
        SubmitStoryActivity writer = next(draftsScreen, SubmitStoryActivity.class);
        // New story from the drafts menu opens the writer with the stories type and a blank title.
        assertEquals(AppConfig.DB_LIST_STORIES, writer.getIntent().getStringExtra("type"));
        assertEquals("", ((EditText) writer.findViewById(R.id.text_title)).getText().toString());
        type(writer, "Unfinished", "Half a story");
        writer.onBackPressed();
        // Each back press stored one draft, first the quote and then the story.
        assertEquals(2, drafts().size());

        main.findViewById(R.id.frShare).performClick();
        draftsScreen = next(main, FragmentActivity.class);
        RecyclerView list = ReaderTest.list(draftsScreen);
        assertEquals(2, list.getAdapter().getItemCount());
        // Drafts are listed oldest first, so the story saved second is row 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        SubmitStoryActivity reopened = next(draftsScreen, SubmitStoryActivity.class);
        assertEquals("Unfinished", ((EditText) reopened.findViewById(R.id.text_title)).getText().toString());
        type(reopened, "Unfinished", "Half a story, and more");
        reopened.onBackPressed();
        // Saving a reopened draft updates it in place: there are still two drafts, and the second
        // one holds the new text.
        assertEquals(2, drafts().size());
        assertEquals("Half a story, and more", drafts().get(1).getContent());

        // Each delete takes effect only after the dialog's positive button is pressed.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        list = ReaderTest.list(draftsScreen);
        assertEquals(1, list.getAdapter().getItemCount());
        // the story card takes the quote's place and shows its title again
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvtitle).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(1);
        // Both deletions reach PersonalDB as well as the list.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(drafts().isEmpty());
    }

    @Test
    public void signInRefusesEmptyFieldsThenStoresTheUser() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.start(host, false);
        LoginActivity login = next(host, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_email)).setText("ann@example.com");
        login.findViewById(R.id.btn_login).performClick();
        // With the password empty, nothing signs in and the screen stays open.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.edit_password)).setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // After sign-in, the user's name and uid are kept in PrefManager and the login screen
        // closes.
        User user = new PrefManager(login).getUser();
        assertEquals("ann", user.getName());
        assertEquals(FirebaseAuth.getInstance().getCurrentUser().getUid(), user.getuId());
        assertTrue(login.isFinishing());
    }

    @Test
    public void sharedTextOpensTheWriterAsQuoteOrStory() {
        // Two cases on either side of the 100-character limit: 11 characters open the quote writer
        // with the title hidden, and 120 'a' characters open the story writer with the title
        // shown.
        String[] texts = {"Keep going.", new String(new char[120]).replace('\0', 'a')};
        for (String text : texts) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
                    .setClass(RuntimeEnvironment.getApplication(), SubmitStoryActivity.class);
            SubmitStoryActivity writer = Robolectric.buildActivity(SubmitStoryActivity.class, send).setup().get();
            assertEquals(text, ((EditText) writer.findViewById(R.id.text_content)).getText().toString());
            // Anything longer than 100 characters counts as a story.
            boolean story = text.length() > 100;
            assertEquals(story ? "Share your story" : "Share your quote", writer.getTitle().toString());
            assertEquals(story ? View.VISIBLE : View.GONE, writer.findViewById(R.id.text_title).getVisibility());
        }
        // a share without text and without a type opens the writer for a story
        Intent empty = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setClass(RuntimeEnvironment.getApplication(), SubmitStoryActivity.class);
        assertEquals("Share your story", Robolectric.buildActivity(SubmitStoryActivity.class, empty).setup().get().getTitle().toString());
    }
}
