/*
 * An abstract ClickableSpan that draws its text red and leaves onClick to subclasses.
 * updateDrawState does not call super, so the default link color and underline are not applied.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.wiget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract  class ColoredClickableSpan extends ClickableSpan {

    private String text;
    private Context context;

    public ColoredClickableSpan(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.RED);
    }
}
