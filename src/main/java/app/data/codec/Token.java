/*
 * Wraps a Uid as a typed value that can serve as an id. TokenCodec is exposed through CODEC.
 */
package app.data.codec;

import app.id.Uid;
import app.loader2.AbstractSerializer;
import app.number.ref.ValueHolder;

public final class Token extends ValueHolder.ValueHolderImpl {
	public
	static final AbstractSerializer<app.data.codec.Token> CODEC = new TokenCodec();
	
	public
	Token(final Uid id) {
		super(id);
	}
	
}
