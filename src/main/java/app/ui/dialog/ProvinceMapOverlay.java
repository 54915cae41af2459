package app.ui.dialog;

/**
 * Values for the province overlays of the settlement dialogs.
 */
public class ProvinceMapOverlay {

    /**
     * Tint of a plan's emblem icon in the plan dialog's header; AlphaWrapper's default.
     */
    public static final int DEFAULT_ICON = -1;
}
