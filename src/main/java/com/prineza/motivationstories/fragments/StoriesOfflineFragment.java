/*
 * Shows the bundled story list from a local database in a ListView. When the device is online, it
 * overlays like, comment and view counts read from a Firebase node. onCreateView wires everything
 * in a fixed order: it opens the local database, prepares the interstitial ad, builds the list and
 * its click handlers, and schedules a repeating daily broadcast. The Firebase listener fills
 * arrOfflineFb and calls addToListViews, which copies counts onto arrBook entries by matching ids.
 * Item clicks share static counters in ConnectedDetector that decide when an interstitial is
 * shown, and onDestroyView detaches the listener and closes the database.
 */
package com.prineza.motivationstories.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prineza.motivationstories.ConnectedDetector;
import com.prineza.motivationstories.FragmentActivity;
import com.prineza.motivationstories.PrefManager;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.ReadOnlineStory;
import com.prineza.motivationstories.SubmitStoryActivity;
import com.prineza.motivationstories.adapter.StoriesAdapter;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.DacNhanTamDB;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.OfflineStoriesFirebase;
import com.prineza.motivationstories.service.AlarmReceiver;
import com.prineza.motivationstories.utils.Tracking;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

public class StoriesOfflineFragment extends Fragment {
    private static final String TAG = "StoriesOfflineFragment";
    private static final String IS_PLAYADS = "isPlayAds";
    private DatabaseReference databaseReference;
    /**
     * Minutes in one day, used both as the delay before the first alarm and, through getInterval,
     * as the repeat period.
     */
    public static int MINUTE = 24 * 60;

    public boolean isPlayAds = false;
    /**
     * Static, so the value read from PrefManager is shared by every instance; it is refreshed in
     * onCreateView and again in onResume.
     */
    public static boolean isRemoveAds = false;
    PrefManager prefManager;
    TextView tvnoidung, btanhviet;
    LinearLayout llTit;

    Intent alarmIntent;
    public AlarmManager alarmManager;
    ListView listviewbook;
    CardView cardViewHint;
    PendingIntent pendingIntent;

    ArrayList<Book> arrBook = new ArrayList<>();
    DacNhanTamDB db;

    /**
     * Counts from Firebase, rebuilt on each data change and searched by id in
     * getOffLineStoriesFBById.
     */
    ArrayList<OfflineStoriesFirebase> arrOfflineFb = new ArrayList<>();
    ValueEventListener offlineListener;

    static int CHECKUPDATE = 0;
    StoriesAdapter mBookAdapter;

    private InterstitialAd interstitial;
    String[] arrString;
    Book tempBook;
    Tracking tracking;
    ConnectedDetector connectedDetector;

