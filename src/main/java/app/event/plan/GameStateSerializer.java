/*
 * Writes a GameState field by field in a fixed order and reads it back in the same order. Nothing
 * in the stream marks where one field ends, so a field added to or moved in one method must be
 * matched in the other.
 */
package app.event.plan;

import app.account.status.User;
import app.bundle.download.PackId;
import app.clock.sync.DateFormatter;
import app.clock.timing.SpeedRule;
import app.id.Pair;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.rating.model.Snapshot;
import app.version.SemanticVersion;

public final class GameStateSerializer extends AbstractSerializer<GameState>{

    @Override
    public void writeObject(TaggedDataWriter out, GameState data){
        User.serializer.writeValue(out, data.white);
        User.serializer.writeValue(out, data.black);
        Snapshot.CODEC.writeValue(out, data.rules);
        DateFormatter.SERIALIZER.writeValue(out, data.board);
        // A length prefix comes before the pairs. For two pairs the stream holds 2, then a PackId,
        // a version, a PackId and a version.
        if(data.pieces != null){
            out.writeInt(data.pieces.length);
            for(int i = 0; i < data.pieces.length; i++){
                PackId.SERIALIZER.writeValue(out, data.pieces[i].getFirst());
                SemanticVersion.SEMANTIC_SERIALIZER.writeValue(out, data.pieces[i].getSecond());
            }
        } else{
            // -1 marks a null array, so null and an empty array (length 0) stay distinct when read
            // back.
            out.writeInt(-1);
        }
        SpeedRule.Speed.CODEC.writeValue(out, data.whiteHistory);
        SpeedRule.Speed.CODEC.writeValue(out, data.blackHistory);
        out.writeLong(data.elapsed);
        out.writeLong(data.limit);
    }

    @Override
    public GameState readObject(ControlAwareReader in, int version){
        GameState data = new GameState();
        data.white = User.serializer.readValue(in);
        data.black = User.serializer.readValue(in);
        data.rules = Snapshot.CODEC.readValue(in);
        data.board = DateFormatter.SERIALIZER.readValue(in);
        int size = in.readInt();
        // Any negative size restores null, matching the -1 written for a null array.
        if(size >= 0){
            // Creates a raw generic array, which is an unchecked conversion to Pair<PackId,
            // SemanticVersion>[].
            data.pieces = new Pair[size];
            for(int i = 0; i < size; i++){
                data.pieces[i] = new Pair<PackId, SemanticVersion>(PackId.SERIALIZER.readValue(in),
                        SemanticVersion.SEMANTIC_SERIALIZER.readValue(in));
            }
        } else{
            data.pieces = null;
        }
        data.whiteHistory = SpeedRule.Speed.CODEC.readValue(in);
        data.blackHistory = SpeedRule.Speed.CODEC.readValue(in);
        data.elapsed = in.readLong();
        data.limit = in.readLong();
        return data;
    }

    @Override
    public int getVersion(){
        // readObject ignores the version argument, so every stored GameState is read with the
        // layout above.
        return 1;
    }
}
