/*
 * A message holding source and destination identifiers. RelocateSerializer encodes and decodes it
 * through the static getters and setters. The create factory returns null for every input,
 * writeBody and writePayload do nothing to the world, and getType reports 510.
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
public final class Transport
extends Message {

   /**
    * The serializer type is RelocateSerializer, which is also the type the serializer constructor
    * below takes.
    */
   public static final AbstractSerializer<Transport> serializer = new RelocateSerializer();
   public Count source;
   public Count destination;

   // Used by the serializer to create an empty instance.
   public Transport(RelocateSerializer serializer) {
      this();
   }

   public Transport() {
   }

   public static Count getSource(Transport transport) {
      return transport.source;
   }

   public static Count getDestination(Transport transport) {
      return transport.destination;
   }

   public static Count setSource(Transport transport, Count source) {
      transport.source = source;
      return source;
   }

   public static Count setDestination(Transport transport, Count destination) {
      transport.destination = destination;
      return destination;
   }

   /**
    * None of the arguments is read; the method always returns null.
    */
   public static Transport create(Unit viewer, World world, PathFinder<Element, ElementData, Unit> pathFinder, Pending hand, Unit target) {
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
      return 510;
   }
}
