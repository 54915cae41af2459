package app.ui.city;

import app.ui.menu2.Button;

public class RepairAction extends Button.ClickAdapter {
    public final CityActionPanel city;

    public RepairAction(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onClick() {
        // The repair button is given the selected city before the action type is applied.
        CityActionPanel.getRepairButton(this.city).setSelectedCity(CityActionPanel.getSelectedCity(city));
        city.applyActionType(CityActionPanel.getRepairButton(city));
    }
}
