// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (not served by any registry): called members only.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * A list entry that is either a section header (isHeader, header) or an item (t).
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
    }

    public SectionEntity(T t) {
        this.t = t;
    }
}
