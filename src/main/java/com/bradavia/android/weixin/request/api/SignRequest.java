/*
 * Builds the check-in call under qt code 1215 for one task, identified by taskId and sent under
 * the key "taskid".
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 签到
 */
public class SignRequest extends BaseQTRequest {

    /**
     * Sent as decimal text and not validated.
     */
    private int taskId;

    public SignRequest(int taskId) {
        this.taskId = taskId;
    }

    @Override
    public int getRequestQT() {
        return 1215;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("taskid", String.valueOf(taskId));
        return params;
    }
}
