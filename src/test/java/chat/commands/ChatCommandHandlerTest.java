package chat.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.chat.entry.ChatMessage;
import app.ui.menu2.MultilineTextField;
import app.ui.view.ViewModel;
import chat.commands.ChatView.ChatViewImpl;
import java.util.ArrayList;
import java.util.List;
import game.platform.Frames;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat job 3: the chat view's slash commands (/help, /emotes, /tint, /ban, team messages). */
@RunWith(RobolectricTestRunner.class)
public class ChatCommandHandlerTest {
    final List<String> posted = new ArrayList<>();
    final List<String> sent = new ArrayList<>();
    ChatCommandHandler handler;
    MultilineTextField input;

    @After
    public void tearDown() {
        ViewModel.Holder.setInstance(null);
    }

    void enter(String line) {
        input.setText(line);
        handler.lastCommandTime = Long.MIN_VALUE; // not throttled
        handler.onAction();
    }

    @Test
    public void slashCommandsAnswerInTheViewOrGoToTheDelegate() throws Exception {
        Frames.menu();
        ChatViewImpl view = new ChatViewImpl() {
            @Override public void addMessage(ChatMessage msg) { posted.add(msg.getText()); }
        };
        view.actions = new ChatView.ChatViewBase.Actions() {
            public void showNotice(String m) { sent.add("chat:" + m); }
            public void forwardMessage(String m, app.account.status.User u) { }
            public void sendMessage(String m, String team) { sent.add(team + ":" + m); }
            public void logMessage(String t) { sent.add("cmd:" + t); }
            public void notifyListener(String t) { }
        };
        input = new MultilineTextField(256);
        handler = new ChatCommandHandler(view, input);

        enter("/help");
        assertTrue(posted.get(0).contains("/tint <color>"));
        assertTrue(!posted.get(0).contains("/pmclan")); // no clan: no clan commands
        enter("/emotes");
        assertTrue(posted.get(1).contains(":-D"));
        enter("/tint nocolour");
        assertTrue(posted.get(2).contains("invalid"));
        enter("/tint red");
        assertTrue(posted.get(3).contains("has been set"));
        assertEquals("[ffff0000]#", view.prefix);
        enter("hello");
        enter("@team hi");
        assertTrue(posted.get(4).contains("not in a team"));
        view.team = "t7";
        enter("@team hi");
        enter("/tintreset");
        assertEquals(null, view.prefix);
        enter("/ban bob 5");
        assertEquals(java.util.Arrays.asList("chat:[ffff0000]#hello#", "t7:[ffff0000]#hi#", "cmd:ban bob 5"), sent);

        view.policy.incognito = true;
        enter("/ban bob");
        assertTrue(posted.get(posted.size() - 1).contains("incognito"));
        assertEquals(3, sent.size());
    }
}
