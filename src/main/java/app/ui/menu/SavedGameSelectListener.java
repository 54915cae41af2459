/*
 * Load-games handler for the saved games screen. Selecting an entry navigates to a SceneBase built
 * from a MapBuildRequest for that entry's file.
 */
package app.ui.menu;

import ai.runner.ui.SceneBase;
import app.cache.report.LoadGamesAction;
import app.maps.load.MapBuildRequest;
import app.sync.bundle.BundleEntry;

public class SavedGameSelectListener
implements LoadGamesAction.LoadGamesHandler
{
	public final SavedGamesMenu menu;
	
	public SavedGameSelectListener(SavedGamesMenu menu) {
		this.menu = menu;
	}
	
	@Override
	public void onGameSelected(BundleEntry entry) {
		this.menu.navigate(new SceneBase(new MapBuildRequest(entry.getFile())));
	}
}
