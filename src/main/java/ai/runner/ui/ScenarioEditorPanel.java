/*
 * Builds and drives a scenario editor with five sections: details, setting, nature, objects and
 * players. applyTexture creates the widgets and wires each one to a listener class that receives
 * this panel; those listeners reach the fields through the static accessors. setSession stores the
 * AppContext, and refreshFromScenario copies the session's name, description, id, date, terrain
 * layers, object schemas and players into the widgets. onTileClick then applies the active
 * section's tool to a clicked map tile through the session. applyTexture must run before
 * setSession, because the refresh writes to widgets that applyTexture creates.
 */
package ai.runner.ui;

import app.civ.Element;
import app.civ.ElementData;
import app.climate.biome.ClimateCell;
import app.climate.biome.Layer;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.emoticon.FontFactory;
import app.film.Picture;
import app.game.map.CalendarDate;
import app.game.map.Tile;
import app.graphics.texture.Texture;
import app.i18n.bundle.TruncatedMessage;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.nation.editor.config.EditObjectDialog;
import app.nation.editor.config.EditTileDialog2;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.scenario.editor.AppContext;
import app.training.export.ButtonListPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.state.ActivationState;

public final class ScenarioEditorPanel extends ButtonListPanel {

    /**
     * Supplied by the creator; this class only stores it and hands it out through getCallback.
     */
    public interface EditorCloseCallback {
        public void run();
    }

    /**
     * Null until setSession; while it is null, refreshFromScenario only empties the players list,
     * and updatePlayers and onTileClick must not be reached.
     */
    public AppContext session;
    /**
     * The section containers: onTileClick compares getSelected() against naturePanel, objectsPanel
     * and playersPanel to pick the tool.
     */
    public WeightedLinearLayout detailsPanel;
    public SinglelineTextField nameField;
    public SinglelineTextField descriptionField;
    public LabelText idField;
    public WeightedLinearLayout settingPanel;
    public Dropdown yearCombo;
    public Dropdown monthCombo;
    public Button editButton;
    public WeightedLinearLayout naturePanel;
    public ButtonGroup2 natureList;
    public Dropdown natureSelector;
    public WeightedLinearLayout objectsPanel;
    public ButtonGroup2 objectsList;
    public Dropdown objectsSelector;
    public WeightedLinearLayout playersPanel;
    /**
     * Item 0 is the entry built from "DEL", so player i of the scenario sits at index i + 1.
     */
    public Dropdown playersList;
    public Button playersEditButton;
    public Button diploButton;
    public Button addPlayerButton;
    public Button removePlayerButton;
    public EditorCloseCallback callback;

    public ScenarioEditorPanel(EditorCloseCallback callback) {
        this.callback = callback;
    }

    // Accessors for the editor's actions and callbacks.

    public static EditorCloseCallback getCallback(ScenarioEditorPanel panel) {
        return panel.callback;
    }

    public static AppContext getSession(ScenarioEditorPanel panel) {
        return panel.session;
    }

    public static SinglelineTextField getNameField(ScenarioEditorPanel panel) {
        return panel.nameField;
    }

    public static SinglelineTextField getDescriptionField(ScenarioEditorPanel panel) {
        return panel.descriptionField;
    }

    public static Dropdown getYearCombo(ScenarioEditorPanel panel) {
        return panel.yearCombo;
    }

    public static Dropdown getMonthCombo(ScenarioEditorPanel panel) {
        return panel.monthCombo;
    }

    public static WeightedLinearLayout getPlayersPanel(ScenarioEditorPanel panel) {
        return panel.playersPanel;
    }

    public static Dropdown getPlayersList(ScenarioEditorPanel panel) {
        return panel.playersList;
    }

    /**
     * Lets listener classes rebuild the players dropdown; it needs a non-null session, like
     * updatePlayers itself.
     */
    public static void refreshPlayers(ScenarioEditorPanel panel) {
        panel.updatePlayers();
    }

