package app.chat.conversation;

import static game.platform.Frames.find;
import static game.platform.Steps.until;
import static org.junit.Assert.assertTrue;

import app.ui.container.Widget;
import app.ui.control.RadioGroup;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post conversation screens: a root's post on the Multiplayer wall, its Pin pins it at once, while its Unpin and Delete wait for their confirm button. */
@RunWith(RobolectricTestRunner.class)
public class ItemPresenterTest {

  @Test
  public void pinIsImmediateWhileUnpinAndDeleteWaitForTheirConfirmButton() throws Exception {
    Steps.home();
    String root = Frames.signUp("root");
    System.setProperty("standin.server.roots", root); // a root may pin and delete the wall's posts
    Frames.logIn(root);
    Steps.toMultiplayer();
    PostPresenter.PostScreenImpl screen = (PostPresenter.PostScreenImpl) find(Steps.page(), PostPresenter.class).getScreen();
    until(() -> screen.contentLayout.containsChild(screen.bodyLayout)); // loaded
    String text = Frames.name("pinned post ");
    WallPostTest.send(find(screen.bodyLayout, PostButton.class), text); // typed in the wall's editor, then Enter
    Steps.tap(find(Steps.top(), Widget.class, Steps::closeKey)); // the keyboard's close key
    until(() -> Steps.top() == null && row(screen.menu, text) != null);
    Widget row = row(screen.menu, text);
    ItemPresenter.ItemMenu post = (ItemPresenter.ItemMenu) find(row, ItemPresenter.class).getScreen();

    Steps.tap(post.pinButton); // Pin
    until(() -> post.pinned);
    Steps.tap(post.pinButton); // Unpin asks first
    confirm(1); // Cancel
    assertTrue(post.pinned);
    Steps.tap(post.pinButton);
    confirm(0); // Unpin
    until(() -> !post.pinned);
    Steps.tap(find(row, Button.class, b -> b.getListener() instanceof DeleteAction)); // Delete asks first
    confirm(1); // Cancel
    assertTrue(row(screen.menu, text) == row);
    Steps.tap(find(row, Button.class, b -> b.getListener() instanceof DeleteAction));
    confirm(0); // Delete
    until(() -> row(screen.menu, text) == null);
  }

  /** The confirm dialog's button at the index, tapped once the dialog shows. */
  private static void confirm(int index) throws Exception {
    until(() -> Steps.top() instanceof RadioGroup);
    RadioGroup dialog = (RadioGroup) Steps.top();
    Steps.tap(dialog.itemList.get(index));
    until(() -> Steps.top() != dialog);
  }

  /** The wall's row of the post showing the text, or null. */
  private static Widget row(Holder<?> list, String text) {
    return find(list.getScreen().getList(), Widget.class, w -> w.getParent() == list.getScreen().getList() && Steps.texts(w).contains(text));
  }
}
