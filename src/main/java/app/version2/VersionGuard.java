package app.version2;

import app.betting.offer.GameSettings;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.Dialogs;
import app.version.EngineHook;
import app.version.EngineInfo;

/**
 * Checks engine versions with {@link EngineHook#validate(EngineInfo)} and shows a message to the
 * user when a version is rejected.
 */
public final class VersionGuard {

    /**
     * Returns whether the provided {@link EngineInfo} describes a supported version. When it is
     * rejected an upgrade message is shown.
     */
    public static boolean isCompatible(EngineInfo info) {
        // A true result returns at once, so the message below is shown only for rejected versions
        // and never for accepted ones.
        if (EngineHook.validate(info)) {
            return true;
        }
        // The text goes through PhoneNumberFacade.normalize before display; the prefix before the
        // colon is part of the literal and is passed on unchanged.
        String message = PhoneNumberFacade.normalize("IncompatibleVersionETC[i18n]: You are running an outdated version. Please upgrade the application to prevent any potential side effects or crashes.");
        Dialogs.showMessage(message);
        return false;
    }

    /**
     * Helper overload that extracts the {@link EngineInfo} from the supplied {@link GameSettings}.
     */
    public static boolean isCompatible(GameSettings settings) {
        // A null settings object is not rejected here; a null EngineInfo is handed to the
        // validator, which then decides.
        EngineInfo info = settings != null ? settings.getState() : null;
        return isCompatible(info);
    }

    /**
     * Runs the provided action if the engine reported by the supplied settings is compatible.
     */
    public static void runIfCompatible(GameSettings settings, CompatibleAction action) {
        // The action runs only when the check passes; a rejected version shows the upgrade message
        // and skips the action.
        if (isCompatible(settings)) {
            action.run();
        }
    }

    /**
     * Runs the provided action if the supplied engine is compatible.
     */
    public static void runIfCompatible(EngineInfo info, CompatibleAction action) {
        if (isCompatible(info)) {
            action.run();
        }
    }

    /**
     * Callback representing work that should only execute when the engine is compatible.
     */
    public interface CompatibleAction {
        void run();
    }
}
