/*
 * Shows a book's table of contents in webview1, loaded from the raw resources book1toc and
 * book2toc the way ReadActivity loads its pages. It opens on book 1; book1 and book2 switch.
 */
package com.prirorio.complexnumbers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

public class BooksActivity extends Activity {
	
	
	private WebView webview1;
	private Button book1;
	private Button book2;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.books);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		webview1 = (WebView) findViewById(R.id.webview1);
		book1 = (Button) findViewById(R.id.book1);
		book2 = (Button) findViewById(R.id.book2);
		
		book1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				webview1.loadUrl("file:///android_res/raw/book1toc");
			}
		});
		
		book2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				webview1.loadUrl("file:///android_res/raw/book2toc");
			}
		});
	}
	
	private void initializeLogic() {
		webview1.loadUrl("file:///android_res/raw/book1toc");
	}
}
