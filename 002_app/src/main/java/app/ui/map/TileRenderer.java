package app.ui.map;

import app.GameApp;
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

public final class TileRenderer {
    public boolean hasOffset;
    public double scale;
    public boolean finished;
    public boolean active;
    public Element selectedUnit;
    public HexCoordinate currentTile;
    public int offsetX;
    public int offsetY;
    public Mode board;
    public HexCoordinate[] pathCells;
    public Element defender;
    public HexCoordinate hoverTile;
    public float dragSpeed;
    public boolean dragging;
    public int attackerHpBefore;
    public int defenderHpBefore;
    public boolean blocked;
    public double combatStartTime;
    public boolean paused;
    public double delay;
    public HexCoordinate attackerCell;
    public CharSequence attackerDamageText;
    public CharSequence attackerDamageDigits;
    public HexCoordinate defenderCell;
    public CharSequence defenderDamageText;
    public CharSequence defenderDamageDigits;
    public boolean damageShown;
    public boolean combatSoundPlayed;
    public boolean animating;
    public boolean effectStarted;
    public int frameCount;
    public boolean effectFinished;
    public int level;
    public float zoom;
    public double animTime;
    public long animationTick;
    public long effectTick;
    public long lastTick;
    public TextureBatch boardTexture;
    public TextureBatch compositeBuffer;
    public EffectGroup attackerFlash;
    public EffectGroup defenderFlash;
    public final float tileWidth = 0.6f;
    public final float offsetXRatio = 0.21f;
    public final float offsetYRatio = 0.21f;
    public final float marginRatio = 0.32f;
    public final float hexSize = 0.42f;
    /**
     * Spread pattern per orientation: 6 outer groups, and inside each, entry n holds n+1 (x, y)
     * pairs, so a cell with k pieces (1 to 5) reads entry k-1 and gets 2k values.
     */
    public final int[][][] slotOffsets = new int[][][]{{{0, 0}, {-20, 0, 20, 0}, {0, -10, -25, 10, 25, 10}, {-20, -15, 20, -15, -20, 15, 20, 15}, {-20, -15, 20, -15, 0, 0, -20, 15, 20, 15}}, {{0, 0}, {-15, -10, 15, 10}, {-20, -10, 20, -5, -5, 15}, {10, -20, -25, -5, 25, 5, -10, 20}, {10, -20, -25, -5, 0, 0, 25, 5, -10, 20}}, {{0, 0}, {15, -10, -15, 10}, {-5, -15, 20, 5, -20, 10}, {-10, -20, 25, -5, -25, 5, 10, 20}, {-10, -20, 25, -5, 0, 0, -25, 5, 10, 20}}, {{0, 0}, {-20, 0, 20, 0}, {-25, -10, 25, -10, 0, 10}, {-20, -15, 20, -15, -20, 15, 20, 15}, {-20, -15, 20, -15, 0, 0, -20, 15, 20, 15}}, {{0, 0}, {-15, -10, 15, 10}, {5, -15, -20, 5, 20, 10}, {10, -20, -25, -5, 25, 5, -10, 20}, {10, -20, -25, -5, 0, 0, 25, 5, -10, 20}}, {{0, 0}, {15, -10, -15, 10}, {20, -10, -20, -5, 5, 15}, {-10, -20, 25, -5, -25, 5, 10, 20}, {-10, -20, 25, -5, 0, 0, -25, 5, 10, 20}}};
    /**
     * Entry n holds n+1 (x, y) pairs, so three frames read {-60, 0}, {34, -32} and {-60, 0, 34,
     * 32} by count.
     */
    public final int[][] frameOffsets = new int[][]{{-60, 0}, {34, -32, -60, 0}, {34, -32, -60, 0, 34, 32}};
    public final int[] defaultOffsets = new int[]{0, 0};
    /**
     * Indexed by the same position as colIndices; both arrays have 9 entries and must stay the
     * same length.
     */
    public final int[] primaryBars = new int[]{0, 0, 0, 1, 2, 2, 3, 3, 4};
    public final int[] colIndices = new int[]{0, 1, 2, 2, 2, 3, 3, 4, 4};
    /**
     * Read as (x, y) pairs, 8 in all, so the length must stay even.
     */
    public final int[] badgeOffsets = new int[]{11, 2, -28, -10, 8, -5, -32, 19, -16, -15, -23, 4, 17, 12, -13, 16};
    public final int[] jitterY = new int[]{0, 0, -10, 2, 5, -5, 13, 12, -21, -8, 22, -9, -5, -4};

    public TileRules context;
    public GameSettings player;
    public MapLayer mapMode;
    public boolean effectsDisabled;
    public boolean enabled;
    public boolean active2;
    public TextLayout backgroundSprite;
    public boolean musicOn;
    public Tile focusStack;
    public boolean canTouch;
    public HexCoordinate anchorTile;
    public Element activeUnit;
    public TileSet<HexCoordinate> pendingCells;
    public boolean pendingClick;
    public List<HexCoordinate> markedCells;
    public boolean highlighted;
    public List<LabelState> labels;
    public float cellWidth;
    public float attackOffset;
    public float defenseOffset;
    public TextLayout label;
    public TextLayout bottomBarSprite;
    public String displayName;
    public ParticleEmitter damageSprite;
    public ParticleEmitter bonusPanel;
    public double maxScore;
    public List<Double> scoreHistory;
    public List<Double> spawnPhases;
    public List<Boolean> flagHistory;
    public List<Vector2> cellHistory;
    public List<Direction> moveHistory;

