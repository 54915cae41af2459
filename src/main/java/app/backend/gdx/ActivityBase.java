package app.backend.gdx;

import android.app.Activity;

import app.distribution.Market;
import app.shop.model.ExchangeStore;

/**
 * Base for exchange store which requires an activity.
 *
 */
public abstract class ActivityBase extends ExchangeStore.BaseExchangeStore {

    /** Associated activity. */
    public Activity activity;

    /** Activity result code. */
    public int code;

    /**
     * Creates exchange store for the given activity.
     *
     * @param user Market.
     * @param activity Associated activity.
     * @param code Activity result code.
     */
    public ActivityBase(final Market user,
                         final Activity activity,
                         final int code) {
        super(user);
        this.activity = activity;
        this.code = code;
    }

    /**
     * Final so subclasses cannot replace the activity used to launch store flows.
     */
    public final Activity getActivity() {
        return this.activity;
    }
}
