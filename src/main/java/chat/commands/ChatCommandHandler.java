/*
 * Handles Enter in the chat input: a command is accepted only when the context is paused, on the
 * first use, or once enough time has passed since the last accepted one. An accepted line is read,
 * the field is cleared, and the line goes through one if-else chain in which the first matching
 * prefix wins. Help, emotes, solo chess and tint run locally and post feedback to the owner. Then
 * comes a policy gate, then clan or team messages, and finally a raw command or plain text sent
 * through the owner's delegate.
 */
package chat.commands;

import static app.phone.util.PhoneNumberFacade.normalize;
import static app.chat.entry.ChatMessage.Mode.HIGH;
import static app.chat.entry.ChatMessage.Mode.NORM;
import static app.chat.entry.UserMessage.create;
import static chat.commands.ChatView.ChatViewImpl.getClan;
import static chat.commands.ChatView.ChatViewImpl.getDelegate;
import static chat.commands.ChatView.ChatViewImpl.getPolicy;
import static chat.commands.ChatView.ChatViewImpl.getPrefix;
import static chat.commands.ChatView.ChatViewImpl.getTeamId;
import static chat.commands.ChatView.ChatViewImpl.getUser;
import static chat.commands.ChatView.ChatViewImpl.setColoring;

import app.nav.AppContext;
import app.chess.ai.ChessModule;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.TextEditor.EnterKeyAdapter;
import app.color.ArgbColors;
import chat.commands.ChatView.ChatViewImpl;

/**
 * Enter-key listener bound to one chat view and its input field; all chat state is read and
 * written through the static accessors of ChatViewImpl.
 */
public class ChatCommandHandler extends EnterKeyAdapter {
        /**
         * Parent instance
         */
        public final ChatViewImpl owner;

        /**
         * Timestamp of the previous executed command.<br>
         * Commands entered within 2000 of it are ignored unless the context is paused.
         */
        public long lastCommandTime = Long.MIN_VALUE;

        /**
         * Field whose text is read and cleared on each accepted Enter.
         */
        public final MultilineTextField input;

        /**
         * @param prdr Parent instance.
         * @param slot Text field holding the entered command.
         */
        public ChatCommandHandler(ChatViewImpl prdr, MultilineTextField slot) {
            this.owner = prdr;
            this.input = slot;
        }

