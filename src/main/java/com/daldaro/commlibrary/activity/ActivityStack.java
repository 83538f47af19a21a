/*
 * Keeps a process-wide list of open activities in the order added, the last being the current one,
 * and finishes them singly, by class or all at once. All access goes through one lock on the
 * single instance: the synchronized methods and the static getActivity both take it. Removing an
 * activity from the list does not finish it; finishing does both.
 */
package com.daldaro.commlibrary.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：已打开界面的栈，最后加入的为当前界面
 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicates are ignored, so an activity is listed once however often it is
        // added.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 移出栈，不结束界面
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * @return 最后加入的界面，栈为空时为 null
     */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * @return 栈中最后加入的 cls 界面，没有时为 null
     */
    public static Activity getActivity(Class<?> cls) {
        synchronized (INSTANCE) {
            // Searched from the end so the most recently added match wins; the class must equal
            // cls exactly, so subclasses do not match.
            for (int i = INSTANCE.activities.size() - 1; i >= 0; i--) {
                Activity activity = INSTANCE.activities.get(i);
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
            return null;
        }
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // finish is skipped for an activity already finishing, but it is still removed from
            // the list.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束栈中所有 cls 界面
     */
    public synchronized void finishActivity(Class<?> cls) {
        // Iterates a copy because finishActivity removes from the list being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束栈中所有界面
     */
    public synchronized void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            finishActivity(activity);
        }
        activities.clear();
    }

    /**
     * 退出应用：结束所有界面，killProcess 为 true 时同时结束进程
     */
    public void exitApp(boolean killProcess) {
        // exitApp itself takes no lock; finishAll takes it while the activities are finished.
        finishAll();
        if (killProcess) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }
}
