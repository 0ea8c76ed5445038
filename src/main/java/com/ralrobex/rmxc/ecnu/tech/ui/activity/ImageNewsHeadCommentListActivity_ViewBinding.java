/*
 * ButterKnife binding that fills the activity's seven view fields from a view hierarchy and nulls
 * them again on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after setContentView. Each lookup is required: a missing id or a view of another type
 * throws, and the quoted field text is used in that error message.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralrobex.rmxc.ecnu.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ImageNewsHeadCommentListActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null to mark the bindings as cleared.
     */
    private ImageNewsHeadCommentListActivity target;

    @UiThread
    public ImageNewsHeadCommentListActivity_ViewBinding(ImageNewsHeadCommentListActivity target) {
        // Delegates with the decor view as the search root, covering the whole content set by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ImageNewsHeadCommentListActivity_ViewBinding(ImageNewsHeadCommentListActivity target, View source) {
        this.target = target;

        // Throws if R.id.recyclerView is absent or is not a RecyclerView; the same holds for each
        // lookup below.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", RelativeLayout.class);
        target.rl_search = Utils.findRequiredViewAsType(source, R.id.rl_search, "field 'rl_search'", RelativeLayout.class);
        target.fl_comment = Utils.findRequiredViewAsType(source, R.id.fl_comment, "field 'fl_comment'", FrameLayout.class);
        target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
        target.b_send = Utils.findRequiredViewAsType(source, R.id.b_send, "field 'b_send'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageNewsHeadCommentListActivity target = this.target;
        // Unbinding a second time throws, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the activity keep no views after unbind.
        target.recyclerView = null;
        target.refreshLayout = null;
        target.rl_bottom = null;
        target.rl_search = null;
        target.fl_comment = null;
        target.et_content = null;
        target.b_send = null;
    }
}
