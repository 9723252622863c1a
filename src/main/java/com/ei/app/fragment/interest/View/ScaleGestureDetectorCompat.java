/*
 * Reads the horizontal and vertical span of a pinch from a ScaleGestureDetector: on API 11 and
 * later it uses the per-axis getters, and on older systems it returns the single combined span for
 * both axes.
 */
package com.ei.app.fragment.interest.View;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ScaleGestureDetector;

public class ScaleGestureDetectorCompat {

	    private ScaleGestureDetectorCompat() {}

	    @TargetApi(11)
	    static public float getCurrentSpanX(ScaleGestureDetector scaleGestureDetector) {
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? scaleGestureDetector.getCurrentSpanX() :
	            scaleGestureDetector.getCurrentSpan();
	    }

	    @TargetApi(11)
	    static public float getCurrentSpanY(ScaleGestureDetector scaleGestureDetector) {
	        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? scaleGestureDetector.getCurrentSpanY() :
	            scaleGestureDetector.getCurrentSpan();
	    }
}
