/*
 * On run, navigates from the hub to a ManageMenu owned by the hub's owner. It passes on the two
 * speeds the hub gave it when the Manage item was created.
 */
package app.ui.menu;

import app.clock.timing.SpeedRule;
import app.game.launch.MenuScreen;

/** Occurs when the manage button is tapped **/
public class ManageAction implements MenuScreen.MenuItem.MenuAction
{
    public final HubPage             hubPage;
    public final SpeedRule.Speed gameSource;
    public final SpeedRule.Speed statusSource;

    public ManageAction(HubPage hubPage, SpeedRule.Speed gameSource, SpeedRule.Speed statusSource)
    {
        this.hubPage = hubPage;
        this.gameSource = gameSource;
        this.statusSource = statusSource;
    }


    public void run()
    {
        hubPage.navigate(new ManageMenu(hubPage.getOwner(), gameSource, statusSource));
    }
}
