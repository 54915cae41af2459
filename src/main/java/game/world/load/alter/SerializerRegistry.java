/*
 * Creates one instance of each alter codec, passing this registry to each so they can look up one
 * another, and holds the key and value serializers supplied by the caller. Field initializers run
 * before the constructor body, so the codecs exist while keySerializer is still null. They must
 * fetch it through getKeySerializer when they read or write, never during construction. The static
 * getters take and return raw types, so callers cast the results, as PolymorphicSerializer does.
 */
package game.world.load.alter;

import app.loader2.AbstractSerializer;
import app.loader2.Serializer;

@Deprecated
public final class SerializerRegistry<A, E> {

    public final AbstractSerializer<Alter> alterSerializer = new AlterCodec(this);

    public final AbstractSerializer<MakeAlter> makeSerializer = new MakeCodec(this);

    /**
     * Unlike the codec fields around it, this one is not final and can be reassigned.
     */
    public Serializer<InitAlter> initSerializer = new InitCodec(this);

    public final AbstractSerializer<ExecAlter> execSerializer = new ExecCodec(this);

    /**
     * Entry point for any Alter.OrderAlter; it tags the subtype and hands off to the four codecs
     * below.
     */
    public final AbstractSerializer<Alter.OrderAlter> actionSerializer = new PolymorphicSerializer(this);

    public final AbstractSerializer<JoinAlter> dataSerializer = new ItemSerializer(this);

    public final AbstractSerializer<KickAlter> kickSerializer = new RecordSerializer(this);

    public final AbstractSerializer<QuitAlter> quitSerializer = new GroupSerializer(this);

    public final AbstractSerializer<SendAlter> sendSerializer = new FlagSerializer(this);

    /**
     * Used by ItemSerializer for JoinAlter.player.
     */
    public Serializer<A> keySerializer;

    /**
     * Set from the constructor's second argument, and read through getValueSerializer.
     */
    public AlterHandler.Codec<E> valueSerializer;

    public SerializerRegistry(final Serializer<A> key, final AlterHandler.Codec<E> values) {
        keySerializer = key;
        valueSerializer = values;
    }

    public AbstractSerializer<Alter> getAlterSerializer() {
        return alterSerializer;
    }

    public static AbstractSerializer getActionSerializer(final SerializerRegistry registry) {
        return registry.actionSerializer;
    }

    public static AbstractSerializer getMakeSerializer(final SerializerRegistry registry) {
        return registry.makeSerializer;
    }

    public static Serializer getInitSerializer(final SerializerRegistry registry) {
        return registry.initSerializer;
    }

    public static AbstractSerializer getExecSerializer(final SerializerRegistry registry) {
        return registry.execSerializer;
    }

    public static AlterHandler.Codec getValueSerializer(final SerializerRegistry registry) {
        return registry.valueSerializer;
    }

    public static AbstractSerializer getSendSerializer(final SerializerRegistry registry) {
        return registry.sendSerializer;
    }

    public static AbstractSerializer getDataSerializer(final SerializerRegistry registry) {
        return registry.dataSerializer;
    }

    public static AbstractSerializer getQuitSerializer(final SerializerRegistry registry) {
        return registry.quitSerializer;
    }

    public static AbstractSerializer getKickSerializer(final SerializerRegistry registry) {
        return registry.kickSerializer;
    }

    public static Serializer getKeySerializer(final SerializerRegistry registry) {
        return registry.keySerializer;
    }
}
