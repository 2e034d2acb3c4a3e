/*
 * Runnable that moves the controller's indicator view back to index 0 when run.
 */
package com.camera.function.main.ui;

class ResetIndexTask implements Runnable
{
	final IndexController holder;
	
	ResetIndexTask(IndexController indexController)
	{
		holder = indexController;
	}
	
	@Override
	public void run()
	{
		holder.indicatorView.setIndex(0);
	}
}
