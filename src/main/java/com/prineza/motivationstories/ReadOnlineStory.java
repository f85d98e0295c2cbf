/*
 * Shows one story in a portrait reader screen, fed either by a local Book (offline) or a Storie
 * (online) passed in through the Intent that start builds. onCreate picks the branch from the
 * "type" extra and fills the title, body and like/comment counters. It then checks the local
 * favorites table and, a second later, increments the story's "views" counter in Firebase. Liking
 * toggles a favorites row in PersonalDB and increments the remote "like" counter at most once per
 * screen instance. Opening comments bumps a shared AppConfig counter that may show an interstitial
 * first; the PersonalDB opened in onCreate is closed in onDestroy.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Favorites;
import com.prineza.motivationstories.models.Storie;
import com.prineza.motivationstories.utils.Tracking;
import com.prineza.motivationstories.utils.UtilMethods;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReadOnlineStory extends AppCompatActivity {

    /**
     * Used both as the log tag and as the screen name handed to Tracking.
     */
    public static String TAG = "ReadStoryScreen";

    /**
     * Created only when ads are not removed, and onclickComments touches it only under that same
     * condition.
     */
    InterstitialAd mInterstitialAd;

    private TextView tvTitle, tvContent;
    private LinearLayout llRoot, llAds, llProfileTop;
    private ConnectedDetector connectedDetector;
    private DatabaseReference databaseReference;
    private ImageView btnLike;
    Tracking tracking;
    TextView tvLike, tvComment, tvShare;
    /**
     * isOnline decides which of storie or book is filled and which Firebase list is written;
     * isinFavorites mirrors whether the local table holds this story's id; isUpdateLike blocks a
     * second remote like increment, even after unliking and liking again.
     */
    private boolean isOnline = false, isinFavorites = false, isUpdateLike = false;
    private AdView adView;
    private PrefManager prefManager;
    /**
     * Holds the last counter value read and written back by updateViewOrLikeForStories, shared by
     * the views and like updates.
     */
    private long view = 0;
    private PersonalDB personalDB;
    /**
     * Read once from PrefManager in onCreate; it gates the banner, the interstitial and the ad
     * lifecycle calls.
     */
    private boolean isRemoveAds = false;
    /**
     * Exactly one of book and storie is set in onCreate, matching isOnline.
     */
    private Book book;
    private Storie storie;
    private ImageView btnComment;

    // book : offline
    // story : online
    public static void start(Activity context, Book book, Storie story) {
        // If both arguments are non-null, the online extras are written last and replace the
        // offline ones, since putExtra overwrites a key that already exists.
        Intent starter = new Intent(context, ReadOnlineStory.class);
        if (book != null) {
            starter.putExtra("type", "offline");
            starter.putExtra("data", book);
        }
        if (story != null) {
            starter.putExtra("type", "online");
            starter.putExtra("data", story);
        }

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readonline_story);
        Window window = this.getWindow();
        // Clearing translucent status and asking the window to draw system bar backgrounds lets
        // setStatusBarColor take effect; that call exists only from Lollipop on, hence the version
        // check.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Root reference; every read and write below builds its path from an AppConfig list name
        // plus a story key.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            ImageView btnClose = (ImageView) toolbar.findViewById(R.id.btn_close);
            ImageView btnShare = (ImageView) toolbar.findViewById(R.id.btn_share);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareStories();
                }
            });
        }
        btnLike = (ImageView) findViewById(R.id.btn_like);
        btnLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickLike();
            }
        });
        tracking = new Tracking(this, TAG);
        llAds = (LinearLayout) findViewById(R.id.llAds);
        llProfileTop = (LinearLayout) findViewById(R.id.ll_profile_top);

        prefManager = new PrefManager(this);
        connectedDetector = new ConnectedDetector(this);
        // Must be read before the banner helper and the interstitial setup, which both depend on
        // it.
        isRemoveAds = prefManager.getKeyRemoveAds();

        UtilMethods.showHideBannerAds(this, isRemoveAds, llAds, adView);
        adView = (AdView) findViewById(R.id.adView);


        // createDatabase and open must run before checkListFavorites and onClickLike use the
        // helper.
        personalDB = new PersonalDB(this);
        personalDB.createDatabase();
        personalDB.open();
        tvTitle = (TextView) findViewById(R.id.text_title);
        tvContent = (TextView) findViewById(R.id.text_content);
        llRoot = (LinearLayout) findViewById(R.id.root);
        tvLike = (TextView) toolbar.findViewById(R.id.text_like);
        tvComment = (TextView) toolbar.findViewById(R.id.text_comment);
        tvShare = (TextView) toolbar.findViewById(R.id.text_share);
        btnComment = (ImageView) toolbar.findViewById(R.id.img_comments);
        Intent intent = getIntent();
        // The type string comes from start; any value other than "online", compared without case,
        // is treated as offline.
        isOnline = intent.getStringExtra("type").equalsIgnoreCase("online");
        // One fade-in shared by title and content, running 2 s with a decelerating interpolator.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(2000);
        if (isOnline) {
            llProfileTop.setVisibility(View.VISIBLE);
            storie = (Storie) intent.getSerializableExtra("data");
            tvTitle.setText(storie.getTitle());
            tvContent.setText(storie.getContent());
            CircleImageView imgAvatar = (CircleImageView) findViewById(R.id.img_avatar);
            TextView tvName = (TextView) findViewById(R.id.text_name);
            tvShare.setText("");
            tvShare.setVisibility(View.INVISIBLE);
            // Concatenating with "" turns the int into text; onClickLike later parses this same
            // text back to adjust it locally.
            tvLike.setText("" + storie.getLike());
            tvComment.setText("" + storie.getComments());
            // The avatar is resized to 100x100 and falls back to the launcher icon if loading
            // fails.
            Picasso.with(this).load(storie.getAvatar()).resize(100, 100).error(R.drawable.ic_launcher).into(imgAvatar);
            tvName.setText(storie.getName());
            // Favorites are looked up by the id as a string, the same key deleteFavorites uses.
            checkListFavorites("" + storie.getId());
            // Online stories are counted under their Firebase key object, offline ones under the
            // numeric book id as a string.
            updateViewOrLikeForStories("views", storie.getKeyObject());
            tracking.sendEvent(Tracking.READ, Tracking.READ_ONLINE, "ONLINE- " + storie.getTitle());
            // Authors whose uid matches either of two fixed values get an accent-colored border of
            // width 1 on their avatar.
            if (storie.getuID().equalsIgnoreCase("YOUR_ADMIN_UID_1") || storie.getuID().equalsIgnoreCase("YOUR_ADMIN_UID_2")) {
                imgAvatar.setBorderWidth(1);
                imgAvatar.setBorderColor(getResources().getColor(R.color.colorAccent));
            }
            settingCommentForThisStory();
            // A count of -1 for likes or for comments hides the counter and comment widgets
            // through hideOnlineview.
            if (storie.getLike() == -1 || storie.getComments() == -1) {
                hideOnlineview();
            }
        } else {
            llProfileTop.setVisibility(View.GONE);
            book = (Book) intent.getSerializableExtra("data");
            tvTitle.setText(book.getTenchap());
            tvContent.setText(book.getNoidung());
            tvShare.setText("");
            tvShare.setVisibility(View.INVISIBLE);
            tvLike.setText("" + book.getLike());
            tvComment.setText("" + book.getComments());
            checkListFavorites("" + book.getId());
            tracking.sendEvent(Tracking.READ, Tracking.READ_OFFLINE, "OFFLINE- " + book.getTenchap());
            Log.wtf(TAG, book.toString());
            updateViewOrLikeForStories("views", "" + book.getId());
            if (book.getLike() == -1 || book.getComments() == -1) {
                hideOnlineview();
            }
        }
        tvTitle.startAnimation(anim);
        tvContent.startAnimation(anim);

        // The fbComment layout, the comments icon and the comment label all lead to
        // onclickComments.
        LinearLayout fbComments = (LinearLayout) findViewById(R.id.fbComment);
        fbComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickComments();
            }
        });

        findViewById(R.id.llShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareStories();
            }
        });

        // When the interstitial closes it loads the next ad and then continues to the comment
        // screen, so the user still reaches comments after the ad.
        if (!isRemoveAds) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    requestNewInterstitial();
                    beginMoveToCommentScreen();
                }
            });
            // Preloads the first ad so that isLoaded can already be true by the first comment
            // click.
            requestNewInterstitial();
        }

        btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickComments();
            }
        });
        findViewById(R.id.text_comment_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickComments();
            }
        });

    }

    /**
     * Each click increments the static AppConfig counter, which is shared by every instance of
     * this screen and counts even when ads are removed. With SHOW_ADS_COMMENT = 3, clicks 3, 6 and
     * 9 show a loaded interstitial, and navigation waits for onAdClosed. Any other click, or an ad
     * that is not loaded yet, navigates at once.
     */
    private void onclickComments() {
        AppConfig.SHOW_ADS_COMMENT_COUNT++;
        if (!isRemoveAds) {
            if (AppConfig.SHOW_ADS_COMMENT_COUNT % AppConfig.SHOW_ADS_COMMENT == 0) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    beginMoveToCommentScreen();
                }
            } else {
                beginMoveToCommentScreen();
            }
        } else {
            beginMoveToCommentScreen();
        }
    }

    /**
     * Reads the whole story node once from the list matching isOnline and only logs the snapshot;
     * a cancelled read is ignored.
     */
    private void getOnlineOffStories() {
        String data = "", key = "";
        if (isOnline) {
            data = AppConfig.DB_LIST_STORIES;
            key = storie.getKeyObject();
        } else {
            data = AppConfig.DB_LIST_STORIES_OFFLINE;
            key = book.getId() + "";
        }

        databaseReference.child(data).child(key).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.wtf("DATA Stories", dataSnapshot.toString() + "--");
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    /**
     * The comment screen always takes a Storie. Online stories go through as they are.
     */
    private void beginMoveToCommentScreen() {
        if (isOnline) {

            CommentStoryActivity.start(this, storie);
        } else {
            // An offline book is wrapped in a new Storie built from its id, its title and
            // AppConfig.COMMENT_OFFLINE_STORIES, with the other fields empty or 0.
            Storie storie = new Storie(book.getId() + "", "", "", "", "",
                            book.getTenchap(),
                            "", "", 0
                            , 0, AppConfig.COMMENT_OFFLINE_STORIES);
            // The key object is set to the book id, the same key used for the offline views and
            // like counters.
            storie.setKeyObject(book.getId() + "");
            CommentStoryActivity.start(this, storie);
        }

    }

    /**
     * Called once at startup and again after each interstitial closes, so a fresh ad is loading
     * whenever the previous one has been used.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Hides the like and comment counters, their labels and the comments icon; the like button
     * itself stays visible.
     */
    private void hideOnlineview() {
        tvShare.setText("");
        tvShare.setVisibility(View.INVISIBLE);
        tvLike.setVisibility(View.GONE);
        tvComment.setVisibility(View.GONE);
        btnComment.setVisibility(View.GONE);
        findViewById(R.id.text_comment_text).setVisibility(View.GONE);
        findViewById(R.id.text_like_text).setVisibility(View.GONE);
    }

    private void settingCommentForThisStory() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_report, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The report shares a capture of the root layout, using the folder path built as
        // FILE_DIRECTOR plus SUB_REPORT.
        if (id == R.id.menu_report) {
            UtilMethods.shareScreen(this, llRoot, AppConfig.FILE_DIRECTOR + "/" + AppConfig.SUB_REPORT, getString(R.string.report_title),
                    getString(R.string.report_content), AppConfig.TYPE_REPORT);
        }

        // The report item also falls through to the superclass, which returns false for items it
        // does not handle.
        return super.onOptionsItemSelected(item);
    }

    // after a short delay, reads the counter stored under key and writes it back incremented by one
    private void updateViewOrLikeForStories(final String key, final String id) {
        String data = "";
        // The list is chosen by isOnline when the call is made, while key and id travel with the
        // delayed task.
        if (isOnline) {
            data = AppConfig.DB_LIST_STORIES;
        } else {
            data = AppConfig.DB_LIST_STORIES_OFFLINE;
        }
        final String s = data;
        // The Handler is created on the thread calling this method (the main thread from onCreate
        // and the like click), so the read starts there after 1000 ms.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                databaseReference.child(s).child(id).child
                        (key).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        Log.wtf("DATA UP", dataSnapshot.toString() + "--");
                        // A missing node counts as 0, so the first write stores 1; otherwise a
                        // stored 41 is read as the Long Firebase returns for whole numbers and 42
                        // is written back.
                        view = dataSnapshot.getValue() == null ? 0 : (long) dataSnapshot.getValue();
                        view++;
                        Log.wtf("DATA UP", view + "--");
                        databaseReference.child(s).child(id).child(key).setValue(view);
                        Log.wtf("DATA UPDate ", view + "--");
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
            }
        }, 1000);


    }

    private void onClickLike() {
        // The shown count is parsed back from the label, so the display moves by one per tap while
        // the remote counter moves at most once. Example: 10, tap → 11 with a remote +1; tap → 10
        // with no remote change; tap → 11, still with no remote change.
        String like = tvLike.getText().toString();
        int iLike = Integer.parseInt(like);
        if (isOnline) {
            if (!isinFavorites) {
                // The row stores the story's display fields, key object, avatar, id and
                // AppConfig.ONLINE as its kind.
                Favorites fa = new Favorites(storie.getTitle(), storie.getContent(), storie.getName(), storie.getKeyObject(), storie.getAvatar(), "", storie.getId(), AppConfig.ONLINE);
                personalDB.insertFavorites(fa);
                btnLike.setImageResource(R.drawable.ic_liked);
                isinFavorites = true;
                tracking.sendEvent(Tracking.READ, Tracking.READ_ONLINE, " Favorites ONLINE- " + fa.getTitle());
                if (!isUpdateLike) {
                    updateViewOrLikeForStories("like", storie.getKeyObject());
                    isUpdateLike = true;
                }
                iLike += 1;
                tvLike.setText(iLike + "");

            } else {
                // Deleted by the same string id that checkListFavorites looks up.
                personalDB.deleteFavorites("" + storie.getId());
                btnLike.setImageResource(R.drawable.ic_like);
                isinFavorites = false;
                iLike -= 1;
                tvLike.setText(iLike + "");
            }
        } else {
            if (!isinFavorites) {
                // The offline row has no author, key or avatar; it stores only title, body, the id
                // as a string and AppConfig.OFFLINE.
                Favorites fa = new Favorites(book.getTenchap(), book.getNoidung(), "", "", "", "", book.getId() + "", AppConfig.OFFLINE);
                personalDB.insertFavorites(fa);
                btnLike.setImageResource(R.drawable.ic_liked);
                isinFavorites = true;
                if (!isUpdateLike) {
                    updateViewOrLikeForStories("like", "" + book.getId());
                    isUpdateLike = true;
                }

                tracking.sendEvent(Tracking.READ, Tracking.READ_OFFLINE, "Favorites OFFLINE- " + fa.getTitle());
                iLike += 1;
                tvLike.setText(iLike + "");
            } else {
                personalDB.deleteFavorites("" + book.getId());
                btnLike.setImageResource(R.drawable.ic_like);
                isinFavorites = false;
                iLike -= 1;
                tvLike.setText(iLike + "");

            }
        }
    }

    /**
     * Sets isinFavorites and the like icon from the local table; it needs personalDB open and
     * btnLike bound, which is the order onCreate follows.
     */
    private void checkListFavorites(String store_id) {
        Log.wtf(TAG, "check favorites : " + store_id);
        isinFavorites = personalDB.checkListFavorites(store_id);
        if (isinFavorites) {
            btnLike.setImageResource(R.drawable.ic_liked);
        } else {
            btnLike.setImageResource(R.drawable.ic_like);
        }
    }

    private void shareStories() {
        // Text is taken from the title and content views, so the share works the same for online
        // and offline stories.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // FLAG_ACTIVITY_NEW_DOCUMENT lets the share target open as its own task entry instead of
        // stacking inside this one.
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, tvTitle.getText().toString());
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, tvContent.getText()
                + "\nGet apps to read more motivational stories : \nhttps://play.google.com/store/apps/details?id=com.prineza.motivationstories");
        // The chooser lets the user pick the target app each time instead of using a default.
        startActivity(Intent.createChooser(sharingIntent, "Share Story!"));
        tracking.sendEvent(Tracking.SHARE, Tracking.SHARE_STORIES, tvTitle.getText().toString());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The banner is resumed only when ads are on, a connection is reported and the view
        // exists.
        if (!isRemoveAds) {
            if (connectedDetector.isConnectingToInternet()) {
                if (adView != null)
                    adView.resume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: the banner pauses only under the same three conditions.
        if (!isRemoveAds) {
            if (connectedDetector.isConnectingToInternet()) {
                if (adView != null)
                    adView.pause();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike pause and resume, destroy does not depend on connectivity.
        if (!isRemoveAds) {
            if (adView != null)
                adView.destroy();
        }
        // Closes the database opened in onCreate, after the ad view is released.
        personalDB.close();
    }
}
