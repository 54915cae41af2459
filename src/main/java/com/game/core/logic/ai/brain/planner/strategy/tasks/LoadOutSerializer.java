/*
 * Serializes the landing-point map of a LoadOut. The write stores a presence flag and, if the map
 * exists, a short count followed by that many pairs of Count key and HexCoordinate. The read
 * consumes the same fields in the same order, so a null map round-trips as a false flag.
 */
package com.game.core.logic.ai.brain.planner.strategy.tasks;

import app.loader2.AbstractSerializer;
import ai.task.plan.LoadOut;
import app.cache.StringMap;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.id.Count;
import game.map.hex.HexCoordinate;

public final class LoadOutSerializer extends AbstractSerializer<LoadOut> {

    @Override
    public void writeObject(
        TaggedDataWriter target,
        LoadOut          value)
    {
        if (null != LoadOut.getLandingPoints(value)) {
            target.writeBoolean(true);
            /*
                Amount of landing points, then identifiers and their coordinates
             */
            target.writeShort((short)LoadOut.getLandingPoints(value).size());
            for (int l = 0; l < LoadOut.getLandingPoints(value).size(); ++l) {
                Count uuid =
                    LoadOut.getLandingPoints(value).keyAt(l);
                // Each entry is written key first, then coordinate; readObject relies on this
                // order.
                Count.SERIALIZER.writeValue(target, uuid);
                HexCoordinate.SERIALIZER.writeValue(target, LoadOut.getLandingPoints(value).get(uuid));
            }
        }
        else {
            target.writeBoolean(false);
        }
    }

    @Override
    public LoadOut readObject(
        ControlAwareReader source,
        int                 schemaVersion)
    {
        LoadOut  result = new LoadOut();
        Count uuid;
        if (source.readBoolean()) {
            int landings = source.readShort();
            // The map is created with the entry count as its size before entries are added.
            LoadOut.setLandingPoints(result, new StringMap<>(landings));
            for (int l = 0; l < landings; ++l) {
                uuid = Count.SERIALIZER.readValue(source);
                LoadOut.getLandingPoints(result).put(uuid,
                    HexCoordinate.SERIALIZER.readValue(source)
                );
            }
        }
        else {
            // A false flag restores the null map rather than an empty one.
            LoadOut.setLandingPoints(result, null);
        }

        return result;
    }

    @Override
    public int getVersion() {

        return 1;

    }

}
