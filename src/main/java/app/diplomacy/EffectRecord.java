/*
 * Holds one effect's terms: a source card and a target card, each with an int value, two
 * inventions, a unit, an element and three amounts. The fields are public and can be reached
 * directly, through the instance getters, or through static accessors that take the record as
 * their first argument; the static setters return the value they stored. EffectRecordSerializer
 * writes every field except valid, so a decoded record starts with valid set to true.
 */
package app.diplomacy;

import app.civ.Element;
import app.game.save.World;
import app.loader2.NullableCodec;
import app.model.card.Card;

public final class EffectRecord {

  /**
   * Shared codec; the reference fields are stored as ids and resolved against the World when read.
   */
  public static final NullableCodec<EffectRecord, World> SERIALIZER = new EffectRecordSerializer();

  /**
   * Saved as its card value and restored with World.getCardFor; may be null, as may target.
   */
  public Card source;
  public int sourceValue;
  public Card target;
  public int targetValue;
  /**
   * Both inventions are saved by value and restored with World.getInventionFor; either may be
   * null.
   */
  public Invention firstList;
  public Invention secondList;

  /**
   * Saved by position value and restored with World.getActorFor.
   */
  public Unit player;
  /**
   * Saved by value and restored with World.getPieceFor.
   */
  public Element building;
  /**
   * These three plain ints are saved in the order amountA, amountB, amount.
   */
  public int amountA;
  public int amountB;
  public int amount;
  // Whether these terms still hold (EventList); nothing voids them yet. Not saved.
  public boolean valid = true;

  public boolean isValid() {
    return valid;
  }


  public static Card getSource(EffectRecord instance) {
    return instance.source;
  }

  public static int getSourceValue(EffectRecord instance) {
    return instance.sourceValue;
  }

  public static int getAmount(EffectRecord instance) {
    return instance.amount;
  }

  public static Card getTarget(EffectRecord instance) {
    return instance.target;
  }

  public static int getTargetValue(EffectRecord instance) {
    return instance.targetValue;
  }

  public static Invention getFirstList(EffectRecord instance) {
    return instance.firstList;
  }

  public static Invention getSecondList(EffectRecord instance) {
    return instance.secondList;
  }

  public static Element getBuilding(EffectRecord instance) {
    return instance.building;
  }

  public static Unit getPlayer(EffectRecord instance) {
    return instance.player;
  }

  public static int getAmountA(EffectRecord instance) {
    return instance.amountA;
  }

  public static int getAmountB(EffectRecord instance) {
    return instance.amountB;
  }

  public EffectRecord() {
  }

  /**
   * Static setters assign the field and return the new value, so a call can sit inside a larger
   * expression.
   */
  public static Invention setFirstList(EffectRecord instance, Invention newFirstList) {
    instance.firstList = newFirstList;
    return newFirstList;
  }

  public static int setSourceValue(EffectRecord instance, int newSourceValue) {
    instance.sourceValue = newSourceValue;
    return newSourceValue;
  }

  public static int setTargetValue(EffectRecord instance, int newTargetValue) {
    instance.targetValue = newTargetValue;
    return newTargetValue;
  }

  public static int setAmountA(EffectRecord instance, int newAmountA) {
    instance.amountA = newAmountA;
    return newAmountA;
  }

  public static int setAmountB(EffectRecord instance, int newAmountB) {
    instance.amountB = newAmountB;
    return newAmountB;
  }

  public static Card setTarget(EffectRecord instance, Card newTarget) {
    instance.target = newTarget;
    return newTarget;
  }

  public static int setAmount(EffectRecord instance, int newAmount) {
    instance.amount = newAmount;
    return newAmount;
  }

  /**
   * The instance getters read the same fields as the static getters; getSourceValueField and
   * getTargetValueField return the int values, not the cards.
   */
  public Card getSource() {
    return this.source;
  }

  public int getSourceValueField() {
    return this.sourceValue;
  }

  public Card getTarget() {
    return this.target;
  }

  public int getTargetValueField() {
    return this.targetValue;
  }

  public Unit getPlayer() {
    return this.player;
  }

  public Invention getFirstList() {
    return this.firstList;
  }

  public Invention getSecondList() {
    return this.secondList;
  }

  public int getAmountA() {
    return amountA;
  }

  public int getAmountB() {
    return amountB;
  }

  public static Invention setSecondList(EffectRecord instance, Invention newSecondList) {
    instance.secondList = newSecondList;
    return newSecondList;
  }

  public static Card setSource(EffectRecord instance, Card newSource) {
    instance.source = newSource;
    return newSource;
  }

  public static Element setBuilding(EffectRecord instance, Element newBuilding) {
    instance.building = newBuilding;
    return newBuilding;
  }

  public static Unit setPlayer(EffectRecord instance, Unit newPlayer) {
    instance.player = newPlayer;
    return newPlayer;
  }

  /**
   * Builds a record with every field given in one call; valid keeps its default of true.
   */
  public static EffectRecord create(
      Card source,
      int sourceValue,
      Card target,
      int targetValue,
      Invention firstList,
      Invention secondList,
      Unit player,
      Element building,
      int amountA,
      int amountB,
      int amount) {
    EffectRecord the = new EffectRecord();
    the.source = source;
    the.sourceValue = sourceValue;
    the.target = target;
    the.targetValue = targetValue;
    the.firstList = firstList;
    the.secondList = secondList;
    the.player = player;
    the.building = building;
    the.amountA = amountA;
    the.amountB = amountB;
    the.amount = amount;
    return the;
  }

  public int getAmount() {
    return amount;
  }

}
