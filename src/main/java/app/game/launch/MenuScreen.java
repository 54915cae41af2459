/*
 * Base for a menu screen: a list of items built around a ScreenNode, which names the screen, links
 * to its parent node and creates screens. The constructor starts the list with a back item when
 * the node has a parent. At the root it adds a quit item instead when the user is logged in on a
 * known device type, and addItem keeps that quit item last. Navigation and change notices go to an
 * optional MenuState listener and are dropped while none is set.
 */
package app.game.launch;

import app.distribution.DeviceType;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layout.split.SplitFlowLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuScreen {
    public static abstract class ScreenNode {
        public String title;
        public ScreenNode parent;

        public ScreenNode(String title, ScreenNode parent) {
            // The title is passed through PhoneNumberFacade.normalize, the same call that wraps
            // the i18n strings in this file.
            this.title = PhoneNumberFacade.normalize(title);
            this.parent = parent;
        }
        public final boolean hasParent() {
            return parent != null;
        }
        public final String getTitle() {
            return title;
        }
        /**
         * Calls this node's own create with its parent, so the result is a screen for this node,
         * not for the parent.
         */
        public final MenuScreen openParent() {
            return create(parent);
        }

        public final ScreenNode getParentNode() {
            return parent;
        }

        public static ScreenNode getParentNode(ScreenNode node) {
            return node.getParentNode();
        }
        public static MenuScreen openParent(ScreenNode node) {
            return node.openParent();
        }
        public abstract MenuScreen create(ScreenNode parent);
    }
    public MenuState listener;

    public final ScreenNode owner;
    public final List<MenuItem> items;
    /**
     * Set only when the root quit item was added; addItem relies on it.
     */
    public boolean hasQuit;

    public static final class MenuItem {
        public MenuAction action;
        public String label;
        public int id;
        public String subtitle;
        public Widget icon;

        public static interface MenuAction {
            void run();
        }

        public MenuItem(MenuAction action, String label, String subtitle) {
            this(action, label, -1, subtitle, null);
        }
        public MenuItem(MenuAction action, String label, String subtitle, Widget icon) {
            this(action, label, -1, subtitle, icon);
        }

        public MenuItem(MenuAction action, String label, int id, String subtitle) {
            this(action, label, id, subtitle, null);
        }
        public MenuItem(MenuAction action, String label, int id, String subtitle, Widget icon) {
            this.action = action;
            this.label = label;
            this.id = id;
            this.subtitle = subtitle;
            this.icon = icon;
        }

        public MenuAction getAction() {
            return action;
        }
        public String getSubtitle() {
            return subtitle;
        }
        public String getTitle() {
            return label;
        }
        public int getId() {
            return id;
        }
        public Widget getIcon() {
            return icon;
        }
    }

    public MenuScreen(ScreenNode screenNode) {
        // Supplies the default color and title for the back item built in the other constructor.
        this(screenNode, 0xFFFFD200, "back");
    }

    public MenuScreen(ScreenNode owner, int color, String title) {
        this.owner = owner;
        this.items = new ArrayList<MenuItem>(10);
        if (owner.hasParent()) {
            // Through the four-argument MenuItem constructor, the color argument fills the item's
            // id and title fills its subtitle.
            addItem(new MenuItem(new CloseAction(this), "↩ " + PhoneNumberFacade.normalize("Back[i18n]: Back"), color, title));
			hasQuit = false;
        } else if (AppContext.getInstance().isLoggedIn() && AppContext.getInstance().getDeviceType() != DeviceType.UNKNOWN) {
            // hasQuit is still false during this call, so the quit item goes to index 0; it starts
            // guarding the end of the list only afterwards.
            addItem(new MenuItem(new FlushAction(this), PhoneNumberFacade.normalize("Quit[i18n]: Quit"), 0xFF505050, "quit"));
			hasQuit = true;
        }
    }

    public void onShow() {}
    public void onVisibilityChanged(boolean b) {}

    public final void setListener(MenuState listener) {
        this.listener = listener;
    }

    public abstract void build(SplitFlowLayout l);

    public final ScreenNode getOwner() {
        return owner;
    }
    public final MenuItem getItem(int i) {
        return items.get(i);
    }
    public final int getItemCount() {
        return items.size();
    }

    public final void navigate(GameState goDialog) {
        if (listener != null) {
            listener.onCreated(goDialog);
        }
    }

    public final void navigate(MenuScreen screen) {
        if (listener != null) {
            listener.setNextState(screen);
        }
    }

    public final MenuScreen getParent() {
        // Equivalent to owner.create(owner.parent): a new screen for this screen's own node.
        return ScreenNode.openParent(owner);
    }
    public final void navigateBack() {
        // Builds the parent node's screen, owner.parent.create(owner.parent.parent); an owner
        // without a parent makes this throw NullPointerException.
        navigate(ScreenNode.openParent(ScreenNode.getParentNode(owner)));
    }

    // Keeps the quit item at the end of the list.
    public final void addItem(MenuItem item) {
        // Example: items [Quit], size 1, so the new item goes to index 0, giving [item, Quit];
        // with no quit item it is appended.
        this.items.add(this.items.size() + (hasQuit ? -1 : 0), item);
    }

    public final void notifyChanged() {
        if (listener != null) {
            listener.enterNextState();
        }
    }
}