    /**
     * Builds the whole UI; the background texture argument is not used. The addItem calls add the
     * sections in the order details, setting, nature, objects, players.
     */
    @Override
    public void applyTexture(Texture background) {
        detailsPanel = LayoutFactory.createVerticalGroup(4);
        addItem(detailsPanel, PhoneNumberFacade.normalize("Details[i18n]: Details"));
        nameField = new SinglelineTextField(32);
        nameField.setHint(PhoneNumberFacade.normalize("EnterScenarioName[i18n]: Enter scenario name") + "...");
        nameField.setListener(new SaveNationAction(this));
        descriptionField = new SinglelineTextField(128);
        descriptionField.setHint(PhoneNumberFacade.normalize("EnterScenarioDescription[i18n]: Enter scenario description") + "...");
        descriptionField.setListener(new SaveAsNationAction(this));
        idField = new LabelText();
        // In each createHorizontalStack call the pattern string has one character per child, with
        // '-' at the position of the filler: the empty grid, or the text field itself in the
        // description row.
        detailsPanel.appendChild(LayoutFactory.createHorizontalStack("..-...",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMargin(
                        LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Name[i18n]: Name") + ": ")), 5), 120),
                LayoutFactory.withFixedWidth(LayoutFactory.withMinWidth(nameField, 200), 200),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText("ID: "))),
                LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(idField)),
                LayoutFactory.createContainerOf(10)));
        detailsPanel.appendChild(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMargin(
                        LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Description[i18n]: Description") + ": ")), 5), 120),
                descriptionField));
        settingPanel = LayoutFactory.createVerticalGroup(4);
        addItem(settingPanel, PhoneNumberFacade.normalize("Setting[i18n]: Setting"));
        Button setupButton = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        setupButton.setClickListener(new ShowStatsAction(this));
        monthCombo = new Dropdown();
        // Months are listed 1 to 12, so a dropdown index is month - 1, which refreshFromScenario
        // relies on.
        for (int i = 1; i <= 12; i++) {
            monthCombo.addItem(String.valueOf(i));
        }
        monthCombo.setCallback(new MapRangeUpdater(this));
        yearCombo = new Dropdown();
        // Years run from -10000 to 10000 as astronomical years. Values i <= 0 are shown as 1 - i
        // BC, so 0 is 1 BC and -10000 is 10001 BC, while 1 is 1 AD. The index is i + 10000 across
        // 20001 entries, which matches the year + 10000 used in refreshFromScenario.
        for (int i = -10000; i <= 10000; i++) {
            if (i <= 0) {
                yearCombo.addItem(String.valueOf(1 - i) + " BC");
            } else {
                yearCombo.addItem(String.valueOf(i) + " AD");
            }
        }
        // Both date dropdowns share the MapRangeUpdater instance, so changing either the year or
        // the month runs the same update.
        yearCombo.setCallback(monthCombo.getCallback());
        editButton = new Button(PhoneNumberFacade.normalize("Edit[i18n]: Edit") + "...");
        editButton.setClickListener(new GameEventPoster(this));
        settingPanel.appendChild(LayoutFactory.createHorizontalStack("-..",
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Content[i18n]: Content") + ": ")),
                LayoutFactory.withFixedWidth(setupButton, 120)));
        settingPanel.appendChild(new Slider(Orientation.HORIZONTAL));
        settingPanel.appendChild(LayoutFactory.createHorizontalStack("...-..",
                LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Datum[i18n]: Datum") + ": ")), 5),
                LayoutFactory.withFixedWidth(monthCombo, 80),
                LayoutFactory.withFixedWidth(yearCombo, 120),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.leftMargin(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Story[i18n]: Story") + ": ")), 5),
                LayoutFactory.withFixedWidth(editButton, 120)));
        naturePanel = LayoutFactory.createVerticalGroup(4);
        addItem(naturePanel, PhoneNumberFacade.normalize("Nature[i18n]: Nature"));
        natureSelector = new Dropdown();
        // The entry index selects the tile tool in onTileClick. Index 0 is the entry built from
        // "DEL" and clears the cell, 1 opens an edit dialog, and any other index paints the layer
        // chosen in natureSelector.
        natureList = new ButtonGroup2(8);
        natureList.addItem(PhoneNumberHelper.formatWithLimit("DEL", -256));
        natureList.addItem(PhoneNumberFacade.normalize("Edit[i18n]: Edit"));
        natureList.addItem(PhoneNumberFacade.normalize("Add[i18n]: Add") + ":");
        natureList.setListener(new LevelButtonListener(this));
        naturePanel.appendChild(LayoutFactory.createHorizontalStack(".-..",
                LayoutFactory.leftMiddle(LayoutFactory.leftMargin(new LabelText(PhoneNumberFacade.normalize("Alter[i18n]: Alter") + ": "), 5)),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withFixedWidth(natureList, 250),
                LayoutFactory.withFixedWidth(natureSelector, 300)));
        naturePanel.appendChild(LayoutFactory.createContainerOf(46));
        objectsPanel = LayoutFactory.createVerticalGroup(4);
        addItem(objectsPanel, PhoneNumberFacade.normalize("Objects[i18n]: Objects"));
        objectsSelector = new Dropdown(PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
        objectsList = new ButtonGroup2(8);
        // Same three-tool layout as the nature list: 0 removes the clicked object, 1 edits it, and
        // any other index places the schema chosen in objectsSelector.
        objectsList.addItem(PhoneNumberHelper.formatWithLimit("DEL", -256));
        objectsList.addItem(PhoneNumberFacade.normalize("Edit[i18n]: Edit"));
        objectsList.addItem(PhoneNumberFacade.normalize("Add[i18n]: Add") + ":");
        objectsList.setListener(new ResourceButtonListener(this));
        objectsPanel.appendChild(LayoutFactory.createHorizontalStack(".-..",
                LayoutFactory.leftMiddle(LayoutFactory.leftMargin(new LabelText(PhoneNumberFacade.normalize("Alter[i18n]: Alter") + ": "), 5)),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withFixedWidth(objectsList, 250),
                LayoutFactory.withFixedWidth(objectsSelector, 300)));
        objectsPanel.appendChild(LayoutFactory.createContainerOf(46));
        playersPanel = LayoutFactory.createVerticalGroup(4);
        addItem(playersPanel, PhoneNumberFacade.normalize("Players[i18n]: Players"));
        playersList = new Dropdown();
        // updatePlayers invokes this same callback by hand after each rebuild, so
        // HistoryButtonsListener also sees programmatic reselections.
        playersList.setCallback(new HistoryButtonsListener(this));
        playersEditButton = new Button(PhoneNumberFacade.normalize("Edit[i18n]: Edit") + "...");
        playersEditButton.setClickListener(new EditClickAction(this));
        diploButton = new Button(PhoneNumberFacade.normalize("Diplo[i18n]: Diplo") + "...");
        diploButton.setClickListener(new ShowNationListAction(this));
        addPlayerButton = new Button(PhoneNumberFacade.normalize("Add[i18n]: Add") + "...");
        addPlayerButton.setClickListener(new ExportNationAction(this));
        removePlayerButton = new Button(PhoneNumberFacade.normalize("Remove[i18n]: Remove"));
        removePlayerButton.setClickListener(new RemoveNationAction(this));
        playersPanel.appendChild(LayoutFactory.createHorizontalStack(".-...",
                LayoutFactory.leftMiddle(LayoutFactory.leftMargin(new LabelText(PhoneNumberFacade.normalize("AddorRemoveOnMap[i18n]: Add or Remove on Map") + ": "), 5)),
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withFixedWidth(playersList, 240),
                LayoutFactory.withFixedWidth(playersEditButton, 100),
                LayoutFactory.withFixedWidth(diploButton, 100)));
        playersPanel.appendChild(LayoutFactory.createHorizontalStack("-...",
                LayoutFactory.createEmptyGrid(),
                LayoutFactory.withFixedWidth(addPlayerButton, 120),
                LayoutFactory.withFixedWidth(removePlayerButton, 120),
                LayoutFactory.createContainerOf(200)));
        setSelectionListener(new NationSelectionCallback(this));
        clearSelection();
    }

    /**
     * Pushes the session's state into the widgets after resetting the section selection. With a
     * session but no selected version, nothing else changes. With no session only the players list
     * is emptied, so the other widgets keep their previous values.
     */
    public void refreshFromScenario() {
        clearSelection();
        if (session != null) {
            if (session.getSelectedVersion() != null) {
                // A null name or description is shown as empty text; otherwise the value goes
                // through TruncatedMessage.checksum before display.
                nameField.setText(session.getSelectedVersion().getName() != null
                        ? TruncatedMessage.checksum(session.getSelectedVersion().getName())
                        : "");
                descriptionField.setText(session.getSelectedVersion().getDescription() != null
                        ? TruncatedMessage.checksum(session.getSelectedVersion().getDescription())
                        : "");
                idField.setText(session.getSelectedVersion().getId().toString());
                CalendarDate date = session.getOwner().getCalendar();
                // Converts the calendar to dropdown indices. For example, year -500 gives index
                // 9500, which is the "501 BC" entry, and month 3 gives index 2.
                yearCombo.selectItem(date.getYear() + 10000);
                monthCombo.selectItem(date.getMonth() - 1);
                // The shared date callback is invoked explicitly once both indices are set, so it
                // runs with the loaded year and month together.
                monthCombo.getCallback().onSelect();
                // One entry per terrain layer in layer order, so the selector index equals the
                // layer index that onTileClick passes to getLayer.
                natureSelector.clear2();
                for (int i = 0; i < session.getOwner().getLayerCount(); i++) {
                    Layer layer = session.getOwner().getLayer(i);
                    // The icon is the picture returned by getTile(false, 0) for the layer's nature
                    // value, boxed to 20x20 for both item images.
                    Picture image = session.getTileRules().natureValueOf(layer).getTile(false, 0);
                    natureSelector.addItem(
                            PhoneNumberFacade.normalize(layer.getName()),
                            FontFactory.createBorder(FontFactory.centerLayout(image), 20, 20),
                            FontFactory.createBorder(FontFactory.centerLayout(image), 20, 20));
                }
                // Starts on the first layer with the selector disabled and the tool list on entry
                // 0, then fires LevelButtonListener by hand so it runs with this initial state.
                natureSelector.selectItem(0);
                natureSelector.setState(ActivationState.DISABLED);
                natureList.setSelectedIndex(0);
                natureList.getListener().onSelected();
                objectsSelector.clear2();
                // One entry per tile-rules schema, so the selector index equals the index that
                // onTileClick passes to getSchemaAt.
                for (int i = 0; i < session.getTileRules().getSchemaCount(); i++) {
                    ElementData data = session.getTileRules().getSchemaAt(i);
                    // Holds the name of the first disabled Invention among the image's terrain
                    // types and is appended in parentheses to the label. It stays null, and no
                    // suffix is added, when the schema has no image or none of those entries is
                    // disabled.
                    String availability = null;
                    if (data.hasImage()) {
                        for (int j = 0; j < data.getImage().getTerrainTypes().length; j++) {
                            Invention invention = data.getImage().getTerrainTypes()[j];
                            if (!invention.isEnabled()) {
                                availability = invention.getName();
                                break;
                            }
                        }
                    }
                    Picture image = session.getTileRules().selectGraphic(data).getFirstLayer().getSprite();
                    objectsSelector.addItem(
                            PhoneNumberFacade.normalize(data.getName())
                                    + (availability != null ? " (" + PhoneNumberFacade.normalize(availability) + ")" : ""),
                            FontFactory.createBorder(FontFactory.centerLayout(image), 20, 20),
                            FontFactory.createBorder(FontFactory.centerLayout(image), 20, 20));
                }
                // Mirrors the nature setup: first schema, selector disabled, tool list on entry 0,
                // and ResourceButtonListener fired by hand.
                objectsSelector.selectItem(0);
                objectsSelector.setState(ActivationState.DISABLED);
                objectsList.setSelectedIndex(0);
                objectsList.getListener().onSelected();
                // Players are rebuilt only when a version is selected.
                updatePlayers();
            }
        } else {
            playersList.clear2();
        }
    }

    /**
     * Rebuilds the players dropdown while keeping the selection by index, and needs a non-null
     * session. A negative selection becomes 0. If the old index no longer fits, it falls back to
     * 0: with index 3 selected and two players left, there are 3 items, 3 >= 3, so item 0 is
     * chosen.
     */
    public final void updatePlayers() {
        int revert = playersList.getSelectedIndex();
        if (revert < 0) {
            revert = 0;
        }
        playersList.clear2();
        playersList.addItem(PhoneNumberHelper.formatWithLimit("DEL", -256));
        for (int i = 0; i < session.getOwner().getPlayerCount(); i++) {
            Unit player = session.getOwner().getPlayer(i);
            Unit2.Snapshot unitConfig = session.getTileRules().nationEntryOfUnit(player);
            // The label is the player's toString, and the icon is the base picture of the player's
            // nation entry, boxed to 20x20.
            playersList.addItem(
                    session.getOwner().getPlayer(i).toString(),
                    FontFactory.createBorder(FontFactory.centerLayout(unitConfig.getBase()), 20, 20));
        }
        if (revert >= playersList.getItemCount()) {
            revert = 0;
        }
        playersList.selectItem(revert);
        playersList.getCallback().onSelect();
        // The add button is disabled while the player count equals getMaxPlayers and re-enabled on
        // the next rebuild below that count.
        boolean disable = session.getOwner().getPlayerCount() == session.getOwner().getMaxPlayers();
        addPlayerButton.setState(disable ? ActivationState.DISABLED : ActivationState.ENABLED);
    }

    /**
     * Installing a session always triggers a full refresh; passing null only empties the players
     * list.
     */
    public void setSession(AppContext session) {
        this.session = session;
        refreshFromScenario();
    }

    /**
     * Applies the active section's tool at the clicked tile's coordinates, and does nothing for a
     * null tile or a section other than nature, objects or players. The accept argument is not
     * read here.
     */
    public void onTileClick(Tile tile, Element object, boolean accept) {
        if (tile != null) {
            int x = tile.getPosition().getX();
            int y = tile.getPosition().getY();
            if (getSelected() == naturePanel) {
                if (natureList.getSelectedIndex() == 0) {
                    // The cast gives the null argument the ClimateCell type for setTileAt.
                    session.setTileAt((ClimateCell)null, x, y);
                } else if (natureList.getSelectedIndex() == 1) {
                    LayoutFactory.getCachedPanel().show(new EditTileDialog2(
                            session, tile));
                } else if (natureSelector.getSelectedIndex() >= 0) {
                    Layer layer = session.getOwner().getLayer(natureSelector.getSelectedIndex());
                    ClimateCell cell = ClimateCell.fromData(layer);
                    // The new cell's weight is taken from the layer's border value before the cell
                    // is placed on the map.
                    cell.setWeight(layer.getBorder());
                    session.setTileAt(cell, x, y);
                }
            } else if (getSelected() == objectsPanel) {
                if (objectsList.getSelectedIndex() == 0) {
                    // Remove and edit need an object under the click; on an empty tile they do
                    // nothing.
                    if (object != null) {
                        session.removeElement(object);
                    }
                } else if (objectsList.getSelectedIndex() == 1) {
                    if (object != null) {
                        LayoutFactory.getCachedPanel().show(new EditObjectDialog(
                                session, object));
                    }
                } else if (objectsSelector.getSelectedIndex() >= 0) {
                    ElementData data = session.getTileRules().getSchemaAt(objectsSelector.getSelectedIndex());
                    // On an empty tile the schema is added only if its position rule canEnter the
                    // map at (x, y). On an occupied tile it replaces the object only if that
                    // object hasBorder and the rule isHostableBy the object's data; otherwise
                    // nothing happens.
                    if (object == null) {
                        if (data.getPosition().canEnter(session.getOwner(), x, y)) {
                            session.addElement(data, x, y);
                        }
                    } else if (object.hasBorder()
                            && data.getPosition().isHostableBy(object.getData())) {
                        session.replaceElement(data, object);
                    }
                }
            } else if (getSelected() == playersPanel) {
                // In the players section any click toggles a player at the tile, whatever the
                // dropdown shows.
                session.togglePlayer(x, y);
            }
        }
    }
}
