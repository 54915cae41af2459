/*
 * Image load callback that puts a loaded picture into a pack info panel's image, and only logs a
 * failure. The result arrives as an Object and is cast, so the loader must deliver a Picture on
 * success.
 */
package app.ui.schedule;

import app.film.Picture;
import app.logging.Logs;
import app.render.task.Callback;

public class OverlayImageLoadTask extends Callback.Base {
      public final PackInfo.PackInfoPanel owner;

      public OverlayImageLoadTask(PackInfo.PackInfoPanel owner) { this.owner = owner; }

      public void showPicture(Picture pic) {
        PackInfo.PackInfoPanel.getImage(owner).setPrimary(pic);
      }

      /**
       * {@inheritDoc}
       *  @see app.render.task.Callback.Base#onSuccess(java.lang.Object)
       * 
       */
      public void onSuccess(Object result) {
        showPicture((Picture) result);
      }

      /**
       * {@inheritDoc}
       *  @see app.render.task.Callback.Base#onError(java.lang.Exception)
       * 
       */
      public void onError(Exception e) {
        // On failure the panel keeps whatever image it already showed.
        Logs.error("Error loading map image.", e);
      }
    }
