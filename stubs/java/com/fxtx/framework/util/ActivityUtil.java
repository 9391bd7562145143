// Stand-in for the maker's framework (com.fxtx.framework): list of open FxActivity screens, finished by class.
package com.fxtx.framework.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityUtil {
    private static final ActivityUtil instance = new ActivityUtil();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityUtil getInstance() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity(Class<?> cls) {
        for (Activity a : new ArrayList<>(activities))
            if (a.getClass() == cls)
                a.finish();
    }
}
