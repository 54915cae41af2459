/*
 * Builds the map generation panel: a dialog with a title and a preview area, plus a scenario
 * download task registered at construction. addMapInfo fills a given container with labelled
 * option dropdowns, a preview map panel and Generate, Show Map and Play buttons. The Generate
 * handler receives every widget it reads. A MapGenListener set through setListener receives
 * finished maps; BuildMenuItem sets it before it adds this screen.
 */
package app.ui.menu;

import app.nav.AppContext;
import app.feature.capture.Recordable;
import app.brush.shape.MapGenerator;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.bundle.download.PackId;
import app.id.Pair;
import app.layout.wrap.PlacementWidget;
import app.layout.wrap.WeightedLinearLayout;
import app.math.MathUtils;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapPanel;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextCaption;
import app.ui.menu2.TextLabel;
import app.ui.menu2.ToggleButton2;
import app.ui.state.ActivationState;

public final class MapGenScreen extends PlacementWidget {

	/**
	 * Receives the pack id, world state and generated scenario; BuildListener2 answers by
	 * navigating to SetupStep.
	 */
	public interface MapGenListener {
		void onGenerated(PackId packId, WorldState worldState, Scenario2 mapData);
	}

	/**
	 * Null until setListener is called.
	 */
	public MapGenListener listener;
	public Scenario2 mapData;
	/**
	 * The world state passed in; addMapInfo reads its nation and league limits to fill the player
	 * and group dropdowns.
	 */
	public WorldState gameSettings;
	/**
	 * The pack id given to the constructor, also handed to ScenarioDownloadTask.
	 */
	public PackId playerId;
	/**
	 * The SetupDialog holding the title and preview; addMapInfo declares a local of the same name
	 * that hides this field there.
	 */
	public WeightedLinearLayout mapPanel;

	/**
	 * Starts as an empty TextLabel added after the caption; attach draws its strip only while this
	 * is null.
	 */
	public Widget previewWidget;

	public MapGenScreen(WorldState worldState, PackId packId) {
		this.gameSettings = worldState;
		this.playerId = packId;
		SetupDialog setupDialog = new SetupDialog(this, 64, worldState);
		this.mapPanel = setupDialog;
		setupDialog.addChild(new TextCaption(PhoneNumberFacade.normalize("GenerateMap[i18n]: Generate Map")));
		this.previewWidget = new TextLabel();
		setupDialog.addExpanded(previewWidget);

		// The task gets this screen as well as the pack id, so it can reach this screen's public
		// fields when it runs.
		AppContext.getInstance().register(new ScenarioDownloadTask(this, packId));

		this.setChild(setupDialog);
	}

	public void setListener(MapGenListener listener) {
		this.listener = listener;
	}

	@Override
	public void attach(Recordable recordable) {
		// The strip is recorded before super.attach, so the children are recorded after it. Its
		// left edge is the child's width minus 271, it is 275 wide and as tall as this widget: a
		// 1000-wide child gives x from 729 to 1004.
		if (this.previewWidget == null) {
			// Draw a background strip while no preview widget is set
			recordable.drawRect(this.getChild2().getW() - 270 - 1, 0.0F, 275.0F, this.getHeight(), 0x10ffffff);
		}
		super.attach(recordable);
	}

