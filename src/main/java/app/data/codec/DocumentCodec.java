/*
 * Serializes a Document as a fixed sequence: token, channel, title, summary, paint, count, label,
 * kind, style, createdAt, updatedAt. Each value goes through its own serializer or a primitive
 * writer.
 */
package app.data.codec;

import app.clock.sync.DateFormatter;
import app.id.Level;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

public final class DocumentCodec extends AbstractSerializer<app.data.codec.Document> {
	@Override
	public void writeObject(final TaggedDataWriter codec, final app.data.codec.Document object) {
		app.data.codec.Token.CODEC.writeValue(codec, Document.getToken(object));
		app.account.status.User.serializer.writeValue(codec, Document.getChannel(object));
		codec.writeString(Document.getTitle(object));
		
		codec.writeString(Document.getSummary(object));
		app.film.Picture.FACTORY.writeValue(codec, Document.getPaint(object));
		codec.writeInt(Document.getCount(object));
		codec.writeString(Document.getLabel(object));
		app.id.Level.SERIALIZER.writeValue(codec, Document.getKind(object));
		app.clock.sync.DateFormatter.SERIALIZER.writeValue(codec, Document.getStyle(object));
		
		// The two timestamps are written last, createdAt before updatedAt, to match the two
		// readLong calls that close readObject.
		codec.writeLong(Document.getCreatedAt(object));
		codec.writeLong(Document.getUpdatedAt(object));
	}
	
	@Override
	public app.data.codec.Document readObject(final ControlAwareReader saver, final int versionSerial) {
		// Reads in exactly the order writeObject emits. The token comes first because it is the
		// final constructor argument. Moving or adding a field on only one side shifts every later
		// read onto the wrong data. versionSerial is ignored, so no version gets a separate path.
		final app.data.codec.Document document = new app.data.codec.Document(app.data.codec.Token.CODEC.readValue(saver));
		Document.setChannel(document, app.account.status.User.serializer.readValue(saver));
		Document.setTitle(document, saver.readString());
		
		Document.setSummary(document, saver.readString());
		Document.setPaint(document, app.film.Picture.FACTORY.readValue(saver));
		
		Document.setCount(document, saver.readInt());
		Document.setLabel(document, saver.readString());
		Document.setKind(document, app.id.Level.SERIALIZER.readValue(saver));
		Document.setStyle(document, DateFormatter.SERIALIZER.readValue(saver));
		
		Document.setCreatedAt(document, saver.readLong());
		Document.setUpdatedAt(document, saver.readLong());
		return document;
	}
	
	public int getVersion() {
		return 1;
	}
}
