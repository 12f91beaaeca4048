package com.solmetro.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.example.android.trivialdrivesample.util.IabHelper;

/**
 * 启动 Google 内购流程的 Activity，支付结果返回后即关闭
 */
public class GooglePayActivity extends Activity {
	// Default request code passed to the billing library
	static final int RC_REQUEST = 10001;
	
	/**
	 * Both fields are static and must be set through the setters before this activity starts;
	 * onCreate and onActivityResult dereference mHelper with no null check.
	 */
	private static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener;
	private static IabHelper mHelper;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String productId = getIntent().getStringExtra("ProductId");
		String orderId = getIntent().getStringExtra("mOrderId");
		String callBack = getIntent().getStringExtra("callBack");
		// The extra overrides the RC_REQUEST field when it is given.
		int requestCode = getIntent().getIntExtra("RC_REQUEST", RC_REQUEST);
		// The developer payload joins the order id and callback with ";", e.g. "A1" and "cb" give
		// "A1;cb", so neither value should itself contain ";".
		mHelper.launchPurchaseFlow(this,
          		productId, requestCode,
          		mPurchaseFinishedListener, orderId+";"+ callBack);
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pass on the activity result to the helper for handling
		if (mHelper.handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
		// The activity finishes after any result, whether or not the helper handled it, so each
		// launch serves exactly one purchase attempt.
		this.finish();
	}
	public static void setmHelper(IabHelper mHelper) {
		GooglePayActivity.mHelper = mHelper;
	}
	public static void setmPurchaseFinishedListener(
			IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener) {
		GooglePayActivity.mPurchaseFinishedListener = mPurchaseFinishedListener;
	}
}
