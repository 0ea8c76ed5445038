/*
 * Defers a fragment's real layout until it is visible. onCreateView returns a full-size
 * FrameLayout holding a ViewStubCompat for getStubLayoutId. The stub is inflated, and
 * onViewInflated called on the result, by whichever happens last: view creation or
 * setUserVisibleHint(true). dataLoaded limits this to once per view, and onDestroyView resets the
 * flags so a recreated view inflates again. Both entry points are final, so subclasses add content
 * only through the two abstract methods.
 */
package com.ralrobex.rmxc.ecnu.tech.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.ViewStubCompat;

/**
 * 懒加载Fragment
 */
public abstract class LazyLoadFragment extends BaseFragment {
    private ViewStubCompat viewStub;
    private boolean viewCreated = false;
    private boolean userVisible = false;
    private boolean dataLoaded = false;

    @SuppressLint("RestrictedApi")
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Context context = inflater.getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        viewStub = new ViewStubCompat(context, null);
        viewStub.setLayoutResource(getStubLayoutId());
        frameLayout.addView(viewStub, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frameLayout.setLayoutParams(new ViewGroup.MarginLayoutParams(
                ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        viewCreated = true;
        if (userVisible) {
            inflateLazyView();
        }
        return frameLayout;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Visibility that arrives before the view exists is kept in userVisible and acted on in
        // onCreateView.
        if (isVisibleToUser && viewCreated) {
            inflateLazyView();
        }
    }

    private void inflateLazyView() {
        // A ViewStub can be inflated only once, so onViewInflated runs at most once per created view.
        if (dataLoaded) {
            return;
        }
        dataLoaded = true;
        onViewInflated(viewStub.inflate());
    }

    @Override
    public void onDestroyView() {
        // The stub of a new view has not been inflated yet, so both flags must allow inflation
        // again.
        viewCreated = false;
        dataLoaded = false;
        super.onDestroyView();
    }

    /**
     * @return 返回stub layout id
     */
    protected abstract int getStubLayoutId();


    /**
     * inflate完成
     */
    protected abstract void onViewInflated(View view);
}
