package app.ui.map;

import app.game.rules.TileRules;
import app.game.config.GameSettings;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.game.Session;
import game.map.hex.HexCoordinate;
import app.game.hex.HexDirection;
import app.game.map.Board;
import app.game.map.Tile;
import app.audio.SoundBank;
import app.nav.AppContext;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import framework.session.SessionContext;
import framework.settings.DisplaySettings;

/**
 * Renderer responsible for drawing individual hexagonal tiles on the game map.
 */
public final class TileRenderer {
    public final float hexSize;
    // Drawing context - set once
    public TileRules context;
    public GameSettings player;
    // Map mode
    public DiplomacyTab mapMode;

    public void drawProvinceMarkers(Drawer drawer, int originX, int originY,
                                    Tile east, Tile south, Tile hex, Tile northEast) {
        Board board = ((Session) ((SessionContext) context).getOwner()).getBoard();
        final Unit playerTribe = (Unit) ((SessionContext) context).getMember();
        boolean bordersVisible = ((DisplaySettings) this.player).isBordersVisible();
        // Bit weights per corner tile: 128 for hex, 256 for northEast, 512 for east and 1024 for
        // south. The war-front mask below uses the same layout.
        int eastBit = 512;
        int northEastBit = 256;
        int noBits = 0;

        // Provincial borders: each owner is outlined once, against the tiles it does not own.
        if (bordersVisible && AppContext.getInstance().getOptions().isBordersEnabled()) {
            Unit hexOwner;
            if (hex != null && hex.hasOwner()) {
                hexOwner = hex.getOwner();
                // A bit is set for each corner tile this owner does not hold, and a null tile
                // always counts as not held. The hex bit is always 0 here because hexOwner came
                // from hex. For example, if northEast and east belong to someone else, the mask is
                // 256 + 512 = 768, and 768 - 128 = 640 becomes the source x in the border sheet.
                int mask = (hex != null && hex.getOwner() == hexOwner ? 0 : 128)
                        + (northEast != null && northEast.getOwner() == hexOwner ? 0 : 256)
                        + (east != null && east.getOwner() == hexOwner ? 0 : 512)
                        + (south != null && south.getOwner() == hexOwner ? 0 : 1024);
                // A mask of 0 means all four tiles share the owner, so there is no outline to draw
                // for it.
                if (mask > 0) {
                    int colour;
                    // In political mode every border uses the same fixed colour. Otherwise the
                    // colour depends on the viewing player, and with no player nothing is drawn.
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
                    // A colour of 0 means skip the draw. It is never used as a real tint.
                    if (colour != 0) {
                        // The mask minus 128 selects the horizontal offset of the border frame.
                        // Each 128-wide frame is drawn at the tile origin.
                        drawer.draw(SoundBank.releaseAll(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                128.0F, 64.0F, colour);
                    }
                }
            } else {
                hexOwner = null;
            }
            Unit northEastOwner;
            if (northEast != null && northEast.hasOwner()) {
                northEastOwner = northEast.getOwner();
                // Skipped when this owner already had its outline drawn from hex, so each owner is
                // drawn once per call.
                if (hexOwner != northEastOwner) {
                    // Here the northEast bit is always 0. The hex bit may be set, so a mask of 128
                    // gives source x 0.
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
                            drawer.draw(SoundBank.releaseAll(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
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
                // The owners of both earlier tiles are excluded so the same owner is not outlined
                // twice. Two null owners compare equal, but an unowned tile never reaches this
                // test.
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
                            drawer.draw(SoundBank.releaseAll(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                    128.0F, 64.0F, colour);
                        }
                    }
                }
            } else {
                eastOwner = null;
            }
            if (south != null && south.hasOwner()) {
                Unit southOwner = south.getOwner();
                // South is checked last and must differ from all three earlier owners. This block
                // keeps no owner variable because nothing after it needs one.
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
                            drawer.draw(SoundBank.releaseAll(), originX, originY, 128.0F, 64.0F, mask - 128, 1.0F,
                                    128.0F, 64.0F, colour);
                        }
                    }
                }
            }
        }

