/*
 * Shows the crash report that SketchApplication's handler passes in the "error" extra. The layout
 * is built in code: a scrolling text view holding the stack trace.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

public class DebugActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		TextView error = new TextView(this);
		error.setText(getIntent().getStringExtra("error"));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(error);
		setContentView(scroll);
	}
}
