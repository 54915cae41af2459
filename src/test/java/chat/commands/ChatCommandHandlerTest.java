package chat.commands;

import static org.junit.Assert.assertFalse;

import app.chat.conversation.WallPostTest;
import app.login.CommunicationPanel;
import app.login.ConfLogAction;
import app.ui.menu.RankingsClickListener;
import app.ui.menu.RankingsStatisticsTest;
import app.ui.menu2.Button;
import game.platform.Frames;
import game.platform.Steps;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Conference's slash commands (/help, /emotes, /tint, team messages) answer in the chat; a text goes to the chat, one that holds a command's words too. */
@RunWith(RobolectricTestRunner.class)
public class ChatCommandHandlerTest {

    @Test
    public void slashCommandsAnswerInTheViewOrGoToTheChat() throws Exception {
        Steps.home();
        String bob = Frames.signIn("bob");
        Frames.signIn("ana");
        ChatView.ChatViewImpl view = conference(bob);

        enter(view, "/help", "/tint <color>");
        assertFalse(Steps.texts(view.links).contains("/pmclan")); // no clan: no clan commands
        enter(view, "/emotes", ":-D");
        enter(view, "/tint nocolour", "invalid");
        enter(view, "/tint red", "has been set");
        enter(view, "hello", "hello"); // sent to the chat, which shows it
        enter(view, "who plays chess alone", "who plays chess alone"); // a sentence, not the /chess alone command: sent too
        enter(view, "@team hi", "not in a team");
    }

    /** Multiplayer's Rankings: the user's profile, its Mail... (the messages panel), Conference: the lobby's chat. */
    public static ChatView.ChatViewImpl conference(String user) throws Exception {
        RankingsStatisticsTest.open(RankingsClickListener.class);
        RankingsStatisticsTest.profile(user);
        Steps.press(Frames.find(Steps.top(), Button.class, b -> Steps.texts(b).contains("Mail...")));
        Steps.until(() -> CommunicationPanel.instance != null && Frames.find(CommunicationPanel.instance, Button.class, b -> b.getListener() instanceof ConfLogAction) != null);
        Steps.tap(Frames.find(CommunicationPanel.instance, Button.class, b -> b.getListener() instanceof ConfLogAction));
        return (ChatView.ChatViewImpl) CommunicationPanel.instance.getPanelManager().conference.getView();
    }

    /** The line typed in the chat's input and Enter pressed (again while the 2 s between commands holds it back); frames until the chat shows the answer. */
    public static void enter(ChatView.ChatViewImpl view, String line, String answer) throws Exception {
        WallPostTest.send(view.input, line);
        Steps.until(() -> {
            if (String.valueOf(view.input.getText()).equals(line)) {
                WallPostTest.send(view.input, ""); // held back: Enter again
            }
            return Steps.texts(view.links).contains(answer);
        });
    }
}
