/*
 * Declares an empty class with no fields, methods or constructors.
 */
package app.emoticon;

public class rendered 
{
}
