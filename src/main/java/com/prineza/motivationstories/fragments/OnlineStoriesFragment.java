/*
 * Shows the published stories from the stories node of the Firebase Realtime Database and opens
 * the reader when one is tapped. onCreateView builds the list and registers a value listener on
 * that node. Each change rebuilds arrStories from every child and hands it to the adapter, and the
 * click handler looks up the tapped position in that same field. onDestroyView removes the
 * listener, so a view that is gone stops receiving updates and a recreated view registers its own.
 */
package com.prineza.motivationstories.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.ReadOnlineStory;
import com.prineza.motivationstories.adapter.StoriesOnlineAdapter;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.models.Storie;

import java.util.ArrayList;
import java.util.HashMap;

public class OnlineStoriesFragment extends Fragment {
    private static final String TAG = "OnlineStoriesFragment";
    private static final String IS_PLAYADS = "isPlayAds";

    /**
     * Replaced, not cleared, on each data change; the click handler always reads the current list,
     * so positions match what the adapter was last given.
     */
    private ArrayList<Storie> arrStories = new ArrayList<>();
    private StoriesOnlineAdapter adapter;
    private ValueEventListener storiesListener;

    public static OnlineStoriesFragment newInstance(boolean isPlayAds) {
        OnlineStoriesFragment fragment = new OnlineStoriesFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PLAYADS, isPlayAds);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StoriesOnlineAdapter(getActivity(), arrStories);
        adapter.setOnClickItemListener(new StoriesOnlineAdapter.OnClickItemListener() {
            @Override
            public void click(int position) {
                ReadOnlineStory.start(getActivity(), null, arrStories.get(position));
            }
        });
        recyclerView.setAdapter(adapter);

        // addValueEventListener returns the listener it was given, which is kept so onDestroyView
        // can remove exactly this one. It fires once with the current data and again after every
        // change under the node.
        storiesListener = FirebaseDatabase.getInstance().getReference().child(AppConfig.DB_LIST_STORIES).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A new list for each snapshot, so children deleted from the store drop out
                // instead of piling up.
                arrStories = new ArrayList<>();
                for (DataSnapshot data : dataSnapshot.getChildren()) {
                    HashMap jsonData = (HashMap) data.getValue();
                    // Firebase returns numbers as Long, so a missing views, like or comments field
                    // makes the unboxing cast throw. The catch logs it and skips that child, and
                    // the other children are still listed.
                    try {
                        Storie storie = new Storie((String) jsonData.get("id"), (String) jsonData.get("uID"),
                                (String) jsonData.get("firebaseID"), (String) jsonData.get("name"),
                                (String) jsonData.get("avatar"), (String) jsonData.get("title"),
                                (String) jsonData.get("content"), (String) jsonData.get("date"),
                                (long) jsonData.get("views"), (long) jsonData.get("like"), (long) jsonData.get("comments"));
                        // The child's key is not inside its value, so it is copied over; the
                        // reader later receives the story with this key set.
                        storie.setKeyObject(data.getKey());
                        arrStories.add(storie);
                    } catch (Exception e) {
                        Log.wtf(TAG, "fail to read json data " + e.toString());
                    }
                }
                // The whole rebuilt list is handed over, including when it is empty.
                adapter.addData(arrStories);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On cancellation only a warning is logged; the list keeps what it last showed.
                Log.w("Stories onCancelled", "getUser:onCancelled", databaseError.toException());
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FirebaseDatabase.getInstance().getReference().child(AppConfig.DB_LIST_STORIES).removeEventListener(storiesListener);
    }
}
