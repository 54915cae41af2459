/*
 * Empty public class with no fields or methods.
 */
package app.graphics.shader;

public class EnumSwitchMaps{
}
