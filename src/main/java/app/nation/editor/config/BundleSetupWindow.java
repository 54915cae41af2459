/*
 * Builds the bundle setup window as a column of labelled rows. Each row's button opens a further
 * editor for nations, coalitions, parameters, background music or graphics extras. Every action
 * gets this window and the same game context, and horizontal sliders are placed between the row
 * groups.
 */
package app.nation.editor.config;

import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;

public class BundleSetupWindow extends SetupWindow {


    public BundleSetupWindow(AppContext game) {
        super(PhoneNumberFacade.normalize("BundleSetup[i18n]: Bundle Setup"));

        WeightedLinearLayout c = LayoutFactory.createVerticalGroup(4);
        // The outer group holds the rows group, expanded, inside a 420 by 200 sized box.
        setContent(LayoutFactory.createSizedBox(c, 420, 200));

        // Rows are spaced 16 apart, and each row puts a 180-wide label on the left with a 120-wide
        // button beside it.
        WeightedLinearLayout rows = LayoutFactory.createVerticalGroup(16);
        c.addExpanded(rows);

        // Nations
        Button btn02 = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        // Opens NationsScreen as the active panel.
        btn02.setListener(new OpenNationsAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Nations[i18n]: Nations"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn02, 120))));

        Button btn04 = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        // Opens CoalitionsDialog; the row's label marks this step as optional.
        btn04.setListener(new OpenCoalitionsAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("CoalitionsOptional[i18n]: Coalitions (Optional)"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn04, 120))));

        // A horizontal slider splits the nation and coalition rows from the parameters row.
        rows.appendChild(new Slider(Orientation.HORIZONTAL));

        Button btn08 = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        // Opens ParametersScreen as the active panel.
        btn08.setListener(new OpenParametersAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Parameters[i18n]: Parameters"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn08, 120))));

        rows.appendChild(new Slider(Orientation.HORIZONTAL));

        Button btn06 = new Button(PhoneNumberFacade.normalize("Setup[i18n]: Setup") + "...");
        // Opens BackgroundMusicDialog as the active panel.
        btn06.setListener(new OpenMusicAction(this, game));
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("BackgroundMusic[i18n]: Background Music"))), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn06, 120))));

        rows.appendChild(new Slider(Orientation.HORIZONTAL));

        Button btn07 = new Button(PhoneNumberFacade.normalize("Update[i18n]: Update") + "...");
        // Opens a file selector; the chosen file is loaded as a module and its world state is
        // applied to the game.
        btn07.setListener(new UpdateExtrasAction(this, game));
        // The label shows the extras_*.config pattern next to the Graphics title.
        rows.appendChild(LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory
                .leftMiddle(new LabelText(PhoneNumberFacade.normalize("Graphics[i18n]: Graphics") + " (extras_*.config)")), 180), LayoutFactory
                .leftMiddle(LayoutFactory.withFixedWidth(btn07, 120))));
    }
}
