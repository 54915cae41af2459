/*
 * Option type whose factory builds AvatarPanelView controllers, held as
 * AvatarPanelController.type.
 */
package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AvatarPanelType extends OptionType {
  public AvatarPanel.AvatarPanelFactory createFactory() {
    return new AvatarPanelFactoryImpl(this);
  }
}
