/*
 * Renders the hex board once per frame and keeps the interaction and animation state that the map
 * view needs between frames. render walks the visible columns and rows once per layer. Each cell
 * and its neighbouring tiles go to drawTerrain, drawProvinceMarkers, drawNationMarkers,
 * drawOverlay, drawTile and drawUpperLayer, with attack effects, drifting bonus particles, an
 * optional AI plan view and an optional coordinate grid drawn in between. The public setters fill
 * in the selection state (anchorTile, activeUnit with its pendingCells route, markedCells with
 * their pooled LabelState entries), and the drawing methods read it back. A command is loaded with
 * loadSelection and advanced on each update by advanceAnimation; its progress reaches drawTile,
 * renderUnit and drawAttackEffect through the offset, board-mode and damage fields until reset()
 * clears them.
 */
package app.ui.map;

import app.App;
import app.audio.SoundBank;
import app.audio.sound.Sound2;
import app.cache.TileSet;
import app.civ.Element;
import app.civ.Mode;
import app.game.config.GameSettings;
import app.game.map.Board;
import app.game.map.Tile;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.geometry.floats.Vector2;
import app.graphics.texture.TextureBatch;
import app.map.download.Preferences2;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import anime.frame.Animation;
import anime.frame.EffectGroup;
import anime.frame.ParticleEmitter;
import anime.frame.SpriteFactory;
import java.util.ArrayList;
import java.util.List;
import app.civ.ElementData;
import app.civ.GraphicSet.Graphic;
import app.model.codec.ArmState;
import game.map.hex.Level;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.net.protocol.message.Message;
import app.battle.effect.skill.Movement;
import app.journal.wire.Command;
import app.dispatch.node.IndexedRef;
import app.dispatch.node.MovementOrder;
import app.pathfind.PathFinder;
import app.ai.control.BoardHost;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.math.HashUtil;
import app.color.ArgbColors;
import app.map.vector.MapRenderer;
import app.plan.codec.Plan;
import app.ai.plan.ActionPlan;
import ai.task.plan.Task;
import app.game.undo.MutableWorld;
import app.math.MathUtils;
import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.game.players.AiLevel;
import app.game.session2.GameSession2;
import app.climate.biome.Layer.TileData;
import app.graphics.texture.BlendMode;
import app.climate.biome.Layer;
import app.game.ranking.CaptureTheFlagVictory;
import app.mesh.ExtendedMesh;
import font.bitmap.Justification;
import app.estate.codec.Estate;
import app.diplomacy.Item;
import app.diplomacy.Batch;
import app.civ.GraphicSet;
import game.map.hex.Trend;
import app.estate.codec.Target.Formation;

/**
 * One instance serves one map view. The constructor reads settings, fonts and textures from the
 * App and SoundBank singletons. Offscreen buffers, flash sprites and the ambient loops exist only
 * between setTexturesLoaded(true) and setTexturesLoaded(false). render must run before the other
 * draw methods in each frame, because it refreshes animationTick, animTime and zoom, which they
 * all read.
 */
public final class TileRenderer {
    /**
     * True from loadSelection until the reset() that ends the animation. Only while it is set do
     * render translate by dragSpeed and draw attack effects, drawTile move the selected unit by
     * offsetX and offsetY, and renderUnit pick motion or battle graphics.
     */
    public boolean hasOffset;
    public double scale;
    /**
     * Set for a replayed Movement. advanceAnimation then counts zero walking steps, so the unit
     * jumps straight to the last path cell and the battle phase starts on the first frame.
     */
    public boolean finished;
    /**
     * Set by loadSelection: true for a live MovementOrder, false for a replayed Movement. reset()
     * does not touch it, so it keeps the last loaded value.
     */
    public boolean active;
    /**
     * The moving or attacking element of the loaded command. renderUnit draws it shifted by
     * offsetX and offsetY and picks its graphic from the board mode; drawTile shows its damage
     * text on attackerCell.
     */
    public Element selectedUnit;
    /**
     * Start cell of the mover, captured at load time. Every pixel offset in advanceAnimation is
     * measured from this cell's pixel position, because renderUnit adds the offset to the position
     * of the tile the unit still stands on.
     */
    public HexCoordinate currentTile;
    /**
     * Pixel offset of the mover from currentTile, rewritten on each walking frame of
     * advanceAnimation and set to zero by reset().
     */
    public int offsetX;
    public int offsetY;
    /**
     * Animation mode of the loaded command: null while idle, MOTION during the walk and BATTLE
     * once the attack starts. drawAttackEffect returns at once unless it is BATTLE.
     */
    public Mode board;
    /**
     * Cells walked by the mover, not including the start cell. When there is no defender,
     * loadSelection returns the last entry as the cell to focus on.
     */
    public HexCoordinate[] pathCells;
    public Element defender;
    /**
     * Cell of the defender at load time, or null. The attack travels from currentTile to this
     * cell, and the travel time grows with the hex distance between them.
     */
    public HexCoordinate hoverTile;
    /**
     * Horizontal translation that render applies to the whole board while hasOffset is set;
     * reset() zeroes it.
     */
    public float dragSpeed;
    public boolean dragging;
    /**
     * Copied from a replayed Movement by loadSelection; nothing else in this class reads them.
     */
    public int attackerHpBefore;
    public int defenderHpBefore;
    public boolean blocked;
    /**
     * Clock reading in seconds when the BATTLE phase began. advanceAnimation measures the end of
     * the move from it, and drawAttackEffect measures milliseconds of travel from it.
     */
    public double combatStartTime;
    /**
     * While set, drawTile draws the rising damage text and hit animation on attackerCell and
     * defenderCell, so both cells must be non-null then. delay is the popup start in seconds,
     * compared with animTime there and with renderUnit's per-element time for the hit flash.
     */
    public boolean paused;
    public double delay;
    public HexCoordinate attackerCell;
    public CharSequence attackerDamageText;
    public CharSequence attackerDamageDigits;
    public HexCoordinate defenderCell;
    public CharSequence defenderDamageText;
    public CharSequence defenderDamageDigits;
    /**
     * Enables the offscreen hit flash in renderUnit. It also needs boardTexture and
     * compositeBuffer, which exist only with eye candy.
     */
    public boolean damageShown;
    public boolean combatSoundPlayed;
    /**
     * Latched on the first advanceAnimation frame so that lastTick is taken once. isAnimating
     * reports this flag.
     */
    public boolean animating;
    /**
     * Latches the start of the BATTLE phase so combatStartTime is taken on the first frame after
     * the walk and not again.
     */
    public boolean effectStarted;
    /**
     * frameCount and level are added to the column and row that drawCellTile prints, so the grid
     * labels can be offset from the board indices.
     */
    public int frameCount;
    public boolean effectFinished;
    public int level;
    /**
     * Zoom copied at the start of render. Below 0.6 most decorations, bars, badges and particles
     * are skipped; the body of a text-bearing element is hidden below 0.4 and waypoint badges
     * below 0.75.
     */
    public float zoom;
    /**
     * Current time in seconds (animationTick / 1000), compared with particle spawn times,
     * maxScore, delay and combatStartTime.
     */
    public double animTime;
    /**
     * Clock in milliseconds, read by every frame-based animation: frame index = tick / step %
     * frames.
     */
    public long animationTick;
    public long effectTick;
    /**
     * Clock reading taken on the first advanceAnimation frame; elapsed walking time is measured
     * from it.
     */
    public long lastTick;
    /**
     * Two 256x256 offscreen buffers, created only with eye candy. renderUnit draws the hit flash
     * through them and skips the flash when either is null.
     */
    public TextureBatch boardTexture;
    public TextureBatch compositeBuffer;
    /**
     * Sprites drawn at the attack's start cell once the attack has arrived. They are retained when
     * created and released in setTexturesLoaded(false).
     */
    public EffectGroup attackerFlash;
    public EffectGroup defenderFlash;
    public final float tileWidth = 0.6f;
    public final float offsetXRatio = 0.21f;
    public final float offsetYRatio = 0.21f;
    public final float marginRatio = 0.32f;
    public final float hexSize = 0.42f;
    /**
     * Indexed [direction ordinal][slot]. Each entry is a flat list of x,y pairs, one per copy of a
     * zoomed graphic, and slot k holds k+1 pairs. A stronger element is therefore drawn as up to
     * five copies, with a separate layout for each of the six directions. renderUnit divides every
     * offset by its spread.
     */
    public final int[][][] slotOffsets = new int[][][]{{{0, 0}, {-20, 0, 20, 0}, {0, -10, -25, 10, 25, 10}, {-20, -15, 20, -15, -20, 15, 20, 15}, {-20, -15, 20, -15, 0, 0, -20, 15, 20, 15}}, {{0, 0}, {-15, -10, 15, 10}, {-20, -10, 20, -5, -5, 15}, {10, -20, -25, -5, 25, 5, -10, 20}, {10, -20, -25, -5, 0, 0, 25, 5, -10, 20}}, {{0, 0}, {15, -10, -15, 10}, {-5, -15, 20, 5, -20, 10}, {-10, -20, 25, -5, -25, 5, 10, 20}, {-10, -20, 25, -5, 0, 0, -25, 5, 10, 20}}, {{0, 0}, {-20, 0, 20, 0}, {-25, -10, 25, -10, 0, 10}, {-20, -15, 20, -15, -20, 15, 20, 15}, {-20, -15, 20, -15, 0, 0, -20, 15, 20, 15}}, {{0, 0}, {-15, -10, 15, 10}, {5, -15, -20, 5, 20, 10}, {10, -20, -25, -5, 25, 5, -10, 20}, {10, -20, -25, -5, 0, 0, 25, 5, -10, 20}}, {{0, 0}, {15, -10, -15, 10}, {20, -10, -20, -5, 5, 15}, {-10, -20, 25, -5, -25, 5, 10, 20}, {-10, -20, 25, -5, 0, 0, -25, 5, 10, 20}}};
    /**
     * Layouts for elements with a tooltip: frame k holds k+1 x,y pairs, so up to three copies are
     * drawn.
     */
    public final int[][] frameOffsets = new int[][]{{-60, 0}, {34, -32, -60, 0}, {34, -32, -60, 0, 34, 32}};
    /**
     * A single copy at the origin, used when an element has only one variant.
     */
    public final int[] defaultOffsets = new int[]{0, 0};
    /**
     * Both tables are indexed by the owner index or border id and give the number of 11-pixel pips
     * to draw. Only indices 0 to 8 exist.
     */
    public final int[] primaryBars = new int[]{0, 0, 0, 1, 2, 2, 3, 3, 4};
    public final int[] colIndices = new int[]{0, 1, 2, 2, 2, 3, 3, 4, 4};
    /**
     * Eight x,y pairs, relative to the tile centre and top, where copies of a status badge are
     * drawn; each copy takes the next of nine 32-pixel frames.
     */
    public final int[] badgeOffsets = new int[]{11, 2, -28, -10, 8, -5, -32, 19, -16, -15, -23, 4, 17, 12, -13, 16};
    /**
     * Seven x,y pairs that shift each copy of an attack formation. drawAttackEffect therefore caps
     * the number of copies at jitterY.length / 2 = 7.
     */
    public final int[] jitterY = new int[]{0, 0, -10, 2, 5, -5, 13, 12, -21, -8, 22, -9, -5, -4};

    /**
     * Access to the world, board, move rules, tile rules and the viewing member; nearly every draw
     * method goes through it.
     */
    public TileRules context;
    public GameSettings player;
    /**
     * Which shield colouring drawProvinceMarkers uses in political mode: NATION uses nation
     * colours, anything else uses stance colours for the member.
     */
    public DiplomacyTab mapMode;
    /**
     * Set through setVisible. When true, render skips the bonus particles and stops updating the
     * ambient volumes.
     */
    public boolean effectsDisabled;
    /**
     * Gates the hex grid lines in drawTerrain, together with the display-hexes setting and a zoom
     * of at least 0.6.
     */
    public boolean enabled;
    /**
     * When true, render ends with a pass that prints each cell's coordinate through drawCellTile.
     */
    public boolean active2;
    public TextLayout backgroundSprite;
    /**
     * Gates the whole per-element overlay in render(Drawer, int, int, Element, LabelState); when
     * false no bars, icons or names are drawn.
     */
    public boolean musicOn;
    /**
     * The hovered tile. When canTouch is set, drawTile, drawTerrain and renderUnit redraw whatever
     * is on it a second time with additive blending as a highlight.
     */
    public Tile focusStack;
    public boolean canTouch;
    /**
     * The selected cell. renderUnit shows only the active unit and its carriers there, and
     * drawOverlay frames it.
     */
    public HexCoordinate anchorTile;
    public Element activeUnit;
    /**
     * Cells on the active unit's route, filled by setActiveUnit. drawTile puts a marker on each,
     * matching by position.
     */
    public TileSet<HexCoordinate> pendingCells;
    /**
     * Set through setSfxEnabled. With the active unit on the tile and no move animation running,
     * drawTile shows the pulsing selection marker and displayName.
     */
    public boolean pendingClick;
    /**
     * Waypoint cells in order. Index i belongs to labels.get(i), which addWaypoint fills and
     * renderUnit finds through indexOf.
     */
    public List<HexCoordinate> markedCells;
    /**
     * When set, drawOverlay draws reach markers on cells that the active unit's orders can target;
     * getWon reads it back.
     */
    public boolean highlighted;
    /**
     * Preallocated so that addWaypoint and renderUnit can reuse entries without allocating while
     * drawing.
     */
    public List<LabelState> labels;
    /**
     * Animation timings in seconds: cellWidth per walked cell, attackOffset per hex of attack
     * travel, and defenseOffset as the tail after the attack arrives. All are divided by the event
     * speed.
     */
    public float cellWidth;
    public float attackOffset;
    public float defenseOffset;
    public TextLayout label;
    public TextLayout bottomBarSprite;
    public String displayName;
    /**
     * Particle sprite built from a fixed frame list in the constructor.
     */
    public ParticleEmitter damageSprite;
    /**
     * Drifting bonus particle sprite. It is null when the bonus sheet is missing, and then render
     * skips the whole particle block, so the particle lists are never touched.
     */
    public ParticleEmitter bonusPanel;
    /**
     * Time in seconds at which the next particle burst may spawn.
     */
    public double maxScore;
    /**
     * Five parallel lists, one entry per live particle: spawn time, animation phase seed, whether
     * its sound has played, start position and drift direction. Index i of each list belongs to
     * the same particle.
     */
    public List<Double> scoreHistory;
    public List<Double> spawnPhases;
    public List<Boolean> flagHistory;
    public List<Vector2> cellHistory;
    public List<Direction> moveHistory;

    public TileRenderer(TileRules context) {
        // Only the rules are passed in; settings, fonts and sprites come from the App and
        // SoundBank singletons, so these must be loaded before construction.
        this.context = context;
        this.player = (GameSettings) App.getInstance().getSettings();
        this.mapMode = DiplomacyTab.NATION;
        effectsDisabled = false;
        enabled = true;
        active2 = false;
        TextStyle style;
        style = TextStyle.createDefault();
        style.setBlackBackground();
        backgroundSprite = PaintedTextLayout.withPaint(SoundBank.getFont(), style);
        musicOn = true;
        focusStack = null;
        canTouch = true;
        anchorTile = null;
        activeUnit = null;
        // Route cells from setActiveUnit; the 256 and the 64s below are only initial capacities.
        pendingCells = new TileSet<>(256);
        pendingClick = false;
        markedCells = new ArrayList<HexCoordinate>(64);
        highlighted = false;
        // Pool of reusable labels
        labels = new ArrayList<LabelState>(64);
        // The pool starts with 64 entries and addWaypoint grows it, so after each addWaypoint
        // labels.size() is at least markedCells.size().
        for (int i = 0; i < 64; i++) {
            labels.add(new LabelState());
        }
        // The base timings are divided by the event speed. At speed 1 a cell takes 0.32 s, the
        // attack 0.6 s per hex and the tail 0.8 s; at speed 2 all of them halve.
        float eventSpeed = player.getEventSpeed();
        cellWidth = 0.32f / eventSpeed;
        attackOffset = 0.6f / eventSpeed;
        defenseOffset = 0.8f / eventSpeed;
        // Puts every animation field into the idle state that advanceAnimation and render expect
        // before the first command is loaded.
        reset();
        TextStyle tStyle = TextStyle.createDefault();
        tStyle.clearRaisedShadow();
        tStyle.enable();
        tStyle.setBlackBackground();
        label = PaintedTextLayout.withPaint(SoundBank.getFont(), tStyle);
        bottomBarSprite = PaintedTextLayout.withPaint(SoundBank.getTextLayout3(), tStyle);
        // Text drawn under the pulsing selection marker in drawTile.
        displayName = PhoneNumberFacade.translate("extras[i18n]: extras") + "...";
        damageSprite = ParticleEmitter.create(SoundBank.friendlyDamageIcon(), 148, 172, true);
        damageSprite.addParticle(new Animation.Frame(0, 100, 14, 103, 294, 0, 116, 69, -2130706433));
        damageSprite.addParticle(new Animation.Frame(100, 100, 14, 103, 294, 0, 116, 69, -1));
        damageSprite.addParticle(new Animation.Frame(200, 100, 14, 103, 294, 0, 116, 69, -2130706433));
        damageSprite.addParticle(new Animation.Frame(300, 100, 14, 103, 294, 0, 116, 69, -1));
        damageSprite.addParticle(new Animation.Frame(400, 100, 14, 103, 294, 0, 116, 69, -2130706433));
        damageSprite.addParticle(new Animation.Frame(500, 100, 14, 103, 294, 0, 116, 69, -1));
        damageSprite.addParticle(new Animation.Frame(600, 100, 14, 103, 294, 0, 116, 69, -2130706433));
        damageSprite.addParticle(new Animation.Frame(700, 100, 14, 103, 294, 0, 116, 69, 1090519039));
        damageSprite.addParticle(new Animation.Frame(800, 100, 14, 103, 294, 0, 116, 69, 553648127));
        damageSprite.addParticle(new Animation.Frame(900, 100, 14, 103, 294, 0, 116, 69, 285212671));
        damageSprite.addParticle(new Animation.Frame(300, 100, 33, 60, 55, 0, 45, 90, -1));
        damageSprite.addParticle(new Animation.Frame(400, 100, 33, 60, 55, 0, 45, 90, -2130706433));
        damageSprite.addParticle(new Animation.Frame(500, 100, 33, 60, 55, 0, 45, 90, 1090519039));
        damageSprite.addParticle(new Animation.Frame(600, 100, 33, 60, 55, 0, 45, 90, 553648127));
        damageSprite.addParticle(new Animation.Frame(500, 100, 63, 57, 100, 0, 47, 75, -1));
        damageSprite.addParticle(new Animation.Frame(600, 100, 63, 57, 100, 0, 47, 75, -2130706433));
        damageSprite.addParticle(new Animation.Frame(700, 100, 63, 57, 100, 0, 47, 75, 1090519039));
        damageSprite.addParticle(new Animation.Frame(800, 100, 63, 57, 100, 0, 47, 75, 553648127));
        damageSprite.addParticle(new Animation.Frame(0, 100, 0, 0, 147, 0, 147, 83, -520093697));
        damageSprite.addParticle(new Animation.Frame(100, 100, 0, 0, 147, 0, 147, 83, -1));
        damageSprite.addParticle(new Animation.Frame(200, 100, 0, 0, 147, 0, 147, 83, -520093697));
        damageSprite.addParticle(new Animation.Frame(300, 100, 0, 0, 147, 0, 147, 83, -1));
        damageSprite.addParticle(new Animation.Frame(400, 100, 0, 0, 147, 0, 147, 83, -520093697));
        damageSprite.addParticle(new Animation.Frame(500, 100, 0, 0, 147, 0, 147, 83, -1));
        damageSprite.addParticle(new Animation.Frame(600, 100, 0, 0, 147, 0, 147, 83, -520093697));
        damageSprite.addParticle(new Animation.Frame(700, 100, 0, 0, 147, 0, 147, 83, -251658241));
        damageSprite.addParticle(new Animation.Frame(800, 100, 0, 0, 147, 0, 147, 83, -520093697));
        damageSprite.addParticle(new Animation.Frame(900, 100, 0, 0, 147, 0, 147, 83, -2130706433));
        damageSprite.addParticle(new Animation.Frame(100, 100, 35, 82, 0, 0, 55, 66, -1));
        damageSprite.addParticle(new Animation.Frame(100, 100, 12, 37, 410, 0, 122, 45, -1));
        // Particles are only set up when the bonus sheet is available; the five history lists are
        // created only in this branch.
        if (SoundBank.getBonusSheet() != null) {
            bonusPanel = ParticleEmitter.create(SoundBank.getBonusSheet(), 32, 116, true);
            for (int i = 0; i < 9; i++) {
                int x = i * 100;
                int y = i * 32;
                bonusPanel.addParticle(new Animation.Frame(x, 100, 0, 84, y, 32, 32, 32));
                bonusPanel.addParticle(new Animation.Frame(x, 100, 0, 0, y, 0, 32, 32));
            }
            // Double.MIN_VALUE is the smallest positive double, so the first render with enough
            // zoom finds maxScore <= animTime and spawns a burst at once.
            maxScore = Double.MIN_VALUE;
            scoreHistory = new ArrayList<Double>(64);
            spawnPhases = new ArrayList<Double>(64);
            flagHistory = new ArrayList<Boolean>(64);
            cellHistory = new ArrayList<Vector2>(64);
            moveHistory = new ArrayList<Direction>(64);
        } else {
            bonusPanel = null;
        }
    }

