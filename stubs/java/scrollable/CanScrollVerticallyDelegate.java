// Stand-in for the Scrollable library's CanScrollVerticallyDelegate: tells the ScrollableLayout whether the
// inner list can still scroll.
package scrollable;

public interface CanScrollVerticallyDelegate {

    boolean canScrollVertically(int direction);
}
