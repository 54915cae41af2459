package app.friends;

import app.phone.util.PhoneNumberFacade;
import app.software.catalog.SoftwareReport;
import app.ui.menu2.LinkLabel;

/**
 * The official forums entry of the tools page: a link to the forums address of the software
 * report, worded as the manual's appendix words it.
 */
public class OfficialForumsScreen extends LinkLabel {

    public OfficialForumsScreen() {
        super(PhoneNumberFacade.normalize("Official[i18n]: Official") + ": " + "{LINK:" + SoftwareReport.get().getTalk() + "}" + PhoneNumberFacade.normalize("Forums[i18n]: Forums") + "{/LINK}");
    }
}
