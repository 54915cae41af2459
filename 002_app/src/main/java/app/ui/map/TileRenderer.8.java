package app.ui.map;

import app.math.HashUtil;
import app.math.MathUtils;
import app.color.ArgbColors;
import font.bitmap.Justification;
import app.game.session2.SessionHost;
import app.graphics.texture.BlendMode;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.graphics.texture.TextureBatch;
import app.glyph.error.RuntimeWrapperException;
import app.game.rules.TileRules;
import app.game.config.GameSettings;
import app.game.save.World;
import app.civ.Element;
import app.civ.GraphicSet;
import app.civ.Mode;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import app.diplomacy.Unit;
import app.game.map.Board;
import app.game.map.Tile;
import app.audio.SoundBank;
import java.util.List;

public final class TileRenderer {
   public boolean hasOffset;
   public Element selectedUnit;
   public int offsetX;
   public int offsetY;
   public Mode board;
   public Element defender;
   public boolean showDamageFlash;
   public double delay;
   public CharSequence attackerDamageText;
   public CharSequence defenderDamageText;
   public float zoom;
   public double animTime;
   public long animationTick;
   public long lastTick;
   public TextureBatch boardTexture;
   public TextureBatch compositeBuffer;
   public final int[][][] slotOffsets;
   public final int[][] frameOffsets;
   public final int[] defaultOffsets;
   public final int[] badgeOffsets;
   public TileRules context;
   public GameSettings player;
   public Tile focusStack;
   public boolean canTouch;
   public HexCoordinate anchorTile;
   public Element activeUnit;
   public List<HexCoordinate> markedCells;
   public List<LabelState> labels;

