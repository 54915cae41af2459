/*
 * Holds how text is coloured: a required foreground colour plus an optional background, border and
 * shadow, where a null shader means "absent" for the has… checks. Setters return this for
 * chaining, and createDefault builds a style through applyDefaults. The high-resolution flag is
 * computed from the device's screen and only counts while the static Settings2 switch is on. get()
 * makes a shallow copy that shares the same shader objects.
 */
package font.bitmap;

import app.glyph.error.RuntimeWrapperException;
import app.feature.capture.DisplayController;
import app.distribution.Platform;
import app.graphics.shader.ConstantShader;
import app.graphics.shader.Shader;
import app.nav.AppContext;
import app.refcount.ScopedCaches;
import app.refcount.ValueSource;

/**
 * Declares the text colouring, including background, border and shadow.
 */
public final class TextStyle implements ValueSource<TextStyle> {
    /** Reused by {@link #setColorInt(int)}. */
    public final ConstantShader colorBuilder = ConstantShader.create();

    /**
     * False after applyDefaults; only enable() sets it to true.
     */
    public boolean enabled;
    /** Set on large screens; see {@link #isHighResolution()}. */
    public boolean highResolution;
    /**
     * Set only through setShadow. The helpers pass 0, about pi, or about 3*pi/4.
     */
    public float shadowAngle;
    public boolean shadowInverted;
    /**
     * A null background, border or shadow shader is what hasBackground, hasBorder and hasShadow
     * report as absent.
     */
    public Shader color, backgroundColor, borderColor, shadowColor;


    public static TextStyle createDefault() {
        return new TextStyle().applyDefaults();
    }

    /** The name other screens create the default style by. */
    public static TextStyle create() {
        return createDefault();
    }

    /**
     * Only this setter rejects null; the background, border and shadow setters accept it to remove
     * the effect.
     */
    public TextStyle setColor(Shader color) {
        if (color == null) {
            throw new RuntimeWrapperException("Tint cannot be 'null'.");
        }
        this.color = color;
        return this;
    }

    public TextStyle setBorderColorInt(int rgba8888) {
        setBorderColor(ConstantShader.of(rgba8888));
        return this;
    }

    public TextStyle setBackgroundColorInt(int rgba8888) {
        setBackgroundColor(ConstantShader.of(rgba8888));
        return this;
    }

    /**
     * The single colorBuilder instance is changed and reused, so every style or copy whose color
     * refers to it sees the new value.
     */
    public TextStyle setColorInt(int rgba8888) {
        ConstantShader lambda = colorBuilder;
        lambda.setValue(rgba8888);
        setColor(lambda);
        return this;
    }

