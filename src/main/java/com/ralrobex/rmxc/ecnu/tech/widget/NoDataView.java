/*
 * A plain View subclass: the one- and two-argument constructors delegate to the three-argument one
 * with null attributes and style 0, which passes them to View unchanged; no drawing is added.
 */
package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class NoDataView extends View {
    public NoDataView(@NonNull Context context) {
        this(context, null);
    }

    public NoDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
