/*
 * Provides an editing session over a scenario project whose worlds are the runner's terrain plus
 * one story world per scenario, all sharing one world state for nations, leagues, tracks and
 * pieces. Shared edits go to the world state first and are then copied into every world, walked by
 * index from 0 to getMapCount() - 1. Per-scenario edits go through selectedIndex, and unit edits
 * also need selectedSubIndex. Edits that touch geometry or pieces rebuild the affected worlds
 * through refreshMap, which does nothing while autoRefresh is off. Mutators end with notifyChanged
 * so the project's state stamp moves on.
 */
package app.scenario.editor;

import app.brush.shape.Map;
import app.brush.shape.Scenario;
import app.brush.shape.Scenario2;
import app.brush.shape.WorldState;
import app.game.save.World;
import app.diplomacy.Batch;
import app.diplomacy.Item;
import app.diplomacy.Profile;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.diplomacy.Unit2;
import app.model.card.Card;
import app.game.map.CalendarDate;
import app.game.map.Tile;
import app.game.map.Track;
import app.climate.biome.Biome;
import app.climate.biome.ClimateCell;
import app.climate.biome.Layer;
import app.civ.Element;
import app.civ.ElementData;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.estate.codec.Target;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.ui.map.DiplomacyTab;
import app.ui.map.MapRenderer;
import app.game.rules.TileRules;
import app.graphics.texture.TextureBatch;
import app.graphics.texture.Texture;
import app.storage.StorageFile;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.film.Picture;
import app.id.Count;
import app.version.SemanticVersion;
import app.version.Version;
import app.account.status.User;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.game.session2.BaseSession;
import lombok.SneakyThrows;

/**
 * getOwner returns a World, getMember a Unit and getTileRules the shared WorldState; getMoveRules
 * is the TileRules side, and its answer depends on the current selection.
 */
