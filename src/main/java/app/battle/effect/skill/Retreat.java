/*
 * A message that holds source and destination identifiers, which RetreatSerializer reads and
 * writes through the static accessors. The create factory returns null for any input, writeBody
 * and writePayload leave the world unchanged, and getType reports 512.
 */
package app.battle.effect.skill;

import app.civ.Element;
import app.civ.ElementData;
import app.diplomacy.Unit;
import app.game.save.World;
import app.id.Count;
import app.loader2.AbstractSerializer;
import app.model.card.Pending;
import app.net.protocol.message.Message;
import app.pathfind.PathFinder;

@Deprecated
public final class Retreat
extends Message {

   public static final AbstractSerializer<Retreat> serializer = new RetreatSerializer();
   public Count source;
   public Count destination;

   // Used by the serializer to create an empty instance.
   public Retreat(RetreatSerializer serializer) {
      this();
   }

   public Retreat() {
   }

   public static Count getSource(Retreat retreat) {
      return retreat.source;
   }

   public static Count getDestination(Retreat retreat) {
      return retreat.destination;
   }

   /**
    * The setters return the stored value so that assignment and use can share one expression.
    */
   public static Count setSource(Retreat retreat, Count source) {
      retreat.source = source;
      return source;
   }

   public static Count setDestination(Retreat retreat, Count destination) {
      retreat.destination = destination;
      return destination;
   }

   /**
    * The viewer, world, path finder, square and destination are not read; the result is always
    * null.
    */
   public static Retreat create(Unit viewer, World world, PathFinder<Element, ElementData, Unit> pathFinder, Pending square, Unit destination) {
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
      return 512;
   }
}
