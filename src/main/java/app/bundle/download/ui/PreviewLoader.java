/*
 * Callback for the preview count query: onSuccess casts the result to Boolean and, when it is
 * true, builds a Preview toggle button wired to PreviewCallback. It pads that button, places it in
 * the given placement widget and makes the widget visible.
 */
package app.bundle.download.ui;

import app.bundle.download.DownloadItem2;
import app.layout.wrap.PlacementWidget;
import app.logging.Logs;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ToggleButton3;
import app.ui.state.Visibility;

/** Shows the preview button once the pack is known to have preview images. */
public class PreviewLoader extends Callback.Base {

  public final PackDetailsScreen.PackDetailsPanel host;
  public final DownloadItem2 scenario;
  public final PlacementWidget view;

  public PreviewLoader(PackDetailsScreen.PackDetailsPanel host, DownloadItem2 scenario,
      PlacementWidget view) {
    this.host = host;
    this.scenario = scenario;
    this.view = view;
  }

  public void onPreviewCount(Boolean count) {
    // Null and false both leave the widget untouched, so it keeps whatever visibility it had
    // before.
    if (count != null && count) {
      ToggleButton3 txt = new ToggleButton3(host.getContext().createSwipeDetector(),
          PhoneNumberFacade.normalize("Preview[i18n]: Preview"));
      txt.setListener(new PreviewCallback(this));
      view.setChild(LayoutFactory.createPaddedPanel(txt, 0 /* left */, 0 /* top */, 5 /* right */,
          5 /* bottom */));
      view.setVisibility(Visibility.VISIBLE);
    }
  }

  public void onSuccess(Object result) {
    // The cast throws ClassCastException for a result that is not a Boolean.
    onPreviewCount((Boolean) result);
  }

  public void onError(Exception error) {
    Logs.error("Error loading number of preview images.", error);
  }
}
