package com.lordalio.android.kidsletterslite;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Turns a tablet round its vertical axis about (centerX, centerY). Half way through, fromView is
 * hidden and toView shown; reverse() turns it back and shows fromView again.
 */
public class FlipAnimator extends Animation {
	private final View fromView;
	private final View toView;
	private final int centerX;
	private final int centerY;
	private boolean forward = true;
	private Camera camera;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable showFaces = new Runnable() {
		public void run() {
			fromView.setVisibility(forward ? View.INVISIBLE : View.VISIBLE);
			toView.setVisibility(forward ? View.VISIBLE : View.INVISIBLE);
		}
	};

	public FlipAnimator(View fromView, View toView, int centerX, int centerY) {
		this.fromView = fromView;
		this.toView = toView;
		this.centerX = centerX;
		this.centerY = centerY;
		setDuration(500);
		setInterpolator(new AccelerateDecelerateInterpolator());
	}

	public void reverse() {
		forward = false;
	}

	/**
	 * Called when the animation is started on a view: the faces change half way through, whether
	 * or not a frame is drawn.
	 */
	@Override
	public void setStartTime(long startTimeMillis) {
		super.setStartTime(startTimeMillis);
		handler.removeCallbacks(showFaces);
		handler.postDelayed(showFaces, getDuration() / 2);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		float degrees = 180f * interpolatedTime;
		if (interpolatedTime >= 0.5f) {
			degrees -= 180f;
			showFaces.run();
		}
		if (!forward)
			degrees = -degrees;
		Matrix matrix = t.getMatrix();
		camera.save();
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
