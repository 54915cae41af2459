/*
 * Draws a tooltip for a container widget beside the widget's hit point, once hovering has lasted
 * past a delay, or at once while the widget is sticky. It takes no layout space and draws nothing
 * in attach. All the work happens in onRecordableAttached, which keeps visibility, its start time
 * and the last hit point in fields between frames. update must bind the widget before any other
 * call. TooltipRendererParams carries the text layout, the settings numbers and four backgrounds
 * read from a settings section, cached in the ViewFactory under TYPE.
 */
package app.advice.label;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.ui.container.ContainerView;
import app.ui.menu2.ContainerWidget;
import app.view.core.control.Timeline;

public class TooltipRenderer<T extends ContainerWidget> implements Timeline<T> {
	
	/**
	 * Key that TooltipRendererParams reports through getType and that the ViewFactory constructor
	 * uses to look up the cached params.
	 */
	public static final ViewFactory.IdentityKey TYPE = new ViewFactory.IdentityKey();
	
	/**
	 * Bound by update and dereferenced by compare and onRecordableAttached.
	 */
	public ContainerWidget widget;
	public final TextLayout textRenderer;
	public final int textX;
	public final int tooltipWidth;
	/**
	 * Delay from the params, scaled by 1000 and rounded; the shown time must exceed it before
	 * anything is drawn.
	 */
	public final long tooltipDelay;
	public final int offsetL;
	public final int offsetR;
	public final int padLeft;
	public final int padRight;
	public final int padTop;
	public final int padBottom;
	public final Mesh viewTopLeft;
	public final Mesh viewTopRight;
	public final Mesh viewBottomLeft;
	public final Mesh viewBottomRight;
	
	/**
	 * Follows the widget's hover unless sticky forces it on; any change restarts showStartTime.
	 */
	public boolean visible;
	public long showStartTime;
	/**
	 * Hit point copied from the widget on each visible frame; it keeps its last value while
	 * hidden.
	 */
	public int offsetX;
	public int offsetY;
	
	/**
	 * Looks up the params cached in the ViewFactory under TYPE; the cast throws ClassCastException
	 * if a different Keyed type is cached there.
	 */
	public TooltipRenderer(ViewFactory appearance) {
		this((TooltipRendererParams)appearance.findCached(TYPE));
	}
	
	/**
	 * Copies each value out of the params once, through the static getter named on its line, and
	 * converts the delay to a long here.
	 */
	public TooltipRenderer(TooltipRendererParams res) {
		textRenderer = TooltipRendererParams.getTextRenderer(res);
		textX = TooltipRendererParams.getFontColor(res);
		tooltipWidth = TooltipRendererParams.getPadLeft(res);
		tooltipDelay = MathUtils.roundToLong(TooltipRendererParams.getPadRight(res) * 1000.0);
		offsetL = TooltipRendererParams.getPadYs(res);
		offsetR = TooltipRendererParams.getPadYl(res);
		padLeft = TooltipRendererParams.getTopLeftView(res);
		padRight = TooltipRendererParams.getTopRightView(res);
		padTop = TooltipRendererParams.getBottomLeftView(res);
		padBottom = TooltipRendererParams.getBottomRightView(res);
		viewTopLeft = TooltipRendererParams.getTooltipWidth(res);
		viewTopRight = TooltipRendererParams.getTooltipDelay(res);
		viewBottomLeft = TooltipRendererParams.getOffsetL(res);
		viewBottomRight = TooltipRendererParams.getOffsetR(res);
	}
	
	/**
	 * Zero for both the measure and the measured size, so the tooltip reserves no layout space and
	 * all of its drawing falls outside its own bounds.
	 */
	@Override
	public int measureWidth(int ignored) {
		return 0;
	}
	
	@Override
	public int measureHeight(int ignored) {
		return 0;
	}
	
	/**
	 * Nothing is drawn here; the tooltip is drawn only in onRecordableAttached.
	 */
	@Override
	public void attach(Recordable rec) {
	
	}
	
	@Override
	public int getMeasuredWidth() {
		return 0;
	}
	
	@Override
	public int getMeasuredHeight() {
		return 0;
	}
	
	//Pointer input
	@Override
	public boolean compare(int x, int y) {
		//Check for mouse above widget contents
		return x >= 0 && y >= 0 && x < widget.getW()
				&& y < widget.getHeight();
	}
	
