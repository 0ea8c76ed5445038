package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.f_2;
import androidx.annotation.g0;
import androidx.annotation.h0;

public class NoDataView extends View {
    /**
     * Every constructor passes down to the three-argument one, with null attributes and style 0
     * where none are given.
     */
    public NoDataView(@g0 Context context) {
        this(context, null);
    }

    public NoDataView(@g0 Context context, @h0 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoDataView(@g0 Context context, @h0 AttributeSet attrs, @f_2 int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
