/*
 * Holds the settings collected for a new online game and, when run, starts the session on the host
 * step's room client. run opens a progress dialog, reads the current user from the network's base
 * manager, and takes the label, description and picture from the world. It then calls startSession
 * with a CreateGameCallback that holds the dialog. That callback, not this task, closes the dialog
 * on failure and connects to the game on success.
 */
package app.ui.menu;

import app.App;
import app.game.save.World;
import app.brush.shape.WorldState;
import app.film.Picture;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.account.status.User;
import app.betting.offer.Competition;
import app.betting.offer.GameSettings;
import app.betting.offer.OfferBundle;
import app.game.session.RoomClient;
import app.cache.report.EnrollmentLauncher;
import app.network.managers.CachingSource;

public class GameCreationTask implements EnrollmentLauncher.Listener {
    public final GameCreateListener listener;
    public final World game;
    public final WorldState player;
    public final String gameName;
    public final int maxPlayers;
    public final String password;
    public final Competition settings;
    public final OfferBundle rules;
    public final GameSettings options;

    public GameCreationTask(GameCreateListener listener, World generator,
                            WorldState playerIndex, String displayName, int roomSize, String accessKey,
                            Competition sessionData, OfferBundle playerData, GameSettings config) {
        this.listener = listener;
        this.game = generator;
        this.player = playerIndex;
        this.gameName = displayName;
        this.maxPlayers = roomSize;
        this.password = accessKey;
        this.settings = sessionData;
        this.rules = playerData;
        this.options = config;
    }

    public void run() {
        String title = PhoneNumberFacade.normalize("creating[i18n]: creating") + "...";
        Dialogs.Progress progress = Dialogs.show(title);
        // The cast requires the base manager to be a CachingSource; any other type throws
        // ClassCastException before a request is sent.
        CachingSource forwarder = (CachingSource) App.getInstance().getNetwork().getBaseManager();
        User fromUser = forwarder.getUser();

        String displayName = this.game.getLabel();
        String description = this.game.getDescription2();
        Picture icon = this.game.getSettings();

        RoomClient handler = SetupStep.getGameHandler(this.listener.host);

        CreateGameCallback completion = new CreateGameCallback(this, progress);
        // gameName is the name given to the task, and it is separate from the world's own label,
        // which is passed as displayName.
        handler.startSession(completion, gameName, fromUser,
                displayName, description, icon, maxPlayers, password, settings, rules, options,
                game);
    }
}
