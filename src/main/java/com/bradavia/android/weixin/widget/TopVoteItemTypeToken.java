package com.bradavia.android.weixin.widget;

import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.google.gson.reflect.TypeToken;

/**
 * The subclass carries TopVoteItemRespEntity as the Gson target type; container is only stored.
 */
class TopVoteItemTypeToken extends TypeToken<TopVoteItemRespEntity> {
  
  TopVoteItemTypeToken(VoteContainerView paramVoteContainerView){
      super();
      container=paramVoteContainerView;
  }
  
  private VoteContainerView container=null;
}
