package app.ui.scroll;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.graphics.texture.Texture;
import app.input.Disposable;
import app.input.Mouse;
import app.mesh.Mesh;
import app.mesh.layout.Orientation;
import app.mesh.layout.Rotation;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.RotatedWrapper;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.view.core.state.Ruler;

/**
 * A scroll bar along one axis of a scrolling view. When hideable, the bar is
 * only drawn if the content exceeds the view.
 *
 * @param <T> the scroll model type
 * @see KineticScroller
 */
public class OrientedScrollbar<T extends KineticScroller> extends ScrollbarBase<T> implements Ruler<T> {

	/**
	 * The view type ID.
	 */
	public static final IdentityKey type = new IdentityKey();

	/**
	 * Whether to align the bars to the end instead.
	 */
	public boolean alignEnd = true;
	/**
	 * The current view model.
	 */
	public KineticScroller scrollModel;
	/**
	 * The last seen drag state.
	 */
	public KineticScroller.DragState thumbState = KineticScroller.DragState.NORMAL;
	/**
	 * The claimed mouse.
	 */
	public Mouse activeAnimation = null;

	/**
	 * Wraps the specified configuration with a scroller view.
	 *
	 * @param factory the view factory
	 */
	public OrientedScrollbar(ViewFactory factory) {
		this((OrientedScrollbarConfig) factory.findCached(type));
	}

	/** @param configuration the scroll bar configuration */
	public OrientedScrollbar(OrientedScrollbarConfig configuration) {
		super(configuration);
	}

	@Override
	public void attach(Recordable recordable) {
		long time = recordable.timeMillis();
		int width = scrollModel.getW();
		int height = scrollModel.getHeight();
		Widget child = scrollModel.getContentChild();
		// The mouse is claimed or returned only when the drag state changes, not on every frame.
		if (scrollModel.getDragState() != this.thumbState) {
			Mouse mouse = scrollModel.getOwner().getMouse();
			if (mouse != null) {
				// Leaving the dragged state hands the claimed mouse back, once, and forgets it.
				if (this.thumbState == KineticScroller.DragState.DRAGGED) {
					if (this.activeAnimation != null) {
						mouse.pump();
						this.activeAnimation = null;
					}
				} else if (scrollModel.getDragState() == KineticScroller.DragState.DRAGGED && this.activeAnimation == null) {
					mouse.release(this.host);
					this.activeAnimation = mouse;
				}
			}
			this.thumbState = scrollModel.getDragState();
		}
		// When hiding, nothing is drawn unless the content is wider or taller than the view in
		// either direction, even though only one axis is drawn here.
		if (isAutoHide() && (child == null || !(child.getW() > width || child.getHeight() > height))) {
			return;
		}
		if (scrollModel.getOrientation() == Orientation.HORIZONTAL) {
			// The horizontal track and thumbs are rotated by 90 degrees, so their width is the
			// thickness of the bar.
			int size = horizontalTrack.getWidth();
			horizontalTrack.drawRegionWithFlags(recordable, 0, alignEnd ? height - size : 0, width, size, time);
			if (child != null && child.getW() > width) {
				int x = child.getX();
				int contentWidth = child.getW();
				// The thumb shows the visible share of the content: a width of 200 over content
				// 800 gives a 50 pixel thumb.
				int thumbWidth = contentWidth == 0 ? 0 : width * width / contentWidth;
				// The thumb is never shorter than the normal thumb image along the bar, and never
				// longer than the bar.
				if (thumbWidth < horizontalThumbs[0].getHeight()) {
					thumbWidth = this.horizontalThumbs[0].getHeight();
				} else if (thumbWidth > width) {
					thumbWidth = width;
				}
				// A content position of 0 puts the thumb at the start and -(contentWidth - width)
				// puts it at the end; with width 200, content 800, thumb 50 and x -300 the thumb
				// is at 75.
				int thumbX = contentWidth == width ? 0 : -x * (width - thumbWidth) / (contentWidth - width);
				this.horizontalThumbs[scrollModel.getDragState().ordinal()].drawRegionWithFlags(recordable, thumbX, alignEnd ? height - size : 0, thumbWidth, size, time);
			}
		} else {
			int size = this.verticalTrack.getHeight();
			verticalTrack.drawRegionWithFlags(recordable, alignEnd ? width - size : 0, 0, size, height, time);
			if (child != null && child.getHeight() > height) {
				int y = child.getY();
				int contentHeight = child.getHeight();
				// Same proportion as the horizontal thumb: height 300 over content 900 gives a 100
				// pixel thumb.
				int thumbHeight = contentHeight == 0 ? 0 : height * height / contentHeight;
				if (thumbHeight < verticalThumbs[0].getWidth()) {
					thumbHeight = this.verticalThumbs[0].getWidth();
				} else if (thumbHeight > height) {
					thumbHeight = height;
				}
				int thumbY = contentHeight == height ? 0 : -y * (height - thumbHeight) / (contentHeight - height);
				this.verticalThumbs[scrollModel.getDragState().ordinal()].drawRegionWithFlags(recordable, alignEnd ? width - size : 0, thumbY, size, thumbHeight, time);
			}
		}
	}

