/*
 * Builds a table, indexed by Rotation ordinal, that gives each rotation a code from 1 to 4:
 * DEG_000 gets 1, DEG_180 gets 2, DEG_090 gets 3 and DEG_270 gets 4. Each store catches
 * NoSuchFieldError on its own, so a missing constant leaves its slot at 0 while the others are
 * still filled.
 */
package app.layout.wrap;

import app.mesh.layout.Rotation;

public class RotationSwitchMap {
    // @formatter:off
    public static final int[] rotationSwitchMap = new int[Rotation.values().length];


    static {
        try {
            rotationSwitchMap[Rotation.DEG_000.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            rotationSwitchMap[Rotation.DEG_180.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            rotationSwitchMap[Rotation.DEG_090.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            rotationSwitchMap[Rotation.DEG_270.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
// @formatter:on
}
