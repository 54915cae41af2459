/*
 * Tinted menu button. The view obtains a presenter from the wrapper cache and forwards its kind,
 * highlight state and click wiring to it. The renderer slices one texture into four columns and
 * two rows. It wraps the top-row cells so they can take the kind's color, and combines each with
 * the matching bottom-row cell to form the button's state images. Changing the kind swaps in a
 * frame mesh from the painter and reapplies the current highlight, which adds a looping pulse over
 * the frame while the state is ENABLED_HIGHLIGHTED.
 */
package app.ui.dialog2;

import app.advice.label.TextButton;
import animation.ResourceAnimation;
import easing.LinearInterpolator;
import app.font.load.ViewFactory;
import app.graphics.texture.Texture;
import app.layout.ModelHolder;
import app.layout.SegmentedViews;
import app.mesh.Mesh;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.DensityWrapper;
import app.ui.layout2.ImageElement;
import app.ui.menu2.Button;
import app.ui.state.ActivationState;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

import static app.emoticon.FontFactory.combineAll;
import static app.ui.widget.wrapper.WrapperHost.defaultCache;

public class MenuButton extends ForwardingView {

	public ButtonKind kind;
	public ClickListener clickListener;

	public MenuButton(ButtonKind kind) {
		// Obtains a presenter for ButtonPresenter.TYPE from the shared default cache. The cast
		// relies on that key's factory producing ButtonPresenter instances.
		this((ButtonPresenter) defaultCache.obtain(ButtonPresenter.TYPE), kind);
	}

	public MenuButton(ButtonPresenter wrapper, ButtonKind kind) {
		super(wrapper);
		// setKind runs first so the renderer has a frame before setState reapplies the highlight.
		// setState then passes ENABLED, which leaves the highlight off.
		setKind(kind);
		wrapper.setCallback(new CityPanel(this));
		setState(ActivationState.ENABLED);
	}

	/**
	 * Static accessor for the stored listener; it is null until setClickListener or setListener is
	 * called.
	 */
	public static ClickListener getClickListener(MenuButton button) {
		return button.clickListener;
	}

	public ButtonPresenter getPresenter() {
		return (ButtonPresenter) super.getHost();
	}

