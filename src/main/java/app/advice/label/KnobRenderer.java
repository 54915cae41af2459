/*
 * Draws a push-button knob whose picture follows the button's touch, selection and enabled state,
 * and a tooltip above or below it once hovering has lasted long enough. update binds the widget,
 * attach picks and draws the knob view and keeps the current state and the time it began, and
 * onRecordableAttached reads that same state and timer to decide whether and where the tooltip
 * appears. KnobRendererParams holds the resolved meshes, text layout and settings numbers. It is
 * built from a settings section and a knob sheet cut into four equal frames, and is cached in the
 * ViewFactory under TYPE.
 */
package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.ui.container.ContainerView;
import app.ui.menu2.PushButton;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import app.view.core.control.Sequence;

public class KnobRenderer<T extends PushButton> implements Sequence<T> {
	
	/**
	 * Shared key: KnobRendererParams reports it through getType, and the ViewFactory constructor
	 * uses it to look up the cached params.
	 */
	public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();
	
	/**
	 * Bound by update; every drawing and hit-test method dereferences it, so update must run
	 * before them.
	 */
	public PushButton widget;
	/**
	 * State last chosen by attach; it stays null until the first attach call.
	 */
	public PushButton.PushState state;
	public ActivationState enabledState;
	/**
	 * Value of recorder.getTime() when state or enabledState last changed; both the knob drawing
	 * time and the tooltip delay are measured from it.
	 */
	public long stateStartTime;
	/**
	 * Indexed by the ordinal of the push state: slot 0 holds the normal view, 1 the rollover view
	 * and 2 the pressed view.
	 */
	public final Mesh[] stateViews;
	public final Mesh disabledView;
	public final TextLayout textRenderer;
	public final int textX;
	public final int tooltipWidth;
	/**
	 * Tooltip delay from the params, scaled by 1000 and rounded, then compared against differences
	 * of recorder.getTime(); for example 0.35 becomes 350.
	 */
	public final long popupDelay;
	public final int maxX;
	public final int tipOffsetY;
	public final int offsetLeft;
	public final int offsetRight;
	public final int padLeft;
	public final int padRight;
	public final Mesh viewTopLeft;
	public final Mesh viewTopRight;
	public final Mesh viewBottomLeft;
	public final Mesh viewBottomRight;
	
	/**
	 * Looks up the params cached in the ViewFactory under TYPE; the cast throws ClassCastException
	 * if a different Keyed type was cached there.
	 */
	public KnobRenderer(ViewFactory appearance) {
		this((KnobRendererParams)appearance.findCached(TYPE));
	}
	
	/**
	 * Copies every value out of the params once into final fields, each read through the static
	 * getter named on its line; the delay is converted here so per-frame code compares plain
	 * longs.
	 */
	public KnobRenderer(KnobRendererParams res) {
		stateViews = new Mesh[3];
		stateViews[0] = KnobRendererParams.getNormalView(res);
		stateViews[1] = KnobRendererParams.getRolloverView(res);
		stateViews[2] = KnobRendererParams.getPressedView(res);
		disabledView = KnobRendererParams.getDisabledView(res);
		textRenderer = KnobRendererParams.getTextRenderer(res);
		textX = KnobRendererParams.getTooltipWidth(res);
		tooltipWidth = KnobRendererParams.getTooltipOffsetL(res);
		popupDelay = MathUtils.roundToLong(KnobRendererParams.getTooltipDelay(res) * 1000.0);
		maxX = KnobRendererParams.getTooltipOffsetR(res);
		tipOffsetY = KnobRendererParams.getPadLeft(res);
		offsetLeft = KnobRendererParams.getPadRight(res);
		offsetRight = KnobRendererParams.getPadYs(res);
		padLeft = KnobRendererParams.getPadYl(res);
		padRight = KnobRendererParams.getTextMetrics(res);
		viewTopLeft = KnobRendererParams.getTooltipView(res);
		viewTopRight = KnobRendererParams.getTooltipViewAlt(res);
		viewBottomLeft = KnobRendererParams.getTooltipViewBottom(res);
		viewBottomRight = KnobRendererParams.getTooltipViewBottomRight(res);
	}
	
	@Override
	public int measureWidth(int ignored) {
		//This knob has a fixed size, so the width can be returned without any parameters
		return this.getMeasuredWidth();
	}
	
	@Override
	public int measureHeight(int ignored) {
		//This knob has a fixed size, so the height can be returned without any parameters
		return this.getMeasuredHeight();
	}
	
	/**
	 * Reports the normal view's size for width and height alike; the rollover, pressed and
	 * disabled views play no part in measuring.
	 */
	@Override
	public int getMeasuredWidth() {
		return stateViews[0].getWidth();
	}
	
