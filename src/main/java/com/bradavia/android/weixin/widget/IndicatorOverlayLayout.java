/*
 * A relative layout whose background dims the whole screen except for a rounded hole over a chosen
 * indicator view. It reports a click when a press both starts and ends near that view. The hole is
 * cut from the indicator's size and window position at the moment setIndicatorView runs, so a view
 * not yet laid out gives an empty or misplaced hole.
 */
package com.bradavia.android.weixin.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 指示器视图
 *
 */
public class IndicatorOverlayLayout extends RelativeLayout {

	private View indicatorView;
	/**
	 * True while a down landed in the indicator's hit area; cleared on up or cancel.
	 */
	private boolean pressed=false;
	
	private OnClickListener clickHandler=null;
	
	public IndicatorOverlayLayout(Context context) {
		this(context, null);
	}

	public IndicatorOverlayLayout(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}
	
	public IndicatorOverlayLayout(Context context, AttributeSet attrs,int defStyleAttr) {
		super(context, attrs,defStyleAttr);
		setWillNotDraw(false);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no indicator set, touches go straight to the superclass.
		if(indicatorView!=null){
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed=isInIndicator((int)event.getX(),(int)event.getY());
				break;
			// Cancel is handled like up, so a cancel that ends inside the area also fires the
			// click handler.
			case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	if(pressed && isInIndicator((int)event.getX(),(int)event.getY())){
            		if(clickHandler!=null){
            			clickHandler.onClick(this);
            		}
            	}
            	pressed=false;
            	break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * The hit area is the indicator's box grown by one width and one height on each side, e.g.
	 * window x 100 and width 40 accept x 60 to 180.
	 */
	private boolean isInIndicator(int x, int y) {
		int[] location = new int[2];
		indicatorView.getLocationInWindow(location);
		int width = indicatorView.getWidth();
		int height = indicatorView.getHeight();
		return (x >= location[0] - width && x <= location[0] + width * 2 
			 && y >= location[1] - height && y <= location[1] + height * 2);
	}
	
	@SuppressWarnings("deprecation")
	private Drawable getIndicatorDrawable(){
		// The bitmap covers the full display in pixels; ARGB_4444 uses two bytes per pixel.
		Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics().widthPixels,getResources().getDisplayMetrics().heightPixels, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        // Fills the whole bitmap with translucent black before the hole is cut.
        canvas.drawColor(Color.parseColor("#cc000000"));
        
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // DST_OUT erases the existing pixels wherever this paint draws, leaving a transparent
        // hole.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        
        int[] location = new int[2];
        indicatorView.getLocationInWindow(location);
        
        int width = indicatorView.getWidth();
        int height = indicatorView.getHeight();
        
        RectF rect=new RectF();
        rect.left=location[0];
        // The hole spans the full width but only the middle three fifths of the height; e.g.
        // height 50 gives top+10 to top+40 with corner radius 16.
        rect.top=location[1]+height/5;
        rect.right=width+location[0];
        rect.bottom=location[1]+height*4/5;
        canvas.drawRoundRect(rect,height/3,height/3,paint);
        
        return new BitmapDrawable(getContext().getResources(), bitmap);
	}
	
	public void setIndicatorView(View indicatorView) {
		if(indicatorView!=null){
			this.indicatorView = indicatorView;
			// The bitmap uses window coordinates and is stretched to this layout's bounds, so the
			// hole lines up only when the layout fills the window from its origin.
			setBackgroundDrawable(this.getIndicatorDrawable());

			this.invalidate();
		}
	}
	
	public void setClickHandle(OnClickListener clickHandler){
		this.clickHandler=clickHandler;
	}
}
