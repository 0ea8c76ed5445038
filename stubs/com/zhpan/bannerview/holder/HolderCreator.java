// Stand-in for BannerViewPager 2.x (not served by any registry): called members only.
package com.zhpan.bannerview.holder;

/** Gives the holder that makes the banner's pages. */
public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
