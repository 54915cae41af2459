/*
 * Serializes an Achievement as its key, level, owner, name, description, icon, color, image URL
 * and value, in that order, using each field's own serializer or a primitive write. readObject
 * reads the same sequence back, so the two methods must change together; the key comes first
 * because the constructor needs it.
 */
package app.achievements;

import app.loader2.AbstractSerializer;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.film.Picture;
import app.game.player.Owner;
import app.id.Level;

public final class AchievementAdapter extends AbstractSerializer<Achievement> {
    @Override public void writeObject(TaggedDataWriter output, Achievement instance) {
        Achievement.AchievementKey.ADAPTER.write(output,Achievement.getKey(instance));
        Level.SERIALIZER.write(output,Achievement.getLevel(instance));
        Owner.ADAPTER.write(output,Achievement.getOwner(instance));
        output.writeString(Achievement.getName(instance));
        output.writeString(Achievement.getDescription(instance));
        Picture.FACTORY.write(output,Achievement.getIcon(instance));
        output.writeInt(Achievement.getColor(instance));
        output.writeString(Achievement.getImageUrl(instance));
        output.writeLong(Achievement.getValue(instance));
    }

    /**
     * The properties argument is not consulted; fields are read in exactly the order writeObject
     * wrote them, and a single mismatch shifts every later field.
     */
    @Override public Achievement readObject(ControlAwareReader input, int properties) {
        Achievement instance = new Achievement(Achievement.AchievementKey.ADAPTER.read(input));
        Achievement.setLevel(instance,Level.SERIALIZER.read(input));
        Achievement.setOwner(instance,Owner.ADAPTER.read(input));
        Achievement.setName(instance,input.readString());
        Achievement.setDescription(instance,input.readString());
        Achievement.setIcon(instance,Picture.FACTORY.read(input));
        Achievement.setColor(instance,input.readInt());
        Achievement.setImageUrl(instance,input.readString());
        Achievement.setValue(instance,input.readLong());
        return instance;
    }

    /**
     * Reports format version 1 for this field layout.
     */
    public int getVersion() {
        return 1;
    }
}
