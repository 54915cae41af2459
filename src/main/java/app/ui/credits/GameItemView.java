/*
 * Shows one game as a horizontal row: an image button, then a column holding the name and the
 * description. GameItemView keeps the SoftwareDetails and pushes its image, theme value, name and
 * description into a GameItemViewImpl through the abstract setters of GameItemBase. The
 * constructor installs a GameItemLaunchListener on the base. The Impl's button forwards clicks
 * through GameItemCallbackAdapter to that listener. The Impl builds its widgets once, and setTheme
 * later recolors its color drawables in place.
 */
package app.ui.credits;

import app.advice.label.TextButton;
import app.audio2.Audio2;
import app.color.ArgbColors;
import app.color.HsvColor;
import font.bitmap.TextLayout;
import app.font.load.ViewFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.software.catalog.SoftwareDetails;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout.value.TextPlacement;
import app.ui.layout2.ColorDrawable;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.TitledLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.view.core.control.Batch;
import app.view.core.control.Bundle2;

/** 
  * Entry for one game: a button with the game's image, its name and its description. */
public class GameItemView extends ForwardingView
{
   /**
    * Current game, read by the launch listener on each click; it may be null, which gives the
    * fallback look.
    */
   public SoftwareDetails game;

   public GameItemView(SoftwareDetails game)
   {
      this((GameItemBase)WrapperHost.defaultCache.obtain(GameItemBase.GAME_ITEM_TYPE), game);
   }

   public void setGame(SoftwareDetails game)
   {
      this.game = game;

      // For a game, its intro text becomes the button image and its sort order the theme value;
      // the name and description pass through PhoneNumberFacade.normalize.
      if (game != null)
      {
         getItemView().setBackgroundDrawable(game.getIntroText());
         getItemView().setTheme(game.getSortOrder());
         getItemView().setName(PhoneNumberFacade.normalize(game.getName()));
         getItemView().setDescription(PhoneNumberFacade.normalize(game.getDescription()));
      }
      else
      {
         // With no game, the image, name and description are cleared, and a fixed theme value is
         // applied so the colors are still reset.
         getItemView().setBackgroundDrawable(null);
         getItemView().setTheme(0xFFFF0000);
         getItemView().setName(null);
         getItemView().setDescription(null);
      }
   }

   public GameItemBase getItemView ()
      { return (GameItemBase)super.getHost(); }

   public SoftwareDetails getGame()
      { return game; }

   /**
    * super(base) must run first because setGame reaches the base through getHost; the listener is
    * installed before setGame so the entry can launch as soon as it has a game.
    */
   public GameItemView(GameItemBase base, SoftwareDetails game)
   {
      super(base);

      base.setListener(new GameItemLaunchListener(this));

      setGame(game);
   }

   public static class GameItemViewImpl extends GameItemBase
   {
      /**
       * Launch action called from the button's click adapter; it stays null until setListener is
       * called.
       */
      public GameItemBase.GameItemAction listener;

      public Button                 layout;
      public LabelText              titleView;
      public LabelText              detailView;
      public WeightedLinearLayout   content;

      /**
       * These four drawables are passed to the button style; setTheme changes their colors in
       * place instead of creating new ones.
       */
      public ColorDrawable textColor;
      public ColorDrawable backgroundColor;
      public ColorDrawable highlightColor;
      public ColorDrawable dimColor;

      public GameItemViewImpl()
      {
         this(WrapperHost.defaultCache);
      }

