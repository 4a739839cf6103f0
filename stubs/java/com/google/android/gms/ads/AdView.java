/*
 * Stand-in for the ad service's banner view: a plain, empty View that layouts can hold. Nothing
 * is fetched or shown, so it takes no height.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View here. The real AdView is a ViewGroup.
 */
public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
	}

	public void loadAd(AdRequest adRequest) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
