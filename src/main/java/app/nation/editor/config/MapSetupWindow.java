/*
 * Builds the map setup window from labelled rows whose buttons start map edits. Two Adjust rows
 * cover size and offset, and four Browse rows cover image-driven layers at two pixels per tile.
 * The content is a 420 by 300 fixed-size box with the rows group expanded inside. Rows are 16
 * apart, labels 180 wide and buttons 120 wide.
 */
package app.nation.editor.config;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;

public class MapSetupWindow extends SetupWindow {

    public MapSetupWindow(AppContext game) {
        super(PhoneNumberFacade.normalize("MapSetup[i18n]: Map Setup"));

        WeightedLinearLayout c = LayoutFactory.createVerticalGroup(4);
        setContent(LayoutFactory.withFixedSize(c, 420, 300));

        WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(16);
        c.addExpanded(rows);

        // Map size
        Button btn02 = new Button(PhoneNumberFacade.normalize("Adjust[i18n]: Adjust") + "...");
        btn02.setListener(new ResizeMapAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("MapSize[i18n]: Map Size"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn02, 120))));

        Button btn04 = new Button(PhoneNumberFacade.normalize("Adjust[i18n]: Adjust") + "...");
        // The Map Offset row is served by GenerateMapAction.
        btn04.setListener(new GenerateMapAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("MapOffset[i18n]: Map Offset"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn04, 120))));

        // A horizontal slider divides the Adjust rows from the Browse rows.
        rows.appendChild(new Slider(Orientation.HORIZONTAL));

        Button btn08 = new Button(PhoneNumberFacade.normalize("Browse[i18n]: Browse") + "...");
        // Each Browse row has its own action taking this window and the game: TerrainLoadAction
        // for terrain, FloraLoadAction for scenery and ClimateLoadAction for climate.
        btn08.setListener(new TerrainLoadAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Terrain2x2pxPerTile[i18n]: Terrain (2x2px per tile)"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn08, 120))));

        Button btn09 = new Button(PhoneNumberFacade.normalize("Browse[i18n]: Browse") + "...");
        btn09.setListener(new FloraLoadAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Scenery2x2pxPerTile[i18n]: Scenery (2x2px per tile)"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn09, 120))));

        Button btn10 = new Button(PhoneNumberFacade.normalize("Browse[i18n]: Browse") + "...");
        btn10.setListener(new ClimateLoadAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Climate2x2pxPerTile[i18n]: Climate (2x2px per tile)"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn10, 120))));

        Button btn11 = new Button(PhoneNumberFacade.normalize("Browse[i18n]: Browse") + "...");
        // RenderMapAction sets up a file selection at the stored asset folder. MapRenderCallback
        // then marks a tile wherever the chosen image's sampled pixel is not opaque black, across
        // every enabled entry and player.
        btn11.setListener(new RenderMapAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Exploration2x2pxPerTile[i18n]: Exploration (2x2px per tile)"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn11, 120))));
    }
}
