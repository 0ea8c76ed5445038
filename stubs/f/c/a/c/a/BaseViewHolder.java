// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry): the BaseViewHolder the code
// imports from the shrunk package.
package f.c.a.c.a;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
