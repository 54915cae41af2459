/*
 * Type-0 message whose header and body writers do nothing, so serializing it only flushes the
 * scenario.
 */
package app.net.protocol.message;

import app.game.save.World;

public final class EmptyMessage extends Message {
	
	public static EmptyMessage create() {
		return new EmptyMessage();
	}

	@Override
	public void writeBody(World data) {
		// noop
	}

	@Override
	public void writePayload(World data) {
		// noop
	}

	@Override
	public int getType() {
		return 0;
	}

}
