/*
 * Draws a menu's button bar: a header label and one skinned button per menu item, all styled from
 * skin settings. ButtonBarParams.create parses the settings and slices the button texture into
 * per-state meshes. The constructor copies those values into arrays indexed by item position and
 * state. The bar hands out a new LabelPanel, EmptySpec or ButtonEntry on each getSlot, getBatch or
 * getBundle call. Each of these reads the outer skin arrays, and the label also reads the outer
 * menu model. Each must receive its header, item or model through update before it is measured or
 * drawn, because those paths dereference it without a check.
 */
package app.advice.label;

import app.glyph.error.RuntimeWrapperException;
import app.logging.Logs;
import app.audio2.Audio2;
import app.graphics.texture.Texture;
import app.feature.capture.Recordable;
import app.cache.Settings2;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.ui.menu2.Menu;
import app.ui.state.ActivationState;
import app.font.load.ViewFactory;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.MaxSize;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.view.core.control.ControlHost;

/**
 * Hosts a menu of type T. The skin values are final and fixed at construction; the only mutable
 * state is the model, which update replaces.
 */
public class ButtonBarView<T extends Menu> implements ControlHost<T> {
	/**
	 * Cache key shared by the parsed skin and this view: ButtonBarParams.getType returns it, and
	 * the factory constructor looks the skin up with it.
	 */
	public static final ViewFactory.IdentityKey TYPE_KEY = new ViewFactory.IdentityKey();
	
	/**
	 * Null until update is called. isInRange and every LabelPanel.attach read it, so both depend
	 * on update having run first.
	 */
	private T model;
	
	/**
	 * Read only by EmptySpec.getLayout; the bar's own measurement never uses it.
	 */
	private final Orientation orientation;
	private final Insets padding;
	private final Offset minimum;
	private final MaxSize maximum;
	private final Insets labelPadding;
	private final Offset labelMinimum;
	private final MaxSize labelMaximum;
	/**
	 * Background of the header, stretched by LabelPanel.attach over the header's full width and
	 * height.
	 */
	private final Mesh labelView;
	private final TextLayout labelFont;
	private final int labelFontColor;
	private final Justification labelJustifyX;
	private final Justification labelJustifyY;
	
	// indexed by the item position
	private final Insets[] buttonPaddings = new Insets[6];
	/**
	 * Per-position lower bound on a button's size, applied after the content size has been
	 * computed in ButtonEntry's measure methods.
	 */
	private final Offset[] buttonMinimums = new Offset[6];
	/**
	 * Space between icon and text, counted only when an item has both an icon and text.
	 */
	private final Margin[] buttonGappings = new Margin[6];
	/**
	 * Chooses where icon and text go, both when measuring and when drawing; a value outside the
	 * listed cases makes measuring throw.
	 */
	private final TextPlacement[] buttonAligns = new TextPlacement[6];
	/**
	 * Played by ButtonEntry.refresh.
	 */
	private final Audio2 buttonSound;
	private final TextLayout buttonFont;
	// indexed by state ordinal * 2, plus one when focused; the last entry is for disabled buttons
	private final int[] buttonFontColors = new int[7];
	/**
	 * Uses the same indexing as buttonFontColors. The offset shifts the icon and text but not the
	 * background mesh, which is always drawn at 0,0.
	 */
	private final Point[] buttonOffsets = new Point[7];

	// indexed by [item position][state ordinal]
	private final Mesh[][] buttonViews = new Mesh[6][3];
	/**
	 * Drawn instead of buttonViews when the item's activation is ENABLED_HIGHLIGHTED; indexed the
	 * same way.
	 */
	private final Mesh[][] focusedButtonViews = new Mesh[6][3];
	// indexed by the item position
	private final Mesh[] disabledButtonViews = new Mesh[6];
	
	/**
	 * Throws ClassCastException if the cached entry is not a ButtonBarParams. A null result passes
	 * the cast and then fails on the first field read in the delegated constructor.
	 */
	public ButtonBarView(ViewFactory factory) {
		this((ButtonBarParams) factory.findCached(TYPE_KEY));
	}
	