	public MenuButton setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
		// Returns this so calls can be chained while building the button.
		return this;
	}

	// The name the contact screen sets it by.
	public MenuButton setListener(ClickListener clickListener) {
		return setClickListener(clickListener);
	}

	public void setKind(ButtonKind kind) {
		this.kind = kind;
		getPresenter().setKind(kind);
	}

	@Override
	public void setState(ActivationState state) {
		super.setState(state);
		// Only ENABLED_HIGHLIGHTED turns the pulse on; every other state turns it off.
		getPresenter().setHighlighted(state == ActivationState.ENABLED_HIGHLIGHTED);
	}

	public interface ClickListener {
		void onClick();
	}

	/**
	 * Each kind carries a 32-bit color whose top byte is 0xff. Kinds with the same value look
	 * alike, for example PLAY and PRIMARY.
	 */
	public enum ButtonKind {
		PLAY(0xff00afe6), PLAY_AGAIN(0xff00afe6), JOIN(0xff00afe6), MAKE(0xff00afe6),
		VIEW(0xffd921a5), KILL(0xffd72f3a), LOAD(0xff20c00b), LOAD_AGAIN(0xff20c00b), EDIT(0xffb0b0b0), INFO(0xff606060),
		PRIMARY(0xff00afe6), SECONDARY(0xffb0b0b0), DEFAULT(0xff606060), PLAIN(0xffb0b0b0), ENTER(0xff00afe6),
		RESTORE(0xff20c00b), ADD(0xff20c00b), DELETE(0xffd72f3a), REMOVE(0xffd72f3a), MAP(0xff20c00b);

		/**
		 * values() is called once and the same array is shared by every getAll caller, so writing
		 * into it changes what all of them see.
		 */
		public static final ButtonKind[] VALUES = values();
		public static ButtonKind[] getAll() {
			return VALUES;
		}

		public int color;
		ButtonKind(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}
	}

	public static abstract class ButtonFactory
			implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			// Final, so every button factory reports the ButtonPresenter key.
			return ButtonPresenter.TYPE;
		}
	}

	public static class ButtonRenderer extends ButtonPresenter {
		public SegmentedViews painter;
		public AlphaWrapper[] segments;
		public Button view;
		public Mesh frame;
		public Mesh highlightFrame;
		private boolean highlighted;

		public ButtonRenderer(WrapperCache cache) {
			this(cache, null, null);
		}

		/**
		 * Uses the shared default cache for the renderer.
		 */
		public ButtonRenderer(ModelHolder provider, SegmentedViews painter) {
			this(defaultCache, provider, painter);
		}

		public ButtonRenderer(WrapperCache cache, ModelHolder provider, SegmentedViews painter) {
			super(cache);
			this.painter = painter;
			Texture source = provider.getState();

			// Example: a 256 by 64 texture gives 64 by 32 cells, four across each half.
			int initialStateWidth = source.getW() / 4;
			int initialStateHeight = source.getHeight() / 2;

			segments = new AlphaWrapper[4];
			for (int i = 0; i < segments.length; i++) {
				// One top-half cell per column, wrapped in AlphaWrapper so setKind can tint it.
				segments[i] = new AlphaWrapper(new ImageElement(source, initialStateWidth * i, 0, initialStateWidth, initialStateHeight));
			}

			// each state pairs a cell from the lower half of the texture with the tinted cell above it
			TextButton.StyleConfig config =
					new TextButton.StyleConfig(
							Insets.of(0, 0, 0, 0), Offset.zero(),
							Margin.zero(), ViewFactory.getInstance().getEndMargin(),
							ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(),
							TextPlacement.TEXT_L_VIEW_L, 0xffff0000, Point.of(0, 0),
							combineAll(new ImageElement(source, initialStateWidth * 0, initialStateHeight, initialStateWidth, initialStateHeight), segments[0]),
							0xffff0000, Point.of(0, 0),
							combineAll(new ImageElement(source, initialStateWidth * 0, initialStateHeight, initialStateWidth, initialStateHeight), segments[0]),
							0xffff0000, Point.of(0, 0),
							combineAll(new ImageElement(source, initialStateWidth * 1, initialStateHeight, initialStateWidth, initialStateHeight), segments[1]),
							0xffff0000, Point.of(0, 0),
							combineAll(new ImageElement(source, initialStateWidth * 1, initialStateHeight, initialStateWidth, initialStateHeight), segments[1]),
							0xffff0000, Point.of(0, 1),
							combineAll(new ImageElement(source, initialStateWidth * 2, initialStateHeight, initialStateWidth, initialStateHeight) , segments[2]),
							0xffff0000, Point.of(0, 1),
							combineAll(new ImageElement(source, initialStateWidth * 2, initialStateHeight, initialStateWidth, initialStateHeight) , segments[2]),
							0xffff0000, Point.of(0, 0),
							combineAll(new ImageElement(source, initialStateWidth * 3, initialStateHeight, initialStateWidth, initialStateHeight) , segments[3])
					);

			// Wraps the styled TextButton in a Button; getDelegate returns this widget.
			view = new Button(new TextButton<>(config));
		}

		@Override
		public void setKind(ButtonKind kind) {
			// Requires painter to be set; the frame is replaced here and the highlightFrame is
			// rebuilt from it on the next highlight.
			frame = painter.segmentFor(kind);
			highlightFrame = null;
			// tints every segment except the last one
			for (int i = 0; i < segments.length-1; i++) {
				// segments[3] keeps whatever alpha it was built with, so the last state image is
				// not tinted by the kind.
				segments[i].setAlpha(kind.getColor());
			}
			// Reapplies the stored highlight so the new frame shows at once in the current state.
			setHighlighted(highlighted);
		}

		@Override
		public void setHighlighted(boolean highlighted) {
			this.highlighted = highlighted;
			Mesh state = frame;
			if (highlighted) {
				// Built lazily and reused until setKind clears it. The frame is wrapped with a
				// linear animation that reverses and loops.
				if (highlightFrame == null) {
					highlightFrame = new DensityWrapper(
							frame, new ResourceAnimation(LinearInterpolator.INSTANCE, 0.6, 0x80ffffff).reverseThen().playLooping()
					);
				}
				state = highlightFrame;
			}
			// The chosen mesh is used for every state drawable and for the main drawable, so all
			// states show the same frame.
			view.setAllStateDrawables(state);
			view.setDrawable(combineAll(state));
		}

		@Override
		public void setCallback(ButtonCallback callback) {
			// Each call installs a new CancelButtonAction on the button that wraps this renderer
			// and the given callback.
			view.setListener(new CancelButtonAction(this, callback));
		}

		@Override
		public Widget getDelegate() {
			return view;
		}
	}

	public static abstract class ButtonPresenter extends ForwardingWrapper {
		/**
		 * The key every ButtonFactory reports and that MenuButton's convenience constructor passes
		 * to the cache.
		 */
		public static final WrapperKey TYPE = new MenuButtonType();

		public ButtonPresenter(WrapperCache cache) {
			super(cache);
		}

		public abstract void setKind(ButtonKind kind);
		public abstract void setHighlighted(boolean highlighted);

		public abstract void setCallback(ButtonCallback callback);

		public interface ButtonCallback {
			void run();
		}
	}
}
