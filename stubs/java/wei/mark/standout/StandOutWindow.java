// Stand-in for StandOut (wei.mark.standout.StandOutWindow), under the obfuscated member names the plug-in uses:
// a Service that shows its floating windows (b_2) through the WindowManager, and hands the data that
// another component sends with sendData to the window's a(id, requestCode, data, fromCls, fromId).
package wei.mark.standout;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.IBinder;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.b.b_2;

public abstract class StandOutWindow extends Service {

    public static class StandOutLayoutParams extends WindowManager.LayoutParams {

        public StandOutLayoutParams(int id, int w, int h, int xpos, int ypos) {
            super(w, h, TYPE_APPLICATION_OVERLAY, FLAG_NOT_TOUCH_MODAL | FLAG_WATCH_OUTSIDE_TOUCH, PixelFormat.TRANSLUCENT);
            gravity = Gravity.TOP | Gravity.LEFT;
            x = xpos;
            y = ypos;
        }
    }

    private static final String ACTION_SEND_DATA = "wei.mark.standout.SEND_DATA";

    /** Sends data to window toId of the service toCls, which receives it in a(id, requestCode, data, fromCls, fromId). */
    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
                .putExtra("requestCode", requestCode).putExtra("data", data).putExtra("fromCls", fromCls)
                .putExtra("fromId", fromId));
    }

    private final SparseArray<b_2> windows = new SparseArray<b_2>();
    private final SparseBooleanArray shown = new SparseBooleanArray();

    /** createAndAttachView: puts the window's views into its frame */
    public abstract void a(int id, FrameLayout frame);

    /** getParams */
    public abstract StandOutLayoutParams a(int id, b_2 window);

    /** getFlags */
    public int a(int id) {
        return 0;
    }

    /** onReceiveData: data that another component sent to window id */
    public void a(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    /** onFocusChange */
    public boolean a(int id, b_2 window, boolean focused) {
        return false;
    }

    /** Called when window id has been shown. */
    public void b(int id, b_2 window) {
    }

    /** getWindow: the window with this id, or null */
    public final b_2 B(int id) {
        return windows.get(id);
    }

    /** Whether window id of this service class is shown. */
    public final boolean b(int id, Class<? extends StandOutWindow> cls) {
        return cls.isInstance(this) && shown.get(id);
    }

    /** show */
    public final b_2 u(int id) {
        b_2 window = windows.get(id);
        if (window == null) {
            window = new b_2(this, id);
            windows.put(id, window);
        }
        if (!shown.get(id)) {
            windowManager().addView(window, window.getLayoutParams());
            shown.put(id, true);
            b(id, window);
        }
        return window;
    }

    /** hide */
    public final void v(int id) {
        if (shown.get(id)) {
            windowManager().removeView(windows.get(id));
            shown.put(id, false);
        }
    }

    public final void updateViewLayout(int id, StandOutLayoutParams params) {
        b_2 window = windows.get(id);
        window.setLayoutParams(params);
        if (shown.get(id)) {
            windowManager().updateViewLayout(window, params);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_SEND_DATA.equals(intent.getAction())) {
            a(intent.getIntExtra("id", 0), intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
                    (Class<? extends StandOutWindow>) intent.getSerializableExtra("fromCls"), intent.getIntExtra("fromId", 0));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        for (int i = 0; i < windows.size(); i++) {
            v(windows.keyAt(i));
        }
        super.onDestroy();
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }
}
