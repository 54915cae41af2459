/*
 * Relays delete and apply events from the template editor base to the listener registered on the
 * TemplateEditor. When no listener is registered, each event is dropped.
 */
package app.ui.schedule;

import app.event.plan.SavedGame;

public class ScheduleEventListener implements TemplateEditor.TemplateEditorBase.Listener {
    public final TemplateEditor ui;

    public ScheduleEventListener(TemplateEditor ui) {this.ui = ui;}

    @Override
    public void onDelete(SavedGame game) {
        if (TemplateEditor.getListener(ui) != null) TemplateEditor.getListener(ui).onDelete(game);
    }

    @Override
    public void onApply(SavedGame game) {
        if (TemplateEditor.getListener(ui) != null) TemplateEditor.getListener(ui).onApply(game);
    }
}
