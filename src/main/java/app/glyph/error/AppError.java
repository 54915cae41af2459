package app.glyph.error;

import app.i18n.bundle.Message;
import app.io.buffer.ControlAwareReader;
import app.loader2.AbstractSerializer;

/**
 * Base class for application errors.
 *
 * <p>Extends {@link LocalizedException} so all messages are carried as a {@link Message}.</p>
 */
public abstract class AppError extends LocalizedException {
    public static final AbstractSerializer<AppError> errorSerializer = new ErrorSerializer();
    public static final AbstractSerializer<AppError> nullErrorSerializer = new NullErrorSerializer();

    // Other names the callers use for errorSerializer.
    public static final AbstractSerializer<AppError> Reader = errorSerializer;
    public static final AbstractSerializer<AppError> ErrorCodec = errorSerializer;
    public static final AbstractSerializer<AppError> ErrorReader = errorSerializer;
    public static final AbstractSerializer<AppError> DECODER = errorSerializer;
    public static final AbstractSerializer<AppError> SERIALIZER = errorSerializer;

    public static AppError read(ControlAwareReader reader) {
        return errorSerializer.readValue(reader);
    }

    /**
     * Creates an error with a message.
     */
    public AppError(String messageKey) {
        super(messageKey);
    }

    /**
     * Creates an error with a message and message arguments.
     */
    public AppError(String messageKey, Object... args) {
        super(messageKey, args);
    }

    /**
     * Creates a wrapped error with a cause and a message.
     */
    public AppError(Throwable cause, String messageKey) {
        super(cause, messageKey);
    }

    /**
     * Creates a wrapped error with a cause, a message, and message arguments.
     */
    public AppError(Throwable cause, String messageKey, Object... args) {
        super(cause, messageKey, args);
    }

    /**
     * Creates an error directly from a {@link Message}.
     */
    public AppError(Message msg) {
        super(msg);
    }

    /**
     * Wraps the provided throwable in a new {@link FatalError} if critical, otherwise in a new
     * {@link RecoverableError}, reusing its message and arguments.
     */
    public static AppError wrap(Throwable throwable, boolean critical) {
        // Fallback key used when the throwable is null or gives no message of its own.
        String key = "[i18nx]: Error [de]: Fehler [fr]: Erreur [it]: Errore [es]: Error [pt]: Erro [zh]: \u9519\u8bef [ja]: \u30a8\u30e9\u30fc [ko]: \uc624\ub958 [ru]: \u043e\u0448\u0438\u0431\u043a\u0430";
        Object[] args = null;
        if (throwable != null) {
            // Localized exceptions keep their key and args, so wrapping does not lose the
            // translatable message.
            if (throwable instanceof LocalizedException lex) {
                key = lex.getDetails().getKey();
                args = lex.getDetails().getArgs();
            } else {
                String msg = throwable.getMessage();
                if (msg == null) {
                    // Used when there is no message, so the key at least carries the class name.
                    msg = throwable.toString();
                }
                if (msg != null) {
                    key = msg;
                }
            }
        }
        // The original throwable becomes the cause; with null it is just a fresh error holding the
        // fallback key.
        return critical ? new FatalError(throwable, key, args) : new RecoverableError(throwable, key, args);
    }

    /**
     * Returns the kind identifier for this error.
     *
     * @return a byte constant identifying the kind of application error
     */
    public abstract byte getKind();

    /**
     * Raw type, so callers must cast what readValue returns.
     */
    public static AbstractSerializer getNullErrorSerializer() {
        return nullErrorSerializer;
    }
}
