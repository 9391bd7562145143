// Plain stand-in for Umeng analytics: records the events and error reports in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static final List<String> errors = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        // Recorded in memory, never sent.
        events.add(eventId);
    }

    public static void reportError(Context context, String error) {
        errors.add(error);
    }
}
