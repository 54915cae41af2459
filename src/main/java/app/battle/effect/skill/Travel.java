/*
 * A message carrying start, end and via identifiers, a speed, a step count and a blocked flag. Its
 * serializer reaches these fields through the static getters and setters. The serializer-typed
 * constructor yields an empty instance for those setters to fill. create returns null for every
 * input, writeBody and writePayload leave the world unchanged, and getType reports 509.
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
public final class Travel
extends Message {

   /**
    * This field is named SERIALIZER in capitals, unlike the lower-case serializer field of the
    * other messages here, so callers must use this spelling.
    */
   public static final AbstractSerializer<Travel> SERIALIZER = new LaCodec();
   public Count start;
   public Count end;
   public Count via;
   public int speed;
   public int steps;
   public boolean blocked;

   // Used by the serializer to create an empty instance.
   public Travel(LaCodec serializer) {
      this();
   }

   public Travel() {
   }

   public static Count getStart(Travel travel) {
      return travel.start;
   }

   public static Count getEnd(Travel travel) {
      return travel.end;
   }

   public static Count getVia(Travel travel) {
      return travel.via;
   }

   public static int getSpeed(Travel travel) {
      return travel.speed;
   }

   public static int getSteps(Travel travel) {
      return travel.steps;
   }

   public static boolean isBlocked(Travel travel) {
      return travel.blocked;
   }

   /**
    * Each setter returns its argument after storing it, allowing assignment and use in a single
    * expression.
    */
   public static Count setStart(Travel travel, Count start) {
      travel.start = start;
      return start;
   }

   public static Count setEnd(Travel travel, Count end) {
      travel.end = end;
      return end;
   }

   public static Count setVia(Travel travel, Count via) {
      travel.via = via;
      return via;
   }

   public static int setSpeed(Travel travel, int speed) {
      travel.speed = speed;
      return speed;
   }

   public static int setSteps(Travel travel, int steps) {
      travel.steps = steps;
      return steps;
   }

   public static boolean setBlocked(Travel travel, boolean blocked) {
      travel.blocked = blocked;
      return blocked;
   }

   /**
    * The viewer, world, path finder, id and remaining arguments are ignored; null is returned in
    * every case.
    */
   public static Travel create(Unit viewer, World world, PathFinder<Element, ElementData, Unit> pathFinder, Count id, Unit source, Card target, int range, int weight, boolean destination) {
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
      return 509;
   }
}
