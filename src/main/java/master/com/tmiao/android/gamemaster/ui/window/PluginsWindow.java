/*
 * Runs a floating window (id 1001) whose content is a horizontal pager of pages, where page 0 is
 * always the notice view built in createAndAttachView. Plugin pages are appended through addPage,
 * and the pager jumps to each new one. The window's size and position come from
 * computeWindowBounds, which depends on orientation, the current page and the notice list's
 * measured height, so that is recomputed on configuration changes and on request. Other components
 * show or hide the window with request codes 8001 and 8002. Losing focus hides it, and a change to
 * a different, non-ignored foreground package trims the pager back to page 0.
 */
package master.com.tmiao.android.gamemaster.ui.window;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.gamemaster.core.plugin.res.R;
import com.tandy.android.fw2.utils.CheckUtils;
import com.tandy.android.fw2.utils.PreferenceUtils;

import java.util.ArrayList;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import master.com.tmiao.android.gamemaster.helper.AppStateHelper;
import master.com.tmiao.android.gamemaster.helper.AppUtils;
import master.com.tmiao.android.gamemaster.helper.PermissionHelper;
import master.com.tmiao.android.gamemaster.ui.plugin.view.PluginView;
import master.com.tmiao.android.gamemaster.widget.FloatingViewPager;
import master.com.tmiao.android.gamemaster.widget.VerticalViewPager;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.Window;

public class PluginsWindow extends BaseStandOutWindow {
    /**
     * Seeded with the first package reported to onActivityChanged, so that first call never
     * triggers a reset.
     */
    private String lastPackageName; // 记录上一次的包名
    private VerticalViewPager noticePager;
    private FloatingViewPager floatingPager;
    private View noticeView;
    /**
     * Shared by every page operation; its list always starts with the notice view as page 0 when
     * built by createAndAttachView.
     */
    PluginPagerAdapter pagerAdapter;

    @Override
    public void onCreate() {
        super.onCreate();

        // 窗口已存在时，恢复分页控件和适配器
        Window window = getWindow(1001);
        // Restoring only when the window already exists and the pager field is empty; the cast
        // assumes the pager's adapter is a PluginPagerAdapter.
        if (CheckUtils.isNull(floatingPager) && CheckUtils.isNotNull(window)) {
            floatingPager = (FloatingViewPager) window
                    .findViewById(R.id.vip_window_floating_container);
            if (CheckUtils.isNotNull(floatingPager)) {
                pagerAdapter = (PluginPagerAdapter) floatingPager.getAdapter();
            }
        }
    }

    @Override
    public void createAndAttachView(int id, FrameLayout frame) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns the frame itself, so the lookup below searches
        // the whole frame.
        View floatingView = inflater.inflate(R.layout.master_window_plugins, frame, true);
        // Not attached here because the adapter attaches it to the pager as page 0.
        noticeView = inflater.inflate(R.layout.master_view_plugins_web, frame, false);

        noticePager = (VerticalViewPager) noticeView
                .findViewById(R.id.vvp_card_plugin_list_notice);
        pagerAdapter = new PluginPagerAdapter(noticeView);

