/*
 * Greets the user by the name that LoginActivity saved (fusername, key user) and leads into the
 * reader. continue_btn opens ReadActivity, which reopens at the page saved in fprogress under key
 * progress; restart_btn first clears that page, so reading starts again at page 1.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class WelcomeActivity extends Activity {
	
	
	private TextView username_key;
	private Button continue_btn;
	private Button restart_btn;
	
	private Intent intent_read = new Intent();
	private SharedPreferences fusername;
	private SharedPreferences fprogress;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.welcome);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		username_key = (TextView) findViewById(R.id.username_key);
		continue_btn = (Button) findViewById(R.id.continue_btn);
		restart_btn = (Button) findViewById(R.id.restart_btn);
		fusername = getSharedPreferences("fusername", Activity.MODE_PRIVATE);
		fprogress = getSharedPreferences("fprogress", Activity.MODE_PRIVATE);
		
		continue_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_read.setClass(getApplicationContext(), ReadActivity.class);
				startActivity(intent_read);
			}
		});
		
		restart_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// ReadActivity opens at page 1 when no page is saved.
				fprogress.edit().remove("progress").commit();
				intent_read.setClass(getApplicationContext(), ReadActivity.class);
				startActivity(intent_read);
			}
		});
	}
	
	private void initializeLogic() {
		username_key.setText(fusername.getString("user", ""));
	}
}
