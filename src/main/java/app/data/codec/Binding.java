/*
 * Links a User, kept in the final channel field and returned as the id, to a replaceable Token.
 * BindingCodec reads and writes it through the static accessors.
 */
package app.data.codec;

import app.id.Identifiable;
import app.loader2.AbstractSerializer;

public final class Binding
		implements
		Identifiable<app.account.status.User>
{
	public static final AbstractSerializer<Binding> CODEC = new BindingCodec();
	public final app.account.status.User channel;
	/**
	 * Not set by the constructor, so it stays null until setToken runs; setToken returns the value
	 * it stored.
	 */
	public Token token;
	
	public Binding(final app.account.status.User id) {
		super();
		this.channel = id;
	}
	
	public static Token getToken(final Binding subject) {
		return subject.token;
	}
	
	public static Token setToken(final Binding subject, Token token) {
		subject.token = token;
		return token;
	}
	
	public static app.account.status.User getChannel(final Binding subject) {
		return subject.channel;
	}
	
	@Override
	public app.account.status.User id() {
		return channel;
	}
	
	
}
