/*
 * Builds and drives a map-bundle editor panel with four sections (details, format, terrain,
 * scenery), registered through addItem. applyTexture creates every widget and gives each listener
 * this editor. setMap stores the context, and refresh copies the map's name, description, world
 * and wrapping flag into those widgets. onTileClick applies the selected terrain type or feature
 * to the clicked tile, depending on which section is selected. Because the widgets only exist once
 * applyTexture has run, refresh, setMap and onTileClick must be called after it.
 */
package ai.runner.ui;

import app.civ.Element;
import app.game.map.Tile;
import app.graphics.texture.Texture;
import app.i18n.bundle.TruncatedMessage;
import app.layout.wrap.WeightedLinearLayout;
import app.nation.editor.config.EditTileDialog;
import app.phone.util.PhoneNumberHelper;
import app.scenario.editor.AppContext;
import app.training.export.ButtonListPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;

import static app.phone.util.PhoneNumberFacade.normalize;

/**
 * Sections are added in the order details, format, terrain, scenery. onTileClick tells them apart
 * by comparing getSelected() with the stored panel references by identity.
 */
public final class BundleEditor extends ButtonListPanel {

	public interface EditorCallbacks {
		void onSave();

		void convert();
	}

	public EditorCallbacks callbacks;
	/**
	 * This is the context being edited. It stays null until setMap is called, and while it is null
	 * refresh leaves the field contents untouched.
	 */
	public AppContext map;

	public WeightedLinearLayout detailsPanel;
	public SinglelineTextField nameField;
	public SinglelineTextField descriptionField;
	public SinglelineTextField versionField;

	public WeightedLinearLayout formatPanel;
	public ToggleButton2 worldMapButton;

	public WeightedLinearLayout terrainPanel;
	public ButtonGroup2 terrainList;
	public WeightedLinearLayout sceneryPanel;
	public ButtonGroup2 sceneryList;

