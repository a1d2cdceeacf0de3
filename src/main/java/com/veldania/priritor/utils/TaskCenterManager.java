package com.veldania.priritor.utils;

import com.google.gson.Gson;
import com.veldania.priritor.circle.model.TaskCenterInfo;

/** Keeps the task-centre guide that a sign-in hands on, in the app's settings. */
public final class TaskCenterManager {

    static final String KEY_GUIDE_INFO = "task_center_guide_info";

    private TaskCenterManager() {
    }

    public static void saveGuideInfo(TaskCenterInfo info) {
        // Stored as JSON under KEY_GUIDE_INFO, replacing any guide saved before.
        OrderCacheUtils.putString(KEY_GUIDE_INFO, new Gson().toJson(info));
    }

}
