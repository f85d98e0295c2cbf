/*
 * Shows one randomly chosen quote at a time, with like, comment and share actions, from a list
 * that QuoteController supplies: the online source when a connection is detected, otherwise the
 * offline data. The load callback shows the first quote once a non-empty list arrives. After that,
 * tapping the root layout or the quote text picks another one. Likes are stored as favorites in
 * the local PersonalDB, which is opened in onCreateView, closed in onDestroyView, and read again
 * for each shown quote. An accelerometer listener keeps a moving average of acceleration change
 * and toggles a playing flag around a threshold; its hooks only log.
 */
package com.prineza.motivationstories.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;
import com.prineza.motivationstories.CommentStoryActivity;
import com.prineza.motivationstories.ConnectedDetector;
import com.prineza.motivationstories.PrefManager;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.SubmitStoryActivity;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.controller.QuoteController;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Favorites;
import com.prineza.motivationstories.models.Quo;
import com.prineza.motivationstories.models.Storie;
import com.prineza.motivationstories.utils.Tracking;
import com.prineza.motivationstories.utils.UtilMethods;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Random;

public class QuotesRandomFragment extends Fragment implements SensorEventListener {
    /**
     * Argument key that newInstance writes and onCreate reads back.
     */
    private static final String IS_PLAYADS = "isPlayAds";
    private ImageView imgLike;
    private DatabaseReference databaseReference;
    /**
     * Stays true when the fragment has no arguments bundle.
     */
    private boolean isPlayAds = true;
    ProgressDialog progressDialog;
    LinearLayout llSharePics;
    ProgressBar  progressBar;
    /**
     * Pool that getRandomQuotes draws from. It is replaced by the controller's return value and
     * again by each load callback, and may be null or empty before loading ends, which is why the
     * click handlers check it.
     */
    ArrayList<Quo> arrQuotesOnline;
    private LinearLayout frameLayout, llHint;
    private TextView tvQuotes;
    private TextView tvAuthor;
    private TextView tvLike,text_likes;
    private TextView tvComment;
    PrefManager prefManager;
    private String[] arrQuotes;
    private Sensor accel;
    FloatingActionMenu menuFloating;
    Animation fadeIn;
    int selected = 0;
    PersonalDB personalDB;
    LinearLayout llHashTag, llAction, llLike, llComment;
    CircleImageView imgAuthor;
    public String TAG = "QuotesRandomFragment";
    ConnectedDetector connectedDetector;
    /**
     * Quote on screen now; it stays null until the first getRandomQuotes call, so the like and
     * comment handlers return early until then.
     */
    Quo quo;
    QuoteController quoteController;
    Tracking tracking;
    private SensorManager sm;
    private boolean initialized = false;
    /**
     * Threshold on the three-reading average of acceleration-change magnitude, in the sensor's
     * units; onCreateView sets it to 5 again.
     */
    private double NOISE = 5;
    /**
     * Size of the sliding window in previousNoise.
     */
    private final int MAXNOISECOUNT = 3;


    /**
     * Recent change magnitudes, oldest at index 0.
     */
    private ArrayList<Double> previousNoise;
    /**
     * True from the playGif call until the matching stopGif call.
     */
    private boolean playing = false;
    /**
     * Previous accelerometer reading, used as the baseline for the next change vector.
     */
    private float xAccel, yAccel, zAccel;
    /**
     * Lets the load callback show a quote only for the first non-empty list, so later deliveries
     * don't replace the quote being read.
     */
    public boolean isLoaded = false;
    /**
     * Like state of quo. getRandomQuotes loads it from PersonalDB and the like handler toggles it.
     */
    public boolean isLiked = false;
    public QuotesRandomFragment() {
        // Required empty public constructor
    }