    /**
     * Pass true to create the eye-candy buffers and flash sprites and start the four ambient
     * loops, and false to release them and stop the loops. The release branch checks each resource
     * for null and clears it, so it works whether or not eye candy created anything and can run
     * twice without releasing anything twice.
     */
    public void setTexturesLoaded(boolean enable) {
        if (enable) {
            if (player.isEyeCandy()) {
                // Created only with eye candy. renderUnit's hit flash and drawAttackEffect's
                // arrival flash check these for null and are skipped without them.
                boardTexture = AppContext.get().createFrameBuffer(256, 256);
                compositeBuffer = AppContext.get().createFrameBuffer(256, 256);
                attackerFlash = SpriteFactory.buildPlayerSprite(30);
                // Each retain here is matched by one release in the false branch.
                attackerFlash.retain();
                defenderFlash = SpriteFactory.buildPlayerSprite(30);
                defenderFlash.retain();
            }
        } else {
            if (boardTexture != null) {
                boardTexture.release();
                boardTexture = null;
            }
            if (compositeBuffer != null) {
                compositeBuffer.release();
                compositeBuffer = null;
            }
            if (attackerFlash != null) {
                attackerFlash.release();
                attackerFlash = null;
            }
            if (defenderFlash != null) {
                defenderFlash.release();
                defenderFlash = null;
            }
        }
        // Each loop starts at volume 0; these calls never raise the volume.
        Sound2 s = SoundBank.getBattleAmbience();
        if (s != null) {
            if (enable) {
                s.setVolume(0f);
                s.loop();
            } else {
                s.stop();
            }
        }
        s = SoundBank.getSeaAmbience();
        if (s != null) {
            if (enable) {
                s.setVolume(0f);
                s.loop();
            } else {
                s.stop();
            }
        }
        s = SoundBank.getCityAmbience();
        if (s != null) {
            if (enable) {
                s.setVolume(0f);
                s.loop();
            } else {
                s.stop();
            }
        }
        s = SoundBank.getLandAmbience();
        if (s != null) {
            if (enable) {
                s.setVolume(0f);
                s.loop();
            } else {
                s.stop();
            }
        }
    }

    public void setActive(boolean active) {
        // Turns the coordinate grid pass at the end of render on or off.
        this.active2 = active;
    }

    public void setEnabled(boolean visible) {
        this.enabled = visible;
    }

