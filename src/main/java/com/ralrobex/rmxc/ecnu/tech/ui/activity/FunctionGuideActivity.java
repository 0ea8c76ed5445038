/*
 * Shows a swipeable guide with one image page per image id from GuideUtils, a row of dots marking
 * the current page, and a start button on the last page. onCreate marks the app as launched before
 * building the views. The pager adapter hands out prebuilt ImageViews. The page listener moves the
 * orange dot and, on the final page, swaps the dot row for the start button. The start button
 * opens ChooseColumnActivity when SplashActivity.splashShown is set and MainActivity otherwise,
 * then finishes.
 */
package com.ralrobex.rmxc.ecnu.tech.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.propaganda.ui.activity.MainActivity;
import com.ralrobex.rmxc.ecnu.propaganda.utils.GuideUtils;
import com.ralrobex.rmxc.ecnu.tech.base.BaseActivity;
import com.ralrobex.rmxc.ecnu.tech.manager.LoginManager;

import java.util.ArrayList;
import java.util.List;

import app.media.util.ClickUtils;

public class FunctionGuideActivity extends BaseActivity {

  @BindView(R.id.in_viewpager)
  ViewPager viewPager;
  @BindView(R.id.iv_bg)
  ImageView ivBg;
  @BindView(R.id.ll_dot_group)
  LinearLayout dotGroup;
  @BindView(R.id.iv_start)
  ImageView start;
  /**
   * Background ids from GuideUtils, indexed the same way as the image ids. It needs at least as
   * many entries as there are images, and entry 0 also becomes ivBg's background.
   */
  private List<Integer> backgroundIds;
  private List<ImageView> imageViews;
  private List<View> dotViews;
  /**
   * Index of the page whose dot is currently orange; it starts at 0 to match createDots making the
   * first dot selected.
   */
  private int currentPosition = 0;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LoginManager.getInstanceFromApp().markAppLaunched();
    setContentView(R.layout.activity_function);
    initViews();
  }

  private void initViews() {
    List<Integer> images = GuideUtils.getImageIds(this);
    backgroundIds = GuideUtils.getBackgroundIds(this);
    ivBg.setBackgroundResource(backgroundIds.get(0));
    imageViews = new ArrayList<>();
    int count = images.size();
    for (int i = 0; i < count; i++) {
      //创建一个ImageView对象
      ImageView imageView = new ImageView(this);
      imageView.setBackgroundResource(backgroundIds.get(i));
      imageView.setImageDrawable(getResources().getDrawable(images.get(i)));
      imageView.setScaleType(ImageView.ScaleType.CENTER);
      //添加图片资源
      imageViews.add(imageView);
    }

    viewPager.setAdapter(new GuidePagerAdapter());
    viewPager.setOnPageChangeListener(new GuidePageChangeListener());
    ClickUtils.setThrottledClickListener(start, 800L, imageView -> {
        if (SplashActivity.splashShown) {
        openActivity(ChooseColumnActivity.class);
      } else {
        openActivity(MainActivity.class);
      }
      finish();
      return null;
    });

   // Creates one dot per page in dotGroup, with the first already orange; the returned list is
   // indexed by page position.
   dotViews = createDots(dotGroup, getDotDrawable(this, R.drawable.dot_guide_gray),
            getDotDrawable(this, R.drawable.dot_guide_orange),imageViews.size());

  }


  class GuidePagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
      return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
      // Identity comparison works because instantiateItem returns the page view itself as the key.
      return arg0 == arg1;
    }

    /**
     * 布局到Container
     *
     * @param container container
     * @param position  position
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // The same ImageView instances are added and removed as pages come and go, so no page is
      // rebuilt.
      container.addView(imageViews.get(position));
      return imageViews.get(position);
    }

    /**
     * 从Container中移除布局
     *
     * @param container container
     * @param position  position
     * @param object    object
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(imageViews.get(position));
    }
  }

  class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      //滑动监听事件
    }

    @Override
    public void onPageSelected(int position) {
      //改变选定状态的点
      dotViews.get(position).setBackground(getDotDrawable(FunctionGuideActivity.this,R.drawable.dot_guide_orange));
      // Switching from page 0 to page 2 turns dot 2 orange, turns dot 0 gray and sets
      // currentPosition to 2.
      dotViews.get(currentPosition).setBackground(getDotDrawable(FunctionGuideActivity.this,R.drawable.dot_guide_gray));
      currentPosition = position;

      // With four images, page 3 hides the dots and shows the start button; any earlier page does
      // the reverse.
      if(position == imageViews.size() - 1){
        dotGroup.setVisibility(View.INVISIBLE);
        start.setVisibility(View.VISIBLE);

      }else{
        dotGroup.setVisibility(View.VISIBLE);
        start.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * 根据资源id获取Drawable
   *
   * @return a drawable
   */
  public Drawable getDotDrawable(Context context,int res) {

    return context.getResources().getDrawable(res);
  }

  public int addDotView(LinearLayout linearLayout, Drawable backgount) {

    View dotView = new View(this);

    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
      // These fixed values replace the MATCH_PARENT and WRAP_CONTENT given above, making each dot
      // 20 by 20 pixels with a 10-pixel gap on each side.
      layoutParams.width = 20;
      layoutParams.height = 20;
      layoutParams.setMargins(10, 0, 10, 0);

    dotView.setLayoutParams(layoutParams);
    dotView.setBackground(backgount);
    // The generated id lets createDots find the dot again with findViewById, which works because
    // dotGroup is part of the activity's content view.
    dotView.setId(View.generateViewId());

    linearLayout.addView(dotView);

    return dotView.getId();
  }

  public List<View> createDots(LinearLayout parent,
                                       Drawable backgount,Drawable selectDrawable, int count) {

    List<View> result = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      if(i==0){
      int id = addDotView(parent, selectDrawable);
        result.add(findViewById(id));
      }else {
        int id = addDotView(parent, backgount);
        result.add(findViewById(id));
      }
    }
    return result;
  }

}
