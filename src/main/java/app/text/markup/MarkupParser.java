package app.text.markup;

/** Interface for parsing text-markup elements to internal markup. */
public interface MarkupParser {
  
  /**
   * The <i>default</i> markup parser implementation.
   */
  public final static MarkupParser DEFAULT = WikiMarkupParser.INSTANCE;
  
  /**
   * A no-operation markup parser, that returns the input string without changes.
   */
  public final static MarkupParser IDENTITY = new IdentityParser();
  
  /**
   * Transform text from some rich style to the internal markup.
   * <p>
   * For more details on markup, see {@link MarkupDecorator}.
   * 
   * @param raw  the raw text to transform
   * @return the resulting internal string markup
   */
  String parse(String raw);
}
