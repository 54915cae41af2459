/*
 * Shader choices passed to Drawer.pushShader. getAll returns the cached VALUES array itself,
 * shared by every caller.
 */
package app.graphics.texture;

public enum ShaderType {

    DEF, DEF_PMUL, MON, MON_PMUL, SAT, SAT_PMUL, SDF, SDF_BOLD, SDF_LINE, SDF_FADE, CDF, CDF_BOLD, CDF_LINE, CDF_FADE, MDF;

    public static final ShaderType[] VALUES = values();

    private ShaderType() {
    }

    public static ShaderType[] getAll() {
        return VALUES;
    }
}
