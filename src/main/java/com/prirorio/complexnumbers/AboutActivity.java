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

/**
 * All state is the views found in initialize and one reusable intent, so any field read before
 * onCreate has called initialize is still null.
 */
public class AboutActivity extends Activity {
	
	
	private ImageView back_btn;
	private ImageView meles;
	private ImageView fb;
	private ImageView twitter;
	private ImageView youtube;
	
	/**
	 * One intent serves all four icons: _online overwrites its action and data before each start,
	 * so each start goes to the address of the latest click.
	 */
	private Intent intent_online = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// setContentView must come first, because findViewById in initialize looks only in the
		// inflated layout; without it each lookup returns null and the setOnClickListener calls
		// throw.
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
				// Starts nothing; it only closes this screen.
				finish();
			}
		});
		
		meles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_online("tutorsite.example");
			}
		});
		
		fb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_online("facebook.com/examplepage");
			}
		});
		
		twitter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_online("twitter.com/exampleuser");
			}
		});
		
		youtube.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_online("youtube.com/exampleuser");
			}
		});
	}
	
	/** Shows the address, then opens it: the same as HomeActivity's icons. */
	private void _online(String _address) {
		SketchwareUtil.showMessage(getApplicationContext(), _address);
		intent_online.setAction(Intent.ACTION_VIEW);
		intent_online.setData(Uri.parse("https://" + _address));
		startActivity(intent_online);
	}
}
