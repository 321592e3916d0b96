/*
 * Holds one shared Paint that every obtainPaint call resets and returns, so all callers share a
 * single mutable object.
 */
package render;

import android.graphics.Paint;
import android.graphics.Typeface;

public final class PaintPool {
	public static final PaintPool shared = new PaintPool();

	public Paint paint = null;

	public PaintPool() {
		// a single paint, reset on every obtainPaint()
		Paint newPaint = new Paint();
		this.paint = newPaint;
		newPaint.setTextSize(16.0F);
		newPaint.setTypeface(Typeface.SERIF);
		newPaint.setFlags(1);
		newPaint.setStrokeCap(Paint.Cap.ROUND);
	}

	public final Paint obtainPaint() {
		Paint current = this.paint;
		// reset() also drops the constructor's text size, typeface, flags and stroke cap, so those
		// settings last only until the first call.
		current.reset();
		current.setAntiAlias(true);
		return current;
	}
}