	/**
	 * Runs per frame. It updates visibility and its start time, then, once the tooltip has been
	 * shown longer than the delay, places the box next to the hit point. The box flips to the left
	 * when it would pass the root's width and goes above when there is room.
	 */
	@Override
	public void onRecordableAttached(Recordable recorder) {
		//A sticky tooltip is shown at once, skipping the delay
		if(widget.isSticky()) {
			visible = true;
			// Backdating the start by the delay plus one makes the elapsed time exceed the delay
			// on this same frame. Example: with delay 500 at time 10000 the start is 9499, so the
			// elapsed time is 501 > 500.
			showStartTime = recorder.getTime()
					- tooltipDelay - 1L;
		}
		else if(widget.isHovered() != visible) {
			// Both entering and leaving restart the timer, so every new hover waits the full delay
			// again.
			visible = widget.isHovered();
			showStartTime = recorder.getTime();
		}
		
		CharSequence drawText = widget.getText();
		if(drawText == null) //Filter null text
			drawText = "";
		
		if(visible) {
			//Check for hover timer
			long time = recorder.getTime() - showStartTime;
			boolean hovered = false;
			if(time > tooltipDelay) {
				hovered = true;
			}
			
			// Every placement below is measured from this hit point.
			offsetX = widget.getHitX();
			offsetY = widget.getHitY();
			
			if(hovered) {
				//Get metrics of parent view
				ContainerView parent = widget.getRoot();
				// The widget's left and top plus the hit point give the anchor that is checked
				// against the root's width and the top margin of 5.
				int parentOrigin = widget.getLeft() + offsetX, origin =
						widget.getTop() + offsetY;
				int parentMaxX = parent.getW();
				//Get time since the tooltip was shown
				time = recorder.getTime() - showStartTime;
				//Get tooltip size, including text dimensions
				int leftWidth = tooltipWidth - padLeft - padRight;
				int leftHeight = textRenderer.measurePrefix(drawText,
						leftWidth);
				int width = tooltipWidth;
				int height = padTop + leftHeight + padBottom;
				//Get tooltip position
				int x, y;
				//Get display mode
				boolean rightSide = false, topSide = false;
				// Example: anchor x 270, width 80 and offsetR 8 in a root 320 wide give 358 >=
				// 320, so the box goes to the left of the point.
				if(parentOrigin + tooltipWidth + offsetR >= parentMaxX) {
					rightSide = true;
				}
				// The box goes above only when its height fits with at least 5 to spare above the
				// anchor.
				if(origin - height >= 5) {
					topSide = true;
				}
				//Get position for selected mode
				if(rightSide) {
					// On the left, the box's right edge sits offsetL past the hit x; on the right,
					// the box starts offsetR past it. Example: hit x 20, offsetL 4 and width 80
					// give x = -56.
					x = offsetX + offsetL - tooltipWidth;
				}
				else {
					x = offsetX + offsetR;
				}
				if(topSide) {
					// Above, the box's bottom edge meets the hit y; below, its top edge does.
					y = offsetY - height;
				}
				else {
					y = offsetY;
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
				// The vertical text inset is padTop when above and padBottom when below.
				if(topSide) {
					textYOffset = padTop;
				}
				else {
					textYOffset = padBottom;
				}
				// Text sits padLeft inside the box and is bounded by the same wrap width and
				// measured height that sized the box.
				textRenderer.draw(recorder, drawText,
						textX, x + padLeft, y + textYOffset,
						leftWidth,leftHeight,
						Justification.POPULAR, Justification.POPULAR);
			}
		}
	}
	
	/**
	 * Rebinding keeps visibility, the timer and the hit point, so a new widget carries them over.
	 */
	@Override
	public void update(T v) {
		widget = v;
	}
	
	/**
	 * Immutable bundle of the tooltip's text layout, numbers and four backgrounds, shared through
	 * the ViewFactory cache under TYPE.
	 */
	public static class TooltipRendererParams implements ViewFactory.Keyed {
		
		public final TextLayout textRenderer;
		public final int fontColor;
		public final int tooltipWidth;
		public final double tooltipDelay;
		public final int offsetL;
		public final int offsetR;
		public final int padLeft;
		public final int padRight;
		public final int padYs;
		public final int padYl;
		public final Mesh topLeftView;
		public final Mesh topRightView;
		public final Mesh bottomLeftView;
		public final Mesh bottomRightView;
		
		public TooltipRendererParams(TextLayout textRenderer,
				int fontColor, int tooltipWidth,
				double tooltipDelay,
				int offsetL, int offsetR,
				int padLeft, int padRight,
				int padYs, int padYl,
				Mesh topLeftView, Mesh topRightView,
				Mesh bottomLeftView, Mesh bottomRightView) {
			this.textRenderer = textRenderer;
			this.fontColor = fontColor;
			this.tooltipWidth = tooltipWidth;
			this.tooltipDelay = tooltipDelay;
			this.offsetL = offsetL;
			this.offsetR = offsetR;
			this.padLeft = padLeft;
			this.padRight = padRight;
			this.padYs = padYs;
			this.padYl = padYl;
			this.topLeftView = topLeftView;
			this.topRightView = topRightView;
			this.bottomLeftView = bottomLeftView;
			this.bottomRightView = bottomRightView;
		}
		
		/**
		 * Returns the outer TYPE so the cached params match the key that the TooltipRenderer
		 * ViewFactory constructor looks up.
		 */
		@Override
		public final ViewFactory.IdentityKey getType() {
			return TYPE;
		}
		
		/**
		 * Reads every value from the given section and tooltip sheet and fills the constructor
		 * positionally in the order written; the float delay is widened to double.
		 */
		public static TooltipRendererParams createFromStyle(ViewFactory
				appear,
				Settings2 section,
				Texture tooltipSheetPcx) {
			return new TooltipRendererParams(
					appear.parseTextAppearance(section.getString
							("tooltip_font"), section.getString
							("tooltip_font_style")), appear.parseIntOrDefault(
							section.getString
									("tooltip_font_color")),
					section.getInt("tooltip_width"),
					section.getFloat("tooltip_delay"),
					section.getInt("tooltip_offset_l"),
					section.getInt("tooltip_offset_r"),
					section.getInt("tooltip_pad_l"),
					section.getInt("tooltip_pad_r"),
					section.getInt("tooltip_pad_ys"),
					section.getInt("tooltip_pad_yl"),
					appear.loadDrawable(tooltipSheetPcx,
							section.getString("tooltip_view_tl")),
					appear.loadDrawable(tooltipSheetPcx,
							section.getString("tooltip_view_tr")),
					appear.loadDrawable(tooltipSheetPcx,
							section.getString("tooltip_view_bl")),
					appear.loadDrawable(tooltipSheetPcx,
							section.getString("tooltip_view_br")));
		}
		
		/**
		 * Static accessors read by the renderer constructor; each returns one field as stored.
		 */
		public static TextLayout getTextRenderer(
				TooltipRendererParams p) {
			return p.textRenderer;
		}
		
		public static int getFontColor(TooltipRendererParams p) {
			return p.fontColor;
		}
		
		public static int getPadLeft(TooltipRendererParams p) {
			return p.tooltipWidth;
		}
		
		public static double getPadRight(
				TooltipRendererParams p) {
			return p.tooltipDelay;
		}
		
		public static int getPadYs(TooltipRendererParams p) {
			return p.offsetL;
		}
		
		public static int getPadYl(TooltipRendererParams p) {
			return p.offsetR;
		}
		
		public static int getTopLeftView(
				TooltipRendererParams p) {
			return p.padLeft;
		}
		
		public static int getTopRightView(
				TooltipRendererParams p) {
			return p.padRight;
		}
		
		public static int getBottomLeftView(
				TooltipRendererParams p) {
			return p.padYs;
		}
		
		public static int getBottomRightView(
				TooltipRendererParams p) {
			return p.padYl;
		}
		
		public static Mesh getTooltipWidth(
				TooltipRendererParams p) {
			return p.topLeftView;
		}
		
		public static Mesh getTooltipDelay(
				TooltipRendererParams p) {
			return p.topRightView;
		}
		
		public static Mesh getOffsetL(TooltipRendererParams p)
		{
			return p.bottomLeftView;
		}
		
		public static Mesh getOffsetR(TooltipRendererParams p)
		{
			return p.bottomRightView;
		}
		
	}
	
}