        floatingPager = (FloatingViewPager) floatingView
                .findViewById(R.id.vip_window_floating_container);
        floatingPager.setAdapter(pagerAdapter);
        floatingPager.setOnPageChangeListener(pageListener);
    }

    @Override
    public void b(int id, Window window) {
        super.b(id, window);
        // 检测是否已授权，未授权则请求授权
        if (!PermissionHelper.isPermissionGranted()) {
            PermissionHelper.requestPermission(this,
                    new SuccessCallback(this),
                    new ErrorCallback(this),
                    new CancelCallback(this));
        }
    }

    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        // Order is {width, height, x, y}.
        int[] bounds = computeWindowBounds();
        StandOutLayoutParams params = new StandOutLayoutParams(id,
                bounds[0], bounds[1], bounds[2], bounds[3]);
        // Keyboard appearance pans the window content instead of resizing it.
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        return params;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes alter the height rule, so bounds are recomputed and applied to the
        // live window.
        int[] bounds = computeWindowBounds();
        Window window = getWindow(1001);
        if (!CheckUtils.isNull(window)) {
            // 更新窗口位置和大小
            window.edit().setSize(bounds[0], bounds[1])
                    .setPosition(bounds[2], bounds[3]).commit();
        }
    }

    public void updateLayout() {
        int[] bounds = computeWindowBounds();
        Window window = getWindow(1001);
        if (!CheckUtils.isNull(window)) {
            // 更新窗口位置和大小
            window.edit().setSize(bounds[0], bounds[1])
                    .setPosition(bounds[2], bounds[3]).commit();
        }
    }

    /**
     * 更新窗口高度
     *
     * @param height int
     */
    public void updateLayoutHeight(int height) {
        // Position still comes from the computed bounds, so y is centered for the computed height,
        // not for the height passed in.
        int[] bounds = computeWindowBounds();
        Window window = getWindow(1001);
        if (!CheckUtils.isNull(window)) {
            // 更新窗口位置和大小
            window.edit().setSize(bounds[0], height)
                    .setPosition(bounds[2], bounds[3]).commit();
        }
    }

    /**
     * Returns {width, height, x, y}, the order the StandOutLayoutParams constructor in getParams
     * receives. Portrait on 1080x1920: w = 972, x = 540 - 486 = 54; if h reaches 1920 it becomes
     * 1824 and y = 960 - 912 = 48. Landscape on 1920x1080: w = h = 972, x = 474, y = 54. For an
     * orientation that is neither landscape nor portrait, h stays 0.
     */
    private int[] computeWindowBounds() {
        // 方向
        int orientation = getResources().getConfiguration().orientation;
        int[] bounds = new int[4];
        // 计算窗口的尺寸，宽度为屏幕较短边的 90%
        // 计算屏幕尺寸
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // h stays 0 unless one of the orientation branches below sets it.
        int w, h = 0;
        // 窗口宽度
        w = (int) (Math.min(width, height) * 0.90);
        if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // 横屏时窗口高度
            h = (int) (Math.min(width, height) * 0.9);
        }
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // 竖屏窗口高度
            if (CheckUtils.isNull(floatingPager) || floatingPager.getCurrentItem() == 0) {
                // 首页显示为最小高度
                h = getResources().getDimensionPixelSize(R.dimen.master_first_window_height);
                // 当公告列表显示时，加上其高度
                VerticalViewPager pager = null;
                if (CheckUtils.isNotNull(noticeView)) {
                    pager = (VerticalViewPager) noticeView.findViewById(R.id.vvp_card_plugin_list_notice);
                }

                // isShown is false unless the list and all its ancestors are visible and attached;
                // the measured height is from the last layout pass.
                if (CheckUtils.isNotNull(pager) && pager.isShown()) {
                    h = Math.min(h + pager.getMeasuredHeight(), height);
                } else {
                    h = Math.min(h, height);
                }
            } else {
                // 其他页使用窗口高度
                h = Math.min(getResources()
                        .getDimensionPixelSize(R.dimen.master_window_height), height);
            }

            // 如果高度等于屏幕高度时，缩小为 95%
            if (h == height) {
                // Only a height clamped exactly to the screen height is shrunk to 95%.
                h = (int) (h * 0.95);
            }
        }
        int x = width / 2 - w / 2; // 居中
        int y = height / 2 - h / 2; // 居中
        // 窗口尺寸
        bounds[0] = w;
        bounds[1] = h;
        // 窗口位置
        bounds[2] = x;
        bounds[3] = y;
        return bounds;
    }

    @Override
    public int getFlags(int id) {
        return super.getFlags(id) | StandOutFlags.f;
    }

    @Override
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        super.onReceiveData(id, requestCode, data, fromCls, fromId);
        // 处理其他组件发来的事件
        switch (requestCode) {
            // Shows window 1001 only when the check on it returns false.
            case 8001: {
                // 显示插件窗口
                if (!b(1001, PluginsWindow.class)) {
                    show(1001);
                }
            }
            break;
            // Hides window 1001 only when the same check returns true.
            case 8002: {
                // 隐藏插件窗口
                if (b(1001, PluginsWindow.class)) {
                    hide(1001);
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityChanged(String packageName, String activityName) {
        // First call: seeding here makes the equality test below pass and return.
        if (CheckUtils.isEmpty(lastPackageName)) {
            lastPackageName = packageName;
        }
        // 如果不同，则重置到首页
        if (lastPackageName.equals(packageName) || AppUtils.isIgnoredPackage(packageName)) {
            // 相同或被忽略的包名无需处理
            return;
        }
        lastPackageName = packageName;
        if (CheckUtils.isNotNull(floatingPager)) {
            // Removing from the end keeps lower indices valid and stops before page 0; with 4
            // pages it removes 3, 2, then 1.
            for (int i = pagerAdapter.getCount() - 1; i > 0; i--) {
                removePageAt(i);
            }
            floatingPager.setCurrentItem(0); // 返回首页
            // removePageAt already notifies on each removal; this final call also covers selecting
            // page 0.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onFocusChange(int id, Window window, boolean focused) {
        // Focus loss on the plugin window hides it; returning false leaves further focus handling
        // to the base class.
        if (id == 1001 && !focused) {
            if (b(1001, PluginsWindow.class)) {
                hide(1001);
            }
        }
        return false;
    }


    @SuppressLint("HandlerLeak")
    public void loadPlugins(String url) {
        // 在后台线程执行加载
        LoadHandler loadHandler = new LoadHandler(this, Looper.getMainLooper());
        // The handler is bound to the main looper, so messages sent to it are handled on the UI
        // thread while the loader runs on its own thread.
        new Thread(new PluginLoader(this, url, loadHandler)).start();
    }

    public void addPlugin(PluginView pluginView) {
        // PluginView is cast to View, so every PluginView passed in must be a View subclass.
        addPage((View) pluginView);
    }

    /**
     * 显示当前的窗口
     */
    public void showPluginWindow() {
        // An IllegalStateException from show is printed and swallowed, so callers never see it.
        try {
            // 显示窗口
            show(1001);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏当前窗口
     */
    public void hidePluginWindow() {
        try {
            hide(1001);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void addPageFromLayout(int resource) {
        // With a null root, the layout parameters of the layout's root element are not applied.
        View view = LayoutInflater.from(this).inflate(resource, null);
        if (!CheckUtils.isNull(view)) {
            addPage(view);
        }
    }

    /**
     * 添加页面，并且当前页跳转到添加的页面
     *
     * @param view {@link View}
     */
    public void addPage(View view) {
        if (!CheckUtils.isNull(view) && !CheckUtils.isNull(pagerAdapter)) {
            pagerAdapter.addView(view);
            // Jumps to the page just appended, which is now the last index.
            setCurrentPage(pagerAdapter.getCount() - 1);
        }
    }

    /**
     * 移除当前页
     */
    public void removeCurrentPage() {
        if (!CheckUtils.isNull(floatingPager)) {
            int index = floatingPager.getCurrentItem();
            // Selects the previous page before removal; for index 0 the range check in
            // setCurrentPage ignores -1.
            setCurrentPage(index - 1);
            if (CheckUtils.isNotNull(pagerAdapter)) {
                pagerAdapter.removeView(index);
            }
        }
    }

    /**
     * 获取指定位置的页面
     *
     * @return {@link View}
     */
    public View getPage(int index) {
        View view = null;
        if (CheckUtils.isNotNull(pagerAdapter)) {
            // An index outside the list makes ArrayList throw IndexOutOfBoundsException.
            view = pagerAdapter.getView(index);
        }
        return view;
    }

    public void removePageAt(int index) {
        if (CheckUtils.isNotNull(pagerAdapter)) {
            // Bypasses the adapter's range check, so an out-of-range index throws here.
            pagerAdapter.views.remove(index);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public int getPageCount() {
        // Requires pagerAdapter to have been set by createAndAttachView or onCreate.
        return pagerAdapter.getCount();
    }

    /**
     * 设置当前页
     *
     * @param page int 位置
     */
    private void setCurrentPage(int page) {
        // Out-of-range pages and missing pager or adapter are ignored silently.
        if (!CheckUtils.isNull(floatingPager) && !CheckUtils.isNull(pagerAdapter) &&
                page >= 0 && page < pagerAdapter.getCount()) {
            floatingPager.setCurrentItem(page);
        }
    }

    /**
     * 根据布局名称加载视图，名称为空时返回 null
     */
    static View inflateLayoutByName(PluginsWindow window, String layoutName) {
        View view = null;
        if (!CheckUtils.isEmpty(layoutName)) {
            // getIdentifier returns 0 for an unknown name, and inflating id 0 makes Resources
            // throw NotFoundException.
            int identifier = window.getResources().getIdentifier(layoutName, "layout", window.getPackageName());
            view = LayoutInflater.from(window).inflate(identifier, null);
        }
        return view;
    }

    /**
     * Built in a field initializer, so it exists before createAndAttachView registers it.
     */
    ViewPager.OnPageChangeListener pageListener = new PluginPageChangeListener(this);

    final class PluginPagerAdapter extends PagerAdapter {
        private ArrayList<View> views = new ArrayList<View>();

        public PluginPagerAdapter(View defaultView) {
            views.add(defaultView);
        }

        @Override
        public final int getItemPosition(Object o) {
            // Returning the current index lets ViewPager keep and reposition surviving pages;
            // views no longer in the list map to POSITION_NONE and get destroyed.
            int index = views.indexOf(o);
            if (index == -1) {
                index = POSITION_NONE;
            }
            return index;
        }

        // 将页面视图添加到容器中
        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            try {
                // A View can have only one parent, so a page still held by an old container is
                // detached before being added again; otherwise addView throws
                // IllegalStateException.
                if (views.get(position).getParent() == null) {
                    container.addView(views.get(position), 0);
                } else {
                    ((ViewGroup) views.get(position).getParent()).removeView(views.get(position));
                    container.addView(views.get(position), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return views.get(position);
        }

        // 从容器中移除页面视图
        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; the adapter's list keeps it for reuse.
            container.removeView((View) object);
        }

        @Override
        public final int getCount() {
            return views.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object object) {
            // Pages are the View objects themselves, so identity comparison is enough.
            return view == object;
        }

        public final void addView(View view) {
            views.add(view);
            notifyDataSetChanged();
        }

        public final View getView(int index) {
            return views.get(index);
        }

        public final void removeView(int position) {
            // Indices past the end are ignored, but a negative index still throws.
            if (position < views.size()) {
                views.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Created in a field initializer alongside the window instance.
     */
    Handler handler = new MainHandler(this);

    @Override
    public void onDestroy() {
        // Resets the shared app state and stores the preference flag before the base class tears
        // the windows down.
        AppStateHelper.reset();
        PreferenceUtils.getInstance().putBoolean("IS_MAIN_APP", true);
        super.onDestroy();
    }
}