    /**
     * Putting the flag in the arguments bundle keeps it when the framework re-creates the fragment
     * through the empty constructor.
     */
    public static QuotesRandomFragment newInstance(boolean isPlayAds) {
        QuotesRandomFragment fragment = new QuotesRandomFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PLAYADS, isPlayAds);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isPlayAds = getArguments().getBoolean(IS_PLAYADS);
        }
    }

    /**
     * Opens a bottom-anchored share dialog. Because setCancelable(false) blocks back and outside
     * taps, only Cancel or one of the two share choices closes it.
     */
    public void showDialogShare(Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        // Clears the dim flag so the screen behind stays undimmed.
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.poup_share);
        dialog.show();
        // The lookups must come after setContentView, since the views exist only once the layout
        // is set.
        TextView tvCancel = (TextView)dialog.findViewById(R.id.tv_cancel);
        LinearLayout llShareText = (LinearLayout)dialog.findViewById(R.id.ll_share_text);
        LinearLayout llSharePic = (LinearLayout)dialog.findViewById(R.id.ll_share_pic);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        llSharePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracking.sendEvent(Tracking.SHARE, Tracking.SHARE_QUOTES, "Share quote picture");
                // Shares an image made from llSharePics, the area holding the quote.
                UtilMethods.shareScreen(getActivity(), llSharePics, AppConfig.FILE_DIRECTOR, getString(R.string.share_quote_title), getString(R.string.share_quote_content), AppConfig.TYPE_SHARE);
                dialog.dismiss();
            }
        });
        llShareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tracking.sendEvent(Tracking.SHARE, Tracking.SHARE_QUOTES, "Share quote text");
                // Text sent is "quote - author", a blank line, then the invite string.
                UtilMethods.shareText(getActivity(),getString(R.string.app_name), tvQuotes.getText().toString() + " - " + tvAuthor.getText().toString() + "\n\n" + getString(R.string.text_invite_app));
                dialog.dismiss();
            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_play_random_qoutes, container, false);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        connectedDetector = new ConnectedDetector(getActivity());

        // The database has to be created and opened before any getRandomQuotes call, because it
        // queries favorites.
        personalDB = new PersonalDB<>(getActivity());
        personalDB.createDatabase();
        personalDB.open();

        prefManager = new PrefManager(getActivity());
        tracking = new Tracking(getActivity(), TAG);

        arrQuotes = getResources().getStringArray(R.array.arrQuotes);
        getActivity().getApplicationContext().getResources().getStringArray(R.array.colors);


        frameLayout = (LinearLayout) view.findViewById(R.id.root);
        menuFloating = (FloatingActionMenu) view.findViewById(R.id.social_floating_menu);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);


        llHint = (LinearLayout) view.findViewById(R.id.llHint);
        llHint.setVisibility(View.GONE);

        llHashTag = (LinearLayout) view.findViewById(R.id.ll_hash_tag);
        llAction = (LinearLayout) view.findViewById(R.id.ll_action);
        imgAuthor = (CircleImageView) view.findViewById(R.id.img_author);
        imgLike = (ImageView) view.findViewById(R.id.btn_like);
        llLike = (LinearLayout) view.findViewById(R.id.ll_action_like);
        llComment = (LinearLayout) view.findViewById(R.id.ll_action_comment);
        llSharePics = (LinearLayout) view.findViewById(R.id.ll_pics);




        tvQuotes = (TextView) view.findViewById(R.id.txt_quotes);
        tvAuthor = (TextView) view.findViewById(R.id.txt_author);
        tvLike = (TextView) view.findViewById(R.id.text_like);
        text_likes= (TextView) view.findViewById(R.id.tv_likes);
        tvComment = (TextView) view.findViewById(R.id.text_comment);




       // Every delivery replaces the pool, but the quote is shown and the progress bar hidden only
       // on the first non-empty one. An empty list leaves the spinner visible.
       QuoteController.LoadDataQuo interFace = new QuoteController.LoadDataQuo()
       {
           @Override
           public void onFinishLoading(ArrayList<Quo> quoArrayList) {
               arrQuotesOnline = quoArrayList;
               if(!isLoaded && !quoArrayList.isEmpty()){
                   getRandomQuotes();
                   isLoaded=true;
                   progressBar.setVisibility(View.GONE);
               }

           }

           @Override
           public void onErrorLoad() {

           }
       };

        // Both branches build the same controller. They differ only in which data is fetched and
        // in whether the like/comment/share row is shown, which it is not offline.
        if (connectedDetector.isConnectingToInternet()) {
            quoteController = new QuoteController(getActivity(), databaseReference, interFace);
            arrQuotesOnline = quoteController.getListQuotesOnline();
            llAction.setVisibility(View.VISIBLE);
        } else {
            quoteController = new QuoteController(getActivity(), databaseReference, interFace);
            arrQuotesOnline = quoteController.getOfflineData();
            llAction.setVisibility(View.GONE);
        }
        // The hint stays until the user closes it, and that choice persists through PrefManager.
        if (!prefManager.getKeyRemoveHint()) {
            llHint.setVisibility(View.VISIBLE);
        }
        // The null/empty guard covers taps made before any data arrives.
        view.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrQuotesOnline != null && !arrQuotesOnline.isEmpty())
                    getRandomQuotes();
            }
        });
        view.findViewById(R.id.txt_quotes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (arrQuotesOnline != null && !arrQuotesOnline.isEmpty())
                    getRandomQuotes();
            }
        });

        view.findViewById(R.id.floating_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuFloating.close(true);
                SubmitStoryActivity.start(getActivity(), null, AppConfig.DB_LIST_QUOTES);
                tracking.sendEvent(Tracking.ACTION, Tracking.ACTION_CLICK, "Click to Submit Screen");
            }
        });
        // Saving the flag keeps the hint hidden on later visits too.
        view.findViewById(R.id.img_close_hint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                prefManager.setKeyRemoveHint(true);
                llHint.setVisibility(View.GONE);
            }
        });

        view.findViewById(R.id.ll_action_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogShare(getActivity());
            }
        });
        view.findViewById(R.id.frShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialogShare(getActivity());
            }
        });
        //start shake view

        previousNoise= new ArrayList<>();
        // Registers for accelerometer events. onPause unregisters and onResume registers again.
        sm = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        accel = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sm.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL);
        NOISE=5;

        llLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shown yet, so there is nothing to like.
                if (quo == null) return;
                // The count is shown locally and not re-read. With getLike() of 7, liking shows 8
                // and unliking shows 7. Unliking only deletes the local favorite row.
                if(!isLiked){


                    quoteController.countingDataforQuote(quo, "like");

                    // The favorite keeps the quote's content, author, uID, avatar and id as a
                    // string, typed as a quote.
                    Favorites favorites = new Favorites("quotes",quo.getContent(),quo.getAuthor(),quo.getuID(),quo.getAvatar(),
                            "",quo.getId()+"",AppConfig.QUOTES);
                    personalDB.insertFavorites(favorites);

                    tvLike.setText((quo.getLike()+1) + "");
                    imgLike.setImageResource(R.drawable.ic_liked);
                    text_likes.setTextColor(getResources().getColor(R.color.nav_focus));
                    tvLike.setTextColor(getResources().getColor(R.color.nav_focus));
                    isLiked = true;
                }else{

                    personalDB.deleteFavorites(quo.getId());
                    tvLike.setText(quo.getLike()+"");
                    imgLike.setImageResource(R.drawable.ic_like);
                    isLiked = false;
                    text_likes.setTextColor(getResources().getColor(R.color.black));
                    tvLike.setTextColor(getResources().getColor(R.color.black));
                }


            }
        });

        llComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (quo == null) return;
                // The comment screen takes a Storie, so the quote is wrapped with its id as key
                // and its content as body, and the other fields are left blank.
                Storie storie = new Storie(quo.getId()+"","","","","",quo.getContent(),"","",0,0,AppConfig.COMMENT_QUOTES);
                storie.setKeyObject(quo.getId()+"");
                CommentStoryActivity.start(getActivity(),storie);
            }
        });

        return view;
    }

    /**
     * Requires a non-null, non-empty arrQuotesOnline. nextInt(size) returns 0..size-1, so a pool
     * of 5 gives an index from 0 to 4, and the same quote can come up twice in a row.
     */
    private void getRandomQuotes() {
        tracking.sendEvent(Tracking.ACTION, Tracking.ACTION_CLICK, "Click4Quote");
        quo = arrQuotesOnline.get(new Random().nextInt(arrQuotesOnline.size()));
        String quote = quo.getContent();
        String author = quo.getAuthor();

        // "".equals handles a null uID without throwing. A null uID takes the else branch and
        // loads the avatar.
        if("".equals(quo.getuID())){
            imgAuthor.setVisibility(View.GONE);
        }else{
            imgAuthor.setVisibility(View.VISIBLE);
            Picasso.with(getActivity()).load(quo.getAvatar())
                    .resize(100,100).into(imgAuthor);
        }
        // Quotes of up to 20 characters get size 30 and longer ones size 20, so 15 characters
        // gives 30 and 21 gives 20. The size is in sp.
        int sizeContent = quote.length() <=20 ? 30 : 20;

        tvQuotes.setTextSize(sizeContent);
        tvQuotes.setText(quote);
        tvAuthor.setText(author);
        tvLike.setText(quo.getLike()+"");
        tvComment.setText(quo.getComments()+"");
        // One AlphaAnimation instance is shared by three views, so they fade in together over 1000
        // ms.
        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);
        tvQuotes.setAnimation(fadeIn);
        tvAuthor.setAnimation(fadeIn);
        llAction.setAnimation(fadeIn);

        // The like state is read again for each shown quote, so the icon and colours match the
        // local favorites table.
        isLiked = personalDB.checkListFavorites(quo.getId());
        if(isLiked){

            imgLike.setImageResource(R.drawable.ic_liked);
            text_likes.setTextColor(getResources().getColor(R.color.nav_focus));
            tvLike.setTextColor(getResources().getColor(R.color.nav_focus));
        }else{

            try{
                imgLike.setImageResource(R.drawable.ic_like);
                text_likes.setTextColor(getResources().getColor(R.color.black));
                tvLike.setTextColor(getResources().getColor(R.color.black));
            }catch (Exception e){

            }

        }

    }

    /**
     * One full turn about the view's centre in 800 ms, without repeating.
     */
    public void playRotationView(View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 359, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(0);
        rotateAnimation.setDuration(800);
        view.startAnimation(rotateAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        sm.registerListener(this, accel, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sensor delivery while the fragment is not in the foreground.
        sm.unregisterListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onCreateView.
        personalDB.close();
    }

    /**
     * Only logs, which marks where shake-start would act.
     */
    private void playGif() {
        Log.wtf("log", "play");
    }

    /**
     * Only logs, which marks where shake-stop would act.
     */
    private void stopGif() {
        Log.wtf("log", "stop");
    }

    /**
     * The first event only records a baseline. After that, each event adds the length of the
     * change vector to the window. For example, going from (0,0,9.8) to (3,4,9.8) gives a change
     * of (-3,-4,0) and a magnitude of 5.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!initialized) {
            xAccel = event.values[0];
            yAccel = event.values[1];
            zAccel = event.values[2];
            initialized = true;

        } else {


            float dAX = xAccel - event.values[0];
            float dAY = yAccel - event.values[1];
            float dAZ = zAccel - event.values[2];
            double noiseVector = Math.sqrt(Math.pow(dAX, 2) + Math.pow(dAY, 2) + Math.pow(dAZ, 2));

            // The current reading becomes the baseline for the next event.
            xAccel = event.values[0];
            yAccel = event.values[1];
            zAccel = event.values[2];
            previousNoise.add(noiseVector);

            // keep only the last MAXNOISECOUNT readings
            while (previousNoise.size() > MAXNOISECOUNT) {
                previousNoise.remove(0);
            }


            // Starting needs a full window. Magnitudes of 6, 7 and 5 average 6, which is above 5,
            // so playGif runs and playing is set.
            if (previousNoise.size() == MAXNOISECOUNT && !playing) {

                double sum = 0;

                for (int i = 0; i < MAXNOISECOUNT; i++) {
                    sum += previousNoise.get(i);
                }

                if ((sum / MAXNOISECOUNT) > NOISE) {
                    playGif();
                    playing = true;
                }

            } else if(playing) {
                double sum = 0;
                for (int i = 0; i < MAXNOISECOUNT; i++) {
                    sum += previousNoise.get(i);
                }
                // The threshold is the same one used to start. An average of exactly 5 changes
                // neither state.
                if(((sum/MAXNOISECOUNT) < NOISE)){
                    if(playing){
                        stopGif();
                    }

                    playing = false;
                }

            }
        }

    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
