/*
 * Passes the mesh and scale s to ScaleWrapper as given; text form ":-x".
 */
package app.emoticon;

import app.mesh.Mesh;
import app.ui.layout2.ScaleWrapper;

public final
class SealedFace
	extends ScaleWrapper
{
	public SealedFace( Mesh src, float s ) {
		super( src, s );
	}
	
	@Override
	public String toString()	{ return ":-x"; }
}
