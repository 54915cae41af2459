/*
 * Declares an empty public class in this package, with no members.
 */
package gfx.atlas.pages;

public class AtlasMarker
{
}
