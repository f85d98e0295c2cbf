/*
 * Lists the favorites from PersonalDB in a RecyclerView and opens one on tap. Online entries
 * become a Storie, offline ones are fetched as a Book by numeric id, and both go to
 * ReadOnlineStory. The list reloads on each onResume() and whenever a pager makes the fragment
 * visible. loadFavorites() updates the arrFavorites field and the adapter together, so tapped
 * positions index the list shown.
 */
package com.prineza.motivationstories.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prineza.motivationstories.R;
import com.prineza.motivationstories.ReadOnlineStory;
import com.prineza.motivationstories.adapter.FavoritesAdapter;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.db.Book;
import com.prineza.motivationstories.db.DacNhanTamDB;
import com.prineza.motivationstories.db.PersonalDB;
import com.prineza.motivationstories.models.Favorites;
import com.prineza.motivationstories.models.Storie;

import java.util.ArrayList;
import java.util.List;

public class FavoritesFragment extends Fragment {
    private static final String IS_PLAYADS = "isPlayAds";

    private List<Favorites> arrFavorites = new ArrayList<>();
    private FavoritesAdapter adapter;

    public static FavoritesFragment newInstance(boolean isPlayAds) {
        FavoritesFragment fragment = new FavoritesFragment();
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
        adapter = new FavoritesAdapter(getActivity(), arrFavorites);
        adapter.setOnClickItemListener(new FavoritesAdapter.OnClickItemListener() {
            @Override
            public void click(int type, int postion) {
                Favorites fa = arrFavorites.get(postion);
                // A type that matches neither ONLINE nor OFFLINE does nothing.
                if (type == AppConfig.ONLINE) {
                    // store_id is the story id, user_id holds its key
                    Storie storie = new Storie(fa.getStore_id(), "", "", fa.getUser_name(), fa.getUser_avatar(),
                            fa.getTitle(), fa.getContent(), fa.getDate(), 0, -1, -1);
                    // The Storie gets empty uID and fireBaseID, 0 views and -1 likes and comments;
                    // the key object is set after construction because the constructor has no
                    // parameter for it.
                    storie.setKeyObject(fa.getUser_id());
                    ReadOnlineStory.start(getActivity(), null, storie);
                } else if (type == AppConfig.OFFLINE) {
                    // A new DacNhanTamDB is made and opened on every tap, with createDatabase()
                    // before open().
                    DacNhanTamDB db = new DacNhanTamDB(getActivity());
                    db.createDatabase();
                    db.open();
                    // store_id must hold a decimal integer; Integer.parseInt throws
                    // NumberFormatException otherwise, for example on an empty id.
                    Book book = db.getChapterID(Integer.parseInt(fa.getStore_id()));
                    // no counters here: -1 makes the reader hide them
                    book.setLike(-1);
                    book.setComments(-1);
                    ReadOnlineStory.start(getActivity(), book, null);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFavorites();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager may call this before onCreateView(), while adapter is still null; the check
        // skips loading until then, and onResume() loads the list once the view exists.
        if (isVisibleToUser && adapter != null) {
            loadFavorites();
        }
    }

    private void loadFavorites() {
        PersonalDB db = new PersonalDB(getActivity());
        db.createDatabase();
        db.open();
        arrFavorites = db.getAllFavorites();
        adapter.setData(arrFavorites);
    }
}
