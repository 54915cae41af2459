/*
 * A message that carries source, target and rally identifiers, a strength, a round count and a
 * ranged flag. AssaultSerializer reads and writes these fields one by one through the static
 * getters and setters. When decoding, it first builds an empty instance with the serializer-typed
 * constructor and then fills each field. The create factory returns null whatever it is given,
 * writeBody and writePayload leave the world untouched, and getType reports a fixed 511.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.card.Card;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

@Deprecated
public final class Assault
extends Message {

   /**
    * One shared serializer held statically, so every Assault is encoded and decoded by the same
    * instance.
    */
   public static final AbstractSerializer<Assault> serializer = new AssaultSerializer();
   public Count source;
   public Count target;
   public Count rally;
   public int strength;
   public int rounds;
   public boolean ranged;

   // Used by the serializer to create an empty instance.
   public Assault(AssaultSerializer serializer) {
      this();
   }

   public Assault() {
   }

   public static Count getSource(Assault assault) {
      return assault.source;
   }

   public static Count getTarget(Assault assault) {
      return assault.target;
   }

   public static Count getRally(Assault assault) {
      return assault.rally;
   }

   public static int getStrength(Assault assault) {
      return assault.strength;
   }

   public static int getRounds(Assault assault) {
      return assault.rounds;
   }

   public static boolean isRanged(Assault assault) {
      return assault.ranged;
   }

   /**
    * Each static setter returns the value it just stored, so a caller can assign a field and use
    * the value in one expression.
    */
   public static Count setSource(Assault assault, Count source) {
      assault.source = source;
      return source;
   }

   public static Count setTarget(Assault assault, Count target) {
      assault.target = target;
      return target;
   }

   public static Count setRally(Assault assault, Count rally) {
      assault.rally = rally;
      return rally;
   }

   public static int setStrength(Assault assault, int strength) {
      assault.strength = strength;
      return strength;
   }

   public static int setRounds(Assault assault, int rounds) {
      assault.rounds = rounds;
      return rounds;
   }

   public static boolean setRanged(Assault assault, boolean ranged) {
      assault.ranged = ranged;
      return ranged;
   }

   /**
    * None of the viewer, world, path finder or other arguments is read; the method returns null
    * for every input.
    */
   public static Assault create(Unit viewer, World world, PathFinder<Element, ElementData, Unit> pathFinder, Count source, Unit destination, Card actions, int entryDelay, int range, boolean from) {
      return null;
   }

   @Override
   public void writeBody(World world) {
   }

   @Override
   public void writePayload(World world) {
   }

   @Override
   public int getType() {
      return 511;
   }
}
