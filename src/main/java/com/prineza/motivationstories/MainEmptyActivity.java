/*
 * Hosts a ViewpagerFragment, made with newInstance(false), in the content container of its layout;
 * start() opens this activity from another one.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.prineza.motivationstories.fragments.ViewpagerFragment;

public class MainEmptyActivity extends AppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MainEmptyActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_empty);
        // After a configuration change the FragmentManager restores the fragment by itself, so
        // adding it only on a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.content, ViewpagerFragment.newInstance(false))
                    .commit();
        }
    }
}