	/**
	 * Sets whether the bar is aligned to the end, i.e. the bottom or the right.
	 *
	 * @param flag {@code true} to align to the end, {@code false} to align to the start
	 */
	public void setAlignEnd(boolean flag) {
		this.alignEnd = flag;
	}

	/**
	 * Returns whether the bar is hidden when the content fits; the model's
	 * setting takes precedence over the configured one.
	 *
	 * @return {@code true} if the bar hides when not needed
	 */
	@Override
	public boolean isAutoHide() {
		// A setting in the scroll model overrides the configured hideable flag; without one the
		// configuration decides.
		return scrollModel.getAutoHide() != null ? scrollModel.getAutoHide() : hideable;
	}

	@Override
	public final int getMeasuredWidth() {
		return this.minimumSize.getOffsetX();
	}

	@Override
	public final int getMeasuredHeight() {
		return this.minimumSize.getOffsetY();
	}

	/**
	 * Returns the minimum height based on the width.
	 *
	 * @param width the width of the bar
	 * @return the minimum height based on the width
	 */
	@Override
	public final int measureHeight(int width) {
		return this.minimumSize.getOffsetY();
	}

	@Override
	public final int measureWidth(int height) {
		return this.minimumSize.getOffsetX();
	}

	@Override
	public boolean isWithin(int mouseX, int mouseY) {
		return mouseX >= 0 && mouseY >= 0 && mouseX < scrollModel.getW() && mouseY < scrollModel.getHeight();
	}

	@Override
	public int getInsetTop() {
		// The track takes room on the start side only when it is not aligned to the end and lies
		// along this axis.
		return this.padding.getRight() + (alignEnd || scrollModel.getOrientation() != Orientation.HORIZONTAL ? 0 : this.horizontalTrack.getWidth());
	}

	@Override
	public int getInsetRight() {
		return this.padding.getLeft() + (!alignEnd || scrollModel.getOrientation() != Orientation.VERTICAL ? 0 : this.verticalTrack.getHeight());
	}

	@Override
	public int getInsetBottom() {
		return this.padding.getBottom() + (!alignEnd || scrollModel.getOrientation() != Orientation.HORIZONTAL ? 0 : this.horizontalTrack.getWidth());
	}

	@Override
	public int getInsetLeft() {
		return this.padding.getTop() + (alignEnd || scrollModel.getOrientation() != Orientation.VERTICAL ? 0 : this.verticalTrack.getHeight());
	}

	/** @param recordable {@inheritDoc} */
	@Override
	public void onRecordableAttached(Recordable recordable) {
	}

