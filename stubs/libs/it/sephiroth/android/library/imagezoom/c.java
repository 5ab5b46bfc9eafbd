// Stand-in for the ImageViewTouch zoomable image view (imagezoom fork): pinch or double tap zooms, drag pans, a single tap calls the listener.
package it.sephiroth.android.library.imagezoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class c extends ImageView {
	private static final float MAX_ZOOM = 4f;

	/** The zoom and pan on top of the fit-centre placement. */
	private Matrix zoom;
	private GestureDetector taps;
	private ScaleGestureDetector pinch;
	private View.OnClickListener singleTouchListener;

	public c(Context context) {
		this(context, null);
	}

	public c(Context context, AttributeSet attrs) {
		super(context, attrs);
		zoom = new Matrix();
		setScaleType(ScaleType.MATRIX);
		taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (singleTouchListener != null) {
					singleTouchListener.onClick(c.this);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (scale() > 1f) {
					zoom.reset();
				} else {
					zoom.postScale(2f, 2f, e.getX(), e.getY());
				}
				apply();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				zoom.postTranslate(-dx, -dy);
				apply();
				return true;
			}
		});
		pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				float target = Math.max(1f, Math.min(MAX_ZOOM, scale() * d.getScaleFactor()));
				float f = target / scale();
				zoom.postScale(f, f, d.getFocusX(), d.getFocusY());
				apply();
				return true;
			}
		});
		apply();
	}

	public void setSingleTouchListener(View.OnClickListener listener) {
		singleTouchListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// Also called from ImageView's constructor, before the fields are set.
		if (zoom != null) {
			zoom.reset();
			apply();
		}
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		zoom.reset();
		apply();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		apply();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		pinch.onTouchEvent(event);
		taps.onTouchEvent(event);
		return true;
	}

	private float scale() {
		float[] v = new float[9];
		zoom.getValues(v);
		return v[Matrix.MSCALE_X];
	}

	/**
	 * Fits the drawable in the centre of the view, then applies the zoom, keeping the image over
	 * the view (or centred where it is smaller than the view).
	 */
	private void apply() {
		Drawable d = getDrawable();
		int vw = getWidth() - getPaddingLeft() - getPaddingRight();
		int vh = getHeight() - getPaddingTop() - getPaddingBottom();
		Matrix m = new Matrix();
		if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && vw > 0 && vh > 0) {
			m.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()), new RectF(0, 0, vw, vh),
					Matrix.ScaleToFit.CENTER);
			m.postConcat(zoom);
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			m.mapRect(r);
			float dx = r.width() <= vw ? (vw - r.width()) / 2 - r.left : Math.max(vw - r.right, Math.min(0, -r.left));
			float dy = r.height() <= vh ? (vh - r.height()) / 2 - r.top : Math.max(vh - r.bottom, Math.min(0, -r.top));
			zoom.postTranslate(dx, dy);
			m.postTranslate(dx, dy);
		}
		setImageMatrix(m);
	}
}
