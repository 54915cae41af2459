package app.nation.editor.config;

/** Refreshes the coalitions dialog after a coalition has been applied. **/
public class CoalitionChangeListener implements ConfigureCoalitionDialog.ApplyListener
{
    public final AddCoalitionAction action;

    public CoalitionChangeListener(AddCoalitionAction action)
    {
        this.action = action;
    }

    @Override
    public void applied()
    {
        // Reloads the coalition list of the dialog held by the action, so it shows the created or
        // edited coalition.
        CoalitionsDialog.refresh(action.coalitionsDialog);
    }
}
