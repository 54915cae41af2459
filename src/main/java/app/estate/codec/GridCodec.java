/*
 * Writes a Grid as a cell count followed by each EntityRef, then a move count followed by each
 * EntityPlacement, and reads them in the same order.
 */
package app.estate.codec;

import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import java.util.ArrayList;

public final class GridCodec extends AbstractSerializer<Grid>
{
	@Override
	public void writeObject(TaggedDataWriter out, Grid grid)
	{
		out.writeInt(grid.cells.length);
		for (int i = 0; i < grid.cells.length; i++)
		{
			EntityRef.serializer.writeValue(out, grid.cells[i]);
		}
		out.writeInt(grid.moves.size());
		for (int i = 0; i < grid.moves.size(); i++)
		{
			EntityId.EntityPlacement.serializer.writeValue(out, grid.moves.get(i));
		}
	}

	@Override
	public Grid readObject(ControlAwareReader in, int objectVersion)
	{
		Grid grid = new Grid();

		int size = in.readInt();
		// The array is sized from the stream instead of the fixed 162, so any stored length comes
		// back unchanged.
		grid.cells = new EntityRef[size];
		for (int i = 0; i < size; i++)
		{
			grid.cells[i] = EntityRef.serializer.readValue(in);
		}

		int movesize = in.readInt();
		grid.moves = new ArrayList(movesize);
		for (int i = 0; i < movesize; i++)
		{
			grid.moves.add(EntityId.EntityPlacement.serializer.readValue(in));
		}
		return grid;
	}

	@Override
	public int getVersion()
	{
		// readObject never consults objectVersion, so every stream is read with this one layout.
		return 1;
	}
}
