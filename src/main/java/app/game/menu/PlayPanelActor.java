/*
 * Receives loading events for the panel texture and forwards progress, completion and errors to
 * the wrapped Action. On completion it registers the texture for disposal, cuts panel pieces out
 * of it, and registers four factories with the default form context before reporting done.
 */
package app.game.menu;

import app.emoticon.FontFactory;
import app.game.launch.Disposable;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.mesh.Mesh;
import app.render.task.Action;
import app.ui.layout2.HorizontalThreeSplit;
import app.ui.layout2.ImageElement;
import app.ui.layout2.PaddedElement;
import app.ui.widget.wrapper.Forms;

public final class PlayPanelActor extends Action.ThreadSafeAction {

    public final Action view;
    public final Loader2.Holder<Texture> scene;

    public PlayPanelActor(Action p1, Loader2.Holder p2) {
        this.view = p1;
        this.scene = p2;
    }

  public void handleProgress(float p1) {
    view.onProgress(p1);
  }

  public void handleDone() {
    Layout.Binder res = new Layout.Binder();
    res.resource = scene.value;
    // Registering the Binder lets the registry release the texture later through Binder.dispose.
    Disposable.Registry.register(res);
    // cut the panel pieces out of the loaded texture
    final HorizontalThreeSplit s = new HorizontalThreeSplit(scene.value, 0, 30, 31, 62, 0, 50, false);
    PaddedElement left = FontFactory.createMargin(new HorizontalThreeSplit(scene.value, 62, 98, 99, 109, 0, 50, false), -24, -8, 0, 0);
    PaddedElement right = FontFactory.createMargin(new HorizontalThreeSplit(scene.value, 109, 145, 146, 156, 0, 50, false), -24, -8, 0, 0);
    ImageElement top = new ImageElement(scene.value, 156, 0, 49, 16);
    Mesh[] margins = new Mesh[7];
    // Builds seven entries whose third argument grows by 7 each time: 7, 14, up to 49, the same
    // third value that top uses.
    for(int i = 0; i < margins.length; i++) {
      margins[i] = new ImageElement(scene.value, 156, 16, (i + 1) * 7, 16);
    }
    Forms.defaultContext.register(new GaugeFactory(this, s, left, right, top, margins));
    Forms.defaultContext.register(new DialFactory(this, s, left, right, top, margins));
    Forms.defaultContext.register(new RingFactory(this, s, left, right, top, margins));
    Forms.defaultContext.register(new SliderFactory(this, s, left, right, top, margins));
    // onDone runs only after all four factories are registered, so the caller can rely on them
    // being available.
    view.onDone();
  }

    public void handleError(Exception p1) {
        this.view.onError(p1);
    }

}
