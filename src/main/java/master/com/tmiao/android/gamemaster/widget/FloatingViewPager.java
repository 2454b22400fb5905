/*
 * A ViewPager subclass with the code and XML constructors and no extra behaviour, so layouts can
 * name it as its own view type.
 */
package master.com.tmiao.android.gamemaster.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 悬浮窗中的分页控件，每页为一个插件
 */
public class FloatingViewPager extends ViewPager {

    public FloatingViewPager(Context context) {
        super(context);
    }

    public FloatingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
