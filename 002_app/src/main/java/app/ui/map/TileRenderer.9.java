package app.ui.map;

import app.engine.kit.platform.system.Environment;
import app.graphics.texture.Drawer;
import app.game.session2.SessionHost;
import app.math.MathUtils;
import anime.frame.EffectGroup;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.game.save.World;
import app.civ.Element;
import app.civ.Mode;
import game.map.hex.Direction;
import game.map.hex.HexCoordinate;
import game.map.hex.Trend;
import app.estate.codec.Formation;
import app.nav.AppContext;
import app.game.client.core.ui.Assets;

// Tile renderer: the combat attack effect, the cell and backdrop markers, the label drawing,
// and a small holder for label visibility state.
public final class TileRenderer {

	private static final int WALKING = 1000;

	public AppContext app;

	public double animTime;
	public int frameCount;

	public Mode board;
	public Element selectedUnit;
	public Element defender;
	public double combatStartTime;
	public CharSequence attackerDamageText;
	public CharSequence defenderDamageText;

	public long animationTick;

	public final int[] jitterY;
	public TextLayout backgroundSprite;
	public EffectGroup attackerFlash;
	public EffectGroup defenderFlash;
	public float attackOffset;

	public int level;

	public final void drawAttackEffect(final Drawer drawer, final boolean isAttacker, final Element element,
								  final HexCoordinate attacker, final HexCoordinate defender) {

		if ((attacker == null) || (defender == null) || (this.board != Mode.BATTLE)) return;
		final Element attackElement = selectedUnit;
		final Element defendElement = this.defender;

		final Direction direction = attacker.directionTo(defender);

		// Seconds since the combat started, converted to milliseconds; this drives the whole
		// effect and is compared against the travel time below.
		final int sourceY = (int) ((animTime - combatStartTime) * 1000.0);
		final int startX = columnToPixel(attacker.getX()) + 64;
		final int startY = tileScreenY(attacker.getX(), attacker.getY());
		final int endX = columnToPixel(defender.getX()) + 64;
		final int endY = tileScreenY(defender.getX(), defender.getY());

		final int distance = attacker.distanceTo(defender);
		// Travel time in milliseconds grows with hex distance, so a unit two hexes away takes
		// twice as long; with attackOffset 0.5 and distance 2 this is 1000.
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
			if ((element.equals(attackElement) && attackElement.getStyle().canReach(defendElement, distance))
					|| (element.equals(defendElement) && defendElement.getStyle().canReach(attackElement, distance))) {
				final Formation formation = app.getTileRules()
						.getFormation(element.getStyle().getLayout().getKey());

				// Only the pass whose attacker flag matches the formation's hidden flag draws it,
				// so each formation is drawn in exactly one of the two passes.
				if (isAttacker == formation.isHidden()) {
					final int size =
							element.hasStyle() ? element.getStyle().getSize() / 12 : 1;
					// Clamp the copy count to at least 1 and at most half the jitter table,
					// because each copy reads an x and a y offset from jitterY.
					final int fact = size <= 0 ? 1
							: size > jitterY.length / 2 ? jitterY.length / 2 : size;

					for (int jitter = 0; jitter < fact; jitter++) {
						final int shieldHeight;
						final Trend trend;

						if (formation.isShielded()) {
							// The arc height follows a half sine over the travel time, rising to
							// its peak at the midpoint and returning to zero on arrival; later
							// copies fly slightly lower.
							shieldHeight = (int) ((32 - jitter * 2) * distance *
									MathUtils.sin(sourceY * 3.1415927F / time));

							// Split the flight into thirds so the formation is drawn rising,
							// level, then falling.
							trend =
									sourceY < time / 3 ? Trend.RISE
											: sourceY < time * 2 / 3 ? Trend.EVEN
											: Trend.FALL;
						} else {
							// Non-shielded formations travel in a flat line 32 pixels below the
							// straight path, since the height is subtracted from y.
							shieldHeight = -32;
							trend = Trend.EVEN;
						}

						// Interpolate linearly from attacker to defender by elapsed time; integer
						// division keeps whole pixels.
						formation.draw(drawer, startX + (endX - startX) * sourceY / time + jitterY[jitter * 2 + 0],
								startY + (endY - startY) * sourceY / time - shieldHeight + jitterY[jitter * 2 + 1],
								sourceY, direction, trend);
					}
				}
			}
		}
	}

	public final void drawCellMarker(final Drawer drawer,
								final int x, final int y, final int col, final int row) {

		if (col < 0 || row < 0 || col >= ((World) ((SessionHost) app).getOwner()).getBoard().getWidth() || row >= ((World) ((SessionHost) app).getOwner()).getBoard().getHeight()) return;

		final int c = col + frameCount;
		// Offsetting by frameCount and level shifts the printed coordinate away from the raw cell
		// index; the row parity picks alternating white and grey text.
		final int r = row + level;
		final int cellColor = r % 2 == 0 ? 0xFFFFFFFF : 0xFFB0B0B0;
		backgroundSprite.draw(drawer, HexCoordinate.format(c, r), cellColor, x, y + 21, 128, 64, Justification.CENTRED, Justification.POPULAR);
	}

	public final void drawLabel(final Drawer drawer,
						   final int x, final int y, final String text) {

		if (Environment.getInstance().isReady() && ((SessionHost) app).getMember() == null) {
			final int color = 0xFFFF0000;
			Assets.getTextLayout().draw(drawer, text, color, x, y, 128, 64, Justification.CENTRED, Justification.CENTRED);
		}
	}

	public final void drawBackdrop(final Drawer drawer,
							  final int x, final int y, final int index) {

		if (Assets.getBattleSprite() != null) {
			drawer.drawSprite(Assets.getBattleSprite(), x, y, 128.0F, 64.0F, index, 1.0F, 128.0F, 64.0F);

		} else {
			// Cycle through three frames of the default sprite
			final int s = (int) (animationTick / 120L % 3L);
			drawer.drawSprite(Assets.getDefaultSprite(), x, y, 128.0F, 64.0F, index, s * 132 + 67, 128.0F, 64.0F);
		}
	}

	public static int rowOffset(final int distance, final boolean isX) {

		return (isX ? 0 : 96) + distance * 96 + 64;
	}

	public static int isoScreenY(final int column, final int row) {

		// Odd columns sit half a tile (32 pixels) lower, giving the staggered hex layout.
		return row * 64 + 32 + (((column & 1) == 0) ? 0 : 32);
	}

	public int tileScreenY(final int column, final int row) {

		return row * 64 + 32 + (((column & 1) == 0) ? 0 : 32);
	}

	private static final class LabelState {

		public boolean topVisible;

		public String topText;

		public boolean bottomVisible;

		public String bottomText;

		public boolean centered;

		public LabelState() {}
	}
}
