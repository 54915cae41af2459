package app.net.protocol.message;

import app.game.save.World;
import app.loader2.AbstractSerializer;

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
}