	/**
	 * Spreads the named skin fields into arrays so drawing can pick a value by number. Positions 0
	 * to 5 take the LL, LC, LR, RL, RC, RR fields in that order.
	 */
	public ButtonBarView(ButtonBarParams params) {
		orientation = params.orientation;
		padding = params.padding;
		minimum = params.minimum;
		maximum = params.maximum;
		labelPadding = params.labelPadding;
		labelMinimum = params.labelMinimum;
		labelMaximum = params.labelMaximum;
		labelView = params.labelView;
		labelFont = params.labelFont;
		labelFontColor = params.labelFontColor;
		labelJustifyX = params.labelJustifyX;
		labelJustifyY = params.labelJustifyY;
		// The position order set here must match what item.getPosition returns. A swapped slot
		// silently styles the wrong button.
		buttonPaddings[0] = params.buttonPaddingLL;
		buttonPaddings[1] = params.buttonPaddingLC;
		buttonPaddings[2] = params.buttonPaddingLR;
		buttonPaddings[3] = params.buttonPaddingRL;
		buttonPaddings[4] = params.buttonPaddingRC;
		buttonPaddings[5] = params.buttonPaddingRR;
		buttonMinimums[0] = params.buttonMinimumLL;
		buttonMinimums[1] = params.buttonMinimumLC;
		buttonMinimums[2] = params.buttonMinimumLR;
		buttonMinimums[3] = params.buttonMinimumRL;
		buttonMinimums[4] = params.buttonMinimumRC;
		buttonMinimums[5] = params.buttonMinimumRR;
		buttonGappings[0] = params.buttonGappingLL;
		buttonGappings[1] = params.buttonGappingLC;
		buttonGappings[2] = params.buttonGappingLR;
		buttonGappings[3] = params.buttonGappingRL;
		buttonGappings[4] = params.buttonGappingRC;
		buttonGappings[5] = params.buttonGappingRR;
		buttonAligns[0] = params.buttonAlignLL;
		buttonAligns[1] = params.buttonAlignLC;
		buttonAligns[2] = params.buttonAlignLR;
		buttonAligns[3] = params.buttonAlignRL;
		buttonAligns[4] = params.buttonAlignRC;
		buttonAligns[5] = params.buttonAlignRR;
		buttonSound = params.buttonSound;
		buttonFont = params.buttonFont;
		// Slot 2k holds the plain colour of state column k and slot 2k+1 its F variant; slot 6
		// holds D. For example, a highlighted item in state ordinal 2 reads slot 5, the PF colour.
		buttonFontColors[0] = params.buttonFontColorN;
		buttonFontColors[1] = params.buttonFontColorNF;
		buttonFontColors[2] = params.buttonFontColorR;
		buttonFontColors[3] = params.buttonFontColorRF;
		buttonFontColors[4] = params.buttonFontColorP;
		buttonFontColors[5] = params.buttonFontColorPF;
		buttonFontColors[6] = params.buttonFontColorD;
		buttonOffsets[0] = params.buttonOffsetN;
		buttonOffsets[1] = params.buttonOffsetNF;
		buttonOffsets[2] = params.buttonOffsetR;
		buttonOffsets[3] = params.buttonOffsetRF;
		buttonOffsets[4] = params.buttonOffsetP;
		buttonOffsets[5] = params.buttonOffsetPF;
		buttonOffsets[6] = params.buttonOffsetD;

		// The second index is the state column: 0 takes N, 1 takes R and 2 takes P. attach indexes
		// it by the press state's ordinal, so this order must follow the order of the ItemState
		// constants.
		buttonViews[0][0] = params.buttonViewN_LL;
		buttonViews[1][0] = params.buttonViewN_LC;
		buttonViews[2][0] = params.buttonViewN_LR;
		buttonViews[3][0] = params.buttonViewN_RL;
		buttonViews[4][0] = params.buttonViewN_RC;
		buttonViews[5][0] = params.buttonViewN_RR;
		buttonViews[0][1] = params.buttonViewR_LL;
		buttonViews[1][1] = params.buttonViewR_LC;
		buttonViews[2][1] = params.buttonViewR_LR;
		buttonViews[3][1] = params.buttonViewR_RL;
		buttonViews[4][1] = params.buttonViewR_RC;
		buttonViews[5][1] = params.buttonViewR_RR;
		buttonViews[0][2] = params.buttonViewP_LL;
		buttonViews[1][2] = params.buttonViewP_LC;
		buttonViews[2][2] = params.buttonViewP_LR;
		buttonViews[3][2] = params.buttonViewP_RL;
		buttonViews[4][2] = params.buttonViewP_RC;
		buttonViews[5][2] = params.buttonViewP_RR;

		// Same layout as buttonViews, filled from the F variants of each state.
		focusedButtonViews[0][0] = params.buttonViewNF_LL;
		focusedButtonViews[1][0] = params.buttonViewNF_LC;
		focusedButtonViews[2][0] = params.buttonViewNF_LR;
		focusedButtonViews[3][0] = params.buttonViewNF_RL;
		focusedButtonViews[4][0] = params.buttonViewNF_RC;
		focusedButtonViews[5][0] = params.buttonViewNF_RR;
		focusedButtonViews[0][1] = params.buttonViewRF_LL;
		focusedButtonViews[1][1] = params.buttonViewRF_LC;
		focusedButtonViews[2][1] = params.buttonViewRF_LR;
		focusedButtonViews[3][1] = params.buttonViewRF_RL;
		focusedButtonViews[4][1] = params.buttonViewRF_RC;
		focusedButtonViews[5][1] = params.buttonViewRF_RR;
		focusedButtonViews[0][2] = params.buttonViewPF_LL;
		focusedButtonViews[1][2] = params.buttonViewPF_LC;
		focusedButtonViews[2][2] = params.buttonViewPF_LR;
		focusedButtonViews[3][2] = params.buttonViewPF_RL;
		focusedButtonViews[4][2] = params.buttonViewPF_RC;
		focusedButtonViews[5][2] = params.buttonViewPF_RR;

		// Disabled buttons have one mesh per position whatever their press state.
		disabledButtonViews[0] = params.buttonViewD_LL;
		disabledButtonViews[1] = params.buttonViewD_LC;
		disabledButtonViews[2] = params.buttonViewD_LR;
		disabledButtonViews[3] = params.buttonViewD_RL;
		disabledButtonViews[4] = params.buttonViewD_RC;
		disabledButtonViews[5] = params.buttonViewD_RR;
	}
	
	/**
	 * Only stores the model; nothing is measured or redrawn here.
	 */
	@Override
	public void update(T model) {
		this.model = model;
	}
	
	/**
	 * Returns a fresh panel on every call. All panels draw text taken from this bar's current
	 * model.
	 */
	@Override
	public ControlHost.Panel getSlot() {
		return new LabelPanel();
	}

	/**
	 * Returns a fresh zero-sized builder whose only output is this bar's orientation.
	 */
	@Override
	public ControlHost.Builder getBatch() {
		return new EmptySpec();
	}
	
	/**
	 * Returns a fresh entry. Each entry keeps its own state and timing, so one entry should stay
	 * with one item.
	 */
	@Override
	public ControlHost.Bundle getBundle() {
		return new ButtonEntry();
	}
	
	/**
	 * Empty because the bar draws nothing itself; its label panel and button entries do the
	 * drawing.
	 */
	@Override
	public void attach(Recordable canvas) {
	}

	@Override
	public void onRecordableAttached(Recordable canvas) {
	}

	/**
	 * Ignores the given height; the bar's size depends only on the skin.
	 */
	@Override
	public int measureWidth(int height) {
		return getMeasuredWidth();
	}

	@Override
	public int measureHeight(int width) {
		return getMeasuredHeight();
	}

	/**
	 * Uses the skin minimum, capped by the maximum; content is not considered. For example, a
	 * minimum of 300 with a maximum of 240 gives 240, and 200 with 240 gives 200.
	 */
	@Override
	public int getMeasuredWidth() {
		final int width = minimum.getWidth();
		return width > maximum.getWidth() ? maximum.getWidth() : width;
	}

	@Override
	public int getMeasuredHeight() {
		final int height = minimum.getHeight();
		return height > maximum.getHeight() ? maximum.getHeight() : height;
	}

	/**
	 * Hit test in local coordinates against the model's size, with a half-open range: for a model
	 * 100 wide, x from 0 to 99 is inside.
	 */
	@Override
	public boolean isInRange(int x, int y) {
		return x >= 0 && y >= 0 && x < model.getW() && y < model.getHeight();
	}

