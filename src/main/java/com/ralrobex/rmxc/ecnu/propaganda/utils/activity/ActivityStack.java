/*
 * Keeps one process-wide stack of live Activities so that code anywhere can finish the top one,
 * every instance of one class, or all of them, and can also restart the app. The stack is a static
 * field that is only created on the first push. Until then, peek, finishTop, finishActivity,
 * removeActivity, finishActivitiesOf and finishAll all throw a NullPointerException. The single
 * instance is reached through getInstance.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.ralrobex.rmxc.ecnu.propaganda.utils.m.Logger;

import java.util.Iterator;
import java.util.Stack;

/**
 * 实现应用程序Activity堆栈管理类
 */
public class ActivityStack {
    /**
     * Activity栈
     */
    private static Stack<Activity> activityStack;


    /**
     * 单例对象构建
     */
    private static class SingletonHolder {
        /**
         * The holder class is loaded only when getInstance first runs, so class initialization
         * creates the instance lazily and only once.
         */
        private static ActivityStack INSTANCE = new ActivityStack();
    }


    /**
     * 单一实例
     */
    public static ActivityStack getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 添加Activity到堆栈
     */
    public void push(Activity activity) {
        // The stack is static, so creating it here makes it shared by every caller, not just by
        // this instance.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
        Logger.wtf("Activity_APP", "Activity入栈" + activity.getPackageName() + "Activity栈长度" + activityStack.size());
    }

    /**
     * 获取栈顶Activity（堆栈中最后一个压入的）
     */
    public Activity peek() {
        // lastElement throws NoSuchElementException when the stack is empty, and this method does
        // not check for that.
        Activity activity = activityStack.lastElement();
        return activity;
    }


    /**
     * 结束栈顶Activity（堆栈中最后一个压入的）
     */
    public void finishTop() {
        Activity activity = activityStack.lastElement();
        finishActivity(activity);
    }


    /**
     * 结束指定的Activity
     */
    public void finishActivity(Activity activity) {
        // A null argument changes nothing and only logs the current size.
        if (activity != null) {
            //在从自定义集合中取出当前Activity时，也进行了Activity的销毁操作
            activityStack.remove(activity);
            activity.finish();
        }
        Logger.wtf("Activity_APP", "Activity栈长度" + activityStack.size());
    }

    /**
     * 将指定Activity从Activity栈remove
     */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
        Logger.wtf("Activity_APP", "Activity栈长度" + activityStack.size());
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivitiesOf(Class<?> className) {
        Logger.wtf("APP", "开始退栈");
        // Removing through the iterator keeps the loop from throwing
        // ConcurrentModificationException. equals matches the exact class only, so subclasses of
        // className stay on the stack.
        for (Iterator<Activity> iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();

            if (activity.getClass().equals(className)) {
                Logger.wtf("Activity_APP", "Activity退栈" + activity.getPackageName());
                if (activity != null) {
                    activity.finish();
                }
                iterator.remove();
                Logger.wtf("Activity_APP", "Activity栈长度" + activityStack.size());
            }
        }
    }


    /**
     * 结束所有Activity
     */
    public void finishAll() {
        // Nothing is removed inside the loop, so the size taken once at the start stays a valid
        // bound. The whole stack is emptied in one step afterwards.
        for (int i = 0, size = activityStack.size(); i < size; i++) {
            if (null != activityStack.get(i)) {
                activityStack.get(i).finish();
            }
        }
        activityStack.clear();
    }


    /**
     * 先将所有Activity退栈，再重启应用
     */
    public void restartApp(Context context) {
        try {
            // The order matters: every Activity is finished first, then the package restart is
            // requested, and finally System.exit(0) ends the process. Any exception is only
            // printed, and the app keeps running.
            finishAll();

            ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityMgr.restartPackage(context.getPackageName());

            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
