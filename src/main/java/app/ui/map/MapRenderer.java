/*
 * Draws a hex-style board into a rectangle of the given pixel size and converts screen points back
 * to board cells. render makes two passes over every column and row. The first picks one ARGB tint
 * per tile from terrain, features and the chosen DiplomacyTab layer, then draws the overlay
 * texture with it. The second draws small square or hexagon markers for layers that mark units.
 * Both passes treat cells outside the selected unit's region specially. Apart from the nested
 * resolver interface, every method is static and reads only its arguments and the world's board.
 */
package app.ui.map;

import static app.color.ArgbColors.interpolate;
import static app.color.ArgbColors.scaleRgb;
import static font.bitmap.Justification.CENTRED;
import static app.phone.util.PhoneNumberFacade.normalize;

import app.math.MathUtils;
import font.bitmap.PaintedTextLayout;
import font.bitmap.TextLayout;
import font.bitmap.TextStyle;
import app.graphics.texture.Drawer;
import app.glyph.error.RuntimeWrapperException;
import app.plan.codec.Plan;
import app.game.save.World;
import app.civ.Element;
import game.map.hex.HexCoordinate;
import game.map.hex.Level;
import app.diplomacy.ActorRegion;
import app.diplomacy.Occupant;
import app.diplomacy.Stance;
import app.diplomacy.Unit;
import app.model.card.Card;
import app.game.map.Board;
import app.game.map.Tile;
import app.audio.SoundBank;

public final class MapRenderer {
	/**
	 * Resolves the plan held for a unit; may return null.
	 */
	public interface NationResolver {
		/**
		 * Consulted only by the NATION_FAVORITES and OPINIONS layers. A null result counts as no
		 * plan, so the unit is left out of the favourites mean or shown with a fixed colour in
		 * opinions.
		 */
		Plan resolve(Unit unit);
	}

	/** Maps a screen x to the board's column. */
	public static int tileColumn(World world, int width, int height, int x) {
		// Integer maths with the multiply first: with a 400-pixel width and an 80-column board, x
		// = 250 gives 250 * 80 / 400 = 50. Division truncates toward zero, so x from -4 to -1
		// still yields column 0; tileAt does the bounds check.
		return x * world.getBoard().getWidth() / width;
	}

	/** Maps a screen y to the board's row. */
	public static int tileRow(World world, int width, int height, int x, int y) {
		// Same truncating proportion as tileColumn, against board height: with height 300 and 60
		// rows, y = 299 maps to 299 * 60 / 300 = 59.
		return y * world.getBoard().getHeight() / height;
	}

	/**
	 * Resolves a screen point to a tile's coordinate, or null when outside the board.
	 */
	public static HexCoordinate tileAt(World world, int width, int height, int x, int y) {
		Board board = world.getBoard();
		int tileX = tileColumn(world, width, height, x);
		int tileY = tileRow(world, width, height, x, y);
		if (tileX < 0 || tileX >= board.getWidth() || tileY < 0 || tileY >= board.getHeight()) {
			return null;
		}
		// Returns the tile's own stored position rather than building a coordinate from tileX and
		// tileY.
		return board.tileAt(tileX, tileY).getPosition();
	}

	/** Scales a value by the board's width to height ratio. */
	public static int scaleWidth(World world, int value) {
		// Multiplies before dividing so small values keep precision: on an 80 by 40 board, value
		// 10 becomes 10 * 80 / 40 = 20, and the quotient truncates.
		return value * world.getBoard().getWidth() / world.getBoard().getHeight();
	}

	/** Scales a value by the board's height to width ratio. */
	public static int scaleHeight(World world, int value) {
		// Inverse ratio of scaleWidth: on the same 80 by 40 board, 10 becomes 10 * 40 / 80 = 5,
		// and 3 becomes 120 / 80 = 1 after truncation.
		return value * world.getBoard().getHeight() / world.getBoard().getWidth();
	}

