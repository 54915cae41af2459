/*
 * Text loading indicator that cycles through FRAMES. The view passes its active flag to the
 * presenter, which builds one of two label widgets. Each label calls back into advanceFrame on
 * every tick, and advanceFrame changes the text at most once per 500 ms interval, wrapping from
 * the last frame back to the first. getDelegate returns the label built by setActive, so the label
 * exists once the view's constructor has run.
 */
package app.ui.dialog2;

import app.clock.sync.DateFormatter;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class LoadingAnimator extends ForwardingView {

	public LoadingAnimator(LoadingAnimatorPresenter wrapper) {
		this(wrapper, false);
	}

	public LoadingAnimator(LoadingAnimatorPresenter wrapper, boolean active) {
		super(wrapper);
		wrapper.setActive(active);
	}

	public static abstract class LoadingAnimatorType
			implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			return LoadingAnimatorPresenter.TYPE ;
		}

	}

	public static abstract class LoadingAnimatorPresenter extends ForwardingWrapper {
		public static final WrapperKey TYPE = new PanelType2();

		public LoadingAnimatorPresenter(WrapperCache cache) {
			super(cache);
		}

		public abstract void setActive(boolean active);

	}

	public static class DotsLoadingAnimator extends LoadingAnimatorPresenter {

		public static final String[] FRAMES = {"", ".", "..", "..."};
		public int frameIndex = 0;
		public final long frameIntervalMillis = 500;
		public LabelText textView = null;
		public long nextFrameTime;

		public DotsLoadingAnimator(WrapperCache cache) {
			super(cache);
		}

		@Override
		public void setActive(boolean active) {
			// When active, the label is a LoadingTickJob over the context's paint pool; when
			// inactive, it is a LoadingTickJobAlt over its animation player. Either one advances
			// frames on tick.
			if (active) {
				textView = new LoadingTickJob(this, getContext().createPaintPool());
			} else {
				textView = new LoadingTickJobAlt(this, getContext().createAnimationPlayer());

			}
			// Shows the current frame at once and schedules the next change one interval ahead.
			textView.setText(FRAMES[frameIndex]);
			nextFrameTime = DateFormatter.currentMillis() + frameIntervalMillis;
		}

		// shows the next frame once per interval; if an interval was missed, restarts timing from now
		public final void advanceFrame() {
			long time = DateFormatter.currentMillis();
			if (nextFrameTime <= time) {
				nextFrameTime += frameIntervalMillis;
				// Example: the next frame is due at 1000 and a tick comes at 1700. Adding 500
				// gives 1500, which is still in the past, so the next frame moves to 2200.
				if (nextFrameTime < time) {
					nextFrameTime = time + frameIntervalMillis;
				}
				frameIndex = (frameIndex + 1) % FRAMES.length;
				textView.setText(FRAMES[frameIndex]);
			}
		}

		@Override
		public Widget getDelegate() {
			return textView;
		}

		public static void tick(DotsLoadingAnimator consumer) {
			consumer.advanceFrame();
		}
	}
}
