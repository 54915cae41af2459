package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.chat.discussion.ScopeRef;
import app.chat.discussion.TopicStateBuilder;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.game.launch.MenuAssets;
import app.ui.widget.wrapper.WrapperHost;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat-side widgets: the controls' badge counts the account's own mail topics, and leaves them out while the visible flag is set. */
@RunWith(RobolectricTestRunner.class)
public class PolicyPanelTest {

	@Test
	public void badgeCountsOwnTopicsUnlessVisible() throws Exception {
		Frames.menu();
		GameContext game = GameLauncher.getGameContext();
		ControlsComponent.ControlsImpl controls = new ControlsComponent.ControlsImpl(WrapperHost.DEFAULT_FORM, game,
				new ControlsHolderA(MenuAssets.Holder.get().getTexture01()));
		PolicyPanel badge = (PolicyPanel) controls.buttonLabel;
		app.cache.loader.PageLoader mail = game.getNetwork().getCookieManager().getDefaultResult();
		// two topics in the signed-out account's box
		mail.cache.put(null, new TopicStateBuilder(null));
		mail.cache.put(new ScopeRef(null), new TopicStateBuilder(null));
		badge.tick(null);
		assertEquals("2", badge.getText().toString());

		// while the visible flag is set, own and team counts are left out
		controls.setVisibleFlag(true);
		badge.tick(null);
		assertNull(badge.getText()); // a total of 0 clears the badge
	}
}