	/**
	 * Placeholder builder that ignores its items, draws nothing and measures zero in both axes;
	 * only getLayout carries information.
	 */
	public class EmptySpec
		implements ControlHost.Builder
	{
		@Override
		public void attach(Recordable canvas) {
		}

		@Override
		public void update(Menu.MenuItemList items) {
		}
		
		@Override
		public Orientation getLayout() {
			return orientation;
		}

		@Override
		public final int measureWidth(int height) {
			return 0;
		}
		
		@Override
		public final int getMeasuredWidth() {
			return 0;
		}
		
		@Override
		public final int measureHeight(int width) {
			return 0;
		}
		
		@Override
		public final int getMeasuredHeight() {
			return 0;
		}
		
		@Override
		public void onRecordableAttached(Recordable canvas) {
		}
	}
	
	/**
	 * Measures, draws and sounds one button. Its size comes from the item's icon and text, its
	 * look from the item's press state and activation.
	 */
	public class ButtonEntry
		implements ControlHost.Bundle
	{
		/**
		 * Set by update; every other method here dereferences it.
		 */
		private Menu.MenuItem item;
		/**
		 * Last press state seen by attach. It starts null, so the first attach always records a
		 * change.
		 */
		private Menu.MenuItem.ItemState state;
		/**
		 * Last activation seen by attach; starts null, like state.
		 */
		private ActivationState activationState;
		/**
		 * Canvas time of the most recent change of state or activation. attach passes the time
		 * elapsed since then to the meshes, so their animations start over.
		 */
		private long stateTime;
		
		@Override
		public void update(Menu.MenuItem item) {
			this.item = item;
		}
		
		@Override
		public int measureWidth(int height) {
			return getMeasuredWidth();
		}
		
		/**
		 * Starts from the plain state mesh's width and raises it to the content width when that is
		 * wider, then to the position minimum. For example, paddings of 4 and 4, a 16-wide icon, a
		 * gap of 2 and text 50 wide in a side-by-side placement give 76. Against a 60-wide mesh
		 * and a minimum of 80, the result is 80.
		 */
		@Override
		public int getMeasuredWidth() {
			final int position = item.getPosition();
			// Only the state 0 mesh sets the base, so meshes of other states are assumed to fit
			// the same box.
			int minWidth = buttonViews[position][0].getWidth();
			// Measures the press icon even for disabled items, although attach draws the release
			// icon for those.
			Mesh icon = item.getPressActionOf();
			CharSequence text = item.getText();
			if (icon != null && text != null) {
				// Side-by-side placements add the icon, the gap and the text; top and bottom
				// placements stack them as draw does, so the wider of the two counts.
				switch (buttonAligns[position]) {
				case TEXT_L_VIEW_L:
				case TEXT_C_VIEW_L:
				case TEXT_R_VIEW_L:
				case TEXT_L_VIEW_R:
				case TEXT_C_VIEW_R:
				case TEXT_R_VIEW_R: {
					// Padding, icon, gap, text and padding laid end to end.
					final int contentWidth = buttonPaddings[position].getLeft() + icon.getWidth()
						+ buttonGappings[position].getValue() + buttonFont.measureWidth(text)
						+ buttonPaddings[position].getRight();
					if (contentWidth > minWidth)
						minWidth = contentWidth;
					break;
				}
					
				case TEXT_B:
				case TEXT_T: {
					// Stacked placements need the wider of icon and text. For example, a 16-wide
					// icon and 50-wide text with paddings of 4 and 4 give 58; no gap is added
					// across the width.
					final int textWidth = buttonFont.measureWidth(text);
					final int contentWidth = buttonPaddings[position].getLeft()
						+ (icon.getWidth() > textWidth ? icon.getWidth() : textWidth)
						+ buttonPaddings[position].getRight();
					if (contentWidth > minWidth)
						minWidth = contentWidth;
					break;
				}
					
				// A placement not listed here stops measuring with an exception, whereas attach
				// only logs it.
				default:
					throw new RuntimeWrapperException("Alignment not implemented: " + buttonAligns[position]);
				}
			} else if (icon != null) {
				// With only an icon or only text, no gap is counted and the placement is not
				// consulted.
				final int contentWidth = buttonPaddings[position].getLeft() + icon.getWidth()
					+ buttonPaddings[position].getRight();
				if (contentWidth > minWidth)
					minWidth = contentWidth;
			} else if (text != null) {
				final int contentWidth = buttonPaddings[position].getLeft() + buttonFont.measureWidth(text)
					+ buttonPaddings[position].getRight();
				if (contentWidth > minWidth)
					minWidth = contentWidth;
			}
			
			// The larger of content size and the position minimum wins, so the minimum is never
			// undercut.
			return buttonMinimums[position].getWidth() > minWidth ? buttonMinimums[position].getWidth() : minWidth;
		}
		
		@Override
		public int measureHeight(int width) {
			return getMeasuredHeight();
		}
		
		/**
		 * Mirrors getMeasuredWidth on the vertical axis: base mesh height, then content height,
		 * then the position minimum.
		 */
		@Override
		public int getMeasuredHeight() {
			final int position = item.getPosition();
			int minHeight = buttonViews[position][0].getHeight();
			Mesh icon = item.getPressActionOf();
			CharSequence text = item.getText();
			if (icon != null && text != null) {
				switch (buttonAligns[position]) {
				case TEXT_L_VIEW_L:
				case TEXT_C_VIEW_L:
				case TEXT_R_VIEW_L:
				case TEXT_L_VIEW_R:
				case TEXT_C_VIEW_R:
				case TEXT_R_VIEW_R: {
					// Side by side, the taller of icon and text sets the height. For example, a
					// 24-high icon, 18-high text and paddings of 6 and 6 give 36.
					final int iconHeight = icon.getHeight();
					final int textHeight = buttonFont.measure(text);
					final int contentHeight = buttonPaddings[position].getTop()
						+ (iconHeight <= textHeight ? textHeight : iconHeight)
						+ buttonPaddings[position].getBottom();
					if (contentHeight > minHeight)
						minHeight = contentHeight;
					break;
				}
					
				case TEXT_B:
				case TEXT_T: {
					// Stacked, as draw lays them out: the icon, the gap and the text.
					final int contentHeight = buttonPaddings[position].getTop() + icon.getHeight()
						+ buttonGappings[position].getValue() + buttonFont.measure(text)
						+ buttonPaddings[position].getBottom();
					if (contentHeight > minHeight)
						minHeight = contentHeight;
					break;
				}
					
				default:
					throw new RuntimeWrapperException("Alignment not implemented: " + buttonAligns[position]);
				}
			} else if (icon != null) {
				// With only an icon or only text, the height is just the padding plus that one
				// item.
				final int contentHeight = buttonPaddings[position].getTop() + icon.getHeight()
					+ buttonPaddings[position].getBottom();
				if (contentHeight > minHeight)
					minHeight = contentHeight;
			} else if (text != null) {
				final int contentHeight = buttonPaddings[position].getTop() + buttonFont.measure(text)
					+ buttonPaddings[position].getBottom();
				if (contentHeight > minHeight)
					minHeight = contentHeight;
			}
			
			// Same final rule as the width: the minimum height is a floor.
			return buttonMinimums[position].getHeight() > minHeight ? buttonMinimums[position].getHeight() : minHeight;
		}
		
		@Override
		public boolean isInRange(int x, int y) {
			// Uses the item's assigned size, not the measured one, with the same half-open bounds
			// as the bar.
			return x >= 0 && y >= 0 && x < item.getW() && y < item.getHeight();
		}
		
		/**
		 * Draws in two phases: the background mesh chosen by activation and state, then the icon
		 * and text laid out inside the padded box with the matching colour and offset.
		 */
		@Override
		public void attach(Recordable canvas) {
			// animations restart whenever the state or the activation changes
			if (item.getPressState() != state) {
				// Either change resets the clock, so a mesh animation restarts from time zero on
				// every transition.
				state = item.getPressState();
				stateTime = canvas.getTime();
			}
			if (item.getActivationState() != activationState) {
				activationState = item.getActivationState();
				stateTime = canvas.getTime();
			}
			// stateIndex comes from the field just synced above, so it always reflects the current
			// press state.
			final int position = item.getPosition(),
				stateIndex = state.ordinal(),
				width = item.getW(),
				height = item.getHeight();
			// Elapsed time since the last transition, not absolute time; meshes receive this as
			// their animation clock.
			final long time = canvas.getTime() - stateTime;
			final ActivationState activation = activationState;
			int offsetX,
				offsetY,
				color;
			// Three looks: disabled, highlighted (the F slot) and plain. Only the first two read
			// the press state.
			if (activation != ActivationState.DISABLED) {
				if (activation == ActivationState.ENABLED_HIGHLIGHTED) {
					focusedButtonViews[position][stateIndex].drawRegionWithFlags(canvas, 0, 0, width, height, time);
					// The odd slot of the pair; for example, state ordinal 1 gives 3, the RF
					// colour and offset.
					final int index = stateIndex * 2 + 1;
					color = buttonFontColors[index];
					offsetX = buttonOffsets[index].getX();
					offsetY = buttonOffsets[index].getY();
				} else {
					buttonViews[position][stateIndex].drawRegionWithFlags(canvas, 0, 0, width, height, time);
					// The even slot; for example, state ordinal 1 gives 2, the R colour and
					// offset.
					final int index = stateIndex * 2;
					color = buttonFontColors[index];
					offsetX = buttonOffsets[index].getX();
					offsetY = buttonOffsets[index].getY();
				}
			} else {
				// Disabled ignores the press state and always uses slot 6, the D colour and
				// offset.
				disabledButtonViews[position].drawRegionWithFlags(canvas, 0, 0, width, height, time);
				color = buttonFontColors[6];
				offsetX = buttonOffsets[6].getX();
				offsetY = buttonOffsets[6].getY();
			}
			
			// A disabled item shows its release icon and every other item its press icon. The text
			// is the same in both cases.
			Mesh icon;
			if (activationState != ActivationState.DISABLED)
				icon = item.getPressActionOf();
			else icon = item.getReleaseActionOf();
			CharSequence text = item.getText();
			// Size of the box inside the padding. For example, a 120-wide item with left and right
			// padding of 8 leaves 104.
			final int innerWidth = width - (buttonPaddings[position].getLeft() + buttonPaddings[position].getRight());
			final int innerHeight = height - (buttonPaddings[position].getTop() + buttonPaddings[position].getBottom());
			// Icon and text together follow the placement fully. An icon alone is centred. Text
			// alone uses only the horizontal part of the placement.
			if (icon != null && text != null) {
				switch (buttonAligns[position]) {
				case TEXT_L_VIEW_L:
					// Icon at the inner left, centred vertically. For example, with top padding 6,
					// innerHeight 40 and a 24-high icon, y is 6 + offsetY + 8.
					icon.drawWithFlags(canvas, offsetX + buttonPaddings[position].getLeft(), buttonPaddings[position].getTop() + offsetY + (innerHeight - icon.getHeight()) / 2, time);
					// The text area starts after the icon and gap and loses their width; only the
					// horizontal justification differs across the three VIEW_L cases.
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft() + icon.getWidth() + buttonGappings[position].getValue(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth - icon.getWidth() - buttonGappings[position].getValue(),
						innerHeight, Justification.POPULAR, Justification.CENTRED);
					break;
					
				// Same geometry as TEXT_L_VIEW_L, with centred horizontal justification.
				case TEXT_C_VIEW_L:
					icon.drawWithFlags(canvas, offsetX + buttonPaddings[position].getLeft(), buttonPaddings[position].getTop() + offsetY + (innerHeight - icon.getHeight()) / 2, time);
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft() + icon.getWidth() + buttonGappings[position].getValue(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth - icon.getWidth() - buttonGappings[position].getValue(),
						innerHeight, Justification.CENTRED, Justification.CENTRED);
					break;
					
				// Same geometry again, justified POPULAR_OPPOSITE.
				case TEXT_R_VIEW_L:
					icon.drawWithFlags(canvas, offsetX + buttonPaddings[position].getLeft(), buttonPaddings[position].getTop() + offsetY + (innerHeight - icon.getHeight()) / 2, time);
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft() + icon.getWidth() + buttonGappings[position].getValue(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth - icon.getWidth() - buttonGappings[position].getValue(),
						innerHeight, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
					break;
					
				case TEXT_L_VIEW_R:
					// Icon flush with the inner right edge. For example, left padding 8,
					// innerWidth 104 and a 16-wide icon put x at 8 + offsetX + 88.
					icon.drawWithFlags(canvas, buttonPaddings[position].getLeft() + offsetX + innerWidth - icon.getWidth(), buttonPaddings[position].getTop() + offsetY + (innerHeight - icon.getHeight()) / 2, time);
					// Text starts at the inner left; its width excludes the icon and the gap so it
					// stops short of the icon.
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth - icon.getWidth() - buttonGappings[position].getValue(),
						innerHeight, Justification.POPULAR, Justification.CENTRED);
					break;
					
				// Right-icon geometry with centred text.
				case TEXT_C_VIEW_R:
					icon.drawWithFlags(canvas, buttonPaddings[position].getLeft() + offsetX + innerWidth - icon.getWidth(), buttonPaddings[position].getTop() + offsetY + (innerHeight - icon.getHeight()) / 2, time);
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth - icon.getWidth() - buttonGappings[position].getValue(),
						innerHeight, Justification.CENTRED, Justification.CENTRED);
					break;
					
				// Right-icon geometry with POPULAR_OPPOSITE text.
				case TEXT_R_VIEW_R:
					icon.drawWithFlags(canvas, buttonPaddings[position].getLeft() + offsetX + innerWidth - icon.getWidth(), buttonPaddings[position].getTop() + offsetY + (innerHeight - icon.getHeight()) / 2, time);
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth - icon.getWidth() - buttonGappings[position].getValue(),
						innerHeight, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
					break;
					
				case TEXT_B:
					// Icon centred across the inner width at the top; the text fills the area
					// below the icon and the gap, centred both ways.
					icon.drawWithFlags(canvas, buttonPaddings[position].getLeft() + offsetX + (innerWidth - icon.getWidth()) / 2, offsetY + buttonPaddings[position].getTop(), time);
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop() + icon.getHeight() + buttonGappings[position].getValue(),
						innerWidth,
						innerHeight - icon.getHeight() - buttonGappings[position].getValue(), Justification.CENTRED, Justification.CENTRED);
					break;
					
				case TEXT_T:
					// Icon centred at the bottom of the inner box; the text fills the area above
					// it, shortened by icon height and gap.
					icon.drawWithFlags(canvas, buttonPaddings[position].getLeft() + offsetX + (innerWidth - icon.getWidth()) / 2, buttonPaddings[position].getTop() + offsetY + innerHeight - icon.getHeight(), time);
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth,
						innerHeight - icon.getHeight() - buttonGappings[position].getValue(), Justification.CENTRED, Justification.CENTRED);
					break;
					
				// Unlike the measure methods, an unknown placement here is only logged, leaving
				// the background without icon or text.
				default:
					Logs.error("Alignment not implemented: " + buttonAligns[position]);
					break;
				}
			} else if (icon != null)
				icon.drawWithFlags(canvas, offsetX + buttonPaddings[position].getLeft() + (innerWidth - icon.getWidth()) / 2, offsetY + buttonPaddings[position].getTop() + (innerHeight - icon.getHeight()) / 2, time);
			else if (text != null) {
				// Text alone keeps only the horizontal part of the placement and spans the whole
				// inner box. TEXT_B and TEXT_T centre it.
				switch (buttonAligns[position]) {
				case TEXT_L_VIEW_L:
				case TEXT_L_VIEW_R:
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth, innerHeight, Justification.POPULAR, Justification.CENTRED);
					break;
					
				case TEXT_C_VIEW_L:
				case TEXT_C_VIEW_R:
				case TEXT_B:
				case TEXT_T:
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth, innerHeight, Justification.CENTRED, Justification.CENTRED);
					break;
					
				case TEXT_R_VIEW_L:
				case TEXT_R_VIEW_R:
					buttonFont.draw(canvas, text, color,
						offsetX + buttonPaddings[position].getLeft(),
						offsetY + buttonPaddings[position].getTop(),
						innerWidth, innerHeight, Justification.POPULAR_OPPOSITE, Justification.CENTRED);
					break;
					
				// Logged as in the icon-and-text branch; nothing is drawn over the background.
				default:
					Logs.error("Alignment not implemented: " + buttonAligns[position]);
					break;
				}
			}
		}
		@Override
		public void onRecordableAttached(Recordable canvas) {
		}
		/**
		 * Plays the shared button sound each time it is called.
		 */
		@Override
		public void refresh() {
			buttonSound.play();
		}
	}
	
	/**
	 * Draws the header: the label mesh as background, with the model's formatted value on top.
	 */
	public class LabelPanel
		implements ControlHost.Panel
	{
		/**
		 * Set by update; attach takes its size from it.
		 */
		private Menu.MenuHeader header;
		/**
		 * Cached result of the formatter for the cached value and formatter. It stays null until
		 * the first change is seen.
		 */
		private CharSequence text;
		/**
		 * Starts at 0. A model value of 0 alone does not trigger formatting; the formatter change
		 * from null does.
		 */
		private int value;
		private Menu.LabelFormatter formatter;
		
		@Override
		public void update(Menu.MenuHeader header) {
			this.header = header;
		}
		
		/**
		 * The label never accepts a hit.
		 */
		@Override
		public boolean isInRange(int x, int y) {
			return false;
		}
		
		/**
		 * Fixed size from the label minimum, ignoring the argument; labelMaximum does not cap it.
		 */
		@Override
		public int measureHeight(int width) {
			return labelMinimum.getHeight();
		}
		
		@Override
		public int getMeasuredHeight() {
			return labelMinimum.getHeight();
		}
		
		@Override
		public int measureWidth(int height) {
			return labelMinimum.getWidth();
		}
		
		@Override
		public int getMeasuredWidth() {
			return labelMinimum.getWidth();
		}
		
		/**
		 * Draws the background, refreshes the cached text only when needed, then draws the text
		 * inside the label padding.
		 */
		@Override
		public void attach(Recordable canvas) {
			final int width = header.getW(),
				height = header.getHeight();
			// The background receives absolute canvas time, unlike buttons, which receive time
			// since their last transition.
			labelView.drawRegionWithFlags(canvas, 0, 0, width, height, canvas.getTime());
			
			// Reads the bar's current model, so update on the bar must have run before the first
			// attach.
			Menu model = ButtonBarView.this.model;
			// the formatted text is cached until the value or the formatter changes
			if (value != model.getValue() || formatter != model.getFormatter()) {
				// The formatter is compared by identity: an equal but distinct formatter still
				// forces a new format call.
				value = model.getValue();
				formatter = model.getFormatter();
				text = formatter.format(value);
			}
			
			// With no text, only the background is drawn.
			if (text != null) {
				// Text box inside the label padding. For example, a 200 by 50 header with padding
				// 10, 10, 5, 5 leaves 180 by 40.
				final int textWidth = width - (labelPadding.getLeft() + labelPadding.getRight());
				final int textHeight = height - (labelPadding.getTop() + labelPadding.getBottom());
				// Drawn at the padding origin with the skin's own colour and justification; no
				// state offset applies to the label.
				labelFont.draw(canvas, text, labelFontColor,
					labelPadding.getLeft(), labelPadding.getTop(),
					textWidth, textHeight, labelJustifyX, labelJustifyY);
			}
		}
		
		@Override
		public void onRecordableAttached(Recordable canvas) {
		}
	}
	
	/**
	 * Parsed skin settings of a button bar, cached by the factory under {@link ButtonBarView#TYPE_KEY}.
	 */
	public static class ButtonBarParams
		implements ViewFactory.Keyed
	{
		/**
		 * Immutable bundle of every parsed skin value, one field per setting. The constructor of
		 * ButtonBarView spreads these into arrays.
		 */
		private final Orientation orientation;
		private final Insets padding;
		private final Offset minimum;
		private final MaxSize maximum;
		private final Insets labelPadding;
		private final Offset labelMinimum;
		private final MaxSize labelMaximum;
		private final Mesh labelView;
		private final TextLayout labelFont;
		private final int labelFontColor;
		private final Justification labelJustifyX;
		private final Justification labelJustifyY;
		/**
		 * Six variants of each button setting, one per item position, in the order LL, LC, LR, RL,
		 * RC, RR.
		 */
		private final Insets buttonPaddingLL;
		private final Insets buttonPaddingLC;
		private final Insets buttonPaddingLR;
		private final Insets buttonPaddingRL;
		private final Insets buttonPaddingRC;
		private final Insets buttonPaddingRR;
		private final Offset buttonMinimumLL;
		private final Offset buttonMinimumLC;
		private final Offset buttonMinimumLR;
		private final Offset buttonMinimumRL;
		private final Offset buttonMinimumRC;
		private final Offset buttonMinimumRR;
		private final Margin buttonGappingLL;
		private final Margin buttonGappingLC;
		private final Margin buttonGappingLR;
		private final Margin buttonGappingRL;
		private final Margin buttonGappingRC;
		private final Margin buttonGappingRR;
		private final TextPlacement buttonAlignLL;
		private final TextPlacement buttonAlignLC;
		private final TextPlacement buttonAlignLR;
		private final TextPlacement buttonAlignRL;
		private final TextPlacement buttonAlignRC;
		private final TextPlacement buttonAlignRR;
		private final Audio2 buttonSound;
		private final TextLayout buttonFont;
		/**
		 * Each state group holds a font colour, a text offset and six position meshes: N, NF, R,
		 * RF, P, PF and D, in that order.
		 */
		private final int buttonFontColorN;
		private final Point buttonOffsetN;
		private final Mesh buttonViewN_LL;
		private final Mesh buttonViewN_LC;
		private final Mesh buttonViewN_LR;
		private final Mesh buttonViewN_RL;
		private final Mesh buttonViewN_RC;
		private final Mesh buttonViewN_RR;
		private final int buttonFontColorNF;
		private final Point buttonOffsetNF;
		private final Mesh buttonViewNF_LL;
		private final Mesh buttonViewNF_LC;
		private final Mesh buttonViewNF_LR;
		private final Mesh buttonViewNF_RL;
		private final Mesh buttonViewNF_RC;
		private final Mesh buttonViewNF_RR;
		private final int buttonFontColorR;
		private final Point buttonOffsetR;
		private final Mesh buttonViewR_LL;
		private final Mesh buttonViewR_LC;
		private final Mesh buttonViewR_LR;
		private final Mesh buttonViewR_RL;
		private final Mesh buttonViewR_RC;
		private final Mesh buttonViewR_RR;
		private final int buttonFontColorRF;
		private final Point buttonOffsetRF;
		private final Mesh buttonViewRF_LL;
		private final Mesh buttonViewRF_LC;
		private final Mesh buttonViewRF_LR;
		private final Mesh buttonViewRF_RL;
		private final Mesh buttonViewRF_RC;
		private final Mesh buttonViewRF_RR;
		private final int buttonFontColorP;
		private final Point buttonOffsetP;
		private final Mesh buttonViewP_LL;
		private final Mesh buttonViewP_LC;
		private final Mesh buttonViewP_LR;
		private final Mesh buttonViewP_RL;
		private final Mesh buttonViewP_RC;
		private final Mesh buttonViewP_RR;
		private final int buttonFontColorPF;
		private final Point buttonOffsetPF;
		private final Mesh buttonViewPF_LL;
		private final Mesh buttonViewPF_LC;
		private final Mesh buttonViewPF_LR;
		private final Mesh buttonViewPF_RL;
		private final Mesh buttonViewPF_RC;
		private final Mesh buttonViewPF_RR;
		private final int buttonFontColorD;
		private final Point buttonOffsetD;
		private final Mesh buttonViewD_LL;
		private final Mesh buttonViewD_LC;
		private final Mesh buttonViewD_LR;
		private final Mesh buttonViewD_RL;
		private final Mesh buttonViewD_RC;
		private final Mesh buttonViewD_RR;

		/**
		 * Plain field-by-field copy. The argument order must match the call in create exactly,
		 * since most neighbouring arguments share a type and a swap would still compile.
		 */
		public ButtonBarParams(
			Orientation orientation,
			Insets padding,
			Offset minimum,
			MaxSize maximum,
			Insets labelPadding,
			Offset labelMinimum,
			MaxSize labelMaximum,
			Mesh labelView,
			TextLayout labelFont,
			int labelFontColor,
			Justification labelJustifyX,
			Justification labelJustifyY,
			Insets buttonPaddingLL,
			Insets buttonPaddingLC,
			Insets buttonPaddingLR,
			Insets buttonPaddingRL,
			Insets buttonPaddingRC,
			Insets buttonPaddingRR,
			Offset buttonMinimumLL,
			Offset buttonMinimumLC,
			Offset buttonMinimumLR,
			Offset buttonMinimumRL,
			Offset buttonMinimumRC,
			Offset buttonMinimumRR,
			Margin buttonGappingLL,
			Margin buttonGappingLC,
			Margin buttonGappingLR,
			Margin buttonGappingRL,
			Margin buttonGappingRC,
			Margin buttonGappingRR,
			TextPlacement buttonAlignLL,
			TextPlacement buttonAlignLC,
			TextPlacement buttonAlignLR,
			TextPlacement buttonAlignRL,
			TextPlacement buttonAlignRC,
			TextPlacement buttonAlignRR,
			Audio2 buttonSound,
			TextLayout buttonFont,
			int buttonFontColorN,
			Point buttonOffsetN,
			Mesh buttonViewN_LL,
			Mesh buttonViewN_LC,
			Mesh buttonViewN_LR,
			Mesh buttonViewN_RL,
			Mesh buttonViewN_RC,
			Mesh buttonViewN_RR,
			int buttonFontColorNF,
			Point buttonOffsetNF,
			Mesh buttonViewNF_LL,
			Mesh buttonViewNF_LC,
			Mesh buttonViewNF_LR,
			Mesh buttonViewNF_RL,
			Mesh buttonViewNF_RC,
			Mesh buttonViewNF_RR,
			int buttonFontColorR,
			Point buttonOffsetR,
			Mesh buttonViewR_LL,
			Mesh buttonViewR_LC,
			Mesh buttonViewR_LR,
			Mesh buttonViewR_RL,
			Mesh buttonViewR_RC,
			Mesh buttonViewR_RR,
			int buttonFontColorRF,
			Point buttonOffsetRF,
			Mesh buttonViewRF_LL,
			Mesh buttonViewRF_LC,
			Mesh buttonViewRF_LR,
			Mesh buttonViewRF_RL,
			Mesh buttonViewRF_RC,
			Mesh buttonViewRF_RR,
			int buttonFontColorP,
			Point buttonOffsetP,
			Mesh buttonViewP_LL,
			Mesh buttonViewP_LC,
			Mesh buttonViewP_LR,
			Mesh buttonViewP_RL,
			Mesh buttonViewP_RC,
			Mesh buttonViewP_RR,
			int buttonFontColorPF,
			Point buttonOffsetPF,
			Mesh buttonViewPF_LL,
			Mesh buttonViewPF_LC,
			Mesh buttonViewPF_LR,
			Mesh buttonViewPF_RL,
			Mesh buttonViewPF_RC,
			Mesh buttonViewPF_RR,
			int buttonFontColorD,
			Point buttonOffsetD,
			Mesh buttonViewD_LL,
			Mesh buttonViewD_LC,
			Mesh buttonViewD_LR,
			Mesh buttonViewD_RL,
			Mesh buttonViewD_RC,
			Mesh buttonViewD_RR) {
			this.orientation = orientation;
			this.padding = padding;
			this.minimum = minimum;
			this.maximum = maximum;
			this.labelPadding = labelPadding;
			this.labelMinimum = labelMinimum;
			this.labelMaximum = labelMaximum;
			this.labelView = labelView;
			this.labelFont = labelFont;
			this.labelFontColor = labelFontColor;
			this.labelJustifyX = labelJustifyX;
			this.labelJustifyY = labelJustifyY;
			this.buttonPaddingLL = buttonPaddingLL;
			this.buttonPaddingLC = buttonPaddingLC;
			this.buttonPaddingLR = buttonPaddingLR;
			this.buttonPaddingRL = buttonPaddingRL;
			this.buttonPaddingRC = buttonPaddingRC;
			this.buttonPaddingRR = buttonPaddingRR;
			this.buttonMinimumLL = buttonMinimumLL;
			this.buttonMinimumLC = buttonMinimumLC;
			this.buttonMinimumLR = buttonMinimumLR;
			this.buttonMinimumRL = buttonMinimumRL;
			this.buttonMinimumRC = buttonMinimumRC;
			this.buttonMinimumRR = buttonMinimumRR;
			this.buttonGappingLL = buttonGappingLL;
			this.buttonGappingLC = buttonGappingLC;
			this.buttonGappingLR = buttonGappingLR;
			this.buttonGappingRL = buttonGappingRL;
			this.buttonGappingRC = buttonGappingRC;
			this.buttonGappingRR = buttonGappingRR;
			this.buttonAlignLL = buttonAlignLL;
			this.buttonAlignLC = buttonAlignLC;
			this.buttonAlignLR = buttonAlignLR;
			this.buttonAlignRL = buttonAlignRL;
			this.buttonAlignRC = buttonAlignRC;
			this.buttonAlignRR = buttonAlignRR;
			this.buttonSound = buttonSound;
			this.buttonFont = buttonFont;
			this.buttonFontColorN = buttonFontColorN;
			this.buttonOffsetN = buttonOffsetN;
			this.buttonViewN_LL = buttonViewN_LL;
			this.buttonViewN_LC = buttonViewN_LC;
			this.buttonViewN_LR = buttonViewN_LR;
			this.buttonViewN_RL = buttonViewN_RL;
			this.buttonViewN_RC = buttonViewN_RC;
			this.buttonViewN_RR = buttonViewN_RR;
			this.buttonFontColorNF = buttonFontColorNF;
			this.buttonOffsetNF = buttonOffsetNF;
			this.buttonViewNF_LL = buttonViewNF_LL;
			this.buttonViewNF_LC = buttonViewNF_LC;
			this.buttonViewNF_LR = buttonViewNF_LR;
			this.buttonViewNF_RL = buttonViewNF_RL;
			this.buttonViewNF_RC = buttonViewNF_RC;
			this.buttonViewNF_RR = buttonViewNF_RR;
			this.buttonFontColorR = buttonFontColorR;
			this.buttonOffsetR = buttonOffsetR;
			this.buttonViewR_LL = buttonViewR_LL;
			this.buttonViewR_LC = buttonViewR_LC;
			this.buttonViewR_LR = buttonViewR_LR;
			this.buttonViewR_RL = buttonViewR_RL;
			this.buttonViewR_RC = buttonViewR_RC;
			this.buttonViewR_RR = buttonViewR_RR;
			this.buttonFontColorRF = buttonFontColorRF;
			this.buttonOffsetRF = buttonOffsetRF;
			this.buttonViewRF_LL = buttonViewRF_LL;
			this.buttonViewRF_LC = buttonViewRF_LC;
			this.buttonViewRF_LR = buttonViewRF_LR;
			this.buttonViewRF_RL = buttonViewRF_RL;
			this.buttonViewRF_RC = buttonViewRF_RC;
			this.buttonViewRF_RR = buttonViewRF_RR;
			this.buttonFontColorP = buttonFontColorP;
			this.buttonOffsetP = buttonOffsetP;
			this.buttonViewP_LL = buttonViewP_LL;
			this.buttonViewP_LC = buttonViewP_LC;
			this.buttonViewP_LR = buttonViewP_LR;
			this.buttonViewP_RL = buttonViewP_RL;
			this.buttonViewP_RC = buttonViewP_RC;
			this.buttonViewP_RR = buttonViewP_RR;
			this.buttonFontColorPF = buttonFontColorPF;
			this.buttonOffsetPF = buttonOffsetPF;
			this.buttonViewPF_LL = buttonViewPF_LL;
			this.buttonViewPF_LC = buttonViewPF_LC;
			this.buttonViewPF_LR = buttonViewPF_LR;
			this.buttonViewPF_RL = buttonViewPF_RL;
			this.buttonViewPF_RC = buttonViewPF_RC;
			this.buttonViewPF_RR = buttonViewPF_RR;
			this.buttonFontColorD = buttonFontColorD;
			this.buttonOffsetD = buttonOffsetD;
			this.buttonViewD_LL = buttonViewD_LL;
			this.buttonViewD_LC = buttonViewD_LC;
			this.buttonViewD_LR = buttonViewD_LR;
			this.buttonViewD_RL = buttonViewD_RL;
			this.buttonViewD_RC = buttonViewD_RC;
			this.buttonViewD_RR = buttonViewD_RR;
		}
	
		/**
		 * Returning TYPE_KEY lets the factory cache these params where ButtonBarView(ViewFactory)
		 * looks them up.
		 */
		@Override
		public final ViewFactory.IdentityKey getType() {
			return TYPE_KEY;
		}
	
		/**
		 * Builds the params from settings keys, parsing each string through the factory. It loads
		 * one label mesh and slices each button state out of a separate column of the button
		 * texture.
		 */
		public static ButtonBarParams create(ViewFactory factory, Settings2 settings, Texture labelTexture, Texture buttonTexture) {
			// Decides whether the button texture is cut into seven state columns or four.
			final boolean focusable = settings.getBoolean("button_focusable");
			// the button texture holds one column per state; without focus a focused state shares the column of its plain state
			final int divisor = focusable ? 1 : 2,
				columnWidth = buttonTexture.getW() / (focusable ? 7 : 4),
				rowHeight = buttonTexture.getH();
			// Every state group reuses the same six view settings keys and differs only in its x
			// offset, k / divisor * columnWidth, where k runs from 0 to 6 and the integer division
			// happens first. For example, a 280-wide texture that is not focusable gives 70-wide
			// columns and offsets 0, 0, 70, 70, 140, 140, 210. When focusable, it gives 40-wide
			// columns and offsets 0, 40, 80, 120, 160, 200, 240.
			return new ButtonBarParams(
				factory.parseOrientation(settings.getString("orientation")),
				factory.parsePadding(settings.getString("padding")),
				factory.parseDimension(settings.getString("minimum")),
				factory.parseMaxSize(settings.getString("maximum")),
				factory.parsePadding(settings.getString("label_padding")),
				factory.parseDimension(settings.getString("label_minimum")),
				factory.parseMaxSize(settings.getString("label_maximum")),
				factory.loadView(labelTexture, settings.getString("label_view")),
				factory.parseTextAppearance(settings.getString("label_font"), settings.getString("label_font_style")),
				factory.parseColor(settings.getString("label_font_color")),
				factory.parseJustification(settings.getString("label_font_justify_x")),
				factory.parseJustification(settings.getString("label_font_justify_y")),
				factory.parsePadding(settings.getString("button_padding_ll")),
				factory.parsePadding(settings.getString("button_padding_lc")),
				factory.parsePadding(settings.getString("button_padding_lr")),
				factory.parsePadding(settings.getString("button_padding_rl")),
				factory.parsePadding(settings.getString("button_padding_rc")),
				factory.parsePadding(settings.getString("button_padding_rr")),
				factory.parseDimension(settings.getString("button_minimum_ll")),
				factory.parseDimension(settings.getString("button_minimum_lc")),
				factory.parseDimension(settings.getString("button_minimum_lr")),
				factory.parseDimension(settings.getString("button_minimum_rl")),
				factory.parseDimension(settings.getString("button_minimum_rc")),
				factory.parseDimension(settings.getString("button_minimum_rr")),
				factory.parseMargin(settings.getString("button_gapping_ll")),
				factory.parseMargin(settings.getString("button_gapping_lc")),
				factory.parseMargin(settings.getString("button_gapping_lr")),
				factory.parseMargin(settings.getString("button_gapping_rl")),
				factory.parseMargin(settings.getString("button_gapping_rc")),
				factory.parseMargin(settings.getString("button_gapping_rr")),
				factory.parseTextPlacement(settings.getString("button_align_ll")),
				factory.parseTextPlacement(settings.getString("button_align_lc")),
				factory.parseTextPlacement(settings.getString("button_align_lr")),
				factory.parseTextPlacement(settings.getString("button_align_rl")),
				factory.parseTextPlacement(settings.getString("button_align_rc")),
				factory.parseTextPlacement(settings.getString("button_align_rr")),
				factory.getButtonSound(),
				factory.parseTextAppearance(settings.getString("button_font"), settings.getString("button_font_style")),
				factory.parseColor(settings.getString("button_font_color_n")),
				factory.parsePoint(settings.getString("button_offset_n")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 0 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 0 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 0 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 0 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 0 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 0 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.parseColor(settings.getString("button_font_color_nf")),
				factory.parsePoint(settings.getString("button_offset_nf")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 1 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 1 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 1 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 1 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 1 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 1 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.parseColor(settings.getString("button_font_color_r")),
				factory.parsePoint(settings.getString("button_offset_r")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 2 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 2 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 2 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 2 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 2 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 2 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.parseColor(settings.getString("button_font_color_rf")),
				factory.parsePoint(settings.getString("button_offset_rf")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 3 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 3 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 3 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 3 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 3 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 3 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.parseColor(settings.getString("button_font_color_p")),
				factory.parsePoint(settings.getString("button_offset_p")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 4 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 4 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 4 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 4 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 4 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 4 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.parseColor(settings.getString("button_font_color_pf")),
				factory.parsePoint(settings.getString("button_offset_pf")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 5 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 5 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 5 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 5 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 5 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 5 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.parseColor(settings.getString("button_font_color_d")),
				factory.parsePoint(settings.getString("button_offset_d")),
				factory.loadView(buttonTexture, settings.getString("button_view_ll"), 6 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lc"), 6 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_lr"), 6 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rl"), 6 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rc"), 6 / divisor * columnWidth, 0, columnWidth, rowHeight),
				factory.loadView(buttonTexture, settings.getString("button_view_rr"), 6 / divisor * columnWidth, 0, columnWidth, rowHeight)
			);
		}
	}
}
