/*
 * Pairs a pack id and settings with a byte payload. id() builds a new PackIdPair from the first
 * two on every call, so a change to settings changes the id returned from then on.
 */
package app.bundle.download;

import app.id.Identifiable;
import app.loader2.AbstractSerializer;
import app.version.SemanticVersion;

public final class PackPayload implements Identifiable<PackId.PackIdPair> {
    public static final AbstractSerializer<PackPayload> SERIALIZER = new PackPayloadSerializer();

    public final PackId packId;

    public SemanticVersion settings;

    public byte[] payload;

    public PackPayload(PackId packId, SemanticVersion settings) {
        this.packId = packId;
        this.settings = settings;
    }

    public static PackId getPackId(PackPayload source) {
        return source.packId;
    }

    public static SemanticVersion getSettings(PackPayload source) {
        return source.settings;
    }

    public static byte[] getPayload(PackPayload source) {
        return source.payload;
    }

    /**
     * Returns the array it was given, so a caller can store and use it in one expression.
     */
    public static byte[] setPayload(PackPayload source, byte[] payload) {
        source.payload = payload;
        return payload;
    }

    @Override
    public PackId.PackIdPair id() {
        return new PackId.PackIdPair(packId, settings);
    }
}
