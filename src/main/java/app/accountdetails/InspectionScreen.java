package app.accountdetails;

import app.account.status.User;
import app.clan.ui.ClanPanel2;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.WrapperHost.FormContext;

/**
 * The inspection screen (the account editor's Inspect..., "Login Reports"): a popup holding the
 * logins tab of one user. A session chosen in the tab closes the owner's popup and goes through
 * SessionForwarder to the screen's callback.
 */
public class InspectionScreen {
    public InspectionBase.InspectionCallback callback;

    public InspectionScreen(Owner owner) {
        owner.sessionHandler = new SessionForwarder(this);
    }

    public static InspectionBase.InspectionCallback getCallback(InspectionScreen screen) {
        return screen.callback;
    }

    /**
     * Opens the popup over the screen and loads the user's logins into its tab; an account chosen
     * there opens its profile.
     */
    public static InspectionScreen show(GameContext context, User user) {
        Owner owner = new Owner();
        InspectionScreen screen = new InspectionScreen(owner);
        screen.callback = chosen -> ClanPanel2.create(context, chosen);
        LoginsTab tab = new LoginsTab((LoginsTab.LoginsTabBase) FormContext.create(LoginsTab.LoginsTabBase.typeKey)).setListener(new TabListenerAdapter(owner));
        owner.popup = new CheckBox(PhoneNumberFacade.normalize("LoginReports[i18n]: Login Reports"));
        owner.popup.setContent(LayoutFactory.createSizedBox(tab, 600, 400));
        tab.bind(context, user);
        tab.show(user);
        LayoutFactory.getCachedPanel().attach(owner.popup);
        return screen;
    }

    public abstract static class InspectionBase {
        public interface InspectionCallback {
            void onSession(User user);
        }
    }

    public static class Owner extends InspectionBase {
        public CheckBox popup;
        public InspectionCallback sessionHandler;

        public static CheckBox getPopup(Owner owner) {
            return owner.popup;
        }

        public static InspectionCallback getSessionHandler(Owner owner) {
            return owner.sessionHandler;
        }
    }
}
