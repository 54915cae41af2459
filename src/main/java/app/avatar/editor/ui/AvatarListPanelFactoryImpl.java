/*
 * Factory paired with AvatarListPanelType. create returns a new AvatarListPanelView for each form
 * context, and the stored type is not read by create.
 */
package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.FormContext;

public class AvatarListPanelFactoryImpl extends AvatarListPanel.AvatarListPanelFactory {
  public final AvatarListPanelType type;

  public AvatarListPanelFactoryImpl(AvatarListPanelType type) {
    this.type = type;
  }

  public AvatarListPanel.AvatarListPanelController create(FormContext context) {
    return new AvatarListPanel.AvatarListPanelView(context);
  }
}
