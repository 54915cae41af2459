/*
 * Keeps formatted log lines in memory so they can be read back as one text. The first capacity
 * lines are kept for good; after that, only the latest ringSize lines are kept in a ring. write
 * and getContents both hold lock, so a dump never sees a half-applied write.
 */
package app.logging;

import app.cache.RingBuffer;
import app.refcount.ScopedCaches;
import java.util.ArrayList;
import java.util.List;

public class MemoryLogger extends FormattingLogger {

    public final Object lock = new Object();
    public final List<String> lines;
    public final int capacity;
    public final RingBuffer<String> ring;
    public int ringSize;

    public MemoryLogger(int capacity, int ringSize) {
        this.lines = new ArrayList<>(capacity);
        this.capacity = capacity;
        // The ring gets one slot more than ringSize because write adds a line before trimming back
        // to ringSize.
        this.ring = new RingBuffer<>(ringSize + 1);
        this.ringSize = ringSize;
    }

    public String getContents() {
        StringBuilder builder = new StringBuilder((capacity + ringSize) * 128);
        synchronized (lock) {
            for (int i = 0; i < lines.size(); i++) {
                builder.append(lines.get(i));
                builder.append('\n');
            }

            // The dotted separator is added only once lines have gone past the head. It stands for
            // any lines trimmed from between the head and the tail.
            if (ring.size() >= 1) {
                builder.append("-------------------------------------------------------------------------------------------------------------------------------\n");

                builder.append(" .\n");
                builder.append(" .\n");
                builder.append(" .\n");

                builder.append("-------------------------------------------------------------------------------------------------------------------------------\n");

                for (int i = 0; i < ring.size(); i++) {
                    builder.append(ring.get(i));
                    builder.append('\n');
                }
            }
        }

        return builder.toString();
    }

    @Override
    public void write(Logger.Level level, String message) {
        synchronized (lock) {
            if (lines.size() < capacity) {
                lines.add(message);
            } else {
                ring.add(message);
                // Trims until size is at most ringSize, so at most ringSize tail lines are kept;
                // a ringSize of 0 keeps none.
                while (ring.hasItems() && ring.size() > ringSize) {
                    ring.removeFirst();
                }
            }
        }

    }

    public void setRingSize(int ringSize) {
        this.ringSize = ringSize;
    }

    public static final class MemoryLoggerHolder implements ScopedCaches {
        public static final ScopedValue<MemoryLogger> holder = ScopedValue.create();

        public static MemoryLogger getInstance() {
            return holder.get();
        }

        public static void setInstance(MemoryLogger stack) {
            holder.set(stack);
        }
    }
}
