/*
 * Keeps its own stack of open Activity objects so screens can be finished by instance, by class,
 * or all but one. Each screen registers itself with pushOneActivity. The pop methods both remove
 * the Activity from the stack and call finish on it. The bulk methods loop over a copy of the
 * stack, because popOneActivity removes entries while they iterate.
 */
package ab.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 自己管理的Activity栈（单例），与 android.app.ActivityManager 无关
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    // 入栈，已在栈中的不重复加入
    public void pushOneActivity(Activity activity) {
        if (!activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    // 结束并移除一个Activity
    public void popOneActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    // 结束并移除某个类的所有Activity
    public void popActivityByClass(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            // The class must match exactly, so subclasses of cls are left open.
            if (activity.getClass().equals(cls)) {
                popOneActivity(activity);
            }
        }
    }

    // 结束除 keep 以外的所有Activity，keep 留在栈中
    public void finishThisAllActivity(Activity keep) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity != keep) {
                popOneActivity(activity);
            }
        }
        // Puts keep back in case it had never been pushed.
        pushOneActivity(keep);
    }
}
