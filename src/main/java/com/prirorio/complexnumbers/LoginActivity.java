/*
 * Asks for a username, stores it, and moves on to WelcomeActivity; a remember-me checkbox lets
 * later launches skip this screen. initialize opens the preference files and wires the checkbox
 * and start button. flogin holds the checkbox state as the string "1" or "0" under key check, and
 * fusername holds the name under key user. initializeLogic then reads check, and when it is "1"
 * and a name is saved the activity forwards straight to WelcomeActivity and finishes. Back presses
 * are tracked through click_exit and a Timer, so only a second press within three seconds closes
 * the screen.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {
	
	
	/**
	 * One Timer thread serves every back press; its tasks hop back to the UI thread before they
	 * touch click_exit.
	 */
	private Timer _timer = new Timer();
	/**
	 * A value of 0 means the next back press only warns, and 1 means it finishes; the field is a
	 * double, but only 0 or 1 are ever assigned.
	 */
	private double click_exit = 0;
	
	private ScrollView vscroll_main;
	private LinearLayout linearv_main;
	private LinearLayout linearh_title;
	private TextView textview_narration;
	private LinearLayout linearv_login;
	private TextView textview_title;
	private LinearLayout linearv_login2;
	private TextView textview_narration2;
	private LinearLayout linearh_username1;
	private LinearLayout linearh_checkbox;
	private LinearLayout linearh_btns;
	private LinearLayout linearh_username;
	private ImageView imageview_user;
	private EditText username;
	private CheckBox checkbox1;
	private Button start_btn;
	
	private Intent intent_welcome = new Intent();
	private TimerTask timer_exit;
	private SharedPreferences fprogress;
	private SharedPreferences fusername;
	private SharedPreferences flogin;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.login);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		vscroll_main = (ScrollView) findViewById(R.id.vscroll_main);
		linearv_main = (LinearLayout) findViewById(R.id.linearv_main);
		linearh_title = (LinearLayout) findViewById(R.id.linearh_title);
		textview_narration = (TextView) findViewById(R.id.textview_narration);
		linearv_login = (LinearLayout) findViewById(R.id.linearv_login);
		textview_title = (TextView) findViewById(R.id.textview_title);
		linearv_login2 = (LinearLayout) findViewById(R.id.linearv_login2);
		textview_narration2 = (TextView) findViewById(R.id.textview_narration2);
		linearh_username1 = (LinearLayout) findViewById(R.id.linearh_username1);
		linearh_checkbox = (LinearLayout) findViewById(R.id.linearh_checkbox);
		linearh_btns = (LinearLayout) findViewById(R.id.linearh_btns);
		linearh_username = (LinearLayout) findViewById(R.id.linearh_username);
		imageview_user = (ImageView) findViewById(R.id.imageview_user);
		username = (EditText) findViewById(R.id.username);
		checkbox1 = (CheckBox) findViewById(R.id.checkbox1);
		start_btn = (Button) findViewById(R.id.start_btn);
		fprogress = getSharedPreferences("fprogress", Activity.MODE_PRIVATE);
		fusername = getSharedPreferences("fusername", Activity.MODE_PRIVATE);
		flogin = getSharedPreferences("flogin", Activity.MODE_PRIVATE);
		
		checkbox1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton _buttonView, boolean _isChecked) {
				if (_isChecked) {
					// commit writes synchronously, so the flag is stored by the time the callback
					// returns; it is saved as a string, which initializeLogic compares against
					// "1".
					flogin.edit().putString("check", "1").commit();
				}
				else {
					flogin.edit().putString("check", "0").commit();
				}
			}
		});
		
		start_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// An empty field only warns, while any non-empty text, even spaces alone, is
				// accepted and saved.
				if (username.getText().toString().length() < 1) {
					SketchwareUtil.showMessage(getApplicationContext(), "Please put Username");
				}
				else {
					fusername.edit().putString("user", username.getText().toString()).commit();
					intent_welcome.setClass(getApplicationContext(), WelcomeActivity.class);
					startActivity(intent_welcome);
					// Removing this screen from the back stack means pressing back on the welcome
					// screen does not return here.
					finish();
				}
			}
		});
	}
	
	private void initializeLogic() {
		// An empty result means check was never written, so the checkbox keeps whatever state the
		// layout gives it.
		if (!flogin.getString("check", "").equals("")) {
			if (flogin.getString("check", "").equals("1") && fusername.getString("user", "").length() > 0) {
				intent_welcome.setClass(getApplicationContext(), WelcomeActivity.class);
				startActivity(intent_welcome);
				// finish does not end this method; this line still runs and the activity is torn
				// down afterwards.
				checkbox1.setChecked(true);
				finish();
			}
			else {
				checkbox1.setChecked(flogin.getString("check", "").equals("1"));
			}
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		_timer.cancel();
	}
	
	@Override
	public void onBackPressed() {
		// On the first press, warn the user and arm the exit. The zero-delay task still runs later
		// through the UI thread queue, so click_exit is still 0 at the check below, and this press
		// never finishes the activity.
		if (click_exit == 0) {
			SketchwareUtil.showMessage(getApplicationContext(), "Click again to exit");
			timer_exit = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							click_exit = 1;
						}
					});
				}
			};
			_timer.schedule(timer_exit, 0);
			timer_exit = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							click_exit = 0;
						}
					});
				}
			};
			// Three seconds after the first press click_exit returns to 0, so the second press
			// must land inside that window: presses at t=0 and t=2s finish the screen, while a
			// second press at t=4s only warns again.
			_timer.schedule(timer_exit, 3000);
		}
		// A press while click_exit is 1 skipped the branch above and closes the screen.
		if (click_exit == 1) {
			finish();
		}
	}
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		int _location[] = new int[2];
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
		// An inclusive range as in the worked case getRandom(3, 7), which gives 3 to 7; a _max
		// below _min makes nextInt throw.
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input){
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels(){
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels(){
		return getResources().getDisplayMetrics().heightPixels;
	}
}
