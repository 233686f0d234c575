/*
 * Publishes itself in the static context field, inflates the pager layout and gives the ViewPager
 * a FragmentPagerAdapter. The four titles set the page count. The pager asks the adapter for the
 * fragment at each position and for that page's title.
 */
package com.miritra.the.it.solution.market.library.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.miritra.the.it.solution.market.library.R;
import com.miritra.the.it.solution.market.library.fragments.Games;
import com.miritra.the.it.solution.market.library.fragments.Hot;
import com.miritra.the.it.solution.market.library.fragments.New;
import com.miritra.the.it.solution.market.library.fragments.Tool;

/**
 * Shows the Games, Hot, New and Tool pages; the fragments start their intents through context.
 */
public class PromotionalApps extends AppCompatActivity {

    /**
     * Overwritten on every onCreate, so it refers to the most recently created instance; it stays
     * null until the first one is created.
     */
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before the pager gets its adapter, so the fragments the pager creates see this
        // instance.
        context = this;
        setContentView(R.layout.promotional_apps);
        ViewPager pager = (ViewPager) findViewById(R.id.market_pager);
        pager.setAdapter(new MarketPagerAdapter(getSupportFragmentManager()));
    }

    private static class MarketPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length is the page count, and the order must match the switch in getItem: index 2
         * gives the title "New" and a New fragment.
         */
        private static final String[] TITLES = {"Games", "Hot", "New", "Tool"};

        MarketPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position of 3 or more falls to Tool; the pager only asks for 0 to 3 because
            // getCount returns 4.
            switch (position) {
                case 0: return new Games();
                case 1: return new Hot();
                case 2: return new New();
                default: return new Tool();
            }
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }
    }
}
