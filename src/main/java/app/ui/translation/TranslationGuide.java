/*
 * Builds and shows the translation help panel. show creates a TranslationGuide, and its
 * constructor passes the result of FormContext.create for the shared GuideBase kind to
 * ForwardingDrawer, then hands the page to setPage; the guide is then drawn into LayoutFactory's
 * cached panel. GuideContent assembles all help text once in its constructor as a RichDocument. It
 * nests that document in a link label inside a fixed-size kinetic scroller under a titled
 * CheckBox, and paint only attaches that box. GuideType and GuideBase tie factories and content to
 * the single static kind.
 */
package app.ui.translation;

import app.game.context.GameContext;
import app.ui.layout.split.KineticScroller;
import app.nav.AppContext;
import app.person.attributes.Gender;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;
import app.plural.rules.PluralCategory;
import app.richtext.RichDocument;
import app.text.block.ListBlock;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.dialog2.DocumentPanel;
import app.view.container.ContainerView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.OptionProvider;
import app.ui.widget.wrapper.ForwardingDrawer;

/**
 * Drawer wrapper whose content is a GuideBase: both constructors pass one to super, and getWrapper
 * casts back to it.
 */
public class TranslationGuide extends ForwardingDrawer {

  /**
   * Convenience constructor. The FormContext.create result for GuideBase.kind is cast to
   * GuideBase, so any other type fails here with ClassCastException before a page is set.
   */
  public TranslationGuide(GameContext page) {
    this((GuideBase) FormContext.create(GuideBase.kind), page);
  }

  /**
   * setPage runs after super(base), so the wrapper is registered with the drawer before it
   * receives the page. A null page is passed through unchanged, and GuideContent simply stores it.
   */
  public TranslationGuide(GuideBase base, GameContext page) {
    super(base);
    base.setPage(page);
  }

  /**
   * Narrows the inherited return type so callers can reach setPage without casting; the cast
   * matches the GuideBase handed to super in the constructor.
   */
  @Override
  public GuideBase getWrapper() {
    return (GuideBase) super.getWrapper();
  }

  /**
   * Opens the guide in LayoutFactory's shared cached panel.
   */
  public static void show(GameContext page) {
    // A new guide is built on each call, and its page goes through the constructor to setPage
    // before the cached panel draws it.
    TranslationGuide dialog = new TranslationGuide(page);
    ContainerView panel = LayoutFactory.getCachedPanel();
    panel.drawWith(dialog);
  }


  /**
   * Concrete guide content. The text is assembled in the constructor before setPage can run, so
   * the page stored later does not affect what the guide says.
   */
  public static class GuideContent extends GuideBase {

    /**
     * Set through setPage after construction, so it is null while the constructor runs.
     */
    public GameContext page;
    /**
     * Titled container that holds the scrolling document; paint attaches this same instance each
     * time.
     */
    public CheckBox panel;

