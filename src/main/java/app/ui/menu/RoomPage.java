/*
 * Menu screen for game administration in a room. It lists the room's games in a LobbyGameListView,
 * and GameRoomListener turns selections in that list into navigation. The nested factory keeps the
 * RoomClient so the page can be rebuilt under any parent.
 */
package app.ui.menu;

import app.App;
import app.cache.report.LobbyGameListView;
import app.game.launch.MenuScreen;
import app.game.save.World;
import app.game.session.RoomClient;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.menu2.TextCaption;
import app.phone.util.PhoneNumberFacade;

public final class RoomPage extends MenuScreen {
    public LobbyGameListView roomSelector = new LobbyGameListView();

    public RoomPage(MenuScreen.ScreenNode parent, RoomClient<World> source) {
        super(new RoomPage.RoomPageFactory(parent, source));
        // The list is filled from the source before the handler is attached.
        this.roomSelector.showGameEntry(App.get(), source, null, true, false);
        // Selections are resolved against the same RoomClient that filled the list.
        this.roomSelector.setHandler(new GameRoomListener(this, source));
    }

    @Override
    public void build(SplitFlowLayout layout) {
        layout.appendChild(new TextCaption(PhoneNumberFacade.normalize("GameAdministration[i18n]: Game Administration")));
        layout.addStartChild(this.roomSelector, true);
    }

    public static final class RoomPageFactory extends MenuScreen.ScreenNode {
        public RoomClient<World> source;

        public RoomPageFactory(MenuScreen.ScreenNode parent, RoomClient<World> source) {
            super("Room[i18n]: Room", parent);
            this.source = source;
        }

        @Override
        public MenuScreen create(MenuScreen.ScreenNode parent) {
            // Each created page is a new instance with a new list, reloaded from the stored
            // source.
            return new RoomPage(parent, this.source);
        }
    }
}
