/*
 * Handles picker events from a ChatPanelImpl's attachment button. When active, it shows a progress
 * dialog and asks the bound topic's shown state to load into a SendMessageTask, which later closes
 * that dialog. Otherwise it opens the Save As menu built by the panel.
 */
package app.chat.discussion.ui;

import app.phone.util.PhoneNumberFacade;
import app.ui.dialog2.Dialog;
import app.ui.layouts.Dialogs;
import app.ui.control.MenuView;

public class AttachmentCallback implements Dialog.Picker {

  public final ChatPanel.ChatPanelImpl holder;
  private final MenuView menu;

  public AttachmentCallback(ChatPanel.ChatPanelImpl impl, MenuView menuView) {
    holder = impl;
    menu = menuView;
  }

  public void onProgress(boolean active) {
    if (active) {
      Dialogs.Progress progress = Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...");
      ChatPanel.ChatPanelImpl.topicOf(holder).getStateShown().loadInto(new SendMessageTask(this, progress), null);
    } else {
      // Anchors the menu at the button's midpoint; for example, x 100 with width 40 places it at
      // 120.
      ChatPanel.ChatPanelImpl.attachmentButtonOf(holder).showMenu(menu,
          ChatPanel.ChatPanelImpl.attachmentButtonOf(holder).getX() + ChatPanel.ChatPanelImpl.attachmentButtonOf(holder).getWidth() / 2,
          ChatPanel.ChatPanelImpl.attachmentButtonOf(holder).getY() + ChatPanel.ChatPanelImpl.attachmentButtonOf(holder).getHeight() / 2);
    }
  }
}
