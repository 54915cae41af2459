package app.chat.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import app.account.status.User;
import app.api.docs.RotaEntry;
import app.chat.roster.UserManager;
import app.clock.sync.DateFormatter;
import app.crypto.identity.Keyring;
import app.text.markup.MarkupParser;
import net.elrara.HostPortList;
import game.platform.Started;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Chat sessions: a topic joined through the chat manager starts empty and named. */
@RunWith(RobolectricTestRunner.class)
public class ChatSessionTest {

  // The running program: its app config and clock.
  @Before
  public void start() throws Exception {
    Started.start();
  }

  @Test
  public void joinedTopicStartsWithNoMessagesAndNoUsers() {
    RotaEntry rota = new RotaEntry(UserManager.USER_KEY, DateFormatter.DEFAULT, new HostPortList(),
        Keyring.SecretKey.defaultKey);
    UserManager users = UserManager.create(rota);
    ChatManager<User> chat = ChatManager.createChatFromSpec(users, rota, "user", User.serializer);

    ChatSession<User> session = chat.openSession("lobby");

    assertEquals("lobby", session.getState().name());
    assertNull(session.getState().next());
    assertEquals(0, session.getState().size());
    assertFalse(session.getState().contains(users.getUserId()));
  }

  // ThrottledSender parses what the user typed before it sends it
  @Test
  public void aColorMarkerWithoutItsBracketStaysInTheMessage() {
    assertEquals("see ]# here", MarkupParser.DEFAULT.parse("see ]# here"));
  }
}
