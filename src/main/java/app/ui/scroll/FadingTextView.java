package app.ui.scroll;

import app.cache.LongQueue;
import app.cache.Settings2;
import app.feature.capture.Recordable;
import app.graphics.texture.Texture;
import app.math.MathUtils;
import app.mesh.Mesh;
import app.ui.layout.split.LabelGroup;
import app.ui.layout.value.Insets;
import app.font.load.ViewFactory;
import app.font.load.ViewFactory.IdentityKey;
import app.font.load.ViewFactory.Keyed;
import app.view.core.state.Selector;
import font.bitmap.Justification;
import font.bitmap.TextLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that shows text messages. Each message fades in, stays for a while
 * and fades out again, after which it is removed.
 *
 * @param <T> the model type
 * @see app.view.core.state.Selector
 */
public class FadingTextView<T extends LabelGroup> implements Selector<T> {

	/**
	 * The view type ID.
	 */
	public static final IdentityKey type = new IdentityKey();
	/**
	 * The current view model.
	 */
	public LabelGroup model;
	/**
	 * The text messages.
	 */
	public final List<CharSequence> texts = new ArrayList<CharSequence>(4);
	/**
	 * The timestamps when the messages were being added.
	 */
	public final LongQueue timestamps = new LongQueue(4);
	/**
	 * The padding around the text.
	 */
	public final Insets padding;
	/**
	 * The text font.
	 */
	public final TextLayout font;
	/**
	 * The font color.
	 */
	public final int fontColor;
	/**
	 * The vertical position of the text, as a fraction of the free height.
	 */
	public final double position;
	/**
	 * The fade duration, in milliseconds.
	 */
	public final long fadeDuration;
	/**
	 * The show duration, in milliseconds.
	 */
	public final long showDuration;
	/**
	 * The appearance drawn behind the text.
	 */
	public final Mesh view;

	/**
	 * Wraps the specified configuration with a displayer.
	 *
	 * @param factory the view factory
	 */
	public FadingTextView(ViewFactory factory) {
		// The cached configuration must have been stored under this type key beforehand; a
		// configuration of another class fails this cast.
		this((FadingTextViewConfig) factory.findCached(type));
	}

	/**
	 * Wraps the specified configuration with a displayer.
	 *
	 * @param configuration the view configuration
	 */
	public FadingTextView(FadingTextViewConfig configuration) {
		padding = FadingTextViewConfig.getPadding(configuration);
		font = FadingTextViewConfig.getFont(configuration);
		fontColor = FadingTextViewConfig.getFontColor(configuration);
		position = FadingTextViewConfig.getPosition(configuration);
		// The configuration holds seconds while drawing compares milliseconds, so both durations
		// are scaled here once; for example 0.25 seconds becomes 250.
		fadeDuration = MathUtils.roundToLong(FadingTextViewConfig.getFadeDuration(configuration) * 1000.0);
		showDuration = MathUtils.roundToLong(FadingTextViewConfig.getShowDuration(configuration) * 1000.0);
		view = FadingTextViewConfig.getView(configuration);
	}

	/** @param model {@inheritDoc} */
	@Override
	public void update(LabelGroup model) {
		this.model = model;
	}

	/** @param recordable {@inheritDoc} */
	@Override
	public void onRecordableAttached(Recordable recordable) {
		if (texts.size() > 0) {
			long time = recordable.timeMillis();
			// Messages added since the last frame have no timestamp yet, so each one is stamped
			// with the current frame time; texts and timestamps stay the same length and pair up
			// by index.
			while (timestamps.size() < texts.size()) {
				timestamps.add(time);
			}
			// A message lives for a fade in, a show and a fade out; with fade 250 and show 2000, a
			// message stamped at 1000 is dropped once the frame time passes 5500.
			long maxTime = time - fadeDuration
							   - showDuration
							   - fadeDuration;
			// Timestamps only grow from front to back, so removing from the front stops at the
			// first message still alive, and the loop ends when the queue is empty.
			while (timestamps.size() > 0 && timestamps.peekFirst() < maxTime) {
				texts.remove(0);
				timestamps.removeFirst();
			}
			// The model is read only when a message exists, so no model is needed while the list
			// is empty.
			int width = model.getW();
			int height = model.getHeight();
			for (int i = 0; i < texts.size(); i++) {
				CharSequence available = texts.get(i);
				long timestamp = timestamps.get(i);
				boolean restore = false;
				long elapsed = time - timestamp;
				int textWidth = font.measureWidth(available);
				int textHeight = font.measurePrefix(available, textWidth);
				int x = (width - textWidth) / 2;
				// Position is a fraction of the space left above and below the text: 0 puts it at
				// the top and 1 at the bottom; with height 600, text height 40 and position 0.8
				// the text starts at 448.
				int y = (int)MathUtils.roundToLong((height - textHeight) * position);
				// During the fade in the alpha rises from 0 to 1; with fade 250 and elapsed 100 it
				// is 0.4.
				if (elapsed < fadeDuration) {
					recordable.setAlpha(((float)elapsed) / fadeDuration);
					restore = true;
				} else if (elapsed > fadeDuration + showDuration) {
					recordable.setAlpha(((float)fadeDuration + showDuration + fadeDuration - elapsed) / fadeDuration);
					restore = true;
				}
				view.drawRegionWithFlags(recordable, x - padding.getTop(), y - padding.getRight(),
					textWidth + padding.getTop() + padding.getLeft(),
					textHeight + padding.getRight() + padding.getBottom(),
					MathUtils.roundToLong(elapsed * 1000.0));
				font.draw(recordable, available, fontColor, x, y, textWidth, textHeight, Justification.POPULAR, Justification.POPULAR);
				// The alpha is only restored when this message set one, so fully shown messages
				// leave the state untouched (setAlpha pushes a colour, popColor takes it off).
				if (restore) {
					recordable.popColor();
				}
			}
		}
	}

