/*
 * The about screen. back_btn closes it, and the four social icons open the same addresses as
 * HomeActivity's icons of those names, each after the same message.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class AboutActivity extends Activity {
	
	
	private ImageView back_btn;
	private ImageView meles;
	private ImageView fb;
	private ImageView twitter;
	private ImageView youtube;
	
	private Intent intent_online = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.about);
		initialize(_savedInstanceState);
	}
	
	private void initialize(Bundle _savedInstanceState) {
		back_btn = (ImageView) findViewById(R.id.back_btn);
		meles = (ImageView) findViewById(R.id.meles);
		fb = (ImageView) findViewById(R.id.fb);
		twitter = (ImageView) findViewById(R.id.twitter);
		youtube = (ImageView) findViewById(R.id.youtube);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				finish();
			}
		});
		
		meles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "tutorsite.example");
				intent_online.setAction(Intent.ACTION_VIEW);
				intent_online.setData(Uri.parse("https://tutorsite.example"));
				startActivity(intent_online);
			}
		});
		
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "facebook.com/examplepage");
				intent_online.setAction(Intent.ACTION_VIEW);
				intent_online.setData(Uri.parse("https://facebook.com/examplepage"));
				startActivity(intent_online);
			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "twitter.com/exampleuser");
				intent_online.setAction(Intent.ACTION_VIEW);
				intent_online.setData(Uri.parse("https://twitter.com/exampleuser"));
				startActivity(intent_online);
			}
		});
		
		youtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "youtube.com/exampleuser");
				intent_online.setAction(Intent.ACTION_VIEW);
				intent_online.setData(Uri.parse("https://youtube.com/exampleuser"));
				startActivity(intent_online);
			}
		});
	}
}
