package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shows at most three lines of its text when shrunk and all of it when expanded.
 * In a RecyclerView the row's state is handed in by updateForRecyclerView; toggle() switches it
 * and tells the listener.
 */
public class MyExpandableTextView extends AppCompatTextView {
    public static final int STATE_SHRINK = 0;
    public static final int STATE_EXPAND = 1;
    private static final int MAX_LINES_ON_SHRINK = 3;

    private int mCurrState = STATE_SHRINK;
    private int mTextLineCount;
    private OnExpandListener mOnExpandListener;

    public MyExpandableTextView(Context context) {
        super(context);
    }

    public MyExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener listener) {
        mOnExpandListener = listener;
    }

    /** Sets the text and the state; width (px) is the text width used to count the lines, 0 if not yet measured. */
    public void updateForRecyclerView(CharSequence text, int width, int state) {
        setText(text);
        mCurrState = state;
        int textWidth = width - getPaddingLeft() - getPaddingRight();
        if (textWidth > 0 && text != null) {
            mTextLineCount = new StaticLayout(text, getPaint(), textWidth, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding()).getLineCount();
        } else {
            mTextLineCount = 0;
        }
        applyState();
    }

    public void toggle() {
        mCurrState = mCurrState == STATE_EXPAND ? STATE_SHRINK : STATE_EXPAND;
        applyState();
        if (mOnExpandListener != null) {
            if (mCurrState == STATE_EXPAND) {
                mOnExpandListener.onExpand(this);
            } else {
                mOnExpandListener.onShrink(this);
            }
        }
    }

    public int getmTextLineCount() {
        return mTextLineCount;
    }

    private void applyState() {
        setMaxLines(mCurrState == STATE_EXPAND ? Integer.MAX_VALUE : MAX_LINES_ON_SHRINK);
    }

    public interface OnExpandListener {
        void onExpand(MyExpandableTextView view);

        void onShrink(MyExpandableTextView view);
    }
}
