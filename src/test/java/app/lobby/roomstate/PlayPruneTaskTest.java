package app.lobby.roomstate;

import static org.junit.Assert.assertEquals;

import app.account.status.User;
import app.betting.offer.Match;
import app.betting.offer.Step;
import app.cache.entry.EntryWrapper;
import app.cache.entry.RoomData;
import app.clock.sync.DateFormatter;
import app.game.model.Checkpoint;
import app.game.model.Location;
import app.game.model.Page;
import app.game.session.RoomClient;
import app.id.IdList;
import app.id.Uid;
import app.lair.room.RoomGateway;
import app.loader2.Loader2;
import app.render.task.Callback;
import game.platform.Frames;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.server.GameServer;

/**
 * The open-games list of a room (JoinStatus.JOINABLE): the plays the room sends are pruned by the
 * competition's flags and clock as the codec holds them. Open plays waiting for players stay; a live
 * one (its clock running), a play by invite only, one over and a full one go.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayPruneTaskTest {

	static class Result<T> extends Callback<T> {
		volatile Object value;
		@Override public void onSuccess(T v) { value = v; }
		@Override public void onError(Exception e) { value = e; }
	}

	static Page play(long id, Step.StepState state, boolean open, long joined) {
		Page page = new Page(new Location(new Uid(id, id)));
		Match match = new Match();
		match.reset(4L, null); // as the setup form leaves it: open to join
		match.setOpen(open);
		Page.setClock(page, match);
		Page.setShape(page, new Step(state, DateFormatter.DEFAULT, 3L));
		Page.setTimestamp(page, joined);
		return page;
	}

	@Test
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void openPlaysStayLiveInviteOnlyOverAndFullOnesGo() throws Exception {
		RoomGateway<User> gateway = (RoomGateway) Frames.online().getNetwork().getProxyManager();
		String host = System.getProperty("app.net.discoveryBase").substring("http://".length());
		RoomData lobby = RoomData.create(new EntryWrapper(new Uid(3L, 4L)), null, "Lobby", null, null, 40, null,
				new String[] {host}, "lobby", GameServer.SALT, false, true, null);
		RoomClient<User> joined = Frames.answer(c -> RoomClient.createRoom(c, gateway, lobby));

		Page waiting = play(1L, Step.StepState.INIT, true, 1L);
		Loader2.ResultHolder<IdList<Page, Location>> plays = new Loader2.ResultHolder<>();
		plays.value = new IdList<Page, Location>(8L);
		plays.value.add(waiting);
		plays.value.add(play(2L, Step.StepState.LIVE, true, 2L));
		plays.value.add(play(3L, Step.StepState.INIT, false, 1L)); // by invite only
		plays.value.add(play(4L, Step.StepState.OVER, true, 2L));
		plays.value.add(play(5L, Step.StepState.INIT, true, 4L)); // full
		Loader2.ResultHolder<IdList<Checkpoint, Checkpoint.CheckpointKey>> mine = new Loader2.ResultHolder<>();
		mine.value = new IdList<Checkpoint, Checkpoint.CheckpointKey>(0L);
		Result<GameSnapshot> listed = new Result<>();

		new PlayPruneTask(plays, mine, joined, listed).onDone();

		Frames.until(() -> listed.value != null); // the sessions of the kept plays were asked for (the stand-in keeps none of these plays)
		assertEquals(1L, plays.value.size());
		assertEquals(waiting, plays.value.get(0));
	}
}
