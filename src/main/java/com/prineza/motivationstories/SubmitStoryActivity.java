/*
 * Lets the signed-in user write a story or a quote, publish it to the Firebase Realtime Database,
 * or keep it as a local draft. onCreate reads the launch intent: an optional "type" extra, an
 * optional serialized draft, or shared plain text. From these it sets objectType, which decides
 * the layout, the publish method and the kind of draft saved. The publish menu item leads to
 * publishStory or publishQuotes. Going back, or pressing the up button, saves or updates the draft
 * in PersonalDB. The database is opened in onCreate and closed in onDestroy.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.DraftContent;
import com.prineza.motivationstories.models.Quo;
import com.prineza.motivationstories.models.Storie;

import java.util.Date;
import java.util.UUID;

public class SubmitStoryActivity extends AppCompatActivity {
    public static String TAG = "SubmitStoryActivity";

    private EditText edTitle;
    private EditText edContent;
    /**
     * Defaults to stories. It can be replaced by the "type" extra or by the length of shared text.
     * Any value other than the stories constant is handled as a quote when publishing, but only
     * the exact quotes constant gives a quote draft on back press.
     */
    private String objectType = AppConfig.DB_LIST_STORIES;


    private FirebaseAuth firebaseAuth;
    private FirebaseUser user;
    private DatabaseReference databaseReference;
    /**
     * Non-null only when the screen was opened from an existing draft. Its id is reused so that
     * saving updates that row instead of inserting a second one, and the row is deleted once the
     * draft is published.
     */
    DraftContent draftContent;
    private ConnectedDetector connectedDetector;
    private PersonalDB personalDB;

    /**
     * The draft extra is added only when non-null, so onCreate's null check on
     * getSerializableExtra tells a new entry apart from an edited draft.
     */
    public static void start(Activity activity, DraftContent draftContent, String type) {
        Intent intent = new Intent(activity, SubmitStoryActivity.class);
        intent.putExtra("type", type);
        if (draftContent != null)
            intent.putExtra("draft", draftContent);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_write_your_story);
        Window window = getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds is needed for
        // the colour set below to show on the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // setStatusBarColor exists only from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        connectedDetector = new ConnectedDetector(this);
        // Opened once here and kept open for the activity's life, because back-press saving and
        // removeDraftbydraftID both use it. onDestroy closes it.
        personalDB = new PersonalDB<>(this);
        personalDB.createDatabase();
        personalDB.open();
        edTitle = (EditText) findViewById(R.id.text_title);
        edContent = (EditText) findViewById(R.id.text_content);
        Intent intent = getIntent();
        if (intent.getStringExtra("type") != null)
            objectType = intent.getStringExtra("type");
        if (intent.getSerializableExtra("draft") != null) {
            draftContent = (DraftContent) intent.getSerializableExtra("draft");
        }
        // Get intent, action and MIME type
        String action = intent.getAction();
        String type = intent.getType();

        // This runs after the "type" extra was read, so shared text overrides it. It must come
        // before the branch below, because that branch lays out the fields from objectType.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                handleSendText(intent); // Handle text being sent
            } else if (type.startsWith("image/")) {
            }
        }
        // Stories show title and content and restore both from the draft. Anything else hides the
        // title and restores only the content.
        if (objectType.equalsIgnoreCase(AppConfig.DB_LIST_STORIES)) {
            edTitle.requestFocus();
            if (draftContent != null) {
                edTitle.setText(draftContent.getTitle());
                edContent.setText(draftContent.getContent());
            }
            setTitle("Share your story");
        } else {
            setTitle("Share your quote");
            edTitle.setVisibility(View.GONE);
            edContent.setHint("Your quote ...");
            edContent.requestFocus();
            if (draftContent != null) {
                edContent.setText(draftContent.getContent());
            }
        }


        //firebase
        firebaseAuth = FirebaseAuth.getInstance();
        user = firebaseAuth.getCurrentUser();
        databaseReference = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    protected void onResume() {
        // The user is refreshed on every resume. After signing in through LoginActivity and coming
        // back, the next publish sees a non-null user.
        try {
            user = firebaseAuth.getCurrentUser();
        } catch (Exception e) {
            firebaseAuth = FirebaseAuth.getInstance();
            user = firebaseAuth.getCurrentUser();
            Log.wtf(TAG, "onResume user null");
        }
        super.onResume();
    }

    public void publishStory() {
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();
        // The title needs at least 4 characters and the content at least 10. For example, "Hope"
        // with a 10-character text passes, while "Joy" fails and shows the too-short toast.
        if (title.length() > 3 && content.length() >= 10) {
            if (user != null) {
                String id = UUID.randomUUID().toString();
                String uID = user.getUid();
                String name = user.getDisplayName();
                String avatar = user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();

                // Concatenating with an empty string turns the stored FCM id into a String for the
                // model.
                String fireBaseID = "" + new PrefManager(this).getFcmId();
                Date d = new Date();
                String time = d.toString();
                Storie stories = new Storie(id, uID, fireBaseID, name, avatar, title, content, new Date().toString(), 0L, 0L, 0L);
                // Stored under a child key made of the uid followed by Date.toString(). The Storie
                // also carries its own random UUID id.
                databaseReference.child(AppConfig.DB_LIST_STORIES).child(user.getUid() + time).setValue(stories);

                //topic
                FirebaseMessaging.getInstance().subscribeToTopic(AppConfig.SUBCRIBETOTOPIC_ANDROID_WRITER);
                Log.d(TAG, "Subscribed to news topic " + AppConfig.SUBCRIBETOTOPIC_ANDROID_WRITER);

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Publish...");
                progressDialog.show();
                // The draft is removed as soon as the write has been issued, so a published draft
                // no longer appears in the draft list.
                if (draftContent != null) {
                    removeDraftbydraftID(draftContent);
                }
                // The dialog, toast and finish() run after a fixed delay of 1000 ms posted on the
                // main thread. This timing does not depend on when the database write completes.
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(SubmitStoryActivity.this, "Publish Success", Toast.LENGTH_LONG).show();
                                SubmitStoryActivity.this.finish();
                            }
                        }, 1000);
            } else {
                Log.wtf(TAG, "submit fail user null");
                // With no signed-in user, nothing is written and the login screen opens. The typed
                // text stays in the fields for a retry after onResume refreshes the user.
                LoginActivity.start(this,
                        false);
            }
        } else {
            Toast.makeText(this, "Your stories is too short!", Toast.LENGTH_SHORT).show();
        }
    }

    private void publishQuotes() {
        String content = edContent.getText().toString();
        // Quotes are checked on content alone, because the title field is hidden for them.
        if (content.length() >= 10) {
            if (user != null) {
                String uID = user.getUid();
                String name = user.getDisplayName();
                String avatar = user.getPhotoUrl() == null ? null : user.getPhotoUrl().toString();
                String fireBaseID = "" + new PrefManager(this).getFcmId();
                Date d = new Date();
                String time = d.toString();
                String id = UUID.randomUUID().toString();
                Quo quotes = new Quo(id, uID, fireBaseID, name, avatar, content, name, 0L, 0L, 0L);
                // Unlike stories, quotes use the random UUID both as the database key and as the
                // model id.
                databaseReference.child(AppConfig.DB_LIST_QUOTES).child(id).setValue(quotes);

                //topic
                FirebaseMessaging.getInstance().subscribeToTopic(AppConfig.SUBCRIBETOTOPIC_ANDROID_WRITER);
                Log.d(TAG, "Subscribed to news topic " + AppConfig.SUBCRIBETOTOPIC_ANDROID_WRITER);

                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setMessage("Publish...");
                progressDialog.show();
                if (draftContent != null) {
                    removeDraftbydraftID(draftContent);
                }
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                Toast.makeText(SubmitStoryActivity.this, "Publish Success", Toast.LENGTH_LONG).show();
                                SubmitStoryActivity.this.finish();
                            }
                        }, 1000);
            } else {
                Log.wtf(TAG, "submit fail user null");
                LoginActivity.start(this,
                        false);
            }
        } else {
            Toast.makeText(this, "Your quote is too short!", Toast.LENGTH_SHORT).show();
        }
    }

    private void removeDraftbydraftID(DraftContent draftContent) {
        // Draft ids are ints, and deleteDraft takes the id as a String.
        personalDB.deleteDraft(draftContent.getId() + "");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_publish, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        //save draft
        String title = edTitle.getText().toString();
        String content = edContent.getText().toString();
        // A draft is kept if either field has text. When both are empty, nothing is saved and the
        // activity simply closes.
        if (!title.isEmpty() || !content.isEmpty()) {
            if (objectType.equalsIgnoreCase(AppConfig.DB_LIST_QUOTES)) {
                Toast.makeText(this, "Save quotes to draft", Toast.LENGTH_SHORT).show();
                // Quote drafts always store an empty title, because the title field is hidden for
                // quotes.
                DraftContent draft = new DraftContent("", content, new Date().toString(), DraftContent.QUOTE);
                // An existing draft copies its id onto the new object, and updateDraft replaces
                // that row. Otherwise a new row is inserted.
                if (draftContent != null) {
                    draft.setId(draftContent.getId());
                    personalDB.updateDraft(draft);
                } else {
                    personalDB.insertDraft(draft);
                }
            } else {
                Toast.makeText(this, "Save story to draft", Toast.LENGTH_SHORT).show();
                DraftContent draft = new DraftContent(title, content, new Date().toString(), DraftContent.STORY);
                if (draftContent != null) {
                    draft.setId(draftContent.getId());
                    personalDB.updateDraft(draft);
                } else {
                    personalDB.insertDraft(draft);
                }
            }
        }
        // Called after saving, so the draft is written before the activity finishes.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Matches the open in onCreate. The database must not be used after this point.
        personalDB.close();
        super.onDestroy();
    }

    private void handleSendText(Intent intent) {
        String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        if (sharedText != null) {
            // Longer shared texts are treated as stories, shorter ones as quotes
            if (sharedText.length() > 100) {
                objectType = AppConfig.DB_LIST_STORIES;
            } else {
                objectType = AppConfig.DB_LIST_QUOTES;
            }
            edContent.setText(sharedText);
        }
    }

    private void handleSendImage(Intent intent) {
        Uri imageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (imageUri == null) {
            Toast.makeText(this, "Error occured, URI is invalid", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // The up button goes through onBackPressed, so it saves a draft just like the system
            // back key.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;
            case R.id.menu_publish:
                // Publishing is blocked without connectivity. The check happens before the story
                // or quote method is chosen from objectType.
                if (connectedDetector.isConnectingToInternet()) {
                    if (objectType.equalsIgnoreCase(AppConfig.DB_LIST_STORIES))
                        publishStory();
                    else
                        publishQuotes();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.network_problem), Toast.LENGTH_SHORT).show();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