        // Province shield: nation colours in nation mode, stance colours otherwise.
        if (board.getDecor().isPoliticalMode()) {
            // Nation mode tints the shield with the owner's own profile colour. The other
            // political modes tint it by the player's stance towards the owner, and need a player.
            if (mapMode == DiplomacyTab.NATION) {
                if (hex != null && hex.hasOwner()) {
                    Unit territory = hex.getOwner();
                    // The 0x60ffffff mask keeps the RGB part and limits alpha to the 0x60 bits, so
                    // the shield stays translucent over the tile.
                    int flag = territory.getProfile().getColor() & 0x60ffffff;
                    Texture shieldTexture = SoundBank.getShieldTexture();
                    float shieldX = originX;
                    // Shields are drawn 32 pixels above the tile origin, the same offset used by
                    // the edge markers below.
                    float shieldY = originY - 32;
                    drawer.draw(shieldTexture, shieldX, shieldY, 128.0F, 64.0F, 0.0F, 1.0F, 128.0F, 64.0F, flag);
                    // The overlay at source x 128 marks an owner the player is at war with. It
                    // takes precedence over the flagged overlay, so at most one overlay is drawn.
                    if (playerTribe != null && !playerTribe.equals(territory)
                            && playerTribe.getVisual().getStance(territory) == Stance.AT_WAR) {
                        drawer.draw(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                                128.0F, 64.0F, 671088640);
                    } else if (this.player.isDisplayTileRelations() && territory.getVisual().isFlagged()) {
                        drawer.draw(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                                128.0F, 64.0F, 436207615);
                    }
                }
            } else if (playerTribe != null && hex != null && hex.hasOwner()) {
                Unit territory = hex.getOwner();
                int tint;
                // The player's own territory gets a fixed tint. Other owners are tinted by stance:
                // war and neutral have fixed tints, and any other stance uses its colour, masked
                // translucent the same way as the nation colour.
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
                drawer.draw(shieldTexture, shieldX, shieldY, 128.0F, 64.0F, 0.0F, 1.0F, 128.0F, 64.0F, tint);
                // Inside this branch playerTribe is already known to be non-null. The overlay
                // choice matches the nation-mode branch.
                if (playerTribe != null && !playerTribe.equals(territory)
                        && playerTribe.getVisual().getStance(territory) == Stance.AT_WAR) {
                    drawer.draw(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                            128.0F, 64.0F, 671088640);
                } else if (this.player.isDisplayTileRelations() && territory.getVisual().isFlagged()) {
                    drawer.draw(SoundBank.getShieldTexture(), shieldX, shieldY, 128.0F, 64.0F, 128.0F, 1.0F,
                            128.0F, 64.0F, 436207615);
                }
            }
        } else {
            // War fronts: land tiles owned by tribes the player is at war with.
            if (playerTribe != null) {
                // The polarity is the reverse of the province mask: a bit is set only for land
                // tiles owned by someone the player is at war with. Water, unowned and null tiles
                // add nothing. For example, at-war land in hex and south gives 128 + 1024 = 1152,
                // which is source x 1024.
                int mask = (hex != null && !hex.getTerrain().isWater() && hex.hasOwner()
                        && playerTribe.getVisual().getStance(hex.getOwner()) == Stance.AT_WAR ? 128 : 0)
                        + (northEast == null || northEast.getTerrain().isWater() || !northEast.hasOwner()
                        || playerTribe.getVisual().getStance(northEast.getOwner()) != Stance.AT_WAR ? 0 : northEastBit)
                        + (east == null || east.getTerrain().isWater() || !east.hasOwner()
                        || playerTribe.getVisual().getStance(east.getOwner()) != Stance.AT_WAR ? 0 : eastBit)
                        + (south != null && !south.getTerrain().isWater() && south.hasOwner()
                        && playerTribe.getVisual().getStance(south.getOwner()) == Stance.AT_WAR ? 1024 : noBits);
                if (mask > 0) {
                    // The war texture is drawn 3 pixels higher than the province borders.
                    drawer.draw(SoundBank.getWarBorderTexture(), originX, originY - 3, 128.0F, 64.0F, mask - 128,
                            1.0F, 128.0F, 64.0F, -2134093781);
                }
            }
            // Only explored tiles show relation shields, and only when tile relations are
            // displayed outside political mode.
            if (this.player.isDisplayTileRelations() && hex != null && hex.isExplored()) {
                Unit territory = hex.getOwner();
                if (territory != null) {
                    // Flagged territory shows a shield frame chosen by relation: the player's own,
                    // the owner at war with the player, or any other.
                    if (territory.getVisual().isFlagged()) {
                        if (playerTribe == territory) {
                            drawer.draw(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 384.0F,
                                    1.0F, 128.0F, 64.0F, 1082950741);
                        } else if (playerTribe != null
                                && territory.getVisual().getStance(playerTribe) == Stance.AT_WAR) {
                            drawer.draw(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 128.0F,
                                    1.0F, 128.0F, 64.0F, 822080000);
                        } else {
                            drawer.draw(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 384.0F,
                                    1.0F, 128.0F, 64.0F, -1869839275);
                        }
                    }
                    if (playerTribe != null && territory != playerTribe) {
                        territory.getVisual().getStance(playerTribe);
                        Stance atWar = Stance.AT_WAR;
                    }
                } else if (playerTribe != null) {
                    drawer.draw(SoundBank.getShieldTexture(), originX, originY - 32, 128.0F, 64.0F, 0.0F, 1.0F,
                            128.0F, 64.0F, 536870912);
                }
            }
        }

