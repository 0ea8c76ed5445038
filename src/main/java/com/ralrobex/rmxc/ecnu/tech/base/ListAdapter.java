/*
 * RecyclerView adapter that delegates item counts, view types, item views, binding and clicks to a
 * ViewProvider such as BaseListFragment. When showFooter is on, the last position gets the footer
 * view type and an item_list_footer row. Binding that row calls onLoadMore and sets loadingMore,
 * which stays set until setLoadingMore(false). Without a provider, the count is zero.
 */
package com.ralrobex.rmxc.ecnu.tech.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.R;

import java.util.List;

public class ListAdapter<T> extends RecyclerView.Adapter<ListAdapter.AdapterViewHolder> {
    /**
     * View type of the footer row; a provider view type equal to 20 would also get the footer
     * layout in onCreateViewHolder.
     */
    public static final int TYPE_FOOTER = 20;
    private boolean showFooter;
    private Context context;
    private List<T> items;
    private ViewProvider viewProvider;
    private boolean loadingMore;

    public void setViewProvider(ViewProvider viewProvider) {
        this.viewProvider = viewProvider;
    }

    public ListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public AdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_FOOTER){
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_footer,parent,false);
            return new AdapterViewHolder(view);
        }else{
            // Without a provider, a blank View is used, so no null holder is returned.
            if(viewProvider != null){
                View view = viewProvider.createItemView(parent, viewType);
                return new AdapterViewHolder(view);
            }
        }
        View view = new View(context);
        return new AdapterViewHolder(view);
    }

    public void setShowFooter(boolean isLoadMore) {
        showFooter = isLoadMore;
        // Redraws everything because the footer changes the type of the last row.
        notifyDataSetChanged();
    }

    public boolean isLoadingMore(){
        return loadingMore;
    }

    public void setLoadingMore(boolean isLoadMore){
        this.loadingMore = isLoadMore;
    }

    interface ViewProvider {
        View createItemView(ViewGroup parent, int viewType);

        void onLoadMore();

        void onItemClick(AdapterViewHolder holder, int position);

        void onBindItem(AdapterViewHolder holder,int position);

        int getItemViewType(int position);

        int getDataCount();
    }

    @Override
    public void onBindViewHolder(AdapterViewHolder holder, int position) {
        if (showFooter && holder.getItemViewType() == TYPE_FOOTER){
            // loadingMore stops repeated binds of the footer, for example while scrolling, from
            // requesting the same next page twice.
            if(!loadingMore){
                viewProvider.onLoadMore();
                loadingMore = true;
            }
        } else if(viewProvider != null){
            viewProvider.onBindItem(holder,position);
            // A new listener is set on every bind; the click reports getAdapterPosition, so the
            // position stays correct after inserts or removals.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position != items.size()){
                        viewProvider.onItemClick(holder,holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with showFooter on and a count of 10, position 9 returns TYPE_FOOTER.
        if (showFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        if(viewProvider!=null){
            return viewProvider.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if(viewProvider!=null){
            return viewProvider.getDataCount();
        }
        return 0;
    }

    public static class AdapterViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches lookups by id, so repeated binds of a recycled holder skip the view-tree search;
         * ids that are not found are not cached.
         */
        private SparseArray<View> views = new SparseArray<View>();

        public AdapterViewHolder(View itemView) {
            super(itemView);

        }


        @SuppressWarnings("unchecked")
        public <T extends View> T findView(int resId) {
            View view = views.get(resId);
            if (view == null) {
                view = itemView.findViewById(resId);
                if (view != null) {
                    views.put(resId, view);
                }
            }
            return (T) view;
        }

        public void setItemText(int viewId, CharSequence value) {
            // Unlike findView, this searches on every call and fails if the id is missing or is
            // not a TextView.
            TextView view = (TextView) itemView.findViewById(viewId);
            view.setText(value);
        }
    }
}
