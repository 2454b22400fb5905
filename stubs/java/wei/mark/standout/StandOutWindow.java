// Stand-in for StandOut (wei.mark.standout.StandOutWindow): a Service that shows its floating windows
// (Window) through the WindowManager, and hands the data that another component sends with sendData to
// the window's onReceiveData. The two b(...) members keep the obfuscated names the plug-in uses.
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

import wei.mark.standout.ui.Window;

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

    /** Sends data to window toId of the service toCls, which receives it in onReceiveData. */
    public static void sendData(Context context, Class<? extends StandOutWindow> toCls, int toId, int requestCode,
                                Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
        context.startService(new Intent(context, toCls).setAction(ACTION_SEND_DATA).putExtra("id", toId)
                .putExtra("requestCode", requestCode).putExtra("data", data).putExtra("fromCls", fromCls)
                .putExtra("fromId", fromId));
    }

    private final SparseArray<Window> windows = new SparseArray<Window>();
    private final SparseBooleanArray shown = new SparseBooleanArray();

    /** Puts the window's views into its frame. */
    public abstract void createAndAttachView(int id, FrameLayout frame);

    public abstract StandOutLayoutParams getParams(int id, Window window);

    /**
     * Never read in this stub; StandOut reads these flags to decide each window's decorations and
     * touch handling.
     */
    public int getFlags(int id) {
        return 0;
    }

    /** Data that another component sent to window id. */
    public void onReceiveData(int id, int requestCode, Bundle data, Class<? extends StandOutWindow> fromCls, int fromId) {
    }

    public boolean onFocusChange(int id, Window window, boolean focused) {
        return false;
    }

    /** Called when window id has been shown. */
    public void b(int id, Window window) {
    }

    /** The window with this id, or null. */
    public final Window getWindow(int id) {
        return windows.get(id);
    }

    /** Whether window id of this service class is shown. */
    public final boolean b(int id, Class<? extends StandOutWindow> cls) {
        return cls.isInstance(this) && shown.get(id);
    }

    public final Window show(int id) {
        Window window = windows.get(id);
        if (window == null) {
            window = new Window(this, id);
            windows.put(id, window);
        }
        if (!shown.get(id)) {
            // Shown without a notification or startForeground, which StandOut's show sets up for
            // its windows.
            windowManager().addView(window, window.getLayoutParams());
            shown.put(id, true);
            b(id, window);
        }
        return window;
    }

    public final void hide(int id) {
        if (shown.get(id)) {
            windowManager().removeView(windows.get(id));
            shown.put(id, false);
        }
    }

    public final void updateViewLayout(int id, StandOutLayoutParams params) {
        Window window = windows.get(id);
        window.setLayoutParams(params);
        if (shown.get(id)) {
            windowManager().updateViewLayout(window, params);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the send-data action is handled here; StandOut's service also takes show, hide,
        // close and restore actions through this intent.
        if (intent != null && ACTION_SEND_DATA.equals(intent.getAction())) {
            onReceiveData(intent.getIntExtra("id", 0), intent.getIntExtra("requestCode", 0), intent.getBundleExtra("data"),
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
            hide(windows.keyAt(i));
        }
        super.onDestroy();
    }

    private WindowManager windowManager() {
        return (WindowManager) getSystemService(WINDOW_SERVICE);
    }
}
