package app.backend.gdx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.render.task.Callback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class GoogleAuthProviderTest {

	private Activity activity;
	private GoogleAuthProvider provider;
	private final List<String> outcomes = new ArrayList<>();

	private final Callback<String> recorder = new Callback<String>() {
		@Override
		public void onSuccess(String token) {
			outcomes.add("token " + token);
		}

		@Override
		public void onError(Exception err) {
			outcomes.add("error");
		}
	};

	@Before
	public void signInClient() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		provider = new GoogleAuthProvider(activity);
		provider.setData("server-client-id");
	}

	@Test
	public void silentSignInWithoutAccountFails() {
		provider.fetchList(recorder, true);

		assertEquals(1, outcomes.size());
		assertEquals("error", outcomes.get(0));
		assertNull(provider.userId);
		assertNull(provider.userName);
	}

	@Test
	public void popupSignInSharesItsRefusalWithEveryWaiter() {
		provider.fetchList(recorder, false);
		provider.fetchList(recorder, false);

		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull(started);
		// The second caller waits for the running sign-in instead of opening a second popup.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals(0, outcomes.size());

		provider.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent());

		assertEquals(2, outcomes.size());
		assertEquals("error", outcomes.get(0));
		assertEquals("error", outcomes.get(1));
		assertNull(provider.userId);
	}

	@Test
	public void cancelledPopupFailsAndResultsOfOtherRequestsAreIgnored() {
		provider.fetchList(recorder, false);
		int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;

		provider.onActivityResult(requestCode + 1, Activity.RESULT_OK, new Intent());
		assertEquals(0, outcomes.size());

		provider.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
		assertEquals(1, outcomes.size());
		assertEquals("error", outcomes.get(0));
	}
}