	@Override
	public void reset() {
		// Gives back a mouse still claimed by a drag so it is not left held after the view is
		// reset.
		if (this.activeAnimation != null) {
			this.activeAnimation.pump();
			this.activeAnimation = null;
		}
	}

	@Override
	public void update(KineticScroller model) {
		this.scrollModel = model;
	}

	/**
	 * Represents the configuration of a view.
	 */
	public static class OrientedScrollbarConfig extends ScrollbarBaseConfig {

		/**
		 * Creates the scrollbar configuration.
		 *
		 * @param padding                 the view padding
		 * @param minimum                 the minimum size
		 * @param host                    passed to the mouse while a thumb is dragged
		 * @param hideable                whether to hide the scroll bars if not needed
		 * @param horizontalTrack         the horizontal track appearance
		 * @param verticalTrack           the vertical track appearance
		 * @param horizontalThumbNormal   the horizontal scroll thumb normal appearance
		 * @param horizontalThumbPressed  the horizontal scroll thumb pressed appearance
		 * @param horizontalThumbDragged  the horizontal scroll thumb dragged appearance
		 * @param verticalThumbNormal     the vertical scroll thumb normal appearance
		 * @param verticalThumbPressed    the vertical scroll thumb pressed appearance
		 * @param verticalThumbDragged    the vertical scroll thumb dragged appearance
		 */
		public OrientedScrollbarConfig(Insets padding, Offset minimum,
			Disposable host, boolean hideable, Mesh horizontalTrack,
			Mesh verticalTrack, Mesh horizontalThumbNormal,
			Mesh horizontalThumbPressed, Mesh horizontalThumbDragged,
			Mesh verticalThumbNormal, Mesh verticalThumbPressed,
			Mesh verticalThumbDragged) {
			super(padding, minimum, host, hideable, horizontalTrack, verticalTrack, horizontalThumbNormal, horizontalThumbPressed, horizontalThumbDragged, verticalThumbNormal, verticalThumbPressed, verticalThumbDragged);
		}

		/**
		 * Loads the view configuration.
		 *
		 * @param factory         the view factory that loads the view configurations
		 * @param attributes      the view attributes
		 * @param background      the background texture
		 * @param foreground      the foreground texture, holding three thumb images side by side
		 * @return the view configuration
		 */
		public static OrientedScrollbarConfig fromAttributes(ViewFactory factory,
			Settings2 attributes, Texture background, Texture foreground) {
			int palette_full_width = background.getW();
			int palette_full_height = background.getHeight();
			// The foreground holds three thumb images side by side in normal, pressed, dragged
			// order, so each is a third of its width.
			int cursor_width = foreground.getW() / 3;
			int cursor_height = foreground.getHeight();
			// The horizontal track and thumbs are the vertical images turned by 90 degrees, so one
			// pair of textures serves both axes.
			return new OrientedScrollbarConfig(factory.parseScaleType(attributes.getString("padding")), factory.parseDimension(attributes.getString("minimum")), factory.getBackgroundDrawable(), attributes.getBoolean("scrollbar_hideable", true), new RotatedWrapper(factory.loadDrawable(background, attributes.getString("scrollbar_background_view"), 0, 0, palette_full_width, palette_full_height), Rotation.DEG_090), factory.loadDrawable(background, attributes.getString("scrollbar_background_view"), 0, 0, palette_full_width, palette_full_height), new RotatedWrapper(factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 0, 0, cursor_width, cursor_height), Rotation.DEG_090), new RotatedWrapper(factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 1, 0, cursor_width, cursor_height), Rotation.DEG_090), new RotatedWrapper(factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 2, 0, cursor_width, cursor_height), Rotation.DEG_090), factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 0, 0, cursor_width, cursor_height), factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 1, 0, cursor_width, cursor_height), factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 2, 0, cursor_width, cursor_height));
		}

		@Override
		public final IdentityKey getType() {
			return type;
		}

	}

}
