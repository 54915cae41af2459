/*
 * Encodes an AppError as a flag, a kind byte, its Message, a stack trace with a bounded cause
 * chain, and its suppressed throwables, and rebuilds an error from that layout. readObject picks
 * RecoverableError or FatalError from the kind byte, and both directions share one trace layout
 * through writeTrace and readTrace. A leading true flag hands the whole read to AppError's
 * null-error serializer instead. Versions below 2 carry no kind byte and no suppressed block.
 */
package app.glyph.error;

import app.i18n.bundle.Message;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;

/**
 * Serializer for {@link AppError}.
 */
public final class ErrorSerializer extends AbstractSerializer<AppError> {
    /**
     * Constructs a new {@code ErrorSerializer}.
     */
    // Reads one error as written by writeValue.
    public static AppError readError(ControlAwareReader reader) {
        return AppError.errorSerializer.readValue(reader);
    }

    public ErrorSerializer() {
    }

    @Override
    public void writeObject(TaggedDataWriter writer, AppError target) {
        // Always writes false here; readObject reads this flag first to choose between this layout
        // and the null-error serializer.
        writer.writeBoolean(false);
        writer.writeAltCompactInt(2);

        {
            writer.writeByte(target.getKind());
            writer.writeAltCompactInt(1);

            Message.SERIALIZER.writeValue(writer, target.getDetails());
            writeTrace(writer, target);

            writer.writeAltCompactInt(2);
            Throwable[] suppressed = target.getSuppressed();
            // Each suppressed throwable is written as its message plus its trace; on read it comes
            // back as a plain Throwable, so its original class is lost.
            writer.writeShort((short) suppressed.length);
            for (int i = 0; i < suppressed.length; i++) {
                writer.writeString(suppressed[i].getMessage());
                writeTrace(writer, suppressed[i]);
            }
            writer.writeAltCompactInt(1);
        }
    }

    /** Writes the stack trace and up to five causes of the throwable. */
    public final void writeTrace(TaggedDataWriter writer, Throwable throwable) {
        final StackTraceElement[] trace0 = throwable.getStackTrace();
        writer.writeInt(trace0.length);
        for (int j = 0; j < trace0.length; j++) {
            writer.writeString(trace0[j].getClassName());
            writer.writeString(trace0[j].getMethodName());
            writer.writeString(trace0[j].getFileName());
            writer.writeInt(trace0[j].getLineNumber());
        }
        // Caps the chain at five causes: the counter drops after each written cause, so with a
        // chain of seven, causes one to five are written and the loop stops once the counter
        // reaches 0.
        int maxCause = 5;
        Throwable cause = throwable.getCause();
        while (cause != null) {
            writer.writeBoolean(true);
            writer.writeString(cause.getMessage());
            final StackTraceElement[] trace = cause.getStackTrace();
            writer.writeInt(trace.length);
            for (int j = 0; j < trace.length; j++) {
                writer.writeString(trace[j].getClassName());
                writer.writeString(trace[j].getMethodName());
                writer.writeString(trace[j].getFileName());
                writer.writeInt(trace[j].getLineNumber());
            }

            maxCause--;
            if (maxCause > 0) {
                cause = cause.getCause();
            } else {
                cause = null;
            }
        }
        // A false flag ends the cause list; readTrace keeps reading causes for as long as it sees
        // true.
        writer.writeBoolean(false);
    }

    @Override
    public AppError readObject(ControlAwareReader reader, int version) {
        if (reader.readBoolean()) {
            return (AppError) AppError.getNullErrorSerializer().readValue(reader);
        }
        // Version 1 streams have no kind byte, so kind defaults to 1 and the result is a
        // FatalError; any kind other than 2 also yields FatalError.
        byte kind = version >= 2 ? reader.readByte() : (byte) 1;
        Message details = Message.SERIALIZER.readValue(reader);
        AppError e;
        if (kind == 2) {
            e = new RecoverableError(details);
        } else {
            e = new FatalError(details);
        }
        readTrace(reader, version, e);

        if (version >= 2) {
            short suppressedCount = reader.readShort();
            for (int i = 0; i < suppressedCount; i++) {
                String message = reader.readString();
                Throwable t = new Throwable(message);
                readTrace(reader, version, t);
                e.addSuppressed(t);
            }
        }
        return e;
    }

    /** Reads a stack trace and its chain of causes into the given throwable. */
    public final Throwable readTrace(ControlAwareReader reader, int version, Throwable e) {
        StackTraceElement[] trace = new StackTraceElement[reader.readInt()];
        for (int j = 0; j < trace.length; j++) {
            // Java evaluates the arguments left to right, which matches the class, method, file,
            // line order that writeTrace uses.
            trace[j] = new StackTraceElement(reader.readString(), reader.readString(), reader.readString(), reader.readInt());
        }
        e.setStackTrace(trace);

        Throwable cause = e;
        while (reader.readBoolean()) {
            Throwable causeE = new Throwable(reader.readString());
            // initCause only succeeds while the throwable's cause is still unset, so e must be
            // built without a cause, as the Message-only and message-only constructors used by
            // this class are.
            cause.initCause(causeE);
            cause = causeE;
            trace = new StackTraceElement[reader.readInt()];
            for (int j = 0; j < trace.length; j++) {
                trace[j] = new StackTraceElement(reader.readString(), reader.readString(), reader.readString(), reader.readInt());
            }
            cause.setStackTrace(trace);
        }
        return e;
    }

    @Override
    public int getVersion() {
        return 2;
    }
}
