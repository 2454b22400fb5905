/*
 * Before a draw, if the animation has a measure pending, reads the text view's line count and
 * checks whether it exceeds the collapsed limit. If it does, it marks the text collapsed and
 * animates down to that limit; otherwise it reports that the text cannot expand.
 */
package com.bradavia.android.weixin.widget;

import android.view.ViewTreeObserver;

class ExpandablePreDrawListener implements ViewTreeObserver.OnPreDrawListener{

	ExpandablePreDrawListener(TextViewExpandableAnimation animation){
		this.animation=animation;
    }
	
    @Override
    public boolean onPreDraw() {
    	if (animation.needMeasure){
    		//折叠显示条目
            animation.lineCount = animation.textView.getLineCount();
            animation.expandable = animation.lineCount > animation.collapsedLines;
            //恢复开始状态
            animation.needMeasure=false;

            if(animation.expandable){
               animation.collapsed=true;
               animation.animateLines(animation.lineCount,animation.collapsedLines,3);
            }else{
               animation.collapsed=false;
               animation.onNotExpandable();
            }
    	}
        return true;
    }
    
    private TextViewExpandableAnimation animation=null;

}
