/*
 * Builds invite rows for a game: a markup text with a linked title and a summary of map, scenario,
 * difficulty, setup, clock, turns, turn limit and turn length, placed beside a friends-invite
 * control. The two builders differ only in where they get the page and bit settings, in the
 * heading, and in the link target. Both pass their text to buildInviteBox, which adds the label
 * and the invite control. Markup tags in braces mark bold text, links, tinted labels and line
 * wraps.
 */
package app.cache.report;

import app.betting.offer.BitSettings;
import app.betting.offer.GameSettings;
import app.chat.discussion.ui.FriendsDialogFactory;
import app.game.model.Page;
import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

import javax.annotation.Nonnull;

/**
 * Builds UI codes for invite messages.
 */
public final class InviteMessages {

    /**
     * Creates an invite UI.
     *
     * @param session Session to invite to.
     * @return UI object.
     */
    @Nonnull
    static public Widget buildPlayInvite(@Nonnull final GameSession session) {
        // For a GameSession, the page comes from the session and the bit settings come through its
        // room client's room manager.
        final Page page = session.getPage();
        final BitSettings settings = session.getRoomClient().getRoomManager().getBits();
        final String defaultMap = settings.describeDefault(page.getSpec());
        // Difficulty shows "n/a" when the spec has no betting rules, so toString is never called
        // on null.
        final String difficulty = page.getSpec().getBettingRules() != null
                                          ? page.getSpec().getBettingRules().toString()
                                          : "n/a";
        final String tweaks = settings.describe(page.getSpec(), false);
        // This value may be null; the message shows "-" in that case.
        final String tweakValues = settings.describeValues(page.getSpec(), false);
        // Each field ends in a wrap tag, and the doubled wraps add a blank line after the title
        // and after the setup options. The link target is the session URL and the shown title is
        // the canonicalized page name. Max. Turns shows the last turn count only while the
        // schedule's last turn is not finished, otherwise "n/a"; the leading "" + turns the count
        // into a String, so 30 turns shows as "Max. Turns: 30".
        final String message =
                "{BOLD}Play Invite{/BOLD}: {LINK:" + session.getUrl()
                        + "}" + PhoneNumberFacade.canonicalize(page.getName()) + "{/LINK}{WRAP}"
                        + "{WRAP}" + "{TINT:80ffffff}Map:{/TINT} " + PhoneNumberFacade
                                                                                 .normalize(GameSettings.getName(page.getSpec()))
                        + "{WRAP}" + "{TINT:80ffffff}Map Scenario:{/TINT} " + defaultMap + "{WRAP}"
                        + "{TINT:80ffffff}Difficulty:{/TINT} " + difficulty + "{WRAP}"
                        + "{TINT:80ffffff}Setup:{/TINT} " + tweaks + "{WRAP}"
                        + "{TINT:80ffffff}Setup Options:{/TINT} " + (tweakValues == null ? "-"
                                                                             : tweakValues) + "{WRAP}" + "{WRAP}"
                        + "{TINT:80ffffff}Type:{/TINT} " + page.getClock() + "{WRAP}"
                        + "{TINT:80ffffff}Turns:{/TINT} " + page.getSpec().getSchedule()
                                                                    .describe(false) + "{WRAP}"
                        + "{TINT:80ffffff}Max. Turns:{/TINT} " + (!page.getSpec().getSchedule()
                                                                            .isLastFinished() ? "" + page.getSpec()
                                                                                                      .getSchedule()
                                                                                                      .getLast()
                                                                                                      .getTurns()
                                                                          : "n/a") + "{WRAP}"
                        + "{TINT:80ffffff}Turn/Days:{/TINT} " + page.getSpec().getSchedule()
                                                                              .getTerm()
                                                                              .getDays() + "{WRAP}"
                        + "{TINT:80ffffff}Turn/Hours:{/TINT} " + page.getSpec().getSchedule()
                                                                        .getTerm().getHours() + "{WRAP}";
        // Both builders end here, so the layout of the invite row is defined in one place.
        return buildInviteBox(message);
    }


