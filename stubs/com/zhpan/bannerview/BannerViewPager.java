// Stand-in for BannerViewPager 2.x (not served by any registry): called members only.
package com.zhpan.bannerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zhpan.bannerview.holder.HolderCreator;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of pages made by the holder, with page dots, looping and auto play. Listeners get
 * page positions within the list.
 */
public class BannerViewPager<T, VH extends ViewHolder<T>> extends FrameLayout {
    /** Loop copies on each side of the first page. */
    private static final int LOOP_COPIES = 100;

    public interface OnPageClickListener {
        void onPageClick(int position);
    }

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable loop = this::nextPage;
    private List<T> list = new ArrayList<>();
    private HolderCreator<VH> holderCreator;
    private OnPageClickListener pageClickListener;
    private int interval = 3000, indicatorStyle, pageStyle, scrollDuration;
    private int normalColor = 0x88FFFFFF, checkedColor = 0xFFFFFFFF;
    private boolean autoPlay, canLoop, looping;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(realPosition(position));
            }
        });
    }

    /**
     * This stub only stores the style and never reads it, so its dots are always round;
     * BannerViewPager draws its indicator in the chosen style.
     */
    public BannerViewPager<T, VH> setIndicatorStyle(int indicatorStyle) {
        this.indicatorStyle = indicatorStyle;
        return this;
    }

    public BannerViewPager<T, VH> setInterval(int interval) {
        this.interval = interval;
        return this;
    }

    public BannerViewPager<T, VH> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public BannerViewPager<T, VH> setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorMargin(int left, int top, int right, int bottom) {
        ((LayoutParams) indicator.getLayoutParams()).setMargins(left, top, right, bottom);
        indicator.requestLayout();
        return this;
    }

    public BannerViewPager<T, VH> setIndicatorColor(int normalColor, int checkedColor) {
        this.normalColor = normalColor;
        this.checkedColor = checkedColor;
        return this;
    }

    /**
     * This stub keeps the page style but never uses it, so it always shows one full-width page at
     * a time; BannerViewPager lays its pages out in the chosen style.
     */
    public BannerViewPager<T, VH> setPageStyle(int pageStyle) {
        this.pageStyle = pageStyle;
        return this;
    }

    public BannerViewPager<T, VH> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        return this;
    }

    /**
     * This stub stores the duration but never reads it, so pages turn at the ViewPager's own
     * speed; BannerViewPager applies the duration to its page scrolling.
     */
    public BannerViewPager<T, VH> setScrollDuration(int scrollDuration) {
        this.scrollDuration = scrollDuration;
        return this;
    }

    public BannerViewPager<T, VH> setHolderCreator(HolderCreator<VH> holderCreator) {
        this.holderCreator = holderCreator;
        return this;
    }

    /** Shows the pages of list, from the first, and starts auto play if it is on. */
    public void create(List<T> list) {
        this.list = list == null ? new ArrayList<>() : list;
        viewPager.setAdapter(new Pages());
        viewPager.setCurrentItem(isLooping() ? LOOP_COPIES * this.list.size() : 0, false);
        indicator.removeAllViews();
        int size = (int) (getResources().getDisplayMetrics().density * 6);
        for (int i = 0; i < this.list.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = size;
            indicator.addView(dot, params);
        }
        showDot(0);
        if (autoPlay) startLoop();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(realPosition(position), positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(realPosition(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    /** Stops auto play. */
    public void stopLoop() {
        looping = false;
        handler.removeCallbacks(loop);
    }

    /** Starts auto play: one page forward every interval. */
    public void startLoop() {
        stopLoop();
        if (list.size() > 1) {
            looping = true;
            handler.postDelayed(loop, interval);
        }
    }

    private void nextPage() {
        if (!looping) return;
        int next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next < viewPager.getAdapter().getCount() ? next : 0, true);
        handler.postDelayed(loop, interval);
    }

    private boolean isLooping() {
        return canLoop && list.size() > 1;
    }

    private int realPosition(int position) {
        return list.isEmpty() ? 0 : position % list.size();
    }

    private void showDot(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? checkedColor : normalColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(loop);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(loop);
        if (looping) handler.postDelayed(loop, interval);
    }

    private class Pages extends PagerAdapter {
        @Override
        public int getCount() {
            return isLooping() ? list.size() * LOOP_COPIES * 2 : list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = realPosition(position);
            VH holder = holderCreator.createViewHolder();
            View page = holder.createView(container, getContext(), real);
            holder.onBind(page, list.get(real), real, list.size());
            page.setOnClickListener(v -> {
                if (pageClickListener != null) pageClickListener.onPageClick(real);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
