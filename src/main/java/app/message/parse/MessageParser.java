package app.message.parse;

import app.codec.Utf8Codec;
import app.glyph.error.IoError;
import app.io.buffer.ArraySource;
import app.io.buffer.CharDecodingSource;

/**
 * Parser used to break a string into a stream of token and text events.
 */
public abstract class MessageParser {
    /**
     * Receives events in text order; emptyElement false means later events nest under that
     * element.
     */
    public interface Sink {
        public void onElement(String name, boolean emptyElement);
        public void onLiteral(String name);
    }

    public final void parseText(Sink sink, String text) throws IoError {
        // The string is encoded and decoded through UTF-8 so all parsers read the same character
        // source.
        parse(sink, new CharDecodingSource(ArraySource.of(Utf8Codec.INSTANCE.decode(text)), Utf8Codec.INSTANCE));
    }

    public abstract void parse(Sink sink, CharDecodingSource reader) throws IoError;
}
