/*
 * Holds a board of EntityRef cells, indexed row by row, and an ordered list of EntityPlacement
 * moves. GridCodec writes both parts and reads them back. retain, release and clear do nothing.
 */
package app.estate.codec;

import app.loader2.AbstractSerializer;
import app.refcount.RefCounted;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class Grid implements RefCounted
{
	public static final AbstractSerializer<Grid> CODEC = new GridCodec();

	EntityRef[] cells;
	List<EntityId.EntityPlacement> moves;

	public static Grid create()
	{
		Grid grid = new Grid();
		// 162 cells is 18 columns by 9 rows; the list capacity of 64 is only an initial size.
		grid.cells = new EntityRef[162];
		grid.moves = new ArrayList(64);
		return grid;
	}

	// cells are stored row by row, 18 columns per row
	public EntityRef getCell(int col, int row)
	{
		// For example, column 3 in row 2 maps to index 2*18+3 = 39; there is no range check beyond
		// the array's own.
		return this.cells[(row * 18 + col)];
	}

	public EntityId.EntityPlacement getMove(int i)
	{
		return this.moves.get(i);
	}

	public int getMoveCount()
	{
		return this.moves.size();
	}

	public void setCell(int col, int row, EntityRef cell)
	{
		this.cells[(row * 18 + col)] = cell;
	}

	public void addMove(EntityId.EntityPlacement move)
	{
		this.moves.add(move);
	}

	@Override
	public void retain()
	{
	}

	@Override
	public void release()
	{
	}

	public void clear()
	{
	}
}
