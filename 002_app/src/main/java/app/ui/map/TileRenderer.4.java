package app.ui.map;

import app.audio.SoundBank;
import app.civ.Element;
import app.civ.ElementData;
import app.civ.Graphic;
import app.diplomacy.Unit;
import app.game.config.GameSettings;
import app.game.map.Board;
import app.game.map.Tile;
import app.climate.biome.TileData;
import app.game.rules.TileRules;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.BlendMode;
import app.graphics.texture.Drawer;
import app.graphics.texture.Texture;
import app.math.HashUtil;
import app.mesh.MeshSet;
import game.map.hex.Level;

public final class TileRenderer {
	
	public GameSettings player;
	
	public float zoom;
	public long animationTick;
	
	public TileRules context;
	public boolean enabled;
	
	public Tile focusStack;
	public boolean canTouch;
	
	/**
	 * Draws one 128x64 map cell from its four neighbouring tiles; any of them may be null, and the
	 * null pattern picks both the fill values and the corner piece drawn last.
	 */
	public final void drawOverlay(Drawer drawer, int x, int y, ElementData root, Tile tile1, Tile tile2, Tile tile3, Tile tile4) {
		final TileRules.MoveRules moveRules = context.getMoveRules();
		// All four tiles present and none of them enterable? Skip it.
		if ((tile3 != null && !moveRules.canEnter(tile3.getPosition()) ? 128 : 0) + (tile4 != null && !moveRules.canEnter(tile4.getPosition()) ? 256 : 0)
				+ (tile1 != null && !moveRules.canEnter(tile1.getPosition()) ? 512 : 0) + (tile2 != null && !moveRules.canEnter(tile2.getPosition()) ? 1024 : 0) == 1920) {
			return;
		}
		final Board board = context.getOwner().getBoard();
		final Unit unit = context.getUnit();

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

		if (tile3 != null && tile4 != null && tile1 != null && tile2 != null) {
			t1 = tile1.getTerrain();
			t2 = tile2.getTerrain();
			t3 = tile3.getTerrain();
			t4 = tile4.getTerrain();

			f1 = tile1.getFeature();
			f2 = tile2.getFeature();
			f3 = tile3.getFeature();
			f4 = tile4.getFeature();

			a1 = tile1.getEnvironment().isActive();
			a2 = tile2.getEnvironment().isActive();
			a3 = tile3.getEnvironment().isActive();
			a4 = tile4.getEnvironment().isActive();

			type = 1;
			flip = 0;
			cornerSource = 0;
			cornerWidth = 128;
		}
		else if (tile1 != null) {
			if (tile3 != null) {
				if (tile2 != null) {
					// A synthesised corner counts as land only when every real neighbour is land;
					// any water among them makes it water.
					t4 = !tile1.getTerrain().isWater() && !tile3.getTerrain().isWater() && !tile2.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;

					t1 = tile1.getTerrain();
					t2 = tile2.getTerrain();
					t3 = tile3.getTerrain();

					f1 = tile1.getFeature();
					f2 = tile2.getFeature();
					f3 = tile3.getFeature();
					// Tiles on the first and last rows lend no feature.
					final int row = tile3.getPosition().getY();
					// f4 borrows tile3's feature only on inner rows; on the first or last row it
					// falls back to edgeFeature, which is still null at this point.
					f4 = row > 0 && row < board.getHeight() - 1 ? tile3.getFeature() : edgeFeature;

					a4 = tile1.getEnvironment().isActive() && tile3.getEnvironment().isActive() && tile2.getEnvironment().isActive();
					a1 = tile1.getEnvironment().isActive();
					a2 = tile2.getEnvironment().isActive();
					a3 = tile3.getEnvironment().isActive();

					flip = 1;
					// 1230 is the only corner source drawn right-aligned; the shift at the end
					// pushes its 38-pixel piece to the cell's right edge.
					cornerSource = 1230;
					cornerWidth = 38;
					type = 1;
				}
				else {
					t2 = !tile1.getTerrain().isWater() && !tile3.getTerrain().isWater() && !tile4.getTerrain().isWater() ? Tile.Terrain.EARTH_PLAIN : Tile.Terrain.WATER;

					t1 = tile1.getTerrain();
					t3 = tile3.getTerrain();
					t4 = tile4.getTerrain();

					f1 = tile1.getFeature();
					final int row = tile3.getPosition().getY();
					if (row > 0 && row < board.getHeight() - 1) {
						// edgeFeature is filled only for inner rows and is then used as f2, so on
						// the first and last rows f2 stays null.
						edgeFeature = tile3.getFeature();
					}
					f3 = tile3.getFeature();
					f4 = tile4.getFeature();

					a2 = tile1.getEnvironment().isActive() && tile3.getEnvironment().isActive() && tile4.getEnvironment().isActive();
					a1 = tile1.getEnvironment().isActive();
					a3 = tile3.getEnvironment().isActive();
					a4 = tile4.getEnvironment().isActive();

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

					a3 = tile1.getEnvironment().isActive() && tile2.getEnvironment().isActive();
					a1 = tile1.getEnvironment().isActive();
					a2 = tile2.getEnvironment().isActive();

					f4 = null;
					// The missing corners copy the combined flag of their neighbours, so a4 and a3
					// agree here.
					a4 = a3;

					type = 1;
					flip = 1;
					cornerSource = 528;
					cornerWidth = 128;

					t3 = t4;
				}
				else {
					t3 = tile1.getTerrain().isWater() ? Tile.Terrain.WATER : Tile.Terrain.EARTH_PLAIN;

					t1 = tile1.getTerrain();

					f1 = tile1.getFeature();
					f3 = tile1.getFeature();

					a3 = tile1.getEnvironment().isActive();
					a1 = tile1.getEnvironment().isActive();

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

				a3 = tile1.getEnvironment().isActive() && tile2.getEnvironment().isActive() && tile4.getEnvironment().isActive();
				a1 = tile1.getEnvironment().isActive();
				a2 = tile2.getEnvironment().isActive();
				a4 = tile4.getEnvironment().isActive();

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

				a2 = tile4.getEnvironment().isActive();
				a3 = tile4.getEnvironment().isActive();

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

				a3 = tile2.getEnvironment().isActive();
				a2 = tile2.getEnvironment().isActive();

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
				f2 = null;
				f1 = null;
				t2 = null;
				t4 = null;
				t3 = null;
				f3 = null;
				f4 = null;

				// No neighbours at all: type 0 makes everything after the border check skip
				// drawing, so the null terrains are never read.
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

				a2 = tile3.getEnvironment().isActive() && tile4.getEnvironment().isActive();
				a3 = tile3.getEnvironment().isActive();
				a4 = tile4.getEnvironment().isActive();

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

				a2 = tile3.getEnvironment().isActive();
				a3 = tile3.getEnvironment().isActive();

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

			a4 = tile3.getEnvironment().isActive() && tile2.getEnvironment().isActive();
			a2 = tile2.getEnvironment().isActive();
			a3 = tile3.getEnvironment().isActive();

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

			a1 = tile3.getEnvironment().isActive() && tile2.getEnvironment().isActive() && tile4.getEnvironment().isActive();
			a2 = tile2.getEnvironment().isActive();
			a3 = tile3.getEnvironment().isActive();
			a4 = tile4.getEnvironment().isActive();

			type = 1;
			flip = 1;
			cornerSource = 792;
			cornerWidth = 128;
		}

		// Check the borders: without them no tile counts as active.
		if (!board.getDecor().isShowBorders()) {
			a3 = false;
			a2 = false;
			a1 = false;
			a4 = false;
		}

		if (type != 0) {
			// Each corner gets its own bit (128, 256, 512, 1024), so the sum is a multiple of 128
			// and doubles as a texture offset; 1920 means all four bits are set.
			int k = (a3 ? 128 : 0) + (a4 ? 256 : 0) + (a1 ? 512 : 0) + (a2 ? 1024 : 0);

			/* All four corners active: draw the base quad. */ 
			if (k == 1920) {
				// The low three hash bits pick one of eight variants 128 pixels apart, e.g. a hash
				// ending in 5 gives offset 640, so neighbouring full cells don't look identical.
				k = (HashUtil.combineHash(x, y) & 7) << 7;
				drawer.draw(SoundBank.getBaseTexture(), x, y, 128.0f, 64.0f, k, 1.0f, 128.0f, 64.0f);
			}
			else {
				/* Draw the grounds. */
				{
					// The alternate textures are used only when all four tiles exist and have
					// owners and the display isn't flat; one missing or unowned tile switches to
					// the regular set.
					final boolean inflate = board.getDecor().isFlatDisplay() || !(tile3 != null && tile3.hasOwner() &&
							tile4 != null && tile4.hasOwner() &&
							tile1 != null && tile1.hasOwner() &&
							tile2 != null && tile2.hasOwner());

					{
						// Exact grass is tested first; if all four corners are grass, the river
						// and land layers below are not drawn at all.
						final int e = (t3 == Tile.Terrain.EARTH_GRASS ? 128 : 0) + (t4 == Tile.Terrain.EARTH_GRASS ? 256 : 0) + (t1 == Tile.Terrain.EARTH_GRASS ? 512 : 0) + (t2 == Tile.Terrain.EARTH_GRASS ? 1024 : 0);

						if (e == 1920) {
							final int top = (HashUtil.combineHash(x, y) & 7) << 7;
							final Texture texture = inflate ? SoundBank.getGrassTexture() : SoundBank.getGrassAltTexture();

							drawer.draw(texture, x, y, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);
						}
						else {
							// t1..t4 are always assigned when type is 1, so these calls only run
							// in the non-empty cases; the empty case sets type 0 and skips this
							// whole block.
							final int j = (t3.isGrass() ? 128 : 0) + (t4.isGrass() ? 256 : 0) + (t1.isGrass() ? 512 : 0) + (t2.isGrass() ? 1024 : 0);

							if (j == 1920) {
								final int top = (HashUtil.combineHash(x, y) & 7) << 7;
								final Texture texture = inflate ? SoundBank.getForestTexture() : SoundBank.getForestAltTexture();

								drawer.draw(texture, x, y, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);
							}
							else {
								final int i = (t3.isLand() ? 128 : 0) + (t4.isLand() ? 256 : 0) + (t1.isLand() ? 512 : 0) + (t2.isLand() ? 1024 : 0);

								if (i != 0) {
									if (i != 1920) {
										final Texture texture = inflate ? SoundBank.getHillTexture() : SoundBank.getHillAltTexture();

										// The mask minus 128 is the source offset for that
										// combination; i is never 0 here, so the offset is at
										// least 0, e.g. only t4 is land gives 256 - 128 = 128.
										drawer.draw(texture, x, y, 128.0f, 64.0f, i - 128, 1.0f, 128.0f, 64.0f);
									}
									else {
										final int top = (HashUtil.combineHash(x, y) & 7) << 7;
										final Texture texture = inflate ? SoundBank.getMountainTexture() : SoundBank.getMountainAltTexture();

										drawer.draw(texture, x, y, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);
									}
								}
								else {
									final int top = (HashUtil.combineHash(x, y) & 7) << 7;
									final Texture texture = SoundBank.getWaterTexture();
									final float fx = x;
									final float fy = y;

									drawer.draw(texture, fx, fy, 128.0f, 64.0f, top, 1.0f, 128.0f, 64.0f);

									// The wave frame advances once every 150 ticks and cycles
									// through eight frames; adding the cell hash offsets the phase
									// per cell so the waves don't move in lockstep.
									final int waveTop = (int) ((animationTick / 150L + HashUtil.combineHash(x, y)) % 8L) << 7;

									drawer.draw(SoundBank.getWaveTexture(), fx, fy, 128.0f, 64.0f, waveTop, 1.0f, 128.0f, 64.0f);
								}

								// Uses the same mask offset trick as the hill layer, drawn on top
								// of whatever ground was chosen above.
								if (j != 0) {
									final Texture river = inflate ? SoundBank.getRiverTexture() : SoundBank.getRiverAltTexture();

									drawer.draw(river, x, y, 128.0f, 64.0f, j - 128, 1.0f, 128.0f, 64.0f);
								}
							}

							if (e != 0) {
								final Texture fringeTexture = inflate ? SoundBank.getShoreTexture() : SoundBank.getShoreAltTexture();

								drawer.draw(fringeTexture, x, y, 128.0f, 64.0f, e - 128, 1.0f, 128.0f, 64.0f);
							}
						}
					}
				}
				/* Draw the coastline. */
				if (k != 0) {
					drawer.draw(SoundBank.getCoastTexture(), x, y, 128.0f, 64.0f, k - 128, 1.0f, 128.0f, 64.0f);
				}
			}

			// Draw the river streams.
			{
				// The river mask uses bits 1, 2, 4 and 8 rather than the 128 steps, so f - 1 below
				// maps straight onto 128-pixel columns.
				final int f = (f3 == Tile.Feature.RIVER ? 1 : 0) + (f4 == Tile.Feature.RIVER ? 2 : 0) + (f1 == Tile.Feature.RIVER ? 4 : 0) + (f2 == Tile.Feature.RIVER ? 8 : 0);

				// Masks 2, 8 and 10 (river only at f4 and/or f2) draw no stream at all.
				if (f != 0 && f != 2 && f != 8 && f != 10) {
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
							// Cases 2, 8 and 10 are filtered out above and 0 never gets here, so
							// every value from 1 to 15 is covered before this line.
							default -> throw new RuntimeWrapperException("Impossible river combination (should never get here): " + f);
						}
					}
					else if (f == 15) {
						drawLabel(drawer, x, y, "Illegal:\nRiver");
					}
					else {
						// With no water corner, the mask chooses the column directly, e.g. f = 3
						// draws from offset 256.
						drawBackdrop(drawer, x, y, (f - 1) * 128);
					}
				}
			}

			// Draw the base element.
			if (root != null && k != 15) {
				final Graphic graphic = context.getTileRules().getGraphicFor(root, tile1, tile3, tile4, tile2, false);

				if (graphic != null) {
					final Graphic.Anchor anchor = graphic.getAnchor();

					if (anchor != null) {
						anchor.getMesh().draw(drawer, anchor.getOffsetX() + x, anchor.getOffsetY() + y);
					}
				}
			}

			// Draw the usual map decorations.
			{
				// Draw the grid lines.
				if (enabled && player.isDisplayHexes() && zoom >= 0.6f) {
					// Grid corners are drawn only when t3 and t1 disagree is false, i.e. both are
					// land or both are water; a count of 1 draws nothing.
					final int count = (t3.isLand() ? 1 : 0) + (t1.isLand() ? 1 : 0);

					if (count != 1) {
						final int left = (t2.isLand() ? 1 : 0) + count;

						if (left == 0) {
							drawer.draw(SoundBank.getGridTexture(), x + 20, y + 21, 25.0f, 21.0f, 1.0f, 1.0f, 25.0f, 21.0f);
						}
						else if (left == 3) {
							drawer.draw(SoundBank.getGridTexture(), x + 20, y + 21, 25.0f, 21.0f, 1.0f, 25.0f, 25.0f, 21.0f);
						}

						final int right = count + (t4.isLand() ? 1 : 0);

						if (right == 0) {
							drawer.draw(SoundBank.getGridTexture(), x + 85, y + 21, 25.0f, 21.0f, 26.0f, 1.0f, 25.0f, 21.0f);
						}
						else if (right == 3) {
							drawer.draw(SoundBank.getGridTexture(), x + 85, y + 21, 25.0f, 21.0f, 26.0f, 25.0f, 25.0f, 21.0f);
						}
					}
				}
				// Draw the border flags.
				final boolean showBorders = board.getDecor().isShowBorders();

				// Border markers read tile1, tile2, tile4 and tile3 directly, not just their
				// terrain, so those tiles must be non-null whenever this branch reaches them.
				if (t3.isWater() && f3 != null && f3.isBlocking()) {
					if (t1.isLand()) {
						drawer.draw(SoundBank.getBorderMarkerA(), x + 25, y + 12, 78.0f, 38.0f, showBorders && tile1.getEnvironment().isActive() ? 241.0f : 81.0f, 1.0f, 78.0f, 38.0f);
					}
					if (t2.isLand()) {
						drawer.draw(SoundBank.getBorderMarkerB(), x - 9, y - 8, 48.0f, 46.0f, showBorders && tile2.getEnvironment().isActive() ? 151.0f : 51.0f, 1.0f, 48.0f, 46.0f);
					}
					if (t4.isLand()) {
						drawer.draw(SoundBank.getBorderMarkerC(), x + 88, y - 8, 48.0f, 46.0f, showBorders && tile4.getEnvironment().isActive() ? 101.0f : 1.0f, 1.0f, 48.0f, 46.0f);
					}
				}
				else if (t3.isLand()) {
					if (t1.isWater() && f1 != null && f1.isBlocking()) {
						drawer.draw(SoundBank.getBorderMarkerA(), x + 25, y + 12, 78.0f, 38.0f, showBorders && tile3.getEnvironment().isActive() ? 161.0f : 1.0f, 1.0f, 78.0f, 38.0f);
					}
					if (t2.isWater() && f2 != null && f2.isBlocking()) {
						drawer.draw(SoundBank.getBorderMarkerB(), x - 9, y - 8, 48.0f, 46.0f, showBorders && tile3.getEnvironment().isActive() ? 101.0f : 1.0f, 1.0f, 48.0f, 46.0f);
					}
					if (t4.isWater() && f4 != null && f4.isBlocking()) {
						drawer.draw(SoundBank.getBorderMarkerC(), x + 88, y - 8, 48.0f, 46.0f, showBorders && tile3.getEnvironment().isActive() ? 151.0f : 51.0f, 1.0f, 48.0f, 46.0f);
					}
				}
			}

			// Draw the city around the center.
			if (zoom >= 0.6f && tile3 != null && tile3.hasStructure() && (tile3.getStructureType().isPublic() || (unit == null || unit.equals(tile3.getOwner()) || unit.getStanceValue().contains(tile3.getPosition())))) {
				final Element element = tile3.getElement(Level.BASE);

				if (element == null || context.getTileRules().getElementFor(element.getRecord()).isDisabled()) {
					final TileData set = context.getTileRules().getTileDataFor(tile3.getStructureType());

					if (set.getVersion() == 0) {
						final boolean active = tile3.getEnvironment().isActive();
						// Integer division scales the structure size to a frame index, e.g. 8
						// frames, size 3, level 1 gives 8 * 3 / 2 = 12.
						final int tile = set.getTileCount() * tile3.getStructure().getSize() / (tile3.getStructureType().getLevel() + 1);
						final int iox = set.getId(active, tile);
						final int ioy = set.getOffset(active, tile);
						final int ox = tile3.getPosition().getX(), oy = tile3.getPosition().getY();
						// Part of the cell hash shifts the animation phase, in steps of 50 ticks
						// per unit, so structures on different tiles don't animate in sync.
						final long ticks = animationTick + (HashUtil.combineHash(ox, oy) & 0xFFFF) * 1000 / 20;
						final MeshSet.ExtendedMesh adapter = set.getTile(active, tile);

						adapter.drawWithFlags(drawer, x + iox, y + ioy - 32, ticks);

						/* Highlight the hovered tile. */
						if (canTouch && focusStack != null && focusStack.equals(tile3)) {
							// The highlight draws the same mesh again in additive mode; blend and
							// alpha are reset straight after so later draws aren't tinted.
							drawer.setBlendMode(BlendMode.ADD_ALPHA);
							drawer.setAlpha(0.42f);

							set.getTile(active, tile).drawWithFlags(drawer, x + iox, y + ioy - 32, ticks);

							drawer.resetBlend();
							drawer.resetAlpha();
						}
					}
				}
			}

			// Draw the corner piece of the tile.
			if (flip != 0) {
				final Texture corner = SoundBank.getBottomBar();
				final int shift;
				// Only the 38-pixel corner at 1230 is offset by 128 - 38 = 90; every other piece
				// starts at the cell's left edge.
				if (cornerSource == 1230) {
					shift = 128 - cornerWidth;
				}
				else {
					shift = 0;
				}
				final float width = cornerWidth;
				drawer.draw(corner, x + shift, y, width, 64.0f, cornerSource, 1.0f, width, 64.0f);
			}
		}
	}

}
