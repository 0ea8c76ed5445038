// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry): the BaseQuickAdapter the code
// imports from the shrunk package, the same adapter with holders of this package's BaseViewHolder.
package f.c.a.c.a;

import android.view.View;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends com.chad.library.adapter.base.BaseQuickAdapter<T, K> {
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }
}