      public GameItemViewImpl(WrapperCache typeCache)
      {
         super(typeCache);

         textColor = new ColorDrawable(0xFF000000);
         backgroundColor = new ColorDrawable(0xFFFFFFFF);
         highlightColor = new ColorDrawable(0xFFFFFFFF);
         dimColor = new ColorDrawable(0xFF808080);

         Insets borderPadding = Insets.of(0, 0, 0, 0);
         // Padding of 54 on both axes around the button text; the border insets and the text
         // border are zero.
         Offset textPadding = Offset.of(54, 54);
         Margin textBorder = Margin.zero();
         Audio2 imageMargin = ViewFactory.getInstance().getEndMargin();
         TextLayout textLayout = ViewFactory.getInstance().getDefaultTextSize();
         TextLayout imageLayout = ViewFactory.getInstance().getDefaultTextSize();
         TextPlacement textPlacement = TextPlacement.TEXT_C_VIEW_L;
         // The style takes repeated groups of (0, Point.zero(), drawable): the text color twice,
         // the background twice, the highlight twice, then the dim color once.
         TextButton.StyleConfig style = new TextButton.StyleConfig(borderPadding, textPadding, textBorder, imageMargin, textLayout, imageLayout, textPlacement, 0, Point.zero(), textColor, 0, Point.zero(), textColor, 0, Point.zero(), backgroundColor, 0, Point.zero(), backgroundColor, 0, Point.zero(), highlightColor, 0, Point.zero(), highlightColor, 0, Point.zero(), dimColor);
         TextButton textButton = new TextButton<>(style);

         layout = new Button(textButton);
         // The adapter reads this Impl's listener at click time, so a listener set after
         // construction still takes effect.
         layout.setListener(new GameItemCallbackAdapter(this));

         Batch batch = getContext().createAnimationPlayer();

         titleView = new LabelText(batch);
         Bundle2 paint = getContext().createPaintPool();
         detailView = new TitledLabel(paint);

         // content
         content = LayoutFactory.createHorizontalGroup(4);

         content.appendChild(layout);
         content.appendChild(LayoutFactory.createContainerOf(4));

         // The text column stacks a 0-by-3 sized container, the title, an empty grid, the bordered
         // description and another 0-by-3 sized container.
         content.addExpanded(LayoutFactory.createVerticalStack("..-..",
            LayoutFactory.createSizedContainer(0, 3),
            titleView,
            LayoutFactory.createEmptyGrid(),
            LayoutFactory.withSmallBorder(detailView),
            LayoutFactory.createSizedContainer(0, 3)));
         content.appendChild(LayoutFactory.createSizedContainer(2, 0));
      }

      @Override
      public void setListener(GameItemAction listener)
      {
         this.listener = listener;
      }

      @Override
      public void setName(CharSequence name)
      {
         titleView.setText(name);
      }

      @Override
      public void setBackgroundDrawable(Mesh mesh)
      {
         // The same mesh is set for every button state and as the plain drawable.
         layout.setAllStateDrawables(mesh);
         layout.setDrawable(mesh);
      }

      @Override
      public void setTheme(int argb)
      {
         // Each step changes the same hsv object, so the changes add up: an HSV value of 0.4 gives
         // text 0.4, background 0.5, highlight 0.6 and dim 0.1.
         HsvColor hsv = ArgbColors.toHsv(argb);

         textColor.setColor(argb);

         hsv.setValue(hsv.getValue() + 0.1f);
         backgroundColor.setColor(hsv.toArgb());

         hsv.setValue(hsv.getValue() + 0.1f);
         highlightColor.setColor(hsv.toArgb());

         // The subtraction starts from the highlight value, not the original, so dim ends 0.3
         // below the text color's value.
         hsv.setValue(hsv.getValue() - 0.5f);
         dimColor.setColor(hsv.toArgb());
      }

      @Override
      public void setDescription (CharSequence text)
      {
         detailView.setText(text);
      }

      @Override
      public Widget getDelegate() {
         return content;
      }

   }

   public abstract static class GameItemFactory implements WrapperFactory
   {
      @Override
      public final WrapperKey getType() {
         return GameItemBase.GAME_ITEM_TYPE;
      }

   }
   public abstract static class GameItemBase extends ForwardingWrapper
   {
      /**
       * Single shared key, used by the GameItemView constructor lookup and by
       * GameItemFactory.getType.
       */
      public static final WrapperKey GAME_ITEM_TYPE = new GameItemType();

      /**
       * Called by the entry's click handling; GameItemLaunchListener is the implementation that
       * GameItemView installs.
       */
      public interface GameItemAction
      {
         public abstract void launch();
      }

      public abstract void setName(CharSequence old);
      public abstract void setBackgroundDrawable(Mesh mesh);
      public abstract void setTheme(int argb);
      public abstract void setDescription(CharSequence old);

      public abstract void setListener(GameItemAction listener);

      public GameItemBase(WrapperCache typeCache)
      {
         super(typeCache);
      }

   }

}
