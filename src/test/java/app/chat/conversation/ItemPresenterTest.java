package app.chat.conversation;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import game.platform.Frames;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Post conversation screens (chat job 5), in the started app's own skin: a post's pin and delete buttons reach the post screen's listener. */
@RunWith(RobolectricTestRunner.class)
public class ItemPresenterTest {

  private final List<String> events = new ArrayList<String>();

  @Test
  public void pinIsImmediateWhileUnpinAndDeleteWaitForTheirConfirmButton() throws Exception {
    Frames.menu();
    ItemPresenter post = new ItemPresenter().setListener(new ItemPresenter.ItemScreen.ItemCallbacks() {
      @Override public void onItemChanged(User config) { events.add("changed"); }
      @Override public void onRemoved() { events.add("removed"); }
      @Override public void onPinChanged(boolean pinned) { events.add("pinned=" + pinned); }
    });
    ItemPresenter.ItemMenu menu = (ItemPresenter.ItemMenu) post.getScreen();

    ((UnpinAction) menu.pinButton.listener).onClick();
    assertEquals("[pinned=true]", events.toString());

    // Once pinned, the button asks first: the dialog answers with the index of the chosen button.
    post.setPinned(true);
    UnpinConfirmListener unpin = new UnpinConfirmListener((UnpinAction) menu.pinButton.listener);
    unpin.onConfirm(1);
    unpin.onConfirm(0);
    DeleteConfirmListener delete = new DeleteConfirmListener(new DeleteAction(menu));
    delete.onConfirm(1);
    delete.onConfirm(0);
    assertEquals("[pinned=true, pinned=false, removed]", events.toString());
  }
}
