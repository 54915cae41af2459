package app.glyph.error;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ErrorSerializerTest {

    /** Class, method, file and line of each frame: what the serializer keeps of a trace. */
    private static String[] frames(Throwable t) {
        StackTraceElement[] trace = t.getStackTrace();
        String[] out = new String[trace.length];
        for (int i = 0; i < trace.length; i++) {
            out[i] = trace[i].getClassName() + "." + trace[i].getMethodName() + "(" + trace[i].getFileName() + ":" + trace[i].getLineNumber() + ")";
        }
        return out;
    }

    @Test
    public void recoverableErrorKeepsKindMessageTraceCauseAndSuppressed() {
        RecoverableError error = new RecoverableError(new IllegalStateException("disk full"), "SaveFailed[i18n]: Save failed");
        error.addSuppressed(new RuntimeException("close failed"));

        AppError read = AppError.SERIALIZER.readValue(AppError.SERIALIZER.toBytes(error));

        assertTrue(read instanceof RecoverableError);
        assertEquals(error.getDetails(), read.getDetails());
        assertArrayEquals(frames(error), frames(read));
        assertEquals("disk full", read.getCause().getMessage());
        assertArrayEquals(frames(error.getCause()), frames(read.getCause()));
        assertEquals(1, read.getSuppressed().length);
        assertEquals("close failed", read.getSuppressed()[0].getMessage());
    }

    @Test
    public void otherKindsComeBackFatalAndOnlyFiveCausesAreKept() {
        Throwable chain = new Throwable("7");
        for (int i = 6; i >= 1; i--) {
            chain = new Throwable(String.valueOf(i), chain);
        }
        AppError read = AppError.SERIALIZER.readValue(AppError.SERIALIZER.toBytes(new FatalError(chain, "Crash")));

        assertTrue(read instanceof FatalError);
        Throwable cause = read;
        for (int i = 1; i <= 5; i++) {
            cause = cause.getCause();
            assertEquals(String.valueOf(i), cause.getMessage());
        }
        assertNull(cause.getCause());
    }
}
