package app.ui.scroll;

import app.input.Disposable;
import app.mesh.Mesh;
import app.ui.layout.split.ContentGroup;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Offset;
import app.font.load.ViewFactory.Keyed;
import app.view.core.state.Cursor;

/**
 * Base of the scroll bar views, holding the padding, minimum size and the
 * track and thumb appearances shared by them.
 */
public abstract class ScrollbarBase<T extends ContentGroup> implements Cursor<T> {

	/**
	 * The horizontal scroll thumb appearances, indexed by drag state.
	 */
	public Mesh[] horizontalThumbs = new Mesh[3];

	/**
	 * The vertical scroll thumb appearances, indexed by drag state.
	 */
	public Mesh[] verticalThumbs = new Mesh[3];

	/**
	 * The view padding.
	 */
	public Insets padding;
	/**
	 * The minimum size.
	 */
	public Offset minimumSize;

	/**
	 * Passed to the mouse while a thumb is dragged.
	 */
	public Disposable host;

	/**
	 * Whether to hide the bars if not needed.
	 */
	public boolean hideable;

	/**
	 * The horizontal track appearance.
	 */
	public Mesh horizontalTrack;

	/**
	 * The vertical track appearance.
	 */
	public Mesh verticalTrack;

	/** @param configuration the scroll bar configuration */
	public ScrollbarBase(ScrollbarBaseConfig configuration) {
		// Copies every setting once; later changes to the configuration object are not seen by the
		// view.
		this.padding = ScrollbarBaseConfig.getPadding(configuration);
		this.minimumSize = ScrollbarBaseConfig.getMinimum(configuration);
		this.host = ScrollbarBaseConfig.getHost(configuration);
		this.hideable = ScrollbarBaseConfig.isHideable(configuration);
		this.horizontalTrack = ScrollbarBaseConfig.getHorizontalTrack(configuration);
		this.verticalTrack = ScrollbarBaseConfig.getVerticalTrack(configuration);
		// Thumb slots follow the drag state order normal, pressed, dragged, because drawing picks
		// the slot by the drag state ordinal.
		this.horizontalThumbs[0] = ScrollbarBaseConfig.getHorizontalThumbNormal(configuration);
		this.horizontalThumbs[1] = ScrollbarBaseConfig.getHorizontalThumbPressed(configuration);
		this.horizontalThumbs[2] = ScrollbarBaseConfig.getHorizontalThumbDragged(configuration);
		this.verticalThumbs[0] = ScrollbarBaseConfig.getVerticalThumbNormal(configuration);
		this.verticalThumbs[1] = ScrollbarBaseConfig.getVerticalThumbPressed(configuration);
		this.verticalThumbs[2] = ScrollbarBaseConfig.getVerticalThumbDragged(configuration);
	}

	/** @return {@code true} if the bars hide when not needed */
	@Override
	public boolean isAutoHide() {
		return hideable;
	}

	/**
	 * Represents the configuration of a view.
	 */
	public static abstract class ScrollbarBaseConfig implements Keyed {

		/**
		 * The view padding.
		 */
		public final Insets padding;
		/**
		 * The minimum size.
		 */
		public final Offset minimum;

		/**
		 * Passed to the mouse while a thumb is dragged.
		 */
		public final Disposable host;

		/**
		 * Whether to hide the scroll bars if not needed.
		 */
		public final boolean hideable;

		/**
		 * The horizontal track appearance.
		 */
		public final Mesh horizontalTrack;

		/**
		 * The vertical track appearance.
		 */
		public final Mesh verticalTrack;

		/**
		 * The horizontal scroll thumb normal appearance.
		 */
		public final Mesh horizontalThumbNormal;

		/**
		 * The horizontal scroll thumb pressed appearance.
		 */
		public final Mesh horizontalThumbPressed;

		/**
		 * The horizontal scroll thumb dragged appearance.
		 */
		public final Mesh horizontalThumbDragged;

		/**
		 * The vertical scroll thumb normal appearance.
		 */
		public final Mesh verticalThumbNormal;

		/**
		 * The vertical scroll thumb pressed appearance.
		 */
		public final Mesh verticalThumbPressed;

		/**
		 * The vertical scroll thumb dragged appearance.
		 */
		public final Mesh verticalThumbDragged;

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
		public ScrollbarBaseConfig(Insets padding, Offset minimum,
			Disposable host, boolean hideable, Mesh horizontalTrack,
			Mesh verticalTrack, Mesh horizontalThumbNormal,
			Mesh horizontalThumbPressed, Mesh horizontalThumbDragged,
			Mesh verticalThumbNormal, Mesh verticalThumbPressed,
			Mesh verticalThumbDragged) {
			this.padding = padding;
			this.minimum = minimum;
			this.host = host;
			// When true, the bars are drawn only if the content is larger than the view.
			this.hideable = hideable;
			this.horizontalTrack = horizontalTrack;
			this.verticalTrack = verticalTrack;
			this.horizontalThumbNormal = horizontalThumbNormal;
			this.horizontalThumbPressed = horizontalThumbPressed;
			this.horizontalThumbDragged = horizontalThumbDragged;
			this.verticalThumbNormal = verticalThumbNormal;
			this.verticalThumbPressed = verticalThumbPressed;
			this.verticalThumbDragged = verticalThumbDragged;
		}

		public static Insets getPadding(ScrollbarBaseConfig configuration) {
			return configuration.padding;
		}

		public static Offset getMinimum(ScrollbarBaseConfig configuration) {
			return configuration.minimum;
		}

		public static Mesh getVerticalThumbPressed(ScrollbarBaseConfig configuration) {
			return configuration.verticalThumbPressed;
		}

		public static Mesh getVerticalThumbDragged(ScrollbarBaseConfig configuration) {
			return configuration.verticalThumbDragged;
		}

		public static Disposable getHost(ScrollbarBaseConfig configuration) {
			return configuration.host;
		}

		public static boolean isHideable(ScrollbarBaseConfig configuration) {
			return configuration.hideable;
		}

		public static Mesh getHorizontalTrack(ScrollbarBaseConfig configuration) {
			return configuration.horizontalTrack;
		}

		public static Mesh getVerticalTrack(ScrollbarBaseConfig configuration) {
			return configuration.verticalTrack;
		}

		public static Mesh getHorizontalThumbNormal(ScrollbarBaseConfig configuration) {
			return configuration.horizontalThumbNormal;
		}

		public static Mesh getHorizontalThumbPressed(ScrollbarBaseConfig configuration) {
			return configuration.horizontalThumbPressed;
		}

		public static Mesh getHorizontalThumbDragged(ScrollbarBaseConfig configuration) {
			return configuration.horizontalThumbDragged;
		}

		public static Mesh getVerticalThumbNormal(ScrollbarBaseConfig configuration) {
			return configuration.verticalThumbNormal;
		}

	}

}
