/*
 * Animator listener that sets folderList GONE only once the animation ends; since Animator also
 * calls onAnimationEnd after a cancel, a cancelled hide still leaves the list GONE.
 */
package com.lanbetec.editimagesingleselector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * @Description 隐藏view动画监听
 */
 class HideViewAnimListener extends AnimatorListenerAdapter {

	private final ImageProductionActivity activity;

	HideViewAnimListener(ImageProductionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.folderList.setVisibility(View.GONE);
	}
}
