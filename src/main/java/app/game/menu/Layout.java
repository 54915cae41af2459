/*
 * Holds the mesh pieces of a bordered panel. Binder starts loading the panel texture and releases
 * it when disposed. openWith loads the image from the given resource and hands it to a
 * PlayPanelActor, which later registers a Binder holding the texture so it can be released.
 */
package app.game.menu;

import app.game.launch.Disposable;
import app.graphics.texture.Texture;
import app.loader2.Loader2;
import app.mesh.Mesh;
import app.nav.AppContext;
import app.render.task.Action;
import app.storage.Resource;

public class Layout {

  public final Mesh top;
  public final Mesh right;
  public final Mesh left;
  public final Mesh bottom;
  public final Mesh[] margins;

  public Layout(Mesh top, Mesh right, Mesh bottom, Mesh left, Mesh[] margins) {
      this.top = top;
      this.left = right;
      this.bottom = bottom;
      this.right = left;
      this.margins = margins;
  }

  public Mesh getBottom() {
    return bottom;
  }

  public Mesh getLeft() {
    return left;
  }

  public Mesh getRight() {
    return right;
  }

  public Mesh getTop() {
    return top;
  }

  public Mesh[] getMargins() {
    return margins;
  }

  public static final class Binder implements Disposable {
    public Texture resource;

    public static Texture setResource(Binder holder, Texture resource) {
      holder.resource = resource;
      return resource;
    }

  @Override
  public void dispose() {
      // Clearing the field after release makes a second dispose call do nothing.
      if(resource != null) {
        resource.release();
        this.resource = null;
      }
    }

  public static void attach(Action p1) {
      // Resolves the folder through the app context; openWith then looks up the panel image inside
      // it.
      openWith(p1, AppContext.getInstance().getFile("xui_custom/", false));
    }

  public static void openWith(Action p1, Resource p2) {
    Loader2.RootLoader p = Loader2.RootLoader.createRoot();
    Loader2.Holder scene = p.loadTexture(p2.resolve("gfx_play_panel_actor.png"));
    p.attachCallDone(new PlayPanelActor(p1, scene));
  }
  }

}
