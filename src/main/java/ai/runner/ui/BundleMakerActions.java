/*
 * Carries out the file menu commands for the nation editor held in owner. The commands are: start
 * a new bundle from a file chosen in the edit-content folder, save under a chosen name or the
 * current one, and show the bundle-maker intro dialog. Each command hands this object to a handler
 * or callback class, which reacts when the dialog closes or the write finishes. call switches the
 * owner's displayed menu according to its mode.
 */
package ai.runner.ui;

import app.bundle.download.ui.PackSheetDialog;
import app.bundle.load.BundleLoader;
import app.App;
import app.game.config.GameSettings;
import app.phone.util.PhoneNumberFacade;
import app.pack.digest.PackLoader;
import app.software.catalog.SoftwareReport;
import app.ui.dialog2.FileSelectorDialog;
import app.ui.layouts.Dialogs;
import app.ui.layouts.Dialogs.Progress;
import app.ui.menu.CustomizeMenu;
import app.ui.menu.MapDownloadMenu;

import static app.phone.util.PhoneNumberFacade.normalize;

public class BundleMakerActions implements FileMenu.Actions {
	public final NationEditorPanel owner;

	public BundleMakerActions(NationEditorPanel owner) {
		this.owner = owner;
	}

	/**
	 * EDIT_INSPECT replaces the view with a map-download menu; every other mode attaches a
	 * customize menu as a child instead.
	 */
	public void call() {
		switch (NationEditorPanel.getMode(this.owner)) {
			case EDIT_INSPECT:
				NationEditorPanel.attachView(this.owner, new PanelStyle(new MapDownloadMenu()));
				break;
			default:
				NationEditorPanel.attachChild(this.owner, new PanelStyle(new CustomizeMenu()));
				break;
		}
	}

	@Override
	public void onNew() {
		// The settings object is cast to GameSettings, so any other settings type throws
		// ClassCastException here.
		FileSelectorDialog.show(new LoadGameHandler(this),
				((GameSettings) App.getInstance().getSettings()).getStoreEditContent());
	}

	@Override
	public void onSaveAs() {
		// The suggested file name comes from BundleLoader, using the pack id of the map being
		// edited.
		FileSelectorDialog
				.open(new SaveGameHandler(this),
						((GameSettings) App.getInstance().getSettings()).getStoreEditContent(),
						BundleLoader.getInstance().getFileName(
								NationEditorPanel.getNation(this.owner).getMap().id().getPackId()));
	}

	@Override
	public void onSave() {
		// The progress dialog opens first, and its handle is passed to LoadCallback, which is the
		// object the write reports back to. The nation is refreshed before its map and renderer
		// are read for writing.
		Progress progressHandle = Dialogs.show((CharSequence) (normalize("saving[i18n]: saving") + "..."));
		NationEditorPanel.getNation(this.owner).refresh();
		BundleLoader.getInstance().writeBundle(new LoadCallback(this, progressHandle),
				NationEditorPanel.getNation(this.owner).getMap(), NationEditorPanel.getNation(this.owner).getRenderer());
	}

	@Override
	public void onLoad() {
		// The wiki value from SoftwareReport fills the {0} placeholder in the first message's
		// link.
		PackSheetDialog.show(new LoadGameLauncher(this), App.getInstance(),
				normalize("BundleMaker[i18n]: Bundle Maker"),
				PhoneNumberFacade.format("BundleMakerETC[i18n]: Do you want to create a new map? You need to download the map-template first:\n\n 1. Download the latest bundle {LINK:{0}}template.zip{/LINK}.\n 2. Unzip the {BOLD}template.zip{/BOLD}.\n 3. Press [Continue] and select {BOLD}bundle.config{/BOLD}.\n\nIMPORTANT: if you are planning to upload your map for others to play, be aware that we will reject any maps that fall under copyright protection, unless you have written permission (please forward it to us). We will also reject maps that are offensive, generally low-quality maps or duplicates maps. Refer to the modding guide for more information. Feel free to contact the moderator team also if in doubt. Sorry for the inconvenience.",
						SoftwareReport.SoftwareReportHolder.getInstance().getWiki()),
				normalize("ModdingOnly[i18n]: Modding ONLY"),
				normalize("ModdingOnlyETC[i18n]: You did not purchase modding support! You can use the editor without limitations. However, if you ever decide to upload the map and make it available for others to play, be aware that you will need to purchase \"Modding\" in order to do so."));
	}
}
