/*
 * Draws a timeline beside RecyclerView items: getItemOffsets reserves 200 px on the left and 50 px
 * above each item, and onDraw paints dashed vertical segments, a circle and a time into that
 * space. operateData flattens the grouped NewsFlash into one list, stamping each entry with its
 * group's day, and onDraw looks up each time by adapter position in that flat list, so the flat
 * list has to line up with the adapter's items.
 */
package com.ralrobex.rmxc.ecnu.tech.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.rmxc.ecnu.R;
import com.ralrobex.rmxc.ecnu.tech.bean.NewsFlash;

import java.util.ArrayList;
import java.util.List;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /*传过来的数据*/
    //原始的entity,也就一个list
    private NewsFlash newsFlash;
    //真正实体数据的List
    private List<NewsFlash.ListEntity> entityList = new ArrayList<>();
    //整理后的数据
    private List<NewsFlash.ListEntity.NewsflashListEntity> lastDataList = new ArrayList<>();

    private Paint mPaint, mPaint1, mPaint2, mPaint4;
    private int itemView_leftinterval;
    private int itemView_topinterval;
    private int circle_radius;
    private Bitmap mIcon;

    public void setTimeText(NewsFlash newsFlash) {
        operateData(newsFlash);
    }

    /**
     * Flattens the initial data before the paints are set up, so the list is filled before the
     * first onDraw; the dashes of mPaint4 alternate 5 px drawn and 5 px blank.
     */
    public DividerItemDecoration(Context context, NewsFlash newsFlash) {
        operateData(newsFlash);
        //画笔在初始化时设置颜色,只需要设置一次
        mPaint = new Paint();
        mPaint.setColor(0xFFFF0000);
        mPaint1 = new Paint();//画普通的圆圈和时间
        mPaint1.setColor(Color.BLACK);
        mPaint1.setTextSize(30f);
        mPaint2 = new Paint();//画第一个item的圆圈、时间和"最新"
        mPaint2.setColor(context.getResources().getColor(R.color.colorPrimary));
        mPaint2.setTextSize(30f);
        mPaint4 = new Paint(Paint.ANTI_ALIAS_FLAG);//画竖线
        mPaint4.setColor(context.getResources().getColor(R.color.colorDivider_1));
        mPaint4.setStrokeWidth(1f);
        mPaint4.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        //cell上一个点的距离
        itemView_leftinterval = 200;
        itemView_topinterval = 50;
        //圆圈半径
        circle_radius = 10;
    }

    /**
     * getItemOffsets 表示给item 四周添加间隔 类似padding
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // These offsets create the space onDraw paints into; changing itemView_leftinterval or
        // itemView_topinterval also shifts the line, circle and text positions computed there.
        super.getItemOffsets(outRect, view, parent, state);
        //为条目四周添加padding
        outRect.set(itemView_leftinterval, itemView_topinterval, 0, 0);
    }

    /*把每组的日期写进它的快讯,再合并成一个List*/
    public void operateData(NewsFlash listItem) {
        // Example: a group dated A with two entries and a group dated B with one give three flat
        // entries, positions 0 and 1 stamped A and position 2 stamped B. Entries are appended to
        // lastDataList on each call.
        entityList = listItem.getList();
        for (int i = 0; i < entityList.size(); i++) {
            String time = entityList.get(i).getDayTime();
            for (int j = 0; j < entityList.get(i).getNewsflashList().size(); j++) {
                entityList.get(i).getNewsflashList().get(j).setNewsDayTime(time);
            }
            lastDataList.addAll(entityList.get(i).getNewsflashList());
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        Log.i("有多少个孩子", "" + childCount);
        //为每个孩子画出时间轴的虚线、圆圈和时间
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            //计算线
            float centerX = child.getLeft() - itemView_leftinterval / 3;
            float centerY = child.getTop() - itemView_topinterval + itemView_topinterval;
            float upLine_up_x = centerX;
            // The upper segment spans from 40 px above the item (after the +10 in drawLine) to 10
            // px above it, ending at the circle's edge; the lower segment then runs from 10 px
            // below the top to the item's bottom.
            float upLine_up_y = child.getTop() - itemView_topinterval;
            float upLine_bottom_x = centerX;
            float upLine_bottom_y = centerY - circle_radius;
            if (i != 0) {//第一个孩子的上面不画线
                //改用软件层绘制,要不然这个虚线的Path效果不生效 Path effect isn't supported when hardware acceleration is turned on
                parent.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                c.drawLine(upLine_up_x, upLine_up_y + 10, upLine_bottom_x, upLine_bottom_y, mPaint4);
            }
            float bottomLine_up_x = centerX;
            float bottomLine_up_y = centerY + circle_radius;
            float bottomLine_bottom_x = centerX;
            float bottomLine_bottom_y = child.getBottom();
            c.drawLine(bottomLine_up_x, bottomLine_up_y, bottomLine_bottom_x, bottomLine_bottom_y, mPaint4);
            //画时间文字/**********************************/
            //获取孩子位置
            int index = parent.getChildAdapterPosition(child);
            // 200 * 5 / 6 gives 166, so the time starts 166 px left of the item, with its baseline
            // at the upper segment's lower end, 10 px above the item top.
            float Text_x = child.getLeft() - itemView_leftinterval * 5 / 6;
            float Text_y = upLine_bottom_y;
            String text = lastDataList.get(index).getNewsTime();
            //画圆圈/**********************************/
            if (index == 0) {
                c.drawCircle(centerX, centerY, circle_radius, mPaint2);
            } else {
                c.drawCircle(centerX, centerY, circle_radius, mPaint1);//小点点
            }
            //第一个item额外画出"最新"
            if (index != 0) {
                c.drawText(text, Text_x, Text_y, mPaint1);
            } else {
                c.drawText(text, Text_x, Text_y, mPaint2);
                // The label sits 5 px right of and 50 px below the first item's time.
                c.drawText("最新", 5 + Text_x, 50 + Text_y, mPaint2);
            }
        }
    }

}
