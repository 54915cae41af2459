/*
 * Interface that extends Mesh and adds no members, plus an abstract Base built on MeshAdapter for
 * implementers.
 */
package app.emoticon;

import app.mesh.Mesh;

public interface TaxController extends Mesh 
{
    
    public static abstract class Base extends Mesh.MeshAdapter implements TaxController
    {
    }
}
