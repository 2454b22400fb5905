/*
 * Casts a vote under qt code 1051 for one voteId with the chosen options.
 */
package com.bradavia.android.weixin.request.api;

import java.util.HashMap;
import java.util.Map;

/**
 * 投票（optionIds 以逗号分隔）
 */
public class VoteRequest extends BaseQTRequest {

    private int voteId;
    private String optionIds;

    public VoteRequest(int voteId, String optionIds) {
        this.voteId = voteId;
        this.optionIds = optionIds;
    }

    @Override
    public int getRequestQT() {
        return 1051;
    }

    @Override
    public Map<String, String> getRequestParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("qt", String.valueOf(getRequestQT()));
        params.put("id", String.valueOf(voteId));
        // optionIds is one comma-separated string such as "3,7", sent under "options", while
        // voteId goes under "id".
        params.put("options", optionIds);
        return params;
    }
}
