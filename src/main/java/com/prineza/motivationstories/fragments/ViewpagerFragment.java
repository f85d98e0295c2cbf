/*
 * Hosts a four-tab pager in which the TabLayout and the ViewPager are kept in sync in both
 * directions, and MyPageAdapter creates the fragment for each position. Selecting a tab also sets
 * the activity title from AppConfig.titlePage at that index. A banner AdView is shown or hidden
 * through UtilMethods according to the stored remove-ads preference. The lifecycle methods resume,
 * pause and destroy the banner only under the same conditions.
 */
package com.prineza.motivationstories.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.prineza.motivationstories.ConnectedDetector;
import com.prineza.motivationstories.PrefManager;
import com.prineza.motivationstories.R;
import com.prineza.motivationstories.config.AppConfig;
import com.prineza.motivationstories.utils.UtilMethods;

/**
 * A simple {@link Fragment} subclass.
 */
public class ViewpagerFragment extends Fragment {

    private static final String IS_PLAYADS = "isPlayAds";

    public TabLayout tabLayout;
    private PrefManager prefManager;
    private ConnectedDetector connectedDetector;
    private MyPageAdapter pageAdapter;
    private boolean isRemoveAds = false;
    private LinearLayout llAds;
    private AdView adView;

    public static ViewpagerFragment newInstance(boolean isPlayAds) {
        ViewpagerFragment fragment = new ViewpagerFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_PLAYADS, isPlayAds);
        fragment.setArguments(args);
        return fragment;
    }

    public ViewpagerFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument stored under IS_PLAYADS lands in isRemoveAds. onCreateView passes it to
            // MyPageAdapter before overwriting it from PrefManager, so the child fragments get the
            // argument value while the banner and lifecycle checks use the preference.
            isRemoveAds = getArguments().getBoolean(IS_PLAYADS);
        }
        getActivity().setTitle(AppConfig.titlePage[0]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View v = inflater.inflate(R.layout.fragment_viewpager, container, false);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("Famous"));
        tabLayout.addTab(tabLayout.newTab().setText("Sharing"));
        tabLayout.addTab(tabLayout.newTab().setText("Likes"));
        tabLayout.addTab(tabLayout.newTab().setText("Quotes"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final ViewPager viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        // The page count comes from the tabs added above, so tab positions and pager positions
        // line up one to one.
        pageAdapter = new MyPageAdapter(getChildFragmentManager(),
                tabLayout.getTabCount(), isRemoveAds);
        viewPager.setAdapter(pageAdapter);
        // Pager swipes update the selected tab, and the tab listener below moves the pager the
        // other way, which keeps both in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Relies on titlePage holding an entry for every tab position from 0 to 3.
                getActivity().setTitle(AppConfig.titlePage[tab.getPosition()]);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        llAds = (LinearLayout) v.findViewById(R.id.llAds);
        prefManager = new PrefManager(getActivity());
        connectedDetector = new ConnectedDetector(getActivity());
        isRemoveAds = prefManager.getKeyRemoveAds();
        adView = (AdView) v.findViewById(R.id.adView);
        UtilMethods.showHideBannerAds(getActivity(), v, isRemoveAds, llAds, adView);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same three conditions guard resume, pause and destroy, so the banner is driven only
        // when ads are shown, the device is online and the view exists.
        if (!isRemoveAds && connectedDetector.isConnectingToInternet() && adView != null) {
            adView.resume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isRemoveAds && connectedDetector.isConnectingToInternet() && adView != null) {
            adView.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isRemoveAds && connectedDetector.isConnectingToInternet() && adView != null) {
            adView.destroy();
        }
    }

    /**
     * FragmentStatePagerAdapter saves the state of pages that leave the screen and recreates them
     * through getItem. Positions 0 to 3 map to local stories, online stories, favourites and
     * quotes. Any other position returns null, and getCount keeps the pager within the tab count.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {
        int mNumOfTabs;
        boolean isPlayAds;

        public MyPageAdapter(FragmentManager fm, int NumOfTabs, boolean isPlayAds) {
            super(fm);
            this.mNumOfTabs = NumOfTabs;
            this.isPlayAds = isPlayAds;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = StoriesOfflineFragment.newInstance(isPlayAds);
                    break;
                case 1:
                    fragment = OnlineStoriesFragment.newInstance(isPlayAds);
                    break;
                case 2:
                    fragment = FavoritesFragment.newInstance(isPlayAds);
                    break;
                case 3:
                    fragment = QuotesRandomFragment.newInstance(isPlayAds);
                    break;
            }
            return fragment;

        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

}
