/*
 * Declares view animations: horizontal moves, fading in and out, and a rightward shift. Each one
 * reports back through a one-method listener when the animation starts or ends.
 */
package com.sylarix.fhcs.stb.anim;

import android.view.View;

public interface AnimationFactory {

	public void translateX(View view, long duration,
			AnimationEndListener listener);
	
	public void translateX2(View view, int fromX, long duration,
			AnimationEndListener listener);
	   
	/**
	 * 渐现的动画
	 * 
	 * @param view
	 * @param duration
	 */
	public void fadeInView(View view, long duration,
			AnimationStartListener listener);
	/**
	 * 渐隐的动画
	 * 
	 * @param view
	 * @param duration
	 */
	public void fadeOutView(View view, long duration,
		AnimationEndListener listener);

	/**
	 * Used by every animation here except fadeInView, which reports its start instead.
	 */
	public interface AnimationEndListener {
		public void onAnimationEnd();

	}
	
	public interface AnimationStartListener {
		public void onAnimationStart();

	} 

	public void translateRight(View view, int offset, long duration,
			AnimationEndListener listener);

}
