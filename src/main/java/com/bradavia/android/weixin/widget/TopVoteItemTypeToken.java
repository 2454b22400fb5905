/*
 * A Gson TypeToken subclass that captures TopVoteItemRespEntity as its type; the constructor also
 * stores the given container view.
 */
package com.bradavia.android.weixin.widget;

import com.bradavia.android.weixin.entity.resp.TopVoteItemRespEntity;
import com.google.gson.reflect.TypeToken;

class TopVoteItemTypeToken extends TypeToken<TopVoteItemRespEntity> {
  
  TopVoteItemTypeToken(VoteContainerView container){
      super();
      this.container=container;
  }
  
  private VoteContainerView container=null;
}
