/*
 * Passes model change notices on to the ImageView's listener, and does nothing while the view has
 * none set.
 */
package app.ui.dialog2;

public class ImageViewRelay implements ImageView.ImageViewModel.ImageViewChangeListener {

    public final ImageView view;

    public ImageViewRelay(ImageView view) {
        this.view = view;
    }

    public void onChanged() {
        if (ImageView.listenerOf(view) != null) ImageView.listenerOf(view).onChanged();
    }

}