    public TileRenderer(TileRules context) {
        this.context = context;
        this.player = (GameSettings) GameApp.getInstance().getSettings();
        this.mapMode = MapLayer.NATION;
        effectsDisabled = false;
        enabled = true;
        active2 = false;
        TextStyle style;
        style = TextStyle.createDefault();
        style.setBlackBackground();
        backgroundSprite = PaintedTextLayout.wrap(SoundBank.getPlainLayout(), style);
        musicOn = true;
        focusStack = null;
        canTouch = true;
        anchorTile = null;
        activeUnit = null;
        // Capacity hint only; the set and the lists below grow past their initial size.
        pendingCells = new TileSet<>(256);
        pendingClick = false;
        markedCells = new ArrayList<HexCoordinate>(64);
        highlighted = false;
        // Pool of reusable labels
        labels = new ArrayList<LabelState>(64);
        for (int i = 0; i < 64; i++) {
            labels.add(new LabelState());
        }
        // Durations are divided by the event speed, so a faster speed gives shorter timings: at
        // speed 2, cellWidth is 0.16, attackOffset 0.3 and defenseOffset 0.4. A speed of 0 would
        // give infinity.
        float eventSpeed = player.getEventSpeed();
        cellWidth = 0.32f / eventSpeed;
        attackOffset = 0.6f / eventSpeed;
        defenseOffset = 0.8f / eventSpeed;
        // Runs after the timing fields are set and before the text layouts and sprites are built,
        // so reset() sees the timings but none of those layouts.
        reset();
        TextStyle tStyle = TextStyle.createDefault();
        tStyle.clearRaisedShadow();
        tStyle.enable();
        tStyle.setBlackBackground();
        label = PaintedTextLayout.wrap(SoundBank.getLabelLayout(), tStyle);
        bottomBarSprite = PaintedTextLayout.wrap(SoundBank.getBottomBarLayout(), tStyle);
        // The ellipsis is added after translation, so it is not part of the translated key.
        displayName = PhoneNumberFacade.translate("extras[i18n]: extras") + "...";
        // Frames here are added in groups that share source rectangles and differ by start time
        // and color; each group is one visual layer of the damage effect.
        damageSprite = ParticleEmitter.create(SoundBank.getDamageSheet(), 148, 172, true);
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
        // These layers start later (300, 500) than the first one so they overlap it partway
        // through.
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
        // Without a bonus sheet, bonusPanel stays null, and so do maxScore and all the history
        // lists, so users of those fields must check for null.
        if (SoundBank.getBonusSheet() != null) {
            bonusPanel = ParticleEmitter.create(SoundBank.getBonusSheet(), 32, 116, true);
            // Nine steps, each 100 later and 32 further down the sheet: step 3 starts at 300 with
            // y = 96.
            for (int i = 0; i < 9; i++) {
                int x = i * 100;
                int y = i * 32;
                bonusPanel.addParticle(new Animation.Frame(x, 100, 0, 84, y, 32, 32, 32));
                bonusPanel.addParticle(new Animation.Frame(x, 100, 0, 0, y, 0, 32, 32));
            }
            // Double.MIN_VALUE is the smallest positive double, not the most negative one, so a
            // comparison against it treats any score of zero or less as not greater.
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
     * Enabling builds the buffers and flash sprites only when high quality is set; disabling
     * releases whatever exists and sets it to null, so calling it twice with false is harmless.
     * Calling true twice while in high quality replaces the buffers without releasing the old
     * ones.
     */
    public void setTexturesLoaded(boolean enable) {
        if (enable) {
            // The settings object must also be a Preferences2 or this cast throws.
            if (((Preferences2) player).isHighQuality()) {
                boardTexture = AppContext.get().createFrameBuffer(256, 256);
                compositeBuffer = AppContext.get().createFrameBuffer(256, 256);
                attackerFlash = SpriteFactory.buildPlayerSprite(30);
                attackerFlash.prepare();
                defenderFlash = SpriteFactory.buildPlayerSprite(30);
                defenderFlash.prepare();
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
        Sound2 s = SoundBank.getBattleAmbience();
        if (s != null) {
            if (enable) {
                // Ambient loops start silent; their volume has to be raised elsewhere before they
                // become audible.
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
        this.active2 = active;
    }

    public void setEnabled(boolean visible) {
        this.enabled = visible;
    }

    /**
     * The parameter sets effectsDisabled, so true turns effects off.
     */
    public void setVisible(boolean menuActive) {
        this.effectsDisabled = menuActive;
    }

    public void setMusicOn(boolean musicOn) {
        this.musicOn = musicOn;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    /**
     * This flag is stored in pendingClick.
     */
    public void setSfxEnabled(boolean sfxEnabled) {
        this.pendingClick = sfxEnabled;
    }

    public TileRules getContext() {
        return context;
    }

    /**
     * The pixel width comes from the board height: a height of 10 gives 10 * 64 + 96 = 736.
     */
    public int getBoardWidth() {
        // The context must be a SessionHost whose owner is a World, or the casts throw.
        return ((World) ((SessionHost) context).getOwner()).getBoard().getHeight() * 64 + 32 + 64;
    }

    public HexCoordinate getHoveredTile() {
        return anchorTile;
    }

    public Element getLastMove() {
        return activeUnit;
    }

    public int getPieceCount() {
        return markedCells.size();
    }

    public int getBoardHeight() {
        Board board = ((World) ((SessionHost) context).getOwner()).getBoard();
        // The pixel height comes from the board width: a width of 10 gives 960 + 224 = 1184, then
        // 960 on a wrapping board, since 224 is taken off.
        int height = board.getWidth() * 96 + 96 + 32 + 96;

        return height - (board.isWrapping() ? 224 : 0);
    }

    /**
     * Returns the highlighted flag.
     */
    public boolean getWon() {
        return highlighted;
    }

    public boolean getActive() {
        return active2;
    }

}