	/**
	 * Fills the container from top to bottom: name, description and start date rows from mapGen,
	 * then size, terrain and climate, then terrain amounts, then player setup, then the preview
	 * and buttons, with a Slider between groups. Each row pairs a label with a control fixed at
	 * 270 wide.
	 */
	public final void addMapInfo(final WeightedLinearLayout container, final MapGenerator mapGen) {
		final LabelText mapName = new LabelText(PhoneNumberFacade.normalize(mapGen.getName()));
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Name[i18n]: Name"))),
				LayoutFactory.withFixedWidth(LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(mapName), 5), 270)
		));
		container.addChild(LayoutFactory.createSizedContainer(0, 5));

		final LabelText mapDescription = new LabelText(PhoneNumberFacade.normalize(mapGen.getDescription()));
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Description[i18n]: Description"))),
				LayoutFactory.createRowBox(
						LayoutFactory.uniformMargin(
								LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(mapDescription)), 5
						), 270)
		));
		container.addChild(LayoutFactory.createSizedContainer(0, 5));
		// Unlike name and description, the start date text is not passed through normalize.
		final LabelText startDate = new LabelText(mapGen.getRandom().format());
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("StartDate[i18n]: Start Date"))),
				LayoutFactory.withFixedWidth(LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(startDate)), 5), 270)
		));
		container.addChild(LayoutFactory.createSizedContainer(0, 5));
		container.addChild(new Slider(Orientation.HORIZONTAL));

		// One "WxH" item per allowed pair in SIZE_PAIRS order; a skipped pair shifts every later
		// item, so a dropdown index equals a SIZE_PAIRS index only when nothing before it was
		// skipped.
		final Dropdown mapWidthDropDown = new Dropdown(8);
		for (int i = 0; i < MapGenerator.SIZE_PAIRS.length; i++) {
			final Pair<Integer, Integer> entry = MapGenerator.SIZE_PAIRS[i];

			// Large maps only in developer mode
			if (AppContext.getInstance().getAppConfig().isDebug() || entry.getFirst() * entry.getSecond() <= 27000) {
				mapWidthDropDown.addItem(entry.getFirst() + "x" + entry.getSecond());
			}
		}

		// Preselects the second listed item, whichever pair survives filtering there.
		mapWidthDropDown.selectItem(1);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("MapSize[i18n]: Map Size"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(mapWidthDropDown), 270)
		));

		// Lists every TerrainType value by toString in getValues order; index 1 preselects the
		// second value.
		final Dropdown terrainTypeDropdown = new Dropdown(8);
		for (int i = 0; i < MapGenerator.TerrainType.getValues().length; i++) {
			terrainTypeDropdown.addItem(MapGenerator.TerrainType.getValues()[i].toString());
		}
		terrainTypeDropdown.selectItem(1);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("TerrainType[i18n]: Terrain Type"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(terrainTypeDropdown), 270)
		));

		// Same pattern over ClimateSet values, again preselecting the second.
		final Dropdown climateZonesDropdown = new Dropdown(8);
		for (int i = 0; i < MapGenerator.ClimateSet.getValues().length; i++) {
			climateZonesDropdown.addItem(MapGenerator.ClimateSet.getValues()[i].toString());
		}
		climateZonesDropdown.selectItem(1);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("ClimateZones[i18n]: Climate Zones"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(climateZonesDropdown), 270)
		));

		container.addChild(new Slider(Orientation.HORIZONTAL));

		// One item per PERCENTAGES entry, with text from LABELS at the same index, so LABELS needs
		// at least as many entries as PERCENTAGES; index 3 shows LABELS[3].
		final Dropdown forestCoveredDropdown = new Dropdown(8);
		for (int i = 0; i < MapGenerator.PERCENTAGES.length; i++) {
			forestCoveredDropdown.addItem(MapGenerator.LABELS[i]);
		}
		forestCoveredDropdown.selectItem(3);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Forests[i18n]: Forests"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(forestCoveredDropdown), 270)
		));

		final Dropdown hillingDropdown = new Dropdown(8);
		// Skips the first two entries and the last, so dropdown index k shows LABELS[k + 2]; with
		// six entries the list is LABELS[2] to LABELS[4]. selectItem(1) therefore shows LABELS[3],
		// the same default label as Forests, Rivers and Cliffs.
		for (int i = 2; i < (MapGenerator.PERCENTAGES.length - 1); i++) {
			hillingDropdown.addItem(MapGenerator.LABELS[i]);
		}
		hillingDropdown.selectItem(1);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("MountainsHills[i18n]: Mountains/Hills"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(hillingDropdown), 270)
		));

		final Dropdown riverDropdown = new Dropdown(8);
		// Full label range as for Forests, index 3 preselected.
		for (int i = 0; i < MapGenerator.PERCENTAGES.length; i++) {
			riverDropdown.addItem(MapGenerator.LABELS[i]);
		}
		riverDropdown.selectItem(3);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Rivers[i18n]: Rivers"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(riverDropdown), 270)
		));

		final Dropdown cliffDropdown = new Dropdown(8);
		// Full label range as for Forests, index 3 preselected.
		for (int i = 0; i < MapGenerator.PERCENTAGES.length; i++) {
			cliffDropdown.addItem(MapGenerator.LABELS[i]);
		}
		cliffDropdown.selectItem(3);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Cliffs[i18n]: Cliffs"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(cliffDropdown), 270)
		));

		final Dropdown resourceDropdown = new Dropdown(8);
		// Same reduced range as Mountains/Hills, so selectItem(1) shows LABELS[3].
		for (int i = 2; i < (MapGenerator.PERCENTAGES.length - 1); i++) {
			resourceDropdown.addItem(MapGenerator.LABELS[i]);
		}
		resourceDropdown.selectItem(1);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Resources[i18n]: Resources"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(resourceDropdown), 270)
		));

		container.addChild(new Slider(Orientation.HORIZONTAL));

		final Dropdown nationsDropDown = new Dropdown(8);


		final WorldState worldState = this.gameSettings;
		// One item per nation count from 2 to getLastNationIndex inclusive, so the item for n
		// nations is at index n - 2.
		for (int i = 2; i <= worldState.getLastNationIndex(); i++) {
			nationsDropDown.addItem(PhoneNumberFacade.format("NationsX[i18n]: Nations: {0}", i));
		}
		// Preselects min(8, last index) nations: a last index of 12 gives index 6, the item for 8;
		// a last index of 5 gives index 3, the item for 5.
		nationsDropDown.selectItem(MathUtils.min(8, worldState.getLastNationIndex()) - 2);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("TotalPlayers[i18n]: Total Players"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(nationsDropDown), 270)
		));

		final Dropdown groupsDropDown = new Dropdown(8);

		// N/A takes index 0, so the item for t teams is at index t - 1, and selectItem(0) defaults
		// to N/A.
		groupsDropDown.addItem(PhoneNumberFacade.normalize("NA[i18n]: N/A"));
		for (int i = 2; i <= worldState.getLastLeagueIndex(); i++) {
			groupsDropDown.addItem(PhoneNumberFacade.format("TeamsX[i18n]: Teams: {0}", i));
		}
		groupsDropDown.selectItem(0);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Groups[i18n]: Groups"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(groupsDropDown), 270)
		));

		final Dropdown startingSettlementsDropDown = new Dropdown(8);
		// Full label range, index 3 preselected.
		for (int i = 0; i < MapGenerator.PERCENTAGES.length; i++) {
			startingSettlementsDropDown.addItem(MapGenerator.LABELS[i]);
		}
		startingSettlementsDropDown.selectItem(3);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("InitialSettlements[i18n]: Initial Settlements"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(startingSettlementsDropDown), 270)
		));

		final Dropdown startingAssetsDropDown = new Dropdown(8);
		// Full label range, index 3 preselected.
		for (int i = 0; i < MapGenerator.PERCENTAGES.length; i++) {
			startingAssetsDropDown.addItem(MapGenerator.LABELS[i]);
		}
		startingAssetsDropDown.selectItem(3);
		container.addChild(LayoutFactory.createHorizontalStack("-." ,
				LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("StartingAssets[i18n]: Starting Assets"))),
				LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(startingAssetsDropDown), 270)
		));

		container.addChild(new Slider(Orientation.HORIZONTAL));

		// From here on, mapPanel names this preview panel, not the field; it is shared with the
		// Show Map toggle and the Generate handler.
		final MapPanel mapPanel = new MapPanel();
		mapPanel.setTab(DiplomacyTab.SPECIAL_EMPTY_GENERATE);

		final ToggleButton2 showMapToggle = new ToggleButton2(PhoneNumberFacade.normalize("ShowMap[i18n]: Show Map"));
		showMapToggle.setChecked(true);
		// NatureStateUpdater gets this screen, the toggle and the preview panel.
		showMapToggle.setListener(new NatureStateUpdater(this, showMapToggle, mapPanel));

		final Button playGameButton = new Button(PhoneNumberFacade.normalize("Play[i18n]: Play"));
		playGameButton.setListener(new ReloadAction(this));
		// Play starts disabled; the same button is also handed to the Generate handler.
		playGameButton.setActivation(ActivationState.DISABLED);

		final Button generateButton = new Button(PhoneNumberFacade.normalize("Generate"));
		// The handler gets the generator, name and description labels, both buttons, the toggle,
		// the preview and twelve dropdowns; its argument order differs from the screen order, with
		// groupsDropDown passed last.
		generateButton.setListener(new NewGamePanel(
				this,
				mapPanel,
				showMapToggle,
				generateButton,
				playGameButton,
				mapName,
				mapDescription,
				mapGen,
				mapWidthDropDown,
				terrainTypeDropdown,
				climateZonesDropdown,
				forestCoveredDropdown,
				hillingDropdown,
				riverDropdown,
				cliffDropdown,
				resourceDropdown,
				nationsDropDown,
				startingSettlementsDropDown,
				startingAssetsDropDown,
				groupsDropDown
		));
		// The bottom row puts the preview panel on the left and a 270-wide column on the right
		// holding Generate, the toggle, an empty grid and Play.
		container.addChild(LayoutFactory.withFixedSize(
				LayoutFactory.createHorizontalStack("-." ,
						LayoutFactory.createPaddedPanel(mapPanel, 0, 12, 5, 5),
						LayoutFactory.withFixedWidth( LayoutFactory.createVerticalStack("..-.",
								LayoutFactory.leftMiddle(generateButton),
								showMapToggle,
								LayoutFactory.createEmptyGrid(),
								LayoutFactory.leftMiddle(playGameButton)
						), 270)
				), 0, 140
		));
	}

}
