/*
 * Turns a three-button group selection into a tri-state text override. The value is stored in the
 * view settings and also applied to the global TextEditor flag.
 */
package app.login;

import app.glyph.error.RuntimeWrapperException;
import app.map.download.ViewSettings;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.TextEditor;

public class BooleanListener implements ButtonGroup2.SelectionListener {
    public final OptionsPage.OptionsPanel module;
    public final ButtonGroup2 group;
    public final ViewSettings settings;

    public BooleanListener(OptionsPage.OptionsPanel module, ButtonGroup2 group, ViewSettings settings) {
        this.module = module;
        this.group = group;
        this.settings = settings;
    }

    @Override
    public void onSelected() {
        Boolean override;
        // Index 0 means true, 1 means no override (null), 2 means false. Any other index throws,
        // so the group must hold these three buttons in this order.
        switch(group.getSelectedIndex()) {
            case 0:
                override = true;
                break;
            case 1:
                override = null;
                break;
            case 2:
                override = false;
                break;
            default:
                throw new RuntimeWrapperException("Index not implemented: " + group.getSelectedIndex());
        }
        settings.setTextOverride(override);

        // The same value, null included, goes to the global flag as well as to the settings.
        TextEditor.GlobalFlag.setEnabled(override);
    }
}
