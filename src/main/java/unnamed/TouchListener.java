/*
 * Contract for handling raw touch events and ViewEvent notifications.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchListener {
	boolean onTouch(MotionEvent mEvent);
	void handleEvent(ViewEvent e);
}