	/**
	 * Paints the board tinted for the given display layer, then the layer's markers and an
	 * optional prompt text.
	 */
	public static void render(Drawer gfx, World world, int width, int height, DiplomacyTab layer, Unit selected,
			Unit userReference, Unit primary, Unit secondary, Card aiReference, NationResolver resolver) {
		// With no world, the whole area is filled with the SPECIAL_EMPTY tint and both tile passes
		// are skipped. The prompt text below is still drawn for a non-null layer.
		if (world != null) {
			Board board = world.getBoard();

			int columns = board.getWidth();
			int rows = board.getHeight();

			// Region of the selected unit; tiles outside it are darkened.
			ActorRegion nationTerritory = selected != null ? selected.getStanceValue() : null;

			// Tiles are drawn 1.5 column steps wide so neighbouring columns overlap. With width
			// 300 and 11 columns, tileWidth is 300 / 10 * 1.5 = 45, while columns start about 27.3
			// pixels apart. Both sizes divide by count minus one, so a board with a single column
			// or row gives an infinite float size rather than an exception.
			float tileWidth = width / (float) (columns - 1) * 3f / 2f;
			float tileHeight = height / (float) (rows - 1);

			for (int i = 0; i < columns; ++i) {
				float x = i * (float) width / columns;
				// Even columns are lifted half a row, giving the staggered layout. With height 200
				// and 11 rows, cell (0, 0) starts at y = -0.5 * 200 / 10 = -10, while (1, 0)
				// starts at 0.
				float yOffset = (i & 1) != 0 ? 0f : -0.5f;

				for (int j = 0; j < rows; ++j) {
					float y = (j + yOffset) * height / (float) (rows - 1);

					Tile tile = board.tileAt(i, j);

					int tint;

					// Cells outside the selected unit's region get a fixed colour and skip all
					// terrain and layer colouring.
					if (nationTerritory != null && !nationTerritory.contains(i, j)) {
						tint = 0xFF181818;
					} else {
						// Determine base tile color.
						switch (tile.getTerrain()) {
							case WATER:
								// Water touching a region gets a different shade from open water;
								// the NATURE layer repeats this isAdjacentToRegion test with its
								// own colours.
								tint = board.isAdjacentToRegion(i, j) ? 0xFF9ABAC0 : 0xFF8EAEB4;
								break;

							case EARTH_PLAIN:
							case EARTH_GRASS:
							case EARTH_GRASS_SPARSE:
								tint = 0xFF77746B;
								break;

							default:
								// Every terrain must be listed here and in the NATURE switch
								// below, or drawing the board throws.
								throw new RuntimeWrapperException("Tile type not implemented: " + tile.getTerrain());
						}

						// Features only recolour land. Flora cases keep the terrain colour, and
						// any unlisted feature throws.
						if (tile.getFeature() != null && tile.getTerrain() != Tile.Terrain.WATER) {
							// Update with bloc types.
							switch (tile.getFeature()) {
								case FLORA_PINE, FLORA_PINE_DENSE, FLORA_PALM, FLORA_PALM_DENSE:
									break;

								case RIVER:
									tint = 0xFF4F5B6B;
									break;

								case BLOCK_HILL:
									tint = 0xFF67655D;
									break;

								case BLOCK_ROCK:
								case BLOCK_FIRE:
									tint = 0xFF5B5952;
									break;

								default:
									throw new RuntimeWrapperException(
											"Bloc type not implemented: " + tile.getFeature());
							}
						}

						if (board.hasTerrainContact(i, j)) {
							// Cells with terrain contact are interpolated toward opaque black by
							// 0.2. This comes after the feature colour, so the darkening applies
							// to it too.
							tint = interpolate(0.2f, tint, 0xFF000000);
						}

						// Layer-specific colors.
						if (layer != null) {
							// Most layers blend their colour 50/50 into the base tint computed
							// above. NATURE and the SPECIAL_ layers replace it outright, and
							// RELIGION keeps it.
							switch (layer) {
								case NATURE:
									// Default tile colors.
									switch (tile.getTerrain()) {
										case WATER:
											tint = board.isAdjacentToRegion(i, j) ? 0xFF00AEEF : 0xFF6DCFF6;
											break;

										case EARTH_PLAIN:
											tint = 0xFFB6AA6E;
											break;

										case EARTH_GRASS:
											tint = 0xFF97D663;
											break;

										case EARTH_GRASS_SPARSE:
											tint = 0xFFC3D655;
											break;

										default:
											throw new RuntimeWrapperException(
													"Tile type not implemented: " + tile.getTerrain());
									}

									if (tile.getFeature() != null) {
										// Update with bloc types.
										switch (tile.getFeature()) {
											case FLORA_PINE, FLORA_PALM:
												tint = 0xFF219831;
												break;

											case FLORA_PINE_DENSE, FLORA_PALM_DENSE:
												tint = scaleRgb(0xFF219831, 0.8f);
												break;

											case RIVER:
												tint = 0xFF00AEEF;
												break;

											case BLOCK_HILL:
												tint = 0xFF404040;
												break;

											case BLOCK_ROCK, BLOCK_FIRE:
												tint = 0xFF303030;
												break;

											default:
												throw new RuntimeWrapperException(
														"Bloc type not implemented: " + tile.getFeature());
										}
									}

									// Any military unit on the cell overrides every NATURE terrain
									// and feature colour.
									if (tile.hasMilitaryUnit()) {
										tint = 0xFFF0F0F0;
									}

									break;

								case NATION:
								case NATION_W_TROOPS: {
									Unit owner = tile.getOwner();

									if (owner != null && !tile.getTerrain().isWater()) {
										int c = owner.getProfile().getColor();
										// The owner's profile colour is interpolated with white by
										// 0.1 before the 50/50 blend.
										tint = blendColors(tint, interpolate(0.1f, c, 0xFFFFFFFF));
										// Runs once for every land tile the owner holds on every
										// render, so its cost grows with the number of owned
										// tiles.
										owner.getVisual().refresh();
									}
								}
								break;

								case NATION_PIECE_CIV:
								case NATION_PIECE_FIX:
								case NATION_PIECE_MOV:
								case NATION_PIECE_OUT:
									if (userReference != null && !tile.getTerrain().isWater()) {
										Unit owner = tile.getOwner();

										if (owner != null) {
											// The user's own tiles get a fixed colour. Other
											// owners are tinted by the user's stance toward them,
											// and NEUTRAL leaves the base colour unchanged.
											if (userReference.equals(owner)) {
												tint = blendColors(tint, 0xFFFDD224);
											} else {
												Stance r = userReference.getVisual().stanceTowards(owner);

												if (r != Stance.NEUTRAL) {
													tint = blendColors(tint, r.getColor());
												}
											}
										}
									}
									break;

								case NATION_RESEARCHS: {
									Unit owner = tile.getOwner();

									if (owner != null && !tile.getTerrain().isWater()) {
										// layer.tint maps the owner's task queue size to a colour.
										// The conflicts, alliances and trade layers below pass a
										// count or a 0/1 flag the same way.
										tint = blendColors(tint, layer.tint(owner.getTaskQueueSize()));
									}
								}
								break;

								case NATION_CONFLICTS: {
									Unit owner = tile.getOwner();
									if (owner != null && !tile.getTerrain().isWater()) {
										tint = blendColors(tint, layer.tint(owner.getVisual().countOf(Stance.AT_WAR)));
									}
								}
								break;

								case NATION_ALLIANCES: {
									Unit owner = tile.getOwner();
									if (owner != null && !tile.getTerrain().isWater()) {
										tint = blendColors(tint,
												layer.tint(owner.getVisual().countOf(Stance.ALLIANCE)));
									}
								}
								break;

								case NATION_TRADE_CALLS: {
									Unit owner = tile.getOwner();
									if (owner != null && !tile.getTerrain().isWater()) {
										// A positive effect on aiReference gives tint(1), and zero
										// or negative gives tint(0); NATION_TRADE_SELLS uses the
										// opposite sign test.
										tint = blendColors(tint, layer.tint(owner.getEffectOn(aiReference) > 0 ? 1
												: 0));
									}
								}
								break;

								case NATION_TRADE_SELLS: {
									Unit owner = tile.getOwner();
									if (owner != null && !tile.getTerrain().isWater()) {
										tint = blendColors(tint, layer.tint(owner.getEffectOn(aiReference) < 0 ? 1
												: 0));
									}
								}
								break;

								case NATION_FAVORITES:
									if (!tile.getTerrain().isWater()) {
										Unit owner = tile.getOwner();

										if (owner != null) {
											int value = 0;
											int valueAmount = 0;
											Plan nation;
											// Mean score of the other active units' plans towards the owner.
											for (int x1 = 0; x1 < world.getSessionCount(); ++x1) {
												Unit nation2 = world.getUnitByIndex(x1);

												if (nation2.isActive() && nation2 != owner) {
													nation = resolver.resolve(nation2);

													if (nation != null) {
														value += nation.getClock(owner).getScore();
														++valueAmount;
													}
												}
											}

											// Integer division truncates toward zero, so -7 / 2
											// becomes -3. With no plans at all, a fixed colour is
											// used instead.
											if (valueAmount != 0) {
												tint = blendColors(tint, DiplomacyTab.NATION_FAVORITES.tint(value
														/ valueAmount));
											} else {
												tint = blendColors(tint, 0xFF909090);
											}
										} else {
											tint = blendColors(tint, 0xFF909090);
										}
									}
									break;

								case LEAGUE: {
									Unit owner = tile.getOwner();

									if (owner != null && !tile.getTerrain().isWater()) {
										// Owners in a container use its head's size value as the
										// colour to lighten; others fall back to the world's first
										// agreement.
										if (owner.getContainer() != null) {
											tint = blendColors(tint, interpolate(0.1f, owner.getContainer().getHead().getSize(), 0xFFFFFFFF));
										} else {
											tint = blendColors(tint,
													interpolate(0.1f, world.getFirstAgreement().getSize(), 0xFFFFFFFF));
										}
									}
								}
								break;

								case DIPLOMACY:
									if (userReference != null && !tile.getTerrain().isWater()) {
										Unit owner = tile.getOwner();

										if (owner != null) {
											if (userReference.equals(owner)) {
												tint = blendColors(tint, 0xFFFDD224);
											} else {
												Stance r = userReference.getVisual().stanceTowards(owner);

												if (r != Stance.NEUTRAL) {
													tint = blendColors(tint, r.getColor());
												}
											}
										}
									}
									break;

								case OPINIONS:
									if (userReference != null && !tile.getTerrain().isWater()) {
										Unit owner = tile.getOwner();

										if (owner != null) {
											if (userReference.equals(owner)) {
												tint = blendColors(tint, 0xFF00ACC2);
											} else {
												// Shows how the owner's plan scores the user. The
												// user's own tiles and owners without a plan get
												// fixed colours.
												Plan nation = resolver.resolve(owner);

												if (nation == null) {
													tint = blendColors(tint, 0xFF909090);
												} else {
													tint = blendColors(tint,
															DiplomacyTab.OPINIONS.tint(nation.getClock(userReference)
																	.getScore()));
												}
											}
										}
									}
									break;

								case DISPATCH: {
									Unit owner = tile.getOwner();

									if (owner != null && !tile.getTerrain().isWater()) {
										// The user is tested first with equals, then primary and
										// secondary by identity. A unit that is both primary and
										// secondary therefore takes the primary colour, and other
										// owners keep the base colour.
										if (owner.equals(userReference)) {
											tint = blendColors(tint, 0xFF36EB00);
										} else if (owner == primary) {
											tint = blendColors(tint, 0xFFFF0000);
										} else if (owner == secondary) {
											tint = blendColors(tint, 0xFF00ACC2);
										}
									}
								}
								break;

								case BULLETIN: {
									Unit owner = tile.getOwner();

									if (owner != null && !tile.getTerrain().isWater()) {
										if (owner.equals(userReference)) {
											tint = blendColors(tint, 0xFF00ACC2);
										} else if (owner == primary) {
											tint = blendColors(tint, 0xFFF26522);
										} else if (owner == secondary) {
											tint = blendColors(tint, 0xFFFDD224);
										}
									}
								}
								break;

								case DENIZEN_RESIDENTS:
									// Color sceme changes based on population.
									if (tile.hasOccupant() && !tile.getTerrain().isWater()) {
										tint = blendColors(tint,
												layer.tint(tile.getOccupant().getLink().getPopulation()));
									}
									break;

								case DENIZEN_HAPPINESS:
									// Color sceme changes based on happiness.
									if (tile.hasOccupant() && !tile.getTerrain().isWater()) {
										tint = blendColors(tint,
												layer.tint(tile.getOccupant().getLink().getHappiness()));
									}
									break;

								case ASSETS_CASH:
									if (!tile.getTerrain().isWater()) {
										Unit owner = tile.getOwner();

										if (owner != null) {
											tint = blendColors(tint, layer.tint(owner.getHealth()));
										}
									}
									break;

								case WEATHER:
									// Color sceme changes based on weather.
									app.climate.biome.Tile w = tile.getEnvironment();

									// Only flagged environments are tinted; the sign of the flag
									// chooses between two fixed colours.
									if (w.isFlagged()) {
										if (w.isFlaggedPositive()) {
											tint = blendColors(tint, 0xFF0000FF);
										} else {
											tint = blendColors(tint, 0xFF00AEEF);
										}
									}
									break;

								case WEATHER_TEMPERATURE:
									// Color scheme changes based on weather.
									tint = blendColors(tint,
											layer.tint(tile.getEnvironment().getHeightValue()));
									break;

								case WEATHER_GROUNDWATER:
									// Color scheme changes based on weather.
									if (tile.getTerrain().isLand()) {
										tint = blendColors(tint,
												layer.tint(tile.getEnvironment().getFertilityValue()));
									}
									break;

								case DISEASE:
									// Color scheme changes based on disease level.
									if (tile.hasOccupant() && !tile.getTerrain().isWater()) {
										tint = blendColors(tint,
												layer.tint(tile.getOccupant().getStats().getDiseaseLevel()));
									}
									break;

								case BALLOT:
									if (!tile.getTerrain().isWater()) {
										Unit owner = tile.getOwner();

										if (owner != null) {
											// The board-wide occupant decides the ballot. The
											// winner's tiles, tiles of owners opposing it and all
											// other owned tiles each pass a different fixed colour
											// through BALLOT.tint.
											Occupant leader = world.getBoard().getOccupant();

											if (owner.equals(leader.getWinner())) {
												tint = blendColors(tint, DiplomacyTab.BALLOT.tint(0xFFFDD224));
											} else if (leader.isOpposedBy(world, owner)) {
												tint = blendColors(tint, DiplomacyTab.BALLOT.tint(0xFF3FD500));
											} else {
												tint = blendColors(tint, DiplomacyTab.BALLOT.tint(0xFFFF3000));
											}
										}
									}
									break;

								case SPECIAL_EMPTY:
									// The SPECIAL_ layers ignore terrain and give every in-region
									// cell the same layer colour, unblended.
									tint = layer.tint(0xFF000000);
									break;

								case RELIGION:
									break;

								case SPECIAL_EMPTY_GENERATE:
									tint = layer.tint(0xFF000000);
									break;

								case SPECIAL_EMPTY_GENERATING:
									tint = layer.tint(0xFF000000);
									break;

								case SPECIAL_HIDDEN:
									tint = layer.tint(0xFF000000);
									break;

								// Any DiplomacyTab constant not listed throws, so new constants
								// need a case in this switch and in the marker switch below.
								default:
									throw new RuntimeWrapperException(
											"Display not supported: " + layer + ".");
							}
						}
					}

					// The overlay texture is drawn once per cell, including cells outside the
					// region, using whichever tint was chosen above.
					gfx.drawTexture(SoundBank.overlayTexture(), x, y, tileWidth, tileHeight, 0.0f, 1.0f, 128.0f,
							64.0f, tint);
				}
			}

			// Draw the layer's markers over the tiles.
			for (int i = 0; i < columns; ++i) {
				// Marker positions use the same stagger as the tile pass but are rounded to whole
				// pixels.
				int x = MathUtils.roundToInt(i * (float) width / columns);
				float yOffset = (i & 1) != 0 ? 0f : -0.5f;

				for (int j = 0; j < rows; ++j) {
					int y = MathUtils.roundToInt((j + yOffset) * height / (float) (rows - 1));
					// A tint of 0 means no marker; the draw step below only runs for non-zero
					// tints.
					int tint = 0x00000000;

					Tile tile = board.tileAt(i, j);

					boolean complex = false;

					// Skip tiles outside the selected unit's region.
					if (nationTerritory == null || nationTerritory.contains(i, j)) {
						if (layer != null) {
							switch (layer) {
								case SPECIAL_EMPTY:
									tint = layer.tint(0xFF000000);
									break;

								case SPECIAL_EMPTY_GENERATE:
									tint = layer.tint(0xFF000000);
									break;

								case SPECIAL_EMPTY_GENERATING:
									tint = layer.tint(0xFF000000);
									break;

								case SPECIAL_HIDDEN:
									tint = layer.tint(0xFF000000);
									break;

								case NATURE:
								case NATION_CONFLICTS:
								case NATION_ALLIANCES:
								case NATION_FAVORITES:
								case NATION_RESEARCHS:
								case NATION_TRADE_CALLS:
								case NATION_TRADE_SELLS:
								case ASSETS_CASH:
								case BALLOT:
								case DENIZEN_HAPPINESS:
								case DENIZEN_RESIDENTS:
								case DIPLOMACY:
								case LEAGUE:
								case OPINIONS:
								case BULLETIN:
								case DISPATCH:
								case WEATHER:
								case WEATHER_TEMPERATURE:
								case WEATHER_GROUNDWATER:
								case DISEASE:
								case RELIGION:
									break;

								case NATION: {
									boolean infantry = false;
									boolean tooltip = false;
									Unit type = null;

									for (int r = 0; r < Level.getValues().length; ++r) {
										// Scans every level. An element with no text, link or size
										// but a non-empty border is replaced by its border's first
										// entry, and a later level with a size overrides an
										// earlier owner.
										Element results = tile.getElement(Level.getValues()[r]);

										if (results != null && !results.hasText() && !results.hasLink()
												&& !results.hasSize() && results.hasBorder()
												&& results.getBorder().count() > 0) {
											results = results.getBorder().getEntry(0);
										}

										if (results != null) {
											if (results.hasSize() && results.getSize() != null) {
												type = results.getSize().getOwner();
											}
											if (results.hasLink()) {
												tooltip = true;
											}
											if (results.hasText() && (nationTerritory == null
													|| nationTerritory.isElementVisible(results))) {
												infantry = DiplomacyTab.NATION_W_TROOPS == layer;
											}
										}
									}

									// Under NATION, infantry stays false, so markers here come
									// only from link elements and are always squares.
									if (infantry || tooltip) {
										complex = !tooltip;

										if (type != null) {
											// The sized element's owner colour is brightened by
											// 1.1; without one, a fixed colour is used.
											tint = scaleRgb(type.getProfile().getColor(), 1.1f);
										} else {
											tint = 0xFFD0D0D0;
										}
									}
								}
								break;

								// Same scan as NATION, but here visible text elements set
								// infantry, so tiles with troops and no link element get hexagon
								// markers.
								case NATION_W_TROOPS: {
									boolean infantry = false;
									boolean tooltip = false;
									Unit type = null;

									for (int r = 0; r < Level.getValues().length; ++r) {
										Element results = tile.getElement(Level.getValues()[r]);

										if (results != null && !results.hasText() && !results.hasLink()
												&& !results.hasSize() && results.hasBorder()
												&& results.getBorder().count() > 0) {
											results = results.getBorder().getEntry(0);
										}

										if (results != null) {
											if (results.hasSize() && results.getSize() != null) {
												type = results.getSize().getOwner();
											}
											if (results.hasLink()) {
												tooltip = true;
											}
											if (results.hasText() && (nationTerritory == null
													|| nationTerritory.isElementVisible(results))) {
												infantry = DiplomacyTab.NATION_W_TROOPS == layer;
											}
										}
									}

									if (infantry || tooltip) {
										complex = !tooltip;

										if (type != null) {
											tint = scaleRgb(type.getProfile().getColor(), 1.1f);
										} else {
											tint = 0xFFD0D0D0;
										}
									}
								}
								break;

								case NATION_PIECE_CIV:
									// Each piece layer marks cells that pass its own test on
									// userReference's units, using the same brightened colour. A
									// failed test sets 0, which leaves the cell unmarked.
									if (userReference != null) {
										tint = tile.hasMilitaryUnitOf(userReference)
												? scaleRgb(0xFFFDD224, 1.1f)
												: 0;
									}

									break;

								case NATION_PIECE_FIX:
									if (userReference != null) {
										tint = tile.hasCivilianUnitOf(userReference) ? scaleRgb(0xFFFDD224, 1.1f) : 0;
									}

									break;

								case NATION_PIECE_MOV:
									if (userReference != null) {
										tint = tile.hasUnitOf(userReference) ? scaleRgb(0xFFFDD224, 1.1f) : 0;
									}

									break;

								case NATION_PIECE_OUT:
									if (userReference != null) {
										tint = tile.hasVisibleUnitOf(userReference) ? scaleRgb(0xFFFDD224, 1.1f) : 0;
									}

									break;

								default:
									throw new RuntimeWrapperException(
											"Display not supported: " + layer + ".");
							}
						}

						if (tint != 0) {
							// Hexagons need a tile at least 5 pixels wide; smaller tiles fall back
							// to the square.
							if (complex && tileWidth >= 5) {
								// Both marker shapes are squares of 80% of tileHeight, inset by
								// 10% on both axes: with tileHeight 20 the marker is 16 pixels
								// wide, offset 2 pixels.
								float offset = tileHeight * 0.1f;
								float s = tileHeight * 0.8f;

								gfx.fillHex(x + offset, y + offset, s, s, tint);
							} else {
								float offset = tileHeight * 0.1f;
								float s = tileHeight * 0.8f;

								gfx.fillRect(x + offset, y + offset, s, s, tint);
							}
						}
					}
				}
			}

		} else {
			gfx.fillRect(0, 0, width, height, DiplomacyTab.SPECIAL_EMPTY.tint(0x00000000));
		}

		// Prompt text drawn over the map, chosen by the layer's ordinal.
		if (layer != null) {
			String message = null;

			// Chooses the prompt by ordinal, not by constant, so reordering DiplomacyTab's constants
			// changes which layers show which prompt.
			switch (layer.ordinal()) {
				// Ordinals 0 to 3 always show a message. Ordinals 20 to 23 show Select only when
				// no user, primary or secondary unit is given, and any other ordinal shows none.
				case 0 -> message = normalize("NoMap[i18n]: No Map");

				case 1 -> {
					message = normalize("NoMapGenerate[i18n]: No Map - Generate") + "...";
				}

				case 2 -> {
					message = normalize("Generating[i18n]: Generating") + "...";
				}

				case 3 -> message = normalize("MapHidden[i18n]: Map Hidden");

				case 20, 21, 22, 23 -> {
					if (userReference == null && primary == null && secondary == null) {
						message = normalize("Select[i18n]: Select") + "...";
					}
				}
			}

			if (message != null) {
				TextLayout font = SoundBank.getDefaultTextLayout();

				// Each call builds a fresh default style with a translucent background and wraps
				// the default layout with it.
				TextStyle properties = TextStyle.createDefault();
				properties.setTranslucentBackground();

				font = PaintedTextLayout.withPaint(font, properties);

				// Text is centred in a full-width band 25 pixels tall whose top is 15 pixels above
				// the middle: with height 400 it spans y 185 to 210.
				font.draw(gfx, message, -1, 0, height / 2 - 15, width, 25, CENTRED, CENTRED);
			}
		}
	}

	/**
	 * Blends two colors with an even (50/50) split; the result is opaque.
	 */
	public static int blendColors(int c1, int c2) {
		// Each colour is shifted right one bit and masked with 8355711 so no bit spills from one
		// channel into the next. The halves are then added and alpha forced to full: 0xFF202020
		// and 0xFF404040 give 0x101010 + 0x202020 = 0xFF303030. The low bit of each channel is
		// dropped, so odd values round down.
		return (c1 >>> 1 & 8355711) + (c2 >>> 1 & 8355711) | 0xFF000000;
	}
}
