/*
 * Process-wide registry of activities kept in a stack, reached through a lazily created single
 * instance. Callers register and unregister activities themselves; the registry then lists those
 * still alive, finishes the most recently added one, or finishes them all at once.
 */
package com.kd.cloudo.utils;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class ActivityUtils {

    private static ActivityUtils instance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityUtils() {
    }

    public static ActivityUtils getInstance() {
        if (instance == null) {
            instance = new ActivityUtils();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Keeps each activity at most once, so a repeated add leaves no duplicate that a single
        // removeActivity call would miss.
        if (!mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 栈中未关闭的Activity（已finish的会先移出）
     */
    public List<Activity> getAllActivity() {
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            // Finishing entries are pruned from the stack itself, not only left out of the
            // returned list.
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        // Returns a copy, so callers can iterate and finish activities while the stack changes.
        return new ArrayList<>(mActivityStack);
    }

    /**
     * 关闭当前（最后加入的）Activity
     */
    public void finishCurrentActivity() {
        if (!mActivityStack.isEmpty()) {
            // pop removes the entry before finish, so a later removeActivity for the same activity
            // finds nothing.
            mActivityStack.pop().finish();
        }
    }

    /**
     * 关闭所有Activity，退出应用
     */
    public void AppExit(Context context) {
        for (Activity activity : mActivityStack) {
            activity.finish();
        }
        // Clearing after the loop, not removing inside it, avoids a
        // ConcurrentModificationException while iterating.
        mActivityStack.clear();
    }
}