public final class AppContext
extends BaseSession<World, World, Unit>
implements TileRules {

    /**
     * The project being edited. Both constructors store it and almost every method dereferences it
     * without a check, so it must not be null.
     */
    public Scenario map;
    /**
     * Only the constructor, getRenderer and setRenderer touch this field; no edit reads it.
     */
    public StorageFile renderer;
    /**
     * While false, refreshMap and refreshMapFlag return at once and togglePlayer skips its
     * rebuild, but notifyChanged still fires.
     */
    public boolean autoRefresh;
    /**
     * Index into the scenario list, or -1 for none. World index i + 1 in getMapAt is the same
     * scenario as this index i, because world 0 is the runner's terrain.
     */
    public int selectedIndex;
    /**
     * Index of a unit in the selected scenario's story, or -1 for none. selectIndex, addScenario,
     * removeSelected and both reset methods set it back to -1; moveSelected keeps it.
     */
    public int selectedSubIndex;

    /**
     * getMoveRules returns this rule set when no unit is selected.
     */
    public TileRules.AllowAllRules emptyRule;
    /**
     * getMoveRules returns this one while getMember is non-null.
     */
    public TileRules.PlayerRules defaultHandler;

    public Scenario getMap() {
        return map;
    }

    public StorageFile getRenderer() {
        return renderer;
    }

    /**
     * The project's state stamp: notifyChanged moves it on (Scenario.applyBuild syncs it), so
     * the file menu can tell whether the project changed since it was taken.
     */
    public DateFormatter getState() {
        return map.getRngState();
    }

    /**
     * Every mutator below ends with this call; selection setters, setAutoRefresh, setRenderer,
     * release and updateAll do not call it.
     */
    public void notifyChanged() {
        map.applyBuild();
    }

    public AppContext(Scenario m) {
        // Starts with no renderer file; setRenderer can supply one later.
        this(m, null);
    }

    public AppContext(Scenario m, StorageFile renderer) {
        this.map = m;
        this.renderer = renderer;
        // A new session refreshes automatically and has neither a scenario nor a unit selected.
        this.autoRefresh = true;
        this.selectedIndex = -1;
        this.selectedSubIndex = -1;
        this.emptyRule = new TileRules.AllowAllRules();
        // The player rules get this session itself, so they see whatever selection is current when
        // they are asked.
        this.defaultHandler = new TileRules.PlayerRules(this);
    }

    /**
     * SneakyThrows lets the RecoverableError escape a method that declares no throws
     * clause. Map versions older than EDITABLE reject every edit that calls this.
     */
    @SneakyThrows
    public final void checkEditable() {
        // In this class only removeNation and removeCoalition call the check, and both call it
        // before they change any state.
        if (!getMap().getWorld().isAtLeast(Version.EDITABLE)) {
            throw new RecoverableError("Illegal action for LIVE-map. Modification not possible to preserve backwards-compatibility!");
        }
    }

    public void setScenarioName(String name) {
        // Assumes a scenario is selected, since the name goes to scenario selectedIndex.
        map.getScenario(selectedIndex).setName(name);
        notifyChanged();
    }

    public void setInfo(User mapDesigner, String mapName, String mapDescription, Picture mapIcon) {
        map.setInfo(mapDesigner, mapName, mapDescription, mapIcon);
        // Both selection indexes are cleared after the info changes, so a caller must reselect
        // before any scenario or unit edit.
        resetSelection();
        notifyChanged();
    }

    public void setPackId(PackId packId) {
        map.updatePackId(packId);
        notifyChanged();
    }

    public void setVersion(Version version) {
        // The project version is kept as a SemanticVersion built from the given Version.
        map.updateWorld(SemanticVersion.fromVersion(version));
        notifyChanged();
    }

    public void updateTrack(Track t, Track.Melody s) {
        map.getWorldState().replaceMelody(t, s);
        notifyChanged();
    }

    public void release() {
        // Frees the shared world state's resources and, unlike the edits, does not move the state
        // stamp.
        map.getWorldState().release();
    }

    public void setIcon(Picture icon) {
        // The retain and the matching release on both paths keep the icon's count where it was.
        // Only an 80 by 80 picture is stored; a 64 by 80 one is released and rejected with the
        // exception.
        icon.retain();
        if (icon.getWidth() != 80 || icon.getHeight() != 80) {
            icon.release();
            throw new RuntimeWrapperException("Bundle template icon has wrong dimensions.");
        }
        icon.release();
        map.setPicture(icon);
        notifyChanged();
    }

    public void addTrack(Track pAntiquity, Track.Melody postModernism) {
        // Tracks live only in the shared world state, so no world is walked here.
        map.getWorldState().appendMelody(pAntiquity, postModernism);
        notifyChanged();
    }

    public void removeTrack(Track pAntiquity) {
        map.getWorldState().removeMelody(pAntiquity);
        notifyChanged();
    }

    public void addNation(Unit2 nation, Unit2.Snapshot template) {
        // The shared state is updated first, and then each world, index 0 (the runner's terrain)
        // included, gets the nation. With two scenarios, getMapCount is 3 and i runs 0, 1, 2.
        map.getWorldState().appendNation(nation, template);
        for (int i = 0; i < getMapCount(); i++) {
            // This local shadows the field inside the loop; it is the world at index i, not the
            // project.
            World map = getMapAt(i);
            map.putNation(nation);
        }
        notifyChanged();
    }

    public void addNationFlag(Unit2 nation, boolean added) {
        map.getWorldState().moveNation(nation, added);
        // The active flag is set on the runner's terrain alone, not on the scenario worlds.
        map.getRunner().getTerrain().setNationActive(nation, added);
        notifyChanged();
    }

    public void setValue(int pOneEternity) {
        // Needs a selected scenario; the offset goes on its grid overlay, and only that scenario's
        // world is rebuilt.
        map.getScenario(selectedIndex).getStory().getGrid().getOverlay().setOffset(pOneEternity);
        refreshMap(getSelectedMap());
        notifyChanged();
    }

    public void removeNation(Unit2 nation) {
        // The first loop checks every world before anything is removed, so when the exception is
        // thrown the shared state and all worlds are left as they were.
        checkEditable();

        // Refuse removal while any map still uses the nation
        for (int i = 0; i < getMapCount(); i++) {
            if (getMapAt(i).isTaken(nation)) {
                throw new RuntimeWrapperException("Nation cannot be removed: still in use!");
            }
        }

        // Removal runs in the same order as adding: the shared state first, then every world.
        map.getWorldState().removeNation(nation);

        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            map.removeNation(nation);
        }
        notifyChanged();
    }

    public void setTreasury(int i) {
        // Needs a selected unit, since getMember returns null when either selection index is
        // negative.
        Unit selectedCountry = getMember();
        selectedCountry.setHealth(i);
        selectedCountry.resetTimes();
        notifyChanged();
    }

    public void addCoalition(Item item, Item.ItemBounds bounds) {
        // Follows the same order as addNation: the shared state, then putLeague on each world.
        map.getWorldState().appendLeague(item, bounds);

        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            map.putLeague(item);
        }
        notifyChanged();
    }

    public void updateCoalition(Item item, Item.ItemBounds bounds) {
        // putLeague serves both for adding and for updating, and the league handed in is put into
        // each world again.
        map.getWorldState().replaceLeague(item, bounds);

        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            map.putLeague(item);
        }
        notifyChanged();
    }

    public void removeCoalition(Item item) {
        // Same guard order as removeNation: the editability check, then the usage scan over all
        // worlds, and only then the removals.
        checkEditable();

        // Refuse removal while any map still uses the league
        for (int i = 0; i < getMapCount(); i++) {
            if (getMapAt(i).isInTeam(item)) {
                throw new RuntimeWrapperException("League cannot be removed: still in use!");
            }
        }

        map.getWorldState().removeLeague(item);

        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            map.removeLeague(item);
        }
        notifyChanged();
    }

    /**
     * Non-ownable tiles are left unchanged, yet the change notice still fires. Owned pieces on every
     * level of the tile follow the new owner, which may be null when no member is selected.
     */
    public void togglePlayer(int figure, int liberty) {
        // Needs a selected scenario; (figure, liberty) are grid coordinates in its story world.
        Tile tile = map.getScenario(selectedIndex).getStory().getGrid().getTile(figure, liberty);
        if (tile.isLand()) {
            Unit publicMember = getMember();
            tile.setOwner(publicMember);
            // Each level from Level.all() is visited, so pieces stacked on the tile at any level
            // change owner together.
            for (int i = 0; i < Level.all().length; i++) {
                Level deviceTerrain = Level.all()[i];
                Element publicGroundDevice = tile.getElement(deviceTerrain);
                if (publicGroundDevice != null && publicGroundDevice.hasOwnership()) {
                    publicGroundDevice.getOwnership().setOwner(publicMember);
                }
            }

            if (autoRefresh) {
                // Only the selected scenario's world is rebuilt, and only while autoRefresh is on.
                map.getScenario(selectedIndex).getStory().rebuild();
            }
        }
        notifyChanged();

    }

    public Batch addBatch(Item m) {
        // The batch id is the next event id that the selected story world offers. The overload
        // that takes a Count does the creation, the refresh and the change notice.
        Batch resource = addBatch(map
                .getScenario(selectedIndex)
                .getStory()
                .peekEventId(), m);
        return resource;
    }

    public void assignBatch(Batch resource) {
        Unit comp = getMember();
        // Needs a selected unit; the batch becomes that unit's container.
        comp.setContainer(resource);
        notifyChanged();
    }

    public void refreshElement(Element device) {
        // The element argument is not read: the whole story world of the selected scenario is
        // refreshed.
        refreshMap(map.getScenario(selectedIndex).getStory());
        notifyChanged();
    }

    /** The province view of an element is refreshed as the element (EditProvinceApplyListener). */
    public void updateProvince(app.game.core.common.model.world.province.Province province) {
        refreshElement(province.getElement());
    }

    public void addTile(int x, int y) {
        // Needs a selected scenario and unit; the tile at (x, y) of that scenario's grid is added
        // to the unit's explored area.
        getMember().getExplored().revealTile(map.getScenario(selectedIndex).getStory().getGrid().getTile(x, y));
        notifyChanged();
    }

    public void applyCoordinatesFlag(int co, int factor, boolean regimeMarker) {
        // Every world is resized: first each unit's explored area, then the grid regions, then the
        // rebuild. The explored sizes are set before updateRegions runs over the same world.
        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            for (int j = 0; j < map.getUnitCount(); j++) {
                Unit member = map.getUnit(j);
                member.getExplored().setSize(co, factor);
            }
            map.getGrid().updateRegions(map, co, factor, regimeMarker);
            refreshMap(getMapAt(i));
        }

        notifyChanged();
    }

    public void applyCoordinates(int pOrderRadio, int pLiberationDevice) {
        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            // Each world's grid is shifted by the two amounts and then rebuilt.
            map.getGrid().shift(map, pOrderRadio, pLiberationDevice);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void setMemberVisible(boolean visible) {
        Unit publicMember = getMember();
        // Needs a selected unit, or getMember returns null.
        publicMember.setVisible(visible);
        notifyChanged();
    }

    public void setRunning(boolean visible) {
        // Applies only to the selected scenario's story world.
        map.getScenario(selectedIndex).getStory().setRunning(visible);
        notifyChanged();
    }

    public void setLocked(boolean locked) {
        // The locked flag becomes forbidBorders in the selected scenario's rule flags.
        map.getScenario(selectedIndex).getStory().getRuleFlags().setForbidBorders(locked);
        notifyChanged();
    }

    public void setRenderer(StorageFile renderer) {
        // Only replaces the held file; it neither refreshes nor moves the stamp.
        this.renderer = renderer;
    }

    public void setFlags(boolean pUsed5, boolean exists, boolean loaded, boolean excluded, boolean exported) {
        // The five arguments map in order to requireConsent, forbidAlly, forbidWar, forbidPeace
        // and forbidTrade of the selected scenario.
        map.getScenario(selectedIndex).getStory().getRuleFlags().setRequireConsent(pUsed5);
        map.getScenario(selectedIndex).getStory().getRuleFlags().setForbidAlly(exists);
        map.getScenario(selectedIndex).getStory().getRuleFlags().setForbidWar(loaded);
        map.getScenario(selectedIndex).getStory().getRuleFlags().setForbidPeace(excluded);
        map.getScenario(selectedIndex).getStory().getRuleFlags().setForbidTrade(exported);
        notifyChanged();
    }

    /**
     * Makes every map, the runner's world included, a world map (wrapping) or not.
     */
    public void applyToAll(boolean worldMap) {
        for (int i = 0; i < getMapCount(); i++) {
            // The board's wrapping field is written directly, and each world is rebuilt right
            // after.
            getMapAt(i).getBoard().wrapping = worldMap;
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void setOption(boolean enabled) {
        for (int i = 0; i < getMapCount(); i++) {
            // The grid of each world is switched on or off, and each world is then rebuilt.
            getMapAt(i).getGrid().setEnabled(enabled);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void applyFlags(int abstractClaimant, int caveRenderer, int geloStatusCheckRate, boolean quality, boolean quantity, boolean abstractMovementProvider, boolean error, boolean debug) {
        for (int i = 0; i < getMapCount(); i++) {
            // The eight arguments map in order to the generator's seed, size, density, rivers,
            // lakes, mountains, islands and wrap, and the same values go to every world.
            getMapAt(i).getGrid().getGenerator().setSeed(abstractClaimant);
            getMapAt(i).getGrid().getGenerator().setSize(caveRenderer);
            getMapAt(i).getGrid().getGenerator().setDensity(geloStatusCheckRate);
            getMapAt(i).getGrid().getGenerator().setRivers(quality);
            getMapAt(i).getGrid().getGenerator().setLakes(quantity);
            getMapAt(i).getGrid().getGenerator().setMountains(abstractMovementProvider);
            getMapAt(i).getGrid().getGenerator().setIslands(error);
            getMapAt(i).getGrid().getGenerator().setWrap(debug);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void updateNation(Unit2 nation, Unit2.Snapshot template) {
        // Replacing a nation follows addNation's order: the shared state first, then putNation on
        // each world.
        map.getWorldState().replaceNation(nation, template);

        for (int i = 0; i < getMapCount(); i++) {
            World map = getMapAt(i);
            map.putNation(nation);
        }
        notifyChanged();
    }

    public void setTitle(String title) {
        // The title is stored as the runner's text.
        map.setRunnerText(title);
        notifyChanged();
    }

    public void applyTerrain(int abstractClaimant, int caveRenderer, Tile.Terrain curEaster) {
        // The same coordinates are used on every world, so each grid must have a tile at that
        // position.
        for (int i = 0; i < getMapCount(); i++) {
            getMapAt(i)
                    .getGrid()
                    .getTile(abstractClaimant, caveRenderer)
                    .setTerrain(curEaster);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void applyFeature(int co, int factor, Tile.Feature f) {
        for (int i = 0; i < getMapCount(); i++) {
            getMapAt(i)
                    .getGrid()
                    .getTile(co, factor)
                    .setFeature(f);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void applyLabel(int abstractClaimant, int caveRenderer, String curEaster) {
        // The label is written to the tile at the same position in every world, and each world is
        // rebuilt.
        for (int i = 0; i < getMapCount(); i++) {
            getMapAt(i)
                    .getGrid()
                    .getTile(abstractClaimant, caveRenderer)
                    .setLabel(curEaster);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void applyBiome(int co, int factor, Biome newBiome) {
        // The tile's environment region gets the new biome in every world, and each world is
        // rebuilt.
        for (int i = 0; i < getMapCount(); i++) {
            getMapAt(i)
                    .getGrid()
                    .getTile(co, factor)
                    .getEnvironment().setRegion(newBiome);
            refreshMap(getMapAt(i));
        }
        notifyChanged();
    }

    public void setEnabledFlag(boolean pEnabled) {
        // Writes the allowPeace rule flag of the selected scenario.
        map.getScenario(selectedIndex).getStory().getRuleFlags().setAllowPeace(pEnabled);
        notifyChanged();
    }

    public void setAllowed(boolean allowed) {
        // Writes the autoAccept rule flag of the selected scenario.
        map.getScenario(selectedIndex).getStory().getRuleFlags().setAutoAccept(allowed);
        notifyChanged();
    }

    public void setExclusive(boolean pSafeZone) {
        // The mutual flag is set first, and then every unit's visibility is recomputed with its
        // negation; addUnit reads this same flag for its own pass. The rebuild runs even while
        // autoRefresh is off.
        map.getScenario(selectedIndex).getStory().getRuleFlags().setMutual(pSafeZone);
        for (int i = 0; i < map.getScenario(selectedIndex).getStory().getUnitCount(); i++) {
            map.getScenario(selectedIndex).getStory().getUnit(i).getExplored().updateVisibility(
                    map.getScenario(selectedIndex).getStory(), !pSafeZone
            );
        }
        map.getScenario(selectedIndex).getStory().rebuild();
        notifyChanged();
    }

    public void setMapName(String name) {
        // Renames the selected scenario's story world, not the scenario entry that setScenarioName
        // changes.
        map.getScenario(selectedIndex).getStory().setName(name);
        notifyChanged();
    }

    public int getCount() {
        // Counts the scenarios only; getMapCount adds one more for the runner's terrain.
        return map.getScenarioCount();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public Scenario2 getSelectedVersion() {
        // Any negative index gives null instead of a scenario.
        if (selectedIndex >= 0) {
            return map.getScenario(selectedIndex);
        }
        return null;
    }

    public void applySettings(WorldState m5) {
        // The shared state takes m5's settings first. Then each world goes through two passes:
        // existing entries whose id m5 also has are swapped for m5's object, and entries from m5's
        // lists whose id the world lacks are added. For example, a world holding card 7, with m5
        // holding cards 7 and 9, ends with m5's card 7 and with card 9.
        getTileRules().mergeFrom(m5);
        // Also for all copies
        for (int i = 0; i < getMapCount(); i++) {
            World copy = getMapAt(i);
            {
                Logs.warn("DirectorEdit/Bundle-Update: BUGGY! --> to refresh schemas, edit 1 province, re-load map!");

                for (int j = 0; j < copy.getTargetCount(); j++) {
                    Target nation = copy.getTarget(j);
                    Target refreshed = m5.findCombatById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getCardCount(); j++) {
                    Card nation = copy.getCard(j);
                    Card refreshed = m5.findMatterById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getResourceCount(); j++) {
                    // Resources are looked up among m5's matters, the same source used for cards.
                    Card nation = copy.getResource(j);
                    Card refreshed = m5.findMatterById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getEstateCount(); j++) {
                    Estate nation = copy.getEstate(j);
                    Estate refreshed = m5.findEstateById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getArmyCount(); j++) {
                    Army nation = copy.getArmy(j);
                    // Armies are matched against m5's decrees by id.
                    Army refreshed = m5.findDecreeById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getLayerCount(); j++) {
                    Layer nation = copy.getLayer(j);
                    Layer refreshed = m5.findNatureById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getNationCount(); j++) {
                    Unit2 nation = copy.getNation(j);
                    Unit2 refreshed = m5.findNationById(nation.getId());
                    if (refreshed != null) {
                        copy.putNation(refreshed);
                    }
                }

                for (int j = 0; j < copy.getLeagueCount(); j++) {
                    Item nation = copy.getLeague(j);
                    Item refreshed = m5.findLeagueById(nation.getId());
                    if (refreshed != null) {
                        copy.putLeague(refreshed);
                    }
                }

                for (int j = 0; j < copy.getProfileCount(); j++) {
                    Profile nation = copy.getProfile(j);
                    Profile refreshed = m5.findBeliefById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }

                for (int j = 0; j < copy.getElementDataCount(); j++) {
                    ElementData nation = copy.getElementData(j);
                    ElementData refreshed = m5.findSchemaById(nation.getId());
                    if (refreshed != null) {
                        copy.put(refreshed);
                    }
                }


                // From here on entries are only added: an item from m5 is put only when the world
                // finds nothing with its id, so entries already present stay as the first pass
                // left them.
                for (int j = 0; j < m5.getAdditionalMatterCount(); j++) {
                    Card newItem = m5.getMatterAt(j);
                    Card found = copy.findCard(newItem.getId());

                    if (found == null) {
                        copy.put(newItem);
                    }
                }

                for (int j = 0; j < m5.getCombatCount(); j++) {
                    Target newItem = m5.getTarget(j);
                    Target found = copy.getTargetFor(newItem.getId());

                    if (found == null) {
                        copy.put(newItem);
                    }
                }

                for (int j = 0; j < m5.getNatureCount(); j++) {
                    Layer newItem = m5.getNatureAt(j);
                    Layer found = copy.getLayer(newItem.getId());

                    if (found == null) {
                        copy.put(newItem);
                    }
                }

                for (int j = 0; j < m5.getAdditionalMatterCount(); j++) {
                    Card newItem = m5.getMatterAt(j);
                    Card found = copy.findCard(newItem.getId());

                    if (found == null) {
                        copy.put(newItem);
                    }
                }

                for (int j = 0; j < m5.getEstateCount(); j++) {
                    Estate newItem = m5.getEstateAt(j);
                    Estate found = copy.getEstate(newItem.getId());

                    if (found == null) {
                        copy.put(newItem);
                    }
                }

                // Nations and leagues are walked up to m5's last index, the same bound that
                // getHeight and getCoalitionCount report.
                for (int j = 0; j < m5.getLastNationIndex(); j++) {
                    Unit2 newItem = m5.getNationAt(j);
                    Unit2 found = copy.getNationFor(newItem.getId());

                    if (found == null) {
                        copy.putNation(newItem);
                    }
                }

                for (int j = 0; j < m5.getLastLeagueIndex(); j++) {
                    Item newItem = m5.getLeagueAt(j);
                    Item found = copy.getAgreement(newItem.getId());

                    if (found == null) {
                        copy.putLeague(newItem);
                    }
                }

                for (int j = 0; j < m5.getSchemaCount(); j++) {
                    ElementData newItem = m5.getSchemaAt(j);
                    ElementData found = copy.getElementData(newItem.getId());

                    if (found == null) {
                        copy.put(newItem);
                    }
                }
            }
        }

        // Worlds are rebuilt only after every world has been updated, and the change notice fires
        // once for the whole merge.
        for (int i = 0; i < getMapCount(); i++) {
            refreshMap(getMapAt(i));
        }


        notifyChanged();
    }

    public final int getMapCount() {
        // Adds one for the runner's terrain at index 0; with 3 scenarios this returns 4.
        int sz = map.getScenarioCount();
        return 1 + sz;
    }

    public void setAutoRefresh(boolean checked) {
        // Turning refresh back on rebuilds nothing by itself; updateAll rebuilds every world.
        autoRefresh = checked;
    }

    public void updateAll(boolean lagSimulation) {
        for (int i = 0; i < getMapCount(); i++) {
            // The flag is passed to the finalizer as its wrap argument for each world, and it is
            // skipped entirely while autoRefresh is off.
            refreshMapFlag(getMapAt(i), lagSimulation);
        }
    }

    public Unit2 getNation(int index) {
        // Reads from the shared world state, so the index is the same for every world.
        return map.getWorldState().getNationAt(index);
    }

    public void reset() {
        // Clears the project's playback and moves the stamp.
        map.clearPlayback();
        notifyChanged();
    }

    public void setDescription(String description) {
        map.setDescription(description);
        notifyChanged();
    }

    public void setScenarioDescription(String d) {
        // Sets the selected scenario's description; setDescription sets the project's own.
        map.getScenario(selectedIndex).setDescription(d);
        notifyChanged();
    }

    public void setDate(CalendarDate date) {
        // The date is set on the grid of the selected scenario's story world.
        map.getScenario(selectedIndex).getStory().getGrid().setDate(date);
        notifyChanged();
    }

    public void refresh() {
        // The loop changes selectedIndex so that getOwner returns each scenario's world in turn,
        // and the saved value is put back afterwards.
        int prev = selectedIndex;
        for (int i = 0; i < map.getScenarioCount(); i++) {
            Scenario2 version = map.getScenario(i);
            selectedIndex = i;
            // The map is rendered 160 wide, with the height scaleHeight gives for that world, and
            // then scaled down to 80 wide at the same aspect ratio. A 160 by 120 render gives 80 *
            // 120 / 160 = 60, and integer division drops any fraction.
            final int wRt = 160;
            int includeReservation = MapRenderer.scaleHeight(getOwner(), wRt);
            TextureBatch sprite = app.nav.AppContext.graphics()
                    .batch(wRt, includeReservation, Texture.TextureFilter.SMOOTH);
            MapRenderer.render(sprite,
                    getOwner(),
                    wRt,
                    includeReservation,
                    DiplomacyTab.NATION, null, null, null, null, null, null);
            TextureBatch texSource = sprite;
            int size = 80;
            // Resample
            TextureBatch tex = app.nav.AppContext.graphics().batch(size,
                    size * texSource.getH() / texSource.getW(), Texture.TextureFilter.SMOOTH);
            tex.draw(texSource, 0.0F, 0.0F, tex.getW(), tex.getH());
            // Screenshot
            Picture screenshot = Picture.fromBitmap(tex.read(0, 0, tex.getW(), tex.getH()));
            version.setIcon(screenshot);
            tex.release();
            sprite.release();

        }

        // The selection is restored before the change notice fires.
        selectedIndex = prev;

        notifyChanged();
    }

    public void resetSelection() {
        // This and clearSelection do the same thing: neither a scenario nor a unit stays selected.
        selectedIndex = -1;
        selectedSubIndex = -1;
    }

    public void clearSelection() {
        selectedIndex = -1;
        selectedSubIndex = -1;
    }

    public final World getSelectedMap() {
        // Needs a selected scenario; with none, getOwner is the variant that falls back to the
        // runner.
        return map.getScenario(selectedIndex).getStory();
    }

    public final World getMapAt(int i) {
        // Index 0 is the runner's terrain; any other i is scenario i - 1, so getMapAt(2) is
        // scenario 1's story.
        if (i == 0) {
            return map.getRunner().getTerrain();
        }
        return map.getScenario(--i).getStory();
    }

    public void addScenario(boolean backupsEnabled) {
        // A copy needs a selected scenario, because getSelectedVersion is null without one.
        // Otherwise a new scenario is built from the project's world info.
        if (backupsEnabled) {
            map.copyScenario(getSelectedVersion());
        } else {
            Scenario scenario = map;
            scenario.addScenario(scenario.getWorldInfo());
        }
        // The new scenario is taken to be the last one in the list; it becomes the selection and
        // its description is built from its value.
        selectedIndex = map.getScenarioCount() - 1;
        selectedSubIndex = -1;

        map.getScenario(selectedIndex).setDescription("Scenario "
                + getSelectedVersion().getValue().getValue() + " description.");
        notifyChanged();
    }

    public void selectIndex(int i) {
        // The index is not range-checked here, and any unit selection is dropped.
        selectedIndex = i;
        selectedSubIndex = -1;
    }

    public void removeSelected() {
        map.removeScenario(selectedIndex);
        // Removing the last scenario moves the selection back by one. With 3 scenarios and index
        // 2, the count drops to 2 and the index becomes 1; removing the only scenario leaves -1,
        // meaning no selection.
        if (selectedIndex >= map.getScenarioCount()) {
            selectedIndex--;
        }
        selectedSubIndex = -1;
        notifyChanged();
    }

    public void moveSelected(boolean up) {
        map.moveScenario(selectedIndex, up);
        // The selection follows the moved scenario: index 2 moved up becomes 1. The unit index is
        // kept because the same scenario stays selected.
        if (up) {
            selectedIndex--;
        } else {
            selectedIndex++;
        }
        notifyChanged();
    }

    public int getCoalitionCount() {
        // Reports the shared state's last league index as the coalition count.
        return map.getWorldState().getLastLeagueIndex();
    }

    public int getHeight() {
        // Returns the shared state's last nation index.
        return map.getWorldState().getLastNationIndex();
    }

    public int getTrackCount() {
        return map.getWorldState().getMelodyCount();
    }

    @Override
    public TileRules.MoveRules getMoveRules() {
        // Rules are picked on every call, so a change in the unit selection takes effect at once.
        if (getMember() != null) {
            return defaultHandler;
        } else {
            return emptyRule;
        }
    }

    public boolean isNoSelection() {
        // Any negative index counts as no selection, matching getSelectedVersion and getOwner.
        return selectedIndex <= -1;
    }

    public Map getRootContext() {
        // Returns the runner, whose terrain is world 0 in getMapAt.
        return map.getRunner();
    }

    /** The pieces of the scenario: the settings holding its matters and piece schemas. */
    public WorldState getPieces() {
        return getTileRules();
    }

    @Override
    public WorldState getTileRules() {
        return map.getWorldState();
    }

    @Override
    public World getOwner() {
        // Falls back to the runner's terrain when no scenario is selected, so this never needs a
        // selection.
        if (selectedIndex >= 0) {
            return map.getScenario(selectedIndex).getStory();
        } else {
            return map.getRunner().getTerrain();
        }

    }

    @Override
    public Unit getMember() {
        // Both indexes must be set; a scenario with no selected unit gives null.
        if (selectedIndex >= 0 && selectedSubIndex >= 0) {
            return map.getScenario(selectedIndex).getStory().getUnit(selectedSubIndex);
        } else {
            return null;
        }
    }

    public Track getTrack(int i) {
        return map.getWorldState().getMelodyAt(i);
    }

    public Item getCoalition(int i) {
        return map.getWorldState().getLeagueAt(i);
    }

    public void selectUnit(Count point) {
        // Null clears the unit selection. Otherwise the actor with that id in the selected story
        // is looked up and its index stored; the scenario selection is left as it is.
        if (point == null) {
            selectedSubIndex = -1;
        } else {
            selectedSubIndex = map.getScenario(selectedIndex).getStory()
                    .indexOfUnit(map.getScenario(selectedIndex).getStory().getActorFor(point));
        }
    }

    public Unit addUnit(Unit2 c) {
        // The unit id is the next one the selected story world offers.
        return addUnit(map.getScenario(selectedIndex)
                .getStory()
                .peekUnitId(), c);
    }

    public Unit addUnit(Count point, Unit2 nation) {
        World world = map.getScenario(selectedIndex).getStory();
        Unit unit = world.createActor(point, nation);
        // A new unit starts with 2000 health and a value of 1600 for each primary card and 1200
        // for every other card.
        unit.setHealth(2000);
        unit.resetTimes();
        for (int i = 0; i < world.getCardCount(); i++) {
            Card card = world.getCard(i);
            if (card.isPrimary()) {
                unit.setTerrainCostValue(card, 1600);
            } else {
                unit.setTerrainCostValue(card, 1200);
            }
        }
        // The new unit is assumed to be last in the world's unit list, and it becomes the selected
        // unit.
        selectedSubIndex = world.getUnitCount() - 1;
        // Every unit's visibility is recomputed against the negated mutual flag, as setExclusive
        // does; getMutual is unboxed, so it must not be null.
        for (int i = 0; i < map.getScenario(selectedIndex).getStory().getUnitCount(); i++) {
            map.getScenario(selectedIndex).getStory().getUnit(i).getExplored().updateVisibility(
                    map.getScenario(selectedIndex).getStory(),
                    !map.getScenario(selectedIndex).getStory().getRuleFlags().getMutual().booleanValue()
            );
        }
        map.getScenario(selectedIndex).getStory().rebuild();
        refreshMap(getSelectedMap());
        notifyChanged();
        return unit;
    }

    public void removeUnit(Unit unit) {
        map.getScenario(selectedIndex).getStory().removeUnit(unit);
        // Only the selected scenario's world is rebuilt after the removal.
        refreshMap(getSelectedMap());
        notifyChanged();
    }

    /** The world the selected scenario's players live in (RemoveNationConfirmation). */
    public World getPlayers() {
        return getOwner();
    }

    /** Takes the players after a change on them, refreshing like removeUnit. */
    public void setPlayers(World players) {
        // The argument is not read; the selected scenario's world is what gets refreshed.
        refreshMap(getSelectedMap());
        notifyChanged();
    }

    public void setStance(Unit p, Stance diplStatus) {
        // Nothing happens, and no notice fires, when p is the selected unit itself; a selected
        // unit is required.
        if (!getMember().equals(p)) {
            // Release an existing protector relation first
            if (diplStatus == Stance.PROTECTOR) {
                Unit l = getMember().getDiplomacy().getProtector();
                if (l != null) {
                    getMember().getDiplomacy().release(l);
                    l.getDiplomacy().release(getMember());
                }
            } else if (diplStatus == Stance.PROTECTORATE) {
                Unit l = p.getDiplomacy().getProtector();
                if (l != null) {
                    p.getDiplomacy().release(l);
                    l.getDiplomacy().release(p);
                }
            }

            getMember().getDiplomacy().setStance(p, diplStatus, false);
            getMember().getDiplomacy().setCounter(p, 0);
            // The other side gets the mirrored stance: PROTECTOR becomes PROTECTORATE and the
            // reverse, while any other stance is copied as it is. Both counters start at 0.
            Stance statusFromOther = diplStatus;
            if (diplStatus == Stance.PROTECTOR) {
                statusFromOther = Stance.PROTECTORATE;
            } else if (diplStatus == Stance.PROTECTORATE) {
                statusFromOther = Stance.PROTECTOR;
            }
            p.getDiplomacy().setStance(getMember(), statusFromOther, false);
            p.getDiplomacy().setCounter(getMember(), 0);
            notifyChanged();
        }
    }

    public void setCardLevel(Card q, int rel) {
        // Needs a selected unit; the card value is set on it directly.
        getMember().setTerrainCostValue(q, rel);
        notifyChanged();
    }

    public Batch addBatch(Count c, Item m) {
        // The tie is created in the selected scenario's world, which is then rebuilt.
        Batch resource = map
                .getScenario(selectedIndex)
                .getStory()
                .createTie(c, m);
        refreshMap(getSelectedMap());
        notifyChanged();
        return resource;
    }

    public void removeBatch(Batch com) {
        // Removal does not rebuild the world, unlike addBatch.
        map.getScenario(selectedIndex).getStory().removeTie(com);
        notifyChanged();
    }

    public void setTileAt(ClimateCell decoration, int x, int y) {
        // The structure is set without a rebuild; a later refresh will pick it up.
        getSelectedMap().getGrid().getTile(x, y).setStructure(decoration);
        notifyChanged();
    }

    public void updateDeposit(ClimateCell storylineInSettings) {
        // The argument is not read; only the selected scenario's world is refreshed.
        refreshMap(map
                .getScenario(selectedIndex)
                .getStory());
        notifyChanged();
    }

    public final void refreshMap(World map) {
        // Plain refresh always passes wrap as false.
        refreshMapFlag(map, false);
    }

    public final void refreshMapFlag(World map, boolean wrap) {
        // Every rebuild in the session passes through this guard.
        if (!autoRefresh) return;
        BoardFinalizer.finalizeLevelPruned(map, wrap);
    }

    public Element addElement(ElementData type, int co, int factor) {
        try {
            // The local map is the selected story world, so the project must be reached as
            // this.map.
            World map = this.map.getScenario(selectedIndex).getStory();
            // The stamp moves before placement, so even a placement that throws still counts as a
            // change.
            notifyChanged();
            // The piece is created at the world's next turn location, and its stock is set up
            // before the rebuild so the refreshed world sees the filled values.
            Element device = map.placePiece(map.nextTurnLocation(), type, co, factor);
            initElement(device);
            refreshMap(map);
            return device;
        } catch (Exception e) {
            Logs.error("Failed to place schema \""
                    + type.toString() + "\" at " + HexCoordinate.format(co, factor) + ".", e);
        }
        return null;
    }

    public void removeElement(Element nation) {
        // When the element has a non-empty border list, only its last entry is removed and the
        // element itself stays.
        if (nation.hasBorder() && nation.getBorder().size() >= 1) {
            // Topmost layer
            getSelectedMap().removeElement(nation.getBorder().get(nation.getBorder().size() - 1));
        } else {
            getSelectedMap().removeElement(nation);
        }

        refreshMap(getSelectedMap());
        notifyChanged();
    }

    public Element replaceElement(ElementData type, Element target) {
        try {
            // Works like addElement but attaches the new piece to target; it has the same early
            // notice and the same null on failure.
            World map = this.map.getScenario(selectedIndex).getStory();
            notifyChanged();
            Element device = map.addUnit(map.nextTurnLocation(), type, target);
            initElement(device);
            refreshMap(map);

            return device;
        } catch (Exception e) {
            Logs.error("Failed to place schema \""
                    + type.toString() + "\" at host " + target.toString() + ".", e);
        }
        return null;
    }

    public final void initElement(Element device) {
        // Elements without stock are left alone. Stock is filled with 50_000 against the selected
        // world, then given the entry its schema resolves for the stock's kind, then set to level
        // 80.
        if (device.hasStock()) {
            World map = this.map.getScenario(selectedIndex).getStory();
            device.getStock().fill(map, 50_000);
            device.getStock().setEntry(
                    device.getSchema()
                            .resolve(device.getStock().getKind())
            );
            device.getStock().setLevel(80);
        }
    }
}
