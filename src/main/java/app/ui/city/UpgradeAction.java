/*
 * On click, passes the panel's selected city to the action button as its selection and opens that
 * button's dialog on the panel.
 */
package app.ui.city;

import app.ui.menu2.Button;

public class UpgradeAction extends Button.ClickAdapter {
    public final CityActionPanel city;

    public UpgradeAction(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onClick() {
        CityActionPanel.getActionButton(this.city).setSelection(CityActionPanel.getSelectedCity(city));
        city.openDialog(CityActionPanel.getActionButton(city));
    }
}
