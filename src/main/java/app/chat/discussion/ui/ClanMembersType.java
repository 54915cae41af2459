/*
 * Creates a new ClanMembersPanel.Impl, with no icon set, each time the form system asks for this
 * option type.
 */
package app.chat.discussion.ui;

import app.ui.widget.wrapper.Forms;

public class ClanMembersType extends ClanMembersPanel.Type {

  private final MenuTypeFactory factory;

  public ClanMembersType(MenuTypeFactory factory) {
    this.factory = factory;
  }

  @Override
  public ClanMembersPanel.Base create(Forms.FormContext c) {
    return new ClanMembersPanel.Impl(null);
  }
}
