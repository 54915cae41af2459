/*
 * Holds a record identified by a final Token, with an owning User channel, text fields, a Picture,
 * a count, a Level kind, a DateFormatter style and two long timestamps. Static getter and setter
 * pairs give DocumentCodec field access, and each setter returns the value it stored so the call
 * can sit inside an expression. The Picture is also exposed through get and set for the
 * Sound2.ResultHolder contract, so setPaint, set and get all act on the one paint field.
 */
package app.data.codec;

import app.clock.sync.DateFormatter;
import app.crypto.identity.Role;
import app.film.Picture;
import app.film.Sound2;
import app.id.Identifiable;
import app.id.Level;
import app.loader2.AbstractSerializer;

public final class Document implements Identifiable<app.data.codec.Token>,//
		Role.Marker,//
		Sound2.ResultHolder<Document>
{
	public static final AbstractSerializer<app.data.codec.Document> CODEC = new DocumentCodec();
	public static final Level bindingType = Level.ZERO;
	/**
	 * Fixed at construction and returned by id. Every other field starts at its Java default
	 * (null, 0 or 0L) until it is set.
	 */
	public final app.data.codec.Token token;
	public app.account.status.User channel;
	public String title;
	public String summary;
	public app.film.Picture paint;
	public int count;
	public String label;
	public Level kind;
	public DateFormatter style;
	public long createdAt;
	/**
	 * These timestamps change through setCreatedAt, setUpdatedAt or direct field writes; no other
	 * setter in this class touches them as a side effect.
	 */
	public long updatedAt;
	
	public Document(final app.data.codec.Token id) {
		super();
		this.token = id;
	}
	
	public static app.account.status.User getChannel(final app.data.codec.Document subject) {
		return subject.channel;
	}
	
	public static app.account.status.User setChannel(final app.data.codec.Document subject, final app.account.status.User channel) {
		subject.channel = channel;
		return channel;
	}
	
	public static long getUpdatedAt(final app.data.codec.Document subject) {
		return subject.updatedAt;
	}
	
	/**
	 * Returns its argument, so setUpdatedAt(d, 5L) both stores 5L and evaluates to 5L.
	 */
	public static long setUpdatedAt(final app.data.codec.Document subject, final long updatedAt) {
		subject.updatedAt = updatedAt;
		return updatedAt;
	}
	
	public static String getLabel(final app.data.codec.Document subject) {
		return subject.label;
	}
	
	public static String setLabel(final app.data.codec.Document subject, final String label) {
		subject.label = label;
		return label;
	}
	
	public static String getTitle(final app.data.codec.Document subject) {
		return subject.title;
	}
	
	public static String setTitle(final app.data.codec.Document subject, final String title) {
		subject.title = title;
		return title;
	}
	
	public static String getSummary(final app.data.codec.Document subject) {
		return subject.summary;
	}
	
	public static String setSummary(final app.data.codec.Document subject, final String summary) {
		subject.summary = summary;
		return summary;
	}
	
	public static app.data.codec.Token getToken(final app.data.codec.Document subject) {
		return subject.token;
	}
	
	public static app.film.Picture getPaint(final app.data.codec.Document subject) {
		return subject.paint;
	}
	
	/**
	 * Static counterpart of the instance set below; both write the same field.
	 */
	public static app.film.Picture setPaint(final app.data.codec.Document subject, final Picture paint) {
		subject.paint = paint;
		return paint;
	}
	
	public static int getCount(final app.data.codec.Document subject) {
		return subject.count;
	}
	
	public static int setCount(final app.data.codec.Document subject, final int count) {
		subject.count = count;
		return count;
	}
	
	public static Level getKind(final app.data.codec.Document subject) {
		return subject.kind;
	}
	
	public static Level setKind(final app.data.codec.Document subject, final Level value) {
		subject.kind = value;
		return value;
	}
	
	public static DateFormatter getStyle(final app.data.codec.Document subject) {
		return subject.style;
	}
	
	public static DateFormatter setStyle(final app.data.codec.Document subject, final DateFormatter dateFormat) {
		subject.style = dateFormat;
		return dateFormat;
	}
	
	public static long getCreatedAt(final app.data.codec.Document subject) {
		return subject.createdAt;
	}
	
	public static long setCreatedAt(final app.data.codec.Document subject, final long createdAt) {
		subject.createdAt = createdAt;
		return createdAt;
	}
	
	@Override
	public String toString() {
		// A null part prints as the text null: a title of "Plan" with a null summary gives "Plan:
		// null".
		return title + ": " + summary;
	}
	
	@Override
	public app.film.Picture get() {
		// Returns the same reference that setPaint or set last stored, and null before either
		// runs.
		return paint;
	}
	
	/**
	 * Instance form of setPaint for callers holding a Document; unlike the static setter it
	 * returns nothing.
	 */
	public void set(
			final app.film.Picture p
		) {
		this.paint = p;
	}
	
	@Override
	public Token id() {
		// The Token given to the constructor, so Documents built with the same Token report the
		// same id.
		return this.token;
	}
}
