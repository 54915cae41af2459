/*
 * Shows queued achievement awards one at a time in a popup panel, driven by the per-frame tick.
 * Its shared state lives on the panel and is reached through AchievementScreen.AchievementPanel's
 * static accessors: the award now shown and a next-time deadline in clock milliseconds. While no
 * award is shown, tick waits until popups are enabled in settings, no tray popup is visible and
 * the deadline has passed, then polls one entry from the context's download queue. While an award
 * is shown, tick clears it once the deadline passes. attach draws the background and text, then
 * the container.
 */
package app.login;

import app.achievements.AchievementDefinition;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import app.ui.layouts.LayoutFactory;
import app.phone.util.PhoneNumberFacade;
import app.distribution.Platform;
import app.feature.capture.Clock;
import app.graphics.texture.Drawer;
import app.game.context.GameContext;
import app.ui.container.Component;

public class AwardOverlay extends LayoutFactory.ContainerView {
    public final AchievementScreen.AchievementPanel panel;
    public final GameContext context;

    public AwardOverlay(AchievementScreen.AchievementPanel panel, Component main, int x, int y, int width, int height, GameContext context) {
        super(main, x, y, width, height);
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void tick(Clock c) {
        super.tick(c);

        if(AchievementScreen.AchievementPanel.getAward(panel) == null) {
            if (context.getSettings().isPopupAchievements() == true) {
                if((Platform.getTray().getPopup() == null || Platform.getTray().getPopup().isShown() == false)) {
                    if (AchievementScreen.AchievementPanel.getNextTime(panel) < c.now()) {
                        // The deadline is reset here, before polling, so it is consumed whether or
                        // not an award follows.
                        AchievementScreen.AchievementPanel.setNextTime(panel, Long.MIN_VALUE);

                        if (context.getDownloadQueue().isEmpty() == false) {
                            AchievementDefinition award = context.getDownloadQueue().poll();
                            if (award != null) {
                                // An entry of any other kind is dropped. Because the deadline is
                                // now Long.MIN_VALUE, the next queued entry is tried on the
                                // following tick.
                                if (award.getKind() == AchievementDefinition.AchievementType.AWARD) {
                                    AchievementScreen.AchievementPanel.setAward(panel, award);
                                    // An award stays up for 5000 ms: shown at now = 10000, it is
                                    // cleared on the first tick after 15000.
                                    AchievementScreen.AchievementPanel.setNextTime(panel, c.now() + 5000);

                                    AchievementScreen.AchievementPanel.getIconView(panel).setPrimary(AchievementScreen.AchievementPanel.getAward(panel).getIcon());
                                    AchievementScreen.AchievementPanel.getTitleLabel(panel).setText(PhoneNumberFacade.normalize(AchievementScreen.AchievementPanel.getAward(panel).getTitle()));
                                    // The status bar flag stays true for as long as an award is
                                    // shown, and is set false again when it clears.
                                    panel.getContext().getStartTask().getScreen().getStatusBar().setAwardShown(true);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            if (AchievementScreen.AchievementPanel.getNextTime(panel) < c.now()) {
                AchievementScreen.AchievementPanel.setAward(panel, null);
                // After an award clears, a 1000 ms gap must pass before the next entry is taken
                // from the queue.
                AchievementScreen.AchievementPanel.setNextTime(panel, c.now() + 1000);
                panel.getContext().getStartTask().getScreen().getStatusBar().setAwardShown(false);
            }
        }
    }

    @Override
    public void attach(Recordable renderer) {
        int width = getW();
        int height = getH();
        AchievementScreen.AchievementPanel.getBackground(panel).drawRegion(renderer, 0, 0, width, height);

        // The text goes into a fixed box relative to the overlay (x 73, y 13, 198 wide, 30 high),
        // centred vertically.
        AchievementScreen.AchievementPanel.getFont(panel).draw(renderer, AchievementScreen.AchievementPanel.getText(panel), 0x18FFFFFF, 73, 13, 198, 30, Justification.NATURAL, Justification.CENTRED);

        // super.attach runs last, so the container's own drawing comes after the background and
        // text.
        super.attach(renderer);
    }
}
