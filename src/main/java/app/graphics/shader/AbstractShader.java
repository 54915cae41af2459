/*
 * Empty abstract Shader subclass, extended by the gradient shaders.
 */
package app.graphics.shader;

public abstract class AbstractShader extends Shader{}