        // Edge markers towards the neighbouring tiles at 0, 60 and 300 degrees.
        if (hex != null) {
            // Edge markers are drawn only for land hexes and only towards three neighbours, at 0,
            // 60 and 300 degrees. Each edge is expected to be drawn from the hex on its other side
            // as well.
            HexCoordinate position = hex.getPosition();
            Tile neighbour000 = board.getNeighbor(position, HexDirection.DEG_000);
            Tile neighbour060 = board.getNeighbor(position, HexDirection.DEG_060);
            Tile neighbour300 = board.getNeighbor(position, HexDirection.DEG_300);
            if (!hex.getTerrain().isWater()) {
                boolean regionBorders = board.getDecor().isRegionBorders();
                Unit hexOwner = hex.getOwner();
                // An edge is drawn only when the neighbour is explored and has a different owner,
                // so borders are not revealed into unexplored tiles.
                if (neighbour000 != null && neighbour000.isExplored() && neighbour000.getOwner() != hexOwner) {
                    Unit neighbourOwner = neighbour000.getOwner();
                    // A stance can only be looked up when both sides have an owner. If either side
                    // is unowned, the plain or region edge is used.
                    if (hexOwner != null && neighbourOwner != null) {
                        Stance rel = hexOwner.getVisual().getStance(neighbourOwner);
                        // Friendly stances take the alliance texture for ALLIANCE and the friendly
                        // texture otherwise. Any other stance that is not war falls through to the
                        // plain or region edge.
                        if (rel.isFriendly()) {
                            drawer.draw(rel == Stance.ALLIANCE ? SoundBank.getAllianceEdgeTexture()
                                            : SoundBank.getFriendlyEdgeTexture(), originX + 34, originY - 5 - 32,
                                    60.0F, 10.0F, 0.0F, 0.0F, 60.0F, 10.0F);
                        } else if (rel == Stance.AT_WAR) {
                            drawer.draw(SoundBank.getWarEdgeTexture(), originX + 34, originY - 5 - 32, 60.0F, 10.0F,
                                    0.0F, 0.0F, 60.0F, 10.0F);
                        } else {
                            // The region edge texture replaces the plain border only when region
                            // borders are on and both hexes' regions are settled.
                            drawer.draw(regionBorders && hex.getRegion().isSettled()
                                            && neighbour000.getRegion().isSettled() ? SoundBank.getRegionEdgeTexture()
                                            : SoundBank.getBorderEdgeTexture(), originX + 34, originY - 5 - 32,
                                    60.0F, 10.0F, 0.0F, 0.0F, 60.0F, 10.0F);
                        }
                    } else {
                        drawer.draw(regionBorders && hex.getRegion().isSettled()
                                        && neighbour000.getRegion().isSettled() ? SoundBank.getRegionEdgeTexture()
                                        : SoundBank.getBorderEdgeTexture(), originX + 34, originY - 5 - 32,
                                60.0F, 10.0F, 0.0F, 0.0F, 60.0F, 10.0F);
                    }
                }
                // The 300-degree edge uses the left 40x30 piece of the texture, at source y 10
                // below the 60x10 top strip.
                if (neighbour300 != null && neighbour300.isExplored() && neighbour300.getOwner() != hexOwner) {
                    Unit neighbourOwner = neighbour300.getOwner();
                    if (hexOwner != null && neighbourOwner != null) {
                        Stance rel = hexOwner.getVisual().getStance(neighbourOwner);
                        if (rel.isFriendly()) {
                            drawer.draw(rel == Stance.ALLIANCE ? SoundBank.getAllianceEdgeTexture()
                                            : SoundBank.getFriendlyEdgeTexture(), originX - 5, originY + 1 - 32,
                                    40.0F, 30.0F, 0.0F, 10.0F, 40.0F, 30.0F);
                        } else if (rel == Stance.AT_WAR) {
                            drawer.draw(SoundBank.getWarEdgeTexture(), originX - 5, originY + 1 - 32, 40.0F, 30.0F,
                                    0.0F, 10.0F, 40.0F, 30.0F);
                        } else {
                            drawer.draw(regionBorders && hex.getRegion().isSettled()
                                            && neighbour300.getRegion().isSettled() ? SoundBank.getRegionEdgeTexture()
                                            : SoundBank.getBorderEdgeTexture(), originX - 5, originY + 1 - 32,
                                    40.0F, 30.0F, 0.0F, 10.0F, 40.0F, 30.0F);
                        }
                    } else {
                        drawer.draw(regionBorders && hex.getRegion().isSettled()
                                        && neighbour300.getRegion().isSettled() ? SoundBank.getRegionEdgeTexture()
                                        : SoundBank.getBorderEdgeTexture(), originX - 5, originY + 1 - 32,
                                40.0F, 30.0F, 0.0F, 10.0F, 40.0F, 30.0F);
                    }
                }
                // The 60-degree edge uses the neighbouring 40x30 piece, at source x 40. It is
                // placed 91 pixels right of the origin.
                if (neighbour060 != null && neighbour060.isExplored() && neighbour060.getOwner() != hexOwner) {
                    Unit neighbourOwner = neighbour060.getOwner();
                    if (hexOwner != null && neighbourOwner != null) {
                        Stance rel = hexOwner.getVisual().getStance(neighbourOwner);
                        if (rel.isFriendly()) {
                            drawer.draw(rel == Stance.ALLIANCE ? SoundBank.getAllianceEdgeTexture()
                                            : SoundBank.getFriendlyEdgeTexture(), originX + 91, originY + 1 - 32,
                                    40.0F, 30.0F, 40.0F, 10.0F, 40.0F, 30.0F);
                        } else if (rel == Stance.AT_WAR) {
                            drawer.draw(SoundBank.getWarEdgeTexture(), originX + 91, originY + 1 - 32, 40.0F, 30.0F,
                                    40.0F, 10.0F, 40.0F, 30.0F);
                        } else {
                            drawer.draw(regionBorders && hex.getRegion().isSettled()
                                            && neighbour060.getRegion().isSettled() ? SoundBank.getRegionEdgeTexture()
                                            : SoundBank.getBorderEdgeTexture(), originX + 91, originY + 1 - 32,
                                    40.0F, 30.0F, 40.0F, 10.0F, 40.0F, 30.0F);
                        }
                    } else {
                        drawer.draw(regionBorders && hex.getRegion().isSettled()
                                        && neighbour060.getRegion().isSettled() ? SoundBank.getRegionEdgeTexture()
                                        : SoundBank.getBorderEdgeTexture(), originX + 91, originY + 1 - 32,
                                40.0F, 30.0F, 40.0F, 10.0F, 40.0F, 30.0F);
                    }
                }
            }
        }
    }
}
