// Stand-in for StandOut's Window (wei.mark.standout.ui.Window): the floating window's frame, holding the
// views that the service attaches to it; edit() changes its size and position.
package wei.mark.standout.ui;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

/**
 * Frame filled by the service; this stub's Editor stores size and position unchanged, lacking
 * StandOut's minimum-size and screen-edge limits.
 */
@SuppressLint("ViewConstructor")
public class Window extends FrameLayout {

    final StandOutWindow service;
    final int id;

    public Window(StandOutWindow service, int id) {
        super(service);
        this.service = service;
        this.id = id;
        service.createAndAttachView(id, this);
        setLayoutParams(service.getParams(id, this));
    }

    public Editor edit() {
        return new Editor();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        service.onFocusChange(id, this, hasWindowFocus);
    }

    public class Editor {

        private final StandOutWindow.StandOutLayoutParams params = (StandOutWindow.StandOutLayoutParams) getLayoutParams();

        public Editor setSize(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Editor setPosition(int x, int y) {
            params.x = x;
            params.y = y;
            return this;
        }

        public void commit() {
            service.updateViewLayout(id, params);
        }
    }
}
