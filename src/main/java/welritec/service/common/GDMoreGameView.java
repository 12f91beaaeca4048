/*
 * Opens a web page of more games in its own Activity. The URL is chosen from the device locale and
 * passed in the intent extra "url".
 */
package welritec.service.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.example.gdmainlib.R;

import java.util.Locale;

public class GDMoreGameView extends Activity {
	
	private static String MORE_GAME_URL = "https://games.example/moregame.html";

	/**
	 * No FLAG_ACTIVITY_NEW_TASK is set, so the context passed in should be an Activity.
	 */
	public static void open(Context context) {
		Intent intent = new Intent(context, GDMoreGameView.class);
		intent.putExtra("url", getMoreGameUrl());
		context.startActivity(intent);
	}
	
	public static String getMoreGameUrl()
	{
		// Only zh-CN gets the plain URL; other locales, such as zh_TW or en_US from GetLanguage,
		// get the English query parameters.
		if (GetLanguage().equals("zh"))
		{
			return MORE_GAME_URL;
		}
		return MORE_GAME_URL+"?request_locale=en_us&system=android";
	}
	public static String GetLanguage()
	{
	    String language=Locale.getDefault().getLanguage();	    
	    String localstr = "";		
	    		
	    if (Locale.getDefault().getLanguage().equals("zh") && "CN".equals(Locale.getDefault().getCountry()))
	    {
	    	localstr = "zh";	 
	    }
	    else
	    {
	    	localstr = language + "_" + Locale.getDefault().getCountry();
	    }
	    return localstr;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_more_game);
		initView();
	}

	private void initView() {
		String url = getIntent().getStringExtra("url");
		WebView webView = (WebView) findViewById(R.id.more_game_webview);

		WebSettings settings = webView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// JavaScript is enabled so the page can run its scripts, and wide viewport with overview
		// mode fits the page to the screen width.
		settings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.WHITE);

		webView.loadUrl(url);

		((Button) findViewById(R.id.more_game_back_button)).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The back button just closes this Activity, returning to whichever screen
						// opened it.
						finish();
					}
				});
	}
}
