package app.ui.map;

import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Drawer;
import app.math.MathUtils;
import app.geometry.floats.Vector2;
import app.color.ArgbColors;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.game.save.World;
import app.civ.Element;
import app.estate.codec.Estate;
import app.diplomacy.Item;
import app.game.core.main.model.world.unit.ItemSprites;
import app.diplomacy.Unit;
import app.game.core.main.model.world.unit.UnitProfile;
import app.audio.SoundBank;
import app.game.rules.TileRules;
import app.game.config.GameSettings;
import java.util.List;

/**
 * Draws one map tile's overlay (bars, unit frame, pips, action icons, label, containers, status,
 * name, focus frame) relative to pixel (x, y); everything below 0.6 zoom keeps only the frame and
 * unit graphic.
 */
public final class TileRenderer {
    public boolean flag;
    public float zoom;
    public long animationTick;
    public final int[] primaryBars;
    public final int[] colIndices;
    public TileRules context;
    public GameSettings player;
    public boolean musicOn;
    public TextLayout label;
    public List<Vector2> cellHistory;

    public final void render(final Drawer drawer, final int x, final int y, final Element element,
                             final LabelState labelState) {
        // Nothing is drawn while a top label is visible, or when musicOn is false; a null
        // labelState counts as not visible.
        if (labelState == null || !LabelState.getTopVisible(labelState)) {
            if (musicOn) {
                final boolean canMove = this.context.getMoveRules().canMove(element);
                // True when the element can move or its tile is accessible; most overlays (bars,
                // pips, label, status) require it.
                final boolean outsideUnmoved =
                        canMove
                                || this.context.getMoveRules().isAccessible(element.getPosition().getTile());
                final int offsetX = element.hasText() ? 32 : 26;
                // The ternary binds as hasText ? 24 : ((hasLink ? 0 : 12) + 20), so a linked
                // element without text gets 20 and a plain one 32.
                int offsetY = element.hasText() ? 24 : (element.hasLink() ? 0 : 12) + 20;
                if (((World) ((SessionHost) this.context).getOwner()).getBoard().getCategory().isCompact()) {
                    // Compact boards shift the whole overlay up by 20 pixels.
                    offsetY -= 20;
                }
                final float originX = x + offsetX;
                final float originY = y + offsetY;
                // This translate and the one below are balanced by the two pop calls at the end;
                // removing either breaks the drawer's stack.
                drawer.translate(originX, originY);
                if ((this.zoom < 0.6f)) {
                    // Runs from 0 at zoom 0.6 to 1 at zoom 0; for zoom 0.3 it is 0.5, giving a
                    // scale of (1 - 0.2) / 0.3 ≈ 2.67.
                    final float visibility = (0.6f - this.zoom) / 0.6f;
                    drawer.translate((32 - offsetX) - offsetX * visibility * 0.5F,
                            (24 - offsetY) - offsetY * visibility * 2.0F);
                    drawer.scale((1 - visibility / 2.5F) / this.zoom, 0F, 0F);
                } else {
                    // Subtracts the fractional screen-pixel part of the origin so scaled drawing
                    // lands on whole pixels.
                    drawer.translate(-(originX * this.zoom) % 1F,
                            -(originY * this.zoom) % 1F);
                    drawer.scale(1F / this.zoom, 0F, 0F); //Magnify the rendering to show in proportion.
                }

                //Bars
                if ((this.zoom >= 0.6f)) {
                    if (outsideUnmoved && element.hasLink()) {
                        drawer.drawRegion(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, 0F, 45F, 8F);
                        final int health = element.getLink().getHealth();
                        // Health 0..100 maps to 0..7 segments, clamped to at least 1; health 50
                        // gives 3 segments.
                        int segments = health * 7 / 100;
                        if (segments < 1) {
                            segments = 1;
                        }
                        //A single remaining segment blinks
                        if (segments >= 2 || MathUtils.floorMod(this.animationTick + 250L, 1000L) < 500L) {
                            // Each fill level is its own 7-pixel-high row in the bar texture,
                            // starting at row 8; 3 segments pick row 22.
                            final int row = (segments - 1) * 7 + 8;
                            // Colour runs from orange at 0 health through yellow-green to green at
                            // 100.
                            final int color = ArgbColors.interpolate(health / 100.0F, 0xFFFF5400, 0xFFC6FF00, 0xFF00FF00);
                            drawer.drawRegion(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, row, 45F, 8F, color);
                        }
                    }
                    if (element.hasSize() && element.getSize().matches((Unit) ((SessionHost) this.context).getMember())
                            && element.hasText() && element.getText().isInProgress()) {
                        drawer.drawRegion(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, 0F, 45F, 8F);
                        final int remaining = element.getText().getRemaining();
                        final int total = element.getText().getTotal();
                        // Progress done as sevenths of total; total must be nonzero or this
                        // divides by zero. 10 total with 4 remaining gives 4 segments.
                        int segments = (total - remaining) * 7 / total;
                        if (segments < 1) {
                            segments = 1;
                        }
                        //A single segment blinks
                        if (segments >= 2 || MathUtils.floorMod(this.animationTick + 250L, 1000L) < 500L) {
                            final int row = (segments - 1) * 7 + 8;
                            drawer.drawRegion(SoundBank.barTexture(), 11F, 2F, 45F, 8F, 0F, row, 45F, 8F, 0xFF00C6FF);
                        }
                    }
                }

                Unit unit = null;

                //Unit
                if (element.hasSize()) {
                    unit = element.getSize().getUnit();

                    // The wide 64-pixel frame leaves room for the pips and label; otherwise only
                    // the 28-pixel square part is drawn.
                    if ((this.zoom >= 0.6f) && outsideUnmoved) {
                        drawer.drawRegion(SoundBank.tileFrame(), 0F, 0F, 64F, 28F, 0F, 0F, 64F, 28F);
                    } else {
                        drawer.drawRegion(SoundBank.tileFrame(), 0F, 0F, 28F, 28F, 64F, 0F, 28F, 28F);
                    }

                    (unit != null
                            ? this.context.getTileRules().animationFor(unit.getProfile())
                            : this.context.getTileRules().animationFor((UnitProfile) null))
                            .getGraphic().drawRegionWithFlags(drawer, 5, 7, 16, 16, this.animationTick);

                    if ((this.zoom >= 0.6f) && outsideUnmoved && (unit != null) && element.hasBorder()) {
                        // The border id and the border owner's index both index primaryBars and
                        // colIndices, so both must be in range of those arrays.
                        final int ownerId = element.getBorder().getId();
                        final int ownerIndex = element.getBorder().getOwner().getIndex();
                        final int ownerPrimaryBars = this.primaryBars[ownerIndex];
                        if (ownerPrimaryBars > 0) {
                            // Pip strips are 11 pixels per pip; column 0 of the texture is used
                            // for the owner and column 11 for the controller.
                            drawer.drawRegion(SoundBank.pipTexture(),
                                    -14, 10, 11F, (float) (ownerPrimaryBars * 11),
                                    0F, 0F, 11F, (float) (ownerPrimaryBars * 11));
                        }
                        final int ownerSecondaryBars = this.colIndices[ownerIndex];
                        if (ownerSecondaryBars > 0) {
                            drawer.drawRegion(SoundBank.pipTexture(),
                                    -5, 4, 11F, (float) (ownerSecondaryBars * 11),
                                    0F, 0F, 11F, (float) (ownerSecondaryBars * 11));
                        }

                        final int controllingPrimaryBars = this.primaryBars[ownerId];
                        if (controllingPrimaryBars > 0) {
                            drawer.drawRegion(SoundBank.pipTexture(),
                                    -14, 10, 11F, (float) (controllingPrimaryBars * 11),
                                    11F, 0F, 11F, (float) (controllingPrimaryBars * 11));
                        }
                        final int controllingSecondaryBars = this.colIndices[ownerId];
                        if (controllingSecondaryBars > 0) {
                            drawer.drawRegion(SoundBank.pipTexture(),
                                    -5, 4, 11F, (float) (controllingSecondaryBars * 11),
                                    11F, 0F, 11F, (float) (controllingSecondaryBars * 11));
                        }
                    }
                }

                //Overlay
                if ((this.zoom >= 0.6f)) {
                    //Action
                    if (element.hasStyle() && (outsideUnmoved || element.hasLink())) {
                        // Action icons are laid out left to right in 13-pixel steps, so each shown
                        // icon pushes the next one over.
                        if (!element.hasLink()) {
                            int offset = 6;
                            if (element.getStyle().hasFirst()) {
                                drawer.drawRegion(SoundBank.actionIcons(), offset, 21, 14F, 14F, 0F, 0F, 14F, 14F);
                                offset += 13;
                            }
                            if (element.getStyle().hasSecond()) {
                                drawer.drawRegion(SoundBank.actionIcons(), offset, 21, 14F, 14F, 14F, 0F, 14F, 14F);
                                offset += 13;
                            }
                            if (element.getStyle().hasThird()) {
                                drawer.drawRegion(SoundBank.actionIcons(), offset, 21, 14F, 14F, 28F, 0F, 14F, 14F);
                                offset += 13;
                            }
                            if (element.hasText() && element.getText().hasMode()) {
                                switch (element.getText().getMode()) {
                                    case ENCAMP:
                                        drawer.drawRegion(SoundBank.actionIcons(), offset, 21, 14F, 14F, 42F, 0F, 14F, 14F);
                                        break;
                                    case TARGET_DISTANT:
                                        drawer.drawRegion(SoundBank.actionIcons(), offset, 21, 14F, 14F, 56F, 0F, 14F, 14F);
                                        break;
                                    case TARGET_EXPLORE:
                                        drawer.drawRegion(SoundBank.actionIcons(), offset, 21, 14F, 14F, 70F, 0F, 14F, 14F);
                                        break;
                                    default:
                                        // Any mode other than the three handled here aborts the
                                        // render with an exception.
                                        throw new RuntimeWrapperException("Not implemented: " + element.getText().getMode());
                                }
                            }
                        }
                        if (outsideUnmoved) {
                            // Movable elements use grey when stacked and gold otherwise; immobile
                            // ones take the member's colour for the unit, falling back to white.
                            SoundBank.labelFont().draw(drawer, element.getStyle().getLabel(),
                                    canMove
                                            ? element.hasText() && element.getText().hasStacked() ? 0xffB0B0B0 : 0xffFDD224
                                            : (((SessionHost) this.context).getMember() != null && unit != null
                                            ? ((Unit) ((SessionHost) this.context).getMember()).getVisual().colorFor(unit).getColor() : 0xffFFFFFF),
                                    21, 6, 28, 32, Justification.CENTRED, Justification.POPULAR);
                        }

                        //Containers
                        if (outsideUnmoved && element.hasLink()) {
                            int offset = 25;
                            // Two rows of container icons; each estate snapshot chooses its row
                            // through getTertiaryScore and only rows 0 and 1 are drawn.
                            for (int row = 0; row < 2; row++) {
                                int rowHeight = 0;
                                int xOffset = 4;
                                for (int i = 0; i < ((World) ((SessionHost) this.context).getOwner()).getUnitCount(); i++) {
                                    final Estate policy = ((World) ((SessionHost) this.context).getOwner()).getUnitAt(i);
                                    if (element.getLink().containsPolicy(policy)) {
                                        final Estate.Snapshot snapshot = this.context.getTileRules().snapshotOf(policy);
                                        if ((row == snapshot.getTertiaryScore()) && (snapshot.getTertiary() != null)) {
                                            snapshot.getTertiary().draw(drawer, xOffset, offset);
                                            xOffset += snapshot.getTertiary().getWidth() + 1;
                                            // The row height is taken from the last icon drawn in
                                            // the row, not the tallest.
                                            rowHeight = snapshot.getTertiary().getHeight() + 1;
                                        }
                                    }
                                }

                                offset += rowHeight;
                            }
                        }

                        //Steps
                        if (element.hasText() && !(element.hasSize() && element.getSize().isFull())) {
                            // Steps are 1-based; step 0 or less draws no selector. Each selector
                            // frame is 20 pixels wide in the texture.
                            final int index = element.getText().getStep() - 1;
                            if (index >= 0) {
                                drawer.drawRegion(SoundBank.selectorIcon(), 4F, -8F, 19F, 16F,
                                        index * 20, 0F, 19F, 16F);
                            }
                        }
                    }

                    //Status
                    if (outsideUnmoved) {
                        // A matching member inside the world shows the blinking icon at column 96
                        // and skips every tooltip status below.
                        if (element.hasSize() && element.getSize().matches((Unit) ((SessionHost) this.context).getMember())
                                && element.getPosition().isInside((World) ((SessionHost) this.context).getOwner())) {
                            if (MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                drawer.drawRegion(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 96F, 0F, 24F, 18F);
                            }
                        } else if (element.hasTooltip() && element.getTooltipData().isEnabled()) {
                            final int value = element.getTooltip().getCount();
                            if (element.hasStyle()) {
                                if (element.hasSize() && element.getSize().matches((Unit) ((SessionHost) this.context).getMember())) {
                                    // For styled elements of the matching member, full count (100)
                                    // is steady, 0 and partial counts blink with different icons;
                                    // counts above 100 draw nothing.
                                    if (value == 100) {
                                        drawer.drawRegion(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 72F, 0F, 24F, 18F);
                                    } else if (value == 0) {
                                        if (MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                            drawer.drawRegion(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 120F, 0F, 24F, 18F);
                                        }
                                    } else if (value < 100) {
                                        if (MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                            drawer.drawRegion(SoundBank.statusIcons(), 38F, 8F, 24F, 18F, 96F, 0F, 24F, 18F);
                                        }
                                    }
                                }
                            } else if (((element.hasSize() && element.getSize().matches((Unit) ((SessionHost) this.context).getMember()))
                                    || (!element.hasSize() && element.getPosition().getOwner().isVisibleTo((Unit) ((SessionHost) this.context).getMember())))
                                    && value != 100) {
                                if (value == 0) {
                                    if (!element.getTooltip().isFull() && MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                        drawer.drawRegion(SoundBank.statusIcons(), -13F, -10F, 24F, 18F, 48F, 0F, 24F, 18F);
                                    }
                                } else if (value < 100) {
                                    if (!element.getTooltip().isFull() && MathUtils.floorMod(this.animationTick, 1000L) < 500) { //Blink
                                        drawer.drawRegion(SoundBank.statusIcons(), -13F, -10F, 24F, 18F, 24F, 0F, 24F, 18F);
                                    }
                                }
                            }
                        }
                    }

                    //Name
                    if (element.hasLink()) {
                        if ((this.player).isDisplaySettlementNames()) {
                            // The offset arithmetic is kept as written: x -1, y 27, then -15 and a
                            // 200 by 20 box.
                            this.label.draw(drawer, element.getLink().toString(), 15 - 16, 33 - 6, -20 + 5, 200, 20,
                                    Justification.POPULAR, Justification.POPULAR);
                        }
                    }

                    //Batch
                    if (unit != null) {
                        final Item item = unit.getContainerValue();
                        if (item != null) {
                            final ItemSprites.ItemBounds bounds = this.context.getTileRules().boundsOf(item);
                            // The item sprite is placed 16 pixels left and 18 pixels up from its
                            // bounds' from/to values.
                            bounds.getEnd().drawWithFlags(drawer, bounds.getFrom() - 16, bounds.getTo() - 16 - 2, this.animationTick);
                        }
                    }

                    if (element.hasSize() && element.getSize().isFull()) {
                        drawer.drawRegion(SoundBank.focusFrame(), -1, -20F, 28F, 30F, 0F, 0F, 28F, 30F);
                        // Cycles four 12-pixel-wide frames every 120 ticks; tick 300 gives frame 2
                        // at source x 52.
                        final int frameIndex = (int) (this.animationTick / 120) % 4;
                        drawer.drawRegion(SoundBank.focusFrame(), 7, -20F, 12F, 25F, 28 + 12 * frameIndex, 0F, 12F, 25F);
                    }
                }

                // Flushing before the pops draws the batched regions with the translated and
                // scaled transform still applied.
                drawer.flush();
                drawer.pop();
                drawer.pop();
            }
        }
    }
}
