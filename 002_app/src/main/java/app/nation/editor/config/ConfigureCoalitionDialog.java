package app.nation.editor.config;

import app.game.core.common.GameApp;
import app.game.core.common.client.assets.ClientAssets;
import app.scenario.editor.AppContext;
import app.diplomacy.Item;
import app.kit.core.client.chooser.ColorChooser;
import app.kit.core.client.chooser.ImageChooser;
import app.phone.util.PhoneNumberFacade;
import app.kit.core.client.text.codec.TextCodec;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.kit.core.client.ui.widget.control.basic.Label;
import app.kit.core.client.ui.widget.control.basic.TextField;
import app.ui.container.Panel;
import app.kit.core.client.ui.widget.state.State;

/** Dialog for creating a coalition or editing an existing one (null for a new one). **/
public class ConfigureCoalitionDialog extends SetupWindow
{
    public ConfigureCoalitionDialog(ConfigureCoalitionDialog.ApplyListener listener, AppContext controller,
            Item coalition)
    {
        super(PhoneNumberFacade.get("ConfigureCoalition[i18n]: Configure Coalition"));
        Panel content = LayoutFactory.createVerticalGroup(16);
        setContent(LayoutFactory.withFixedSize(content, 450, 340));
        // A new coalition starts with empty fields; an existing one shows its decoded names.
        TextField nameField = new TextField(coalition != null ? TextCodec.decode(coalition.getName()) : "",
                Integer.MAX_VALUE);
        nameField.setPlaceholder("e.g. \"Rebels\"");
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new Label(PhoneNumberFacade.get("Name[i18n]: Name"))), 180), nameField));
        TextField peopleNameField = new TextField(
                coalition != null ? TextCodec.decode(coalition.getPeopleName()) : "", Integer.MAX_VALUE);
        peopleNameField.setPlaceholder("e.g. \"Rebels\"");
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(
                        LayoutFactory.leftMiddle(new Label(PhoneNumberFacade.get("NamePeople[i18n]: Name (People)"))), 180),
                peopleNameField));
        // -1 is the starting color when a new coalition is created.
        ColorChooser colorChooser = new ColorChooser(coalition != null ? coalition.getColor() : -1);
        ImageChooser iconChooser = new ImageChooser(ImageChooser.Config.ofSize(32, 32));
        ImageChooser flagChooser = new ImageChooser(ImageChooser.Config.ofSize(24, 24));
        // Both choosers offer the same client image set; only their target sizes differ (32x32 for
        // the icon, 24x24 for the flag).
        iconChooser.setChoices(((ClientAssets) GameApp.getInstance().getAssets()).getImages());
        // Each chooser's listener gets both choosers, so a change to one can act on the other.
        iconChooser.setListener(new CoalitionIconListener(this, iconChooser, flagChooser));
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(
                        LayoutFactory.leftMiddle(new Label(PhoneNumberFacade.get("Icon[i18n]: Icon") + " (32x32px)")), 180),
                LayoutFactory.leftMiddle(iconChooser)));
        if (coalition != null) {
            // The current icon is selected only after the listener is set, so the listener sees
            // this first selection too.
            iconChooser.setSelected(controller.getTileRules().leagueEntryOf(coalition).getIcon());
        }
        flagChooser.setChoices(((ClientAssets) GameApp.getInstance().getAssets()).getImages());
        flagChooser.setListener(new CoalitionFlagListener(this, iconChooser, flagChooser));
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(
                        LayoutFactory.leftMiddle(new Label(PhoneNumberFacade.get("Flag[i18n]: Flag") + " (24x24px)")), 180),
                LayoutFactory.leftMiddle(flagChooser)));
        if (coalition != null) {
            flagChooser.setSelected(controller.getTileRules().leagueEntryOf(coalition).getFlag());
        }
        content.add(LayoutFactory.createHorizontalStack(".-",
                LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new Label(PhoneNumberFacade.get("Color[i18n]: Color"))), 180),
                LayoutFactory.leftMiddle(colorChooser)));
        content.addExpanding(LayoutFactory.createEmptyGrid());
        Button applyButton = new Button(PhoneNumberFacade.get("Apply[i18n]: Apply"));
        applyButton.setState(State.ENABLED_HIGHLIGHTED);
        applyButton.setListener(new ConfigureCoalitionApplyListener(this, nameField, peopleNameField, colorChooser,
                iconChooser, flagChooser, coalition, controller, listener));
        content.add(LayoutFactory.rightMiddle(LayoutFactory.withFixedWidth(applyButton, 120)));
    }

    /** Called after a coalition has been created or changed. **/
    public interface ApplyListener
    {
        void applied();
    }
}
