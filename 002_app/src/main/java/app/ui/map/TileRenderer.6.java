package app.ui.map;

import app.audio.SoundBank;
import app.cache.TileSet;
import app.civ.Element;
import app.climate.biome.Layer;
import app.color.ArgbColors;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.config.GameSettings;
import app.game.map.Tile;
import app.game.ranking.CaptureTheFlagVictory;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.graphics.texture.BlendMode;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.logging.Logs;
import app.map.download.Preferences2;
import app.math.HashUtil;
import app.math.MathUtils;
import app.mesh.ExtendedMesh;
import app.nav.AppContext;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;

public final class TileRenderer {
  public Element activeUnit;
  public boolean pendingClick;
  public TileSet<HexCoordinate> pendingCells;
  public TileRules context;
  public GameSettings player;
  public Tile focusStack;
  public boolean canTouch;
  public long animationTick;
  public String displayName;
  public TextLayout bottomBarSprite;
  public float zoom;
  public double animTime;
  public double delay;
  public HexCoordinate attackerCell;
  public CharSequence attackerDamageDigits;
  public CharSequence attackerDamageText;
  public HexCoordinate defenderCell;
  public CharSequence defenderDamageDigits;
  public CharSequence defenderDamageText;
  public Element defender;
  public Element selectedUnit;
  public boolean paused;
  public int offsetX;
  public int offsetY;
  public boolean hasOffset;