	@Override
	public int getMeasuredHeight() {
		return stateViews[0].getHeight();
	}
	
	//Pointer input
	@Override
	public boolean isInRange(int x, int y) {
		//Check for mouse above widget contents
		return x >= 0 && y >= 0 && x < widget.getW()
				&& y < widget.getHeight();
	}
	
	/**
	 * Runs per frame. It resolves the state to show, restarts the timer when that state or the
	 * enabled state changes, then draws the matching view stretched over the widget's full size.
	 * For example, a selected button that is only hovered reports ROLLOVER but is drawn as
	 * PRESSED, and its timer does not reset while it stays selected.
	 */
	@Override
	public void attach(Recordable recorder) {
		//Select state view
		PushButton.PushState nextState = widget.getTouchState();
		if(widget.isSelected()) //Selected status keeps the widget in pressed state
			nextState = PushButton.PushState.PRESSED;
		//Start timer when switching state
		if(nextState != state) {
			state = nextState;
			stateStartTime = recorder.getTime();
		}
		//Start timer when changing enabled state
		if(widget.getState() != enabledState) {
			enabledState = widget.getState();
			stateStartTime = recorder.getTime();
		}
		
		//Draw knob
		int activeState = state.ordinal();
		final int width = widget.getW(), height = widget.getHeight();
		// Elapsed time since the last reset is passed with each draw; it drops back to zero on
		// every state or enabled change.
		long time = recorder.getTime() - stateStartTime;
		// A disabled widget always shows disabledView whatever its touch state, while the state
		// timer keeps running.
		if(enabledState != ActivationState.DISABLED) {
			stateViews[activeState].drawRegionWithFlags(recorder, 0, 0,
					width, height, time);
		}
		else {
			disabledView.drawRegionWithFlags(recorder, 0, 0,
					width, height, time);
		}
	}
	
	/**
	 * Draws the knob's tooltip in the same widget-local space the knob uses at 0,0, from the state
	 * and stateStartTime that attach last stored. It returns without drawing for NORMAL and draws
	 * at once for any state other than ROLLOVER. For ROLLOVER it waits until more than popupDelay
	 * has passed.
	 */
	@Override
	public void onRecordableAttached(Recordable recorder) {
		//Do nothing
		if(state == PushButton.PushState.NORMAL) {
			return;
		}
		
		/*
		Check for hover timer
		Only the rollover state waits for the popup delay, the other
		states show the tooltip at once
		*/
		boolean hovered = false;
		// Example: with popupDelay 500 and a rollover that began at 1000, the tooltip appears from
		// time 1501, not at exactly 1500.
		if(state != PushButton.PushState.ROLLOVER || recorder.getTime() - stateStartTime > popupDelay)
			hovered = true;
		
		CharSequence drawText = widget.getText();
		// Null becomes empty so measurePrefix and draw never receive null; the background is still
		// drawn.
		if(drawText == null) //Filter null text
			drawText = "";
		
		if(hovered) {
			//Get metrics of parent view
			ContainerView parent = widget.getRoot();
			// The widget's left and top, checked against the root's width and a fixed top margin
			// of 5 to choose the side with room.
			int parentOrigin = widget.getLeft(), origin = widget.getTop();
			int parentMaxX = parent.getW();
			//Get time since the last state change
			long time = recorder.getTime() - stateStartTime;
			//Get tooltip size, including text dimensions
			int leftWidth = tooltipWidth - offsetLeft - offsetRight;
			// Text wraps to the width left after both horizontal insets, and measurePrefix gives
			// the height the wrapped text needs. Example: width 120 with insets 6 and 6 wraps at
			// 108, and text 24 high with pads 4 and 4 makes a box 32 high.
			int leftHeight = textRenderer.measurePrefix(drawText,
					leftWidth);
			int width = tooltipWidth;
			int height = padLeft + leftHeight + padRight;
			//Get tooltip position
			int x, y;
			//Get display mode
			boolean rightSide = false, topSide = false;
			// The right-hand placement is used when the knob's left edge plus the tooltip width
			// and tipOffsetY reaches the root's width. Example: left 250, width 80 and gap 8 in a
			// root 320 wide give 338 >= 320.
			if(parentOrigin + tooltipWidth + tipOffsetY >= parentMaxX) {
				rightSide = true;
			}
			// Goes above when the box, ending a quarter of the knob height below its top, still
			// leaves at least 5 above. Example: top 40, knob height 32, box height 20 gives 40 + 8
			// - 20 = 28 >= 5, so above.
			if(origin + widget.getHeight() / 4
					- height >= 5) {
				topSide = true;
			}
			//Get position for selected mode
			if(rightSide) {
				// x is a fixed offset in both cases, maxX minus the tooltip width or tipOffsetY;
				// the knob's position only picks which one applies.
				x = maxX - tooltipWidth;
			}
			else {
				x = tipOffsetY;
			}
			if(topSide) {
				// Above, the box ends a quarter of the knob height below its top; below, it starts
				// a quarter above its bottom. Example: knob height 32 and box height 20 give y =
				// -12 or y = 24.
				y = (widget.getHeight() / 4) - height;
			}
			else {
				y = widget.getHeight() - (widget.getHeight() / 4);
			}
			//Select view to draw
			Mesh selectedView;
			// The two placement flags pick one of four background meshes, paired as written.
			if(topSide) {
				if(rightSide) {
					selectedView = viewTopLeft;
				}
				else {
					selectedView = viewTopRight;
				}
			}
			else {
				if(rightSide) {
					selectedView = viewBottomLeft;
				}
				else {
					selectedView = viewBottomRight;
				}
			}
			//Draw tooltip background
			selectedView.drawRegionWithFlags(recorder, x, y,
					width, height, time);
			//Draw text inside the borders
			int textYOffset;
			// The vertical text inset depends on placement: padLeft when above, padRight when
			// below.
			if(topSide) {
				textYOffset = padLeft;
			}
			else {
				textYOffset = padRight;
			}
			// Text is placed offsetLeft inside the background and boxed to the same wrap width and
			// measured height that measurePrefix used.
			textRenderer.draw(recorder, drawText,
					textX, x + offsetLeft, y + textYOffset,
					leftWidth, leftHeight,
					Justification.POPULAR, Justification.POPULAR);
		}
	}
	
