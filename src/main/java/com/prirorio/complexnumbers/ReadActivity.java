/*
 * Shows one chapter of a book as page images in a WebView and charges coins from a saved balance
 * each time the reader moves to another page. Coins come back through rewarded video ads, a
 * one-time gift and occasional bonuses. Two fields hold the shared state: page (current page) and
 * tokens (balance). Most navigation controls follow the same pattern: set page, call _refresh to
 * save it and load the matching raw resource, then subtract 10 from the stored coin string and
 * call _refreshcoins to save and show the result. When tokens is not above zero, those controls
 * open _dialog_rewards instead. A sliding side menu, a fullscreen mode with floating buttons, and
 * a chapter-preview carousel share one java.util.Timer; its tasks hop back to the UI thread
 * through runOnUiThread. Leaving runs _chooseapp and then _isappinstalled, which pick a random
 * chapter and offer an exit or download dialog.
 */
package com.prirorio.complexnumbers;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ReadActivity extends Activity {
	
	
	/**
	 * A single Timer runs every delayed task in this class on its one background thread, so each
	 * task body must post back with runOnUiThread before touching views. onDestroy cancels it;
	 * after that, scheduling on it throws IllegalStateException.
	 */
	private Timer _timer = new Timer();
	
	/**
	 * Current page number, kept between 1 and 58 by the buttons and the typed-page check. It is a
	 * double, so it is cast to long for saving and for the WebView address, and to int for the
	 * seek bar.
	 */
	private double page = 0;
	/**
	 * Side-menu state: 0 while hidden, 1 while shown. menu_btn toggles it; every other menu item
	 * forces it back to 0 when it closes the menu.
	 */
	private double click = 0;
	private double click_menu = 0;
	/**
	 * How many taps the chapter preview image has had in the current cycle, 1 to 16. It returns to
	 * 0 after the sixteenth tap.
	 */
	private double click_display = 0;
	private double click_exit = 0;
	private String shareSubject = "";
	private String shareText = "";
	/**
	 * Package name of a related chapter. The preview carousel and _chooseapp both write it, which
	 * is why _openapp copies it into menu_app for the open and download buttons.
	 */
	private String app = "";
	private String menu_app = "";
	/**
	 * Random pick from _chooseapp; values 1 to 17 each select a chapter title into chap and a
	 * package into app.
	 */
	private double chap_number = 0;
	private String chap = "";
	/**
	 * In-memory coin balance. _refreshcoins saves it under "coins" as a whole-number string;
	 * charging code re-reads that string rather than trusting this field.
	 */
	private double tokens = 0;
	/**
	 * Floating-controls state: 0 when collapsed, 1 when expanded. fab toggles it, exit_fs
	 * decrements it, and onBackPressed sets it to 0.
	 */
	private double fabs = 0;
	/**
	 * Counts rewarded ads earned in this activity instance and is not saved. _dialog_rewards
	 * offers a bonus when it reaches 2 and again at 5, then resets it to 0.
	 */
	private double Ad = 0;
	
	/**
	 * Table of contents for both spinners. Index 0 is a header; positions 1 to 23 map to fixed
	 * page numbers in both spinner listeners, so inserting or removing an entry shifts every later
	 * position.
	 */
	private ArrayList<String> listg = new ArrayList<>();
	
	private ScrollView vscroll_menu;
	private LinearLayout linearh_title;
	private LinearLayout linearh_main;
	private LinearLayout linearv_ctrls;
	private Button menu_btn;
	private TextView title_diff;
	private LinearLayout linearh_reward;
	private Spinner spinner1;
	private LinearLayout linearh_seekbar;
	private LinearLayout linearh_btns;
	private EditText enterpage;
	private Button go_btn;
	private Button getcoins_btn;
	private TextView coincount;
	private TextView textview2;
	private LinearLayout linearv_webview;
	private WebView webview1;
	private LinearLayout linearv_top2;
	private LinearLayout linearv_top3;
	private ImageView menu_imgdisplay;
	private TextView download;
	private TextView open;
	private LinearLayout linearh_menu_home;
	private LinearLayout linear3;
	private LinearLayout linear2;
	private LinearLayout linearv_menu_bottom;
	private LinearLayout linearv_menu_middle;
	private LinearLayout linearh_menu_top;
	private LinearLayout linearv_menu;
	private TextView menu_display_item;
	private ImageView imageview7;
	private ImageView imageview6;
	private LinearLayout linearh_reward2;
	private LinearLayout linearh_go_btn;
	private LinearLayout linearh_spinner;
	private LinearLayout linearh_books;
	private LinearLayout linearh_about;
	private Button adsfree;
	private Button feedback_btn;
	private Button more_apps;
	private ImageView home_icon;
	private Button home_btn;
	private ImageView imageview3;
	private Button books_btn;
	private ImageView imageview4;
	private Button about_btn;
	private LinearLayout linearh_share;
	private LinearLayout linearh_rate;
	private LinearLayout linearh_feedback;
	private LinearLayout linear1;
	private ImageView share_icon;
	private Button share_btn;
	private ImageView rate_icon;
	private Button rate_btn;
	private ImageView imageview5;
	private ImageView exit_icon;
	private Button exit_btn;
	private Spinner spinner_fs;
	private LinearLayout linearv_fabs;
	private LinearLayout linearh_fabscoin;
	private ImageView exit_fs;
	private ImageView forward_fs;
	private Button gobtn_fs;
	private ImageView back_fs;
	private EditText enterpage_fs;
	private Button getcoins_fs;
	private TextView coincount_fs;
	private ImageView fab;
	private LinearLayout linearh_mainfabs;
	private LinearLayout linearv_fabscoin;
	private SeekBar seekbar1;
	private ImageView back_btn;
	private ImageView fullscreen;
	private ImageView exit;
	private ImageView forward_btn;
	
	private TimerTask menu_display;
	private TimerTask chapter_timer;
	private TimerTask btn_click;
	/**
	 * Holds the last page read under the key "progress", written by _refresh and read back in
	 * initializeLogic.
	 */
	private SharedPreferences fprogress;
	private AlertDialog.Builder dialog_exit;
	private AlertDialog.Builder dialog_download;
	/**
	 * Holds the coin balance as a string under the key "coins"; initializeLogic writes it on first
	 * run, so later Double.parseDouble calls on it find a number.
	 */
	private SharedPreferences coins;
	RewardedVideoAd mRewardedVideoAd;
	private AlertDialog.Builder rewards;
	private TimerTask menu_gone;
	/**
	 * Holds "1" once the intro dialog's GOT IT button has been tapped; while empty, the intro is
	 * shown on every start.
	 */
	private SharedPreferences fIntro_mssg;
	private AlertDialog.Builder dialog_intro_mssg;
	private RequestNetwork net;
	private RequestNetwork.RequestListener _net_request_listener;
	/**
	 * Holds "1" once the one-time 100-coin gift has been claimed, which moves _dialog_rewards on
	 * to its bonus and Watch branches.
	 */
	private SharedPreferences freeCoins;
	private InterstitialAd ia;
	private AdListener _ia_ad_listener;
	private TimerTask timer_getcoins;
	private TimerTask timer_exit;
	private TimerTask timer_getcoins2;
	private TimerTask timer_display;
	
	/**
	 * The animators below are created once and reused: each call re-targets and reconfigures the
	 * same instance before starting it, so the start values come from the most recent setup.
	 */
	private ObjectAnimator display_ani = new ObjectAnimator();
	private Intent intent_fs = new Intent();
	private ObjectAnimator ani = new ObjectAnimator();
	private Intent intent_home = new Intent();
	private Intent intent_books = new Intent();
	private Intent intent_about = new Intent();
	private Intent intent_rate = new Intent();
	private Intent mail = new Intent();
	private Intent intent_download = new Intent();
	private ObjectAnimator swipe_ani = new ObjectAnimator();
	private Intent intent_more = new Intent();
	private Intent intent_open = new Intent();
	private ObjectAnimator fabs_anim = new ObjectAnimator();
	private ObjectAnimator anim_getcoins = new ObjectAnimator();
	private ObjectAnimator anim_getcoinsfs = new ObjectAnimator();
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		// The layout must be inflated before initialize, because every findViewById there needs
		// it. initializeLogic runs last because it fills views and triggers listeners that
		// initialize wired up.
		setContentView(R.layout.read);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		
		
		linearh_title = (LinearLayout) findViewById(R.id.linearh_title);
		linearh_main = (LinearLayout) findViewById(R.id.linearh_main);
		linearv_ctrls = (LinearLayout) findViewById(R.id.linearv_ctrls);
		menu_btn = (Button) findViewById(R.id.menu_btn);
		title_diff = (TextView) findViewById(R.id.title_diff);
		linearh_reward = (LinearLayout) findViewById(R.id.linearh_reward);
		getcoins_btn = (Button) findViewById(R.id.getcoins_btn);
		spinner1 = (Spinner) findViewById(R.id.spinner1);
		linearh_reward2 = (LinearLayout) findViewById(R.id.linearh_reward2);
		coincount = (TextView) findViewById(R.id.coincount);
		textview2 = (TextView) findViewById(R.id.textview2);
		linearv_webview = (LinearLayout) findViewById(R.id.linearv_webview);
		vscroll_menu = (ScrollView) findViewById(R.id.vscroll_menu);
		linearh_mainfabs = (LinearLayout) findViewById(R.id.linearh_mainfabs);
		webview1 = (WebView) findViewById(R.id.webview1);
		// JavaScript and pinch-zoom support are turned on once here; _refresh adds the
		// zoom-control and viewport settings on every load.
		webview1.getSettings().setJavaScriptEnabled(true);
		webview1.getSettings().setSupportZoom(true);
		linearv_menu = (LinearLayout) findViewById(R.id.linearv_menu);
		linearh_menu_top = (LinearLayout) findViewById(R.id.linearh_menu_top);
		linearv_menu_middle = (LinearLayout) findViewById(R.id.linearv_menu_middle);
		linearv_menu_bottom = (LinearLayout) findViewById(R.id.linearv_menu_bottom);
		menu_display_item = (TextView) findViewById(R.id.menu_display_item);
		linearv_top2 = (LinearLayout) findViewById(R.id.linearv_top2);
		linearv_top3 = (LinearLayout) findViewById(R.id.linearv_top3);
		menu_imgdisplay = (ImageView) findViewById(R.id.menu_imgdisplay);
		download = (TextView) findViewById(R.id.download);
		open = (TextView) findViewById(R.id.open);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linearh_menu_home = (LinearLayout) findViewById(R.id.linearh_menu_home);
		linearh_books = (LinearLayout) findViewById(R.id.linearh_books);
		linearh_about = (LinearLayout) findViewById(R.id.linearh_about);
		imageview7 = (ImageView) findViewById(R.id.imageview7);
		adsfree = (Button) findViewById(R.id.adsfree);
		imageview6 = (ImageView) findViewById(R.id.imageview6);
		more_apps = (Button) findViewById(R.id.more_apps);
		home_icon = (ImageView) findViewById(R.id.home_icon);
		home_btn = (Button) findViewById(R.id.home_btn);
		imageview3 = (ImageView) findViewById(R.id.imageview3);
		books_btn = (Button) findViewById(R.id.books_btn);
		imageview4 = (ImageView) findViewById(R.id.imageview4);
		about_btn = (Button) findViewById(R.id.about_btn);
		linearh_share = (LinearLayout) findViewById(R.id.linearh_share);
		linearh_rate = (LinearLayout) findViewById(R.id.linearh_rate);
		linearh_feedback = (LinearLayout) findViewById(R.id.linearh_feedback);
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		share_icon = (ImageView) findViewById(R.id.share_icon);
		share_btn = (Button) findViewById(R.id.share_btn);
		rate_icon = (ImageView) findViewById(R.id.rate_icon);
		rate_btn = (Button) findViewById(R.id.rate_btn);
		imageview5 = (ImageView) findViewById(R.id.imageview5);
		feedback_btn = (Button) findViewById(R.id.feedback_btn);
		exit_icon = (ImageView) findViewById(R.id.exit_icon);
		exit_btn = (Button) findViewById(R.id.exit_btn);
		linearv_fabs = (LinearLayout) findViewById(R.id.linearv_fabs);
		linearv_fabscoin = (LinearLayout) findViewById(R.id.linearv_fabscoin);
		exit_fs = (ImageView) findViewById(R.id.exit_fs);
		forward_fs = (ImageView) findViewById(R.id.forward_fs);
		back_fs = (ImageView) findViewById(R.id.back_fs);
		linearh_go_btn = (LinearLayout) findViewById(R.id.linearh_go_btn);
		linearh_spinner = (LinearLayout) findViewById(R.id.linearh_spinner);
		fab = (ImageView) findViewById(R.id.fab);
		enterpage_fs = (EditText) findViewById(R.id.enterpage_fs);
		gobtn_fs = (Button) findViewById(R.id.gobtn_fs);
		spinner_fs = (Spinner) findViewById(R.id.spinner_fs);
		linearh_fabscoin = (LinearLayout) findViewById(R.id.linearh_fabscoin);
		getcoins_fs = (Button) findViewById(R.id.getcoins_fs);
		coincount_fs = (TextView) findViewById(R.id.coincount_fs);
		linearh_seekbar = (LinearLayout) findViewById(R.id.linearh_seekbar);
		linearh_btns = (LinearLayout) findViewById(R.id.linearh_btns);
		seekbar1 = (SeekBar) findViewById(R.id.seekbar1);
		back_btn = (ImageView) findViewById(R.id.back_btn);
		fullscreen = (ImageView) findViewById(R.id.fullscreen);
		enterpage = (EditText) findViewById(R.id.enterpage);
		go_btn = (Button) findViewById(R.id.go_btn);
		exit = (ImageView) findViewById(R.id.exit);
		forward_btn = (ImageView) findViewById(R.id.forward_btn);
		// All four preference files hold plain strings, and the code treats an empty string as
		// "never set".
		fprogress = getSharedPreferences("fprogress", Activity.MODE_PRIVATE);
		dialog_exit = new AlertDialog.Builder(this);
		dialog_download = new AlertDialog.Builder(this);
		coins = getSharedPreferences("coins", Activity.MODE_PRIVATE);
		rewards = new AlertDialog.Builder(this);
		fIntro_mssg = getSharedPreferences("fIntro_mssg", Activity.MODE_PRIVATE);
		dialog_intro_mssg = new AlertDialog.Builder(this);
		net = new RequestNetwork(this);
		freeCoins = getSharedPreferences("freeCoins", Activity.MODE_PRIVATE);
		
		// Toggles the side menu using the click flag, sliding it in or out with the shared ani
		// animator.
		menu_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Opening: the menu is made visible before sliding so the motion is seen.
				// translationX runs from (-200dp − screen width) to −screen width; for example, on
				// a 1080-px screen where getDip(-200) gives −600, it goes from −1680 to −1080 over
				// 500 ms.
				if (click == 0) {
					vscroll_menu.setVisibility(View.VISIBLE);
					ani.setTarget(vscroll_menu);
					ani.setPropertyName("translationX");
					ani.setFloatValues(SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), 0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
					ani.setDuration(500);
					ani.setRepeatMode(ObjectAnimator.REVERSE);
					ani.setRepeatCount(0);
					ani.setInterpolator(new AccelerateInterpolator());
					ani.start();
					click++;
					menu_btn.setBackgroundResource(R.drawable.ic_arrow_back_white);
				}
				else {
					ani.setTarget(vscroll_menu);
					// Closing reverses the slide from −width to (−200dp − width). The menu is made
					// invisible only once the 500 ms animation has ended.
					ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
					ani.start();
					menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
					menu_gone = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									vscroll_menu.setVisibility(View.INVISIBLE);
								}
							});
						}
					};
					// The 500 ms delay matches the slide duration; hiding sooner would cut the
					// animation off.
					_timer.schedule(menu_gone, 500);
					click--;
				}
			}
		});
		
		// Closes the menu unconditionally and forces click to 0. Unlike menu_btn it does not check
		// the state first, so on an already closed menu it replays the slide-out.
		title_diff.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		// Opens the rewards dialog whatever the current balance is.
		getcoins_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_dialog_rewards();
			}
		});
		
		// Maps a table-of-contents choice to a page and charges 10 coins through _spinner_coins.
		// Position 0, the header, matches no branch, so the initial selection and the reset inside
		// _refresh cost nothing. For example, position 5 (Exercise 19A) goes to page 8.
		spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				
				// The branches are separate ifs rather than else-ifs, but a position equals at
				// most one of the values, so at most one branch runs.
				if (_position == 1) {
					if (tokens > 0) {
						page = 1;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 2) {
					if (tokens > 0) {
						page = 3;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 3) {
					if (tokens > 0) {
						page = 4;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 4) {
					if (tokens > 0) {
						page = 6;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 5) {
					if (tokens > 0) {
						page = 8;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 6) {
					if (tokens > 0) {
						page = 10;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 7) {
					if (tokens > 0) {
						page = 14;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 8) {
					if (tokens > 0) {
						page = 15;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 9) {
					if (tokens > 0) {
						page = 16;
						_refresh();
						_spinner_coins();
						
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 10) {
					if (tokens > 0) {
						page = 18;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 11) {
					if (tokens > 0) {
						page = 20;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 12) {
					if (tokens > 0) {
						page = 21;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 13) {
					if (tokens > 0) {
						page = 24;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 14) {
					if (tokens > 0) {
						page = 26;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 15) {
					if (tokens > 0) {
						page = 29;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 16) {
					if (tokens > 0) {
						page = 32;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 17) {
					if (tokens > 0) {
						page = 35;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 18) {
					if (tokens > 0) {
						page = 37;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 19) {
					if (tokens > 0) {
						page = 39;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 20) {
					if (tokens > 0) {
						page = 45;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 21) {
					if (tokens > 0) {
						page = 46;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 22) {
					if (tokens > 0) {
						page = 47;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 23) {
					if (tokens > 0) {
						page = 52;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {
				
			}
		});
		
		// Setting a WebViewClient keeps loads inside this WebView instead of handing them to a
		// browser app. Both overrides only pass through to the superclass.
		webview1.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView _view, String _url, Bitmap _favicon) {
				super.onPageStarted(_view, _url, _favicon);
			}
			
			@Override
			public void onPageFinished(WebView _view, String _url) {
				super.onPageFinished(_view, _url);
			}
		});
		
		// Each tap advances click_display and shows the next related chapter: the image slides out
		// and back in, the picture, caption and app change, and open or download appears.
		menu_imgdisplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				click_display++;
				// The swap task waits 250 ms, the moment _displayanim brings the image back into
				// view, so the new picture arrives with the slide-in. _nextchapter then replaces
				// the caption after 2 seconds.
				if (click_display == 1) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.differentiation01);
									menu_display_item.setText("CHAPTER 1: DIFFERENTIATION 1");
									app = "com.prirorio.differentiation1";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 2) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.differentiation2);
									menu_display_item.setText("CHAPTER 2: DIFFERENTIATION 2");
									app = "com.prirorio.differentiation2";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 3) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.integration03);
									menu_display_item.setText("CHAPTER 3: INTEGRATION");
									app = "com.prirorio.integration";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 4) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.further_differentiation);
									menu_display_item.setText("CHAPTER 4: FURTHER DIFFRENTIATION");
									app = "com.prirorio.furtherdifferentiation";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 5) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.algebra_1);
									menu_display_item.setText("CHAPTER 5: ALGEBRA 1");
									app = "com.prirorio.algebra1";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 6) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.binomial06);
									menu_display_item.setText("CHAPTER 6: BINOMIAL THEOREM");
									app = "com.prirorio.binomial";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 7) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.algebra_2);
									menu_display_item.setText("CHAPTER 7: ALGEBRA 2");
									app = "com.prirorio.algebra2";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 8) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.series08);
									menu_display_item.setText("CHAPTER 8: SERIES");
									app = "com.prirorio.series";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 9) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.trigonometry1_09);
									menu_display_item.setText("CHAPTER 9: TRIGONOMETRY 1");
									app = "com.prirorio.trigonometry1";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 10) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.trigonometry2_10);
									menu_display_item.setText("CHAPTER 10: TRIGONOMETRY 2");
									app = "com.prirorio.trigonometry2";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 11) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.further_integration01);
									menu_display_item.setText("CHAPTER 11: FURTHER INTEGRATION 1");
									app = "com.prirorio.furtherintegration1";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 12) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.exponentials13);
									menu_display_item.setText("CHAPTER 12: EXPONENT AND LOG FUNCTIONS");
									app = "com.prirorio.logarithm";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 13) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.partialfractions);
									menu_display_item.setText("CHAPTER 13: PARTIAL FRACTIONS");
									app = "com.prirorio.partialfraction";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 14) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.furtherintegration2);
									menu_display_item.setText("CHAPTER 14: FURTHER INTEGRATION 2");
									app = "com.prirorio.furtherintegration2";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 15) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.differentials);
									// From the fifteenth tap on, the tap count and the chapter
									// number in the caption differ: tap 15 shows chapter 18 and
									// tap 16 shows chapter 20.
									menu_display_item.setText("CHAPTER 18: DIFFERENTIAL EQUATIONS");
									app = "com.prirorio.differentialequations";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
				}
				if (click_display == 16) {
					_displayanim();
					menu_display = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									menu_imgdisplay.setImageResource(R.drawable.vectors);
									menu_display_item.setText("CHAPTER 20: VECTORS IN 3D");
									app = "com.prirorio.vectorsin3d";
									_openapp();
								}
							});
						}
					};
					_timer.schedule(menu_display, 250);
					_nextchapter();
					// Resetting after the sixteenth tap makes the next tap count 1 again, so the
					// carousel starts over at chapter 1.
					click_display = 0;
				}
			}
		});
		
		// Opens the store page of menu_app, the package previewed last. _openapp shows this button
		// only when that package is not installed.
		download.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_download.setAction(Intent.ACTION_VIEW);
				intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=".concat(menu_app)));
				startActivity(intent_download);
			}
		});
		
		open.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_open.setAction(Intent.ACTION_VIEW);
				intent_open.setData(Uri.parse("android-app://".concat(menu_app)));
				startActivity(intent_open);
			}
		});
		
		// Like every menu entry below, it first starts its target activity or intent, then closes
		// the menu the same way title_diff does.
		adsfree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_more.setAction(Intent.ACTION_VIEW);
				intent_more.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.adfreepuremath.complexnumbers"));
				startActivity(intent_more);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		more_apps.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_more.setAction(Intent.ACTION_VIEW);
				intent_more.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
				startActivity(intent_more);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		home_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_home.setClass(getApplicationContext(), HomeActivity.class);
				startActivity(intent_home);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		books_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_books.setClass(getApplicationContext(), BooksActivity.class);
				startActivity(intent_books);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		about_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_about.setClass(getApplicationContext(), AboutActivity.class);
				startActivity(intent_about);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		// Builds a plain-text ACTION_SEND intent with a subject and body, and lets the system
		// chooser pick the receiving app.
		share_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				shareSubject = "Quadrant Pure Maths";
				shareText = "PriroRio; Chapter 19: Complex numbers. This is a complete Pure Maths study course!  http://play.google.com/store/apps/details?id=com.prirorio.complexnumbers";
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				startActivity(Intent.createChooser(intent, "Share using"));
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		rate_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				intent_rate.setAction(Intent.ACTION_VIEW);
				intent_rate.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.prirorio.complexnumbers"));
				startActivity(intent_rate);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		// A mailto: URI with an EXTRA_SUBJECT, opened with ACTION_VIEW so a mail app composes the
		// message.
		feedback_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				mail.setAction(Intent.ACTION_VIEW);
				mail.setData(Uri.parse("mailto:".concat("feedback@mathcourse.example")));
				mail.putExtra(Intent.EXTRA_SUBJECT, "Chapter 19: COMPLEX NUMBERS");
				startActivity(mail);
				click = 0;
				ani.setTarget(vscroll_menu);
				ani.setFloatValues(0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
				ani.start();
				menu_btn.setBackgroundResource(R.drawable.ic_menu_white);
				menu_gone = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								vscroll_menu.setVisibility(View.INVISIBLE);
							}
						});
					}
				};
				_timer.schedule(menu_gone, 500);
			}
		});
		
		// _chooseapp must run first, because _isappinstalled reads the chap and app values it just
		// set.
		exit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_chooseapp();
				_isappinstalled();
			}
		});
		
		// Leaves fullscreen by hiding the floating panel and restoring the title bar and controls.
		// fabs is decremented, taking it from 1 back to 0 when the floating controls were
		// expanded.
		exit_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				linearh_mainfabs.setVisibility(View.GONE);
				linearh_title.setVisibility(View.VISIBLE);
				linearv_ctrls.setVisibility(View.VISIBLE);
				fabs--;
				fab.setImageResource(R.drawable.ic_add_circle_black);
			}
		});
		
		forward_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Grows the button to 1.2× as tap feedback; a task 250 ms later sets it back to 1.
				forward_fs.setScaleX((float)1.2);
				forward_fs.setScaleY((float)1.2);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								forward_fs.setScaleX(1);
								forward_fs.setScaleY(1);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				// Moves one page forward, but not past 58. At page 58 the page stays the same, yet
				// the reload and the 10-coin charge still happen.
				if (tokens > 0) {
					if (page < 58) {
						page++;
					}
					_refresh();
					// The new balance is taken from the saved string, not from tokens. For
					// example, saved "100" becomes 90.0, and _refreshcoins saves it as "90".
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
					_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// Mirror of forward_fs: one page back with a floor of 1, the same 250 ms pulse, and the
		// same 10-coin charge.
		back_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				back_fs.setScaleX((float)1.2);
				back_fs.setScaleY((float)1.2);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								back_fs.setScaleX(1);
								back_fs.setScaleY(1);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				if (tokens > 0) {
					if (page > 1) {
						page--;
					}
					_refresh();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
					_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// Toggles the fullscreen extras (exit, back, forward, page entry, table of contents, coin
		// panel) and swaps the fab icon between add and cancel.
		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (fabs == 0) {
					exit_fs.setVisibility(View.VISIBLE);
					forward_fs.setVisibility(View.VISIBLE);
					back_fs.setVisibility(View.VISIBLE);
					linearh_go_btn.setVisibility(View.VISIBLE);
					linearh_spinner.setVisibility(View.VISIBLE);
					linearv_fabscoin.setVisibility(View.VISIBLE);
					fabs++;
					fab.setImageResource(R.drawable.ic_cancel_black);
				}
				else {
					exit_fs.setVisibility(View.GONE);
					forward_fs.setVisibility(View.GONE);
					back_fs.setVisibility(View.GONE);
					linearh_go_btn.setVisibility(View.GONE);
					linearh_spinner.setVisibility(View.GONE);
					linearv_fabscoin.setVisibility(View.GONE);
					fabs--;
					fab.setImageResource(R.drawable.ic_add_circle_black);
				}
			}
		});
		
		// Jumps to a typed page in fullscreen. Empty text does nothing and charges nothing; text
		// outside 1 to 58 or not a number shows "Invalid Input".
		gobtn_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				gobtn_fs.setScaleX((float)1.2);
				gobtn_fs.setScaleY((float)1.2);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								gobtn_fs.setScaleX(1);
								gobtn_fs.setScaleY(1);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				if (tokens > 0) {
					if (enterpage_fs.getText().toString().length() > 0) {
						try {
							// A fraction inside the range passes this check: "2.5" sets page to
							// 2.5, and _refresh then saves and loads page 2 because it casts to
							// long.
							if (Double.parseDouble(enterpage_fs.getText().toString()) < 1 || Double.parseDouble(enterpage_fs.getText().toString()) > 58) {
								SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
							}
							else {
								page = Double.parseDouble(enterpage_fs.getText().toString());
								_refresh();
								tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
								_refreshcoins();
							}
						}
						catch (NumberFormatException e) {
							// A lone point or minus sign is no number.
							SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
						}
					}
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// Same position-to-page map and charging as spinner1, for the spinner inside the
		// fullscreen panel.
		spinner_fs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> _parent, View _view, int _position, long _id) {
				
				if (_position == 1) {
					if (tokens > 0) {
						page = 1;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 2) {
					if (tokens > 0) {
						page = 3;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 3) {
					if (tokens > 0) {
						page = 4;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 4) {
					if (tokens > 0) {
						page = 6;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 5) {
					if (tokens > 0) {
						page = 8;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 6) {
					if (tokens > 0) {
						page = 10;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 7) {
					if (tokens > 0) {
						page = 14;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 8) {
					if (tokens > 0) {
						page = 15;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 9) {
					if (tokens > 0) {
						page = 16;
						_refresh();
						_spinner_coins();
						
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 10) {
					if (tokens > 0) {
						page = 18;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 11) {
					if (tokens > 0) {
						page = 20;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 12) {
					if (tokens > 0) {
						page = 21;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 13) {
					if (tokens > 0) {
						page = 24;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 14) {
					if (tokens > 0) {
						page = 26;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 15) {
					if (tokens > 0) {
						page = 29;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 16) {
					if (tokens > 0) {
						page = 32;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 17) {
					if (tokens > 0) {
						page = 35;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 18) {
					if (tokens > 0) {
						page = 37;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 19) {
					if (tokens > 0) {
						page = 39;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 20) {
					if (tokens > 0) {
						page = 45;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 21) {
					if (tokens > 0) {
						page = 46;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 22) {
					if (tokens > 0) {
						page = 47;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}if (_position == 23) {
					if (tokens > 0) {
						page = 52;
						_refresh();
						_spinner_coins();
					}
					else {
						_dialog_rewards();
					}
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> _parent) {
				
			}
		});
		
		getcoins_fs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_dialog_rewards();
			}
		});
		
		// Dragging loads pages without charging; the 10-coin charge is taken once, when a drag
		// starts. _fromUser is not checked, so a setProgress call from _refresh that changes the
		// bar also arrives here and sets page to that whole number.
		seekbar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar _seekBar, int _progressValue, boolean _fromUser) {
				// Progress 0 maps to page 1 without loading, because _refresh skips pages of 0 or
				// less anyway.
				if (_progressValue > 0) {
					page = _progressValue;
					_refresh();
				}
				else {
					page = 1;
				}
			}
			@Override
			public void onStartTrackingTouch(SeekBar _seekBar) {
				// The balance check happens at the start of a drag. With no coins, the rewards
				// dialog opens, but the bar still moves while enabled; _refreshcoins disables it
				// only when the balance is exactly 0.
				if (tokens > 0) {
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
					_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
			@Override
			public void onStopTrackingTouch(SeekBar _seekBar) {
				
			}
		});
		
		// Flashes a blue background for 250 ms as tap feedback, then goes one page back (not below
		// 1) for 10 coins.
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				back_btn.setBackgroundColor(0xFF304FFE);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								back_btn.setBackgroundColor(Color.TRANSPARENT);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				if (tokens > 0) {
					if (page > 1) {
						page--;
					}
					_refresh();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
					_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// Enters fullscreen: shows and slides in the floating panel, hides the title bar and
		// controls, then collapses the floating extras so only the fab is left. fabs and the fab
		// icon are left as they were.
		fullscreen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				SketchwareUtil.showMessage(getApplicationContext(), "Fullscreen Mode");
				fullscreen.setBackgroundColor(0xFF304FFE);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								fullscreen.setBackgroundColor(Color.TRANSPARENT);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				linearh_mainfabs.setVisibility(View.VISIBLE);
				_anim_fabs();
				linearh_title.setVisibility(View.GONE);
				linearv_ctrls.setVisibility(View.GONE);
				_fabs_initialize();
			}
		});
		
		// Same as gobtn_fs for the normal toolbar: a range check of 1 to 58, "Invalid Input" on
		// bad text, and a 10-coin charge on success.
		go_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				if (tokens > 0) {
					if (enterpage.getText().toString().length() > 0) {
						try {
							if (Double.parseDouble(enterpage.getText().toString()) < 1 || Double.parseDouble(enterpage.getText().toString()) > 58) {
								SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
							}
							else {
								page = Double.parseDouble(enterpage.getText().toString());
								_refresh();
								tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
								_refreshcoins();
							}
						}
						catch (NumberFormatException e) {
							// A lone point or minus sign is no number.
							SketchwareUtil.showMessage(getApplicationContext(), "Invalid Input");
						}
					}
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// Same exit path as exit_btn and the Back key.
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				_chooseapp();
				_isappinstalled();
			}
		});
		
		// Flashes blue for 250 ms, then moves one page forward (not past 58) for 10 coins.
		forward_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				forward_btn.setBackgroundColor(0xFF304FFE);
				btn_click = new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								forward_btn.setBackgroundColor(Color.TRANSPARENT);
							}
						});
					}
				};
				_timer.schedule(btn_click, 250);
				if (tokens > 0) {
					if (page < 58) {
						page++;
					}
					_refresh();
					tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
					_refreshcoins();
				}
				else {
					_dialog_rewards();
				}
			}
		});
		
		// Responses are ignored; only a failed request shows a message. That makes the GET request
		// sent by the Watch button a connectivity probe.
		_net_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _tag, String _response) {
				
			}
			
			@Override
			public void onErrorResponse(String _tag, String _message) {
				SketchwareUtil.showMessage(getApplicationContext(), "No Internet Connection");
			}
		};
		
		_ia_ad_listener = new AdListener() {
			@Override
			public void onAdLoaded() {
			}
			
			@Override
			public void onAdFailedToLoad(int _errorCode) {
			}
			
			@Override
			public void onAdOpened() {
			}
			
			@Override
			public void onAdClosed() {
			}
		};
	}
	
	private void initializeLogic() {
		// Entry order matters: both spinner listeners turn a position into a page by its index
		// here.
		listg.add("      TABLE OF CONTENTS");
		listg.add("19.1 Introduction");
		listg.add("19.2 Algebra of complex numbers");
		listg.add("19.3 Complex conjugate");
		listg.add("19.4 Square root of a rectangular \n         complex");
		listg.add("➩ Exercise 19A");
		listg.add("19.5 Further complex roots");
		listg.add("➩ Exercise 19B");
		listg.add("19.6 The Argand diagram");
		listg.add("19.7 Modulus and Argument of a \n         complex number");
		listg.add("19.7.1 Laws of Modulus");
		listg.add("19.7.2 Rules of Arguments");
		listg.add("19.7.3 Modulus–Argument from\n            r(cosθ + i sinθ)");
		listg.add("➩ Exercise 19C");
		listg.add("19.8 De Moivre's theorem");
		listg.add("19.9 Proving Trigonometry identities\n         in form cos(nθ) or sin(nθ) ");
		listg.add("19.9 Proving Trigonometry identities\n         in form cosⁿ(θ) or sinⁿ(θ) ");
		listg.add("19.10 Finding the nᵗʰ root of a    \n           complex number");
		listg.add("➩ Exercise 19D");
		listg.add("19.11 Complex loci");
		listg.add("19.12 Representing Loci with  \n           inequalities");
		listg.add("➩ Exercise 19E");
		listg.add("➩ Examination questions");
		listg.add("➩ Chapter answers");
		// Each row is drawn black at 13 sp with a height of 80 pixels, since TextView.setHeight
		// takes pixels. The drop-down rows are styled the same way.
		spinner1.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,android.R.id.text1,listg) {
		@Override
		
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tx = (TextView) super.getView(position, convertView, parent);
			tx.setTextColor(Color.BLACK);
			tx.setTextSize(13);
			tx.setHeight(80);
			return tx;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView tx = (TextView) super.getDropDownView(position, convertView, parent);
			tx.setTextColor(Color.BLACK);
			tx.setTextSize(13);
			tx.setHeight(80);
			return tx;
		}
		});
		((ArrayAdapter)spinner1.getAdapter()).notifyDataSetChanged();
		spinner_fs.setAdapter(new ArrayAdapter(this,android.R.layout.simple_list_item_1,android.R.id.text1,listg) {
		@Override
		
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tx = (TextView) super.getView(position, convertView, parent);
			tx.setTextColor(Color.BLACK);
			tx.setTextSize(13);
			tx.setHeight(80);
			return tx;
		}
		
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			TextView tx = (TextView) super.getDropDownView(position, convertView, parent);
			tx.setTextColor(Color.BLACK);
			tx.setTextSize(13);
			tx.setHeight(80);
			return tx;
		}
		});
		((ArrayAdapter)spinner_fs.getAdapter()).notifyDataSetChanged();
		// Restores the saved page, or starts at page 1 on first run; _refresh then saves it, so
		// the key is filled from here on.
		if (fprogress.getString("progress", "").equals("")) {
			page = 1;
			_refresh();
		}
		else {
			page = Double.parseDouble(fprogress.getString("progress", ""));
			_refresh();
		}
		// Open and download stay hidden until the first preview tap decides which one applies.
		click_display = 0;
		download.setVisibility(View.GONE);
		open.setVisibility(View.GONE);
		// On first run the balance starts at 100, and _refreshcoins writes it. Every later parse
		// of the "coins" string relies on this write.
		if (coins.getString("coins", "").equals("")) {
			tokens = 100;
			_refreshcoins();
		}
		else {
			tokens = Double.parseDouble(coins.getString("coins", ""));
			_refreshcoins();
		}
		_Intro_mssg();
		// The ads library is initialised, and the rewarded-ad instance gets its listener, before
		// the first load at the end of this method, so no callback is missed.
		MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
		@Override
		public void onRewarded(RewardItem reward) {
		Toast.makeText(ReadActivity.this,
		"You've Earned " + reward.getType() + " coins: " + reward.getAmount(), Toast.LENGTH_LONG).show();
		// Adds the reward amount to the saved balance; for example, saved "0" plus 100 gives 100.
		// It also re-enables the seek bar and counts the ad toward the bonuses in _dialog_rewards.
		tokens = Double.parseDouble(coins.getString("coins", "")) + reward.getAmount(); _refreshcoins();
		
		seekbar1.setEnabled(true);
		Ad++;
		}
		
		@Override
		public void onRewardedVideoAdLeftApplication() {
		// Loads a new ad after one is used, so the next Watch tap can find one ready.
		loadRewardedVideoAd();
		}
		
		@Override
		public void onRewardedVideoAdClosed() {
		loadRewardedVideoAd();
		}
		
		@Override
		public void onRewardedVideoAdFailedToLoad(int errorCode) {
		
		}
		
		@Override
		public void onRewardedVideoAdLoaded() {
		// Announces a ready ad and starts both get-coins buttons pulsing; onRewardedVideoStarted
		// cancels the pulsing.
		Toast.makeText(ReadActivity.this,
		"More Coins Ready!", Toast.LENGTH_LONG).show(); _getcoins_anim();
		_getcoinsfs_anim();
		
		}
		
		@Override
		public void onRewardedVideoAdOpened() {
		}
		
		@Override
		public void onRewardedVideoStarted() {
		anim_getcoins.cancel();
		anim_getcoinsfs.cancel();
		
		}
		
		@Override
		public void onRewardedVideoCompleted() {
		
		}
		});
		loadRewardedVideoAd();
		// The fullscreen panel starts hidden; the fullscreen button reveals it.
		linearh_mainfabs.setVisibility(View.GONE);
		_btnTextSize8();
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// WebView history comes first: goBack returns to the previously loaded page without
		// changing page, the seek bar or the balance. Only with no history left does the exit
		// dialog appear.
		if (webview1.canGoBack()) {
			webview1.goBack();
		}
		else {
			_chooseapp();
			_isappinstalled();
		}
		// Whichever branch ran, the Back key also leaves fullscreen and resets the
		// floating-control state to collapsed.
		linearh_mainfabs.setVisibility(View.GONE);
		linearh_title.setVisibility(View.VISIBLE);
		linearv_ctrls.setVisibility(View.VISIBLE);
		fab.setImageResource(R.drawable.ic_add_circle_black);
		fabs = 0;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// The rewarded-ad object follows the activity lifecycle: it is paused here and resumed in
		// onResume.
		mRewardedVideoAd.pause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mRewardedVideoAd.resume(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Destroys the ad object and cancels the Timer, so no queued task touches the views of a
		// finished activity.
		mRewardedVideoAd.destroy(this);
		_timer.cancel();
	}
	
	private void _refresh() {
		if (page > 0) {
			// commit writes synchronously, so the page is saved before the load starts.
			fprogress.edit().putString("progress", String.valueOf((long)(page))).commit();
			seekbar1.setProgress((int)page);
			enterpage.setText(String.valueOf((long)(page)));
			enterpage_fs.setText(String.valueOf((long)(page)));
			// Built-in zoom stays on with its on-screen buttons hidden; overview mode with a wide
			// viewport fits the page image to the screen width.
			webview1.getSettings().setBuiltInZoomControls(true);
			webview1.getSettings().setDisplayZoomControls(false);
			webview1.getSettings().setLoadWithOverviewMode(true);
			webview1.getSettings().setUseWideViewPort(true);
			// open file from local folder
			webview1.loadUrl("file:///android_res/raw/img".concat(String.valueOf((long)(page))));
			// Putting both spinners back on the header lets the reader pick the same section
			// again, because a Spinner reports a selection only when it changes.
			spinner1.setSelection(0);
			spinner_fs.setSelection(0);
		}
	}
	
	
	/**
	 * Timeline of the preview transition: over 0–100 ms the image slides right by 200; at 120 ms
	 * it is hidden and moved to −200 within 50 ms; at 250 ms it is shown again and slides from
	 * −200 back to 0 in 100 ms. menu_display is reassigned for each task, but the Timer keeps
	 * every scheduled task, and callers reassign the field once more.
	 */
	private void _displayanim() {
		display_ani.setTarget(menu_imgdisplay);
		display_ani.setPropertyName("translationX");
		display_ani.setFloatValues(0, 200);
		display_ani.setDuration(100);
		display_ani.setInterpolator(new LinearInterpolator());
		display_ani.start();
		menu_display = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menu_imgdisplay.setVisibility(View.INVISIBLE);
						display_ani.setPropertyName("translationX");
						display_ani.setFloatValues(200, -200);
						display_ani.setDuration(50);
						display_ani.setInterpolator(new LinearInterpolator());
						display_ani.start();
					}
				});
			}
		};
		_timer.schedule(menu_display, 120);
		menu_display = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menu_imgdisplay.setVisibility(View.VISIBLE);
						display_ani.setPropertyName("translationX");
						display_ani.setFloatValues(-200, 0);
						display_ani.setDuration(100);
						display_ani.setInterpolator(new LinearInterpolator());
						display_ani.start();
					}
				});
			}
		};
		_timer.schedule(menu_display, 250);
	}
	
	
	/**
	 * Shows "open" when the previewed chapter's app is installed, and "download" when it is not.
	 * menu_app keeps that app for both buttons, since the exit dialog picks another into app.
	 */
	private void _openapp() {
		menu_app = app;
		if (appInstalledOrNot(app)) {
			download.setVisibility(View.GONE);
			open.setVisibility(View.VISIBLE);
		}
		else {
			download.setVisibility(View.VISIBLE);
			open.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, so reaching
	 * the next line means the package exists. GET_ACTIVITIES adds activity data that this check
	 * does not read.
	 */
	private boolean appInstalledOrNot(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}
	
	
	/**
	 * Two seconds after a preview tap, the caption changes to a prompt. Each tap schedules its own
	 * task, so rapid taps each produce a prompt two seconds after that tap.
	 */
	private void _nextchapter() {
		chapter_timer = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						menu_display_item.setText("CLICK IMAGE FOR NEXT CHAPTER");
					}
				});
			}
		};
		_timer.schedule(chapter_timer, 2000);
	}
	
	
	private void _chooseapp() {
		// Differentiation1 Id = com.prirorio.differentiation1
		//Differentiation2 Id = com.prirorio.differentiation2
		// Integration Id = com.prirorio.integration
		//Further diff Id = com.prirorio.furtherdifferentiation
		chap_number = SketchwareUtil.getRandom(1, 17);
		if (chap_number == 1) {
			chap = "Chapter 1: Differentiation 1";
			app = "com.prirorio.differentiation1";
		}
		if (chap_number == 2) {
			chap = "Chapter 2: Differentiation 2";
			app = "com.prirorio.differentiation2";
		}
		if (chap_number == 3) {
			chap = "Chapter 3: Integration";
			app = "com.prirorio.integration";
		}
		if (chap_number == 4) {
			chap = "Chapter 4: Further Differentiation";
			app = "com.prirorio.furtherdifferentiation";
		}
		if (chap_number == 5) {
			chap = "Chapter 5: Algebra 1";
			app = "com.prirorio.algebra1";
		}
		if (chap_number == 6) {
			chap = "Chapter 6: Binomial theorem";
			app = "com.prirorio.binomial";
		}
		if (chap_number == 7) {
			chap = "Chapter 7: Algebra 2";
			app = "com.prirorio.algebra2";
		}
		if (chap_number == 8) {
			chap = "Chapter 8: Series";
			app = "com.prirorio.series";
		}
		if (chap_number == 9) {
			chap = "Chapter 9: Trigonometry 1";
			app = "com.prirorio.trigonometry1";
		}
		if (chap_number == 10) {
			chap = "Chapter 10: Trigonometry 2";
			app = "com.prirorio.trigonometry2";
		}
		if (chap_number == 11) {
			chap = "Chapter 11: Further integration 1";
			app = "com.prirorio.furtherintegration1";
		}
		if (chap_number == 12) {
			chap = "Chapter 12: Exponential and Log functions";
			app = "com.prirorio.logarithm";
		}
		if (chap_number == 13) {
			chap = "Chapter 13: Partial fractions";
			app = "com.prirorio.partialfraction";
		}
		if (chap_number == 14) {
			chap = "Chapter 14: Further Integration 2";
			app = "com.prirorio.furtherintegration2";
		}
		if (chap_number == 15) {
			chap = "Chapter 18: Differential equations";
			app = "com.prirorio.differentialequations";
		}
		if (chap_number == 16) {
			chap = "Chapter 19: Complex numbers";
			app = "com.prirorio.complexnumbers";
		}
		if (chap_number == 17) {
			chap = "Chapter 20: Vectors in 3D";
			app = "com.prirorio.vectorsin3d";
		}
	}
	
	
	/**
	 * If the chosen package is installed, the exit dialog offers More apps, Exit or Cancel.
	 * Otherwise it advertises chap with Download, Exit or Cancel. Exit calls finishAffinity, which
	 * finishes this activity and the ones below it in the task that share its affinity.
	 */
	private void _isappinstalled() {
		if (appInstalledOrNot2(app)) {
			dialog_exit.setMessage(" Do you want to exit?  More chapters for download on the Playstore! ");
			// The builders are reused across calls; each call sets the message and all three
			// buttons again before creating a new dialog.
			dialog_exit.setPositiveButton("More apps", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					intent_download.setAction(Intent.ACTION_VIEW);
					intent_download.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
					startActivity(intent_download);
				}
			});
			dialog_exit.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					finishAffinity();
				}
			});
			dialog_exit.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			dialog_exit.create().show();
		}
		else {
			// Example: with chap set to "Chapter 8: Series", the message reads "Chapter 8: Series
			// is now available on the Playstore. Download it now? ", and Download opens the store
			// page for com.prirorio.series.
			dialog_download.setMessage(chap.concat("  is now available on the Playstore. Download it now? "));
			dialog_download.setPositiveButton("Download", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					intent_download.setAction(Intent.ACTION_VIEW);
					intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=".concat(app)));
					startActivity(intent_download);
				}
			});
			dialog_download.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					finishAffinity();
				}
			});
			dialog_download.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					
				}
			});
			dialog_download.create().show();
		}
	}
	
	
	/**
	 * Same existence check as appInstalledOrNot, with the same exception handling.
	 */
	private boolean appInstalledOrNot2(String packageName) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		}
		catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed ;
	}
	
	
	private void _extra() {
	}
	
	
	/**
	 * Requests a rewarded video for this ad unit with a default request. The result arrives
	 * through the listener set in initializeLogic: onRewardedVideoAdLoaded or
	 * onRewardedVideoAdFailedToLoad.
	 */
	private void loadRewardedVideoAd() {
		mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
	}
	
	
	/**
	 * Saves the balance as a whole number (95.0 becomes "95"), then fills both counters from the
	 * saved string so they show exactly what was stored. Both coin bars flash pink for 250 ms;
	 * afterwards the normal bar goes transparent and the fullscreen bar blue.
	 */
	private void _refreshcoins() {
		coins.edit().putString("coins", String.valueOf((long)(tokens))).commit();
		coincount.setText(coins.getString("coins", ""));
		coincount_fs.setText(coins.getString("coins", ""));
		linearh_reward.setBackgroundColor(0xFFC51162);
		linearh_fabscoin.setBackgroundColor(0xFFC51162);
		btn_click = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						linearh_reward.setBackgroundColor(Color.TRANSPARENT);
						linearh_fabscoin.setBackgroundColor(0xFF2196F3);
					}
				});
			}
		};
		_timer.schedule(btn_click, 250);
		// Only an exact 0 disables the seek bar, while the other controls gate on tokens > 0.
		// Reward handlers turn the bar back on.
		if (tokens == 0) {
			seekbar1.setEnabled(false);
		}
	}
	
	
	/**
	 * Chooses one of four dialogs in order: the one-time 100-coin gift while freeCoins is empty; a
	 * 50-coin bonus when Ad is 2; another 50-coin bonus when Ad is 5; otherwise the Watch dialog.
	 * Example: after two rewarded ads Ad is 2, claiming the bonus moves it to 3; two more ads
	 * bring it to 5, and that bonus resets it to 0.
	 */
	private void _dialog_rewards() {
		if (freeCoins.getString("freeCoins", "").equals("")) {
			rewards.setTitle("Keep Math Free! ");
			rewards.setMessage("We keep this Math app FREE by showing some Ads. Watching an Ad will earn you more coins to open more book pages.");
			// AlertDialog.Builder keeps buttons set earlier, so a Cancel button added by the Watch
			// branch also appears on later gift or bonus dialogs built from this same builder.
			rewards.setPositiveButton("Add 100 Coins FREE", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					// The gift is added to the saved balance, and freeCoins is set at once, so
					// this branch is never chosen again.
					tokens = Double.parseDouble(coins.getString("coins", "")) + 100;
					freeCoins.edit().putString("freeCoins", "1").commit();
					_refreshcoins();
					seekbar1.setEnabled(true);
				}
			});
			rewards.create().show();
		}
		else {
			if (Ad == 2) {
				rewards.setTitle("Bonus Coins");
				rewards.setMessage("You've been given 50 Bonus coins! \n\nTIP: Use the Phone Back button to jump to previous pages without deducting coins! ");
				rewards.setPositiveButton("Add 50 Coins FREE", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface _dialog, int _which) {
						tokens = Double.parseDouble(coins.getString("coins", "")) + 50;
						// Moving Ad from 2 to 3 stops this bonus from being offered a second time
						// before more ads are watched.
						Ad++;
						_refreshcoins();
						seekbar1.setEnabled(true);
					}
				});
				rewards.create().show();
			}
			else {
				if (Ad == 5) {
					rewards.setTitle("Bonus Coins");
					rewards.setMessage("You've been given 50 Bonus coins! \n\nTIP: You can store up enough coins to use later. Simply tap \"GET COINS\" and earn more.");
					rewards.setPositiveButton("Add 50 Coins FREE", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							tokens = Double.parseDouble(coins.getString("coins", "")) + 50;
							Ad = 0;
							_refreshcoins();
							seekbar1.setEnabled(true);
						}
					});
					rewards.create().show();
				}
				else {
					rewards.setTitle("More Coins");
					rewards.setMessage("You need to have coins to open more book pages. Watch this Ad to earn 100 coins. ");
					rewards.setPositiveButton("Watch", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							// If no ad is ready, the reader is told to retry and a new load
							// starts; onRewardedVideoAdLoaded announces when it arrives.
							if (mRewardedVideoAd.isLoaded()) {
								mRewardedVideoAd.show();
							}
							else {
								Toast.makeText(ReadActivity.this, "AD Not Ready! Retry Shortly.", Toast.LENGTH_LONG).show();
								loadRewardedVideoAd();
							}
							// This request is sent whether or not an ad was shown; its listener
							// reports only failures, as a no-connection message.
							net.startRequestNetwork("GET", "https://google.com", "A", _net_request_listener);
						}
					});
					rewards.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface _dialog, int _which) {
							
						}
					});
					rewards.create().show();
				}
			}
		}
	}
	
	
	/**
	 * Sets both get-coins buttons to 8 sp; _btnTextSize8 sets the same two and the rest of the
	 * buttons.
	 */
	private void _coins_btn() {
		getcoins_btn.setTextSize(8);
		getcoins_fs.setTextSize(8);
	}
	
	
	/**
	 * Pulses the get-coins button's alpha between 0.5 and 1, reversing every 500 ms. A repeat
	 * count of 1,000,000 (about 5.8 days of pulsing) keeps it going until onRewardedVideoStarted
	 * cancels it.
	 */
	private void _getcoins_anim() {
		anim_getcoins.setTarget(getcoins_btn);
		anim_getcoins.setPropertyName("alpha");
		anim_getcoins.setFloatValues((float)0.5, 1);
		anim_getcoins.setDuration(500);
		anim_getcoins.setRepeatMode(ObjectAnimator.REVERSE);
		anim_getcoins.setRepeatCount(1000000);
		anim_getcoins.setInterpolator(new LinearInterpolator());
		anim_getcoins.start();
	}
	
	
	/**
	 * The intro shows on every start until GOT IT is tapped. The ad-free button opens a store page
	 * without setting the flag, so the intro returns next time.
	 */
	private void _Intro_mssg() {
		if (fIntro_mssg.getString("fIntro_mssg", "").equals("")) {
			dialog_intro_mssg.setMessage("✹Get all 20 Pure Math apps 100% FREE!\n✹ Calculus, Algebra, Binomial, Series, Trigonometry, Partial fractions, Exponential and Log functions, Differential equations,  Complex numbers, Coordinate Geometry, Vectors: \n✹We keep this app FREE by showing some Ads. \n✹One will keep receiving more COINS for every Ad watched.\n✹The coins will be used to open more PAGES in the book as they get deducted.\n✹ One can accumulate as many coins and can freely use the apps anytime, anywhere! \n☞THE STUDY BEGINS NOW....☞");
			dialog_intro_mssg.setPositiveButton("GOT IT", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					fIntro_mssg.edit().putString("fIntro_mssg", "1").commit();
				}
			});
			dialog_intro_mssg.setNeutralButton("AD FREE VERSION", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface _dialog, int _which) {
					intent_download.setAction(Intent.ACTION_VIEW);
					intent_download.setData(Uri.parse("http://play.google.com/store/apps/details?id=com.adfreepuremath.complexnumbers"));
					startActivity(intent_download);
				}
			});
			dialog_intro_mssg.create().show();
		}
	}
	
	
	/**
	 * Charges 10 coins from the saved balance; for example, saved "40" becomes 30.
	 */
	private void _spinner_coins() {
		tokens = Double.parseDouble(coins.getString("coins", "")) - 10;
		_refreshcoins();
	}
	
	
	/**
	 * Hides every floating extra so only the fab remains; fabs and the fab icon are not changed.
	 */
	private void _fabs_initialize() {
		exit_fs.setVisibility(View.GONE);
		forward_fs.setVisibility(View.GONE);
		back_fs.setVisibility(View.GONE);
		linearh_go_btn.setVisibility(View.GONE);
		linearh_spinner.setVisibility(View.GONE);
		linearv_fabscoin.setVisibility(View.GONE);
	}
	
	
	/**
	 * Slides the fullscreen panel in over 500 ms using the same geometry as the side menu:
	 * translationX runs from (−200dp − screen width) to −screen width.
	 */
	private void _anim_fabs() {
		fabs_anim.setTarget(linearh_mainfabs);
		fabs_anim.setPropertyName("translationX");
		fabs_anim.setFloatValues(SketchwareUtil.getDip(getApplicationContext(), -200) - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()), 0 - SketchwareUtil.getDisplayWidthPixels(getApplicationContext()));
		fabs_anim.setDuration(500);
		fabs_anim.setInterpolator(new AccelerateInterpolator());
		fabs_anim.start();
	}
	
	
	/**
	 * Same pulse as _getcoins_anim but deeper, from 0.1 to 1 alpha, on the fullscreen get-coins
	 * button.
	 */
	private void _getcoinsfs_anim() {
		anim_getcoinsfs.setTarget(getcoins_fs);
		anim_getcoinsfs.setPropertyName("alpha");
		anim_getcoinsfs.setFloatValues((float)0.1, 1);
		anim_getcoinsfs.setDuration(500);
		anim_getcoinsfs.setRepeatMode(ObjectAnimator.REVERSE);
		anim_getcoinsfs.setRepeatCount(1000000);
		anim_getcoinsfs.setInterpolator(new LinearInterpolator());
		anim_getcoinsfs.start();
	}
	
	
	/**
	 * Sets every menu and toolbar button's text to 8 sp; setTextSize with a single argument uses
	 * sp units.
	 */
	private void _btnTextSize8() {
		getcoins_btn.setTextSize(8);
		getcoins_fs.setTextSize(8);
		adsfree.setTextSize(8);
		more_apps.setTextSize(8);
		home_btn.setTextSize(8);
		books_btn.setTextSize(8);
		about_btn.setTextSize(8);
		share_btn.setTextSize(8);
		rate_btn.setTextSize(8);
		feedback_btn.setTextSize(8);
		exit_btn.setTextSize(8);
		go_btn.setTextSize(8);
	}
	
	
	@Deprecated
	public void showMessage(String _s) {
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// getLocationInWindow fills the array as {x, y} relative to the window; this returns the x
		// value.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Same lookup as getLocationX, returning the y value.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Returns a value from _min to _max, both included: for example (1, 17) gives nextInt(17),
		// which is 0 to 16, plus 1, so 1 to 17. If _max is less than _min, nextInt receives a
		// bound of zero or less and throws IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		// Collects only the positions whose checked flag is true, as Doubles in the order the
		// sparse array stores them. It needs a list with a choice mode set, so that checked
		// positions exist.
		ArrayList<Double> _result = new ArrayList<Double>();
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the screen density; for example, 200 dp at density 2.0 gives
		// 400.0 pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Width of the display in pixels, taken from the current resources' display metrics.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		// Height of the display in pixels, taken from the same display metrics.
		return getResources().getDisplayMetrics().heightPixels;
	}
	
}
