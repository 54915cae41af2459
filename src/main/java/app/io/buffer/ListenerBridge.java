/*
 * Source callback that ignores the source it is handed and calls the visitor with the owning
 * ControlAwareReader instead.
 */
package app.io.buffer;

public class ListenerBridge implements BufferSource.Callback<DataInputSource>
{
	public final ControlAwareReader owner;
	public final ControlAwareReader.Visitor visitor;

	public ListenerBridge(ControlAwareReader owner, ControlAwareReader.Visitor visitor)
	{
		this.owner = owner;
		this.visitor = visitor;
	}

	@Override
	public void accept(DataInputSource input)
	{
		visitor.visit(owner);
	}
}