	/**
	 * Adds a text message to show.
	 *
	 * @param label the message text
	 */
	@Override
	public void setLabel(CharSequence label) {
		// Only the text is queued here; its timestamp is assigned at the next overlay draw, so the
		// fade starts when the message is first drawn, not when it is added.
		texts.add(label);
	}

	/** @param recordable {@inheritDoc} */
	@Override
	public void attach(Recordable recordable) {
	}

	/** @return {@inheritDoc} */
	@Override
	public final int getMeasuredWidth() {
		// The view claims no space of its own; it only draws an overlay over its model.
		return 0;
	}

	/** @return {@inheritDoc} */
	@Override
	public final int getMeasuredHeight() {
		return 0;
	}

	/**
	 * Returns the minimum height based on the width.
	 *
	 * @param width the available width
	 * @return the minimum height based on the width
	 */
	@Override
	public final int measureHeight(int width) {
		return 0;
	}

	/**
	 * Returns the minimum width based on the height.
	 *
	 * @param height the available height
	 * @return the minimum width based on the height
	 */
	@Override
	public final int measureWidth(int height) {
		return 0;
	}

	/**
	 * Represents the configuration of a view.
	 */
	public static class FadingTextViewConfig implements Keyed {

		/**
		 * The appearance drawn behind the text.
		 */
		public final Mesh view;
		/**
		 * The padding.
		 */
		public final Insets padding;
		/**
		 * The text font.
		 */
		public final TextLayout font;
		/**
		 * The font color.
		 */
		public final int fontColor;
		/**
		 * The vertical position of the text, as a fraction of the free height.
		 */
		public final double position;
		/**
		 * The fade duration, in seconds.
		 */
		public final double fadeDuration;
		/**
		 * The show duration, in seconds.
		 */
		public final double showDuration;

		/**
		 * Creates the view configuration.
		 *
		 * @param padding      the padding of the view
		 * @param font         the text font
		 * @param fontColor    the text message font color
		 * @param position     the vertical position of the text message
		 * @param fadeDuration the fade duration
		 * @param showDuration the show duration
		 * @param view         the view appearance
		 */
		public FadingTextViewConfig(Insets padding, TextLayout font,
			int fontColor, double position, double fadeDuration,
			double showDuration, Mesh view) {
			this.padding = padding;
			this.font = font;
			this.fontColor = fontColor;
			this.position = position;
			this.fadeDuration = fadeDuration;
			this.showDuration = showDuration;
			this.view = view;
		}

		public static Insets getPadding(FadingTextViewConfig configuration) {
			return configuration.padding;
		}

		public static TextLayout getFont(FadingTextViewConfig configuration) {
			return configuration.font;
		}

		public static int getFontColor(FadingTextViewConfig configuration) {
			return configuration.fontColor;
		}

		public static double getPosition(FadingTextViewConfig configuration) {
			return configuration.position;
		}

		public static double getFadeDuration(FadingTextViewConfig configuration) {
			return configuration.fadeDuration;
		}

		public static double getShowDuration(FadingTextViewConfig configuration) {
			return configuration.showDuration;
		}

		public static Mesh getView(FadingTextViewConfig configuration) {
			return configuration.view;
		}

		@Override
		public final IdentityKey getType() {
			return type;
		}

		/**
		 * Loads the view configuration.
		 *
		 * @param factory         the view factory that loads the view configurations
		 * @param attributes      the view attributes
		 * @param background      the background texture
		 * @return the view configuration
		 */
		public static FadingTextViewConfig fromAttributes(ViewFactory factory,
			Settings2 attributes, Texture background) {
			// Reads the padding, font, style, color, position and the two durations in seconds
			// from the attributes; the background appearance comes from the given texture.
			return new FadingTextViewConfig(factory.parseScaleType(attributes.getString("padding")), factory.parseTextAppearance(attributes.getString("font"), attributes.getString("font_style")), factory.parseIntOrDefault(attributes.getString("font_color")), attributes.getFloat("position"), attributes.getFloat("duration_fade"), attributes.getFloat("duration_show"), factory.loadDrawable(background, attributes.getString("view")));
		}

	}

}
