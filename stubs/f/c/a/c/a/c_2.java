// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry) under the shrunk names the code
// calls: c_2 = BaseQuickAdapter, C = convert, x = mContext, k/a = OnItemClickListener/onItemClick,
// x1 = setOnItemClickListener. Called members only.
package f.c.a.c.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public abstract class c_2<T, K extends e_2> extends BaseQuickAdapter<T, K> {
    protected Context x;

    public interface k {
        void a(c_2 adapter, View view, int position);
    }

    public c_2(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    protected abstract void C(K helper, T item);

    @Override
    protected void convert(K helper, T item) {
        C(helper, item);
    }

    public void x1(k listener) {
        setOnItemClickListener((adapter, view, position) -> listener.a(this, view, position));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new e_2(view);
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        x = parent.getContext();
        return super.onCreateViewHolder(parent, viewType);
    }
}