    public Shader getColor() {
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasShadow() {
        return shadowColor != null;
    }

    public boolean isShadowInverted() {
        return shadowInverted;
    }

    public boolean hasBorder() {
        return borderColor != null;
    }

    public boolean hasBackground() {
        return backgroundColor != null;
    }

    /**
     * Global switch for high-resolution text.
     */
    public static final class Settings2 implements ScopedCaches {
        public static boolean isEnabled() {
            return enabled;
        }

        public static void setEnabled(boolean enabled) {
            Settings2.enabled = enabled;
        }

        /**
         * This is a static, process-wide flag read by every style's isHighResolution.
         */
        public static boolean enabled = true;
    }

    /** True on large screens unless {@link Settings2} is switched off. */
    public boolean isHighResolution() {
        // This is true only when both this style's flag and the global switch are set.
        if (highResolution) {
            return Settings2.isEnabled();
        }
        return highResolution;
    }


    public boolean isLargeScreen() {
        DisplayController display = AppContext.getGraphics().getDisplay();
        // A tablet alone counts as a large screen. Otherwise the device must be iOS, with density
        // of at least 300, and either mode index above 1136.
        return AppContext.getDevice().getInfo().isTablet() || AppContext.getDevice().getPlatform() == Platform.MOBILE_IOS
                && display.getDensity() >= 300.0F
                && (display.getModeIndex() > 1136
                || display.getCurrentModeIndex() > 1136);
    }

    /** The default values (createDefault): white text, no shadow, border or background. */
    public TextStyle applyDefaults() {
        // Runs isLargeScreen, so it needs AppContext's graphics and device to be available.
        setColorInt(0xFFFFFFFF);
        enabled = false;
        highResolution = isLargeScreen();
        backgroundColor = null;
        borderColor = null;
        shadowColor = null;
        return this;
    }

    public TextStyle enable() {
        enabled = true;
        return this;
    }

    public TextStyle setDarkShadow() {
        setShadowTone(false);
        return this;
    }

    public TextStyle setLightShadow() {
        setShadowTone(true);
        return this;
    }

    public TextStyle clearRaisedShadow() {
        setRaisedShadow(Integer.MIN_VALUE);
        return this;
    }

    public TextStyle useRaisedDarkShadow() {
        setRaisedShadowTone(true);
        return this;
    }

    public TextStyle useRaisedDarkShadowAlt() {
        setRaisedShadowTone(true);
        return this;
    }

    public TextStyle setWhiteBorder() {
        setBorderColorInt(0xFFFFFFFF);
        return this;
    }

    public TextStyle setBlackBackground() {
        setBackgroundColorInt(0xFF000000);
        return this;
    }

    public TextStyle setTranslucentBackground() {
        setBackgroundColorInt(0x6F000000);
        return this;
    }

    public TextStyle setBorderColor(Shader borderColor) {
        this.borderColor = borderColor;
        return this;
    }

    public float getShadowAngle() {
        return shadowAngle;
    }

    public Shader getBorderColor() {
        return borderColor;
    }

    public Shader getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background to be drawn behind the text.
     */
    public TextStyle setBackgroundColor(Shader shader2) {
        this.backgroundColor = shader2;
        return this;
    }

    /** Sets a translucent light or a dark shadow. */
    public TextStyle setShadowTone(boolean light) {
        // This is a large shadow, non-inverted and at an angle of about pi. light picks
        // translucent white and otherwise near-opaque black.
        setShadowLarge(light ? 0x80ffffff : 0xe0000000); //ARGB8888
        return this;
    }

    public Shader getShadowColor() {
        return shadowColor;
    }

    public TextStyle setShadowLarge(int rgba8888) {
        // The value passed as the shadow angle is about pi, and setRaisedShadow passes about
        // 3*pi/4.
        setShadow(ConstantShader.of(rgba8888), 3.1415927F, false);
        return this;
    }

    public TextStyle setShadowColor(int rgba8888) {
        // Uses angle 0 and no inversion.
        setShadow(ConstantShader.of(rgba8888), 0.0F, false);
        return this;
    }


    /**
     * Passing a null shader removes the shadow, since hasShadow checks only shadowColor.
     */
    public TextStyle setShadow(Shader shader, float angle, boolean inverted) {
        this.shadowColor = shader;
        this.shadowAngle = angle;
        this.shadowInverted = inverted;
        return this;
    }

    /**
     * Returns a copy of this style.
     */
    @Override
    public TextStyle get() {
        // colorBuilder is not copied; the copy gets its own, while color may still refer to this
        // style's colorBuilder.
        TextStyle rich = new TextStyle();
        rich.color = this.color;
        rich.enabled = this.enabled;
        rich.highResolution = this.highResolution;
        rich.backgroundColor = this.backgroundColor;
        rich.borderColor = this.borderColor;
        rich.shadowColor = this.shadowColor;
        rich.shadowAngle = this.shadowAngle;
        rich.shadowInverted = this.shadowInverted;
        return rich;
    }


    /**
     * Sets an inverted shadow.
     *
     * @param color rgba8888
     */
    public TextStyle setRaisedShadow(int color) {
        // Inverted, at an angle of about 3*pi/4.
        setShadow(ConstantShader.of(color), 2.3561945F, true);
        return this;
    }

    public TextStyle setRaisedShadowTone(boolean dark) {
        // This goes through setShadowColor, so the angle is 0 and the shadow is not inverted. dark
        // picks near-opaque black and otherwise translucent white.
        setShadowColor(dark ? 0xe0000000 : 0x80ffffff);
        return this;
    }

}
