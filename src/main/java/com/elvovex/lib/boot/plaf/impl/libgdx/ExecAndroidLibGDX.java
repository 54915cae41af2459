/*
 * Serves as the base Android Activity that hosts a libGDX application and links it to store,
 * sign-in and input handling. The constructor checks the subclass name and keeps the AppInfo.
 * onCreate then installs a chained uncaught-exception handler, builds the libGDX configuration,
 * and calls initialize with an AndroidApp made from createPlatform() and createAppConfig().
 * createAppConfig picks the store handlers and the sign-in provider for the device's market and
 * stores them in fields. Later lifecycle and activity-result callbacks reach that provider through
 * lifecycleListener, while motion events keep the touchInput flag current.
 */
package com.elvovex.lib.boot.plaf.impl.libgdx;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.nav.AppContext;
import app.nav.LifecycleRunner;
import app.distribution.BuildConfig;
import app.distribution.Market;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.render.task.Action;
import app.hotkey.actions.KeyCode;
import app.shop.model.BaseEntitlement;
import app.shop.model.ExchangeStore;
import app.platform.AbstractPlatformApp;
import app.platform.AndroidApp;
import app.platform.AppInfo;
import app.platform.ExceptionHandlerWrapper;
import app.backend.gdx.ActivityCashier;
import app.backend.gdx.AndroidLogger;
import app.backend.gdx.CashierGoogle;
import app.backend.gdx.GoogleAuthProvider;
import app.platform.device.DeviceInfo;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidGraphics;

/**
 * The base Android Activity for an Android build.
 *
 */
public abstract class ExecAndroidLibGDX extends AndroidApplication {

	/**
	 * Called once inside onCreate, and its result is handed straight to the AndroidApp
	 * constructor.
	 */
	public abstract LifecycleRunner createPlatform();

	/** The platform to be used. */
	public AppInfo platform;
	
	/** Creates the main class for this Activity. */
	public ExecAndroidLibGDX(AppInfo platform) {
		super();
		
		// sanity check
		if (!this.getClass().getSimpleName().endsWith("MainActivity")) {
			// Only the suffix of the simple class name is compared, so GameMainActivity passes and
			// GameActivity throws during construction.
			throw new RuntimeWrapperException("Class name is not \"MainActivity\n; was \"" + this.getClass().getSimpleName() + "\".");
		}
		
		// keep the platform around
		this.platform = platform;
	}
	
	/**
	 * Both arrays are null until createAppConfig fills them during onCreate.
	 */
	public ExchangeStore[] handlers;
	public BaseEntitlement[] extensions;
	
	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	/**
	 * The market argument is ignored; the result is whatever createAppConfig stored last.
	 */
	public BaseEntitlement[] getExtensions(Market market) {
		return extensions;
	}
	
	public ExchangeStore[] getHandlers(Market market) {
		return handlers;
	}
	
	/**
	 * Holds a GoogleAuthProvider only when the device market is GOOGLE and supported, otherwise
	 * null, which is why every callback checks it first.
	 */
	public ActivityCashier lifecycleListener;
	
