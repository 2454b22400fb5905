/*
 * Fetches one points task under qt code 1219.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 积分任务详情
 */
public class TaskDetailRequest extends BaseQTRequest {

    private int taskId;

    public TaskDetailRequest(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public int getRequestQT() {
        return 1219;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        // SignRequest sends its taskId as "taskid", but this request sends it under "id".
        params.put("id", String.valueOf(taskId));
        return params;
    }
}
