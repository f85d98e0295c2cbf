/*
 * Lists the user's saved drafts and offers a menu item to start a new story. The adapter is
 * created empty in onCreate and refilled from PersonalDB in every onResume, so drafts saved or
 * deleted in the writer show up when the user comes back to this screen.
 */
package com.prineza.motivationstories;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.prineza.motivationstories.adapter.DraftAdapter;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.DraftContent;

import java.util.ArrayList;

// the drafts screen
public class FragmentActivity extends AppCompatActivity {

    private DraftAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FragmentActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_list);
        setTitle("Drafts");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; onResume always runs after onCreate and supplies the rows.
        adapter = new DraftAdapter(this, new ArrayList<DraftContent>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // a fresh database each time, closed once the drafts are read
        PersonalDB db = new PersonalDB(this);
        // The steps run in order: create, open, read, then close. getAllDraft must run while the
        // database is open.
        db.createDatabase();
        db.open();
        adapter.setData(db.getAllDraft());
        db.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_drafts, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_new_story) {
            // Passing a null draft with the stories type opens the writer with a blank title.
            SubmitStoryActivity.start(this, null, AppConfig.DB_LIST_STORIES);
            return true;
        }
        // Any other item falls through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