    public GuideContent(FormContext context) {
      super(context);

      // Markup such as {BOLD}, {LINE} and {LINK:...} in these strings is read by RichDocument
      // and the link label, so the braces have to stay exactly as written.
      RichDocument text = RichDocument.create(8);
      text.addHeading("Translation Guide");
      text.addParagraph("Thank you for helping out with translations. To translate, (a) select your language " +
          "in the dropdown list, then (b) choose a phrase and (c) enter your translation in the input field. " +
          "Once you are done, (d) click [Submit] to send it for approval. Pending coins will be applied to your " +
          "account once approved.");

      text.addHeading("Formatting");
      text.addParagraph("Please follow the following formatting rules when translating.");
      // Each array element becomes one bullet item, and its {BOLD} tags are written in open and
      // close pairs.
      text.addList(new String[] {
          "{BOLD}Parameters{/BOLD}: {0}, {1}, etc. are used for parameters. Those can be numbers or names. Preserve them when you are translating.",
          "{BOLD}Markup{/BOLD}: Please preserve markup for texts enclosed in {TAG} and {/TAG}. Do {LINE}not{/LINE} translate the tag. Also make sure the curly brackets are the regular characters, not some specific unicode alternative forms.",
          "{BOLD}Uppercase/Lowercase{/BOLD}: Please preserver capitalization (if your language supports it. For example \"eat\" ≠ \"Eat\".",
          "{BOLD}Keep it Short{/BOLD}: Some UI components such as buttons don't look nice with long texts. Use short texts if possible, i.e. \"Info\" rather than \"Information\".",
          "{BOLD}Punctuations{/BOLD}: Don't forget the punctuation. If a sentence ends in a question mark '?', make sure your translation does so too (unless you language doesn't have them.",
          "{BOLD}Spaces{/BOLD}: Don't add unnecessary spaces or line breaks. ",
      }, ListBlock.NumberingStyle.BULLET);

      text.addHeading("Characters");
      text.addParagraph("Please take note of the following characters.");
      // Each escaped character is kept in the same string as its explanation, so every bullet
      // shows the symbol followed by its meaning.
      text.addList(new String[] {
          "\u2423 = Character cannot be rendered. Please contact us to have the character added. If this is a rarely used character try to replace it with something more common.",
          "\u2300 = Do not use that character. This is a special character that we won't support.",
          "\u2348 = Marker for LTR text.",
          "\u2347 = Marker for RTL text.",
          "\u2344 = Embedded LTR text start (push).",
          "\u2343 = Embedded RTL text start (push).",
          "\u2341 = Embedded LTR or RTL text end (pop).",
      }, ListBlock.NumberingStyle.BULLET);
      text.addParagraph("Please note that the above characters are only rendered during text input and won't appear in the final output.");

      text.addHeading("Plural Forms");
      text.addParagraph("Plural forms are supported for all types of numbers and languages. Rather than writing " +
          "\"You finished 3 game(s).\", the text can be encoded into both \"You finished 3 games.\" or " +
          "\"You finished 1 game.\" In order to do so, the text has to be written as follows:");
      // The sample uses the {0, plural, ...} syntax that the next paragraph explains, with '#'
      // marking where the number goes. For example, argument 3 selects the other branch and gives
      // "3 games".
      text.addItems(new String[] {
          "You finished {0, plural, one{# game} other{# games}}."
      });
      text.addParagraph("The first part with '0' indicates the argument, i.e. the inputted number. The '#' " +
          "parameter is the place where the number is written to. 'plural' indicates it's a plural text. " +
          "Please take care to properly format the string. The following plural forms are supported:");
      // The plural keyword names come from PluralCategory constants, so the guide always lists the
      // same markers the plural parser expects.
      text.addList(new String[] {
          PluralCategory.OTHER + " = General plural form. ALWAYS add to the list.",
          PluralCategory.ZERO + " = Zero.",
          PluralCategory.ONE + " = One (or Singular).",
          PluralCategory.TWO + " = Two (or Dual).",
          PluralCategory.FEW + " = Few (or Paucal).",
          PluralCategory.MANY + " = Many (also used for fractions, e.g. 3.1415).",
      }, ListBlock.NumberingStyle.BULLET);
      text.addParagraph("You can lookup the plural forms available for your language via Unicode's {LINK:http://cldr.unicode.org/index/cldr-spec/plural-rules}Plural Rules Table{/LINK}.");
      // The marker names are spliced in from the constants rather than typed, so renaming a
      // PluralCategory constant changes this warning too.
      text.addParagraph("IMPORTANT: do {LINE}not{/LINE} translate 'plural', '" + PluralCategory.OTHER + "', '" + PluralCategory.ONE + "' and such. Those are special markers that have to stay untranslated in English exactly as written above.");

      text.addHeading("Genders");
      text.addParagraph("Genders are implemented to make a text valid for e.g. both male and female forms. It " +
          "allows encoding a text into e.g. both \"He plays games.\" or \"She plays games.\". In order to " +
          "do so, the text has to be written as follows:");
      // Gender sample in the select syntax. For example, argument male picks "He", and any value
      // without its own branch falls to other.
      text.addItems(new String[] {
          "{0, select, male{He} female{She} other{It}} plays games."
      });
      text.addParagraph("The first part with '0' indicates the argument, i.e. if male or female. 'select' " +
          "indicates it's a text with gender-specific input. Please take care to properly format the string. " +
          "The following gender forms are supported:");
      // As with the plural list, the keywords come from Gender constants, so the listed names stay
      // in step with those constants.
      text.addList(new String[] {
          Gender.NEUTRAL + " = Neutral/Unspecified form. ALWAYS add to the list.",
          Gender.FEMALE + " = Female form.",
          Gender.MALE + " = Male form.",
      }, ListBlock.NumberingStyle.BULLET);
      text.addParagraph("IMPORTANT: gender forms only work if the original string that you are translating has the gender forms! Do {LINE}not{/LINE} use gender formatting if the original string does not have them.");

      text.addHeading("Auto Translation");
      text.addParagraph("If you need assistance, the system offers help via [Translate...] button. It will " +
          "generate an automatic translation via e.g. Google Translate API or MyMemory API. Please note " +
          "that the auto-translated texts can be wrong/very different from the actual meaning. " +
          "Please use only for reference.");
      text.addParagraph("The auto translation APIs might also break all the formatting rules described in " +
          "the previous section, i.e. parameters missing, markup wrong, punctuations wrong etc. Use carefully.");

      text.addHeading("Translation Keys");
      text.addParagraph("If you are not sure where the various keys are used when you are translating, the " +
          "game allows displaying the translation keys in the interface. To enable (1) go to the game's " +
          "settings and (2) enable the checkbox for \"Translation Keys\".");
      text.addParagraph("Translation keys generally have the following ending.");
      text.addList(new String[] {
          "{BOLD}ETC{/BOLD}: Usually a sentence ending in a period '.'.",
          "{BOLD}TIP{/BOLD}: Usually a tooltip.",
          "{BOLD}ABB{/BOLD}: Usually an abbreviation.",
      }, ListBlock.NumberingStyle.BULLET);

      text.addHeading("Approval & Rejection");
      text.addParagraph("Please don't translate for languages which you are not fluent in. We'll reject if " +
          "we find your texts to be deficient. You will not receive any coins and we might just ban you " +
          "from the game. Please discuss with the moderator team beforehand if you are in doubt. Accepted " +
          "translations will have the corresponding pending coins applied to the user's account.");

      text.addParagraph("The following behaviors will get you banned from translating and/or the game " +
          "(depending on severity). Please use common sense when submitting translations. You are not " +
          "doing the translation for us or for yourself, you are doing it for other players. It's " +
          "quality over quantity.");
      text.addList(new String[] {
          "Submitting obviously bogus texts such as \"sdf\" or the like.",
          "Making existing translations worse by e.g. appending random texts.",
          "Using any type of automatic translation systems such as Google Translate.",
          "Non-native speakers trying to translate a language they don't understand.",
          "Submitting low quality translations (punctuation wrong, formatting problems, etc.).",
          "Other submissions with malicious intent.",
      }, ListBlock.NumberingStyle.BULLET);

      text.addParagraph("Please note, although your translations are accepted, they will not be " +
          "available in the game until a new update has been released. Sorry for the delay.");

      text.addHeading("Troubleshooting");
      text.addParagraph("If you cannot find your language, contact the developer/moderators and they " +
          "will add it to the system.");
      text.addParagraph("It is possible that some or even all glyphs for your language are missing/not " +
          "rendering. We can fix that. Send us the list of characters that don't display. Message us " +
          "also if your language is not rendering correctly. Arabic/Hebrew are rendered from " +
          "right-to-left which might not work correctly on all screens. Please contact us as follows.");
      // The mail link's subject is built when the guide is constructed, from the current app's
      // name upper-cased by StringUtils, so it reflects whichever app is running.
      text.addList(new String[] {
          "{LINK:mailto:translate@studio.example?subject=Translate:%20" + StringUtils.toUpperCase(AppContext.current().getReader().getAppName()) + "}translate@studio.example{/LINK}",
      }, ListBlock.NumberingStyle.BULLET);
      text.addParagraph("Feel free to contact us also for general inquiries about the translation system.");

      // Widgets nest from the inside out: link label, document panel with a left margin of 3,
      // kinetic scroller, fixed-size box, then the CheckBox as the outer container.
      LinkLabel label = new LinkLabel(this.getServices().createDividerView(), text);
      panel = new CheckBox(this.getServices().createStateMachine());
      // The label uses the same "Key[i18n]: Text" form as every label in these files and goes
      // through PhoneNumberFacade.normalize.
      panel.setLabel(PhoneNumberFacade.normalize("Instructions[i18n]: Instructions"));
      KineticScroller scroller = new KineticScroller(getServices().createGestureRecognizer(), LayoutFactory.leftMargin(DocumentPanel.create(label), 3));
      // Because of the fixed size, long text scrolls inside the 480 by 420 area instead of growing
      // the panel.
      panel.setContent(LayoutFactory.withFixedSize(scroller, 480, 420));
    }

