package app.login;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 1 (sign in): a listener attached through the session hears how the login ended; one
 * attached for a single login is dropped afterwards, and close forgets the service.
 */
public class LoginSessionTest {

	static final class Counting implements LoginSession.Listener {
		int ok, failed;

		@Override
		public void onSuccess() {
			ok++;
		}

		@Override
		public void onFailure() {
			failed++;
		}
	}

	@Test
	public void listenersHearTheOutcomeOfTheLogin() {
		LoginSession session = new LoginSession();
		Counting always = new Counting();
		Counting once = new Counting();
		session.attach(always);
		session.attachWith(once, true);

		session.session.onSuccess();
		session.session.onError();

		assertEquals(1, always.ok);
		assertEquals(1, always.failed);
		// the single-login listener heard only the first outcome
		assertEquals(1, once.ok);
		assertEquals(0, once.failed);

		session.close();
		assertEquals(null, session.session);
	}
}