	public BundleEditor(EditorCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public void applyTexture(Texture texture) {
		// Widgets are built here rather than in the constructor, so every field that refresh and
		// onTileClick read is null until this method has run.
		this.detailsPanel = LayoutFactory.createVerticalGroup(4);
		addItem(this.detailsPanel, normalize("Details[i18n]: Details"));

		var iconButton = new Button(normalize("Browse[i18n]: Browse") + "...");
		// Each listener receives this editor, so actions can reach its fields through the static
		// getters at the end of the class.
		iconButton.setListener(new RefreshAction(this));

		this.nameField = new SinglelineTextField(32);
		this.nameField.setPlaceholderText(normalize("EnterBundleName[i18n]: Enter bundle name") + "...");
		this.nameField.setListener(new SetNameAction(this));
		this.descriptionField = new SinglelineTextField(128);
		this.descriptionField.setPlaceholderText(
				normalize("EnterBundleDescription[i18n]: Enter bundle description") + "...");
		this.descriptionField.setListener(new SetDescriptionAction(this));
		this.versionField = new SinglelineTextField(32);
		this.versionField.setListener(new LoadFromTextAction(this));

		this.detailsPanel.appendChild(LayoutFactory.createHorizontalStack("....-..",
				LayoutFactory.withFixedWidth(
						LayoutFactory.withRightSpacing(
								LayoutFactory.leftMiddle(new LabelText(normalize("Name[i18n]: Name") + ": ")), 5),
						120),
				LayoutFactory.withFixedWidth(LayoutFactory.withFixedWidth(this.nameField, 200), 200),
				LayoutFactory.leftMiddle(new LabelText(" v:")),
				LayoutFactory.withFixedWidth(this.versionField, 80),
				LayoutFactory.createEmptyGrid(),
				LayoutFactory.leftMiddle(new LabelText(normalize("MapIcon[i18n]: Map Icon") + ": ")),
				LayoutFactory.withFixedWidth(iconButton, 120)));
		this.detailsPanel.appendChild(LayoutFactory.createHorizontalStack(".-",
				LayoutFactory.withFixedWidth(
						LayoutFactory.withRightSpacing(
								LayoutFactory.leftMiddle(
										new LabelText(normalize("Description[i18n]: Description") + ": ")), 5),
						120),
				this.descriptionField));

		this.formatPanel = LayoutFactory.createVerticalGroup(4);
		addItem(this.formatPanel, normalize("Format[i18n]: Format"));

		var modifyButton = new Button(normalize("Modify[i18n]: Modify") + "...");
		modifyButton.setListener(new OpenHelpAction(this));
		this.worldMapButton = new ToggleButton2(normalize("WorldMap[i18n]: World Map"));
		this.worldMapButton.setListener(new ConvertMapAction(this));
		var setupButton = new Button(normalize("Setup[i18n]: Setup") + "...");
		setupButton.setListener(new OpenSettingsAction(this));

		this.formatPanel.appendChild(LayoutFactory.createHorizontalStack("...-..",
				LayoutFactory.withFixedWidth(
						LayoutFactory.withRightSpacing(
								LayoutFactory.leftMiddle(new LabelText(normalize("MapSetup[i18n]: Map Setup") + ": ")),
								5),
						120),
				LayoutFactory.withFixedWidth(modifyButton, 120),
				this.worldMapButton,
				LayoutFactory.createEmptyGrid(),
				LayoutFactory.leftMiddle(new LabelText(normalize("Content[i18n]: Content") + ": ")),
				LayoutFactory.withFixedWidth(setupButton, 120)));

		this.formatPanel.appendChild(LayoutFactory.createContainerOf(46));

		// Terrain types, plus a last entry that opens the tile editor
		{
			this.terrainPanel = LayoutFactory.createVerticalGroup(4);
			addItem(this.terrainPanel, normalize("Terrain[i18n]: Terrain"));
			this.terrainList = new ButtonGroup2(8);
			// Entries 0 to n-1 follow the order of Tile.Terrain.getAll(), so a selected index is
			// also an index into that array.
			for (int i = 0; i < Tile.Terrain.getAll().length; i++) {
				this.terrainList.addItem(normalize(Tile.Terrain.getAll()[i].getDisplayName()));
			}
			// This entry is appended last at index n, where n is the terrain count. onTileClick
			// treats any index of n or more as a request for the tile editor: with 5 terrains,
			// index 5 opens EditTileDialog.
			this.terrainList.addItem(PhoneNumberHelper.formatWithLimit("EDIT", -256));

			this.terrainPanel.appendChild(LayoutFactory.createHorizontalStack(".-.",
					LayoutFactory.leftMiddle(LayoutFactory
							.withRightSpacing(new LabelText(normalize("Alter[i18n]: Alter") + ": "), 5)),
					LayoutFactory.createEmptyGrid(),
					LayoutFactory.withFixedWidth(this.terrainList, 400)));

			this.terrainPanel.appendChild(LayoutFactory.createContainerOf(46));

		}

		// Features and scenery
		{
			this.sceneryPanel = LayoutFactory.createVerticalGroup(4);
			addItem(this.sceneryPanel, normalize("Scenery[i18n]: Scenery"));
			this.sceneryList = new ButtonGroup2(8);
			// Added first so that it occupies index 0. This shifts every feature up by one, so
			// feature k sits at index k+1.
			this.sceneryList.addItem(PhoneNumberHelper.formatWithLimit("DEL", -256));
			for (int i = 0; i < Tile.Feature.getAll().length; i++) {
				this.sceneryList
						.addItem(normalize(Tile.Feature.getAll()[i].getShortName()));
			}

			this.sceneryPanel.appendChild(LayoutFactory.createHorizontalStack(".-",
					LayoutFactory.leftMiddle(LayoutFactory
							.withRightSpacing(new LabelText(normalize("Alter[i18n]: Alter") + ": "), 5)),
					this.sceneryList));

			this.sceneryPanel.appendChild(LayoutFactory.createContainerOf(46));
		}

		// Starts with no section selected, so tile clicks do nothing until the user picks terrain
		// or scenery.
		clearSelection();
	}

	/**
	 * Resets the selection and, if a map is set, fills the widgets from it. A null name or
	 * description becomes an empty string; a non-null one is passed through
	 * TruncatedMessage.checksum before display. The version field shows the world's toString().
	 */
	public void refresh() {
		clearSelection();
		if (this.map != null) {
			this.nameField
					.setText(this.map.getRootContext().getName() != null
							? TruncatedMessage.checksum(this.map.getRootContext().getName())
							: "");
			this.descriptionField
					.setText(this.map
							.getRootContext().getDescription() != null
									? TruncatedMessage.checksum(this.map
											.getRootContext().getDescription())
									: "");
			this.versionField.setText(this.map
					.getMap().getWorld().toString());
			this.worldMapButton.setChecked(this.map
					.getRootContext().getTerrain().getBoard().isWrapping());

			// Resets both pickers: terrain to the first type, and scenery to the removal entry at
			// index 0.
			this.terrainList.setSelectedIndex(0);
			this.sceneryList.setSelectedIndex(0);
		}
	}

	/**
	 * Passing null clears the selection but keeps the previous field contents, because refresh
	 * skips the copy when map is null.
	 */
	public void setMap(AppContext map) {
		this.map = map;
		refresh();
	}

	/**
	 * Changes the clicked tile according to the selected section's picker. Clicks with a null
	 * tile, or while the details or format section is selected, change nothing.
	 */
	public void onTileClick(Tile tile, Element unit, boolean flag) {
		if (tile == null) {
			return;
		}
		var column = tile.getPosition().getX();
		var row = tile.getPosition().getY();
		if (getSelected() == this.terrainPanel) {
			// The entry after the last terrain type opens the tile editor
			if (this.terrainList.getSelectedIndex() < Tile.Terrain.getAll().length) {
				// This assumes map has been set. A selected index below the terrain count maps
				// directly onto Tile.Terrain.getAll().
				this.map.applyTerrain(column, row,
						Tile.Terrain.getAll()[this.terrainList.getSelectedIndex()]);
			} else {
				LayoutFactory.getCachedPanel().show(new EditTileDialog(this.map, tile));
			}
		} else if (getSelected() == this.sceneryPanel) {
			// Index 0 removes the feature
			if (this.sceneryList.getSelectedIndex() == 0) {
				this.map.applyFeature(column, row, (Tile.Feature) null);
			} else {
				// Subtracts one to undo the removal entry's offset: selected index 3 applies
				// Tile.Feature.getAll()[2].
				this.map.applyFeature(column, row,
						Tile.Feature.getAll()[this.sceneryList.getSelectedIndex() - 1]);
			}
		}
	}

	/**
	 * These static accessors take the editor explicitly and return its current fields. The widgets
	 * stay null until applyTexture runs, and map stays null until setMap.
	 */
	public static AppContext getMap(BundleEditor editor) {
		return editor.map;
	}

	public static EditorCallbacks getCallbacks(BundleEditor editor) {
		return editor.callbacks;
	}

	public static SinglelineTextField getNameField(BundleEditor editor) {
		return editor.nameField;
	}

	public static SinglelineTextField getDescriptionField(BundleEditor editor) {
		return editor.descriptionField;
	}

	public static SinglelineTextField getVersionField(BundleEditor editor) {
		return editor.versionField;
	}

	public static ToggleButton2 getWorldMapButton(BundleEditor editor) {
		return editor.worldMapButton;
	}
}
