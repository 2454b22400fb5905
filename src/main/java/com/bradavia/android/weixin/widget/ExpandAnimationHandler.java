/*
 * Applies messages from the animation worker to the owning animation object on this handler's
 * looper, choosing the action by the message's what code.
 */
package com.bradavia.android.weixin.widget;

import android.os.Handler;
import android.os.Message;

//动画处理
class ExpandAnimationHandler extends Handler {
	
	ExpandAnimationHandler(TextViewExpandableAnimation animation){
		 this.animation=animation;
	}
	
	 @Override
     public void handleMessage(Message msg) {
		 // Code 2 carries one animation frame, with arg1 as the number of lines to show.
		 if(2==msg.what){
			 //处理动画效果
			 animation.textView.setMaxLines(msg.arg1);
			 animation.textView.invalidate();
		 }else if(3==msg.what){
			 //处理状态
			 animation.setExpandState(msg.arg1);
		 }else if(4==msg.what){
			 animation.reMeasure(msg.arg1);
		 }
		 super.handleMessage(msg);
	}
	 
	 private TextViewExpandableAnimation animation=null;
}