  /**
   * Draws one map cell in layers, back to front: obstacle back half, decoration, flag, pending
   * marker, elements, combat popup, obstacle front half, then the chosen unit. Returns at once for
   * a null tile or a cell the move rules say cannot be entered.
   */
  public final void drawTile(Drawer ballsDrawer, int sx, int sy, int hx, int hy, Tile tile, Tile west, Tile southWest,
      Tile southEast) {
    if (tile == null) {
      return;
    }
    TileRules.MoveRules rules = context.getMoveRules();
    if (!rules.canEnter(hx, hy)) {
      return;
    }
    boolean stoppable = rules.canStop(hx, hy);
    int colour;
    if (stoppable) {
      if (rules.canCross(hx, hy)) {
        colour = 0xFFFFFFFF;
      } else {
        Unit host = (Unit) ((SessionHost) context).getMember();
        Unit owner = tile.getOwner();
        if (player.isWarHighlightEnabled() && owner != null && host != null
            && host.getRelations().getStance(owner) == Stance.AT_WAR) {
          colour = 0xFFF0E4E0;
        } else {
          colour = 0xFFF0F0F0;
        }
      }
    } else if (rules.canCross(hx, hy)) {
      colour = 0xFFB0B0B0;
    } else {
      Unit host = (Unit) ((SessionHost) context).getMember();
      Unit unit = tile.getOwner();
      if (player.isWarHighlightEnabled() && unit != null && host != null
          && host.getRelations().getStance(unit) == Stance.AT_WAR) {
        colour = 0xFF8B8380;
      } else {
        colour = 0xFFA8A8A8;
      }
    }
    final boolean hasEffect = ((World) ((SessionHost) context).getGame()).getMap().getOptions().hasTileEffects();
    int tint;
    if (hasEffect && tile.getEffect().isActive() && tile.isTinted()) {
      // Blend a tenth of the owner's colour into the obstacle tint
      tint = ArgbColors.interpolate(.1f, colour, tile.getOwner().getColour().toArgb());
    } else {
      tint = colour;
    }
    if (tile.hasObstacle()) {
      Element base = tile.getElement(Level.BASE);
      if (base == null || context.getRegistry().getType(base.getTypeId()).showsObstacle()) {
        switch (tile.getObstacle()) {
          case FLORA_PALM:
            ballsDrawer.drawRegionTinted(SoundBank.palmTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 : 0, 128, 58, tint);
            break;
          case FLORA_PALM_DENSE:
            ballsDrawer.drawRegionTinted(SoundBank.densePalmTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 : 0, 128, 58, tint);
            break;
          case FLORA_PINE:
            ballsDrawer.drawRegionTinted(SoundBank.pineTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 : 0, 128, 58, tint);
            break;
          case FLORA_PINE_DENSE:
            ballsDrawer.drawRegionTinted(SoundBank.densePineTexture(), sx, sy - 24, 128, 58,
                ((HashUtil.combineHash(hx, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 : 0, 128, 58, tint);
            break;
          case RIVER:
            break;
          case BLOCK_HILL:
            if (tile.getTerrain().isLowland()) {
              ballsDrawer.drawRegionTinted(SoundBank.lowHillTexture(), sx, sy - 11, 128, 64,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7), 1, 128, 64, tint);
            } else {
              ballsDrawer.drawRegionTinted(SoundBank.hillTexture(), sx, sy - 9, 128, 72,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7),
                  hasEffect && tile.getEffect().isActive() ? 73 : 1, 128, 72, tint);
            }
            break;
          case BLOCK_ROCK:
            if (tile.getTerrain().isLowland()) {
              ballsDrawer.drawRegionTinted(SoundBank.lowRockTexture(), sx, sy, 128, 64,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7), 1, 128, 64, tint);
            } else {
              ballsDrawer.drawRegionTinted(SoundBank.rockTexture(), sx, sy - 19, 128, 79,
                  ((HashUtil.combineHash(hx, hy) & 0x7) << 7),
                  hasEffect && tile.getEffect().isActive() ? 1 : 81, 128, 79, tint);
            }
            break;
          case BLOCK_FIRE:
            ballsDrawer.drawRegionTinted(SoundBank.fireTexture(), sx, sy - 20, 128, 84,
                hasEffect && tile.getEffect().isActive() ? 128 : 0, 0, 128, 84, tint);
            if (AppContext.getInstance().getDisplay().isHighDetail()) {
              if (((Preferences2) player).isAnimationEnabled()) {
                // A 3000 ms cycle in 140 ms steps gives t from 0 to 21. Only frames 0 to 10 are
                // drawn, so the flame shows for about 1540 ms and is hidden for the rest of the
                // cycle.
                int t = (int) (animationTick % 3000) / 140;
                if (t < 11) {
                  ballsDrawer.drawRegionTinted(SoundBank.flameAnimationTexture(), sx + 24, sy - 84, 80, 93, t * 80, 0,
                      80, 93, colour);
                }
              }

            }
            break;
          default:
            Logs.error("Obstacle drawing not implemented for: " + tile.getObstacle());
            break;
        }
      }
    }
    if (zoom >= .6F && tile.hasDecoration() && (
        tile.getBiome().isAlwaysVisible() || ((SessionHost) context).getMember() == null
            || ((Unit) ((SessionHost) context).getMember()).equals(tile.getOwner())
            || ((Unit) ((SessionHost) context).getMember()).getExplored().contains(tile.getPosition()))) {
      Element base = tile.getElement(Level.BASE);
      if (base == null || context.getRegistry().getType(base.getTypeId()).showsDecoration()) {
        Layer.TileData data = context.getRegistry().getDecoration(tile.getBiome());
        if (data.getMode() == 1) {
          if (!stoppable) {
            // Only non-stoppable cells get their grey colour pushed onto the decoration. Stoppable
            // cells draw it untinted, and the pop below must stay matched with this push.
            ballsDrawer.pushColour(colour);
          }
          boolean m = hasEffect && tile.getEffect().isActive();
          int c = tile.getDensity().getValue();

          // Maps density onto the variant count. For example, density 2 with 4 variants and max
          // density 3 gives 2 * 4 / 4 = variant 2. The + 1 keeps the maximum density below the
          // variant count.
          int mapVar = c * data.getVariantCount() / (tile.getBiome().getMaxDensity() + 1);

          int offsetX = data.getOffsetX(m, mapVar);
          int offsetY = data.getOffsetY(m, mapVar);

          // Uses 16 hash bits times 50 to give each cell a stable animation phase of up to about
          // 3.3 million ticks, so neighbouring decorations do not sway in step.
          long offset = (HashUtil.combineHash(hx, hy) & 0xFFFF) * 1000L / 20L;
          ExtendedMesh T = data.getMesh(m, mapVar);

          T.drawWithFlags(ballsDrawer, sx + offsetX, sy + offsetY, animationTick + offset);
          if (!stoppable) {
            ballsDrawer.popColour();
          }

          if (canTouch && (focusStack != null && focusStack.equals(tile))) {
            ballsDrawer.pushBlendMode(BlendMode.ADD_ALPHA);
            ballsDrawer.pushAlpha(.42f);
            data.getMesh(m, mapVar).drawWithFlags(ballsDrawer, sx + offsetX, sy + offsetY, animationTick + offset);
            // pushAlpha is undone with popColour here and elsewhere, so the alpha and colour
            // pushes appear to share one stack.
            ballsDrawer.popColour();
            ballsDrawer.popBlendMode();
          }
        }
      }
    }

    if (((World) ((SessionHost) context).getGame()).getVictoryCondition().getType() == CaptureTheFlagVictory.GOAL
        && ((CaptureTheFlagVictory) ((World) ((SessionHost) context).getGame()).getVictoryCondition())
            .getFlagCells().contains(hx, hy)) {
      // The frame is animationTick / 100 mod 5, so five 32-pixel flag frames are each shown for
      // 100 ticks.
      ballsDrawer.drawRegionTinted(SoundBank.flagTexture(), sx + 128 - 16, sy + 32 - 64 - 5, 32, 64,
          ((int) (animationTick / 100) % 5) * 32, 0, 32, 64, colour);

    }

    if (pendingCells.size() > 0 && pendingCells.contains(
        ((World) ((SessionHost) context).getGame()).getMap().getTile(hx, hy).getPosition())) {
      ballsDrawer.drawRegionTinted(SoundBank.pendingMarkerTexture(), sx + 128 - 35, sy + 32 - 34 + 5, 31, 34, 0, 0,
          31, 34, colour);

    }

    Element unit = null;
    // Walks levels in Level.all() order, so later levels draw over earlier ones. unit keeps the
    // last non-null result of renderUnit, and the highlight pass may replace it. That element is
    // drawn again after the foliage.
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

      // v is the popup's progress from 0 to 1 since delay. It fades in over the first 0.2 and out
      // after 0.8. For example, v = 0.9 gives alpha (0.2 - 0.1) / 0.2 = 0.5.
      float v = (float) (animTime - delay);
      if (text != null && v < 1) {

        // An alpha is pushed only in the fade ranges. The pops after the text test the same ranges
        // so the stack stays balanced; change both together.
        if (v < .2f) {
          ballsDrawer.pushAlpha(v / .2f);
        } else if (v > .8f) {
          ballsDrawer.pushAlpha((.2f - (v - .8f)) / .2f);
        }
        int w = SoundBank.friendlyDamageIcon().getW();
        int h = SoundBank.friendlyDamageIcon().getH();

        boolean attackerOrDefender = gameCell != null && gameCell.hasOwner()
            && gameCell.getOwner().includes((Unit) ((SessionHost) context).getMember());
        int colour2 = attackerOrDefender ? 0xFFEF3B1F : 0xFF38C600;
        // The icon turns a quarter-turn and rises 70 pixels as v goes from 0 to 1, pivoting on its
        // own centre.
        ballsDrawer.pushRotation((float) (Math.PI / 2) * v, sx + 64 + 4, (sy + 3) - ((int) (v * 70)));
        Texture icons;
        if (attackerOrDefender) {
          icons = SoundBank.friendlyDamageIcon();
        } else {
          icons = SoundBank.hostileDamageIcon();
        }
        ballsDrawer.drawRegion(icons, sx + 64 + 4 - w / 2, (sy + 3) - h / 2 - ((int) (v * 70)), w, h, 0, 0, w, h);
        ballsDrawer.popRotation();

        ballsDrawer.pushTranslation(sx, sy - 13 - v * 70);
        // Each text is drawn twice, first as a dark shadow one pixel down-right, then in colour.
        SoundBank.primaryFont().draw(ballsDrawer, text, 0xE0000000, 0, -4, 128, 64, Justification.CENTRED,
            Justification.POPULAR);
        SoundBank.primaryFont().draw(ballsDrawer, text, colour2, -1, -5, 128, 64, Justification.CENTRED,
            Justification.POPULAR);
        SoundBank.secondaryFont().draw(ballsDrawer, secondText, 0xB0000000, 27, 9, 128, 64,
            Justification.CENTRED, Justification.POPULAR);
        SoundBank.secondaryFont().draw(ballsDrawer, secondText, colour2, 27 - 1, 9 - 1, 128, 64,
            Justification.CENTRED, Justification.POPULAR);

        ballsDrawer.popTranslation();

        if (v < .2f) {
          ballsDrawer.popColour();
        } else if (v > .8f) {
          ballsDrawer.popColour();
        }
      }
      if (gameCell != null) {
        if (!gameCell.getStatus().isDestroyed()) {
          if (AppContext.getInstance().getDisplay().isHighDetail()) {
            // The 1.2 factor makes the hit animation finish at v of about 0.83. High detail has 15
            // frames of 100 pixels, and low detail has 10 frames of 70 pixels.
            int r = (int) (v * 15 * 1.2f);
            if (r < 15) {
              ballsDrawer.drawRegion(SoundBank.hitAnimationTexture(), sx + 14, sy - 90, 100, 144, r * 100, 0, 100,
                  144);
            }
          } else {
            int r = (int) (v * 10 * 1.2f);
            if (r < 10) {
              ballsDrawer.drawRegion(SoundBank.hitAnimationTexture(), sx + 28, sy - 54, 70, 100, r * 70, 0, 70,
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
            ballsDrawer.drawRegionTinted(SoundBank.palmTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case FLORA_PALM_DENSE:
            ballsDrawer.drawRegionTinted(SoundBank.densePalmTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case FLORA_PINE:
            ballsDrawer.drawRegionTinted(SoundBank.pineTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 + 58 : 58, 128, 58, tint);
            break;
          case FLORA_PINE_DENSE:
            ballsDrawer.drawRegionTinted(SoundBank.densePineTexture(), sx, sy + 8, 128, 58,
                ((HashUtil.combineHash(hx + 13, hy) & 0x3) << 7),
                hasEffect && tile.getEffect().isActive() ? 116 + 58 : 58, 128, 58, tint);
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

      // The drag offset shifts only the selected unit. Other units stay on the cell origin.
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
      if (activeUnit == unit && pendingClick && !hasOffset) {

        // p cycles 0..9 every 1000 ms and folds to 0..5..1, so pc pulses between 1 and 0 and alpha
        // between 1.5 and 0.5 of full.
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
}
