/*
 * Builds one page fragment per Column for a ViewPager. The channel id "attent" gets a
 * FollowSourceFragment and every other channel gets a NewsFragment, each given the id, its index
 * and the shared KeyboardVisibilityListener. instantiateItem and destroyItem keep a position-keyed
 * table of weak references to the live fragments, which getFragment reads. Because getItemPosition
 * always returns POSITION_NONE, removeColumn's notifyDataSetChanged rebuilds every page.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralrobex.rmxc.ecnu.tech.bean.Column;
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.FollowSourceFragment;
import com.ralrobex.rmxc.ecnu.tech.ui.fragment.NewsFragment;

import app.keyboard.KeyboardVisibilityListener;

import java.lang.ref.WeakReference;
import java.util.List;

public class ColumnPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {

    /**
     * Weak references let fragments the pager destroys be collected; only positions that are
     * currently instantiated have entries.
     */
    SparseArray<WeakReference<Fragment>> fragmentRefs = new SparseArray<>();
    private List<Column> columns;
    private KeyboardVisibilityListener scrollListener;

    public void setScrollListener(KeyboardVisibilityListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public ColumnPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * This constructor is the one that sets columns, which getCount, getItem and getPageTitle all
     * read.
     */
    public ColumnPagerAdapter(FragmentManager fm, List<Column> list, KeyboardVisibilityListener listener) {
        this(fm);
        this.columns = list;
        this.scrollListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        // The fragment finds its channel id under "id" and its page position under "index".
        Bundle bundle = new Bundle();
        bundle.putString("id", columns.get(position).getChannelId());
        bundle.putInt("index", position);
        if ("attent".equals(columns.get(position).getChannelId())) {
            FollowSourceFragment fragment = new FollowSourceFragment();
            fragment.setArguments(bundle);
            // The listener is handed over only when the fragment is created, so a later
            // setScrollListener call reaches only fragments created after it.
            fragment.setScrollListener(scrollListener);
            return fragment;
        } else {
            NewsFragment fragment = new NewsFragment();
            fragment.setArguments(bundle);
            fragment.setListener(scrollListener);
            return fragment;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return an existing fragment instead of calling getItem; in both cases
        // its reference is recorded for the position.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        WeakReference<Fragment> weak = new WeakReference<>(fragment);
        fragmentRefs.put(position, weak);
        return fragment;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    public void removeColumn(int position) {
        columns.remove(position);
        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return columns.get(position).getChannelName();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager destroy and recreate all fragments on each
        // data change, so after a removal the pages line up with the shifted column list.
        return POSITION_NONE;
    }

    public Fragment getFragment(int position) {
        // Returns null once the referenced fragment has been collected.
        return fragmentRefs.get(position).get();
    }
}
