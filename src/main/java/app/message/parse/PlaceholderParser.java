package app.message.parse;

import app.glyph.error.IoError;
import app.io.buffer.CharDecodingSource;

/**
 * A parser that splits text into literal text, {...} tokens and line breaks.
 */
public final class PlaceholderParser extends MessageParser {
    public static final PlaceholderParser INSTANCE = new PlaceholderParser();

    @Override
    public void parse(Sink sink, CharDecodingSource reader) throws IoError {
        StringBuilder buff = new StringBuilder(256);
        while(true) {
            // A buffer fill of zero or less ends the input; the leftover buffer is flushed after
            // the loop.
            if(reader.fillCharBuffer() <= 0) {
                break;
            }
            
            char c = reader.readChar();
            buff.append(c);
            
            // tokens all end with }
            int sz = buff.length();
            // a held CR not followed by LF is a line break of its own
            if((sz == 2) && (buff.charAt(0) == '\r') && (c != '\n')) {
                sink.onElement("\r", true);
                buff.deleteCharAt(0);
                sz = 1;
            }
            // Tokens are only recognised when '}' arrives, so text builds up until then.
            if(buff.charAt(sz - 1) != '}') {
                // windows CR+LF
                if(buff.charAt(sz - 1) == '\n') {
                    // A CR directly before LF is handled here; a CR is held in the buffer on
                    // arrival until the next character shows whether it pairs with LF.
                    if((sz >= 2) && (buff.charAt(sz - 2) == '\r')) {
                        if(sz > 2) {
                            sink.onLiteral(buff.substring(0, sz - 2));
                        }
                        sink.onElement("\r\n", true);
                        buff.setLength(0);
                    } else {
                        if(sz > 1) {
                            sink.onLiteral(buff.substring(0, sz - 1));
                        }
                        sink.onElement("\n", true);
                        buff.setLength(0);
                    }
                } else if(buff.charAt(sz - 1) == '\r') {
                    if(sz > 1) {
                        sink.onLiteral(buff.substring(0, sz - 1));
                    }
                    buff.setLength(0);
                    buff.append('\r');
                }
                
                continue;
            }
            
            // find the beginning of the token
            int startPos = -1;
            // The nearest preceding '{' is used, so "{a{b}" yields token "{b}" and leaves "{a" as
            // literal.
            for(int i = sz - 2; i >= 0; i--) {
                if(buff.charAt(i) == '{') {
                    startPos = i;
                    break;
                }
            }
            
            // there is no start token
            if(startPos < 0) {
                continue;
            }
            
            // For "{}" this reads the closing brace itself.
            char next = buff.charAt(startPos + 1);
            
            // numeric tokens stay in the buffer as literal text
            if((next >= '0') && (next <= '9')) {
                continue;
            }
            
            // All four letters must match; short tokens like "{x}" are never read past the end.
            if((sz > startPos + 4) &&
               ((next == 'W') || (next == 'w')) &&
               ((buff.charAt(startPos + 2) == 'R') || (buff.charAt(startPos + 2) == 'r')) &&
               ((buff.charAt(startPos + 3) == 'A') || (buff.charAt(startPos + 3) == 'a')) &&
               ((buff.charAt(startPos + 4) == 'P') || (buff.charAt(startPos + 4) == 'p'))) {
                // process buffer up to this point
                if(startPos > 0) {
                    String text = buff.substring(0, startPos);
                    sink.onLiteral(text);
                }

                // these tokens do not open a nested element
                sink.onElement(buff.substring(startPos, sz), true);
                buff.setLength(0);
            } else {
                if(startPos > 0) {
                    sink.onLiteral(buff.substring(0, startPos));
                }
                // other tokens open a nested element
                sink.onElement(buff.substring(startPos, sz), false);
                buff.setLength(0);
            }
        }
        
        if((buff.length() == 1) && (buff.charAt(0) == '\r')) {
            sink.onElement("\r", true);
        } else if(buff.length() > 0) {
            sink.onLiteral(buff.toString());
        }
    }
}
