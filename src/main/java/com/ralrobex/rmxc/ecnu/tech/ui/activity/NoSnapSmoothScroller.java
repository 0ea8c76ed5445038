/*
 * A LinearSmoothScroller that lines up the target item's start edge with the start of the list on
 * both axes, whichever way it scrolls.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

 class NoSnapSmoothScroller extends LinearSmoothScroller {

     NoSnapSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }
}
