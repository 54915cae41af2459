/*
 * Wraps one image button: TileBarPanel builds a TextButton style from a texture in a
 * TakeSoundHolder, wraps the TextButton in a Button and gives it a ScreenshotAction bound to the
 * panel and a GameContext. TileBar forwards to a supplied TileBarBase, and TileBarBase.TYPE leads
 * through TileBarTypeImpl to TileBarFactory.
 */
package app.ui.dialog2;

import app.nav.AppContext;
import app.advice.label.TextButton;
import app.advice.label.TextButton.StyleConfig;
import app.font.load.ViewFactory;
import app.game.context.GameContext;
import app.game.launch.GameLauncher;
import app.graphics.texture.Texture;
import app.ui.container.Widget;
import app.layout.TakeSoundHolder;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.EmptyDrawable;
import app.ui.layout2.ImageElement;
import app.ui.layout2.PaddedElement;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public final class TileBar extends ForwardingView {

	public static abstract class TileBarTypeBase implements WrapperFactory {
		@Override
		public final WrapperKey getType() {
			return TileBarBase.TYPE;
		}
	}

	public static class TileBarPanel extends TileBarBase {


		/**
		 * Returned by getDelegate, so the button is what this wrapper shows.
		 */
		public Button button;


		public TileBarPanel(GameContext gameContext, TakeSoundHolder state) {
			this(WrapperHost.defaultCache, gameContext, state);
		}



		@Override
		public Widget getDelegate() {
			return button;
		}

		/**
		 * Reads the holder's texture and take-sound path right away, so state must be non-null.
		 */
		public TileBarPanel(WrapperCache cache, GameContext gameContext, TakeSoundHolder state) {
			super(cache);
			Texture drawable = state.getState();

			// The texture is read as 38-pixel frames at x 0, 38 and 76, and each frame is used by
			// two consecutive image entries wrapped in PaddedElement with 2, 2, 4, 4. The third
			// pair gets Point.of(0, 1) where the others get (0, 0), and the final entry has an
			// empty drawable instead of an image.
			StyleConfig style = new StyleConfig(

				Insets.of(0, 0, 0, 0),
				Offset.of(42 , 46),
				Margin.of(0),
				GameLauncher.ConfigStore.createToast(AppContext.current().resolve(state.getTakeSoundPath())),
				ViewFactory.getInstance().getLargeTextSize(),
				ViewFactory.getInstance().getLargeTextSize(),
				TextPlacement.TEXT_C_VIEW_L,
				0xFFD8D8D8,
				Point.of(0, 0),
				new PaddedElement(
					new ImageElement(drawable, 0, 0, 38, 38),
					2, 2, 4, 4
				),
				0xFFD8D8D8,
				Point.of(0, 0),
				new PaddedElement(
					new ImageElement(drawable, 0, 0, 38, 38), 
					2, 2, 4, 4
				),
				0xFFD8D8D8,
				Point.of(0, 0),
				new PaddedElement(
					new ImageElement(drawable, 38, 0, 38, 38), 
					2, 2, 4, 4
				),
				0xFFD8D8D8,
				Point.of(0, 0),
				new PaddedElement(
					new ImageElement(drawable, 38, 0, 38, 38), 
					2, 2, 4, 4
				),
				0xFFD8D8D8,
				Point.of(0, 1),
				new PaddedElement(
					new ImageElement(drawable, 76, 0, 38, 38), 
					2, 2, 4, 4
				),
				0xFFD8D8D8,
				Point.of(0, 1),
				new PaddedElement(
					new ImageElement(drawable, 76, 0, 38, 38), 
					2, 2, 4, 4
				),
				0xFF606060,
				Point.of(0, 0),
				EmptyDrawable.INSTANCE
			);

			TextButton textButton  = new TextButton(style);
			button  = new Button(textButton);

			// The given game context is passed to ScreenshotAction unchanged.
			button.setListener(new ScreenshotAction(this, gameContext));
		}
	}

	public static abstract class TileBarBase extends ForwardingWrapper {
		public static final WrapperKey TYPE = new TileBarTypeImpl();

		public TileBarBase(WrapperCache cache) {
			super(cache);
		}

	}

	/**
	 * Has no default-cache constructor, so callers supply the wrapper.
	 */
	public TileBar(TileBarBase base) {
		super(base);
	}

}
