/*
 * Markup parser that returns its input unchanged, including null.
 */
package app.text.markup;

public final class IdentityParser implements MarkupParser {
  @Override
  public String parse(String raw) {
    return raw;
  }
}