	/** The activity entry-point. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    AndroidLogger.instance.info("ExecAndroidLibGDX.onCreate(savedInstanceState=" + savedInstanceState + ").");
	    
	    // exception handling (the previous default handler is passed on as well)
	    Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();
	    // The default handler is process-wide, so this wrapper also catches exceptions from the
	    // libGDX render thread and other background threads.
	    Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandlerWrapper(this, oldHandler));

	    // setup configuration
	    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
	    
	    // Accelerometer and compass stay off, and the wakelock keeps the screen on while the
	    // activity runs; depth 0 asks for no depth buffer.
	    config.useAccelerometer = false;
	    config.useCompass = false;
	    config.useWakelock = true;
	    config.hideStatusBar = true;
	    config.useGLSurfaceView20API18 = true;
	    config.maxSimultaneousSounds = 16;
	    config.depth = 0;

		// start
	    initialize(new AndroidApp(this, createPlatform(), createAppConfig()), config);
	    ((AndroidGraphics)(Gdx.app.getGraphics())).getView().setContentDescription("Interactive Surface");
	}
	
	@Override
	public void onDestroy() {
		// information
		AndroidLogger.instance.info("ExecAndroidLibGDX.onDestroy().");

		if (lifecycleListener != null) lifecycleListener.onCreate();
		
		// do the default super
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		Logs.warn("Did receive LOW MEMORY warning! Using 10x System.gc() to reduce memory consumption...");
		// System.gc() is only a request to the VM, so it is repeated ten times before the default
		// low-memory handling runs.
		for (int i = 0; i < 10; i++) {
			System.gc();
		}
		
		// do the default
		super.onLowMemory();
	}

	@Override
	public void onResume() {
	  super.onResume();
	    AndroidLogger.instance.info("ExecAndroidLibGDX.onResume().");
	  
		// Paired with the false call in onPause, so DeviceInfo sees the activity as visible only
		// between resume and pause.
		DeviceInfo.setVisible(this, true);
	}
	
	@Override
	public void onPause() {
	  super.onPause();
	  AndroidLogger.instance.info("ExecAndroidLibGDX.onPause(), finishing=" + isFinishing() + ".");
	  
		DeviceInfo.setVisible(this, false);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// information
		AndroidLogger.instance.info("ExecAndroidLibGDX.onStart().");

		if (lifecycleListener != null) lifecycleListener.onPause();
	}
	
	@Override
	public void onStop() {
		// information
		AndroidLogger.instance.info("ExecAndroidLibGDX.onStop().");

		if (lifecycleListener != null) lifecycleListener.onDestroy();
		
		// do the default super
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing the activity, so the
		// running game is kept.
		moveTaskToBack(true);
	}
	
	public boolean touchInput = true;

	public static boolean isTouchInput(ExecAndroidLibGDX activity) {
		return activity.touchInput;
	}

	// touch input unless the pointer events come from a mouse or trackball
	public final void updateTouchInput(MotionEvent event) {
		// Events from other source classes, such as keyboards or joysticks, leave the flag
		// unchanged. A touchscreen is a pointer source without mouse bits, so it sets true, and a
		// mouse sets false.
		if (event.isFromSource(InputDevice.SOURCE_CLASS_POINTER) || event.isFromSource(InputDevice.SOURCE_CLASS_TRACKBALL)) {
			if (event.isFromSource(InputDevice.SOURCE_MOUSE) || event.isFromSource(InputDevice.SOURCE_MOUSE_RELATIVE) || event.isFromSource(InputDevice.SOURCE_TRACKBALL)) {
				touchInput = false;
			}
			else {
				touchInput = true;
			}
		}
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event) {
		// Hover and scroll events reach this method rather than dispatchTouchEvent, so both paths
		// update the flag before normal dispatch.
		updateTouchInput(event);
		return super.dispatchGenericMotionEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		updateTouchInput(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_CAMERA: {
				// The CAMERA key is always consumed, even when forwarding fails. A failed cast of
				// the AppContext instance is caught and logged as well.
				try {
					((AbstractPlatformApp)AppContext.getInstance()).sendKey(KeyCode.CAMERA);
				} catch (Exception ex) {
					Logs.error("Error handling CAMERA key event.", ex);
				}
				return true;
			}
			default: {
				return super.onKeyDown(keyCode, event);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		
		if (lifecycleListener != null) lifecycleListener.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * Acts as a one-shot callback: onRequestPermissionsResult clears it after each result.
	 */
	public Action permissionListener;

	public static void setPermissionListener(ExecAndroidLibGDX activity, Action listener) {
		activity.permissionListener = listener;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Only request code 900 is answered. The first grant result alone decides, so an empty
		// result array, as from a cancelled request, is reported as an error.
		if (permissionListener != null && requestCode == 900) {
			if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				permissionListener.onDone();
			}
			else {
				permissionListener.onError(new RecoverableError("Permission denied."));
			}
		}

		// Cleared for every request code, so a listener is also dropped by the result of an
		// unrelated request.
		permissionListener = null;
	}

	/**
	 * Called from onCreate. It must run before getHandlers and getExtensions, because it is what
	 * fills the fields they return.
	 */
	public final AbstractPlatformApp.Builder createAppConfig() {
		
		// prepare the payment handlers...
		BuildConfig device = DeviceInfo.buildInfo(this, this.platform);
		GoogleAuthProvider authProvider = null;

		// setup game handlers
		if (this.platform.isSupported(device.getMarket())) {
			switch (device.getMarket()) {
				case GOOGLE:
					CashierGoogle cashier = new CashierGoogle(this, 1974);
					handlers = new ExchangeStore[] {
							cashier
					};

					// Android specific authentication method
					authProvider = new GoogleAuthProvider(this);

					break;
				default:
					handlers = new ExchangeStore[0];
					break;
			}
		}
		else {
			handlers = new ExchangeStore[0];
		}

		// no extensions
		extensions = new BaseEntitlement[0];
		// The sign-in provider doubles as lifecycleListener, so it receives the forwarded
		// lifecycle and activity-result calls.
		lifecycleListener = authProvider;

		// prepare the config
		AbstractPlatformApp.Builder builder = AbstractPlatformApp.Builder.create();
		builder.appInfo = device;
		builder.androidId = DeviceInfo.getAndroidId(this);
		// Going through the public getters lets a subclass override them and still feed the
		// builder.
		builder.screens = this.getHandlers(device.getMarket());
		builder.gateways = this.getExtensions(device.getMarket());
		builder.audioConfig = lifecycleListener;
		return builder;
	}
	
}
