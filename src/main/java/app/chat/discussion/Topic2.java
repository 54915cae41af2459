/*
 * Holds a topic keyed by its ScopeRef, with a name, a description, an optional Picture and a
 * DateFormatter status. TopicCodec fills it through the static setters, which store values without
 * any check. The instance set method accepts a non-null picture only when the scope type isSpec.
 */
package app.chat.discussion;

import app.glyph.error.RuntimeWrapperException;
import app.id.Identifiable;
import app.loader2.AbstractSerializer;
import app.film.Picture;
import app.film.Sound2;
import app.clock.sync.DateFormatter;

public final class Topic2 implements Identifiable<ScopeRef>, Sound2.ResultHolder<Topic2> {

  public static final AbstractSerializer<Topic2> CODEC = new TopicCodec();

  private final ScopeRef id;

  private String name;
  private String description;
  private Picture data;
  private DateFormatter status;

  public Topic2(ScopeRef item) {
    this.id = item;
  }

  public static ScopeRef idOf(Topic2 topic) {
    return topic.id;
  }

  public static String nameOf(Topic2 topic) {
    return topic.name;
  }

  public static String descriptionOf(Topic2 topic) {
    return topic.description;
  }

  public static Picture dataOf(Topic2 topic) {
    return topic.data;
  }

  public static DateFormatter statusOf(Topic2 topic) {
    return topic.status;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public ScopeRef getItem() {
    return id;
  }

  public DateFormatter getStatus() {
    return status;
  }

  /**
   * True when the id's type reports isSpec; set uses this to decide whether a picture may be
   * attached.
   */
  public boolean isSpecialized() {
    return this.id.getType().isSpec();
  }

  @Override
  public String toString() {
    // Joins name and description with a colon. For example, name "News" and description "Daily"
    // give "News: Daily", and an unset field prints as null.
    return this.name + ": " + this.description;
  }

  public static String setName(Topic2 topic, String name) {
    topic.name = name;
    return name;
  }

  public static String setDescription(Topic2 topic, String description) {
    topic.description = description;
    return description;
  }

  @Override
  public ScopeRef id() {
    return id;
  }

  /**
   * Stores the picture without the isSpecialized check that the instance set method applies.
   */
  public static Picture setData(Topic2 topic, Picture data) {
    topic.data = data;
    return data;
  }

  public static DateFormatter setStatus(Topic2 topic, DateFormatter status) {
    topic.status = status;
    return status;
  }

  @Override
  public Picture get() {
    return data;
  }

  @Override
  public void set(Picture picture) {
    // Clearing with null always passes. A non-null picture on a scope whose type is not isSpec
    // throws and leaves data unchanged.
    if (!this.isSpecialized() && picture != null) {
      throw new RuntimeWrapperException("Data defined for non-specialized topic.");
    }
    this.data = picture;
  }
}
