// Stand-in for BannerViewPager 2.x (not served by any registry): called members only.
package com.zhpan.bannerview.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Makes and binds the view of one banner page. */
public interface ViewHolder<T> {
    View createView(ViewGroup parent, Context context, int position);

    void onBind(View itemView, T data, int position, int size);
}
