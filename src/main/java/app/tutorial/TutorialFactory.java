package app.tutorial;

import app.glyph.error.RuntimeWrapperException;
import app.mesh.Alignment;
import app.mesh.layout.Compass;
import app.mesh.layout.VerticalAlign;
import app.tutor.model.ItemKey;
import app.tutor.model.Tutor;
import app.tutor.model.TargetKey;
import app.tutorial.TutorialScreen.PresenterBase;
import app.ui.container.Widget;
import app.ui.widget.wrapper.WrapperContexts;

public final class TutorialFactory {

	public static Widget create(ItemKey key, int xOffset, int yOffset) {
		return create(key, null, xOffset, yOffset);
	}

	public static Widget create(ItemKey key, Widget anchor) {
		return create(key, anchor, (Callback) null);
	}

	public static Widget create(ItemKey key, Widget anchor, Callback callback) {
		return create(key, anchor, 0, 0, callback);
	}

	public static Widget create(ItemKey key, Widget anchor, int xOffset, int yOffset) {
		return create(key, anchor, xOffset, yOffset, null);
	}

	public static Widget create(ItemKey key, Widget anchor, int xOffset, int yOffset,
			Callback callback) {
		// Null alignments here make the presenter fall back to the step's own type and direction.
		return create(key, anchor, null, null, xOffset, yOffset, callback);
	}

	/** The hint for key placed on anchor at the given offset; the same as create with offsets. */
	public static Widget wrapAt(ItemKey key, Widget anchor, int xOffset, int yOffset) {
		return create(key, anchor, xOffset, yOffset);
	}

	/** The hint for key placed on anchor; the same as create(key, anchor). */
	public static Widget wrap(ItemKey key, Widget anchor) {
		return create(key, anchor);
	}

	/** The hint for key placed on anchor; the same as create(key, anchor). */
	public static Widget attach(ItemKey key, Widget anchor) {
		return create(key, anchor);
	}

	/** The hint for key placed on anchor; the same as create(key, anchor). */
	public static Widget highlight(ItemKey key, Widget anchor) {
		return create(key, anchor);
	}

	public static Widget create(ItemKey key, Widget anchor, Compass direction) {
		return create(key, anchor, direction, null);
	}

	public static Widget create(ItemKey key, Widget anchor, Compass direction, Callback callback) {
		return create(key, anchor, direction, 0, 0, callback);
	}

	/**
	 * Maps a compass direction to a horizontal and vertical alignment; any other direction value
	 * throws.
	 */
	public static Widget create(ItemKey key, Widget anchor, Compass direction, int xOffset,
			int yOffset, Callback callback) {
		Alignment alignment;
		VerticalAlign verticalAlign;

		switch (direction) {
			case NORTH:
				alignment = Alignment.CENTER;
				verticalAlign = VerticalAlign.TOP;
				break;

			case SOUTH:
				alignment = Alignment.CENTER;
				verticalAlign = VerticalAlign.BOTTOM;
				break;

			case WEST:
				alignment = Alignment.START;
				verticalAlign = VerticalAlign.MIDDLE;
				break;

			case EAST:
				alignment = Alignment.END;
				verticalAlign = VerticalAlign.MIDDLE;
				break;

			default:
				throw new RuntimeWrapperException(
						"Direction not implemented: " + direction);
		}

		return create(key, anchor, alignment, verticalAlign, xOffset, yOffset, callback);
	}

	public static Widget create(ItemKey key, Widget anchor, Alignment alignment,
			VerticalAlign verticalAlign, int xOffset, int yOffset, Callback callback) {
		// When the current tutor is a no-op, no presenter or screen is built and the anchor itself
		// is returned, so the callback is never called.
		if (!Tutor.CurrentTutorHolder.getCurrent().isNoop()) {
			// The presenter comes from whatever factory is registered for PresenterBase.TYPE, and
			// the cast assumes that factory yields a PresenterBase.
			PresenterBase presenter = (PresenterBase) WrapperContexts.form.create(PresenterBase.TYPE);
			return new TutorialScreen(presenter, Tutor.CurrentTutorHolder.getCurrent(), key,
					anchor, alignment, verticalAlign, xOffset, yOffset,
					new CallbackAdapter(callback));

		}
		else {
			// Without an active tutor the anchor is used unwrapped
			return anchor;
		}
	}

	public static void dispatch(TargetKey event) {
		dispatch(event, null);
	}

	public static void dispatch(TargetKey event, Object param) {
		Tutor.CurrentTutorHolder.getCurrent().submitAnswer(event, param);
	}

	/**
	 * Base for callers that only need results; onDone is final and does nothing. The map's tile
	 * listener takes each step's result under the name onTileSelected.
	 */
	public abstract static class StepListener implements Callback {
		@Override
		public final void onDone() {
		}

		@Override
		public final void onResult(app.tutor.model.StepInfo step) {
			onTileSelected(step);
		}

		public abstract void onTileSelected(app.tutor.model.StepInfo step);
	}

	public interface Callback {
		void onDone();

		void onResult(app.tutor.model.StepInfo step);
	}

}