        @Override
        public void onAction() {
            // Read once, so the throttle check and the stored timestamp use the same value.
            long nanos = AppContext.instance().now();
            // The MIN_VALUE check is needed: nanos - Long.MIN_VALUE overflows to a negative number
            // for any non-negative nanos, so without it the first command would be rejected. A
            // rejected Enter leaves the text in the field and the timestamp unchanged.
            if (AppContext.instance().isPaused() || lastCommandTime == Long.MIN_VALUE || nanos - lastCommandTime > 2000) {
                // Stored before dispatch, so commands that fail or are refused still restart the
                // throttle window.
                lastCommandTime = nanos;
                final String text = input.getText().toString();
                // Cleared before dispatch; the command works only on the local copy in text.
                input.setText("");

                // Any text starting with "/h" shows help, since "/help" also starts with "/h".
                // Clan-only lines are left out as empty strings when the owner has no clan.
                if (text.startsWith("/h") || text.startsWith("/help")) {
                    boolean isClan = getClan(owner) != null;
                    String prefix11 = isClan ? "#   /pmclan {LINE}or{/LINE} @clan <message>\n" : "";
                    String prefix12 = isClan ? "#   /list\n" : "";
                    String prefix13 = isClan ? "#   /list admins\n" : "";
                    String prefix14 = isClan ? "#   /ping <username>\n" : "";
                    String prefix15 = isClan ? "#   /ban <username>\n" : "";
                    String prefix16 = isClan ? "#   /ban <username> <minutes>\n" : "";
                    String prefix17 = isClan ? "#   /chess\n" : "";
                    String prefix18 = isClan ? "#   /chess alone\n" : "";
                    String prefix19 = isClan ? "#   /rand\n" : "";
                    String prefix20 = isClan ? "#   /dude" : "";
                    owner.post(create(NORM, null, null, normalize("ChatCommands[i18n]: Chat Commands") +
                            ":\n#   /help {LINE}or{/LINE} /h\n" +
                            prefix11 +
                            "#   /pmteam {LINE}or{/LINE} @team <message>\n" +
                            prefix12 +
                            prefix13 +
                            prefix14 +
                            prefix15 +
                            prefix16 +
                            "#   /tint <color>\n" +
                            "#   /tintreset\n" +
                            "#   /emotes\n" +
                            prefix17 +
                            prefix18 +
                            prefix19 +
                            prefix20));

                }
                else if (text.startsWith("/emotes")) {
                    // Each right-hand emote ends in a zero-width space (U+200B).
                    owner.post(create(NORM, null, null, normalize("Emoticons[i18n]: Emoticons")
                            + ":\n#   :-)  ==  :-)\u200b\n#   ]:-)  ==  ]:-)\u200b\n#   :-)!  ==  :-)!\u200b\n#   :-D  ==  :-D\u200b\n#   ]:-D  ==  ]:-D\u200b\n#   :-(  ==  :-(\u200b\n#   ':-(  ==  ':-(\u200b\n#   :-=  ==  :-=\u200b\n#   :-/  ==  :-/\u200b\n#   ?-/  ==  ?-/\u200b\n#   ?-|  ==  ?-|\u200b\n#   ;-)  ==  ;-)\u200b\n#   |-D  ==  |-D\u200b\n#   :-p  ==  :-p\u200b\n#   :-o  ==  :-o\u200b\n#   :-*  ==  :-*\u200b\n#   :-x  ==  :-x\u200b\n#   &-)  ==  &-)\u200b\n#   0-0  ==  0-0\u200b"));
                }
                else if (text.startsWith("/chess alone")) {
                    // Only "/chess alone" opens the game here; a bare "/chess" matches no branch
                    // above and reaches the final else, where it is sent as the command "chess".
                    ChessModule.showGame();
                }
                else if (text.startsWith("/tint")) {
                    // "/tintreset" also starts with "/tint", so it must be checked inside this
                    // branch; otherwise it would be parsed as a color.
                    if (text.startsWith("/tintreset")) {
                        setColoring(owner, null);
                        owner.post(create(NORM, null, null,
                                "ColoringHasBeenReset[i18n]: Coloring has been reset."));
                    }
                    else {
                        try {
                            // Takes the text after the first space: "/tint red" gives "red". With
                            // no space, indexOf gives -1 and the whole "/tint" is passed to
                            // parseColor.
                            String color = text.substring(text.indexOf(" ") + 1);
                            setColoring(owner, "[ff" + ArgbColors.formatHex(ArgbColors.parseColor(color), true, false) + "]#");
                            owner.post(create(NORM, null, null,
                                    "ColoringHasBeenSet[i18n]: Coloring has been set."));
                        } catch (Exception e) {
                            // Any exception from parsing or formatting lands here, and the
                            // coloring is left unchanged.
                            owner.post(create(HIGH, null, null,
                                    "ColorNameOrHEXValueIsInvalid[i18n]: Color name or HEX-value is invalid."));
                        }
                    }
                }
                else if (getPolicy(owner).isAllowed(getUser(owner)) && (text.startsWith("/dude")
                        || text.startsWith("/ping")
                        || text.startsWith("/rand")
                        || text.startsWith("/ban")
                        || text.startsWith("/game")
                        || text.startsWith("/pm")
                        || text.startsWith("@"))) {
                    // Reached when isAllowed returns true for the current user and the text has
                    // one of the listed prefixes; nothing is sent. Help, emotes, "/chess alone"
                    // and tint come earlier in the chain, so this check never blocks them.
                    owner.post(create(HIGH, null, null, "CommandUnavailableDuringIncognitoModeETC[i18n]: Command unavailable during incognito mode."));
                }
                else if (text.startsWith("/pm") || text.startsWith("@")) {
                    // Short prefixes also match the full forms "/pmclan" and "@clan".
                    if (text.startsWith("/pmc") || text.startsWith("@c")) {
                        // The clan must both exist and report isJoined; otherwise only the local
                        // error is shown.
                        if (getClan(owner) != null && getClan(owner).isJoined()) {
                            String str = text.substring(text.indexOf(' ') + 1);
                            // The prefix and a trailing "#" are added only when a prefix is set:
                            // prefix "P" and "hi" give "Phi#", no prefix gives "hi".
                            getDelegate(owner).sendMessage(((getPrefix(owner) != null) ? getPrefix(owner) : "") + str + ((getPrefix(owner) != null) ? "#" : ""), getClan(owner).getChatId());
                        }
                        else {
                            owner.post(create(HIGH, null, null, "YouAreNotInAClan[i18n]: You are not in a clan."));
                        }
                    }
                    else if (text.startsWith("/pmt") || text.startsWith("@t")) {
                        // Any non-null team id counts as being in a team; the id is also the send
                        // target.
                        if (getTeamId(owner) != null) {
                            String str = text.substring(text.indexOf(' ') + 1);
                            getDelegate(owner).sendMessage(((getPrefix(owner) != null) ? getPrefix(owner) : "") + str + ((getPrefix(owner) != null) ? "#" : ""), getTeamId(owner));
                        }
                        else {
                            owner.post(create(HIGH, null, null, "YouAreNotInATeam[i18n]: You are not in a team."));
                        }
                    }
                    else {
                        // Covers "/pm" or "@" forms that match neither clan nor team, such as
                        // "@bob".
                        owner.post(create(HIGH, null, null, "CommandNotRecognized[i18n]: Command not recognized."));
                    }
                }
                else {
                    if (text.startsWith("/")) {
                        // The leading slash is stripped: "/chess" is sent as "chess".
                        getDelegate(owner).logMessage(text.substring(1));
                    }
                    else {
                        // Non-command text gets the same optional prefix and "#" wrapping as clan
                        // and team messages.
                        getDelegate(owner).showNotice(((getPrefix(owner) != null) ? getPrefix(owner) : "") + text + ((getPrefix(owner) != null) ? "#" : ""));
                    }
                }
            }
        }
    }
