package app.net.protocol.message;

import app.achievements.AchievementDefinition;
import app.game.save.World;
import app.loader2.AbstractSerializer;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every wire message. getType() picks the serializer case in MessageSerializer, so each
 * subclass must return a unique code that has a case there.
 */
public abstract class Message {

	public static final AbstractSerializer<Message> CODEC = new MessageSerializer(); 
	
	/**
	 * The header is written before the body, and the scenario is flushed only after the body.
	 */
	public final void serialize(World data) {
		writeHeader(data);
		writeAndFlush(data);	
	}
	
	public final void writeAndFlush(World data) {
		writeBody(data);
		data.getScenario().flush();
	}
	
	public final void writeHeader(World data) {
		writePayload(data);
	}
	
	public abstract void writeBody(World data);

	public abstract void writePayload(World data);
	
	public abstract int getType();

	// Not saved: the award progress recorded on this event (BoardHost and BoardPresenter record a
	// victory on the last pending event); made on first use.
	private Achievements achievements;

	public Achievements getAchievements() {
		if (achievements == null) {
			achievements = new Achievements();
		}
		return achievements;
	}

	/** Award progress recorded on an event, by award id. */
	public static final class Achievements {
		private final Map<AchievementDefinition.AchievementId, Long> progress = new HashMap<>();

		public void addProgress(AchievementDefinition.AchievementId id, long addend) {
			progress.put(id, getProgress(id) + addend);
		}

		public long getProgress(AchievementDefinition.AchievementId id) {
			Long value = progress.get(id);
			return value == null ? 0L : value;
		}
	}
}