	/**
	 * Rebinding keeps state, enabledState and the timer, so a new widget starts from the previous
	 * widget's values.
	 */
	@Override
	public void update(T v) {
		widget = v;
	}
	
	/**
	 * Immutable bundle of the knob frames, tooltip text layout, numbers and four tooltip
	 * backgrounds, shared through the ViewFactory cache under TYPE.
	 */
	public static class KnobRendererParams implements ViewFactory.Keyed {
		
		public final Mesh normalView;
		public final Mesh rolloverView;
		public final Mesh pressedView;
		public final Mesh disabledView;
		public final TextLayout textRenderer;
		public final int tooltipWidth;
		public final int tooltipOffsetL;
		public final double tooltipDelay;
		public final int tooltipOffsetR;
		public final int padLeft;
		public final int padRight;
		public final int padYs;
		public final int padYl;
		public final int textMetrics;
		public final Mesh tooltipView;
		public final Mesh tooltipViewAlt;
		public final Mesh tooltipViewBottom;
		public final Mesh tooltipViewBottomRight;
		
		public KnobRendererParams(Mesh normalView,
				Mesh rolloverView,
				Mesh pressedView,
				Mesh disabledView, TextLayout textRenderer,
				int tooltipWidth,
				int tooltipOffsetL,
				double tooltipDelay,
				int tooltipOffsetR,
				int padLeft,
				int padRight,
				int padYs,
				int padYl,
				int textMetrics,
				Mesh tooltipView,
				Mesh tooltipViewAlt,
				Mesh tooltipViewBottom,
				Mesh tooltipViewBottomRight) {
			this.normalView = normalView;
			this.rolloverView = rolloverView;
			this.pressedView = pressedView;
			this.disabledView = disabledView;
			this.textRenderer = textRenderer;
			this.tooltipWidth = tooltipWidth;
			this.tooltipOffsetL = tooltipOffsetL;
			this.tooltipDelay = tooltipDelay;
			this.tooltipOffsetR = tooltipOffsetR;
			this.padLeft = padLeft;
			this.padRight = padRight;
			this.padYs = padYs;
			this.padYl = padYl;
			this.textMetrics = textMetrics;
			this.tooltipView = tooltipView;
			this.tooltipViewAlt = tooltipViewAlt;
			this.tooltipViewBottom = tooltipViewBottom;
			this.tooltipViewBottomRight = tooltipViewBottomRight;
		}
		
		/**
		 * Returns the outer TYPE so the cached params match the key that the KnobRenderer
		 * ViewFactory constructor looks up.
		 */
		@Override
		public final ViewFactory.IdentityKey getType() {
			return TYPE;
		}
		
