/*
 * Steps a line count from startValue to endValue one line at a time, sleeping sleepTime before
 * each step and posting each count to the animation's handler as a code-2 frame. When the frames
 * are done it posts one last message carrying the caller's code and endValue. The sleeps block
 * whatever thread runs it.
 */
package com.bradavia.android.weixin.widget;

import android.os.Message;

class ExpandAnimationRunnable implements Runnable {
 	    private int messageWhat=0;
 	    private int endValue=0;
 	    private int startValue=0;
 	    
 	    /***
 	     * 动画计算线程
 	     */
 	    ExpandAnimationRunnable(TextViewExpandableAnimation animation,int startValue,int endValue,int messageWhat){
		 this.animation=animation;
		 this.startValue=startValue;
		 this.endValue=endValue;
		 this.messageWhat=messageWhat;
	  }

	  @Override
      public void run() {
		   // Example: start 2, end 5 sends 3, 4, 5; start 5, end 2 sends 4, 3, 2; equal values
		   // send no frames, only the final message.
		   if(startValue<endValue){
			   for(int index=startValue;index<endValue;index++){
				   Message message=animation.handler.obtainMessage(2, index+1, 0);
				   try {
					 Thread.sleep(animation.sleepTime);
				   } catch (InterruptedException e) {
					 e.printStackTrace();
				   }
				   animation.handler.sendMessage(message);
			   }
		   }else if(startValue>endValue){
			   for(int index=startValue;index>endValue;index--){
				   Message message=animation.handler.obtainMessage(2, index-1, 0);
				   try {
					 Thread.sleep(animation.sleepTime);
				   } catch (InterruptedException e) {
					 e.printStackTrace();
				   }
				   animation.handler.sendMessage(message);
			  }
		   }
		   // messageWhat picks the handler branch: 3 sets the expand state and 4 re-measures, and
		   // both receive endValue.
		   Message message=animation.handler.obtainMessage(messageWhat, endValue, 0);
		   animation.handler.sendMessage(message);
       }
	  
	  private TextViewExpandableAnimation animation=null;
}
