/*
 * Hands the mesh and scale s to ScaleWrapper as given; prints as "]:-D".
 */
package app.emoticon;

import app.mesh.Mesh;
import app.ui.layout2.ScaleWrapper;

public final
class DevilGrinFace
	extends ScaleWrapper
{
	public DevilGrinFace( Mesh src, float s ) {
		super( src, s );
	}
	
	@Override
	public String toString()	{ return "]:-D"; }
}
