/*
 * Shows a random short quote with its author, fading in over 2 s, while a 4-second countdown runs;
 * when it ends, MainEmptyActivity opens and this screen finishes. The remaining time is saved on
 * each tick, so onStop cancels the timer and onRestart starts a new one from the saved value. The
 * dismiss view jumps straight to the main screen, though it starts invisible along with the share
 * view.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

public class SplashScreenActivity extends Activity {

    TextView text_count, text_dimis,text_share;
    FrameLayout fr_root;
    CountDownTimer count;
    /**
     * Milliseconds left at the last tick, used by onRestart to resume the countdown.
     */
    long timer;
    boolean playing = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_splash_screen);


        String[] arrShortQuotes = this.getResources().getStringArray(R.array.arrShortQuotes);


        TextView tvQuotes = (TextView) findViewById(R.id.txt_quotes);
        TextView tvAuthor = (TextView) findViewById(R.id.txt_author);
        text_count = (TextView) findViewById(R.id.text_count);
        text_dimis = (TextView) findViewById(R.id.text_dimiss);
        text_share = (TextView) findViewById(R.id.text_share);
        text_dimis.setVisibility(View.INVISIBLE);
        text_share.setVisibility(View.INVISIBLE);
        fr_root = (FrameLayout) findViewById(R.id.fr_root);
        // Each array entry holds a quote and its author separated by a newline, so every entry
        // needs at least one newline for the author part to exist.
        String[] contentQuote = arrShortQuotes[new Random().nextInt(arrShortQuotes.length)].split("\\n");
        tvQuotes.setText(contentQuote[0]);
        tvAuthor.setText(contentQuote[1]);

        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(2000);
        // setAnimation rather than startAnimation, so the fade begins when the views are first
        // drawn.
        tvQuotes.setAnimation(anim);
        tvAuthor.setAnimation(anim);


        // 4000 ms in total, with a tick every second.
        starCountDown(4 * 1000);

        // An empty listener makes the root clickable while taps on it do nothing.
        fr_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // The countdown label is hidden but still updated on every tick.
        text_count.setVisibility(View.INVISIBLE);
        text_dimis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainEmptyActivity.start(SplashScreenActivity.this);
                finish();
            }
        });

    }

    private void starCountDown(long num) {
        count = new CountDownTimer(num, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 3999 ms left is shown as 3.
                text_count.setText("" + millisUntilFinished / 1000);
                timer = millisUntilFinished;
            }

            public void onFinish() {
                MainEmptyActivity.start(SplashScreenActivity.this);
                finish();
            }
        };
        count.start();
    }

    @Override
    protected void onStop() {
        // Cancelling on stop keeps the timer from opening the main screen while this one is
        // hidden.
        count.cancel();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes from the last saved tick instead of the full 4 s, then the new timer overwrites
        // count.
        starCountDown(timer);
    }
}
