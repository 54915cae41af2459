/*
 * Button action shared by both buttons of one page. It dispatches the page's tutorial target,
 * schedules a MusicToggleTask on the app context, then reports the page index to the menu's
 * listener.
 */
package app.game.dialog;

import app.nav.AppContext;
import app.tutor.model.TargetKey;
import app.tutorial.TutorialFactory;
import app.ui.menu2.Button;

public class PageSelectAction extends Button.Action {
    public final PageListMenu menu;
    public final TargetKey target;
    public final int index;

    public PageSelectAction(PageListMenu pageListMenu, TargetKey targetKey, int i) {
        this.menu = pageListMenu;
        this.target = targetKey;
        this.index = i;
    }

    @Override
    public void onClick() {
        TutorialFactory.dispatch(this.target);
        AppContext.instance().schedule(new MusicToggleTask(this));
        PageListMenu.getListener(this.menu).onPageSelected(this.index);
    }
}