    public void setVisible(boolean menuActive) {
        // Stored as effectsDisabled: true stops the bonus particles and the ambient volume updates
        // in render.
        this.effectsDisabled = menuActive;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public void setSfxEnabled(boolean sfxEnabled) {
        // Stored as pendingClick, which lets drawTile show the pulsing selection marker on the
        // active unit.
        this.pendingClick = sfxEnabled;
    }

    public void setHighlighted(boolean highlighted) {
        // Read back by getWon and used by drawOverlay to draw reach markers.
        this.highlighted = highlighted;
    }

    public void setFocusStack(Tile focusStack) {
        this.focusStack = focusStack;
    }

    /**
     * The selected cell is the anchored one, read back by getHoveredTile.
     */
    public void setSelectedCell(HexCoordinate cell) {
        this.anchorTile = cell;
    }

    public void clearSelectedCell() {
        this.anchorTile = null;
    }

    public void clearMarkedCells() {
        // Only the cells are cleared; the pooled labels stay and are overwritten by later
        // addWaypoint calls.
        this.markedCells.clear();
    }

    public void clearPendingClick() {
        // Hides the pulsing selection marker that drawTile draws on the active unit.
        this.pendingClick = false;
    }

    /**
     * Drops the active unit together with its pending path cells.
     */
    public void resetHover() {
        setActiveUnit(null);
    }

    public boolean isAnimating() {
        return animating;
    }

    public TileRules getContext() {
        return context;
    }

    public int getBoardWidth() {
        // Pixel extent built from the board's row count: 64 pixels per row plus 96. A board with
        // 20 rows gives 20 * 64 + 96 = 1376.
        return context.getOwner().getBoard().getHeight() * 64 + 32 + 64;
    }

    public HexCoordinate getHoveredTile() {
        return anchorTile;
    }

    public Element getLastMove() {
        // Returns the active unit set by setActiveUnit or resetHover.
        return activeUnit;
    }

    public int getPieceCount() {
        // Number of waypoints added through addWaypoint since the last clearMarkedCells.
        return markedCells.size();
    }

    public int getBoardHeight() {
        Board board = context.getOwner().getBoard();
        // 96 pixels per column plus 224 pixels of margin. A 40-column board gives 3840 + 224 =
        // 4064.
        int height = board.getWidth() * 96 + 96 + 32 + 96;

        // A wrapping board drops the margin, so the same 40 columns give exactly 3840 pixels.
        return height - (board.isWrapping() ? 224 : 0);
    }

    public boolean getWon() {
        // Returns the highlighted flag set by setHighlighted.
        return highlighted;
    }

    public boolean getActive() {
        return active2;
    }


	public Tile getCell(int mouseX, int mouseY) {
		// Converts a mouse position to a tile through columnOf and rowOf and returns null outside
		// the board. Integer division truncates toward zero, so an offset just left of the origin
		// still maps to column 0.
		Board board = this.context.getOwner().getBoard();
		int col = this.columnOf(mouseX);
		int row = this.rowOf(mouseX, mouseY);
		return col >= 0 && col < board.getWidth() && row >= 0 && row < board.getHeight() ? board.getTile(col, row) : null;
	}

	public void reset() {
		// Returns every animation field to idle, so hasOffset false ends all offset, battle and
		// popup drawing. active, effectFinished, scale, lastTick and the two damage-digit fields
		// keep their values.
		hasOffset = false;
		finished = false;
		selectedUnit = (Element) null;
		currentTile = (HexCoordinate) null;
		offsetX = 0;
		offsetY = 0;
		board = (Mode) null;
		pathCells = (HexCoordinate[]) null;
		defender = (Element) null;
		hoverTile = (HexCoordinate) null;
		dragSpeed = 0.0F;
		dragging = false;
		attackerHpBefore = 0;
		defenderHpBefore = 0;
		blocked = false;
		combatStartTime = 0.0D;
		paused = false;
		delay = 0.0D;
		attackerCell = (HexCoordinate) null;
		attackerDamageText = null;
		defenderCell = (HexCoordinate) null;
		defenderDamageText = null;
		damageShown = false;
		combatSoundPlayed = false;
		animating = false;
		effectStarted = false;
	}

	/**
	 * The arguments are combined into four corner bits: wNeighbor 128, eNeighbor 256, nWNeighbor
	 * 512 and nENeighbor 1024. mask - 128 then picks a 128-pixel column of the overlay texture,
	 * one for each of the fifteen non-empty combinations. For example, land in only nWNeighbor and
	 * eNeighbor gives 768 - 128 = 640.
	 */
	public final void drawNationMarkers(Drawer surface, int drawX, int drawY, Tile nWNeighbor, Tile nENeighbor, Tile wNeighbor, Tile eNeighbor) {
		TileRules.MoveRules moveRules = this.context.getMoveRules();
		// A null neighbour counts as enterable here, so a cell at the board edge is never skipped
		// by the all-blocked test below.
		int diplomaticFlags = (wNeighbor == null || moveRules.canEnter(wNeighbor.getPosition())) ? 0 : 128;
		diplomaticFlags += (eNeighbor == null || moveRules.canEnter(eNeighbor.getPosition())) ? 0 : 256;
		diplomaticFlags += (nWNeighbor == null || moveRules.canEnter(nWNeighbor.getPosition())) ? 0 : 512;
		diplomaticFlags += (nENeighbor == null || moveRules.canEnter(nENeighbor.getPosition())) ? 0 : 1024;
		if (diplomaticFlags == 1920) { //1920 == 128+256+512+1024
			return;
		}
		Board board = this.context.getOwner().getBoard();
		// Only land tiles that are not on the board border contribute. If none qualifies the mask
		// stays 0 and nothing is drawn.
		int nationFlags = (wNeighbor != null && wNeighbor.getTerrain().isLand()
				&& !board.isBorder(wNeighbor.getPosition())) ? 128 : 0;
		nationFlags += (eNeighbor != null && eNeighbor.getTerrain().isLand()
				&& !board.isBorder(eNeighbor.getPosition())) ? 256 : 0;
		nationFlags += (nWNeighbor != null && nWNeighbor.getTerrain().isLand() && !board.isBorder(
				nWNeighbor.getPosition())) ? 512 : 0;
		nationFlags += (nENeighbor != null && nENeighbor.getTerrain().isLand() && !board.isBorder(
				nENeighbor.getPosition())) ? 1024 : 0;
		if (nationFlags > 0) {
			if (player.isEyeCandy()) {
				// eight smaller copies around the tile instead of a single one
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 32), (float) (drawY - 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 32), (float) (drawY - 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 32), (float) (drawY + 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 32), (float) (drawY + 16), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 16), (float) (drawY - 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 16), (float) (drawY - 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX - 16), (float) (drawY + 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
				surface.drawTinted(SoundBank.overlayTexture(), (float) (drawX + 16), (float) (drawY + 8), 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 270087507);
			} else {
				// Without eye candy, one copy is drawn at the cell position with a different tint.
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (nationFlags - 128), 67.0F, 128.0F, 64.0F, 806958419);
			}
		}

	}

	public void toggleMode() {
		// Flips between the two tabs; any other value goes back to NATION.
		switch (this.mapMode) {
		case NATION:
			this.mapMode = DiplomacyTab.DIPLOMACY;
			break;
		case DIPLOMACY:
			this.mapMode = DiplomacyTab.NATION;
			break;
		default:
			this.mapMode = DiplomacyTab.NATION;
		}
	}

	public boolean isOwnedCell(Tile tile) {
		// Null-safe wrapper used by drawOverlay, which passes neighbour tiles that may be missing.
		if (tile == null) {
			return false;
		} else {
			return isSelectedCell(tile.getPosition());
		}
	}

	/**
	 * The selected cell is the anchored one.
	 */
	public boolean isSelectedCell(HexCoordinate cell) {
		// anchorTile is tested first, so a cleared selection answers false without calling sameAs.
		// cell itself must not be null.
		return this.anchorTile != null && cell.sameAs(this.anchorTile);
	}

	public boolean isMarkedCell(HexCoordinate cell) {
		// Linear scan comparing with sameAs, so a different HexCoordinate instance with the same
		// position still matches. drawOverlay calls this once per cell, so the cost grows with the
		// number of waypoints.
		for (int i = 0; i < this.markedCells.size(); i++) {
			if (cell.sameAs(this.markedCells.get(i))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for the tile that holds the active unit.
	 */
	public boolean isMarkedUnit(Tile tile) {
		// Compares positions with sameAs, so any tile object at the unit's cell matches.
		return tile != null && this.activeUnit != null && tile.getPosition().sameAs(this.activeUnit.getLocation().getCell());
	}

	public void setActiveUnit(Element u) {
		// The route is always cleared first, so passing null or an unsuitable unit leaves no
		// markers behind.
		this.activeUnit = u;
		this.pendingCells.clear();
		// A route is computed only when the display setting allows it, the unit has size and text,
		// belongs to the viewing member and has an order target, and the rules are a BoardHost
		// that can supply the path graph.
		if (this.player.isVisible() && u != null && u.hasSize() && this.context.getMember() != null && this.context.getMember().equals(u.getOwnership().getPlayer()) && u.hasText() && u.getOrders().getTarget() != null) {
			TileRules context2 = this.context;
			if (context2 instanceof BoardHost) {
				PathFinder<Element, ElementData, Unit> pathGraph = ((BoardHost) context2).getPathGraph();
				HexCoordinate start = u.getLocation().getCell();
				HexCoordinate destTile = u.getOrders().getTarget();
				// Searches from the unit's cell to its order target, with the largest int as the
				// last argument.
				PathFinder.Path path = pathGraph.findRoute(u, start.getX(), start.getY(), destTile.getX(), destTile.getY(), 2147483647);
				// A null path leaves pendingCells empty. Each point is turned into the board
				// tile's own position, so the contains test in drawTile compares like with like.
				if (path != null) {
					for (int offset = 0; offset < path.size(); offset++) {
						PathFinder.Point offsetPoint = path.get(offset);
						this.pendingCells.add(this.context.getOwner().getBoard().getTile(offsetPoint.getX(), offsetPoint.getY()).getPosition());
					}
				}
			}
		}

	}

	/**
	 * Draws everything above the terrain for one cell: the element graphic, darkening for cells
	 * that cannot be stopped in, structure and flora patches, an animated resource icon, the
	 * selection frame and the waypoint or reach markers. The corner bits are west 128, northeast
	 * 256, center 512 and east 1024, and each mask selects a texture column at mask - 128.
	 */
	public final void drawOverlay(Drawer surface, int drawX, int drawY, ElementData data, Tile center, Tile east, Tile west, Tile northeast) {
		TileRules.MoveRules moveRules = this.context.getMoveRules();
		// nothing to draw when none of the four tiles can be entered
		int blockedMask = (west == null || moveRules.canEnter(west.getPosition())) ? 0 : 128;
		blockedMask += (northeast == null || moveRules.canEnter(northeast.getPosition())) ? 0 : 256;
		blockedMask += (center == null || moveRules.canEnter(center.getPosition())) ? 0 : 512;
		blockedMask += (east == null || moveRules.canEnter(east.getPosition())) ? 0 : 1024;
		// Null tiles count as enterable, so an edge cell is still drawn; 1920 means all four bits
		// are set.
		if (blockedMask == 1920) {
			return;
		} else {
			if (data != null) {
				Board board = this.context.getOwner().getBoard();
				// The element graphic is drawn only when an active ElementData exists and the
				// board settings show tile overlays.
				if (board.getSettings().showsTileOverlays()) {
					Graphic graphic = this.context.getTileRules().selectGraphicByNeighbours(data, center, west, northeast, east, true);
					if (graphic != null) {
						Graphic.Layer overlay = graphic.getFirstLayer();
						if (overlay != null) {
							overlay.getSprite().draw(surface, overlay.getOffsetX() + drawX, overlay.getOffsetY() + drawY + 2);
						}
					}
				}
			}
			// missing tiles count as not stoppable
			int unstoppableMask = (west != null && moveRules.canStop(west.getPosition())) ? 0 : 128;
			unstoppableMask += (northeast != null && moveRules.canStop(northeast.getPosition())) ? 0 : 256;
			unstoppableMask += (center != null && moveRules.canStop(center.getPosition())) ? 0 : 512;
			unstoppableMask += (east != null && moveRules.canStop(east.getPosition())) ? 0 : 1024;
			if (unstoppableMask > 0) {
				// For example, only the center tile unstoppable gives 512 - 128 = 384, the fourth
				// 128-pixel column.
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (unstoppableMask - 128), 67.0F, 128.0F, 64.0F, 1073741824);
			}
			// Structure and flora masks use the same bits as above but set a bit only for a
			// present tile that has the feature, so missing tiles add nothing.
			int patrolMask = (west == null || !west.hasStructure()) ? 0 : 128;
			patrolMask += (northeast == null || !northeast.hasStructure()) ? 0 : 256;
			patrolMask += (center == null || !center.hasStructure()) ? 0 : 512;
			patrolMask += (east == null || !east.hasStructure()) ? 0 : 1024;
			if (patrolMask > 0) {
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (patrolMask - 128), 67.0F, 128.0F, 64.0F, 806561356);
			}
			int woodMask = (west == null || !west.hasFlora()) ? 0 : 128;
			woodMask += (northeast == null || !northeast.hasFlora()) ? 0 : 256;
			woodMask += (center == null || !center.hasFlora()) ? 0 : 512;
			woodMask += (east == null || !east.hasFlora()) ? 0 : 1024;
			if (woodMask > 0) {
				surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (woodMask - 128), 67.0F, 128.0F, 64.0F, 808006233);
			}
			if (west != null && west.hasStructure()) {
				HexCoordinate resourceCell = west.getPosition();
				int color = moveRules.canStop(resourceCell) ? -1 : -9474193;
				// animation frame, offset per cell so neighbouring tiles are out of step
				int resourceFly = (int) ((this.animationTick / 80L + HashUtil.combineHash(resourceCell.getX(), resourceCell.getY())) % 5L);
				// A new frame every 80 ms, five frames of 128 pixels. The frame is tinted
				// differently when the tile cannot be stopped in.
				surface.drawTinted(SoundBank.getBonusSheet(), (float) drawX, (float) (drawY - 32), 128.0F, 64.0F, (float) (resourceFly * 128), 1.0F, 128.0F, 64.0F, color);
			}
			// All selection drawing is skipped unless something is selected, marked or
			// highlighted, which saves the per-cell checks below.
			if (this.anchorTile != null || this.markedCells.size() > 0 || this.highlighted) {
				// A corner bit is set where the tile is the anchored cell or holds the active
				// unit.
				int selectionMask = ((isOwnedCell(west) || isMarkedUnit(west)) ? 128 : 0) + ((isOwnedCell(northeast) || isMarkedUnit(northeast)) ? 256 : 0) + ((isOwnedCell(center) || isMarkedUnit(center)) ? 512 : 0) + ((isOwnedCell(east) || isMarkedUnit(east)) ? 1024 : 0);
				if (selectionMask > 0) {
					// Cycles through three selection textures, 120 ms each.
					int selectionPulse = (int) (this.animationTick / 120L) % 3;
					surface.drawTexture(SoundBank.selectionTextures()[selectionPulse], (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (selectionMask - 128), 1.0F, 128.0F, 64.0F);
				}
				// triangle wave 0..5..0 over one second
				int markPulse = (int) (this.animationTick % 1000L) / 100;
				// For example, at tick 1700 the value is 700 / 100 = 7, which folds to 10 - 7 = 3.
				if (markPulse >= 5) {
					markPulse = 10 - markPulse;
				}
				if (west != null && isMarkedCell(west.getPosition())) {
					boolean isAnchor = west.getPosition().sameAs(this.anchorTile);
					int srcY = 1;
					int inset;
					int markColor;
					Texture marker;
					int srcX;
					if (isAnchor) {
						// The anchored waypoint is drawn inset by markPulse - 2 on each side: at
						// pulse 0 it is 136 pixels wide and at pulse 5 it is 116 wide, so it
						// breathes. Its alpha factor falls from 1.45 to 0.45 over the same range.
						inset = markPulse - 2;
						marker = SoundBank.markerTexture();
						markColor = ArgbColors.scaleRgbAlpha(-520691688, 1.0F, (float) (5 - markPulse) / 5.0F + 0.45F);
						srcX = 512;
					} else {
						Element unit = this.activeUnit;
						int waypointColor;
						// A waypoint holding an opponent of the active unit uses the at-war colour
						// on the marker texture; other waypoints use an overlay column, with the
						// colour chosen by land or water.
						if (unit != null && unit.hasStyle() && this.activeUnit.getCombat().hasOpponent(west)) {
							waypointColor = Stance.AT_WAR.getColor();
							inset = markPulse - 2;
							marker = SoundBank.markerTexture();
							srcX = 256;
						} else {
							waypointColor = west.getTerrain().isLand() ? -262816027 : -265840904;
							inset = markPulse + 1;
							marker = SoundBank.overlayTexture();
							srcY = 67;
							srcX = 1792;
						}
						// The alpha factor runs from about 0.76 at pulse 0 down to 0.2 at pulse 5.
						markColor = ArgbColors.scaleRgbAlpha(waypointColor, 1.0F, (float) (5 - markPulse) / 9.0F + 0.2F);
					}
					int doubleInset = inset * 2;
					surface.drawTinted(marker, (float) (drawX + doubleInset), (float) (drawY - 32 + inset), (float) (128 - inset * 4), (float) (64 - doubleInset), (float) srcX, (float) srcY, 128.0F, 64.0F, markColor);
				} else if (this.highlighted && west != null) {
					Element unit = this.activeUnit;
					// Reach markers appear only while highlighted and only on tiles the active
					// unit's orders can target. The inset of markPulse + 6 keeps them smaller than
					// the waypoint markers.
					if (unit != null && unit.getOrders().canTarget(this.context.getOwner(), west.getPosition())) {
						int tintColor = markPulse + 6;
						Texture marker = SoundBank.overlayTexture();
						int reachColor = ArgbColors.scaleRgbAlpha(Integer.MIN_VALUE, 1.0F, (float) (5 - markPulse) / 9.0F + 0.2F);
						int doubleInset = tintColor * 2;
						surface.drawTinted(marker, (float) (drawX + doubleInset), (float) (drawY - 32 + tintColor), (float) (128 - tintColor * 4), (float) (64 - doubleInset), 1792.0F, 67.0F, 128.0F, 64.0F, reachColor);
					}
				}
			}
		}
	}

	/**
	 * The edge of the cells that cannot be entered, drawn over units and particles. The four tiles
	 * give corner bits in the same order as drawOverlay; a cell none of whose tiles can be entered
	 * was left blank by every layer below, so only mixed cells get the dark edge frame.
	 */
	public final void drawUpperLayer(Drawer surface, int drawX, int drawY, Tile center, Tile east, Tile west, Tile northeast) {
		// Uses the same corner bits and null-as-enterable rule as drawOverlay.
		TileRules.MoveRules moveRules = this.context.getMoveRules();
		int blockedMask = (west == null || moveRules.canEnter(west.getPosition())) ? 0 : 128;
		blockedMask += (northeast == null || moveRules.canEnter(northeast.getPosition())) ? 0 : 256;
		blockedMask += (center == null || moveRules.canEnter(center.getPosition())) ? 0 : 512;
		blockedMask += (east == null || moveRules.canEnter(east.getPosition())) ? 0 : 1024;
		if (blockedMask > 0 && blockedMask < 1920) {
			surface.drawTinted(SoundBank.overlayTexture(), (float) drawX, (float) drawY, 128.0F, 64.0F, (float) (blockedMask - 128), 67.0F, 128.0F, 64.0F, 0xFF000000);
		}
	}

	public void addWaypoint(HexCoordinate tile) {
		// The cell is always recorded, even when no label is computed for it.
		this.markedCells.add(tile);
		Element unit = this.activeUnit;
		// Labels are filled only for an active unit with a style. Otherwise the pooled entry at
		// this index is not touched.
		if (unit != null && unit.hasStyle()) {
			while (this.labels.size() < this.markedCells.size()) {
				this.labels.add(new LabelState());
			}

			Tile tileObj = this.context.getOwner().getBoard().tileAt(tile);
			ArmState attack = this.activeUnit.getCombat();
			// The label index equals the index of the cell just appended, which keeps labels and
			// markedCells aligned.
			LabelState state = this.labels.get(this.markedCells.size() - 1);
			if (attack.hasOpponent(tileObj)) {
				Element a = this.activeUnit;
				Element b = attack.findOpponent(tileObj);
				int distance = a.getLocation().getCell().distanceTo(b.getLocation().getCell());
				// The distance used for damage is capped at the attacker's offense base. For
				// example, a base of 2 and a target 4 hexes away compute damage as if at distance
				// 2.
				if (distance > a.getCombat().getOffenseBase()) {
					distance = a.getCombat().getOffenseBase();
				}

				int attackerDamage = a.getCombat().computeDamage(this.context.getOwner(), true, b, tileObj, distance);
				int defenderDamage = b.getCombat().computeDamage(this.context.getOwner(), false, a, tileObj, distance);
				state.topVisible = true;
				// bottomVisible is set when the first damage value reaches the attacker's
				// strength, and centered when the second reaches the defender's strength.
				// renderUnit draws an extra badge icon for each.
				state.bottomVisible = attackerDamage >= a.getCombat().getStrength();
				state.centered = defenderDamage >= b.getCombat().getStrength();
				// damage is kept in tenths, rounded to the nearest whole value
				state.topText = String.valueOf((attackerDamage + 5) / 10);
				// For example, a value of 47 shows as (47 + 5) / 10 = 5 and 44 shows as 4.
				state.bottomText = String.valueOf((defenderDamage + 5) / 10);
			} else {
				state.topVisible = false;
			}
		}

	}

	/**
	 * The left pixel of a column, the inverse of columnOf: columns are 96 pixels apart, shifted
	 * 96 more unless the board is flush left.
	 */
	public int columnToPixel(int column) {
		// Example: with the board not flush left, column 3 starts at 3 * 96 + 96 = 384.
		return column * 96 + (this.context.getOwner().getBoard().isFlushLeft() ? 0 : 96);
	}

	public int columnOf(int x) {
		// The extra 16 puts each column boundary at 96k + 16 rather than at columnToPixel's edge.
		// Flush left, x = 100 gives 84 / 96 = column 0 and x = 112 gives column 1.
		int dx = x - (this.context.getOwner().getBoard().isFlushLeft() ? 0 : 96) - 16;
		return dx / 96;
	}

	public int rowOf(int x, int y) {
		// odd columns are shifted down by half a row
		return (y - 32 - ((this.columnOf(x) & 1) == 0 ? 0 : 32)) / 64;
	}

	public final Element unitAt(int mouseX, int mouseY, boolean offset) {
		// With offset set the probe point moves 21 pixels down before the tile lookup.
		int row = mouseY + (offset ? 21 : 0);
		int dx = this.columnOf(mouseX);
		int col = dx & 1;
		Tile tile = this.getCell(mouseX, row);
		if (tile != null) {
			Element unit;
			// Returns the topmost occupied layer, checking UPPER, then BASE, then UNDER, so an
			// element drawn on top wins.
			if (tile.getLayer(Level.UPPER) != null) {
				unit = tile.getLayer(Level.UPPER);
			} else if (tile.getLayer(Level.BASE) != null) {
				unit = tile.getLayer(Level.BASE);
			} else {
				unit = tile.getLayer(Level.UNDER);
			}

			// A carried element is replaced by the unit of its transport, so a click on cargo
			// selects the carrier.
			if (unit != null && unit.isCarried()) {
				unit = unit.getTransport().getUnit();
			}

			return unit;
		} else {
			return null;
		}
	}

	/**
	 * reset() runs first so that no state from a previous selection survives. Unlike the reset
	 * fields, effectFinished and active are set explicitly in each branch. A MovementOrder starts
	 * live (active, not finished). A resolved Movement replays as already finished.
	 */
	public HexCoordinate loadSelection(Command event) {
		// Runs even when the event turns out to be unusable, so a rejected event still clears the
		// previous animation.
		this.reset();
		World world = this.context.getOwner();
		if (event instanceof MovementOrder) {
			MovementOrder m = (MovementOrder) event;
			this.finished = false;
			this.active = true;
			// The origin and target views are resolved against the current world, so later changes
			// to the world are not reflected in the loaded state.
			this.selectedUnit = m.getOriginView(world);
			this.currentTile = this.selectedUnit.getLocation().getCell();
			this.pathCells = m.getPathValue();
			this.defender = m.getTargetView(world);
			// The defender's cell is taken now; the attack aims here even if the defender moves
			// later.
			this.hoverTile = this.defender != null ? this.defender.getLocation().getCell() : null;
			this.damageShown = false;
			this.combatSoundPlayed = false;
			this.animating = false;
			this.effectStarted = false;
			this.effectFinished = false;
		} else {
			if (!(event instanceof IndexedRef)) {
				// Any other command type loads nothing and returns null, leaving the state as
				// reset() left it.
				return null;
			}

			IndexedRef ref = (IndexedRef) event;
			Message resolved = ref.resolveEvent(world);
			// Only a Movement can be replayed; anything else resolved from the reference returns
			// null.
			if (!(resolved instanceof Movement)) {
				return null;
			}

			Movement p = (Movement) resolved;
			this.finished = true;
			this.active = false;
			this.selectedUnit = p.getStartUnit(world);
			this.currentTile = this.selectedUnit.getLocation().getCell();
			this.pathCells = p.getPath();
			this.defender = p.getEndUnit(world);
			this.hoverTile = this.defender != null ? this.defender.getLocation().getCell() : null;
			this.dragging = p.isAttacking();
			// For a replay the attacking flag and both costs come from the recorded Movement.
			this.attackerHpBefore = p.getAttackerCost();
			this.defenderHpBefore = p.getDefenderCost();
			this.damageShown = false;
			this.combatSoundPlayed = false;
			this.animating = false;
			this.effectStarted = false;
			this.effectFinished = false;
		}

		// Arms the animation: advanceAnimation, render, drawTile and renderUnit act on the loaded
		// state only from here on.
		this.hasOffset = true;
		this.scale = AppContext.getInstance().getScale();
		// The returned cell is what the view should focus on: the defender, otherwise the last
		// path cell, otherwise the start cell. pathCells must be non-null when there is no
		// defender.
		if (this.defender != null) {
			return this.defender.getLocation().getCell();
		} else {
			return this.pathCells.length > 0 ? this.pathCells[this.pathCells.length - 1] : this.selectedUnit.getLocation().getCell();
		}
	}

	/**
	 * Advances the move loaded by loadSelection by one frame; the map component calls it on every
	 * update. A live order walks the selected unit along its path, one cell every cellWidth
	 * seconds, drawn with motion graphics; a replayed move is already at its end and skips the
	 * walk. With a defender the attack then travels attackOffset seconds per hex in battle mode,
	 * and the move ends defenseOffset seconds after the attack arrives, when reset() drops the
	 * offset. isAnimating() answers true from the first frame until then.
	 */
	public void advanceAnimation() {
		// Idle calls return at once, so it is safe to call on every update.
		if (!this.hasOffset) {
			return;
		}
		long now = AppContext.getInstance().getTimeMillis();
		// The first frame after loading fixes the time origin, so elapsed starts at 0.
		if (!this.animating) {
			this.animating = true;
			this.lastTick = now;
		}
		double elapsed = (now - this.lastTick) / 1000.0;
		// A replay or a missing path walks zero steps, which makes the walk test below false on
		// the first frame.
		int steps = this.finished || this.pathCells == null ? 0 : this.pathCells.length;
		// For example, with cellWidth 0.32 and three path cells the walk lasts 0.96 s. At elapsed
		// 0.5 the index is 1 and the fraction is (0.5 - 0.32) / 0.32 = 0.5625, so the unit sits
		// just past halfway from pathCells[0] to pathCells[1].
		if (elapsed < steps * this.cellWidth) {
			this.board = Mode.MOTION;
			int index = (int) (elapsed / this.cellWidth);
			float fraction = (float) ((elapsed - index * this.cellWidth) / this.cellWidth);
			HexCoordinate from = index == 0 ? this.currentTile : this.pathCells[index - 1];
			HexCoordinate to = this.pathCells[index];
			// Interpolates the pixel positions of the two cells and subtracts the start cell's
			// pixel position, because renderUnit adds the offset to the tile the unit is drawn on.
			this.offsetX = MathUtils.roundToInt(columnToPixel(from.getX()) + (columnToPixel(to.getX()) - columnToPixel(from.getX())) * fraction) - columnToPixel(this.currentTile.getX());
			this.offsetY = MathUtils.roundToInt(rowToPixel(from.getX(), from.getY()) + (rowToPixel(to.getX(), to.getY()) - rowToPixel(from.getX(), from.getY())) * fraction) - rowToPixel(this.currentTile.getX(), this.currentTile.getY());
			return;
		}
		// Once the walk is over the unit is held exactly on the last path cell while the attack
		// plays.
		if (steps > 0) {
			HexCoordinate last = this.pathCells[steps - 1];
			this.offsetX = columnToPixel(last.getX()) - columnToPixel(this.currentTile.getX());
			this.offsetY = rowToPixel(last.getX(), last.getY()) - rowToPixel(this.currentTile.getX(), this.currentTile.getY());
		}
		if (this.defender != null && this.hoverTile != null) {
			if (!this.effectStarted) {
				this.effectStarted = true;
				this.board = Mode.BATTLE;
				this.combatStartTime = now / 1000.0;
			}
			// For example, attackOffset 0.6 and a defender two hexes away give 1.2 s of travel.
			// The move then ends 0.8 s later at the default speed, 2.0 s after combatStartTime.
			// drawAttackEffect uses the same travel time in milliseconds.
			double travel = this.attackOffset * this.currentTile.distanceTo(this.hoverTile);
			if (now / 1000.0 - this.combatStartTime < travel + this.defenseOffset) {
				return;
			}
			this.effectFinished = true;
		}
		// Reached when the walk and any attack are done. reset() clears hasOffset, so later calls
		// return at once.
		reset();
	}

	public final void drawBackground(Drawer surface, int drawX, int drawY, int mask, int width) {
		// With a background texture the mask is the source x. The fallback reads from 1024 + mask
		// and cycles three 132-pixel strips, 120 ms each.
		if (SoundBank.backgroundTexture() != null) {
			surface.drawTexture(SoundBank.backgroundTexture(), (float) drawX, (float) drawY, (float) width, 64.0F, (float) mask, 1.0F, (float) width, 64.0F);
		} else {
			int strip = (int) (this.animationTick / 120L % 3L);
			surface.drawTexture(SoundBank.fallbackBackgroundTexture(), (float) drawX, (float) drawY, (float) width, 64.0F, (float) (1024 + mask), (float) (1 + strip * 132), (float) width, 64.0F);
		}

	}

    /**
     * Draws one frame of the hex map in fixed layer order: terrain, province markers, optional nation
     * markers, overlays, attack effects behind the tiles, tiles, attack effects in front, bonus
     * particles, upper layer, optional AI debug, optional grid. Later layers paint over earlier ones,
     * so moving a block changes what hides what. The particle lists are parallel and must always grow
     * and shrink together at the same index.
     *
     * Render this map moment in graphics
     */
	public void render(Drawer drawer, int minX, int maxX, int minY, int maxY, float zoom) {
		// effectTick keeps the previous frame's clock reading before animationTick is overwritten,
		// so the two fields span the last frame interval.
		effectTick = animationTick; // Last game time
		// Everything drawn below reads this tick, so all layers of one frame share the same clock.
		animationTick = AppContext.getInstance().getTimeMillis();
		// Seconds as a double. The particle start times and maxScore are compared against this
		// value, so they must stay in the same unit.
		animTime = animationTick / 1000.0;
		this.zoom = zoom;

		if (hasOffset) {
			// Paired with the popMatrix after the grid pass; both test hasOffset, which nothing in
			// between changes.
			drawer.translate(dragSpeed, 0.0F);
		}

		Board table = context.getOwner().getBoard();
		boolean wrapAround = table.isWrapping();
		int tsWorldWidth = table.getWidth();

		// Visible range of columns and rows
		int firstColumn = columnOf(minX) & ~1;
		int firstRow = rowOf(minX, minY);
		int lastColumn = columnOf(maxX) + 1;
		// Two extra rows are drawn below the last visible one.
		int lastRow = rowOf(maxX, maxY) + 2;

		int left = columnToPixel(firstColumn);
		int top = rowToPixel(firstColumn, firstRow);
		// Without wrapping the odd pass starts one column left of the view and runs one column
		// further right, so cells at both edges get their neighbours drawn.
		int oddRowStartColumn = wrapAround ? firstColumn + 1 : firstColumn - 1;
		int columnEnd = wrapAround ? lastColumn : lastColumn + 1;
		int rowEnd = lastRow + 1;

		// The first ElementData whose state is active, or null. It feeds drawTerrain and
		// drawOverlay, which draw the neighbour-based graphic only when it is non-null.
		ElementData condition = null;
		for (int r = 0; r < context.getOwner().getElementDataCount(); r++) {
			ElementData candidate = context.getOwner().getElementDataAt(r);
			if (candidate.getState().isActive()) {
				condition = candidate;
				break;
			}
		}

		// The x start of the odd pass, matching oddRowStartColumn: 96 pixels right when wrapping
		// and 96 left otherwise.
		int oddLeft = left + (wrapAround ? 96 : -96);
		// These neighbour-based passes start half a row higher than the tile pass. y moves 32 down
		// after the even and the odd pass, so each row is 64 pixels.
		int upperTop = top - 32;
		int y;

		// Terrain
		y = upperTop;
		// Each row draws every second column 192 pixels apart, then the odd columns 32 pixels
		// lower between them.
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				// On a wrapping board the column is folded into range: with width 40, column -1
				// becomes 39 and column 40 becomes 0. Without wrapping, raw indices go to tileAt,
				// and every draw method accepts null tiles.
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				// Argument order is the cell's tile followed by the three tiles of the row above:
				// up-left, directly above and up-right.
				drawTerrain(drawer, x, y, condition, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				// In the odd pass the neighbours are the same-row tile to the left, the tile above
				// and the same-row tile to the right.
				drawTerrain(drawer, x, y, condition,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// Province markers
		y = upperTop;
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				drawProvinceMarkers(drawer, x, y, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				drawProvinceMarkers(drawer, x, y,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// If enabled, draw kingdom identifier
		if (player.isNationMarkersShown()) {
			y = upperTop;
			for (int row = firstRow; row < rowEnd; row++) {
				int x = left;
				for (int column = firstColumn; column < columnEnd; column += 2) {
					Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
					int northRow = row - 1;
					drawNationMarkers(drawer, x, y, tile, table.tileAt(westColumn, northRow),
							table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
							table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
					x += 192;
				}
				y += 32;
				x = oddLeft;
				for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
					drawNationMarkers(drawer, x, y,
							table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
							table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
							table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
							table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
					x += 192;
				}
				y += 32;
			}
		}

		// Overlays
		y = upperTop;
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				drawOverlay(drawer, x, y, condition, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				drawOverlay(drawer, x, y, condition,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// Attack effects behind the tiles
		if (hasOffset) {
			// Paired with the second call after the tiles. The first pass draws only formations
			// whose isHidden() is false, the second only those where it is true, and only the
			// second pass draws the arrival flash.
			drawAttackEffect(drawer, false, selectedUnit, currentTile, hoverTile);
			// The defender's effect runs in the opposite direction, so the two cells are swapped.
			drawAttackEffect(drawer, false, defender, hoverTile, currentTile);
		}

		// Tiles
		int oddTileLeft = left + 96;
		// The tile pass uses top rather than upperTop and stops at lastRow, one row short of the
		// other passes.
		y = top;
		for (int row = firstRow; row < lastRow; row++) {
			int x = left;
			for (int column = firstColumn; column < lastColumn; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				Tile upperLeft = table.tileAt(westColumn, northRow);
				Tile above = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow);
				Tile upperRight = table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1,
						northRow);
				// The folded column is passed on as the hex index for the move rules and
				// coordinate checks in drawTile.
				drawTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row, tile,
						upperLeft, above, upperRight);
				x += 192;
			}
			y += 32;
			x = oddTileLeft;
			for (int column = firstColumn + 1; column < lastColumn; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				Tile upperLeft = table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row);
				Tile above = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1);
				Tile upperRight = table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row);
				drawTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row, tile,
						upperLeft, above, upperRight);
				x += 192;
			}
			y += 32;
		}

		// Attack effects in front of the tiles
		if (hasOffset) {
			drawAttackEffect(drawer, true, selectedUnit, currentTile, hoverTile);
			drawAttackEffect(drawer, true, defender, hoverTile, currentTile);
		}
		// Particles are drawn only at zoom 0.6 or more, when the bonus sheet exists and effects
		// are not disabled.
		if (this.zoom >= 0.6F && bonusPanel != null && !effectsDisabled) {
			if (maxScore <= animTime) {
				// Only these two directions are ever spawned, which the switch below relies on.
				Direction dir = MathUtils.randomInt(2) == 0 ? Direction.DEG_060 : Direction.DEG_300;
				int invalid = -1, px = invalid, py = invalid;
				// Up to 101 random probes for a tile with an animated feature. If none is found px
				// stays -1, nothing spawns and maxScore is unchanged, so the next frame tries
				// again.
				for (int loop = 100; px == invalid && loop >= 0; loop--) {
					px = MathUtils.randomInt(table.getWidth());
					py = MathUtils.randomInt(table.getHeight());
					Tile td = table.tileAt(px, py);
					if (!td.hasFeature() || !td.getFeature().isAnimated()) {
						px = invalid;
					}
				}
				if (px != invalid) {
					float pixX = columnToPixel(px) + 64;
					float pixY = rowToPixel(px, py) + 32;
					// The count comes from randomFloatInRange and is floored at 1.
					int nBonusPx = (int) MathUtils.randomFloatInRange(3.0F, 3.0F);
					if (nBonusPx < 1) {
						nBonusPx = 1;
					}

					for (int i = 0; i < nBonusPx; i++) {
						// Each particle starts at a random point in the 128 by 64 box centred on
						// the chosen tile.
						float rx = MathUtils.randomFloat() * 128.0F + pixX - 64.0F,
								ry = MathUtils.randomFloat() * 64.0F + pixY - 32.0F;
						// Appends to all five lists in the same order, so index i means the same
						// particle in each.
						scoreHistory.add(animTime);
						spawnPhases.add((double) MathUtils.randomFloat());
						// Only the first particle of a burst is still owed its sound, so a burst
						// plays at most one sound.
						flagHistory.add(i == 0 ? false : true);
						cellHistory.add(new Vector2(rx, ry));
						moveHistory.add(dir);
					}
					// The spawn interval is 100000 seconds divided by the cell count: a 40 by 25
					// board waits 100 s, and a larger board spawns more often.
					maxScore = animTime + (100_000. / (table.getWidth() * table.getHeight()));
				}
			}

			//Draw bonuses
			// getBoardHeight gives the pixel width and getBoardWidth the pixel height.
			int mapWidthPixels = getBoardHeight(), mapHeightPixels = getBoardWidth();
			// Visits every live particle. A removal takes the same index from all five lists and
			// steps i back, so the next particle is not skipped.
			for (int i = 0; i < scoreHistory.size(); i++) {
				double start = scoreHistory.get(i);
				double seed = spawnPhases.get(i);
				Vector2 position = cellHistory.get(i);
				Direction dir = moveHistory.get(i);

				float elapsed = (float) (animTime - start);
				float slope;
				// Drift slope: DEG_060 moves right and DEG_300 moves left, both climbing at the
				// same rate.
				switch (dir) {
				case DEG_060:
					slope = .71f;
					break;
				case DEG_300:
					slope = -.71f;
					break;
				// Any other direction throws, since only the two above are spawned.
				default: throw new RuntimeWrapperException("Direction not implemented: " + dir);
				}
				float halfElapsed = 0.5F * elapsed;
				// The drift is about 45 pixels per second on each axis. After 2 s halfElapsed is 1
				// and the particle has moved about 91 pixels sideways and 91 up.
				int cx = MathUtils.roundToInt(position.getX() + slope * halfElapsed * 128.0F);
				int cy = MathUtils.roundToInt(position.getY() + halfElapsed * -0.71F * 128.0F);
				// A particle is dropped once it is 100 pixels beyond the map's pixel extent on any
				// side.
				if (cx <= -100 || cy <= -100 || cx >= mapWidthPixels + 100 || cy >= mapHeightPixels + 100) {
					scoreHistory.remove(i);
					spawnPhases.remove(i);
					flagHistory.remove(i);
					cellHistory.remove(i);
					moveHistory.remove(i);
					i--;
					continue;

				}
				int pX = columnOf(cx);
				int pY = rowOf(cx, cy);
				// Particles over cells the viewing member cannot see are skipped, and so is their
				// sound check.
				if (context.getMember() != null && !context.getMember().getStance().isVisibleAt(pX, pY)) {
					continue;

				}
				// The matrix pushes below are undone in reverse order: the growth scale, then the
				// mirror, then this translation.
				drawer.translate(cx, cy - bonusPanel.getOriginY());
				// DEG_300 particles are mirrored horizontally to match their leftward drift.
				if (dir == Direction.DEG_300) {
					drawer.scale(-1.0F, 1.0F);
				}
				// For the first 0.8 s the particle grows from scale 0.2 to about 1.0.
				if (elapsed < .8f) {
					drawer.scale(0.2F + elapsed);
				}
				// The seed shifts each particle's animation phase by up to a second, so particles
				// of one burst do not animate in step.
				bonusPanel.drawWithFlags(drawer, 0, 0, MathUtils.roundToLong((elapsed + seed) * 1000.0));
				if (elapsed < .8f) {
					drawer.popMatrix();
				}
				if (dir == Direction.DEG_300) {
					drawer.popMatrix();
				}
				drawer.popMatrix();

				// Play the sound once, when the particle is first seen on screen
				if (!flagHistory.get(i) && cx >= minX && cx <= maxX && cy >= minY && cy <= maxY) {
					// Marked before playing, so the sound plays only on the first frame the
					// particle is inside the view rectangle.
					flagHistory.set(i, true);
					Sound2 sound = SoundBank.getBonusSound();
					if (sound != null) {
						sound.setVolume(player.getSoundVolume());
						sound.play();

					}
				}
			}
		}

		// Upper layer
		y = upperTop;
		// Drawn after tiles and particles so the dark edge of blocked cells stays on top.
		for (int row = firstRow; row < rowEnd; row++) {
			int x = left;
			for (int column = firstColumn; column < columnEnd; column += 2) {
				Tile tile = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
				int westColumn = wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1;
				int northRow = row - 1;
				drawUpperLayer(drawer, x, y, tile, table.tileAt(westColumn, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, northRow),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, northRow));
				x += 192;
			}
			y += 32;
			x = oddLeft;
			for (int column = oddRowStartColumn; column < columnEnd; column += 2) {
				drawUpperLayer(drawer, x, y,
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth - 1) % tsWorldWidth : column - 1, row),
						table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row - 1),
						table.tileAt(wrapAround ? (column + tsWorldWidth + 1) % tsWorldWidth : column + 1, row));
				x += 192;
			}
			y += 32;
		}

		// SHOW AI IF USER PREFERENCE
		if (player.isDisplayRenderAi()) {
			// Debug view of each AI player's plans, drawn only when the rules are a BoardHost that
			// supplies a path graph and a plan payload.
			TileRules rules = context;
			if (rules instanceof BoardHost) {
				BoardHost aiCtx = (BoardHost) rules;
				PathFinder<Element, ElementData, Unit> graph = aiCtx.getPathGraph();
				World w = aiCtx.getOwner();

				for (int i = 0; i < w.getPlayerCount(); i++) {
					Unit ac = w.getPlayer(i);
					// Only AI-controlled players are drawn, each in its nation colour.
					if (AiLevel.isAi(ac.getLevel())) {
						int color = ac.getNation().getColor();
						Plan planner;
						if (aiCtx.getPayload() != null) {
							planner = aiCtx.getPayload().resolveEntity(ac);
						} else {
							planner = null;
						}
						if (planner != null) {
							for (int u = 0; u < w.getElementCount(); u++) {
								Element cu = w.getElement(u);
								try {
									// Skips dead units, units not on the map and units of other
									// players.
									if (!cu.isAlive() || !cu.isOnMap() || cu.getOwnership().getPlayer() != ac) {
										continue;

									}

									// Unit tile
									HexCoordinate pos = cu.getLocation().getPosition();
									int startX = columnToPixel(pos.getColumn()),
											startY = rowToPixel(pos.getColumn(), pos.getRow());

									//Get turn destination
									ActionPlan plan = planner.findNode(cu);
									// Shown when the unit has no plan or no current task.
									String planGoalString = "N/A";
									String planString = null;
									if (plan != null && plan.getTarget(w) != null) {
										HexCoordinate matTarget = plan.getTarget(w);
										int endX = columnToPixel(matTarget.getColumn()),
												endY = rowToPixel(matTarget.getColumn(), matTarget.getRow());
										planString = plan.toString();

										// Get tile destination
										Task goal = plan.currentTask();
										HexCoordinate aiTarget = null;
										int modeX = 0, modeY = 0;
										if (goal != null) {
											HexCoordinate modeTarget = goal.findLandingPoint(w, graph, plan, cu);
											// The goal tile is used only when it differs from the
											// plan target, so the path is drawn as two legs only
											// when there is a separate intermediate stop.
											if (!matTarget.sameAs(modeTarget) && modeTarget != null) {
												aiTarget = modeTarget;
												modeX = columnToPixel(aiTarget.getColumn());
												modeY = rowToPixel(aiTarget.getColumn(), aiTarget.getRow());
											}
											planGoalString = goal.toString();
										}

										if (aiTarget != null && !pos.sameAs(aiTarget)) {
											// Line to the goal tile, then on to the turn destination
											float angle = MathUtils.atan2((float) modeY - startY, (float) modeX - startX);
											// The line starts on an ellipse of half the 108 by 54
											// status box around the unit's centre. At angle 0 it
											// starts 54 pixels right of the centre.
											int xOffset = (int) (MathUtils.cos(angle) * 108.0F / 2.0F);
											float sinAngle = MathUtils.sin(angle);
											int fromX = startX + 64 + xOffset;
											int fromY = startY + 32 + (int) (sinAngle * 54.0F / 2.0F);
											modeX += 64;
											modeY += 32;
											// Each line and marker is drawn twice: first offset by
											// one pixel as a shadow, then in the player's colour.
											drawer.drawLine(fromX + 1, fromY + 1, modeX + 1, modeY + 1, 0xFF000000);
											drawer.drawLine(fromX, fromY, modeX, modeY, color);
											MapRenderer.drawBuffer(drawer, modeX - 6 + 1, modeY - 3 + 1, 12.0F, 6.0F,
													0xFF000000);
											MapRenderer.drawBuffer(drawer, modeX - 6, modeY - 3, 12.0F, 6.0F, color);
											endX += 64;
											endY += 32;
											drawer.drawLine(modeX + 1, modeY + 1, endX + 1, endY + 1, 0xFF000000);
											drawer.drawLine(modeX, modeY, endX, endY, color);
										} else if (!pos.sameAs(matTarget)) {
											float angle = MathUtils.atan2((float) endY - startY, (float) endX - startX);
											int xOffset = (int) (MathUtils.cos(angle) * 108.0F / 2.0F);
											float sinAngle = MathUtils.sin(angle);
											int fromX = startX + 64 + xOffset;
											int fromY = startY + 32 + (int) (sinAngle * 54.0F / 2.0F);
											endX += 64;
											endY += 32;
											drawer.drawLine(fromX + 1, fromY + 1, endX + 1, endY + 1, 0xFF000000);
											drawer.drawLine(fromX, fromY, endX, endY, color);
										}
									}

									// Drawing tile status text
									float boxX = startX + 11,
											boxY = startY + 6;
									MapRenderer.drawShape(drawer, boxX, boxY, 108.0F, 54.0F, 0xFF000000);
									MapRenderer.drawShape(drawer, startX + 10, startY + 5, 108.0F, 54.0F, color);
									// The goal text is hidden for a unit inside a host that is not
									// revealed.
									if (!cu.getLocation().isHosted() || cu.getLocation().getHost().isRevealed()) {
										int textY = startY + 32;
										MapRenderer.drawText(drawer, planGoalString, 0xFF000000, startX + 26, textY - 11,
												2);
										MapRenderer.drawText(drawer, planGoalString, color, startX + 25, textY - 12, 2);
									}

									if (planString != null) {
										int textY = startY + 32;
										MapRenderer.drawText(drawer, planString, 0xFF000000, startX + 26, textY + 4, 2);
										MapRenderer.drawText(drawer, planString, color, startX + 25, textY + 3, 2);
									}

								} catch (Exception e) {
									// Caught per unit, so one failing unit does not stop the rest;
									// the error is logged on every frame it fails.
									Logs.error("Error rendering AI.", e);
								}

							} // End one world unit

						} // End AI exists
					}

				} // End one AI

			} // End find AI
		}

		// Grid
		if (active2) {
			// Runs the same even and odd layout as the tile pass, printing each cell's coordinate.
			y = top;
			for (int row = firstRow; row < lastRow; row++) {
				int x = left;
				for (int column = firstColumn; column < lastColumn; column += 2) {
					drawCellTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					x += 192;
				}
				y += 32;
				x = oddTileLeft;
				for (int column = firstColumn + 1; column < lastColumn; column += 2) {
					drawCellTile(drawer, x, y, wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					x += 192;
				}
				y += 32;
			}
		}

		if (hasOffset) {
			drawer.popMatrix();
		}

		// Ambient sound volumes from the visible tiles
		if (SoundBank.getSeaSound() != null && !effectsDisabled) {
			// Counts terrain over the whole visible rectangle, stepping one column at a time
			// rather than in the even/odd pairs used for drawing.
			int magnitudeSea = 0, cEmpty = 0, magnitudeSwamp = 0, magnitudeMountains = 0, cActs = 0;
			for (int row = firstRow; row < rowEnd; row++) {
				for (int column = firstColumn; column < columnEnd; column++) {
					Tile cellPtr = table.tileAt(wrapAround ? (column + tsWorldWidth) % tsWorldWidth : column, row);
					if (cellPtr != null) {
						Tile.Terrain etPtr = cellPtr.getTerrain();
						if (etPtr.isWater()) {
							magnitudeSea++;
						} else if (etPtr.isSwamp()) {
							magnitudeSwamp++;
						}

						if (etPtr.isMountain()) {
							magnitudeMountains++;
						}

						if (cellPtr.getActivity().isActive()) {
							cActs++;
						}
					}
					// Every visited cell is counted, including positions with no tile, and this
					// count is the denominator for all four volumes.
					cEmpty++;
				}
			}

			float total = cEmpty;
			// For example, 25 water cells out of 300 give 25 / 300 * 6 = 0.5 of the sound volume;
			// once a sixth of the view is water the factor is capped at 1.
			float nTargetVolume = magnitudeSea / total * 6.0F;
			float nTarget = nTargetVolume > 1.0F ? 1.0F : nTargetVolume;
			SoundBank.getSeaSound().setVolume(player.getSoundVolume() * nTarget);

			nTargetVolume = magnitudeSwamp / total * 6.0F;
			nTarget = nTargetVolume > 1.0F ? 1.0F : nTargetVolume;
			SoundBank.getSwampSound().setVolume(player.getSoundVolume() * nTarget);

			// Integer arithmetic gives 30% of the visited cells, e.g. 90 of 300. Only mountains
			// and active cells above that threshold raise their volumes: 120 mountains give 30 /
			// 300 = 0.1, and the factor is capped at 0.3.
			float threshold = cEmpty * 30 / 100;
			nTargetVolume = (magnitudeMountains - threshold) / total * 1.0F;
			nTarget = nTargetVolume > .3f ? .3f : nTargetVolume;
			SoundBank.getMountainSound().setVolume(player.getSoundVolume() * nTarget);

			nTargetVolume = (cActs - threshold) / total * 1.0F;
			nTarget = nTargetVolume > .3f ? .3f : nTargetVolume;
			SoundBank.getActivitySound().setVolume(player.getSoundVolume() * nTarget);
		}
	}
	
	/**
	 * tile1 is the cell's own tile, tile2 the up-left or left neighbour, tile3 the tile above and
	 * tile4 the up-right or right neighbour, as render passes them. When neighbours are missing,
	 * the branches below invent terrain for the empty corners and choose a corner piece to cover
	 * them. The grounds, river, element graphic, grid, border flags, cities and corner piece are
	 * then drawn from the four corners.
	 */
	public final void drawTerrain(Drawer drawer, int x, int y, ElementData root, Tile tile1, Tile tile2, Tile tile3, Tile tile4) {
		final TileRules.MoveRules moveRules = context.getMoveRules();
		// All four tiles present and none of them enterable? Skip it.
		if ((tile3 != null && !moveRules.canEnter(tile3.getPosition()) ? 128 : 0) + (tile4 != null && !moveRules.canEnter(tile4.getPosition()) ? 256 : 0)
				+ (tile1 != null && !moveRules.canEnter(tile1.getPosition()) ? 512 : 0) + (tile2 != null && !moveRules.canEnter(tile2.getPosition()) ? 1024 : 0) == 1920) {
			// A null tile adds no bit, so only a cell whose four tiles are all present and blocked
			// is skipped.
			return;
		}
		final Board board = context.getOwner().getBoard();
		final Unit unit = context.getMember();

		Tile.Feature edgeFeature = null;

		Tile.Terrain t1 = null;
		Tile.Terrain t2;
		Tile.Terrain t3;
		Tile.Terrain t4;

		Tile.Feature f1;
		Tile.Feature f2;
		Tile.Feature f3;
		Tile.Feature f4;

		boolean a1;
		boolean a2;
		boolean a3;
		boolean a4;

		int type;
		int flip;
		int cornerSource;
		int cornerWidth;

		// With all four tiles present, every corner uses its own tile and no corner piece is
		// drawn.
		if (tile3 != null && tile4 != null && tile1 != null && tile2 != null) {
			t1 = tile1.getTerrain();
			t2 = tile2.getTerrain();
			t3 = tile3.getTerrain();
			t4 = tile4.getTerrain();

			f1 = tile1.getFeature();
			f2 = tile2.getFeature();
			f3 = tile3.getFeature();
			f4 = tile4.getFeature();

			a1 = tile1.getEnvironment().isFlagged();
			a2 = tile2.getEnvironment().isFlagged();
			a3 = tile3.getEnvironment().isFlagged();
			a4 = tile4.getEnvironment().isFlagged();

			type = 1;
			flip = 0;
			cornerSource = 0;
			cornerWidth = 128;
		}
		else if (tile1 != null) {
			if (tile3 != null) {
				if (tile2 != null) {
					// Missing corners are filled with plain earth, or with water if any present
					// tile is water, so coastlines stay closed. Their flag is true only if all
					// present tiles are flagged.
					t4 = !tile1.getTerrain().isWater() && !tile3.getTerrain().isWater() && !tile2.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;

					t1 = tile1.getTerrain();
					t2 = tile2.getTerrain();
					t3 = tile3.getTerrain();

					f1 = tile1.getFeature();
					f2 = tile2.getFeature();
					f3 = tile3.getFeature();
					// Tiles on the first and last rows lend no feature.
					final int row = tile3.getPosition().getY();
					// Here tile4 is missing and borrows tile3's feature, but only on inner rows.
					f4 = row > 0 && row < board.getHeight() - 1 ? tile3.getFeature() : edgeFeature;

					a4 = tile1.getEnvironment().isFlagged() && tile3.getEnvironment().isFlagged() && tile2.getEnvironment().isFlagged();
					a1 = tile1.getEnvironment().isFlagged();
					a2 = tile2.getEnvironment().isFlagged();
					a3 = tile3.getEnvironment().isFlagged();

					flip = 1;
					cornerSource = 1230;
					cornerWidth = 38;
					type = 1;
				}
				else {
					t2 = !tile1.getTerrain().isWater() && !tile3.getTerrain().isWater() && !tile4.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;

					t1 = tile1.getTerrain();
					t3 = tile3.getTerrain();
					t4 = tile4.getTerrain();

					// tile2 is missing here; on inner rows it borrows tile3's feature through
					// edgeFeature.
					f1 = tile1.getFeature();
					final int row = tile3.getPosition().getY();
					if (row > 0 && row < board.getHeight() - 1) {
						edgeFeature = tile3.getFeature();
					}
					f3 = tile3.getFeature();
					f4 = tile4.getFeature();

					a2 = tile1.getEnvironment().isFlagged() && tile3.getEnvironment().isFlagged() && tile4.getEnvironment().isFlagged();
					a1 = tile1.getEnvironment().isFlagged();
					a3 = tile3.getEnvironment().isFlagged();
					a4 = tile4.getEnvironment().isFlagged();

					f2 = edgeFeature;

					type = 1;
					cornerSource = 1188;
					cornerWidth = 38;
					flip = 1;
				}
			}
			else if (tile4 == null) {
				if (tile2 != null) {
					t4 = !tile1.getTerrain().isWater() && !tile2.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;

					t1 = tile1.getTerrain();
					t2 = tile2.getTerrain();

					f1 = tile1.getFeature();
					f2 = tile2.getFeature();
					f3 = tile1.getFeature();

					a3 = tile1.getEnvironment().isFlagged() && tile2.getEnvironment().isFlagged();
					a1 = tile1.getEnvironment().isFlagged();
					a2 = tile2.getEnvironment().isFlagged();

					f4 = null;
					a4 = a3;

					type = 1;
					flip = 1;
					// Each missing-tile combination selects its own 128-pixel column of the corner
					// texture through cornerSource.
					cornerSource = 528;
					cornerWidth = 128;

					t3 = t4;
				}
				else {
					t3 = tile1.getTerrain().isWater() ? Tile.Terrain.WATER : Tile.Terrain.EARTH_PLAIN;

					t1 = tile1.getTerrain();

					f1 = tile1.getFeature();
					f3 = tile1.getFeature();

					a3 = tile1.getEnvironment().isFlagged();
					a1 = tile1.getEnvironment().isFlagged();

					f2 = null;
					f4 = null;
					a2 = a3;
					a4 = a2;

					type = 1;
					flip = 1;
					cornerSource = 264;
					cornerWidth = 128;

					t2 = t3;
					t4 = t2;
				}
			}
			else {
				t3 = !tile1.getTerrain().isWater() && !tile2.getTerrain().isWater() && !tile4.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;

				t1 = tile1.getTerrain();
				t2 = tile2.getTerrain();
				t4 = tile4.getTerrain();

				f1 = tile1.getFeature();
				f2 = tile2.getFeature();
				f3 = tile1.getFeature();
				f4 = tile4.getFeature();

				a3 = tile1.getEnvironment().isFlagged() && tile2.getEnvironment().isFlagged() && tile4.getEnvironment().isFlagged();
				a1 = tile1.getEnvironment().isFlagged();
				a2 = tile2.getEnvironment().isFlagged();
				a4 = tile4.getEnvironment().isFlagged();

				type = 1;
				flip = 1;
				cornerSource = 396;
				cornerWidth = 128;
			}
		}
		else if (tile3 == null) {
			if (tile4 != null) {
				t1 = tile4.getTerrain().isWater() ? Tile.Terrain.WATER : Tile.Terrain.EARTH_PLAIN;
				t4 = tile4.getTerrain();

				final int row = tile4.getPosition().getY();
				f1 = row > 0 && row < board.getHeight() - 1 ? tile4.getFeature() : null;
				f4 = tile4.getFeature();

				a2 = tile4.getEnvironment().isFlagged();
				a3 = tile4.getEnvironment().isFlagged();

				f2 = null;
				f3 = null;
				a1 = a2;
				a4 = a1;

				flip = 1;
				cornerSource = 0;
				cornerWidth = 128;

				t3 = t1;
				t2 = t3;

				type = 1;
			}
			else if (tile2 != null) {
				t1 = tile2.getTerrain().isWater() ? Tile.Terrain.WATER : Tile.Terrain.EARTH_PLAIN;
				t2 = tile2.getTerrain();

				final int row = tile2.getPosition().getY();
				f1 = row > 0 && row < board.getHeight() - 1 ? tile2.getFeature() : null;
				f2 = tile2.getFeature();

				a3 = tile2.getEnvironment().isFlagged();
				a2 = tile2.getEnvironment().isFlagged();

				f3 = null;
				f4 = null;
				a1 = a3;
				a4 = a1;

				type = 1;
				flip = 1;
				cornerSource = 132;
				cornerWidth = 128;

				t3 = t1;
				t4 = t3;
			}
			else {
				// With no tiles at all, type 0 turns off every drawing step below.
				f2 = null;
				f1 = null;
				t2 = null;
				t4 = null;
				t3 = null;
				f3 = null;
				f4 = null;

				type = 0;
				a3 = false;
				flip = 0;
				a2 = false;
				a1 = false;
				a4 = false;
				cornerSource = 0;
				cornerWidth = 128;
			}
		}
		else if (tile2 == null) {
			if (tile4 != null) {
				t1 = !tile3.getTerrain().isWater() && !tile4.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;
				t3 = tile3.getTerrain();
				t4 = tile4.getTerrain();

				f1 = tile3.getFeature();
				f3 = tile3.getFeature();
				f4 = tile4.getFeature();

				a2 = tile3.getEnvironment().isFlagged() && tile4.getEnvironment().isFlagged();
				a3 = tile3.getEnvironment().isFlagged();
				a4 = tile4.getEnvironment().isFlagged();

				f2 = null;

				type = 1;
				flip = 1;
				cornerSource = 1056;
				cornerWidth = 128;

				a1 = a2;
				t2 = t1;
			}
			else {
				t1 = tile3.getTerrain().isWater() ? Tile.Terrain.WATER : Tile.Terrain.EARTH_PLAIN;
				t3 = tile3.getTerrain();

				f1 = tile3.getFeature();
				f3 = tile3.getFeature();

				a2 = tile3.getEnvironment().isFlagged();
				a3 = tile3.getEnvironment().isFlagged();

				f2 = null;
				f4 = null;
				a1 = a2;
				a4 = a1;

				type = 1;
				flip = 1;
				cornerSource = 660;
				cornerWidth = 128;

				t2 = t1;
				t4 = t2;
			}
		}
		else if (tile4 == null) {
			t1 = !tile3.getTerrain().isWater() && !tile2.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;
			t2 = tile2.getTerrain();
			t3 = tile3.getTerrain();

			f1 = tile3.getFeature();
			f2 = tile2.getFeature();
			f3 = tile3.getFeature();

			a4 = tile3.getEnvironment().isFlagged() && tile2.getEnvironment().isFlagged();
			a2 = tile2.getEnvironment().isFlagged();
			a3 = tile3.getEnvironment().isFlagged();

			f4 = null;

			type = 1;
			flip = 1;
			cornerSource = 924;
			cornerWidth = 128;

			a1 = a4;
			t4 = t1;
		}
		else {
			t1 = !tile3.getTerrain().isWater() && !tile2.getTerrain().isWater() && !tile4.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;
			t2 = tile2.getTerrain();
			t3 = tile3.getTerrain();
			t4 = tile4.getTerrain();

			f1 = tile3.getFeature();
			f2 = tile2.getFeature();
			f3 = tile3.getFeature();
			f4 = tile4.getFeature();

			a1 = tile3.getEnvironment().isFlagged() && tile2.getEnvironment().isFlagged() && tile4.getEnvironment().isFlagged();
			a2 = tile2.getEnvironment().isFlagged();
			a3 = tile3.getEnvironment().isFlagged();
			a4 = tile4.getEnvironment().isFlagged();

			type = 1;
			flip = 1;
			cornerSource = 792;
			cornerWidth = 128;
		}

		// Check the borders: without them no tile counts as active.
		if (!board.getDecor().isShowBorders()) {
			// Clearing every flag makes k zero, so the coastline and base quad are skipped.
			a3 = false;
			a2 = false;
			a1 = false;
			a4 = false;
		}

		if (type != 0) {
			int k = (a3 ? 128 : 0) + (a4 ? 256 : 0) + (a1 ? 512 : 0) + (a2 ? 1024 : 0);

			/* All four corners active: draw the base quad. */ 
			if (k == 1920) {
				// All four flagged draws the base quad in one of eight 128-pixel variants chosen
				// by position: a hash ending in 5 selects column 640. The pixel position is
				// hashed, so a cell keeps its variant while the view does not scroll.
				k = (HashUtil.combineHash(x, y) & 7) << 7;
				drawer.drawTexture(SoundBank.getBaseTexture(), x, y, 128.0f, 64.0f, k, 1.0f, 128.0f, 64.0f);
			}
			else {
				/* Draw the grounds. */
				{
					// Any missing or unowned corner, or flat display, selects the first texture of
					// each pair below; the alt textures are used only when all four tiles are
					// owned.
					final boolean inflate = board.getDecor().isFlatDisplay() || !(tile3 != null && tile3.hasOwner() &&
							tile4 != null && tile4.hasOwner() &&
							tile1 != null && tile1.hasOwner() &&
							tile2 != null && tile2.hasOwner());

					{
						// Grass corner bits use the same weights as k: tile3 128, tile4 256, tile1
						// 512, tile2 1024. A cell that is grass on all four corners gets a variant
						// of the full grass texture.
						final int e = (t3 == Tile.Terrain.EARTH_GRASS ? 128 : 0) + (t4 == Tile.Terrain.EARTH_GRASS ? 256 : 0) + (t1 == Tile.Terrain.EARTH_GRASS ? 512 : 0) + (t2 == Tile.Terrain.EARTH_GRASS ? 1024 : 0);

						if (e == 1920) {
							final int top = (HashUtil.combineHash(x, y) & 7) << 7;
							final Texture texture = inflate ? SoundBank.getGrassTexture() : SoundBank.getGrassAltTexture();

							drawer.drawTexture(texture, x, y, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);
						}
						else {
							// Otherwise all four corners passing isGrass draws the full forest
							// texture.
							final int j = (t3.isGrass() ? 128 : 0) + (t4.isGrass() ? 256 : 0) + (t1.isGrass() ? 512 : 0) + (t2.isGrass() ? 1024 : 0);

							if (j == 1920) {
								final int top = (HashUtil.combineHash(x, y) & 7) << 7;
								final Texture texture = inflate ? SoundBank.getForestTexture() : SoundBank.getForestAltTexture();

								drawer.drawTexture(texture, x, y, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);
							}
							else {
								// Land bits: mixed land and water draws the hill texture at column
								// i - 128, all land draws a mountain variant, and no land draws
								// water.
								final int i = (t3.isLand() ? 128 : 0) + (t4.isLand() ? 256 : 0) + (t1.isLand() ? 512 : 0) + (t2.isLand() ? 1024 : 0);

								if (i != 0) {
									if (i != 1920) {
										final Texture texture = inflate ? SoundBank.getHillTexture() : SoundBank.getHillAltTexture();

										drawer.drawTexture(texture, x, y, 128.0f, 64.0f, i - 128, 1.0f, 128.0f, 64.0f);
									}
									else {
										final int top = (HashUtil.combineHash(x, y) & 7) << 7;
										final Texture texture = inflate ? SoundBank.getMountainTexture() : SoundBank.getMountainAltTexture();

										drawer.drawTexture(texture, x, y, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);
									}
								}
								else {
									final int top = (HashUtil.combineHash(x, y) & 7) << 7;
									final Texture texture = SoundBank.getWaterTexture();
									final float fx = x;
									final float fy = y;

									drawer.drawTexture(texture, fx, fy, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);

									// The water overlay cycles eight frames, 150 ms each, offset
									// by position so neighbouring cells are out of step.
									final int waveTop = (int) ((animationTick / 150L + HashUtil.combineHash(x, y)) % 8L) << 7;

									drawer.drawTexture(SoundBank.getWaveTexture(), fx, fy, 128.0f, 64.0f, waveTop, 1.0f, 128.0f, 64.0f);
								}

								// Over partial land, the river texture column is taken from the
								// isGrass mask.
								if (j != 0) {
									final Texture river = inflate ? SoundBank.getRiverTexture() : SoundBank.getRiverAltTexture();

									drawer.drawTexture(river, x, y, 128.0f, 64.0f, j - 128, 1.0f, 128.0f, 64.0f);
								}
							}

							if (e != 0) {
								// The shore layer goes on top wherever at least one corner is the
								// grass terrain.
								final Texture fringeTexture = inflate ? SoundBank.getShoreTexture() : SoundBank.getShoreAltTexture();

								drawer.drawTexture(fringeTexture, x, y, 128.0f, 64.0f, e - 128, 1.0f, 128.0f, 64.0f);
							}
						}
					}
				}
				/* Draw the coastline. */
				if (k != 0) {
					// The coastline edge comes last, from the flag mask k.
					drawer.drawTexture(SoundBank.getCoastTexture(), x, y, 128.0f, 64.0f, k - 128, 1.0f, 128.0f, 64.0f);
				}
			}

			// Draw the river streams.
			{
				// River bits: tile3 1, tile4 2, tile1 4, tile2 8. Values 0, 2, 8 and 10, where
				// only tile4 and tile2 carry rivers, draw nothing.
				final int f = (f3 == Tile.Feature.RIVER ? 1 : 0) + (f4 == Tile.Feature.RIVER ? 2 : 0) + (f1 == Tile.Feature.RIVER ? 4 : 0) + (f2 == Tile.Feature.RIVER ? 8 : 0);

				if (f != 0 && f != 2 && f != 8 && f != 10) {
					// A river reaching a water corner takes the mouth cases. 7, 11, 13, 14 and 15
					// only produce a debug label, and values 1 and 4 draw nothing.
					if (t1.isWater() && f1 == Tile.Feature.RIVER || t2.isWater() && f2 == Tile.Feature.RIVER
							|| t3.isWater() && f3 == Tile.Feature.RIVER || t4.isWater() && f4 == Tile.Feature.RIVER) {
						switch (f) {
							case 1, 4 -> {
								// Nothing to draw.
							}
							case 3 -> {
								if (t3.isWater()) {
									drawBackground(drawer, x, y, 576, 64);
								}
								else {
									drawBackdrop(drawer, x, y, 128);
								}
							}
							case 5 -> drawBackdrop(drawer, x, y, t3.isWater() ? 896 : 1152);
							case 6 -> drawBackground(drawer, x, y, t1.isWater() ? 0 : 128, 128);
							case 7, 11, 13, 14, 15 -> drawLabel(drawer, x, y, "Illegal:\nRiver");
							case 9 -> drawBackground(drawer, x, y, t3.isWater() ? 256 : 384, 128);
							case 12 -> {
								if (t1.isWater()) {
									drawBackground(drawer, x, y, 512, 64);
								}
								else {
									drawBackground(drawer, x, y, 640, 128);
								}
							}
							default -> throw new RuntimeWrapperException("Impossible river combination (should never get here): " + f);
						}
					}
					else if (f == 15) {
						drawLabel(drawer, x, y, "Illegal:\nRiver");
					}
					else {
						// Otherwise a plain segment is drawn from column (f - 1) * 128; for
						// example f = 5 reads column 512.
						drawBackdrop(drawer, x, y, (f - 1) * 128);
					}
				}
			}

			// Draw the base element.
			if (root != null && k != 15) {
				// The element graphic is chosen from the four tiles, here in the order tile1,
				// tile3, tile4, tile2.
				final Graphic graphic = context.getTileRules().selectGraphicByNeighbours(root, tile1, tile3, tile4, tile2, false);

				if (graphic != null) {
					final Graphic.Layer anchor = graphic.getFirstLayer();

					if (anchor != null) {
						anchor.getSprite().draw(drawer, anchor.getOffsetX() + x, anchor.getOffsetY() + y);
					}
				}
			}

			// Draw the usual map decorations.
			{
				// Draw the grid lines.
				if (enabled && player.isDisplayHexes() && zoom >= 0.6f) {
					// Grid pieces are drawn only when tile3 and tile1 agree, both land or both
					// water. Each side is drawn only when its third tile agrees as well: a total
					// of 0 is all water and 3 is all land.
					final int count = (t3.isLand() ? 1 : 0) + (t1.isLand() ? 1 : 0);

					if (count != 1) {
						final int left = (t2.isLand() ? 1 : 0) + count;

						if (left == 0) {
							drawer.drawTexture(SoundBank.getGridTexture(), x + 20, y + 21, 25.0f, 21.0f, 1.0f, 1.0f, 25.0f, 21.0f);
						}
						else if (left == 3) {
							drawer.drawTexture(SoundBank.getGridTexture(), x + 20, y + 21, 25.0f, 21.0f, 1.0f, 25.0f, 25.0f, 21.0f);
						}

						final int right = count + (t4.isLand() ? 1 : 0);

						if (right == 0) {
							drawer.drawTexture(SoundBank.getGridTexture(), x + 85, y + 21, 25.0f, 21.0f, 26.0f, 1.0f, 25.0f, 21.0f);
						}
						else if (right == 3) {
							drawer.drawTexture(SoundBank.getGridTexture(), x + 85, y + 21, 25.0f, 21.0f, 26.0f, 25.0f, 25.0f, 21.0f);
						}
					}
				}
				// Draw the border flags.
				final boolean showBorders = board.getDecor().isShowBorders();

				// A water tile above with a blocking feature puts markers toward each land corner.
				// Each marker's source column depends on whether borders are shown and that tile
				// is flagged.
				if (t3.isWater() && f3 != null && f3.isBlocking()) {
					if (t1.isLand()) {
						drawer.drawTexture(SoundBank.getBorderMarkerA(), x + 25, y + 12, 78.0f, 38.0f, showBorders && tile1.getEnvironment().isFlagged() ? 241.0f : 81.0f, 1.0f, 78.0f, 38.0f);
					}
					if (t2.isLand()) {
						drawer.drawTexture(SoundBank.getBorderMarkerB(), x - 9, y - 8, 48.0f, 46.0f, showBorders && tile2.getEnvironment().isFlagged() ? 151.0f : 51.0f, 1.0f, 48.0f, 46.0f);
					}
					if (t4.isLand()) {
						drawer.drawTexture(SoundBank.getBorderMarkerC(), x + 88, y - 8, 48.0f, 46.0f, showBorders && tile4.getEnvironment().isFlagged() ? 101.0f : 1.0f, 1.0f, 48.0f, 46.0f);
					}
				}
				else if (t3.isLand()) {
					if (t1.isWater() && f1 != null && f1.isBlocking()) {
						drawer.drawTexture(SoundBank.getBorderMarkerA(), x + 25, y + 12, 78.0f, 38.0f, showBorders && tile3.getEnvironment().isFlagged() ? 161.0f : 1.0f, 1.0f, 78.0f, 38.0f);
					}
					if (t2.isWater() && f2 != null && f2.isBlocking()) {
						drawer.drawTexture(SoundBank.getBorderMarkerB(), x - 9, y - 8, 48.0f, 46.0f, showBorders && tile3.getEnvironment().isFlagged() ? 101.0f : 1.0f, 1.0f, 48.0f, 46.0f);
					}
					if (t4.isWater() && f4 != null && f4.isBlocking()) {
						drawer.drawTexture(SoundBank.getBorderMarkerC(), x + 88, y - 8, 48.0f, 46.0f, showBorders && tile3.getEnvironment().isFlagged() ? 151.0f : 51.0f, 1.0f, 48.0f, 46.0f);
					}
				}
			}

			// Draw the city around the center.
			if (zoom >= 0.6f && tile3 != null && tile3.hasStructure() && (tile3.getStructureType().isPublic() || (unit == null || unit.equals(tile3.getOwner()) || unit.getStanceValue().contains(tile3.getPosition())))) {
				// A city is drawn from its structure data only when the tile has no base element
				// or that element's record is disabled.
				final Element element = tile3.getElement(Level.BASE);

				if (element == null || context.getTileRules().getElementFor(element.getRecord()).isDisabled()) {
					final TileData set = context.getTileRules().natureValueOf(tile3.getStructureType());

					// Only version 0 data is drawn here; drawTile draws version 1.
					if (set.getVersion() == 0) {
						final boolean active = tile3.getEnvironment().isFlagged();
						// Picks a graphic by structure size. For example, 6 tiles, size 2 and
						// level 2 give 6 * 2 / 3 = index 4.
						final int tile = set.getTileCount() * tile3.getStructure().getSize() / (tile3.getStructureType().getLevel() + 1);
						final int iox = set.getId(active, tile);
						final int ioy = set.getOffset(active, tile);
						final int ox = tile3.getPosition().getX(), oy = tile3.getPosition().getY();
						// Adds a per-cell delay of up to 65535 * 50 ms, about 55 minutes, so
						// cities do not animate in step.
						final long ticks = animationTick + (HashUtil.combineHash(ox, oy) & 0xFFFF) * 1000 / 20;
						final ExtendedMesh adapter = set.getTile(active, tile);

						adapter.drawWithFlags(drawer, x + iox, y + ioy - 32, ticks);

						/* Highlight the hovered tile. */
						if (canTouch && focusStack != null && focusStack.equals(tile3)) {
							// Hover highlight: the same city is drawn again with additive blending
							// at 0.42 alpha, then both states are popped.
							drawer.setBlendMode(BlendMode.ADD_ALPHA);
							drawer.setAlpha(0.42f);

							set.getTile(active, tile).drawWithFlags(drawer, x + iox, y + ioy - 32, ticks);

							drawer.resetBlendMode();
							drawer.popColour();
						}
					}
				}
			}

			// Draw the corner piece of the tile.
			if (flip != 0) {
				// Covers the invented corners with a strip of the bottom bar. The 38-pixel strip
				// at source 1230 is shifted right by 128 - 38 = 90 so it sits at the right edge.
				final Texture corner = SoundBank.getBottomBar();
				final int shift;
				if (cornerSource == 1230) {
					shift = 128 - cornerWidth;
				}
				else {
					shift = 0;
				}
				final float width = cornerWidth;
				drawer.drawTexture(corner, x + shift, y, width, 64.0f, cornerSource, 1.0f, width, 64.0f);
			}
		}
	}

    /**
     * Renderer responsible for drawing individual hexagonal tiles on the game map.
     */
    public void drawProvinceMarkers(Drawer drawer, int originX, int originY,
                                    Tile east, Tile south, Tile hex, Tile northEast) {
        // The parameters map to corner bits hex 128, northEast 256, east 512 and south 1024. Three
        // steps follow: province outlines, then shields or war fronts depending on political mode,
        // then edge strips toward three neighbours of the hex tile.
        Board board = context.getOwner().getBoard();
        final Unit playerTribe = context.getMember();
        boolean bordersVisible = this.player.isBordersVisible();
        // Bit values for the war-front mask below.
        int eastBit = 512;
        int northEastBit = 256;
        int noBits = 0;

        // Provincial borders: each owner is outlined once, against the tiles it does not own.
        if (bordersVisible && board.getDecor().isShowBorders()) {
            Unit hexOwner;
            if (hex != null && hex.hasOwner()) {
                hexOwner = hex.getOwner();
                // A bit is set for each tile not owned by hexOwner; the hex bit itself is
                // therefore always 0 here.
                int mask = (hex != null && hex.getOwner() == hexOwner ? 0 : 128)
                        + (northEast != null && northEast.getOwner() == hexOwner ? 0 : 256)
                        + (east != null && east.getOwner() == hexOwner ? 0 : 512)
                        + (south != null && south.getOwner() == hexOwner ? 0 : 1024);
                if (mask > 0) {
                    int colour;
                    // Outside political mode the member's own provinces get a fixed colour and
                    // others get their stance border colour when relations are shown; with no
                    // member nothing is drawn. Political mode uses the fixed colour for all
                    // owners.
                    if (!board.getDecor().isPoliticalMode()) {
                        if (playerTribe != null) {
                            if (playerTribe == hexOwner) {
                                colour = -2130710016;
                            } else if (this.player.isDisplayTileRelations()) {
                                colour = playerTribe.getVisual().getStance(hexOwner).getBorderColor();
                            } else {
                                colour = 0;
                            }
                        } else {
                            colour = 0;
                        }
                    } else {
                        colour = -2130710016;
                    }
                    // A colour of 0 means no outline for this owner.
                    if (colour != 0) {
                        drawer.drawTexture(SoundBank.getProvinceBorderTexture(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                128.0F, 64.0F, colour);
                    }
                }
            } else {
                hexOwner = null;
            }
            Unit northEastOwner;
            if (northEast != null && northEast.hasOwner()) {
                northEastOwner = northEast.getOwner();
                // Each later owner is skipped if an earlier tile of this cell has the same owner,
                // so every owner is outlined at most once per cell.
                if (hexOwner != northEastOwner) {
                    int mask = (hex != null && hex.getOwner() == northEastOwner ? 0 : 128)
                            + (northEast != null && northEast.getOwner() == northEastOwner ? 0 : 256)
                            + (east != null && east.getOwner() == northEastOwner ? 0 : 512)
                            + (south != null && south.getOwner() == northEastOwner ? 0 : 1024);
                    if (mask > 0) {
                        int colour;
                        if (!board.getDecor().isPoliticalMode()) {
                            if (playerTribe != null) {
                                if (playerTribe == northEastOwner) {
                                    colour = -2130710016;
                                } else if (this.player.isDisplayTileRelations()) {
                                    colour = playerTribe.getVisual().getStance(northEastOwner).getBorderColor();
                                } else {
                                    colour = 0;
                                }
                            } else {
                                colour = 0;
                            }
                        } else {
                            colour = -2130710016;
                        }
                        if (colour != 0) {
                            drawer.drawTexture(SoundBank.getProvinceBorderTexture(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                    128.0F, 64.0F, colour);
                        }
                    }
                }
            } else {
                northEastOwner = null;
            }
            Unit eastOwner;
            if (east != null && east.hasOwner()) {
                eastOwner = east.getOwner();
                if (hexOwner != eastOwner && northEastOwner != eastOwner) {
                    int mask = (hex != null && hex.getOwner() == eastOwner ? 0 : 128)
                            + (northEast != null && northEast.getOwner() == eastOwner ? 0 : 256)
                            + (east != null && east.getOwner() == eastOwner ? 0 : 512)
                            + (south != null && south.getOwner() == eastOwner ? 0 : 1024);
                    if (mask > 0) {
                        int colour;
                        if (!board.getDecor().isPoliticalMode()) {
                            if (playerTribe != null) {
                                if (playerTribe == eastOwner) {
                                    colour = -2130710016;
                                } else if (this.player.isDisplayTileRelations()) {
                                    colour = playerTribe.getVisual().getStance(eastOwner).getBorderColor();
                                } else {
                                    colour = 0;
                                }
                            } else {
                                colour = 0;
                            }
                        } else {
                            colour = -2130710016;
                        }
                        if (colour != 0) {
                            drawer.drawTexture(SoundBank.getProvinceBorderTexture(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                    128.0F, 64.0F, colour);
                        }
                    }
                }
            } else {
                eastOwner = null;
            }
            if (south != null && south.hasOwner()) {
                Unit southOwner = south.getOwner();
                if (hexOwner != southOwner && northEastOwner != southOwner && eastOwner != southOwner) {
                    int mask = (hex != null && hex.getOwner() == southOwner ? 0 : 128)
                            + (northEast != null && northEast.getOwner() == southOwner ? 0 : 256)
                            + (east != null && east.getOwner() == southOwner ? 0 : 512)
                            + (south != null && south.getOwner() == southOwner ? 0 : 1024);
                    if (mask > 0) {
                        int colour;
                        if (!board.getDecor().isPoliticalMode()) {
                            if (playerTribe != null) {
                                if (playerTribe == southOwner) {
                                    colour = -2130710016;
                                } else if (this.player.isDisplayTileRelations()) {
                                    colour = playerTribe.getVisual().getStance(southOwner).getBorderColor();
                                } else {
                                    colour = 0;
                                }
                            } else {
                                colour = 0;
                            }
                        } else {
                            colour = -2130710016;
                        }
                        if (colour != 0) {
                            drawer.drawTexture(SoundBank.getProvinceBorderTexture(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                    128.0F, 64.0F, colour);
                        }
                    }
                }
            }
        }

        // Province shield: nation colours in nation mode, stance colours otherwise.
        if (board.getDecor().isPoliticalMode()) {
            // Nation tab shields use the owner's colour. Masking with 0x60ffffff keeps the RGB and
            // limits the alpha byte to bits of 0x60, so the shield stays translucent.
            if (mapMode == DiplomacyTab.NATION) {
                if (hex != null && hex.hasOwner()) {
                    Unit territory = hex.getOwner();
                    int flag = territory.getProfile().getColor() & 0x60ffffff;
                    Texture shieldTexture = SoundBank.getShieldTexture();
                    float shieldX = originX;
                    float shieldY = originY - 32;
                    drawer.drawTexture(shieldTexture, shieldX, shieldY, 128.0F, 64.0F, 0.0F, 1.0F, 128.0F, 64.0F, flag);
                    // A second shield layer from column 128 marks owners at war with the member,
                    // or flagged owners when relations are shown.
                    if (playerTribe != null && !playerTribe.equals(territory)
                            && playerTribe.getVisual().getStance(territory) == Stance.AT_WAR) {
                        drawer.drawTexture(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                                128.0F, 64.0F, 671088640);
                    } else if (this.player.isDisplayTileRelations() && territory.getVisual().isFlagged()) {
                        drawer.drawTexture(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                                128.0F, 64.0F, 436207615);
                    }
                }
            } else if (playerTribe != null && hex != null && hex.hasOwner()) {
                // On the diplomacy tab the shield colour comes from the member's stance toward the
                // owner; without a member no shield is drawn.
                Unit territory = hex.getOwner();
                int tint;
                if (playerTribe.equals(territory)) {
                    tint = 1627247140;
                } else {
                    Stance rel = playerTribe.getVisual().getStance(territory);
                    tint = rel == Stance.AT_WAR ? -2134093781
                            : rel == Stance.NEUTRAL ? 536870912 : rel.getColor() & 0x60ffffff;
                }
                Texture shieldTexture = SoundBank.getShieldTexture();
                float shieldX = originX;
                float shieldY = originY - 32;
                drawer.drawTexture(shieldTexture, shieldX, shieldY, 128.0F, 64.0F, 0.0F, 1.0F, 128.0F, 64.0F, tint);
                if (playerTribe != null && !playerTribe.equals(territory)
                        && playerTribe.getVisual().getStance(territory) == Stance.AT_WAR) {
                    drawer.drawTexture(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                            128.0F, 64.0F, 671088640);
                } else if (this.player.isDisplayTileRelations() && territory.getVisual().isFlagged()) {
                    drawer.drawTexture(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                            128.0F, 64.0F, 436207615);
                }
            }
        } else {
            // War fronts: land tiles owned by tribes the player is at war with.
            if (playerTribe != null) {
                // War-front bits are set for present, non-water, owned tiles whose owner the
                // member is at war with.
                int mask = (hex != null && !hex.getTerrain().isWater() && hex.hasOwner()
                        && playerTribe.getVisual().getStance(hex.getOwner()) == Stance.AT_WAR ? 128 : 0)
                        + (northEast == null || northEast.getTerrain().isWater() || !northEast.hasOwner()
                        || playerTribe.getVisual().getStance(northEast.getOwner()) != Stance.AT_WAR ? 0 : northEastBit)
                        + (east == null || east.getTerrain().isWater() || !east.hasOwner()
                        || playerTribe.getVisual().getStance(east.getOwner()) != Stance.AT_WAR ? 0 : eastBit)
                        + (south != null && !south.getTerrain().isWater() && south.hasOwner()
                        && playerTribe.getVisual().getStance(south.getOwner()) == Stance.AT_WAR ? 1024 : noBits);
                if (mask > 0) {
                    drawer.drawTexture(SoundBank.getWarBorderTexture(), originX, originY - 3, 128.0F, 64.0F, mask - 128,
                            1.0F, 128.0F, 64.0F, -2134093781);
                }
            }
            // Relation shields appear only on cells the member has explored, or on every cell when
            // there is no member.
            if (this.player.isDisplayTileRelations() && hex != null && (playerTribe == null || playerTribe.getExplored().contains(hex.getPosition()))) {
                Unit territory = hex.getOwner();
                if (territory != null) {
                    if (territory.getVisual().isFlagged()) {
                        if (playerTribe == territory) {
                            drawer.drawTexture(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 384.0F,
                                    1.0F, 128.0F, 64.0F, 1082950741);
                        } else if (playerTribe != null
                                && territory.getVisual().getStance(playerTribe) == Stance.AT_WAR) {
                            drawer.drawTexture(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 128.0F,
                                    1.0F, 128.0F, 64.0F, 822080000);
                        } else {
                            drawer.drawTexture(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 384.0F,
                                    1.0F, 128.0F, 64.0F, -1869839275);
                        }
                    }
                    if (playerTribe != null && territory != playerTribe) {
                        territory.getVisual().getStance(playerTribe);
                        Stance atWar = Stance.AT_WAR;
                    }
                } else if (playerTribe != null) {
                    drawer.drawTexture(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 0.0F, 1.0F,
                            128.0F, 64.0F, 536870912);
                }
            }
        }

        // Edge markers towards the neighbouring tiles at 0, 60 and 300 degrees.
        if (hex != null) {
            HexCoordinate position = hex.getPosition();
            // Edge strips are drawn toward the neighbours at 0, 60 and 300 degrees, each in its
            // own texture region and position.
            Tile neighbour000 = board.getNeighbor(position, Direction.DEG_000);
            Tile neighbour060 = board.getNeighbor(position, Direction.DEG_060);
            Tile neighbour300 = board.getNeighbor(position, Direction.DEG_300);
            // Water tiles get no edge strips.
            if (!hex.getTerrain().isWater()) {
                boolean regionBorders = board.getDecor().isRegionBorders();
                Unit hexOwner = hex.getOwner();
                // A strip is drawn where the neighbour is explored, or there is no member, and has
                // a different owner. Between two owners it shows alliance, friendly or war;
                // otherwise, or when a side is unowned, it shows a region edge if both tiles have
                // a region above 0, else a plain border.
                if (neighbour000 != null && (playerTribe == null || playerTribe.getExplored().contains(neighbour000.getPosition())) && neighbour000.getOwner() != hexOwner) {
                    Unit neighbourOwner = neighbour000.getOwner();
                    if (hexOwner != null && neighbourOwner != null) {
                        Stance rel = hexOwner.getVisual().getStance(neighbourOwner);
                        if (rel.isFriendly()) {
                            drawer.drawTexture(rel == Stance.ALLIANCE ? SoundBank.getAllianceEdgeTexture()
                                            : SoundBank.getFriendlyEdgeTexture(), originX + 34, originY - 5 - 32,
                                    60.0F, 10.0F, 0.0F, 0.0F, 60.0F, 10.0F);
                        } else if (rel == Stance.AT_WAR) {
                            drawer.drawTexture(SoundBank.getWarEdgeTexture(), originX + 34, originY - 5 - 32, 60.0F, 10.0F,
                                    0.0F, 0.0F, 60.0F, 10.0F);
                        } else {
                            drawer.drawTexture(regionBorders && hex.getRegion() > 0
                                            && neighbour000.getRegion() > 0 ? SoundBank.getRegionEdgeTexture()
                                            : SoundBank.getBorderEdgeTexture(), originX + 34, originY - 5 - 32,
                                    60.0F, 10.0F, 0.0F, 0.0F, 60.0F, 10.0F);
                        }
                    } else {
                        drawer.drawTexture(regionBorders && hex.getRegion() > 0
                                        && neighbour000.getRegion() > 0 ? SoundBank.getRegionEdgeTexture()
                                        : SoundBank.getBorderEdgeTexture(), originX + 34, originY - 5 - 32,
                                60.0F, 10.0F, 0.0F, 0.0F, 60.0F, 10.0F);
                    }
                }
                if (neighbour300 != null && (playerTribe == null || playerTribe.getExplored().contains(neighbour300.getPosition())) && neighbour300.getOwner() != hexOwner) {
                    Unit neighbourOwner = neighbour300.getOwner();
                    if (hexOwner != null && neighbourOwner != null) {
                        Stance rel = hexOwner.getVisual().getStance(neighbourOwner);
                        if (rel.isFriendly()) {
                            drawer.drawTexture(rel == Stance.ALLIANCE ? SoundBank.getAllianceEdgeTexture()
                                            : SoundBank.getFriendlyEdgeTexture(), originX - 5, originY + 1 - 32,
                                    40.0F, 30.0F, 0.0F, 10.0F, 40.0F, 30.0F);
                        } else if (rel == Stance.AT_WAR) {
                            drawer.drawTexture(SoundBank.getWarEdgeTexture(), originX - 5, originY + 1 - 32, 40.0F, 30.0F,
                                    0.0F, 10.0F, 40.0F, 30.0F);
                        } else {
                            drawer.drawTexture(regionBorders && hex.getRegion() > 0
                                            && neighbour300.getRegion() > 0 ? SoundBank.getRegionEdgeTexture()
                                            : SoundBank.getBorderEdgeTexture(), originX - 5, originY + 1 - 32,
                                    40.0F, 30.0F, 0.0F, 10.0F, 40.0F, 30.0F);
                        }
                    } else {
                        drawer.drawTexture(regionBorders && hex.getRegion() > 0
                                        && neighbour300.getRegion() > 0 ? SoundBank.getRegionEdgeTexture()
                                        : SoundBank.getBorderEdgeTexture(), originX - 5, originY + 1 - 32,
                                40.0F, 30.0F, 0.0F, 10.0F, 40.0F, 30.0F);
                    }
                }
                if (neighbour060 != null && (playerTribe == null || playerTribe.getExplored().contains(neighbour060.getPosition())) && neighbour060.getOwner() != hexOwner) {
                    Unit neighbourOwner = neighbour060.getOwner();
                    if (hexOwner != null && neighbourOwner != null) {
                        Stance rel = hexOwner.getVisual().getStance(neighbourOwner);
                        if (rel.isFriendly()) {
                            drawer.drawTexture(rel == Stance.ALLIANCE ? SoundBank.getAllianceEdgeTexture()
                                            : SoundBank.getFriendlyEdgeTexture(), originX + 91, originY + 1 - 32,
                                    40.0F, 30.0F, 40.0F, 10.0F, 40.0F, 30.0F);
                        } else if (rel == Stance.AT_WAR) {
                            drawer.drawTexture(SoundBank.getWarEdgeTexture(), originX + 91, originY + 1 - 32, 40.0F, 30.0F,
                                    40.0F, 10.0F, 40.0F, 30.0F);
                        } else {
                            drawer.drawTexture(regionBorders && hex.getRegion() > 0
                                            && neighbour060.getRegion() > 0 ? SoundBank.getRegionEdgeTexture()
                                            : SoundBank.getBorderEdgeTexture(), originX + 91, originY + 1 - 32,
                                    40.0F, 30.0F, 40.0F, 10.0F, 40.0F, 30.0F);
                        }
                    } else {
                        drawer.drawTexture(regionBorders && hex.getRegion() > 0
                                        && neighbour060.getRegion() > 0 ? SoundBank.getRegionEdgeTexture()
                                        : SoundBank.getBorderEdgeTexture(), originX + 91, originY + 1 - 32,
                                40.0F, 30.0F, 40.0F, 10.0F, 40.0F, 30.0F);
                    }
                }
            }
        }
    }

  /**
   * Draws one tile and what stands on it, in order: obstacle back half, structure decoration,
   * capture flag, route marker, elements, damage popup, obstacle front half, then the unit
   * overlay. The colour chosen from the move rules darkens everything drawn here. Only the tile
   * and the hex indices are used; the three neighbour parameters are not read.
   */
  public final void drawTile(Drawer ballsDrawer, int sx, int sy, int hx, int hy, Tile tile, Tile west, Tile southWest,
      Tile southEast) {
    if (tile == null) {
      return;
    }
    TileRules.MoveRules rules = context.getMoveRules();
    // Tiles the member cannot enter are not drawn at all.
    if (!rules.canEnter(hx, hy)) {
      return;
    }
    // Four tint levels from the move rules, from stoppable and crossable down to neither. The two
    // non-crossable levels get a variant when the owner is at war with the member and relations
    // are shown.
    boolean stoppable = rules.canStop(hx, hy);
    int colour;
    if (stoppable) {
      if (rules.canCross(hx, hy)) {
        colour = 0xFFFFFFFF;
      } else {
        Unit host = context.getMember();
        Unit owner = tile.getOwner();
        if (player.isDisplayTileRelations() && owner != null && host != null
            && host.getRelations().getStance(owner) == Stance.AT_WAR) {
          colour = 0xFFF0E4E0;
        } else {
          colour = 0xFFF0F0F0;
        }
      }
    } else if (rules.canCross(hx, hy)) {
      colour = 0xFFB0B0B0;
    } else {
      Unit host = context.getMember();
      Unit unit = tile.getOwner();
      if (player.isDisplayTileRelations() && unit != null && host != null
          && host.getRelations().getStance(unit) == Stance.AT_WAR) {
        colour = 0xFF8B8380;
      } else {
        colour = 0xFFA8A8A8;
      }
    }
    final boolean hasEffect = context.getOwner().getMap().getOptions().hasTileEffects();
    int tint;
    if (hasEffect && tile.getEnvironment().isFlagged() && tile.isTinted()) {
      // Blend a tenth of the owner's colour into the obstacle tint
      tint = ArgbColors.interpolate(.1f, colour, tile.getOwner().getColour().toArgb());
    } else {
      // Without tile effects the plain tint is used.
      tint = colour;
    }
    if (tile.hasObstacle()) {
      Element base = tile.getElement(Level.BASE);
      // The obstacle is hidden when the base element's type hides obstacles.
      if (base == null || context.getRegistry().getType(base.getTypeId()).showsObstacle()) {
        switch (tile.getObstacle()) {
          case FLORA_PALM:
            // Palm and pine obstacles use one of four variants by position, read from the upper
            // half of the sheet, or from row 116 when tile effects are on and the tile is flagged.
            ballsDrawer.drawTinted(SoundBank.palmTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 : 0, 128, 58, tint);
            break;
          case FLORA_PALM_DENSE:
            ballsDrawer.drawTinted(SoundBank.densePalmTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 : 0, 128, 58, tint);
            break;
          case FLORA_PINE:
            ballsDrawer.drawTinted(SoundBank.pineTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 : 0, 128, 58, tint);
            break;
          case FLORA_PINE_DENSE:
            ballsDrawer.drawTinted(SoundBank.densePineTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 : 0, 128, 58, tint);
            break;
          case RIVER:
            break;
          case BLOCK_HILL:
            // Lowland hills and rocks use a flat texture with eight variants; other terrain uses
            // the taller version.
            if (tile.getTerrain().isLowland()) {
              ballsDrawer.drawTinted(SoundBank.lowHillTexture(), sx, sy - 11, 128, 64,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7), 1, 128, 64, tint);
            } else {
              ballsDrawer.drawTinted(SoundBank.hillTexture(), sx, sy - 9, 128, 72,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7),
                  hasEffect && tile.getEnvironment().isFlagged() ? 73 : 1, 128, 72, tint);
            }
            break;
          case BLOCK_ROCK:
            if (tile.getTerrain().isLowland()) {
              ballsDrawer.drawTinted(SoundBank.lowRockTexture(), sx, sy, 128, 64,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7), 1, 128, 64, tint);
            } else {
              ballsDrawer.drawTinted(SoundBank.rockTexture(), sx, sy - 19, 128, 79,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7),
                  hasEffect && tile.getEnvironment().isFlagged() ? 1 : 81, 128, 79, tint);
            }
            break;
          case BLOCK_FIRE:
            ballsDrawer.drawTinted(SoundBank.fireTexture(), sx, sy - 20, 128, 84,
                hasEffect && tile.getEnvironment().isFlagged() ? 128 : 0, 0, 128, 84, tint);
            if (AppContext.getInstance().getDisplay().isHighDetail()) {
              if (player.isEyeCandy()) {
                // Flame frames advance every 140 ms over a 3000 ms cycle. Frames 0 to 10 are shown
                // for 1540 ms, and the rest of the cycle is blank.
                int t = (int) (animationTick % 3000) / 140;
                if (t < 11) {
                  ballsDrawer.drawTinted(SoundBank.flameAnimationTexture(), sx + 24, sy - 84, 80, 93, t * 80, 0,
                      80, 93, colour);
                }
              }

            }
            break;
          default:
            // Unknown obstacles are logged on every frame and not drawn.
            Logs.error("Obstacle drawing not implemented for: " + tile.getObstacle());
            break;
        }
      }
    }
    // Structure decorations need zoom 0.6 and a structure that is public, or a viewer who has no
    // member, owns the tile or has explored it.
    if (zoom >= .6F && tile.hasStructure() && (
        tile.getStructureType().isPublic() || context.getMember() == null
            || context.getMember().equals(tile.getOwner())
            || context.getMember().getExplored().contains(tile.getPosition()))) {
      Element base = tile.getElement(Level.BASE);
      if (base == null || context.getRegistry().getType(base.getTypeId()).showsDecoration()) {
        TileData data = context.getTileRules().natureValueOf(tile.getStructureType());
        if (data.getVersion() == 1) {
          // Decorations on tiles the unit cannot stop in are tinted with the darker tile colour.
          if (!stoppable) {
            ballsDrawer.pushColour(colour);
          }
          boolean m = hasEffect && tile.getEnvironment().isFlagged();
          int c = tile.getStructure().getSize();

          // Same size-based index as the version 0 path in drawTerrain.
          int mapVar = c * data.getTileCount() / (tile.getStructureType().getLevel() + 1);

          int offsetX = data.getId(m, mapVar);
          int offsetY = data.getOffset(m, mapVar);

          // Up to about 55 minutes of per-cell delay, so neighbouring decorations animate out of
          // step.
          long offset = (HashUtil.combineHash(hx, hy) & 0xFFFF) * 1000L / 20L;
          ExtendedMesh T = data.getTile(m, mapVar);

          T.drawWithFlags(ballsDrawer, sx + offsetX, sy + offsetY, animationTick + offset);
          if (!stoppable) {
            ballsDrawer.popColour();
          }

          // Hover highlight: redrawn with additive blending at 0.42 alpha.
          if (canTouch && (focusStack != null && focusStack.equals(tile))) {
            ballsDrawer.pushBlendMode(BlendMode.ADD_ALPHA);
            ballsDrawer.pushAlpha(.42f);
            data.getTile(m, mapVar).drawWithFlags(ballsDrawer, sx + offsetX, sy + offsetY, animationTick + offset);
            ballsDrawer.popColour();
            ballsDrawer.popBlendMode();
          }
        }
      }
    }

    // The capture-the-flag goal tile gets a flag cycling five 32-pixel frames every 100 ms.
    if (context.getOwner().getVictoryCondition().getOptions() == CaptureTheFlagVictory.GOAL
        && ((CaptureTheFlagVictory) context.getOwner().getVictoryCondition())
            .getTile().isAt(hx, hy)) {
      ballsDrawer.drawTinted(SoundBank.flagTexture(), sx + 128 - 16, sy + 32 - 64 - 5, 32, 64,
          ((int) (animationTick / 100) % 5) * 32, 0, 32, 64, colour);

    }

    // The route marker goes at the right edge of each cell on the active unit's route.
    if (pendingCells.size() > 0 && pendingCells.contains(
        context.getOwner().getMap().getTile(hx, hy).getPosition())) {
      ballsDrawer.drawTinted(SoundBank.pendingMarkerTexture(), sx + 128 - 35, sy + 32 - 34 + 5, 31, 34, 0, 0,
          31, 34, colour);

    }

    Element unit = null;
    // Draws each level's element with the tile tint. unit ends as the return of the last level
    // that has an element, replaced by its highlight pass's return when that is non-null. The
    // overlay is drawn for it below.
    for (int i = 0; i < Level.all().length; i++) {
      Element tf = tile.getElement(Level.all()[i]);
      if (tf != null) {
        ballsDrawer.pushColour(colour);
        unit = renderUnit(ballsDrawer, sx, sy, tf);
        ballsDrawer.popColour();
        if (canTouch && (focusStack != null && focusStack.equals(tile)
            && (tf.isStructure() || tf.isUnit() || tf.isFeature()))) {
          ballsDrawer.pushBlendMode(BlendMode.ADD_ALPHA);
          if (tf.isUnit()) {
            // Units and structures are highlighted at 0.21 alpha, other elements at 0.32.
            ballsDrawer.pushAlpha(.21f);
          } else if (tf.isStructure()) {
            ballsDrawer.pushAlpha(.21f);
          } else {
            ballsDrawer.pushAlpha(.32f);
          }
          Element t = renderUnit(ballsDrawer, sx, sy, tf);
          if (t != null) {
            unit = t;
          }
          ballsDrawer.popColour();
          ballsDrawer.popBlendMode();
        }
      }
    }


    // attackerCell and defenderCell must both be set while paused. A tile matching neither gets no
    // text.
    if (paused) {
      CharSequence text = null;
      CharSequence secondText = null;
      Element gameCell = null;
      if (attackerCell.isAt(hx, hy)) {
        text = attackerDamageText;
        secondText = attackerDamageDigits;
        gameCell = selectedUnit;
      } else if (defenderCell.isAt(hx, hy)) {
        text = defenderDamageText;
        secondText = defenderDamageDigits;
        gameCell = defender;
      }

      // Seconds since the popup started. Text is shown for one second, rising 70 pixels per
      // second.
      float v = (float) (animTime - delay);
      if (text != null && v < 1) {

        // Fades in over the first 0.2 s and out over the last 0.2 s. At v = 0.9 the alpha is (0.2
        // - 0.1) / 0.2 = 0.5. Each pushAlpha is popped by the matching test after drawing.
        if (v < .2f) {
          ballsDrawer.pushAlpha(v / .2f);
        } else if (v > .8f) {
          ballsDrawer.pushAlpha((.2f - (v - .8f)) / .2f);
        }
        int w = SoundBank.friendlyDamageIcon().getW();
        int h = SoundBank.friendlyDamageIcon().getH();

        // The friendly icon and its colour are used when the element's size matches the viewing
        // member, the hostile ones otherwise.
        boolean attackerOrDefender = gameCell != null && gameCell.hasOwner()
            && gameCell.getSize().matches(context.getMember());
        int colour2 = attackerOrDefender ? 0xFFEF3B1F : 0xFF38C600;
        // The icon turns a quarter turn per second around its own centre, which rises with the
        // text.
        ballsDrawer.rotate((float) (Math.PI / 2) * v, sx + 64 + 4, (sy + 3) - ((int) (v * 70)));
        Texture icons;
        if (attackerOrDefender) {
          icons = SoundBank.friendlyDamageIcon();
        } else {
          icons = SoundBank.hostileDamageIcon();
        }
        ballsDrawer.drawTexture(icons, sx + 64 + 4 - w / 2, (sy + 3) - h / 2 - ((int) (v * 70)), w, h, 0, 0, w, h);
        ballsDrawer.popMatrix();

        ballsDrawer.translate(sx, sy - 13 - v * 70);
        // Text and digits are each drawn twice, a shadow first and then the colour one pixel up
        // and left.
        SoundBank.getTextLayout().draw(ballsDrawer, text, 0xE0000000, 0, -4, 128, 64, Justification.CENTRED,
            Justification.POPULAR);
        SoundBank.getTextLayout().draw(ballsDrawer, text, colour2, -1, -5, 128, 64, Justification.CENTRED,
            Justification.POPULAR);
        SoundBank.secondaryFont().draw(ballsDrawer, secondText, 0xB0000000, 27, 9, 128, 64,
            Justification.CENTRED, Justification.POPULAR);
        SoundBank.secondaryFont().draw(ballsDrawer, secondText, colour2, 27 - 1, 9 - 1, 128, 64,
            Justification.CENTRED, Justification.POPULAR);

        ballsDrawer.popMatrix();

        if (v < .2f) {
          ballsDrawer.popColour();
        } else if (v > .8f) {
          ballsDrawer.popColour();
        }
      }
      if (gameCell != null) {
        if (gameCell.isAlive()) {
          if (AppContext.getInstance().getDisplay().isHighDetail()) {
            // The hit animation plays 15 frames in about 0.83 s on high detail, or 10 smaller
            // frames in the same time otherwise, and only while the element is alive.
            int r = (int) (v * 15 * 1.2f);
            if (r < 15) {
              ballsDrawer.drawTexture(SoundBank.hitAnimationTexture(), sx + 14, sy - 90, 100, 144, r * 100, 0, 100,
                  144);
            }
          } else {
            int r = (int) (v * 10 * 1.2f);
            if (r < 10) {
              ballsDrawer.drawTexture(SoundBank.hitAnimationTexture(), sx + 28, sy - 54, 70, 100, r * 70, 0, 70,
                  100);
            }
          }
        }
      }
    }

    // Foreground part of the foliage, drawn over the tile's elements
    if (tile.hasObstacle()) {
      Element base = tile.getElement(Level.BASE);
      if (base == null || context.getRegistry().getType(base.getTypeId()).showsObstacle()) {
        switch (tile.getObstacle()) {
          case FLORA_PALM:
            // The front half uses a hash of hx + 13, so its variant can differ from the back half.
            // It is drawn 32 pixels lower from the lower half of the sheet.
            ballsDrawer.drawTinted(SoundBank.palmTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case FLORA_PALM_DENSE:
            ballsDrawer.drawTinted(SoundBank.densePalmTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case FLORA_PINE:
            ballsDrawer.drawTinted(SoundBank.pineTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case FLORA_PINE_DENSE:
            ballsDrawer.drawTinted(SoundBank.densePineTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEnvironment().isFlagged() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case RIVER:
          case BLOCK_FIRE:
          case BLOCK_HILL:
          case BLOCK_ROCK:
            break;
          default:
            Logs.error("Obstacle drawing not implemented for: " + tile.getObstacle());
            break;
        }
      }

    }
    if (unit != null) {
      int mvx;
      int mvy;

      // The moving unit's overlay follows its animated offset; every other overlay stays on the
      // tile.
      if (hasOffset && unit == selectedUnit) {
        mvx = sx + offsetX;
        mvy = sy + offsetY;
      } else {
        mvx = sx;
        mvy = sy;
      }
      ballsDrawer.pushColour(colour);
      render(ballsDrawer, mvx, mvy, unit, null);
      ballsDrawer.popColour();
      // The pulsing selection marker is shown only while no move animation runs.
      if (activeUnit == unit && pendingClick && !hasOffset) {

        // Triangle wave 0..5..0 over one second. pc runs from 1 to 0, so the marker's alpha factor
        // moves between 1.5 and 0.5.
        int p = (int) MathUtils.floorMod(animationTick, 1000L) / 100;
        if (p >= 5) {
          p = 10 - p;
        }
        float pc = (5 - p) / 5f;
        ballsDrawer.pushColour(ArgbColors.scaleRgbAlpha(0xFFFFFFFF, 1f, .5f + pc));
        ballsDrawer.draw(SoundBank.selectionMarkerTexture(), sx + 2, sy + 31);

        bottomBarSprite.draw(ballsDrawer, displayName, 0xFFFFFFFF, sx + 2 - 65, sy + 31 + 27, 200, 32,
            Justification.CENTRED, Justification.POPULAR);
        ballsDrawer.popColour();
      }
    }
  }

    /**
     * Draws the information overlay of one element: health and progress bars, owner frame and
     * emblem, pips, action icons, level text, estate icons, step selector, status icons,
     * settlement name, batch icon and focus frame. It pushes two translates and a scale and pops
     * all three at the end. A LabelState whose top part is visible suppresses the whole overlay.
     */
    public final void render(final Drawer drawer, final int x, final int y, final Element element,
                             final LabelState labelState) {
        if (labelState == null || !LabelState.getTopVisible(labelState)) {
            if (musicOn) {
                final boolean canMove = this.context.getMoveRules().canMove(element);
                // True when the element can move or its tile is accessible; bars, level text,
                // estates and status need it.
                final boolean outsideUnmoved =
                        canMove
                                || this.context.getMoveRules().isAccessible(element.getPosition().getTile());
                // Elements with text sit 32 pixels right and 24 down; others sit 26 right and 20
                // or 32 down depending on whether they have a link. Compact boards move them up
                // another 20.
                final int offsetX = element.hasText() ? 32 : 26;
                int offsetY = element.hasText() ? 24 : (element.hasLink() ? 0 : 12) + 20;
                if (this.context.getOwner().getBoard().getCategory().isCompact()) {
                    offsetY -= 20;
                }
                final float originX = x + offsetX;
                final float originY = y + offsetY;
                drawer.translate(originX, originY);
                if ((this.zoom < 0.6f)) {
                    // Below zoom 0.6 the overlay shrinks less than the map does. At zoom 0.3,
                    // visibility is 0.5 and the scale is (1 - 0.2) / 0.3 = 2.67 instead of 3.33.
                    final float visibility = (0.6f - this.zoom) / 0.6f;
                    drawer.translate((32 - offsetX) - offsetX * visibility * 0.5F,
                            (24 - offsetY) - offsetY * visibility * 2.0F);
                    drawer.scale((1 - visibility / 2.5F) / this.zoom);
                } else {
                    // At normal zoom the fractional part is removed so the overlay lands on whole
                    // screen pixels, then 1 / zoom cancels the map zoom.
                    drawer.translate(-(originX * this.zoom) % 1F,
                            -(originY * this.zoom) % 1F);
                    drawer.scale(1F / this.zoom); //Magnify the rendering to show in proportion.
                }

                //Bars
                if ((this.zoom >= 0.6f)) {
                    if (outsideUnmoved && element.hasLink()) {
                        drawer.drawTexture(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, 0F, 45F, 8F);
                        final int health = element.getLink().getUnrest();
                        // Seven segments from the link's unrest value, at least one. For example,
                        // 50 gives 50 * 7 / 100 = 3 and reads row (3 - 1) * 7 + 8 = 22. The colour
                        // goes through three stops as the value rises.
                        int segments = health * 7 / 100;
                        if (segments < 1) {
                            segments = 1;
                        }
                        //A single remaining segment blinks
                        if (segments >= 2 || MathUtils.floorMod(this.animationTick + 250L, 1000L) < 500L) {
                            // A single segment blinks, shown 500 ms out of each second; the 250 ms
                            // shift puts it out of step with the status icons.
                            final int row = (segments - 1) * 7 + 8;
                            final int color = ArgbColors.interpolateStops(health / 100.0F, 0xFFFF5400, 0xFFC6FF00, 0xFF00FF00);
                            drawer.drawTexture(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, row, 45F, 8F, color);
                        }
                    }
                    if (element.hasSize() && element.getSize().matches(this.context.getMember())
                            && element.hasText() && element.getText().isInProgress()) {
                        drawer.drawTexture(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, 0F, 45F, 8F);
                        final int remaining = element.getText().getRemaining();
                        final int total = element.getText().getTotal();
                        // Progress segments are (total - remaining) * 7 / total; total must be
                        // above 0.
                        int segments = (total - remaining) * 7 / total;
                        if (segments < 1) {
                            segments = 1;
                        }
                        //A single segment blinks
                        if (segments >= 2 || MathUtils.floorMod(this.animationTick + 250L, 1000L) < 500L) {
                            final int row = (segments - 1) * 7 + 8;
                            drawer.drawTexture(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, row, 45F, 8F, 0xFF00C6FF);
                        }
                    }
                }

                Unit unit = null;

                //Unit
                if (element.hasSize()) {
                    // The frame is wide at normal zoom and narrow otherwise; the owner's emblem is
                    // drawn inside it.
                    unit = element.getSize().getOwner();

                    if ((this.zoom >= 0.6f) && outsideUnmoved) {
                        drawer.drawTexture(SoundBank.tileFrame(), 0F, 0F, 64F, 28F, 0F, 0F, 64F, 28F);
                    } else {
                        drawer.drawTexture(SoundBank.tileFrame(), 0F, 0F, 28F, 28F, 64F, 0F, 28F, 28F);
                    }

                    (unit != null
                            ? this.context.getTileRules().animationFor(unit.getProfile())
                            : this.context.getTileRules().animationFor((app.diplomacy.Profile) null))
                            .getGraphic().drawRegionWithFlags(drawer, 5, 7, 16, 16, this.animationTick);

                    if ((this.zoom >= 0.6f) && outsideUnmoved && (unit != null) && element.hasBorder()) {
                        final int ownerId = element.getBorder().getId();
                        final int ownerIndex = element.getBorder().getOwner().getIndex();
                        // Pips are looked up by owner index and border id in the nine-entry
                        // tables, so both must be between 0 and 8.
                        final int ownerPrimaryBars = this.primaryBars[ownerIndex];
                        if (ownerPrimaryBars > 0) {
                            drawer.drawTexture(SoundBank.pipTexture(),
                                    -14, 10, 11F, (float) (ownerPrimaryBars * 11),
                                    0F, 0F, 11F, (float) (ownerPrimaryBars * 11));
                        }
                        final int ownerSecondaryBars = this.colIndices[ownerIndex];
                        if (ownerSecondaryBars > 0) {
                            drawer.drawTexture(SoundBank.pipTexture(),
                                    -5, 4, 11F, (float) (ownerSecondaryBars * 11),
                                    0F, 0F, 11F, (float) (ownerSecondaryBars * 11));
                        }

                        final int controllingPrimaryBars = this.primaryBars[ownerId];
                        if (controllingPrimaryBars > 0) {
                            drawer.drawTexture(SoundBank.pipTexture(),
                                    -14, 10, 11F, (float) (controllingPrimaryBars * 11),
                                    11F, 0F, 11F, (float) (controllingPrimaryBars * 11));
                        }
                        final int controllingSecondaryBars = this.colIndices[ownerId];
                        if (controllingSecondaryBars > 0) {
                            drawer.drawTexture(SoundBank.pipTexture(),
                                    -5, 4, 11F, (float) (controllingSecondaryBars * 11),
                                    11F, 0F, 11F, (float) (controllingSecondaryBars * 11));
                        }
                    }
                }

                //Overlay
                if ((this.zoom >= 0.6f)) {
                    //Action
                    if (element.hasStyle() && (outsideUnmoved || element.hasLink())) {
                        if (!element.hasLink()) {
                            // Action icons are placed 13 pixels apart from x = 6, one for each
                            // state the style reports, then one for the carried order.
                            int offset = 6;
                            if (element.getStyle().isDefending()) {
                                drawer.drawTexture(SoundBank.actionIcons(), offset, 21, 14F, 14F, 0F, 0F, 14F, 14F);
                                offset += 13;
                            }
                            if (element.getStyle().isAttacking()) {
                                drawer.drawTexture(SoundBank.actionIcons(), offset, 21, 14F, 14F, 14F, 0F, 14F, 14F);
                                offset += 13;
                            }
                            if (element.getStyle().isRestoring()) {
                                drawer.drawTexture(SoundBank.actionIcons(), offset, 21, 14F, 14F, 28F, 0F, 14F, 14F);
                                offset += 13;
                            }
                            if (element.hasText() && element.getText().hasCarried()) {
                                switch (element.getText().getCarried()) {
                                    case ENCAMP:
                                        drawer.drawTexture(SoundBank.actionIcons(), offset, 21, 14F, 14F, 42F, 0F, 14F, 14F);
                                        break;
                                    case TARGET_DISTANT:
                                        drawer.drawTexture(SoundBank.actionIcons(), offset, 21, 14F, 14F, 56F, 0F, 14F, 14F);
                                        break;
                                    case TARGET_EXPLORE:
                                        drawer.drawTexture(SoundBank.actionIcons(), offset, 21, 14F, 14F, 70F, 0F, 14F, 14F);
                                        break;
                                    default:
                                        // A carried order other than the three shown throws and
                                        // ends the frame's drawing.
                                        throw new RuntimeWrapperException("Not implemented: " + element.getText().getCarried());
                                }
                            }
                        }
                        if (outsideUnmoved) {
                            // Level text is grey or yellow for movable elements, depending on
                            // stacked text, and otherwise the member's colour for the owner, or a
                            // fixed colour without one.
                            SoundBank.labelFont().draw(drawer, element.getStyle().getLevelText(),
                                    canMove
                                            ? element.hasText() && element.getText().hasStacked() ? 0xffB0B0B0 : 0xffFDD224
                                            : (this.context.getMember() != null && unit != null
                                            ? this.context.getMember().getVisual().colorFor(unit).getColor() : 0xffFFFFFF),
                                    21, 6, 28, 32, Justification.CENTRED, Justification.POPULAR);
                        }

                        //Containers
                        if (outsideUnmoved && element.hasLink()) {
                            int offset = 25;
                            // Two rows of estate icons, each placed by the row its snapshot asks
                            // for. The row height is that of the last icon drawn in it plus one.
                            for (int row = 0; row < 2; row++) {
                                int rowHeight = 0;
                                int xOffset = 4;
                                for (int i = 0; i < this.context.getTileRules().getEstateCount(); i++) {
                                    final Estate policy = this.context.getTileRules().getEstateAt(i);
                                    if (element.getLink().containsDecree(policy)) {
                                        final Estate.Snapshot snapshot = this.context.getTileRules().estateEntryOf(policy);
                                        if ((row == snapshot.getTertiaryScore()) && (snapshot.getTertiary() != null)) {
                                            snapshot.getTertiary().draw(drawer, xOffset, offset);
                                            xOffset += snapshot.getTertiary().getWidth() + 1;
                                            rowHeight = snapshot.getTertiary().getHeight() + 1;
                                        }
                                    }
                                }

                                offset += rowHeight;
                            }
                        }

                        //Steps
                        if (element.hasText() && !(element.hasSize() && element.getSize().isFull())) {
                            // The selector frame is level - 1, in 20-pixel columns; level 0 draws
                            // nothing.
                            final int index = element.getText().getLevel() - 1;
                            if (index >= 0) {
                                drawer.drawTexture(SoundBank.selectorIcon(), 4F, -8F, 19F, 16F,
                                        index * 20, 0F, 19F, 16F);
                            }
                        }
                    }

                    //Status
                    if (outsideUnmoved) {
                        if (element.hasSize() && element.getSize().matches(this.context.getMember())
                                && element.getPosition().isInside(this.context.getOwner())) {
                            // The member's own element standing inside the world blinks a status
                            // icon.
                            if (MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                drawer.drawTexture(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 96F, 0F, 24F, 18F);
                            }
                        } else if (element.hasTooltip() && element.getTooltipData().isEnabled()) {
                            // A tooltip count of 100 shows a steady icon, 0 and values below 100
                            // blink. Elements with a style show them only to their owner; other
                            // elements show them at their own offset when visible to the member.
                            final int value = element.getTooltip().getCount();
                            if (element.hasStyle()) {
                                if (element.hasSize() && element.getSize().matches(this.context.getMember())) {
                                    if (value == 100) {
                                        drawer.drawTexture(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 72F, 0F, 24F, 18F);
                                    } else if (value == 0) {
                                        if (MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                            drawer.drawTexture(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 120F, 0F, 24F, 18F);
                                        }
                                    } else if (value < 100) {
                                        if (MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                            drawer.drawTexture(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 96F, 0F, 24F, 18F);
                                        }
                                    }
                                }
                            } else if (((element.hasSize() && element.getSize().matches(this.context.getMember()))
                                    || (!element.hasSize() && element.getPosition().getOwner().isVisibleTo(this.context.getMember())))
                                    && value != 100) {
                                if (value == 0) {
                                    if (!element.getTooltip().isFull() && MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                        drawer.drawTexture(SoundBank.statusIcons(), -13F, -10F, 24F, 18F, 48F, 0F, 24F, 18F);
                                    }
                                } else if (value < 100) {
                                    if (!element.getTooltip().isFull() && MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                        drawer.drawTexture(SoundBank.statusIcons(), -13F, -10F, 24F, 18F, 24F, 0F, 24F, 18F);
                                    }
                                }
                            }
                        }
                    }

                    //Name
                    if (element.hasLink()) {
                        if ((this.player).isDisplaySettlementNames()) {
                            // Settlement names are drawn only when the setting is on.
                            this.label.draw(drawer, element.getLink().toString(), 15 - 16, 33 - 6, -20 + 5, 200, 20,
                                    Justification.POPULAR, Justification.POPULAR);
                        }
                    }

                    //Batch
                    if (unit != null) {
                        final Batch item = unit.getContainerValue();
                        if (item != null) {
                            // The owner's batch icon is drawn from the bounds the rules give for
                            // it.
                            final Item.ItemBounds bounds = this.context.getTileRules().leagueEntryOfBatch(item);
                            bounds.getEnd().drawWithFlags(drawer, bounds.getFrom() - 16, bounds.getTo() - 16 - 2, this.animationTick);
                        }
                    }

                    if (element.hasSize() && element.getSize().isFull()) {
                        drawer.drawTexture(SoundBank.focusFrame(), -1, -20F, 28F, 30F, 0F, 0F, 28F, 30F);
                        // Full elements get an animated focus frame, four 12-pixel frames at 120
                        // ms each.
                        final int frameIndex = (int) (this.animationTick / 120) % 4;
                        drawer.drawTexture(SoundBank.focusFrame(), 7, -20F, 12F, 25F, 28 + 12 * frameIndex, 0F, 12F, 25F);
                    }
                }

                // Flushed before the three pops so the batched draws use this matrix.
                drawer.flush();
                drawer.popMatrix();
                drawer.popMatrix();
                // The scale's level too, pushed after the two translates.
                drawer.popMatrix();
            }
        }
    }

   /**
    * Draws one element and, through recursion, the carried elements that matter. Its return value
    * tells drawTile which element's overlay to draw: the element itself for drawOrder 4, otherwise
    * whatever a recursive call returned, or null. drawOrder 0 to 3 draw the overlay here at
    * different points between the layers.
    */
   public final Element renderUnit(Drawer drawer, int x, int y, Element element) {
      HexCoordinate coordinate = element.getPosition().getCoordinate();
      double time = this.animTime;
      // Outside an animation, or for elements other than the mover and defender, time is shifted
      // by up to 6553.5 s per cell. Those two keep the real clock, which the hit flash compares
      // with delay.
      if (this.board == null || element != this.selectedUnit && element != this.defender) {
         double phase = HashUtil.combineHash(coordinate.getX(), coordinate.getY()) & 0xffff;
         time += phase * 0.1;
      }

      boolean movable = this.context.getMoveRules().canMove(element);
      Element result = null;
      // Elements that cannot move are not drawn and return null.
      if (movable) {
         HexCoordinate anchorTile = this.anchorTile;
         // On the anchored cell only the active unit and its carriers are drawn, and nothing when
         // there is no active unit.
         if (anchorTile != null && anchorTile.sameAs(coordinate)) {
            Element active = this.activeUnit;
            if (active == null) {
               return null;
            }

            if (active != element) {
               // on the anchor tile only the active unit and its carriers are drawn
               boolean carried = false;
               // Walks up the active unit's carrier chain to see whether this element carries it.
               while (active.getPosition().hasParent()) {
                  active = active.getPosition().getParent();
                  if (active == element) {
                     carried = true;
                     break;
                  }
               }

               if (!carried) {
                  return null;
               }
            }
         }

         GraphicSet.Graphic graphics;
         int drawY;
         int drawX;
         // While animating, the mover's graphic follows the board mode, the defender switches to
         // battle graphics during BATTLE, and every other element stays static.
         if (this.hasOffset) {
            if (element == this.selectedUnit) {
               drawX = this.offsetX + x;
               drawY = this.offsetY + y;
               graphics = this.context.getTileRules().selectGraphicForMover(element, this.context.getOwner(), this.board);
            } else {
               graphics = element == this.defender && this.board == Mode.BATTLE
                       ? this.context.getTileRules().selectGraphicForMover(element, this.context.getOwner(), Mode.BATTLE)
                       : this.context.getTileRules().selectGraphicForMover(element, this.context.getOwner(), Mode.STATIC);
               drawY = y;
               drawX = x;
            }
         } else {
            graphics = this.context.getTileRules().selectGraphicForMover(element, this.context.getOwner(), Mode.STATIC);
            drawY = y;
            drawX = x;
         }

         GraphicSet.Graphic.Layer primary;
         GraphicSet.Graphic.Layer third;
         GraphicSet.Graphic.Layer fourth;
         Unit owner;
         boolean sized;
         boolean showLabel;
         boolean showBody;
         LabelState label;
         boolean scaled;
         int drawOrder;
         if (graphics != null) {
            // Sized elements always use drawOrder 4, which hands their overlay back to drawTile.
            if (element.hasSize()) {
               drawOrder = 4;
            } else {
               drawOrder = graphics.getDrawOrder();
            }

            primary = graphics.getFirstLayer();
            GraphicSet.Graphic.Layer secondary = graphics.getSecondLayer();
            third = graphics.getThirdLayer();
            fourth = graphics.getFourthLayer();
            if (element.hasSize()) {
               owner = element.getSize().getOwner();
               sized = true;
            } else {
               owner = null;
               sized = false;
            }

            boolean isActive;
            // With no active or selected unit every element shows its body and overlay.
            if (this.activeUnit == null && this.selectedUnit == null) {
               isActive = false;
               showBody = true;
               showLabel = true;
            } else {
               Element active = this.activeUnit;
               Element selected;
               // Other elements hide their overlay when they share the active unit's cell, or the
               // selected unit's when there is none.
               if (active != element && (selected = this.selectedUnit) != element) {
                  showLabel = !(active != null
                          ? coordinate.sameAs(active.getPosition().getCoordinate())
                          : coordinate.sameAs(selected.getPosition().getCoordinate()));
                  // An element whose border contains the active unit shows its body only if its
                  // graphic is visible.
                  if (showLabel || !element.hasBorder() || !element.getBorder().contains(this.activeUnit)) {
                     isActive = false;
                     showBody = true;
                  } else {
                     showBody = graphics.isVisible();
                     isActive = false;
                  }
               } else {
                  isActive = true;
                  showBody = true;
                  showLabel = true;
               }
            }

            // A waypoint label belongs to the element on that cell. indexOf matches with equals.
            int labelIndex = this.markedCells.indexOf(element.getPosition().getCoordinate());
            if (labelIndex >= 0) {
               label = this.labels.get(labelIndex);
               // drawOrder -1 suppresses the overlay of a labelled element that is not the active
               // unit, so only the badge shows.
               if (label != null && element != this.activeUnit) {
                  drawOrder = -1;
               }
            } else {
               label = null;
            }

            if (isActive && element.getPosition().hasParent()) {
               Element root;
               // Climbs to the outermost carrier; its static graphic sets the zoom and shift for
               // the carried unit.
               for (root = element.getPosition().getParent(); root.getPosition().hasParent(); root = root.getPosition().getParent()) {
               }

               GraphicSet.Graphic rootGraphics = this.context.getTileRules()
                       .selectGraphicForMover(root, this.context.getOwner(), Mode.STATIC);
               int zoomPercent;
               float rootScale;
               // A zoom other than 100 percent scales the carried element by the same factor.
               if (rootGraphics != null && (zoomPercent = rootGraphics.getZoomPercent()) != 100) {
                  rootScale = zoomPercent / 100.0F;
                  scaled = true;
               } else {
                  rootScale = 1.0F;
                  scaled = false;
               }

               // shift the carried element towards the neighbouring cell its carrier faces
               if (root.hasText()) {
                  int shiftedY = (int) (drawY + rootGraphics.getOffsetY() / rootScale);
                  HexCoordinate rootCoordinate = root.getPosition().getCoordinate();
                  int neighborX = rootCoordinate.getNeighborX(root.getText().getDirection());
                  int neighborY = rootCoordinate.getNeighborY(root.getText().getDirection());
                  float shift = rootGraphics.getShiftPercent() / 100.0F;
                  // Example: a 50 percent shift toward a neighbour 96 pixels to the right moves
                  // the element 48 pixels, divided by the root scale.
                  drawX = (int) (drawX + MathUtils.roundToInt((columnToPixel(neighborX) - columnToPixel(rootCoordinate.getX())) * shift) / rootScale);
                  drawY = (int) (shiftedY + MathUtils.roundToInt((rowToPixel(neighborX, neighborY) - rowToPixel(rootCoordinate.getX(), rootCoordinate.getY())) * shift) / rootScale);
               } else if (root.getPosition().getAttachment().isOnEdge()) {
                  Board worldBoard = this.context.getOwner().getBoard();
                  HexCoordinate rootCoordinate = root.getPosition().getCoordinate();
                  Direction facing = GraphicSet.facingOf(worldBoard, rootCoordinate);
                  float shift = rootGraphics.getShiftPercent() / 100.0F;
                  if (element.getPosition().getAttachment().isCentered()) {
                     facing = facing.getOpposite();
                     drawY = (int) (drawY + rootGraphics.getOffsetY() / rootScale);
                     shift /= 2.0F;
                  }

                  // No neighbour in that direction means no shift.
                  Tile neighbor = worldBoard.getNeighbor(rootCoordinate, facing);
                  if (neighbor != null) {
                     HexCoordinate neighborCoordinate = neighbor.getPosition();
                     drawX = (int) (drawX + MathUtils.roundToInt((columnToPixel(neighborCoordinate.getX()) - columnToPixel(rootCoordinate.getX())) * shift) / rootScale);
                     drawY = (int) (drawY + MathUtils.roundToInt((rowToPixel(neighborCoordinate.getX(), neighborCoordinate.getY()) - rowToPixel(rootCoordinate.getX(), rootCoordinate.getY())) * shift) / rootScale);
                  }
               }

               if (scaled) {
                  // The scale is applied around the tile centre. Scale 0.8 gives an inset of 0.2
                  // and a translation of 12.8 and 6.4 pixels. drawX and drawY then become relative
                  // to that translation.
                  float inset = 1.0F - rootScale;
                  drawer.translate(x + inset * 64.0F, y + inset * 32.0F);
                  drawer.scale(rootScale);
                  drawX -= x;
                  drawY -= y;
               }
            } else {
               scaled = false;
            }

            if (isActive) {
               long blinkPhase = (this.animationTick - this.lastTick) / 300L % 2L;
            }

            if (drawOrder == 0 && showLabel) {
               render(drawer, drawX, drawY, element, label);
            }

            // Below zoom 0.4 elements with text hide their body.
            if ((this.zoom >= 0.4F || !element.hasText()) && showBody) {
               // A zoomed graphic is drawn as several scaled copies, laid out by one of the offset
               // tables.
               if (graphics.isZoomed()) {
                  int variants = graphics.getVariantCount();
                  float scale = graphics.getZoomPercent() / 100.0F;
                  float inset = 1.0F - scale;
                  drawer.translate(drawX + 64.0F * inset, drawY + inset * 32.0F);
                  drawer.scale(scale);
                  float spread;
                  int[] offsets;
                  if (element.hasStyle()) {
                     // Picks a slot from the style's strength, rounded to the nearest variant step,
                     // then clamps it into the table. This divides by zero if the maximum strength
                     // is smaller than variants, or if variants is 0.
                     int step = element.getStyle().getMaxStrength() / variants;
                     // For example, a maximum of 100 with 4 variants gives a step of 25; a strength
                     // of 60 gives (60 - 12) / 25 = slot 1.
                     int slot = (element.getStyle().getStrength() - step / 2) / step;
                     // Clamped to the five slots of the table.
                     if (slot < 0) {
                        slot = 0;
                     } else if (slot >= this.slotOffsets[0].length) {
                        slot = this.slotOffsets[0].length - 1;
                     }

                     // Elements without text use the first direction's layout.
                     int direction = element.hasText() ? element.getText().getDirection().ordinal() : 0;
                     offsets = this.slotOffsets[direction][slot];
                     // With style, offsets are divided by 1.4 times the scale; for example, -20 at
                     // scale 0.5 becomes -20 / 0.7 = -29.
                     spread = scale * 1.4F;
                  } else {
                     if (element.hasTooltip()) {
                        if (variants <= 1) {
                           offsets = this.defaultOffsets;
                        } else {
                           int step = element.getTooltip().getStats().getMaxLevel().ordinal() / variants;
                           // A step of 0 is raised to 1, which avoids division by zero when the
                           // maximum level ordinal is below variants.
                           if (step == 0) {
                              step = 1;
                           }

                           // Picks one of the three tooltip layouts from the enhancement level, in
                           // the same rounded steps as the style slot, clamped to the table.
                           int frame = (element.getTooltip().getEnhancementLevel().ordinal() - step / 2) / step;
                           if (frame < 0) {
                              frame = 0;
                           } else if (frame >= this.frameOffsets.length) {
                              frame = this.frameOffsets.length - 1;
                           }

                           offsets = this.frameOffsets[frame];
                        }
                     } else {
                        // Elements with neither style nor tooltip must have at most one variant;
                        // more throws.
                        if (variants > 1) {
                           throw new RuntimeWrapperException("Mixed rendering not supported for " + element
                                   + " (needs implementation).");
                        }

                        offsets = this.defaultOffsets;
                     }

                     spread = 1.0F;
                  }

                  for (int i = 0; i < offsets.length; i += 2) {
                     int px = MathUtils.roundToInt(offsets[i + 0] / spread);
                     int py = MathUtils.roundToInt(offsets[i + 1] / spread);
                     primary.drawAt(drawer, px, py, this.animationTick);
                     if (secondary != null) {
                        if (owner != null) {
                           // Each copy's secondary layer is shifted in time by its offsets, so the
                           // copies do not animate in step.
                           secondary.drawAtWithState(drawer, px, py, this.animationTick + MathUtils.floorMod(HashUtil.combineHash(px, py), 2000000),
                                   owner.getProfile().getColor());
                        } else {
                           secondary.drawAt(drawer, px, py, this.animationTick);
                        }
                     }
                  }

                  // resetScale and popMatrix undo the scale and translate pushed for the copies.
                  drawer.resetScale();
                  drawer.popMatrix();
               } else {
                  primary.drawAt(drawer, drawX, drawY, this.animationTick);
                  if (secondary != null) {
                     if (owner != null) {
                        secondary.drawAtWithState(drawer, drawX, drawY, this.animationTick, owner.getProfile().getColor());
                     } else {
                        secondary.drawAt(drawer, drawX, drawY, this.animationTick);
                     }
                  }
               }

               // drawOrder 1 draws the overlay over the body but under the children.
               if (drawOrder == 1 && showLabel) {
                  render(drawer, drawX, drawY, element, label);
               }

               Texture badge;
               // Linked elements show the disabled badge when hidden, locked or pending, and the
               // warning badge while younger than the decor threshold. Styled elements without
               // text and frozen tooltips also show the disabled badge.
               if (element.hasLink()) {
                  if (!element.getStyle().isVisible()) {
                     badge = SoundBank.getDisabledTexture();
                  } else if (element.getLink().isLocked() || element.getLink().isPending()) {
                     badge = SoundBank.getDisabledTexture();
                  } else if (element.getLink().getAge() < this.context.getOwner().getBoard().getDecor().getThreshold()) {
                     badge = SoundBank.getWarningTexture();
                  } else {
                     badge = null;
                  }
               } else if (element.hasStyle() && !element.hasText()) {
                  if (!element.getStyle().isVisible()) {
                     badge = SoundBank.getDisabledTexture();
                  } else {
                     badge = null;
                  }
               } else if (element.hasTooltip() && element.getTooltip().isFrozen()) {
                  badge = SoundBank.getDisabledTexture();
               } else {
                  badge = null;
               }

               if (badge != null) {
                  HexCoordinate badgeCoordinate = element.getPosition().getCoordinate();
                  int badgeX = x + 64;
                  // Starts from an 80 ms frame offset by position, and each of the eight badge
                  // copies takes the next of nine frames.
                  int frame = MathUtils.floorMod((int) (this.animationTick / 80L + HashUtil.combineHash(badgeCoordinate.getX(), badgeCoordinate.getY())), 9);
                  for (int i = 0; i < this.badgeOffsets.length; i += 2) {
                     frame = (frame + 1) % 9;
                     drawer.drawTexture(badge, this.badgeOffsets[i + 0] + badgeX, this.badgeOffsets[i + 1] + y, 32.0F, 32.0F, frame * 32, 0.0F, 32.0F, 32.0F);
                  }
               }

               if (!element.hasText() && element.hasSize() && element.hasStyle()
                       && element.getStyle().isVisibleTo(this.context.getOwner())
                       && this.context.getMember() != null
                       && this.context.getMember().equals(element.getSize().getOwner())) {
                  // pulsing marker on the player's own element
                  int pulse = (int) (this.animationTick % 1200L) / 120;
                  // 1200 ms cycle in 120 ms steps, folded into 0..5..0. The alpha factor runs from
                  // 1.2 at the fold's bottom to 0.2 at its peak.
                  int color = ArgbColors.scaleRgbAlpha(-1, 1.0F, (5 - (pulse >= 5 ? 10 - pulse : pulse)) / 5.0F + 0.2F);
                  drawer.draw(SoundBank.getMarkerTexture(), x + 27, y - 7 + (element.hasLink() ? 0 : 13), color);
               }
            }
         } else {
            primary = null;
            third = null;
            fourth = null;
            owner = null;
            label = null;
            drawOrder = 0;
            sized = false;
            showBody = false;
            showLabel = false;
            scaled = false;
         }

         // Children are handled in this labelled block. A sized element draws only the child or
         // grandchild that is the active or selected unit. An unsized element with exactly one
         // child draws that child and its hover highlight.
         children: {
            if (element.hasBorder()) {
               if (sized) {
                  Element active = this.activeUnit;
                  if (active == null || active == element) {
                     Element selected = this.selectedUnit;
                     // Nothing to show inside when no other unit is active and nothing else is
                     // selected, or the board is not in battle.
                     if (selected == null || selected == element || this.board != Mode.BATTLE) {
                        break children;
                     }
                  }

                  Element activeOnTile = this.activeUnit;
                  // Recurses only into the first child, or grandchild, that is the active or
                  // selected unit, and keeps its result.
                  if (activeOnTile != null && activeOnTile.getPosition().getCoordinate().sameAs(coordinate) || this.selectedUnit != null) {
                     for (int i = 0; i < element.getBorder().getChildCount(); i++) {
                        Element child = element.getBorder().getChild(i);
                        if (this.activeUnit == child || this.selectedUnit == child) {
                           result = renderUnit(drawer, x, y, child);
                           break;
                        }

                        if (child.hasBorder()) {
                           int j = 0;
                           while (j < child.getBorder().getChildCount()) {
                              Element grandChild = child.getBorder().getChild(j);
                              if (this.activeUnit != grandChild && this.selectedUnit != grandChild) {
                                 j++;
                                 continue;
                              }

                              Element rendered = renderUnit(drawer, x, y, grandChild);
                              if (rendered != null) {
                                 result = rendered;
                              }
                              break;
                           }
                        }
                     }
                  }
               } else if (element.getBorder().getChildCount() == 1) {
                  result = renderUnit(drawer, x, y, element.getBorder().getChild(0));
                  // The single child is highlighted on the hovered tile when it has a link, text
                  // or tooltip: 0.21 alpha when the parent has text or a link, 0.32 otherwise.
                  if (this.canTouch) {
                     Tile focus = this.focusStack;
                     if (focus != null && focus.getPosition().sameAs(element.getPosition().getCoordinate())) {
                        Element child = element.getBorder().getChild(0);
                        if (child.hasLink() || child.hasText() || child.hasTooltip()) {
                           drawer.setBlendMode(BlendMode.ADD_ALPHA);
                           if (element.hasText()) {
                              drawer.setTint(0.21F);
                           } else if (element.hasLink()) {
                              drawer.setTint(0.21F);
                           } else {
                              drawer.setTint(0.32F);
                           }

                           Element rendered = renderUnit(drawer, x, y, child);
                           if (rendered != null) {
                              result = rendered;
                           }

                           drawer.popColour();
                           drawer.resetBlendMode();
                        }
                     }
                  }
               }
            }
         }

         if (graphics != null) {
            // drawOrder 2 and 3 draw the overlay after the children, before and after the third
            // layer.
            if (drawOrder == 2 && showLabel) {
               render(drawer, drawX, drawY, element, label);
            }

            // The third and fourth layers are drawn only for graphics that are not zoomed.
            if (showBody && third != null && !graphics.isZoomed()) {
               third.drawAt(drawer, drawX, drawY, this.animationTick);
               if (fourth != null) {
                  if (owner != null) {
                     fourth.drawAtWithState(drawer, drawX, drawY, this.animationTick, owner.getProfile().getColor());
                  } else {
                     fourth.drawAt(drawer, drawX, drawY, this.animationTick);
                  }
               }
            }

            if (drawOrder == 3 && showLabel) {
               render(drawer, drawX, drawY, element, label);
            }

            if (this.damageShown) {
               Element selected = this.selectedUnit;
               Element defender = this.defender;
               if ((element.equals(selected) && this.attackerDamageText != null || element.equals(defender) && this.defenderDamageText != null)
                       && this.boardTexture != null && this.compositeBuffer != null) {
                  // The flash lasts 0.8 s: fade reaches 1 when time - delay = 0.8.
                  float fade = (float) (time - this.delay) * 1.25F;
                  if (fade < 1.0F) {
                     // The tint is interpolated across the fade, so the flash dies away as fade
                     // approaches 1.
                     int color = ArgbColors.interpolate(fade, -1593835521, 16777215);
                     int width = primary.getSprite().getWidth();
                     int height = primary.getSprite().getHeight();
                     // render the element into an offscreen buffer and tint it for the hit flash
                     this.boardTexture.begin();
                     primary.getSprite().drawWithFlags(this.boardTexture, 0, 0, this.animationTick);
                     this.compositeBuffer.begin();
                     float w = width;
                     float h = height;
                     // The flash colour is filled first, then the sprite is blended over it, so
                     // only the sprite's shape keeps the colour.
                     this.compositeBuffer.fillRect(0.0F, 0.0F, w, h, -891614);
                     this.compositeBuffer.setBlendMode(BlendMode.COL_ALPHA);
                     this.compositeBuffer.drawTexture(this.boardTexture, 0.0F, 0.0F, w, h, 0.0F, 0.0F, w, h);
                     this.compositeBuffer.resetBlendMode();
                     drawer.drawTexture(this.compositeBuffer, drawX + primary.getOffsetX(), drawY + primary.getOffsetY(), w, h, 0.0F, 0.0F, w, h, color);
                  }
               }
            }

            // Waypoint badges show both damage numbers at zoom 0.75 or more, with an extra icon on
            // each side for the bottomVisible and centered flags.
            if (label != null && LabelState.isVisible(label) && this.zoom >= 0.75F) {
               drawer.translate(drawX + 34, drawY - 10);
               drawer.drawTexture(SoundBank.getBadgeTexture(), 0.0F, 0.0F, 59.0F, 28.0F, 0.0F, 0.0F, 59.0F, 28.0F);
               SoundBank.labelFont().draw(drawer, LabelState.getTopText(label), -1, 31, 0, 28, 28, Justification.CENTRED, Justification.CENTRED);
               SoundBank.labelFont().draw(drawer, LabelState.getBottomText(label), -1, 0, 0, 28, 28, Justification.CENTRED, Justification.CENTRED);
               if (LabelState.getBottomVisible(label)) {
                  drawer.drawTexture(SoundBank.getBadgeTexture(), -8.0F, -9.0F, 22.0F, 24.0F, 59.0F, 0.0F, 22.0F, 24.0F);
               }

               if (LabelState.getCentered(label)) {
                  drawer.drawTexture(SoundBank.getBadgeTexture(), 45.0F, -9.0F, 22.0F, 24.0F, 59.0F, 0.0F, 22.0F, 24.0F);
               }

               drawer.popMatrix();
            }

            // Undoes the carrier-scale translate and scale pushed above.
            if (scaled) {
               drawer.resetScale();
               drawer.popMatrix();
            }
         }

         // drawOrder 4 returns this element, so drawTile draws its overlay after the obstacle
         // front. Other orders return what the children produced.
         if (drawOrder == 4 && showLabel) {
            return element;
         }
      }

      return result;
   }

    // Tile renderer: the combat attack effect, the cell and backdrop markers, the label drawing,
    // and a small holder for label visibility state.
	private static final int WALKING = 1000;

	/**
	 * Draws the attack travelling from attacker to defender over attackOffset seconds per hex,
	 * with up to seven copies on an arc or a flat line. After arrival it shows the flash sprites
	 * at the start cell in the front pass.
	 */
	public final void drawAttackEffect(final Drawer drawer, final boolean isAttacker, final Element element,
								  final HexCoordinate attacker, final HexCoordinate defender) {

		// Nothing is drawn outside the battle phase or without both cells.
		if ((attacker == null) || (defender == null) || (this.board != Mode.BATTLE)) return;
		final Element attackElement = selectedUnit;
		final Element defendElement = this.defender;

		final Direction direction = attacker.directionTo(defender);

		// Milliseconds since the battle phase began, measured on the same clock as
		// advanceAnimation.
		final int sourceY = (int) ((animTime - combatStartTime) * 1000.0);
		final int startX = columnToPixel(attacker.getX()) + 64;
		final int startY = rowToPixel(attacker.getX(), attacker.getY());
		final int endX = columnToPixel(defender.getX()) + 64;
		final int endY = rowToPixel(defender.getX(), defender.getY());

		final int distance = attacker.distanceTo(defender);
		// For example, attackOffset 0.6 and distance 2 give 1200 ms of travel.
		final int time = (int) (attackOffset * WALKING * distance);

		if (sourceY >= time) {
			// Once the attack has arrived, show the flash of the side that has damage text
			if (isAttacker && (attackerFlash != null) && (defenderFlash != null)) {
				if (element.equals(attackElement) && attackerDamageText != null) {
					attackerFlash.draw(drawer, startX, startY);

				} else if (element.equals(this.defender) && defenderDamageText != null) {
					defenderFlash.draw(drawer, startX, startY);
				}
			}
		} else {
			// A side's effect is drawn only when its style can engage the other side at this
			// distance.
			if ((element.equals(attackElement) && attackElement.getStyle().canEngage(defendElement, distance))
					|| (element.equals(defendElement) && defendElement.getStyle().canEngage(attackElement, distance))) {
				final Formation formation = context.getTileRules()
						.combatEntryOf(element.getStyle().getDefinition().getCombatType());

				// Splits formations between the two passes: isHidden() true draws in front of the
				// tiles, false behind them.
				if (isAttacker == formation.isHidden()) {
					// One copy per 12 points of combined strength, clamped to 1..7. A strength of
					// 50 gives 4 copies.
					final int size =
							element.hasStyle() ? element.getStyle().getCombinedStrength() / 12 : 1;
					final int fact = size <= 0 ? 1
							: size > jitterY.length / 2 ? jitterY.length / 2 : size;

					for (int jitter = 0; jitter < fact; jitter++) {
						final int shieldHeight;
						final Trend trend;

						if (formation.isShielded()) {
							// A shielded formation flies on an arc whose height rises and falls
							// with the sine of the progress. The arc is 32 pixels per hex for the
							// first copy, 2 pixels less for each later one. The trend is RISE,
							// EVEN and FALL in thirds of the travel time.
							shieldHeight = (int) ((32 - jitter * 2) * distance *
									MathUtils.sin(sourceY * 3.1415927F / time));

							trend =
									sourceY < time / 3 ? Trend.RISE
											: sourceY < time * 2 / 3 ? Trend.EVEN
											: Trend.FALL;
						} else {
							shieldHeight = -32;
							trend = Trend.EVEN;
						}

						// Position is interpolated linearly in integers. Halfway through 1200 ms a
						// 192-pixel move has covered 96 pixels, plus the copy's jitter.
						formation.draw(drawer, startX + (endX - startX) * sourceY / time + jitterY[jitter * 2 + 0],
								startY + (endY - startY) * sourceY / time - shieldHeight + jitterY[jitter * 2 + 1],
								sourceY, direction, trend);
					}
				}
			}
		}
	}

	public final void drawCellTile(final Drawer drawer,
								final int x, final int y, final int col, final int row) {

		// Cells outside the board are skipped, which matters for the unwrapped edge columns of
		// render's grid pass.
		if (col < 0 || row < 0 || col >= context.getOwner().getBoard().getWidth() || row >= context.getOwner().getBoard().getHeight()) return;

		final int c = col + frameCount;
		final int r = row + level;
		// Labels alternate colour by printed row so neighbouring rows stay readable.
		final int cellColor = r % 2 == 0 ? 0xFFFFFFFF : 0xFFB0B0B0;
		backgroundSprite.draw(drawer, HexCoordinate.format(c, r), cellColor, x, y + 21, 128, 64, Justification.CENTRED, Justification.POPULAR);
	}

	public final void drawLabel(final Drawer drawer,
						   final int x, final int y, final String text) {

		// Shown only in debug builds and only when there is no viewing member.
		if (AppContext.getInstance().isDebug() && context.getMember() == null) {
			final int color = 0xFFFF0000;
			SoundBank.getTextLayout().draw(drawer, text, color, x, y, 128, 64, Justification.CENTRED, Justification.CENTRED);
		}
	}

	public final void drawBackdrop(final Drawer drawer,
							  final int x, final int y, final int index) {

		// The battle sprite is used when present; otherwise three frames of the default sprite
		// cycle every 120 ms, 132 pixels apart from y 67.
		if (SoundBank.getBattleSprite() != null) {
			drawer.drawTexture(SoundBank.getBattleSprite(), x, y, 128.0F, 64.0F, index, 1.0F, 128.0F, 64.0F);

		} else {
			// Cycle through three frames of the default sprite
			final int s = (int) (animationTick / 120L % 3L);
			drawer.drawTexture(SoundBank.getDefaultSprite(), x, y, 128.0F, 64.0F, index, s * 132 + 67, 128.0F, 64.0F);
		}
	}

	public static int rowOffset(final int distance, final boolean isX) {

		// Example: distance 2 with isX false gives 96 + 192 + 64 = 352.
		return (isX ? 0 : 96) + distance * 96 + 64;
	}

	public static int isoScreenY(final int column, final int row) {

		// Static form of rowToPixel, usable without an instance.
		return row * 64 + 32 + (((column & 1) == 0) ? 0 : 32);
	}

	public int rowToPixel(final int column, final int row) {

		// Example: column 3, row 2 gives 128 + 32 + 32 = 192, half a row lower than an even
		// column.
		return row * 64 + 32 + (((column & 1) == 0) ? 0 : 32);
	}

	/**
	 * Pooled badge content for one waypoint, filled by addWaypoint and read by render and
	 * renderUnit through the static getters.
	 */
	private static final class LabelState {

		/**
		 * Set when the waypoint holds an opponent. It shows the badge and suppresses the normal
		 * element overlay; isVisible and getTopVisible both read it.
		 */
		public boolean topVisible;

		/**
		 * Damage values as text, already rounded to whole values by addWaypoint.
		 */
		public String topText;

		/**
		 * Adds the left badge icon.
		 */
		public boolean bottomVisible;

		public String bottomText;

		/**
		 * Adds the right badge icon.
		 */
		public boolean centered;

		public LabelState() {}

		public static boolean getTopVisible(LabelState state) {
			return state.topVisible;
		}

		public static boolean isVisible(LabelState state) {
			return state.topVisible;
		}

		public static String getTopText(LabelState state) {
			return state.topText;
		}

		public static boolean getBottomVisible(LabelState state) {
			return state.bottomVisible;
		}

		public static String getBottomText(LabelState state) {
			return state.bottomText;
		}

		public static boolean getCentered(LabelState state) {
			return state.centered;
		}
	}
}
