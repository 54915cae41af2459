package app.ui.schedule;

import app.film.Picture;
import app.logging.Logs;
import app.render.task.Callback;

/**
 * Shows a loaded map image in the image view of a pack info presenter.
 */
public class MapImageLoadTask extends Callback.Base {
   /**
    * The presenter whose image view receives the loaded picture.
    */
   public final PackMapView.PackInfoPresenter presenter;

   public MapImageLoadTask(PackMapView.PackInfoPresenter presenter
   ) {
     this.presenter = presenter;}

    public void showPicture(Picture pic) {
      PackMapView.PackInfoPresenter.getImageView(presenter).setPrimary(pic);
    }

    /**
     * {@inheritDoc}
     *  @see app.render.task.Callback.Base#onSuccess(java.lang.Object)
     * 
     */
    public void onSuccess(Object result) {
      // The result is cast to a picture; any other type throws a class cast exception.
      showPicture((Picture) result);
    }

    /**
     * {@inheritDoc}
     *  @see app.render.task.Callback.Base#onError(java.lang.Exception)
     * 
     */
    public void onError(Exception e) {
      // A failed load is only logged, so the image view keeps whatever it showed before.
      Logs.error("Error loading map image.", e);
    }
}
