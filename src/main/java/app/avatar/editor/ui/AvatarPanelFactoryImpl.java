/*
 * Factory paired with AvatarPanelType. create builds a new AvatarPanelView for each form context,
 * and the stored type is not read by create.
 */
package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AvatarPanelFactoryImpl extends AvatarPanel.AvatarPanelFactory {
  public final AvatarPanelType type;

  public AvatarPanelFactoryImpl(AvatarPanelType type) {
    this.type = type;
  }

  public AvatarPanel.AvatarPanelController create(FormContext context) {
    return new AvatarPanel.AvatarPanelView(context);
  }
}
