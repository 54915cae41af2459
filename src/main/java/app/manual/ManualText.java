/*
 * Fills a rich-text document with the modding section of the game manual: four paragraphs on which
 * user maps and assets are accepted and who owns them. Each string starts with a key ending in
 * "[i18n]:", followed by the English text. Each passes through PhoneNumberFacade.formatFor with
 * the locale before being added.
 */
package app.manual;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;

/**
 * Has no state; the static method is its only entry point.
 */
public final class ManualText {

    /**
     * Writes four paragraphs in this fixed order. Each text goes through
     * PhoneNumberFacade.formatFor with the given locale before the document receives it. To add a
     * paragraph, add another call at the position where it should appear.
     */
    public static void writeManual(final RichDocument writer, final AppLocale locale) {
        // General acceptance rule for uploaded bundles and the kinds of content that lead to
        // rejection.
        writer.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFModdingETC[i18n]: We generally accept all maps that follow common sense. Bundles that contain racism, hate speech, sexism, infringe on copyrights and such will be rejected however."));
        // Licensing terms for assets. The {LINE} and {/LINE} markers around "not" stay inside the
        // string that is passed on for formatting.
        writer.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFModdingCopyrightETC[i18n]: Please refrain from using copyright protected imagery and other assets. Please make sure you only use assets that fall under \"Public Domain\", \"CC0\" or \"CC-BY\" licensing terms. Assets licensed under \"CC-BY-SA\" for example are {LINE}not{/LINE} OK. Contact us for clarification beforehand if in doubt. If you are able to get permission to use copyright protected assets from the original author, tell them to contact us directly from their original email address and in turn, we'll accept them as well."));
        // Material that references existing books, games and films, and how to get permission to
        // use it.
        writer.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFModdingLegalETC[i18n]: Please refrain from using copyright protected materials referencing books, games, movies and such. This includes but is not limited to \"Westeros\", \"Game of Thrones\", \"Middle Earth\", \"Skyrim\", \"World of Warcraft\", \"Total War\", \"Disney\" or any others. Although you might find copyright free assets, it is still not OK to use them. Adding them to the game does not fall under fair use nor any other category that would make it OK to use unless you have permission. Contact us for clarification beforehand if in doubt. If you are able to get permission to use from the original author, tell them to contact us directly with an official statement and we'll accept them as well."));
        // States that creators own their assets and that uploading a map allows their use within
        // the game.
        writer.addParagraph(PhoneNumberFacade.formatFor(locale, "GameManualINFModdingPersonalAssetsETC[i18n]: If you create your own artwork or other materials, note that the copyrights of the assets belong to you. They are yours. However, for obvious reasons, once you upload a map for others to play you agree for the usage thereof within the game. It's possible that your assets might become featured in game-play videos or screenshots also. In general, by uploading a map you permit for all your assets to be used within the context of the game."));
    }
}
