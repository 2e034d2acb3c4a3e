/*
 * Maps each pixel to one of five flat colors (red, green, blue, cyan, white) by brightness in
 * bands 50 wide, keeping its alpha, and returns a new bitmap of the same size and config. It also
 * logs how many distinct alpha values from 0 to 254 occurred.
 */
package com.zalsatia.colorband;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

public class BandColorizer {
	public static Bitmap colorBands(Bitmap src) {
		Bitmap bitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
		int w = src.getWidth();
		int h = src.getHeight();
		int offset = 50;
		int[] countA = new int[256];
		for(int i=0; i<h; ++i) {
			for(int j=0; j<w; ++j) {
				int pixel = src.getPixel(j, i);
				int red = Color.red(pixel);
				int green = Color.green(pixel);
				int blue = Color.blue(pixel);
				int alpha = Color.alpha(pixel);
				//计算亮度
				double bright = 0.229*red + 0.587*green + 0.114*blue;
				// E.g. (100, 50, 200) gives 22.9 + 29.35 + 22.8 = 75.05, the green band;
				// brightness of exactly 50, 100, 150 or 200, or 250 and up, matches no branch, so
				// that pixel is not written.
				if(bright < offset*1.0) {
					pixel = Color.argb(alpha, 255, 0, 0);	
					bitmap.setPixel(j, i, pixel);
				}
				if((bright > offset*1.0) && (bright < offset*2.0)) {
					pixel = Color.argb(alpha, 0, 255, 0);	
					bitmap.setPixel(j, i, pixel);
				}
				if((bright > offset*2.0) && (bright < offset*3.0)) {
					pixel = Color.argb(alpha, 0, 0, 255);	
					bitmap.setPixel(j, i, pixel);
				}
				if((bright > offset*3.0) && (bright < offset*4.0)) {
					pixel = Color.argb(alpha, 0, 255, 255);	
					bitmap.setPixel(j, i, pixel);

				}
				if((bright > offset*4.0) && (bright < offset*5.0)) {
					pixel = Color.argb(alpha, 255, 255, 255);	
					bitmap.setPixel(j, i, pixel);
				}
				
				countA[alpha]++;
			}
		}
		
		int index=0;
		for(int i=0; i<255; ++i) {
			if(countA[i] != 0)
				index++;
		}
		
		Log.e("dasd", ""+index);
		
		return bitmap;
	}
	
}