    /**
     * Creates an invite UI.
     *
     * @param session Session to invite to.
     * @return UI object.
     */
    @Nonnull
    static public Widget buildGameInvite(@Nonnull final MatchSession session) {
        // For a MatchSession, the page comes from its provider and the bit settings from its world
        // context's room manager.
        final Page page = session.getProvider().getPage();
        final BitSettings settings = session.getWorldContext().getRoomManager().getBits();
        final String defaultMap = settings.describeDefault(page.getSpec());
        final String difficulty = page.getSpec().getBettingRules() != null
                                          ? page.getSpec().getBettingRules().toString()
                                          : "n/a";
        final String tweaks = settings.describe(page.getSpec(), false);
        final String tweakValues = settings.describeValues(page.getSpec(), false);
        // The text has the same fields as in buildPlayInvite, but the heading is "Game Invite" and
        // the link target is the match key instead of a URL.
        final String message =
                "{BOLD}Game Invite{/BOLD}: {LINK:" + session.getMatchKey()
                        + "}" + PhoneNumberFacade.canonicalize(page.getName()) + "{/LINK}{WRAP}"
                        + "{WRAP}" + "{TINT:80ffffff}Map:{/TINT} " + PhoneNumberFacade
                                                                                 .normalize(GameSettings.getName(page.getSpec()))
                        + "{WRAP}" + "{TINT:80ffffff}Map Scenario:{/TINT} " + defaultMap + "{WRAP}"
                        + "{TINT:80ffffff}Difficulty:{/TINT} " + difficulty + "{WRAP}"
                        + "{TINT:80ffffff}Setup:{/TINT} " + tweaks + "{WRAP}"
                        + "{TINT:80ffffff}Setup Options:{/TINT} " + (tweakValues == null ? "-"
                                                                             : tweakValues) + "{WRAP}" + "{WRAP}"
                        + "{TINT:80ffffff}Type:{/TINT} " + page.getClock() + "{WRAP}"
                        + "{TINT:80ffffff}Turns:{/TINT} " + page.getSpec().getSchedule()
                                                                    .describe(false) + "{WRAP}"
                        + "{TINT:80ffffff}Max. Turns:{/TINT} " + (!page.getSpec().getSchedule()
                                                                            .isLastFinished() ? "" + page.getSpec()
                                                                                                      .getSchedule()
                                                                                                      .getLast()
                                                                                                      .getTurns()
                                                                          : "n/a") + "{WRAP}"
                        + "{TINT:80ffffff}Turn/Days:{/TINT} " + page.getSpec().getSchedule()
                                                                              .getTerm()
                                                                              .getDays() + "{WRAP}"
                        + "{TINT:80ffffff}Turn/Hours:{/TINT} " + page.getSpec().getSchedule()
                                                                        .getTerm().getHours() + "{WRAP}";
        return buildInviteBox(message);
    }


    /**
     * Creates an invite UI.
     *
     * @param message Invite message to send.
     * @return UI object.
     */
    @Nonnull
    static public Widget buildInviteBox(@Nonnull final String message) {
        // The row holds a "In-Game Friends:" label with a left margin of 12, then a friends dialog
        // fixed at a width of 120. The dialog receives the invite, invite-all and in-progress
        // captions together with the message, which it uses as the invite text.
        return LayoutFactory.createHorizontalStack("-.", new Widget[]{LayoutFactory.leftMargin(LayoutFactory.createStackGroup(LayoutFactory.leftMiddle(new LabelText(
                                                     PhoneNumberFacade.normalize("InGameFriends[i18n]: In-Game Friends") + ":"))),
                                                             12),
                        LayoutFactory.withFixedWidth(FriendsDialogFactory.create(PhoneNumberFacade.normalize("Invite[i18n]: Invite") + "...",
                                                         PhoneNumberFacade.normalize("InviteAll[i18n]: Invite All") + "...",
                                                         PhoneNumberFacade.normalize("inviting[i18n]: inviting") + "...",
                                                         message), 120)});
    }
}
