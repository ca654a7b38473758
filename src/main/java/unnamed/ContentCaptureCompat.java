/*
 * Sets a view's content-capture importance through the platform View method.
 */
package unnamed;

import android.view.View;

public abstract class ContentCaptureCompat {

	public static void setContentCaptureImportance(View view, int importance) {
		view.setImportantForContentCapture(importance);
	}
}
