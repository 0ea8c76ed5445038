// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry): the BaseQuickAdapter the code
// imports from the shrunk package. It is c_2 (the shrunk BaseQuickAdapter) whose subclasses bind in convert
// with holders of this package's BaseViewHolder.
package f.c.a.c.a;

import android.view.View;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends c_2<T, K> {
    public BaseQuickAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    protected abstract void convert(K helper, T item);

    @Override
    protected final void C(K helper, T item) {
        convert(helper, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }
}
