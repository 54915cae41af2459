/*
 * Map download screen: build adds a captioned BundleList on the layout's start side, whose
 * MapDownloadListener opens the editor for a loaded pack. It also adds an information section on
 * the end side describing the two map packs. Config defaults back to the modding menu.
 */
package app.ui.menu;

import app.App;
import app.bundle.download.ui.BundleList;
import app.data.codec.view.TitledField;
import app.game.launch.MenuScreen;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;

public final class MapDownloadMenu extends MenuScreen {

	public MapDownloadMenu() {
		this(new MapDownloadMenu.Config());
	}

	@Override
	public void build(SplitFlowLayout flow) {
		
		flow.appendChild(new TextCaption(PhoneNumberFacade.translate("MapDownload[i18n]: Map Download")));
		
		BundleList list = new BundleList(App.getInstance());
		// The callback is tied to this menu, so the editor is opened from this screen.
		list.setCallback(new MapDownloadListener(this));
		flow.addStartChild(list, true);
		
		flow.addEndChildPlain(new TextCaption(PhoneNumberFacade.translate("Information[i18n]: Information")));
		// The two translated paragraphs are joined with a blank line into a single titled field;
		// the BOLD markers are part of the translated text.
		flow.addEndChildPlain(
				new SingleChildFrameLayout(
						TitledField.create(
								PhoneNumberFacade.translate("MapDownloadInfoAllMapsETC[i18n]: Get the {BOLD}All Maps & Modding{/BOLD} pack to have access to every single map in the game.")
								+ "\n\n"
								+ PhoneNumberFacade.translate("MapDownloadInfoModdedETC[i18n]: The {BOLD}Modded Maps{/BOLD} pack gives access to every single map in this section."))));
	}
	
	public MapDownloadMenu(MenuScreen.ScreenNode back) {
		this(new MapDownloadMenu.Config(back));
	}

	public MapDownloadMenu(MapDownloadMenu.Config settings) {
		super(settings);
	}

	//----------------- Configuration -----------------

	public static final class Config extends MenuScreen.ScreenNode {
		
		public Config() {
			// Default back chain: modding menu, then tools page.
			this(new ModdingMenu.Config(new ToolsPage.ToolsPageFactory()));
		}

		public Config(MenuScreen.ScreenNode back) {
			super("Download[i18n]: Download", back);
		}

		@Override
		public MenuScreen create(MenuScreen.ScreenNode back) {
			return new MapDownloadMenu(back);
		}
	}
}
