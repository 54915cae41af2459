/*
 * Listener that SetupPage attaches to its setup controller. When a game is created, it shows a
 * progress dialog and asks the network pool to store the template, and TemplateCreateListener
 * closes that dialog on completion.
 */
package app.ui.menu;

import app.App;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.brush.shape.WorldState;
import app.game.save.World;
import app.network.managers.CachingSource;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;

public class TemplateCreateStarter implements GameSetupScreen.GameStartListener {
    public final SetupPage setupPage;

    public TemplateCreateStarter(SetupPage setupPage) {
        this.setupPage = setupPage;
    }

    @Override
    public void onGameCreated(WorldState state, World world, String commentary, String author, int teamCount, String[] requirements, Competition playerTeam, OfferBundle openTeams, GameSettings referees) {
        Dialogs.ProgressDialog progress = Dialogs.show(PhoneNumberFacade.normalize("creating[i18n]: creating") + "...");

        // Only world and referees are taken from the callback's arguments. The pool must be a
        // CachingSource, or the cast throws ClassCastException.
        App.get().getNetwork().getPool().storePage(new TemplateCreateListener(this, progress), SetupPage.getModel(this.setupPage),
                ((CachingSource) App.get().getNetwork().getPool()).getUser(), world.getLabel(), referees, world);
    }
}
