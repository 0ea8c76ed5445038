// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry) under the shrunk names the code
// calls: e_2 = BaseViewHolder; k = getView, N = setText, O = setTextColor, q = setBackgroundColor,
// r = setBackgroundRes, t = setGone, w = setImageResource, R = setVisible, c = addOnClickListener.
package f.c.a.c.a;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class e_2 extends BaseViewHolder {
    public e_2(View view) {
        super(view);
    }

    public <T extends View> T k(int viewId) {
        return getView(viewId);
    }

    public e_2 N(int viewId, CharSequence value) {
        setText(viewId, value);
        return this;
    }

    public e_2 O(int viewId, int textColor) {
        setTextColor(viewId, textColor);
        return this;
    }

    public e_2 q(int viewId, int color) {
        setBackgroundColor(viewId, color);
        return this;
    }

    public e_2 r(int viewId, int backgroundRes) {
        setBackgroundRes(viewId, backgroundRes);
        return this;
    }

    public e_2 t(int viewId, boolean visible) {
        setGone(viewId, visible);
        return this;
    }

    public e_2 w(int viewId, int imageResId) {
        setImageResource(viewId, imageResId);
        return this;
    }

    public e_2 R(int viewId, boolean visible) {
        setVisible(viewId, visible);
        return this;
    }

    public e_2 c(int viewId) {
        addOnClickListener(viewId);
        return this;
    }
}
