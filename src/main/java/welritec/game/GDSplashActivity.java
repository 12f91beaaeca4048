/*
 * Shows splash.png from the assets full-screen for two seconds, then opens GDActivity and finishes
 * itself. If the image cannot be loaded, it moves on at once. A one-shot Timer runs the switch, so
 * it happens off the main thread.
 */
package welritec.game;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.lanralor.plugin.GDActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

public class GDSplashActivity extends Activity {
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		timer = new Timer();
		// Must run before setContentView, because the window refuses feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		ImageView imageView = new ImageView(GDSplashActivity.this);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		Bitmap splash = getImageFromAssetsFile("splash.png");
		// Null when the asset is missing or cannot be decoded, and in that case a delay of 0 moves
		// on at once.
		if (splash == null) {

			// 启动游戏
			timer.schedule(new JumpToGameTask(), 0);
		} else {

			imageView.setImageBitmap(splash);
			setContentView(imageView);

			// 启动游戏
			timer.schedule(new JumpToGameTask(), 2000);
		}
	}

	/**
	 * 启动游戏
	 * 
	 */
	private class JumpToGameTask extends TimerTask {
		@Override
		public void run() {
			// Runs on the Timer thread, which then ends; finish() removes the splash so Back does not
			// return to it.
			timer.cancel();
			Intent intent = new Intent(GDSplashActivity.this, GDActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 从Assets中读取图片
	 */
	private Bitmap getImageFromAssetsFile(String fileName) {
		Bitmap image = null;
		AssetManager am = getResources().getAssets();
		try {
			InputStream is = am.open(fileName);
			// decodeStream returns null for data it cannot decode, which the caller treats the
			// same as a missing file.
			image = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			// A missing asset lands here and leaves the result null.
			e.printStackTrace();
		}

		return image;

	}

}
