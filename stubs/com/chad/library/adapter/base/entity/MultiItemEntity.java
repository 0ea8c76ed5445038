// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry): called members only.
package com.chad.library.adapter.base.entity;

/** An entry that names its row type. */
public interface MultiItemEntity {
    int getItemType();
}
