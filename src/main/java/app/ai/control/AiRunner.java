/*
 * Runs AI turns for the players of a world and collects the resulting journal entries. runAi walks
 * players in index order, skips those that are inactive, have a goal, are already logged or are
 * STATIC, and builds an InputState on either the live world or one shared copy. applyAi replays
 * the payload's pending events, decodes the player's Plan from its payload bytes, lets Brain plan,
 * and writes the encoded plan back. A StopFlag checked before each player ends the loop early, and
 * progress is reported per player.
 */
package app.ai.control;

import app.ai.genome.EvolvedWeights;
import app.ai.planner.Brain;
import app.cache.CacheBuffer;
import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.Unit;
import app.distribution.Platform;
import app.game.players.AiLevel;
import app.game.save.World;
import app.game.undo.InputState;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ArraySource;
import app.io.buffer.ByteChunkBuffer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.DataInputSource;
import app.io.buffer.SinkDataWriter;
import app.io.buffer.TaggedDataWriter;
import app.journal.wire.Entry;
import app.journal.wire.EntryList;
import app.logging.Logs;
import app.nav.AppContext;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;
import app.plan.codec.Plan;
import app.render.task.Action;

public final class AiRunner {
	public static final class StopFlag {
		/**
		 * Set true by create and cleared by deactivate; runAi reads it through isActive.
		 */
		public boolean active;

		public static boolean isActive(StopFlag flag) {
			return flag.active;
		}

		public void deactivate() {
			this.active = false;
		}

		public static StopFlag create() {
			StopFlag result = new StopFlag();
			result.active = true;
			return result;
		}
	}

	public static final StopFlag defaultFlag = StopFlag.create();
	public static final EvolvedWeights defaultStrategy = EvolvedWeights.DEFAULTS;

	public static EvolvedWeights getDefaultStrategy() {
		return defaultStrategy;
	}

	/**
	 * Returns null for a non-AI identity; an unreadable payload yields a fresh Plan instead of an
	 * error.
	 */
	public static Plan loadMind(Unit player) {
		if (AiLevel.isAi(player.getIdentity())) {
			try {
				ControlAwareReader in = new ControlAwareReader(new DataInputSource(new ArraySource(player.getPayload())));
				Plan mind = Plan.CODEC.readValue(in);

				return mind;
			} catch (Exception e) {
				return Plan.create();
			}
		}
		return null;
	}

	public static EntryList runAi(
		StopFlag flag,
		World game,
		PathFinder<Element, ElementData, Unit> planner,
		boolean fast, CacheBuffer truth,
		Action definition
	) {
		// With no override, every player plans with the default strategy.
		return runAi(flag, game, planner, fast, truth, definition, null);
	}