    public static StoriesOfflineFragment newInstance(boolean isPlayAds) {
        StoriesOfflineFragment fragment = new StoriesOfflineFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PLAYADS, isPlayAds);
        fragment.setArguments(args);
        return fragment;
    }

    public StoriesOfflineFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isPlayAds = getArguments().getBoolean(IS_PLAYADS);
        }
        getActivity().setTitle(AppConfig.titlePage[0]);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stories_offline, container, false);

        prefManager = new PrefManager(getActivity());
        connectedDetector = new ConnectedDetector(getActivity());
        isRemoveAds = prefManager.getKeyRemoveAds();
        // Order matters here: the Firebase reference must exist before getOfflineDataFB, and the
        // local database must be open before initValues reads it through getDatabase.
        // checkRemoveAdsOrNot runs before initValues so the interstitial is set up before any list
        // click can reach checkADS.
        databaseReference = FirebaseDatabase.getInstance().getReference();
        // The Firebase fetch is skipped when AppConfig.isUpdateOfflineFB is set, and the list then
        // shows only local values.
        if (!AppConfig.isUpdateOfflineFB) {
            getOfflineDataFB();
        }
        cardViewHint = (CardView) view.findViewById(R.id.card_view);
        db = new DacNhanTamDB(getActivity());
        db.createDatabase();
        db.open();
        checkRemoveAdsOrNot();
        initValues(view);
        getActivity().setTitle(getString(R.string.app_name));
        tracking = new Tracking(getActivity(), TAG);
        setAlarm();

        view.findViewById(R.id.frShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A separate personal database is opened for each click and closed at the end.
                // With no drafts the user goes straight to a new submission; otherwise they go to
                // the drafts screen.
                PersonalDB db = new PersonalDB(getActivity());
                db.createDatabase();
                db.open();
                if (db.getAllDraft().size() < 1) {
                    SubmitStoryActivity.start(getActivity(), null, AppConfig.DB_LIST_STORIES);
                    tracking.sendEvent(Tracking.ACTION, Tracking.ACTION_CLICK, "Click New Story from Online List");
                } else {
                    FragmentActivity.start(getActivity());
                    tracking.sendEvent(Tracking.ACTION, Tracking.ACTION_CLICK, "Click to Draft from Online List");
                }
                db.close();
            }
        });

        return view;
    }


    private void getOfflineDataFB() {
        ConnectedDetector conn = new ConnectedDetector(getActivity());
        // The listener is registered only if a connection exists at this moment; when offline,
        // nothing is attached and the counts stay local.
        if (conn.isConnectingToInternet()) {
            // addValueEventListener fires on every change under the node, so each callback clears
            // and rebuilds arrOfflineFb before reapplying counts. The returned listener is kept so
            // onDestroyView can remove it.
            offlineListener = databaseReference.child(AppConfig.DB_LIST_STORIES_OFFLINE).addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    arrOfflineFb.clear();
                    for (DataSnapshot data : dataSnapshot.getChildren()) {
                        HashMap jsonData = (HashMap) data.getValue();
                        parseJsonData(jsonData);
                    }
                    addToListViews();
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    // Getting the data failed, log a message
                    Log.w("Stories onCancelled", "getUser:onCancelled", databaseError.toException());
                }
            });
        }
    }

    /**
     * Applies the Firebase counts in two passes so the first screen refreshes quickly: indexes 0
     * to 9 now, and the rest 500 ms later. Example: with 25 books, entries 0 to 9 update at once
     * and 10 to 24 after the delay; with 6 books the first loop stops at 6 and the delayed loop
     * does nothing. Books without a Firebase match (placeholder id -1) keep their local values.
     */
    private void addToListViews() {
        // first 10 items
        Log.wtf(TAG, "start");
        for (int i = 0; i < 10 && i < arrBook.size(); i++) {
            Book book = arrBook.get(i);
            OfflineStoriesFirebase off = getOffLineStoriesFBById(book.getId());
            if (off.getId() != -1) {
                arrBook.get(i).setLike(off.getLike());
                arrBook.get(i).setComments(off.getComments());
                arrBook.get(i).setViews(off.getViews());
            }
        }
        mBookAdapter.addData(arrBook);
        mBookAdapter.notifyDataSetChanged();

        Log.wtf(TAG, "finish 10 items");
        // remaining items after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.wtf(TAG, "start new items");
                    for (int i = 10; i < arrBook.size(); i++) {
                        Book book = arrBook.get(i);
                        OfflineStoriesFirebase off = getOffLineStoriesFBById(book.getId());
                        if (off.getId() != -1) {
                            arrBook.get(i).setLike(off.getLike());
                            arrBook.get(i).setComments(off.getComments());
                            arrBook.get(i).setViews(off.getViews());
                        }
                    }
                    mBookAdapter.addData(arrBook);
                    mBookAdapter.notifyDataSetChanged();
                    Log.wtf(TAG, "finish");
                } catch (Exception e) {
                    Log.wtf(TAG, e.toString());
                }

            }
        }, 500);
    }

    /**
     * Linear search that returns the first entry with a matching id. When none matches, it returns
     * a placeholder with id -1 and zero counts instead of null, which callers test with getId() !=
     * -1.
     */
    private OfflineStoriesFirebase getOffLineStoriesFBById(int id) {
        OfflineStoriesFirebase off =
                new OfflineStoriesFirebase(-1, "", 0, 0, 0, "");
        for (int i = 0; i < arrOfflineFb.size(); i++) {
            if (arrOfflineFb.get(i).getId() == id) {
                off = arrOfflineFb.get(i);
                break;
            }
        }
        return off;
    }

    /**
     * Firebase delivers whole numbers as Long, hence the long casts. A missing field unboxes null
     * and throws, and an id outside int range makes Integer.parseInt throw. Either way the
     * exception is logged and only that record is dropped.
     */
    private void parseJsonData(HashMap jsonData) {
        try {
            long id = (long) jsonData.get("id");
            String title = (String) jsonData.get("title");
            String lastUpdate = (String) jsonData.get("lastUpdate");
            long views = (long) jsonData.get("views");
            long like = (long) jsonData.get("like");
            long comments = (long) jsonData.get("comments");
            arrOfflineFb.add(new OfflineStoriesFirebase(Integer.parseInt(id + ""), title, views, like, comments, lastUpdate));
        } catch (Exception e) {
            Log.wtf(TAG, "fail to read json data " + e.toString());
        }
    }

    /**
     * Schedules a non-waking RTC broadcast to AlarmReceiver, first 1440 minutes from now and then
     * every 1440 minutes. The PendingIntent uses request code 0 and no flags, so every call
     * matches the same PendingIntent and setRepeating replaces the earlier alarm rather than
     * adding another.
     */
    public void setAlarm() {
        //get the AlarmManager instance
        alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // create a PendingIntent from receiver
        alarmIntent = new Intent(getActivity(), AlarmReceiver.class);
        pendingIntent = PendingIntent.getBroadcast(getActivity(), 0,
                alarmIntent, 0);
        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.add(Calendar.MINUTE, MINUTE);
        alarmManager.setRepeating(AlarmManager.RTC, alarmStartTime.getTimeInMillis(),
                getInterval(), pendingIntent);
        Log.i(TAG, "Alarms set every two minutes.");
    }

    private int getInterval() {
        // 60 000 ms times 1440 minutes gives 86 400 000 ms, one day, well within int range.
        int repeatMS = 60 * 1000 * MINUTE;
        return repeatMS;
    }

    @Override
    public void onStart() {
        super.onStart();

        updateUI();
    }

    public void updateUI() {
    }


    /**
     * Opens a share chooser with a Play Store link built from this app's package name.
     */
    private void shareApp() {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "#motivationapp");
        i.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getActivity().getApplicationContext().getPackageName());

        startActivity(Intent.createChooser(i, "MotivationApp"));
    }

    /**
     * The interstitial is created and loaded only when ads are not removed. After each close, the
     * listener loads a new ad so one is ready for the next show.
     */
    private void checkRemoveAdsOrNot() {
        if (!isRemoveAds) {

            // Instantiate an InterstitialAd object.
            interstitial = new InterstitialAd(getActivity());
            interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
            // Load ads into Interstitial Ads
            requestNewInterstitial();
            interstitial.setAdListener(new AdListener() {
                public void onAdClosed() {
                    requestNewInterstitial();
                }
            });

        }
    }

    /**
     * Expects interstitial to have been created by checkRemoveAdsOrNot.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        interstitial.loadAd(adRequest);
    }

    /**
     * Replaces arrBook with every book from the local database and pushes them to the adapter.
     * Firebase counts are applied only if they have already arrived, and errors are logged.
     */
    private void getDatabase() {
        try {
            arrBook = new ArrayList<>();
            arrBook = db.getAllBook();
            mBookAdapter.addData(arrBook);
            mBookAdapter.notifyDataSetChanged();
            if (!arrOfflineFb.isEmpty()) {
                addToListViews();
            }
        } catch (Exception e) {
            Log.wtf(TAG, "can't access database " + e.toString());
        }
    }

    private void initValues(View v) {
        arrString = getResources().getStringArray(R.array.arrQuotes);
        listviewbook = (ListView) v.findViewById(R.id.lvbook);
        llTit = (LinearLayout) v.findViewById(R.id.lltit);
        tvnoidung = (TextView) v.findViewById(R.id.tvnoidung);

        getDatabase();
        // The adapter is built on the arrBook list that getDatabase just loaded, and item clicks
        // index into that same list by position.
        mBookAdapter = new StoriesAdapter(getActivity(), R.layout.item_storie, arrBook, 1);
        listviewbook.setAdapter(mBookAdapter);
        listviewbook.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every click counts towards the shared ad counter, even when ads are removed;
                // checkADS runs only when they are not.
                ConnectedDetector.COUNT_ADS++;
                if (!isRemoveAds) {
                    checkADS();
                }
                tempBook = arrBook.get(position);
                ReadOnlineStory.start(getActivity(), tempBook, null);

            }
        });

        if (CHECKUPDATE != 0)
            mBookAdapter.notifyDataSetChanged();


        llTit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRanDomQuotes();
            }

        });
    }

    /**
     * Shows an interstitial whenever COUNT_ADS is a multiple of ConnectedDetector.ADS, after 1.5 s
     * and only if an ad is loaded, then resets the counter so the next cycle counts from 1.
     * Example: with ADS set to 3, clicks 1 and 2 do nothing, and click 3 schedules the ad and
     * resets the counter to 0.
     */
    protected void checkADS() {
        if (ConnectedDetector.COUNT_ADS % ConnectedDetector.ADS == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            }, 1500);
            ConnectedDetector.COUNT_ADS = 0;
        }
    }

    /**
     * Same rule as checkADS, but driven by the quote-play counter, which it resets on its own.
     */
    protected void checkADSQuotes() {
        if (ConnectedDetector.COUNT_ADS_PLAY_QUOTES % ConnectedDetector.ADS == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            }, 1500);
            ConnectedDetector.COUNT_ADS_PLAY_QUOTES = 0;
        }
    }

    private void getRanDomQuotes() {
        Random ran = new Random();
        // nextInt(length) picks an index from 0 to length-1; an empty quote array would make
        // nextInt throw.
        int t = ran.nextInt(arrString.length);
        tvnoidung.setText(arrString[t]);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference is reread because it may have changed while paused. When ads are removed,
        // checkRemoveAdsOrNot does nothing; otherwise a fresh interstitial is requested.
        isRemoveAds = prefManager.getKeyRemoveAds();
        if (isRemoveAds) {
            checkRemoveAdsOrNot();
        } else {
            requestNewInterstitial();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the Firebase listener so its callbacks stop updating this view's adapter, then
        // closes the local database opened in onCreateView.
        if (offlineListener != null)
            databaseReference.child(AppConfig.DB_LIST_STORIES_OFFLINE).removeEventListener(offlineListener);
        db.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
