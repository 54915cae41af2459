package app.ui;

import app.game.menu.GameMenu;
import app.layout.wrap.ConstrainedLayout;
import app.ui.container.Widget;
import app.ui.control.CheckBox;

/**
 * Controller for a styled dialog widget with specified width and height
 * restrictions.
 */
public abstract class PositionedWidget extends GameMenu
{
   public interface Callback extends MenuListener
   {
      void onAction();
   }

   /**
    * Changing these alters the budget only on panels narrower than 800, where WidgetXRule reads
    * them live.
    */
   public int x, y;
   public ConstrainedLayout positioner;

   public PositionedWidget(Callback callback, int x, int y)
   {
      this(callback, x, y, null);
   }

   public static int getX(PositionedWidget obj) { return obj.x; }

   public static int getY(PositionedWidget obj) { return obj.y; }

   /**
    * Main constructor.
    *
    * @param  callback    the event callback
    */
   public PositionedWidget(Callback callback, int x, int y, CharSequence sequence)
   {
      setText(sequence);
      setListener(callback);
      this.x = x;
      this.y = y;

      // The rule captures the initial x and y as the wide-panel constants; setPosition never
      // updates them.
      positioner = new ConstrainedLayout(new WidgetXRule(this, x, y));
      // The superclass method is called directly because the override redirects content into the
      // positioner.
      super.setContent(positioner);
   }

   /**
    * Lets the device's Back close the panel (Back runs the panel's click target); the panel's
    * callback, where it has one, is told after.
    */
   public void closeOnBack()
   {
      setClickListener(new CheckBox.CheckListener()
      {
         @Override
         public void onClick()
         {
            close();
            if (listener instanceof Callback)
            {
               ((Callback) listener).onAction();
            }
         }
      });
   }

   public void setPosition(int x, int y)
   {
      this.x = x;
      this.y = y;
   }

   @Override
   public void hide()
   {
      super.hide();
   }

   @Override
   public void setContent(Widget view)
   {
      // Content is placed inside the positioner, not set as the menu root.
      positioner.setChild(view);
   }
}
