// Stand-in for StandOut's Window (wei.mark.standout), under the name the plug-in uses: the floating window's
// frame, holding the views that the service attaches to it; a() edits its size and position.
package wei.mark.standout.b;

import android.annotation.SuppressLint;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;

@SuppressLint("ViewConstructor")
public class b_2 extends FrameLayout {

    final StandOutWindow service;
    final int id;

    public b_2(StandOutWindow service, int id) {
        super(service);
        this.service = service;
        this.id = id;
        service.a(id, (FrameLayout) this);
        setLayoutParams(service.a(id, this));
    }

    /** edit() */
    public Editor a() {
        return new Editor();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        service.a(id, this, hasWindowFocus);
    }

    public class Editor {

        private final StandOutWindow.StandOutLayoutParams params = (StandOutWindow.StandOutLayoutParams) getLayoutParams();

        /** setSize */
        public Editor a(int width, int height) {
            params.width = width;
            params.height = height;
            return this;
        }

        /** setPosition */
        public Editor b(int x, int y) {
            params.x = x;
            params.y = y;
            return this;
        }

        /** commit */
        public void a() {
            service.updateViewLayout(id, params);
        }
    }
}
