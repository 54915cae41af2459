package app.noise;

/**
 * Wraps the {@link SeededRandom seeded generator} into a more generic random number generator.
 */
public final class WrappedRandom extends RandomSource.AbstractRandomSource {

    /**
     * Shares state with the given generator, so draws here also advance it.
     */
    public final SeededRandom source;

    public WrappedRandom(final SeededRandom source) {
        this.source = source;
    }

    /** Creates a new instance of this random number generator. */
    public static WrappedRandom createRandom() {
        return new WrappedRandom(SeededRandom.createSeeded());
    }

    @Override
    public byte nextByte() {
        return source.nextByte();
    }

    @Override
    public int nextIntBelow(final int size) {
        return source.nextIntBelow(size);
    }

    @Override
    public long nextLong() {
        return source.nextLong();
    }

    @Override
    public long nextLongBelow(final long size) {
        return source.nextLongBelow(size);
    }

    @Override
    public float nextFloat() {
        return source.nextFloat();
    }

}
