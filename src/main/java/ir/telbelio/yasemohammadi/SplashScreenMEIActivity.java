/*
 * Shows the splash layout full-screen in portrait, then after splashDelay milliseconds runs
 * SplashThread.
 */
package ir.telbelio.yasemohammadi;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreenMEIActivity extends Activity {
	// Splash screen timer
	private int splashDelay = 2000;

	@Override
	public void onCreate(Bundle icicle){
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.splash);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A Handler created here is bound to the main thread's looper, so SplashThread runs on the
		// UI thread.
		new Handler().postDelayed(new SplashThread(this), splashDelay);
		}
	}