   /**
    * Draws one map element and, through recursion, the carried element that is active or selected,
    * in layer order around an optional label. Returns the element itself when its draw order is 4
    * and its label is shown, otherwise whatever a recursive call returned, or null when nothing
    * here needs drawing later.
    */
   public final Element renderUnit(Drawer drawer, int x, int y, Element element) {
      HexCoordinate coordinate = element.getPosition().getCoordinate();
      double time = this.animTime;
      // Elements other than the selected unit and the defender in a battle get a per-cell phase
      // offset, so idle animations on different cells do not run in lockstep.
      if (this.board == null || element != this.selectedUnit && element != this.defender) {
         // The mask keeps the phase in 0..65535, so the added time is at most about 6553.5 units.
         double phase = HashUtil.combineHash(coordinate.getX(), coordinate.getY()) & 0xffff;
         time += phase * 0.1;
      }

      boolean movable = this.context.getMoveRules().canMove(element);
      Element result = null;
      if (movable) {
         HexCoordinate anchorTile = this.anchorTile;
         // When the anchor tile is the element's own cell, nothing is drawn there unless an active
         // unit exists.
         if (anchorTile != null && anchorTile.sameAs(coordinate)) {
            Element active = this.activeUnit;
            if (active == null) {
               return null;
            }

            if (active != element) {
               // on the anchor tile only the active unit and its carriers are drawn
               boolean carried = false;
               // Walks up the carrier chain of the active unit; the element is drawn only if it is
               // one of those carriers.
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

         GraphicSet.PublicInterface graphics;
         int drawY;
         int drawX;
         // Only the selected unit is moved by the offset and uses the current board mode for its
         // graphics; a defender uses battle graphics only in battle mode, and everything else is
         // static.
         if (this.hasOffset) {
            if (element == this.selectedUnit) {
               drawX = this.offsetX + x;
               drawY = this.offsetY + y;
               graphics = this.context.getTileRules().selectForMover(element, (World) ((SessionHost) this.context).getOwner(), this.board);
            } else {
               graphics = element == this.defender && this.board == Mode.BATTLE
                       ? this.context.getTileRules().selectForMover(element, (World) ((SessionHost) this.context).getOwner(), Mode.BATTLE)
                       : this.context.getTileRules().selectForMover(element, (World) ((SessionHost) this.context).getOwner(), Mode.STATIC);
               drawY = y;
               drawX = x;
            }
         } else {
            graphics = this.context.getTileRules().selectForMover(element, (World) ((SessionHost) this.context).getOwner(), Mode.STATIC);
            drawY = y;
            drawX = x;
         }

         GraphicSet.PublicInterface.Layer primary;
         GraphicSet.PublicInterface.Layer third;
         GraphicSet.PublicInterface.Layer fourth;
         Unit owner;
         boolean sized;
         boolean showLabel;
         boolean showBody;
         LabelState label;
         boolean scaled;
         int drawOrder;
         if (graphics != null) {
            // Sized elements always use draw order 4, whatever the graphic set says.
            if (element.hasSize()) {
               drawOrder = 4;
            } else {
               drawOrder = graphics.getDrawOrder();
            }

            primary = graphics.getPrimaryLayer();
            GraphicSet.PublicInterface.Layer secondary = graphics.getSecondaryLayer();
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
            if (this.activeUnit == null && this.selectedUnit == null) {
               isActive = false;
               showBody = true;
               showLabel = true;
            } else {
               Element active = this.activeUnit;
               Element selected;
               // For an element that is neither active nor selected, the label is hidden when it
               // shares a cell with the active unit, or with the selected unit if none is active.
               // This branch assumes the selected unit is non-null whenever the active unit is
               // null.
               if (active != element && (selected = this.selectedUnit) != element) {
                  showLabel = !(active != null
                          ? coordinate.sameAs(active.getPosition().getCoordinate())
                          : coordinate.sameAs(selected.getPosition().getCoordinate()));
                  // The body may be hidden only when the element shares a cell with the active
                  // unit and its border contains that unit.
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

            // Label lookup relies on markedCells and labels being index-aligned lists.
            int labelIndex = this.markedCells.indexOf(element.getPosition().getCoordinate());
            if (labelIndex >= 0) {
               label = this.labels.get(labelIndex);
               // A label on any element but the active one forces draw order -1, which matches no
               // draw step, so the label is not drawn inline.
               if (label != null && element != this.activeUnit) {
                  drawOrder = -1;
               }
            } else {
               label = null;
            }

            if (isActive && element.getPosition().hasParent()) {
               Element root;
               // Climbs to the outermost carrier; the empty loop body is intended.
               for (root = element.getPosition().getParent(); root.getPosition().hasParent(); root = root.getPosition().getParent()) {
               }

               GraphicSet.PublicInterface rootGraphics = this.context.getTileRules()
                       .selectForMover(root, (World) ((SessionHost) this.context).getOwner(), Mode.STATIC);
               int zoomPercent;
               float rootScale;
               // A zoom percent of 100, or no graphics for the root, means no scaling, and the
               // later reset is skipped.
               if (rootGraphics != null && (zoomPercent = rootGraphics.getZoomPercent()) != 100) {
                  rootScale = zoomPercent / 100.0F;
                  scaled = true;
               } else {
                  rootScale = 1.0F;
                  scaled = false;
               }

               // shift the carried element towards the neighbouring cell its carrier faces
               if (root.hasText()) {
                  // Screen offsets are divided by rootScale because the drawer is scaled by
                  // rootScale afterwards, which keeps the on-screen shift the same size.
                  int shiftedY = (int) (drawY + rootGraphics.getOffsetY() / rootScale);
                  HexCoordinate rootCoordinate = root.getPosition().getCoordinate();
                  int neighborX = rootCoordinate.neighborX(root.getText().getDirection());
                  int neighborY = rootCoordinate.neighborY(root.getText().getDirection());
                  float shift = rootGraphics.getShiftPercent() / 100.0F;
                  // For example, a screen distance of 128 to the neighbour with a shift of 25% and
                  // a rootScale of 0.5 moves drawX by 32 / 0.5 = 64 in scaled space.
                  drawX = (int) (drawX + MathUtils.roundToInt((toScreenX(neighborX) - toScreenX(rootCoordinate.getX())) * shift) / rootScale);
                  drawY = (int) (shiftedY + MathUtils.roundToInt((toScreenY(neighborX, neighborY) - toScreenY(rootCoordinate.getX(), rootCoordinate.getY())) * shift) / rootScale);
               } else if (root.getPosition().getAttachment().isOnEdge()) {
                  Board worldBoard = ((World) ((SessionHost) this.context).getOwner()).getBoard();
                  HexCoordinate rootCoordinate = root.getPosition().getCoordinate();
                  Direction facing = GraphicSet.facingOf(worldBoard, rootCoordinate);
                  float shift = rootGraphics.getShiftPercent() / 100.0F;
                  // A centred attachment leans the other way at half the shift, so it sits between
                  // the carrier and the opposite edge.
                  if (element.getPosition().getAttachment().isCentered()) {
                     facing = facing.opposite();
                     drawY = (int) (drawY + rootGraphics.getOffsetY() / rootScale);
                     shift /= 2.0F;
                  }

                  Tile neighbor = worldBoard.getNeighbor(rootCoordinate, facing);
                  // At the board edge there may be no neighbour; the element then keeps only the
                  // offsets applied so far.
                  if (neighbor != null) {
                     HexCoordinate neighborCoordinate = neighbor.getPosition();
                     drawX = (int) (drawX + MathUtils.roundToInt((toScreenX(neighborCoordinate.getX()) - toScreenX(rootCoordinate.getX())) * shift) / rootScale);
                     drawY = (int) (drawY + MathUtils.roundToInt((toScreenY(neighborCoordinate.getX(), neighborCoordinate.getY()) - toScreenY(rootCoordinate.getX(), rootCoordinate.getY())) * shift) / rootScale);
                  }
               }

               // Scales about the tile centre, using the 64/32 half-extents. The draw position is
               // made relative to x and y because the translation already contains them.
               if (scaled) {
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

            // Draw order decides where the label goes: 0 before the body, 1 after the primary and
            // secondary layers, 2 after the children, 3 after the third and fourth layers, and 4
            // through the caller.
            if (drawOrder == 0 && showLabel) {
               render(drawer, drawX, drawY, element, label);
            }

            // Elements with text are hidden below 0.4 zoom.
            if ((this.zoom >= 0.4F || !element.hasText()) && showBody) {
               if (graphics.isZoomed()) {
                  int variants = graphics.getVariantCount();
                  float scale = graphics.getScalePercent() / 100.0F;
                  float inset = 1.0F - scale;
                  // The zoomed path scales about the tile centre and draws the layers once per
                  // offset pair.
                  drawer.translate(drawX + 64.0F * inset, drawY + inset * 32.0F);
                  drawer.scale(scale);
                  float spread;
                  int[] offsets;
                  if (element.hasStyle()) {
                     // Picks a slot from the style's offset, rounded to the nearest variant step,
                     // then clamps it into the table. This divides by zero if the spacing is
                     // smaller than variants, or if variants is 0.
                     int step = element.getStyle().getSpacing() / variants;
                     // For example, a spacing of 100 with 4 variants gives a step of 25; an offset
                     // of 60 gives (60 - 12) / 25 = slot 1.
                     int slot = (element.getStyle().getOffset() - step / 2) / step;
                     if (slot < 0) {
                        slot = 0;
                     } else if (slot >= this.slotOffsets[0].length) {
                        slot = this.slotOffsets[0].length - 1;
                     }

                     int direction = element.hasText() ? element.getText().getDirection().ordinal() : 0;
                     // The slot table is indexed by facing direction ordinal, with 0 when there is
                     // no text.
                     offsets = this.slotOffsets[direction][slot];
                     // Dividing by spread pulls the offset pairs closer together as the scale
                     // grows.
                     spread = scale * 1.4F;
                  } else {
                     if (element.hasTooltip()) {
                        if (variants <= 1) {
                           offsets = this.defaultOffsets;
                        } else {
                           int step = element.getTooltip().getTemplate().getIndex().ordinal() / variants;
                           // A step of 0 is raised to 1, which avoids division by zero when the
                           // template index ordinal is below variants.
                           if (step == 0) {
                              step = 1;
                           }

                           int frame = (element.getTooltip().getSlot().ordinal() - step / 2) / step;
                           if (frame < 0) {
                              frame = 0;
                           } else if (frame >= this.frameOffsets.length) {
                              frame = this.frameOffsets.length - 1;
                           }

                           offsets = this.frameOffsets[frame];
                        }
                     } else {
                        if (variants > 1) {
                           // Elements that have neither style nor tooltip support only a single
                           // variant.
                           throw new RuntimeWrapperException("Mixed rendering not supported for " + element
                                   + " (needs implementation).");
                        }

                        offsets = this.defaultOffsets;
                     }

                     spread = 1.0F;
                  }

                  // Offset arrays hold interleaved x,y pairs, so their length must be even.
                  for (int i = 0; i < offsets.length; i += 2) {
                     int px = MathUtils.roundToInt(offsets[i + 0] / spread);
                     int py = MathUtils.roundToInt(offsets[i + 1] / spread);
                     primary.draw(drawer, px, py, this.animationTick);
                     if (secondary != null) {
                        if (owner != null) {
                           // Per-copy animation phase comes from the hashed position, kept in
                           // 0..1999999 by floorMod so copies do not blink together.
                           secondary.draw(drawer, px, py, this.animationTick + MathUtils.floorMod(HashUtil.combineHash(px, py), 2000000),
                                   owner.getProfile().getColor());
                        } else {
                           secondary.draw(drawer, px, py, this.animationTick);
                        }
                     }
                  }

                  // Undoes the zoomed translate and scale before the badges and the label, which
                  // use unscaled coordinates.
                  drawer.resetScale();
                  drawer.resetTranslation();
               } else {
                  primary.draw(drawer, drawX, drawY, this.animationTick);
                  if (secondary != null) {
                     if (owner != null) {
                        secondary.draw(drawer, drawX, drawY, this.animationTick, owner.getProfile().getColor());
                     } else {
                        secondary.draw(drawer, drawX, drawY, this.animationTick);
                     }
                  }
               }

               if (drawOrder == 1 && showLabel) {
                  render(drawer, drawX, drawY, element, label);
               }

               Texture badge;
               if (element.hasLink()) {
                  if (!element.getStyle().isVisible()) {
                     badge = SoundBank.getDisabledTexture();
                  } else if (element.getLink().isLocked() || element.getLink().isPending()) {
                     badge = SoundBank.getDisabledTexture();
                  } else if (element.getLink().getAge() < ((World) ((SessionHost) this.context).getOwner()).getBoard().getDecor().getThreshold()) {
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
                  // The start frame of the 9-frame strip is staggered by cell hash and advances
                  // every 80 ticks; each badge copy takes the next frame.
                  int frame = MathUtils.floorMod((int) (this.animationTick / 80L + HashUtil.combineHash(badgeCoordinate.getX(), badgeCoordinate.getY())), 9);
                  for (int i = 0; i < this.badgeOffsets.length; i += 2) {
                     frame = (frame + 1) % 9;
                     drawer.drawTexture(badge, this.badgeOffsets[i + 0] + badgeX, this.badgeOffsets[i + 1] + y, 32.0F, 32.0F, frame * 32, 0.0F, 32.0F, 32.0F);
                  }
               }

               if (!element.hasText() && element.hasSize() && element.hasStyle()
                       && element.getStyle().isVisibleTo((World) ((SessionHost) this.context).getOwner())
                       && ((SessionHost) this.context).getMember() != null
                       && ((Unit) ((SessionHost) this.context).getMember()).equals(element.getSize().getOwner())) {
                  // pulsing marker on the player's own element
                  int pulse = (int) (this.animationTick % 1200L) / 120;
                  // The pulse runs 0..9 over 1200 ticks, and the alpha ramps between 0.2 and 1.2
                  // in a triangle wave.
                  int color = ArgbColors.scaleRgbAlpha(-1, 1.0F, (5 - (pulse >= 5 ? 10 - pulse : pulse)) / 5.0F + 0.2F);
                  drawer.drawTexture(SoundBank.getMarkerTexture(), x + 27, y - 7 + (element.hasLink() ? 0 : 13), color);
               }
            }
         } else {
            // Without graphics nothing of this element is drawn, but its children are still
            // considered below.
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

         children: {
            if (element.hasBorder()) {
               // Sized containers draw their children only when some unit other than the container
               // is active, or when a different unit is selected in battle. Only the active or
               // selected child or grandchild is drawn, and the search stops at the first match.
               if (sized) {
                  Element active = this.activeUnit;
                  if (active == null || active == element) {
                     Element selected = this.selectedUnit;
                     if (selected == null || selected == element || this.board != Mode.BATTLE) {
                        break children;
                     }
                  }

                  // The && binds before the ||, so any selected unit enables the child search.
                  Element activeOnTile = this.activeUnit;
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

                           // Tint and blend mode must be restored even if rendered is null, or
                           // they would leak into later draws.
                           drawer.clearTint();
                           drawer.resetBlendMode();
                        }
                     }
                  }
               }
            }
         }

         if (graphics != null) {
            if (drawOrder == 2 && showLabel) {
               render(drawer, drawX, drawY, element, label);
            }

            if (showBody && third != null && !graphics.isZoomed()) {
               third.draw(drawer, drawX, drawY, this.animationTick);
               if (fourth != null) {
                  if (owner != null) {
                     fourth.draw(drawer, drawX, drawY, this.animationTick, owner.getProfile().getColor());
                  } else {
                     fourth.draw(drawer, drawX, drawY, this.animationTick);
                  }
               }
            }

            if (drawOrder == 3 && showLabel) {
               render(drawer, drawX, drawY, element, label);
            }

            if (this.showDamageFlash) {
               Element selected = this.selectedUnit;
               Element defender = this.defender;
               if ((element.equals(selected) && this.attackerDamageText != null || element.equals(defender) && this.defenderDamageText != null)
                       && this.boardTexture != null && this.compositeBuffer != null) {
                  // The flash fades over 0.8 time units after the delay, because 1.25 × 0.8 = 1.
                  float fade = (float) (time - this.delay) * 1.25F;
                  if (fade < 1.0F) {
                     int color = ArgbColors.interpolate(fade, -1593835521, 16777215);
                     // Assumes primary is non-null here; graphics is non-null, but this layer is
                     // not checked.
                     int width = primary.getMesh().getWidth();
                     int height = primary.getMesh().getHeight();
                     // render the element into an offscreen buffer and tint it for the hit flash
                     this.boardTexture.begin();
                     // boardTexture gets the primary mesh alone. compositeBuffer is filled with a
                     // flat colour and then drawn with COL_ALPHA through it, so the flash follows
                     // the mesh silhouette.
                     primary.getMesh().drawWithFlags(this.boardTexture, 0, 0, this.animationTick);
                     this.compositeBuffer.begin();
                     float w = width;
                     float h = height;
                     this.compositeBuffer.fillRect(0.0F, 0.0F, w, h, -891614);
                     this.compositeBuffer.setBlendMode(BlendMode.COL_ALPHA);
                     this.compositeBuffer.draw(this.boardTexture, 0.0F, 0.0F, w, h, 0.0F, 0.0F, w, h);
                     this.compositeBuffer.resetBlendMode();
                     drawer.drawBatch(this.compositeBuffer, drawX + primary.getOffsetX(), drawY + primary.getOffsetY(), w, h, 0.0F, 0.0F, w, h, color);
                  }
               }
            }

            // Labels appear only at zoom 0.75 and above. All offsets are relative to a translation
            // set just above, which must be reset afterwards.
            if (label != null && LabelState.isVisible(label) && this.zoom >= 0.75F) {
               drawer.translate(drawX + 34, drawY - 10);
               drawer.drawTexture(SoundBank.getBadgeTexture(), 0.0F, 0.0F, 59.0F, 28.0F, 0.0F, 0.0F, 59.0F, 28.0F);
               SoundBank.getLabelFont().draw(drawer, LabelState.getTopText(label), -1, 31, 0, 28, 28, Justification.CENTRED, Justification.CENTRED);
               SoundBank.getLabelFont().draw(drawer, LabelState.getBottomText(label), -1, 0, 0, 28, 28, Justification.CENTRED, Justification.CENTRED);
               if (LabelState.getBottomVisible(label)) {
                  drawer.drawTexture(SoundBank.getBadgeTexture(), -8.0F, -9.0F, 22.0F, 24.0F, 59.0F, 0.0F, 22.0F, 24.0F);
               }

               if (LabelState.getCentered(label)) {
                  drawer.drawTexture(SoundBank.getBadgeTexture(), 45.0F, -9.0F, 22.0F, 24.0F, 59.0F, 0.0F, 22.0F, 24.0F);
               }

               drawer.resetTranslation();
            }

            // Matches the translate and scale applied for a scaled carrier earlier; it must run
            // last, so every layer above stays scaled.
            if (scaled) {
               drawer.resetScale();
               drawer.resetTranslation();
            }
         }

         // Draw-order-4 elements hand their label back to the caller and are not drawn here.
         if (drawOrder == 4 && showLabel) {
            return element;
         }
      }

      return result;
   }
}