	public static EntryList runAi(
		StopFlag flag,
		World game,
		PathFinder<Element, ElementData, Unit> planner,
		boolean fast, CacheBuffer truth,
		Action definition, EvolvedWeights[] weightsOverride
	) {
		EntryList result = new EntryList(game.getSessionCount());

		// When not fast, the AI works on game itself and both InputState flags are true; when
		// fast, one copy is shared across players and cleaned between them.
		boolean resetWorld = !fast;
		World masterGame = resetWorld ? game : null;
		float progress;

		for (int i = 0; i < game.getSessionCount(); i++) {
			if (!StopFlag.isActive(flag)) {
				// Flag that AI shouldn't continue with the for loop.
				break;
			}

			Unit player = game.getPlayer(i);

			if (player.isActive()
			&& !player.hasGoal()
			&& !game.getChangeLog().containsEntry(player)
			&& AiLevel.fromId(player.getIdentity()) != AiLevel.STATIC) {
				InputState handler = null;

				if (AppContext.config().isLogging()) {
					Logs.debug("AI Update for " + player.toString() + " (Player " + (i + 1) + "/" + game.getSessionCount() + ").");
				}

				try {
					if (!resetWorld) {
						if (masterGame == null) {
							// The copy is made lazily at the first eligible player, with its
							// pending events applied and then emptied.
							masterGame = World.FACTORY.copyOf(game);
							// Apply and then clear the pending events of the copy.
							masterGame.applyPendingEvents();
							masterGame.setPendingEvents(new Message[0]);
						} else {
							int index = 0;
							Element cityPos;

							// The index advances only when the piece stays, so after a removal the
							// same index is checked again.
							while (index < masterGame.getPieceCount()) {
								cityPos = masterGame.getPieceAt(index);

								if (cityPos.hasText()
								&& cityPos.getText().isPresent()
								&& cityPos.hasSize()
								&& !cityPos.getSize().containsUnit(cityPos.getPosition().getTile().getOwner())
								&& cityPos.getPosition().getTile().getOwner() != null) {
									masterGame.removePiece(cityPos);
								} else {
									index++;
								}
							}

							// Clean attachedEvents for this player.
							for (int j = 0; j < masterGame.getSessionCount(); j++) {
								Unit trustedCopy;

								trustedCopy = masterGame.getPlayer(i);
								int q = 0;
								DiplomacyEvents e;

								while (q < trustedCopy.getEvents().size()) {
									e = trustedCopy.getEvents().recordAt(q);

									// Records stamped with the pending clock's current turn count
									// are dropped.
									if (e.getTick() == masterGame.getPendingClock().getTurnCount()) {
										trustedCopy.getEvents().removeRecord(e);
									} else {
										q++;
									}
								}
							}
						}
					}

					handler = new InputState(masterGame, new Entry(player), resetWorld, resetWorld, truth);

					if (weightsOverride == null) {
						applyAi(handler, planner);
					} else {
						// The override array is indexed by player index, so it needs at least one
						// entry per session.
						applyAi(handler, planner, weightsOverride[i]);
					}
				} catch (Exception ex) {
					if (AppContext.config().isLogging()) {
						Logs.debug("Error executing AI.", ex);
					}
				}

				if (handler != null) {
					result.putEntry(handler.getPayload().getSnapshot());
				}
			}

			if (definition != null) {
				// Reported for every player, skipped ones too; with 4 sessions, i=1 gives 2*0.99/4
				// = 0.495, and the last player gives 0.99.
				progress = ((i + 1) * 0.99f) / game.getSessionCount();

				definition.onProgress(progress);
			}
		}

		if (AppContext.config().platform() == Platform.MOBILE_IOS
		&& AppContext.display().display().getDensity() < 300) {
			// Request garbage collection repeatedly on low-density iOS devices.
			for (int i = 0; i < 10; i++) {
				System.gc();
			}
		}

		return result;
	}

	public static void applyAi(InputState ai, PathFinder<Element, ElementData, Unit> planner) {
		applyAi(ai, planner, getDefaultStrategy());
	}

	public static void applyAi(InputState ai, PathFinder<Element, ElementData, Unit> planner, EvolvedWeights weights) {
		AiLevel level = AiLevel.fromId(ai.getMember().getIdentity());

		if (level == AiLevel.STATIC) {
			return;
		}

		int width = ai.getHost().getBoard().getWidth();
		int height = ai.getHost().getBoard().getHeight();
		Plan mind;

		// The shared planner is rebound to this input state, so its path queries see the world the
		// AI is changing.
		planner.configure(new UnitWrapper(ai), width, height, ai.getHost().getBoard().isWrapping());

		// Pending payload events are drained before planning; a failed apply is logged and the
		// loop goes on.
		while (ai.getPayload().isValid()) {
			ai.getPayload().flush();

			if (!ai.getPayload().apply()) {
				Logs.debug("AI: unexpected error during apply() while viewing events.");
			}
		}

		mind = loadMind(ai.getMember());
		// loadMind is non-null here because level is not STATIC; the plan's random state is reseeded
		// before each plan.
		mind.getHistory().reseed();

		Brain.plan(ai, planner, level, weights, mind);

		try {
			// Save mind.
			ByteChunkBuffer writer = new ByteChunkBuffer();
			TaggedDataWriter out = new TaggedDataWriter(new SinkDataWriter(writer));
			Plan.CODEC.writeValue(out, mind);

			// The encoded plan replaces the payload bytes, so the next loadMind for this player
			// reads it; encoding errors become RuntimeWrapperException.
			ai.getPayload().loadBytes(writer.toByteArray());
		} catch (Exception ex) {
			throw new RuntimeWrapperException("Error converting mind to byte array.");
		}
	}
}
