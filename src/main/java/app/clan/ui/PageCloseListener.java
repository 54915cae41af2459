package app.clan.ui;

/**
 * Routes the page's done event to the clan page's close listener, read at that time so a listener
 * set later is still reached.
 */
public class PageCloseListener implements ClanPage.ClanPageBase.ClanPageListener {
    public final ClanPage page;

    public PageCloseListener(ClanPage page) {
        this.page = page;
    }

    @Override
    public void onDone() {
        // With no close listener set, the event is dropped.
        if (ClanPage.getCloseListener(this.page) != null) {
            ClanPage.getCloseListener(this.page).execute();
        }
    }
}
