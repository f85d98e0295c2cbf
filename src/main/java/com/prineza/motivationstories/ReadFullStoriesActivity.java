/*
 * Shows one chapter of a book stored in a local database and lets the reader resize the text,
 * share the chapter, and step forward or back through chapters with wrap-around at both ends. The
 * starting chapter arrives as a serialized Book in the launching intent, together with a chapter
 * count and a flag that controls the title. The next and previous handlers look up chapters by id
 * in the database and update currentChuong, mBook, the title and the text together. The ad view is
 * paused or resumed only when a connection check passes at that moment, and the database is closed
 * in onDestroy.
 */
package com.prineza.motivationstories;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.DacNhanTamDB;

public class ReadFullStoriesActivity extends AppCompatActivity {

    TextView tvnoidung;
    FloatingActionButton imgzoomout, imgzoomin;
    FloatingActionButton next;
    FloatingActionButton pre;
    /**
     * Font size in scaled pixels, shared by both zoom buttons. It starts at 17, and the zoom-out
     * handler never takes it below 1.
     */
    int textsize = 17;
    Book mBook;
    DacNhanTamDB mDB;
    /**
     * Id of the chapter on screen. Next and previous treat ids 1 through SIZE as the chapter
     * range.
     */
    int currentChuong = 0;
    int DANHDAU = 0;
    LinearLayout llAds;

    ConnectedDetector connectionDetector;
    /**
     * Ad Views
     */
    private AdView adView;
    /**
     * Highest chapter id, read from the "size" extra. It is 0 when the extra is absent.
     */
    int SIZE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_full_stories);
        llAds = (LinearLayout) findViewById(R.id.llAds);
        adView = (AdView) findViewById(R.id.adView);
        connectionDetector = new ConnectedDetector(this);
        setTitle(getString(R.string.app_name));
        Window window=this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Setting the status bar color needs API 21, so older devices keep the default.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        tvnoidung = (TextView) findViewById(R.id.tvnoidung);
        imgzoomout = (FloatingActionButton) findViewById(R.id.zoomout1);
        imgzoomin = (FloatingActionButton) findViewById(R.id.zoomin1);
        next = (FloatingActionButton) findViewById(R.id.next);
        pre = (FloatingActionButton) findViewById(R.id.pre);

        // The database is created if needed and opened here, before any navigation handler can
        // call getChapterID.
        mDB = new DacNhanTamDB(this);
        mDB.createDatabase();
        mDB.open();

        // --------------------------------GET ID CHAPTER --------------------------------
        final Intent intent = getIntent();
        mBook = new Book();
        // The launching intent must carry a Book under "chapter", because its id and title are
        // read straight away.
        mBook = (Book) intent.getSerializableExtra("chapter");
        currentChuong = mBook.getId();
        testnn = intent.getIntExtra("nn", 0);
        SIZE = intent.getIntExtra("size", 0);

        String title = mBook.getTenchap();
        // When the "nn" flag is 1, the full title is used. Otherwise ids 1, 2, 3 and 34 keep the
        // full title, and every other id shows only the text before the first colon. For example,
        // "Chapter 5: Habits" becomes "Chapter 5", and a title with no colon stays whole.
        if (testnn == 1) {
            setTitle(mBook.getTenchap());
        } else {
            if (mBook.getId() == 1 || mBook.getId() == 2 || mBook.getId() == 3 || mBook.getId() == 34) {
                setTitle(title);
            } else {
                // show only the part before the colon
                String[] str = title.split(":");
                setTitle(str[0]);
            }
        }
        tvnoidung.setText(mBook.getNoidung());
        tvnoidung.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed, so the view's default
                // long-press handling still runs.
                return false;
            }

        });
        findViewById(R.id.btnshare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharetext();
            }

            private void sharetext() {
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.putExtra(Intent.EXTRA_SUBJECT, mBook.getTenchap());
                // The shared text is the chapter body followed by a line with a store link.
                intent.putExtra(Intent.EXTRA_TEXT, mBook.getNoidung()+"\n" + "Get apps on\n" +
                        "https://play.google.com/store/apps/details?id=com.example.motivationstories");
                startActivity(Intent.createChooser(intent, "Share Story!"));
            }
        });
        imgzoomin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                textsize += 1;
                tvnoidung.setTextSize(textsize);

            }
        });
        // --------------------------------ZOOM OUT---------------------
        imgzoomout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The guard keeps the size at 1 or above, although setTextSize is still called.
                if (textsize > 1)
                    textsize -= 1;
                tvnoidung.setTextSize(textsize);
            }
        });

        // ------------------------------- Click Next -----------------------------
        next.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                // When the last chapter is already shown, navigation wraps to chapter 1. With SIZE
                // 10, id 9 goes to 10, and id 10 goes back to 1. In both cases the title shown is
                // the full chapter title.
                if (currentChuong != SIZE) {
                    currentChuong += 1;
                    mBook = new Book();
                    mBook = mDB.getChapterID(currentChuong);

                    tvnoidung.setText(mBook.getNoidung());
                    setTitle(mBook.getTenchap());
                } else {
                    currentChuong = 1;
                    mBook = new Book();
                    mBook = mDB.getChapterID(currentChuong);

                    tvnoidung.setText(mBook.getNoidung());
                    setTitle(mBook.getTenchap());

                }
            }
        });

        // --------------------------------CLICK PRE ------------------------

        pre.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            public void onClick(View v) {
                // When the first chapter is shown, navigation wraps to the last one. With SIZE 10,
                // id 1 goes to 10, and id 5 goes to 4.
                if (currentChuong != 1) {
                    currentChuong = currentChuong - 1;
                    mBook = new Book();
                    mBook = mDB.getChapterID(currentChuong);
                    tvnoidung.setText(mBook.getNoidung());
                    setTitle(mBook.getTenchap());
                } else {
                    currentChuong = SIZE;
                    mBook = new Book();
                    mBook = mDB.getChapterID(currentChuong);
                    tvnoidung.setText(mBook.getNoidung());
                    setTitle(mBook.getTenchap());
                }

            }
        });
    }

    /**
     * Value of the "nn" extra, which defaults to 0. It is read only when onCreate chooses the
     * title.
     */
    int testnn;

    @Override
    public void onPause() {

        // Connectivity is checked at the time of the call, so pause and resume are not always
        // paired.
        if (connectionDetector.isConnectingToInternet()) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (connectionDetector.isConnectingToInternet()) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // The ad view and the database are both released here, so no handler may query mDB after
        // this point.
        adView.destroy();
        mDB.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed finishes the activity, so the exit slides out to the
        // right.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The action bar Up button goes through onBackPressed, so it gets the same exit
            // animation.
            case android.R.id.home:
                onBackPressed();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
