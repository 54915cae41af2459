/*
 * On click, targets the repair button at the panel's selected city and opens its dialog on the
 * panel, without a tutorial trigger.
 */
package app.ui.city;

import app.ui.menu2.Button;

public class RepairAction extends Button.ClickAdapter {
    public final CityActionPanel city;

    public RepairAction(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onClick() {
        CityActionPanel.getRepairButton(this.city).setTarget(CityActionPanel.getSelectedCity(city));
        city.openDialog(CityActionPanel.getRepairButton(city));
    }
}
