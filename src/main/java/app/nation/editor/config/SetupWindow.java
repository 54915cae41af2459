/*
 * Shared base of the setup windows, passing their title to CheckBox.
 */
package app.nation.editor.config;

import app.ui.control.CheckBox;

public abstract class SetupWindow extends CheckBox {

    public SetupWindow(CharSequence title) {
        super(title);
    }
}
