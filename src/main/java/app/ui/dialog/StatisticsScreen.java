/*
 * Result screen whose pages come from a ReportBuilder over the given game. It is styled with the
 * menu brand view, an offset point, and two regions cut from the panel image, and the listener
 * becomes its host.
 */
package app.ui.dialog;

import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.scene.menu.MenuAssets;
import app.game.launch.GameResource;
import app.ui.endgame.ResultPanel;
import app.ui.endgame.ResultPanelStyle;
import app.ui.layout.value.Point;
import app.ui.layout2.ImageElement;
import app.ui.table.PageBuilder;

public class StatisticsScreen extends ResultPanel {

	public interface StatisticsListener extends ResultPanel.ResultPanelHost {
	}

	public StatisticsScreen(BoardHost game, StatisticsListener listener) {
		super(createBuilder(game), new ResultPanelStyle(
				((MenuAssets)(Object)GameResource.ResourceRegistry.find(MenuAssets.TYPE)).getBrandView(),
				Point.of(-174, -42),
				new ImageElement(SoundBank.getPanelImage(), 0, 0, 164, 87),
				new ImageElement(SoundBank.getPanelImage(), 164, 0, 77, 87)));
		setHost(listener);
	}

	/**
	 * Static because it is called inside the super(...) arguments, before the instance exists.
	 */
	public static PageBuilder createBuilder(BoardHost game) {
		return new ReportBuilder(game);
	}

	/**
	 * Intentionally empty; resetting needs no extra work here.
	 */
	public void reset() {
	}
}
