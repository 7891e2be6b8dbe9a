/*
 * Shows a product-information screen whose image and six text lines are swapped among three
 * presets by three tab buttons, with exactly one of three download buttons visible in each preset.
 * initialize binds every view from the home layout and wires all listeners. initializeLogic then
 * applies the first preset, so the screen opens in the same state that a tap on smart_bk_btn
 * produces. The download buttons and the social icons each open a fixed web address through an
 * ACTION_VIEW intent. The deprecated helpers at the end are standalone utilities that nothing in
 * this class calls.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;

public class HomeActivity extends Activity {
	
	
	private LinearLayout linearh_title;
	private LinearLayout linearh_btns;
	private ScrollView vscroll1;
	private LinearLayout linearh_icons;
	private ImageView back_btn;
	private TextView textview4;
	private Button smart_bk_btn;
	private Button smart_tt_btn;
	private Button pc_tt_btn;
	private LinearLayout linear4;
	private ImageView profile_px;
	private TextView textview1;
	private TextView textview2;
	private TextView textview3;
	private TextView textview5;
	private TextView textview6;
	private TextView textview7;
	private Button more_apps;
	private Button download_tutor;
	private Button windows_apps;
	private LinearLayout linear6;
	private ImageView meles;
	private ImageView fb;
	private ImageView twitter;
	private ImageView youtube;
	
	/**
	 * Reused by all four social icon handlers; each handler sets both action and data before
	 * calling startActivity, so nothing from an earlier tap carries into the next one.
	 */
	private Intent intent_online = new Intent();
	/**
	 * Shared by the three download buttons, which use the same set-then-start pattern.
	 */
	private Intent intent_download = new Intent();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be set before initialize, because every findViewById there looks up an
		// id inside R.layout.home; in the reverse order every field would come back null.
		setContentView(R.layout.home);
		initialize(_savedInstanceState);
		// Runs after the listeners are attached and applies the default preset to the already
		// bound views.
		initializeLogic();
	}
	
	/**
	 * Binds each field to its view by id and casts it to the declared widget type; a different
	 * widget type in the layout would throw ClassCastException here. Listeners are attached only
	 * after all fields are assigned, so every view a handler touches already exists when a click
	 * can arrive.
	 */
	private void initialize(Bundle _savedInstanceState) {
		linearh_title = (LinearLayout) findViewById(R.id.linearh_title);
		linearh_btns = (LinearLayout) findViewById(R.id.linearh_btns);
		vscroll1 = (ScrollView) findViewById(R.id.vscroll1);
		linearh_icons = (LinearLayout) findViewById(R.id.linearh_icons);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		textview4 = (TextView) findViewById(R.id.textview4);
		smart_bk_btn = (Button) findViewById(R.id.smart_bk_btn);
		smart_tt_btn = (Button) findViewById(R.id.smart_tt_btn);
		pc_tt_btn = (Button) findViewById(R.id.pc_tt_btn);
		linear4 = (LinearLayout) findViewById(R.id.linear4);
		profile_px = (ImageView) findViewById(R.id.profile_px);
		textview1 = (TextView) findViewById(R.id.textview1);
		textview2 = (TextView) findViewById(R.id.textview2);
		textview3 = (TextView) findViewById(R.id.textview3);
		textview5 = (TextView) findViewById(R.id.textview5);
		textview6 = (TextView) findViewById(R.id.textview6);
		textview7 = (TextView) findViewById(R.id.textview7);
		more_apps = (Button) findViewById(R.id.more_apps);
		download_tutor = (Button) findViewById(R.id.download_tutor);
		windows_apps = (Button) findViewById(R.id.windows_apps);
		linear6 = (LinearLayout) findViewById(R.id.linear6);
		meles = (ImageView) findViewById(R.id.meles);
		fb = (ImageView) findViewById(R.id.fb);
		twitter = (ImageView) findViewById(R.id.twitter);
		youtube = (ImageView) findViewById(R.id.youtube);
		
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Closes this screen and returns to the activity beneath it on the back stack.
				finish();
			}
		});
		
		smart_bk_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Each tab handler rewrites the same seven views, the image plus textview1, 2, 3,
				// 5, 6 and 7, so switching tabs fully replaces the previous preset; textview4 is
				// never changed by any of them.
				profile_px.setImageResource(R.drawable.smart_book);
				textview1.setText("Study Pure Mathematics like a pro!");
				textview2.setText("✸ Our Pure Math apps have been optimised for Smart phones, Tablets and even Smart TVs. ");
				textview3.setText("✸ The apps have been produced chapter by chapter (20 apps in total); so one can download only the specific chapters they need as required. ");
				textview5.setText("✸ Over 30 well worked-out examples per chapter to give the user adequate explanation. ");
				textview6.setText("✸ Well-selected exam questions from different Examination Boards past-papers at the end of each chapter. ");
				textview7.setText("✸ Detailed worked-out solutions to every exercise per chapter will also be available soon.");
				// In this preset only more_apps stays visible; GONE also removes the hidden
				// buttons from the layout, so the visible one takes their place.
				download_tutor.setVisibility(View.GONE);
				more_apps.setVisibility(View.VISIBLE);
				windows_apps.setVisibility(View.GONE);
			}
		});
		
		smart_tt_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				profile_px.setImageResource(R.drawable.smart_tutor);
				textview1.setText("Tutorial apps with video, audio and captions: ");
				textview2.setText("✸ The teacher on the blackboard explains the content just as it appears in the books in the exact order. ");
				textview3.setText("✸ One can play the video content at their convenience with the ability to pause and play again and again. ");
				textview5.setText("✹ The videos have been professionally edited and compressed to deliver small fine videos in near HD quality. ");
				textview6.setText("✹ Because the project is dynamic and still in production, the videos are streaming from our servers and need internet connection. ");
				textview7.setText("✸ So the installation size of the apps is still small at less than 7 MBs. ");
				// This preset shows only download_tutor, keeping each tab paired with one download
				// button.
				download_tutor.setVisibility(View.VISIBLE);
				more_apps.setVisibility(View.GONE);
				windows_apps.setVisibility(View.GONE);
			}
		});
		
		pc_tt_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				profile_px.setImageResource(R.drawable.pc_tutor);
				textview1.setText("Our apps are also available for Windows PCs. ");
				textview2.setText("✸ Enjoy studying on a bigger screen with more crisp clear text in higher resolution. ");
				textview3.setText("✸ The Pure Math apps come bundled with the video tutorial (some chapters are still in production).");
				textview5.setText("✸ Enjoy a realistic 3D flip page animation as if one is opening a book physically. ");
				textview6.setText("✸ The Windows apps have more tools to write own notes on pages, draw lines and shapes in color and save it all for later reference. ");
				textview7.setText("✸ Also the ability to search using keywords, and bookmark pages is enabled on Windows. ");
				// Only windows_apps remains visible, which completes the one-to-one pairing of
				// tabs and buttons.
				download_tutor.setVisibility(View.GONE);
				more_apps.setVisibility(View.GONE);
				windows_apps.setVisibility(View.VISIBLE);
			}
		});
		
		more_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Setting action and data on the shared intent replaces whatever an earlier
				// download tap left in it.
				intent_download.setAction(Intent.ACTION_VIEW);
				intent_download.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
				startActivity(intent_download);
			}
		});
		
		download_tutor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_download.setAction(Intent.ACTION_VIEW);
				intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.example.tutorapp"));
				startActivity(intent_download);
			}
		});
		
		windows_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_download.setAction(Intent.ACTION_VIEW);
				intent_download.setData(Uri.parse("https://tutorsite.example/download"));
				startActivity(intent_download);
			}
		});
		
		meles.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// The label passed to SketchwareUtil.showMessage is the address without its
				// scheme, and it is passed before the intent is started; the other three icons
				// follow the same order.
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
	
	private void initializeLogic() {
		// Uses the same values as the smart_bk_btn handler, so the first screen matches that tab;
		// editing one copy of this preset needs the same edit in the other.
		profile_px.setImageResource(R.drawable.smart_book);
		textview1.setText("Study Pure Mathematics like a pro!");
		textview2.setText("✸ Our Pure Math apps have been optimised for Smart phones, Tablets and even Smart TVs. ");
		textview3.setText("✸ The apps have been produced chapter by chapter (20 apps in total); so one can download only the specific chapters they need as required. ");
		textview5.setText("✸ Over 30 well worked-out examples per chapter to give the user adequate explanation. ");
		textview6.setText("✸ Well-selected exam questions from different Examination Boards past-papers at the end of each chapter. ");
		textview7.setText("✸ Detailed worked-out solutions to every exercise per chapter will also be available soon.");
		download_tutor.setVisibility(View.GONE);
		more_apps.setVisibility(View.VISIBLE);
		windows_apps.setVisibility(View.GONE);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		// Only forwards to the superclass; this screen starts other activities with plain
		// startActivity, so no result is ever delivered here.
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Shows a short-duration toast using the application context, so it does not depend on
		// this activity staying alive.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
		// Fills index 0 with x and index 1 with y, measured relative to the window and not the
		// screen.
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		Random random = new Random();
		// nextInt(n) returns 0 to n-1, so adding _min makes the range inclusive at both ends:
		// getRandom(3, 7) calls nextInt(5), which gives 0 to 4, shifted to 3 to 7. If _max is less
		// than _min the bound is zero or negative and nextInt throws IllegalArgumentException. A
		// new Random is built on every call.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		// The sparse array can hold false entries for items that were unchecked, so the value is
		// tested before its key is added; positions are collected in ascending key order and
		// widened to double.
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		// Scales density-independent pixels by the display density, for example 16 at density 2.0
		// gives 32.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		// Reads the current display metrics, so the width and height swap when the orientation
		// changes.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
