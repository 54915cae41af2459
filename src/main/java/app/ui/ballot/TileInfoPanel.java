/*
 * Shows five labelled values for one map tile: structure, feature, terrain, environment region,
 * and environment height with fertility. The constructor builds one row per value, each a caption,
 * a stretching gap and a value label, plus a description beside it unless abbreviated. drawWith
 * then selects the tile, and refresh copies its data into the labels.
 */
package app.ui.ballot;

import app.game.map.Tile;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;

public class TileInfoPanel extends app.layout.wrap.WeightedLinearLayout {
	public Tile tile;

	public app.ui.ColoredLabel resourcesLabel;
	public app.ui.ColoredLabel terrainLabel;
	public app.ui.ColoredLabel groundLabel;
	public app.ui.ColoredLabel climateLabel;
	public app.ui.ColoredLabel weatherLabel;
	
	/**
	 * The abbreviate flag is passed to every caption and value label and drops all five
	 * description texts.
	 */
	public TileInfoPanel(app.ai.control.BoardHost game, boolean abbreviate) {
		super(Orientation.VERTICAL, 8);
		
		app.layout.wrap.WeightedLinearLayout pl = LayoutFactory.createHorizontalGroup();
		appendChild(pl);
		
		pl.appendChild(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("Resources[i18n]: Resources") + ": ",
				-6776680, abbreviate));
		pl.addExpanded(LayoutFactory.createEmptyGrid());

		resourcesLabel = new app.ui.ColoredLabel(abbreviate);
		pl.appendChild(resourcesLabel);

		if (!abbreviate) {
			pl.appendChild(new app.ui.DescriptionText(PhoneNumberFacade.normalize("InfoTileResourcesTooltipETC[i18n]: Animals and resources at the current tile position.")));
		}

		pl = LayoutFactory.createHorizontalGroup();
		appendChild(pl);
		
		pl.appendChild(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("Terrain[i18n]: Terrain") + ": ",
				-6776680, abbreviate));
		pl.addExpanded(LayoutFactory.createEmptyGrid());

		terrainLabel = new app.ui.ColoredLabel(abbreviate);
		pl.appendChild(terrainLabel);
		
		if (!abbreviate) {
			pl.appendChild(new app.ui.DescriptionText(PhoneNumberFacade.normalize("InfoTileTerrainTooltipETC[i18n]: Terrain type information.")));
		}

		
		pl = LayoutFactory.createHorizontalGroup();
		appendChild(pl);
		
		pl.appendChild(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("Ground[i18n]: Ground") + ": ",
				-6776680, abbreviate));
		pl.addExpanded(LayoutFactory.createEmptyGrid());

		groundLabel = new app.ui.ColoredLabel(abbreviate);
		pl.appendChild(groundLabel);

		if (!abbreviate) {
			pl.appendChild(new app.ui.DescriptionText(PhoneNumberFacade.normalize("InfoTileGroundTooltipETC[i18n]: Ground information.")));
		}

		
		// A separator row splits the first three rows from the environment rows.
		appendChild(new app.ui.TextButton(Orientation.HORIZONTAL));
		

		pl = LayoutFactory.createHorizontalGroup();
		appendChild(pl);
		
		pl.appendChild(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("Climate[i18n]: Climate") + ": ",
				-6776680, abbreviate));
		pl.addExpanded(LayoutFactory.createEmptyGrid());

		climateLabel = new app.ui.ColoredLabel(abbreviate);
		pl.appendChild(climateLabel);

		if (!abbreviate) {
			pl.appendChild(new app.ui.DescriptionText(
					PhoneNumberFacade.normalize("InfoTileClimateTooltipExtendedETC[i18n]: The climate zone for the location. The climate zone defines temperature and groundwater levels throughout the year.")));
		}

		pl = LayoutFactory.createHorizontalGroup();
		appendChild(pl);
		
		pl.appendChild(new app.ui.ColoredLabel(PhoneNumberFacade.normalize("Weather[i18n]: Weather") + ": ",
				-6776680, abbreviate));
		pl.addExpanded(LayoutFactory.createEmptyGrid());

		weatherLabel = new app.ui.ColoredLabel(abbreviate);
		pl.appendChild(weatherLabel);

		if (!abbreviate) {
			pl.appendChild(new app.ui.DescriptionText(
					PhoneNumberFacade.normalize("InfoTileWeatherTooltipExtendedETC[i18n]: The current temperature and groundwater levels for the location. Tiles with low groundwater levels are not very suited for building farms.")));
		}
		

		// The tile field is already null here, so drawWith does not refresh and the value labels
		// stay as constructed.
		drawWith((Tile) null);
	}
	
	/**
	 * Refreshes only when a different tile reference is passed; after a tile's own data changes,
	 * call refresh directly, since passing the same tile again does nothing.
	 */
	public void drawWith(Tile tile) {
		if (tile != this.tile) {
			this.tile = tile;
			refresh();
		}
	}
	
	public final void refresh() {
		// A null tile writes nothing, so every label keeps whatever text it last showed.
		if (tile != null) {
			if (tile.hasStructure()) {
				String text = tile.getStructure().toString();
				
				// A structure level of zero or less adds no suffix, which also keeps the percent
				// branch from dividing by zero.
				if (tile.getStructureType().getLevel() > 0) {
					if (tile.getStructureType().isPercent()) {
						// Integer percent of weight against level: weight 3 at level 8 gives 300 /
						// 8 = 37, shown as (37%).
						text += " (" + (tile.getStructure().getWeight() * 100 / tile.getStructureType().getLevel()) + "%)";
					} else {
						text += " (" + PhoneNumberFacade.format("AmountX[i18n]: Amount: {0}",
								tile.getStructure().getWeight()) + ")";
					}
				}
				
				resourcesLabel.setText(text);
			} else {
				resourcesLabel.setText(PhoneNumberFacade.normalize("none[i18n]: none"));
			}
			
			if (tile.hasFeature()) {
				// Feature names go through normalize; tiles without a feature show the normalized
				// normal text.
				terrainLabel.setText(PhoneNumberFacade.normalize(tile.getFeature().getDisplayName()));
			} else {
				terrainLabel.setText(PhoneNumberFacade.normalize("normal[i18n]: normal"));
			}
			
			groundLabel.setText(PhoneNumberFacade.normalize(tile.getTerrain().getDisplayName()));
			
			// The region value is shown through its own toString, without normalize.
			climateLabel.setText(tile.getEnvironment().getRegionValue().toString());
			// Height value formatted in degrees, followed by fertility as a percentage in
			// parentheses.
			weatherLabel.setText(app.format.number.SuffixFormat.DEGREE.format(tile.getEnvironment().getHeightValue()) +
					" (" + app.format.number.SuffixFormat.PERCENT.format(tile.getEnvironment().getFertilityValue()) + ")");
		}
	}
}
