/*
 * Hands the mesh and scale s to ScaleWrapper as given; prints as ":plan:".
 */
package app.emoticon;

import app.mesh.Mesh;
import app.ui.layout2.ScaleWrapper;

public final
class PlanFace
	extends ScaleWrapper
{
	public PlanFace( Mesh src, float s ) {
		super( src, s );
	}
	
	@Override
	public String toString()	{ return ":plan:"; }
}
