/*
 * Abstract base that ties an Android Activity and a Market to the ChatContext interface.
 * Subclasses supply the activity lifecycle hooks, while title changes are ignored, dismissal is
 * always reported false and no locale is provided.
 */
package app.backend.gdx;

import android.app.Activity;
import android.content.Intent;

import app.distribution.Market;
import app.locale.AppLocale;
import app.review.flow.ChatContext;

public abstract class ActivityCashier implements ChatContext {

	/**
	 * Public and non-final, so it can be replaced after construction; getActivity returns whatever
	 * is current.
	 */
	public Activity activity;
	public Market providerType;
	
	public ActivityCashier(Activity activity, Market providerType) {
		this.activity = activity;
		this.providerType = providerType;
	}
	
	public abstract void onCreate();
	
	public abstract void onActivityResult(int requestCode, final int resultCode, final Intent data);
	
	public abstract void onPause();
	
	public abstract void onDestroy();
	
	@Override
	public final Market getType() {
		return providerType;
	}

	public final Activity getActivity() {
		return activity;
	}

	@Override
	public final void setTitleText(String text) {
		// not supported
	}
	
	@Override
	public final boolean isDismissed() {
		// always return false 
		return false;
	}

	@Override
	public AppLocale getLocale() {
		// none provided here
		return null;
	}
}
