/*
 * On click, hands the panel's selected city to the fix action button as its selection and opens
 * that button's dialog. No tutorial trigger fires here.
 */
package app.ui.city;

import app.ui.menu2.Button;

public class RecruitAction extends Button.ClickAdapter {
    public final CityActionPanel city;

    public RecruitAction(CityActionPanel city) {
        this.city = city;
    }

    @Override
    public void onClick() {
        CityActionPanel.getFixActionButton(this.city).setSelection(CityActionPanel.getSelectedCity(city));
        city.openDialog(CityActionPanel.getFixActionButton(city));
    }
}
