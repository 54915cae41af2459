/*
 * Builds the dialog used to create or edit a coalition: two name fields, a color slider, and icon
 * and flag choosers, followed by an Apply button. When an existing coalition is given, each
 * control is filled from it, and the icon and flag come from the controller's league entry for
 * that coalition. All the controls, together with the coalition and the apply listener, go to a
 * ConfigureCoalitionApplyListener. That listener alone decides between updating and creating, and
 * it closes the window.
 */
package app.nation.editor.config;

import app.App;
import app.scenario.editor.AppContext;
import app.diplomacy.Item;
import app.ui.dialog2.ValueSlider;
import app.ui.dialog2.SelectableView;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.state.ActivationState;

/** Dialog for creating a coalition or editing an existing one (null for a new one). **/
public class ConfigureCoalitionDialog extends SetupWindow
{
    public ConfigureCoalitionDialog(ConfigureCoalitionDialog.ApplyListener listener, AppContext controller,
            Item coalition)
    {
        // The title and every label text pass through PhoneNumberFacade.normalize.
        super(PhoneNumberFacade.normalize("ConfigureCoalition[i18n]: Configure Coalition"));
        WeightedLinearLayout content = LayoutFactory.createVerticalGroup(16);
        // The content has a fixed size of 450 by 340, whatever the number of rows.
        setContent(LayoutFactory.withFixedSize(content, 450, 340));
        // A new coalition starts with empty name fields, while an existing one shows its stored
        // name and title.
        SinglelineTextField nameField = new SinglelineTextField(coalition != null ? PhoneNumberFacade.normalize(coalition.getName()) : "",
                Integer.MAX_VALUE);
        nameField.setPlaceholder("e.g. \"Rebels\"");
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Name[i18n]: Name"))), 180), nameField));
        SinglelineTextField peopleNameField = new SinglelineTextField(
                coalition != null ? PhoneNumberFacade.normalize(coalition.getTitle()) : "", Integer.MAX_VALUE);
        peopleNameField.setPlaceholder("e.g. \"Rebels\"");
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(
                        LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("NamePeople[i18n]: Name (People)"))), 180),
                peopleNameField));
        // A new coalition passes -1 to the slider, and an existing one passes its stored size. The
        // apply listener stores the slider value back with setSize.
        ValueSlider colorChooser = new ValueSlider(coalition != null ? coalition.getSize() : -1);
        // The two choosers differ only in the margins they are built with: 32 by 32 for the icon
        // and 24 by 24 for the flag.
        SelectableView iconChooser = new SelectableView(SelectableView.Margins.of(32, 32));
        SelectableView flagChooser = new SelectableView(SelectableView.Margins.of(24, 24));
        // Both choosers offer the same image set; only their target sizes differ (32x32 for
        // the icon, 24x24 for the flag).
        iconChooser.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
        // The icon chooser's selection listener gets both choosers, as does the flag chooser's
        // listener below.
        iconChooser.setSelectionListener(new CoalitionChoiceListener(this, iconChooser, flagChooser));
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(
                        LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Icon[i18n]: Icon") + " (32x32px)")), 180),
                LayoutFactory.leftMiddle(iconChooser)));
        if (coalition != null) {
            // The icon is preselected from the start of the league entry. This mirrors the apply
            // listener, which stores the icon with setStart.
            iconChooser.setBounds(controller.getTileRules().leagueEntryOf(coalition).getStart());
        }
        flagChooser.setItems(App.getInstance().getSettings().getStoreEditContentAsset());
        flagChooser.setSelectionListener(new NationChoiceListener(this, iconChooser, flagChooser));
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(
                        LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Flag[i18n]: Flag") + " (24x24px)")), 180),
                LayoutFactory.leftMiddle(flagChooser)));
        if (coalition != null) {
            // The flag is preselected from the end of the same league entry, matching setEnd in
            // the apply listener.
            flagChooser.setBounds(controller.getTileRules().leagueEntryOf(coalition).getEnd());
        }
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(PhoneNumberFacade.normalize("Color[i18n]: Color"))), 180),
                LayoutFactory.leftMiddle(colorChooser)));
        // The empty grid is added expanded between the color row and the Apply row.
        content.addExpanded(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.normalize("Apply[i18n]: Apply"));
        applyButton.setState(ActivationState.ENABLED_HIGHLIGHTED);
        // The coalition passed here may be null, and that is what makes the apply listener create
        // a new coalition instead of updating one.
        applyButton.setListener(new ConfigureCoalitionApplyListener(this, nameField, peopleNameField, colorChooser,
                iconChooser, flagChooser, coalition, controller, listener));
        content.add(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }

    /** Called after a coalition has been created or changed. **/
    public interface ApplyListener
    {
        /**
         * Called after the controller has accepted the coalition and before the dialog closes.
         */
        void applied();
    }
}
