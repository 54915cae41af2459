package app.glyph.error;

import app.i18n.bundle.Message;
import app.locale.AppLocale;

/**
 * Base exception carrying a {@link Message}.
 *
 * <p>{@link #getLocalizedMessage()} and {@link #toString()} format the message for the default
 * locale, while {@link #describe(AppLocale)} formats it for a given locale. {@link #getMessage()}
 * returns the message's default formatting.</p>
 */
public abstract class LocalizedException extends RuntimeException {
    /**
     * Kept so the text can be formatted again for any locale after construction.
     */
    public final Message details;

    /** Creates an exception with a message that has no arguments. */
    public LocalizedException(String messageKey) {
        // The cast passes a null varargs array rather than an array holding one null.
        this(messageKey, (Object[]) null);
    }

    /** Creates an exception with a message and formatting arguments. */
    public LocalizedException(String messageKey, Object... args) {
        this(new Message(messageKey, args));
    }

    /** Creates an exception directly from a {@link Message}. */
    public LocalizedException(Message message) {
        // The superclass message is fixed at construction from the default formatting; getMessage
        // ignores it and formats details again.
        super(message.formatDefault());
        this.details = message;
    }

    /** Creates an exception with a cause and a message that has no arguments. */
    public LocalizedException(Throwable cause, String messageKey) {
        this(cause, messageKey, (Object[]) null);
    }

    /** Creates an exception with a cause, a message, and arguments. */
    public LocalizedException(Throwable cause, String messageKey, Object... args) {
        this(cause, new Message(messageKey, args));
    }

    /** Creates an exception with a cause and message. */
    public LocalizedException(Throwable cause, Message message) {
        super(message.formatDefault(), cause);
        this.details = message;
    }

    /**
     * Returns the default formatting of the message.
     *
     * @return the default formatted message
     */
    @Override
    public final String getMessage() {
        return getRawMessage();
    }

    /**
     * Returns the default formatting of the message.
     *
     * @return the default formatted message
     */
    public final String getRawMessage() {
        return details.formatDefault();
    }

    /** Returns the message. */
    public final Message getDetails() {
        return details;
    }

    /**
     * Returns the message formatted for the default locale.
     *
     * @return the localized message
     */
    @Override
    public final String getLocalizedMessage() {
        // Goes through toString, so a subclass cannot give these two different results; both
        // methods are final.
        return toString();
    }

    /** Returns the same content as {@link #getLocalizedMessage()}. */
    @Override
    public final String toString() {
        return describe(AppLocale.getDefault());
    }

    /**
     * Describes this exception in the specified locale.
     *
     * @param locale target locale
     * @return the localized message
     */
    public final String describe(AppLocale locale) {
        return formatWith(locale);
    }

    /**
     * Formats the details message using the given locale.
     *
     * @param locale target locale
     * @return the formatted string
     */
    public final String formatWith(AppLocale locale) {
        return details.formatFor(locale);
    }
}
