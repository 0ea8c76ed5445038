/*
 * Supplies fragments to a ViewPager, creating each page only when the pager first asks for it and
 * afterwards keeping it in the fragment manager, where it is hidden or shown rather than
 * destroyed. Pages are found again by a tag built from getItemId, so each position's id must be
 * stable and unique. The pager drives the calls in order: startUpdate checks the container,
 * instantiateItem and destroyItem queue add, show and hide steps on one shared transaction, and
 * finishUpdate commits that transaction at once. setPrimaryItem moves the menu-visibility and
 * user-visible flags to the current page, and no paging state is saved or restored.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.adapter;

import android.annotation.SuppressLint;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;

/**
 * Pager adapter that looks up its fragments by tag and attaches or detaches them.
 *      using getItem(position) to do instantiation
 *      you must use getItemId(position) to assign id
 *
 * Cautions:
 *      the old fragments won't be kept, won't be restored
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {
    private static final String TAG = "LazyFragmentPagerAdapter";
    /**
     * While true, every add, show and hide is logged at verbose level.
     */
    private static final boolean DEBUG = true;

    private HashMap<Integer, Boolean> itemVisibility = new HashMap<Integer, Boolean>();
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    /**
     * The page last made current by setPrimaryItem; any other page passed through instantiateItem
     * starts with its visibility flags off.
     */
    private Fragment currentPrimaryItem = null;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * Return the identifier for the fragment at the specified position
     */
    public abstract String getItemId(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // The id is needed because newly created fragments are added into the container by its id.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One transaction object is made on first need. instantiateItem and destroyItem reuse it
        // until finishUpdate commits it and resets it to null.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }


        String itemId = getItemId(position);
        String name = makeFragmentName(itemId);
        // A fragment found by tag was added in an earlier update and later hidden, so it is shown
        // again instead of being rebuilt; getItem runs only when no fragment has this tag.
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            if (DEBUG)
                Log.v(TAG, "Attaching item #" + itemId + ": f=" + fragment);
            currentTransaction.show(fragment);
        } else {
            fragment = getItem(position);
            if (DEBUG)
                Log.v(TAG, "Adding item #" + itemId + ": f=" + fragment);
            currentTransaction.add(container.getId(),
                    fragment, makeFragmentName(itemId));
        }

        // Pages created or shown beside the current one start hidden from the user; setPrimaryItem
        // turns their flags on once they become current.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;

    }
    /**
     * Uses the same tag scheme as instantiateItem but never calls getItem, so it returns null for
     * a position whose page has not been created yet.
     */
    public Fragment getExistingFragment(int position){
        String itemId = getItemId(position);
        String name = makeFragmentName(itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }


        if (DEBUG)
            Log.v(TAG, "Detaching item #" + getItemId(position) + ": f=" + object
                    + " v=" + ((Fragment) object).getView());
        // Hiding keeps the fragment and its view in the manager, so a later instantiateItem with
        // the same id finds and shows it again.
        currentTransaction.hide((Fragment) object);


    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Acts only when the page changes: the flags go off on the old page and on for the new
        // one, and a null object just clears the current page.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits synchronously, so queued fragments exist before the pager goes on; allowing
            // state loss keeps the commit from throwing after the host has saved its state.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is its fragment's view, which exists only after the fragment has been
        // added and created.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager keeps no page state of its own across recreation.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    private static String makeFragmentName(String id) {
        // For example, an id of "7" gives the tag "android:switcher:7".
        return "android:switcher:" + id;
    }
}