    /**
     * Width and height are ignored; the panel keeps its fixed size and is attached to whatever
     * parent is given.
     */
    public void paint(Component parent, int width, int height) {
      parent.attach(panel);
    }

    /**
     * Only stores the page and rebuilds nothing, unlike the options panel, which rebuilds its
     * layout from the page.
     */
    @Override
    public void setPage(GameContext page) {
      this.page = page;
    }

  }


  /**
   * Base for guide factories. getType is final, so every subclass reports the single shared
   * GuideBase.kind.
   */
  public abstract static class GuideType implements OptionProvider {

    public final OptionType getType() {
      return GuideBase.kind;
    }

  }


  /**
   * Common base for guide content. The static kind is the one GuideKind instance used by both
   * FormContext.create and GuideType.getType.
   */
  public abstract static class GuideBase extends ForwardingDrawer.Base {

    /**
     * Created during class initialization. GuideKind.createFactory returns a GuideFactory whose
     * create builds GuideContent, which closes the chain back to this base.
     */
    public static final OptionType kind = new GuideKind();

    public GuideBase(FormContext context) {
      super(context);
    }

    /**
     * Called by the TranslationGuide constructor right after super(base); implementations receive
     * the page the guide was opened with.
     */
    public abstract void setPage(GameContext page);

  }

}
