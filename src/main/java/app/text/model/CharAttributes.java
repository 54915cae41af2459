/*
 * Mutable set of per-character styles kept by AnnotatedText. Setters only switch flags on, apart
 * from clearUnderline, setFontSize and setIcon. Several Decoration getters report fields under
 * other names, such as isCode for erased and getWrapWidth for color.
 */
package app.text.model;

import app.mesh.Mesh;
import app.text.markup.Decoration;

public final class CharAttributes implements Decoration {
  public boolean bold = false;
  public boolean underlined = false;
  public int color = 0;
  public int fontSize = 0;
  public boolean struck = false;
  public boolean erased = false;
  public boolean tinted = false;
  public Mesh icon = null;

  public boolean isBold() {
    return bold;
  }

  @Override
  public boolean isCode() {
    return erased;
  }

  public boolean isColored() {
    return tinted;
  }

  @Override
  public boolean hasIcon() {
    return icon != null;
  }

  @Override
  public Mesh getIcon() {
    return icon;
  }

  @Override
  public int getWrapWidth() {
    return color;
  }

  /**
   * A zero font size counts as unset, so hasFlags stays false until setFontSize gives a non-zero
   * value.
   */
  @Override
  public boolean hasFlags() {
    return fontSize != 0;
  }

  @Override
  public int getFlags() {
    return fontSize;
  }

  @Override
  public boolean isKilled() {
    return struck;
  }

  @Override
  public boolean isLinked() {
    return underlined;
  }

  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
  }

  public void setBold() {
    this.bold = true;
  }

  public void setTinted() {
    this.tinted = true;
  }

  // Marks the character as underlined and stores its color.
  public void setColor(int color) {
    this.underlined = true;
    this.color = color;
  }

  public void clearUnderline () {
    this.underlined = false;
  }

  public void setStruck() {
    this.struck = true;
  }

  public void setErased() {
    this.erased = true;
  }

  public void setIcon(Mesh mesh) {
    this.icon = mesh;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof CharAttributes)) return false;
    CharAttributes a = (CharAttributes) obj;
    // The icon is compared with ==, so two sets holding equal but distinct meshes are not equal.
    return bold == a.bold && underlined == a.underlined && color == a.color && fontSize == a.fontSize
        && struck == a.struck && erased == a.erased && tinted == a.tinted && icon == a.icon;
  }

  /**
   * Hashing only color agrees with equals, since equal objects always share color.
   */
  @Override
  public int hashCode() {
    return color;
  }
}
