/*
 * Static helpers that the activities share: a short toast, dip-to-pixel scaling, the display
 * width, and a random whole number within an inclusive range.
 */
package com.prirorio.complexnumbers;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Toast;

import java.util.Random;

public class SketchwareUtil {
	
	public static void showMessage(Context _context, String _s) {
		Toast.makeText(_context, _s, Toast.LENGTH_SHORT).show();
	}
	
	public static float getDip(Context _context, int _input) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, _context.getResources().getDisplayMetrics());
	}
	
	public static int getDisplayWidthPixels(Context _context) {
		return _context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		// Inclusive at both ends: getRandom(1, 17) gives 1 to 17.
		return random.nextInt(_max - _min + 1) + _min;
	}
}
