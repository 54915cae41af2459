/*
 * Option type whose factory builds AvatarListPanelView controllers, held as the shared
 * AvatarListPanelController.type.
 */
package app.avatar.editor.ui;

import app.ui.widget.wrapper.WrapperHost.OptionType;

public final class AvatarListPanelType extends OptionType {
    public AvatarListPanel.AvatarListPanelFactory createFactory() {
        return new AvatarListPanelFactoryImpl(this);
    }
}