		/**
		 * Takes the global ViewModel holder instance as the appearance and throws
		 * RuntimeWrapperException, before any texture is read, when it is not a ViewFactory.
		 */
		public static KnobRendererParams createFromResources(
				Settings2 res,
				Texture tooltipTexture,
				Texture knobSheetPcx) {
			//Get root frame
			ViewModel rootFrame = ViewModel.Holder.getInstance();
			if(!(rootFrame instanceof ViewFactory)) {
				throw new RuntimeWrapperException("No valid appearance.");
			}
			//Create KnobRendererParams object
			return createFromAppearance((ViewFactory)rootFrame,
					res,
					tooltipTexture,
					knobSheetPcx);
		}
		
		/**
		 * Cuts the knob sheet into four equal full-height columns of width w, in the order normal,
		 * rollover, pressed and disabled. Example: a sheet 128 wide gives w = 32 and frames at x
		 * 0, 32, 64 and 96; one 130 wide gives the same and leaves the last 2 columns unused. The
		 * remaining constructor arguments are filled positionally, in the order the settings are
		 * read.
		 */
		public static KnobRendererParams createFromAppearance(ViewFactory appearance, final Settings2 res,
				final Texture tooltipTexture, final Texture knobSheetPcx) {
			final int w = knobSheetPcx.getW() / 4;
			final int h = knobSheetPcx.getHeight();
			return new KnobRendererParams(appearance.loadDrawable(
					knobSheetPcx, res.getString("knob_view"), w * 0, 0, w, h),
					appearance.loadDrawable(knobSheetPcx, res.getString("knob_view"), w * 1, 0, w, h),
					appearance.loadDrawable(knobSheetPcx, res.getString("knob_view"), w * 2, 0, w, h),
					appearance.loadDrawable(knobSheetPcx, res.getString("knob_view"), w * 3, 0, w, h),
					appearance.parseTextAppearance(res.getString("tooltip_font"), res.getString("tooltip_font_style")),
					appearance.parseIntOrDefault(res.getString("tooltip_font_color")),
					res.getInt("tooltip_width"),
					res.getFloat("tooltip_delay"),
					res.getInt("tooltip_offset_l"),
					res.getInt("tooltip_offset_r"),
					res.getInt("tooltip_pad_l"),
					res.getInt("tooltip_pad_r"),
					res.getInt("tooltip_pad_ys"),
					res.getInt("tooltip_pad_yl"),
					appearance.loadDrawable(tooltipTexture,
					res.getString("tooltip_view_tl")),
					appearance.loadDrawable(tooltipTexture,
					res.getString("tooltip_view_tr")),
					appearance.loadDrawable(tooltipTexture,
					res.getString("tooltip_view_bl")),
					appearance.loadDrawable(tooltipTexture,
					res.getString("tooltip_view_br")));
		}
		
		/**
		 * Static accessors read by the renderer constructor; each returns its field as stored.
		 */
		public static Mesh getNormalView(
				KnobRendererParams p) {
			return p.normalView;
		}
		
		public static Mesh getRolloverView(
				KnobRendererParams p) {
			return p.rolloverView;
		}
		
		public static Mesh getPressedView(
				KnobRendererParams p) {
			return p.pressedView;
		}
		
		public static Mesh getDisabledView(
				KnobRendererParams p) {
			return p.disabledView;
		}
		
		public static TextLayout getTextRenderer(
				KnobRendererParams p) {
			return p.textRenderer;
		}
		
		public static int getTooltipWidth(
				KnobRendererParams p) {
			return p.tooltipWidth;
		}
		
		public static int getTooltipOffsetL(
				KnobRendererParams p) {
			return p.tooltipOffsetL;
		}
		
		public static double getTooltipDelay(
				KnobRendererParams p) {
			return p.tooltipDelay;
		}
		
		public static int getTooltipOffsetR(
				KnobRendererParams p) {
			return p.tooltipOffsetR;
		}
		
		public static int getPadLeft(KnobRendererParams p) {
			return p.padLeft;
		}
		
		public static int getPadRight(
				KnobRendererParams p) {
			return p.padRight;
		}
		
		public static int getPadYs(
				KnobRendererParams p) {
			return p.padYs;
		}
		
		public static int getPadYl(
				KnobRendererParams p) {
			return p.padYl;
		}
		
		public static int getTextMetrics(
				KnobRendererParams p) {
			return p.textMetrics;
		}
		
		public static Mesh getTooltipView(
				KnobRendererParams p) {
			return p.tooltipView;
		}
		
		public static Mesh getTooltipViewAlt(
				KnobRendererParams p) {
			return p.tooltipViewAlt;
		}
		
		public static Mesh getTooltipViewBottom(
				KnobRendererParams p) {
			return p.tooltipViewBottom;
		}
		
		public static Mesh getTooltipViewBottomRight(
				KnobRendererParams p) {
			return p.tooltipViewBottomRight;
		}
		
	}
	
}
