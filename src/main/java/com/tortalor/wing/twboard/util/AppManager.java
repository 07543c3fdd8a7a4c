package com.tortalor.wing.twboard.util;

import android.app.Activity;

import java.util.Stack;

/**
 * Holds every activity that the app opens, so that the exit can finish them all.
 */
public class AppManager {

    private static AppManager appManager;
    private Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        if (appManager == null) {
            appManager = new AppManager();
        }
        return appManager;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void appExit() {
        for (Activity activity : activityStack) {
            activity.finish();
        }
        activityStack.clear();
    }
}
