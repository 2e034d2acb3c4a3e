/*
 * Animator listener that makes folderList VISIBLE in onAnimationStart, so the view is shown before
 * the first animated frame instead of animating while GONE.
 */
package com.lanbetec.editimagesingleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * @Description 显示view动画监听
 */
class ShowViewAnimListener extends AnimatorListenerAdapter {

	private final ImageProductionActivity activity;

	ShowViewAnimListener(ImageProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animation) {
		super.onAnimationStart(animation);
		activity.folderList.setVisibility(View.VISIBLE);
	}
}
