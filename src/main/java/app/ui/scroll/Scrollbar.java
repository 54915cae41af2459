package app.ui.scroll;

import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.graphics.texture.Texture;
import app.input.Disposable;
import app.input.Mouse;
import app.mesh.Mesh;
import app.mesh.layout.Rotation;
import app.ui.container.Widget;
import app.ui.layout.split.PannableView;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.ui.layout2.RotatedWrapper;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.view.core.state.Marker;

/**
 * Horizontal and vertical scroll bars of a pannable view. When hideable, the
 * bars are only drawn if the content exceeds the view.
 *
 * @param <T> the scroll model type
 * @see PannableView
 */
public class Scrollbar<T extends PannableView> extends ScrollbarBase<T> implements Marker<T> {

	/**
	 * The view type ID.
	 */
	public static final IdentityKey type = new IdentityKey();

	/**
	 * The current view model.
	 */
	public PannableView scrollModel;
	/**
	 * The last seen drag state.
	 */
	public PannableView.DragState thumbState = PannableView.DragState.NORMAL;
	/**
	 * The claimed mouse.
	 */
	public Mouse activeAnimation = null;

	/**
	 * Wraps the specified configuration with a scroller view.
	 *
	 * @param factory the view factory
	 */
	public Scrollbar(ViewFactory factory) {
		this((ScrollbarConfig) factory.findCached(type));
	}

	/** @param configuration the scroll bar configuration */
	public Scrollbar(ScrollbarConfig configuration) {
		super(configuration);
	}

	@Override
	public void attach(Recordable recordable) {
		long time = recordable.timeMillis();
		int width = scrollModel.getW();
		int height = scrollModel.getHeight();
		Widget child = scrollModel.getContentChild();
		if (scrollModel.getDragState() != this.thumbState) {
			Mouse mouse = scrollModel.getOwner().getMouse();
			if (mouse != null) {
				if (this.thumbState == PannableView.DragState.DRAGGED) {
					if (this.activeAnimation != null) {
						mouse.pump();
						this.activeAnimation = null;
					}
				} else if (scrollModel.getDragState() == PannableView.DragState.DRAGGED && this.activeAnimation == null) {
					mouse.release(this.host);
					this.activeAnimation = mouse;
				}
			}
			this.thumbState = scrollModel.getDragState();
		}
		// When not hideable, both bars are always drawn; otherwise both are drawn as soon as the
		// content exceeds the view on either axis.
		if (!this.hideable || child != null && (child.getW() > width || child.getHeight() > height)) {
			{
				int size = this.horizontalTrack.getWidth();
				this.horizontalTrack.drawRegionWithFlags(recordable, 0, height - size, width, size, time);
				if (child != null) {
					int x = child.getX();
					int contentWidth = child.getW();
					// With no content width the thumb would be zero, which the clamp below raises
					// to the normal thumb image length.
					int thumbWidth = contentWidth == 0 ? 0 : width * width / contentWidth;
					if (thumbWidth < this.horizontalThumbs[0].getHeight()) {
						thumbWidth = this.horizontalThumbs[0].getHeight();
					} else if (thumbWidth > width) {
						thumbWidth = width;
					}
					// Maps the content offset to the free track length; a 400 wide view over 1000
					// of content with a 160 thumb and x -600 puts the thumb at 240.
					int thumbX = contentWidth == width ? 0 : -x * (width - thumbWidth) / (contentWidth - width);
					this.horizontalThumbs[scrollModel.getDragState().ordinal()].drawRegionWithFlags(recordable, thumbX, height - size, thumbWidth, size, time);
				}
			}
			{
				int size = this.verticalTrack.getHeight();
				this.verticalTrack.drawRegionWithFlags(recordable, width - size, 0, size, height, time);
				if (child != null) {
					int y = child.getY();
					int contentHeight = child.getHeight();
					// A 300 high view over 600 of content gives a 150 pixel thumb.
					int thumbHeight = contentHeight == 0 ? 0 : height * height / contentHeight;
					if (thumbHeight < this.verticalThumbs[0].getWidth()) {
						thumbHeight = this.verticalThumbs[0].getWidth();
					} else if (thumbHeight > height) {
						thumbHeight = height;
					}
					int thumbY = contentHeight == height ? 0 : -y * (height - thumbHeight) / (contentHeight - height);
					this.verticalThumbs[scrollModel.getDragState().ordinal()].drawRegionWithFlags(recordable, width - size, thumbY, size, thumbHeight, time);
				}
			}
		}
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
		return this.padding.getRight();
	}

	@Override
	public int getInsetRight() {
		// Both bars always sit at the end, so the track thickness is added to the end sides of the
		// padding.
		return this.padding.getLeft() + this.verticalTrack.getHeight();
	}

	@Override
	public int getInsetBottom() {
		return this.padding.getBottom() + this.horizontalTrack.getWidth();
	}

	@Override
	public int getInsetLeft() {
		return this.padding.getTop();
	}

	/** @param recordable {@inheritDoc} */
	@Override
	public void onRecordableAttached(Recordable recordable) {
	}

	@Override
	public void reset() {
		if (this.activeAnimation != null) {
			this.activeAnimation.pump();
			this.activeAnimation = null;
		}
	}

	/**
	 * Sets the view model.
	 *
	 * @param model the view model
	 */
	@Override
	public void update(PannableView model) {
		this.scrollModel = model;
	}

	/**
	 * Represents the configuration of a view.
	 */
	public static class ScrollbarConfig extends ScrollbarBaseConfig {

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
		public ScrollbarConfig(Insets padding, Offset minimum,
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
		public static ScrollbarConfig fromAttributes(ViewFactory factory,
			Settings2 attributes, Texture background, Texture foreground) {
			int palette_full_width = background.getW();
			int palette_full_height = background.getHeight();
			// Each thumb image is a third of the foreground width; any remainder from the division
			// is left unused.
			int cursor_width = foreground.getW() / 3;
			int cursor_height = foreground.getHeight();
			return new ScrollbarConfig(factory.parseScaleType(attributes.getString("padding")), factory.parseDimension(attributes.getString("minimum")), factory.getBackgroundDrawable(), attributes.getBoolean("scrollbar_hideable", true), new RotatedWrapper(factory.loadDrawable(background, attributes.getString("scrollbar_background_view"), 0, 0, palette_full_width, palette_full_height), Rotation.DEG_090), factory.loadDrawable(background, attributes.getString("scrollbar_background_view"), 0, 0, palette_full_width, palette_full_height), new RotatedWrapper(factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 0, 0, cursor_width, cursor_height), Rotation.DEG_090), new RotatedWrapper(factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 1, 0, cursor_width, cursor_height), Rotation.DEG_090), new RotatedWrapper(factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 2, 0, cursor_width, cursor_height), Rotation.DEG_090), factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 0, 0, cursor_width, cursor_height), factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 1, 0, cursor_width, cursor_height), factory.loadDrawable(foreground, attributes.getString("scrollbar_foreground_view"), cursor_width * 2, 0, cursor_width, cursor_height));
		}

		@Override
		public final IdentityKey getType() {
			return type;
		}

	}

}
