/*
 * Writes and reads single journal commands as a type code, a type-specific payload and a trailing
 * stamp. Four nested switches, grouped roughly by hundreds, pick the per-class codec for the
 * payload; a code not matched in one switch falls through to the next, and only the innermost
 * default handles codes that no switch knows. Writing rejects unknown commands other than no-ops.
 * Reading turns unknown and retired codes into no-op commands so that a stream can still be
 * loaded.
 */
package app.journal.wire;

import app.dispatch.node.BooleanNode;
import app.dispatch.node.BoolRef;
import app.dispatch.node.BytesRef;
import app.dispatch.node.DeprecatedPairMessage;
import app.dispatch.node.DeprecatedTripleMessage;
import app.dispatch.node.ExtendedTreaty;
import app.dispatch.node.FlagPairNode;
import app.dispatch.node.FlaggedPairMessage;
import app.dispatch.node.IndexedNode;
import app.dispatch.node.IndexedPairAltNode;
import app.dispatch.node.IndexedPairNode;
import app.dispatch.node.IndexedRef;
import app.dispatch.node.KeyHandleNode;
import app.dispatch.node.LabeledBinaryNode;
import app.dispatch.node.LevelUpNode;
import app.dispatch.node.LayerOp;
import app.dispatch.node.LeftRightRefMessage;
import app.dispatch.node.LegacyTargetOrder;
import app.dispatch.node.MaskOp;
import app.dispatch.node.MixedRefNode;
import app.dispatch.node.MovementOrder;
import app.dispatch.node.MoveOrder;
import app.dispatch.node.OptionalRefMessage;
import app.dispatch.node.PairMessage;
import app.dispatch.node.RangeMessage;
import app.dispatch.node.ReferenceNode;
import app.dispatch.node.RefAndValueMessage;
import app.dispatch.node.RefFlag;
import app.dispatch.node.RefMessage;
import app.dispatch.node.RefOnlyMessage;
import app.dispatch.node.RefPairMessage;
import app.dispatch.node.RelationTreaty;
import app.dispatch.node.SingleMessage;
import app.dispatch.node.SingleOperandNode;
import app.dispatch.node.SingleRef;
import app.dispatch.node.SingleRefMessage;
import app.dispatch.node.SingleRefMessage2;
import app.dispatch.node.SingleSiteTreaty;
import app.dispatch.node.SiteAndPlanetTreaty;
import app.dispatch.node.SiteAndPlayerTreaty;
import app.dispatch.node.SiteLabelTreaty;
import app.dispatch.node.StringMessage;
import app.dispatch.node.TaggedRefAltNode;
import app.dispatch.node.TaggedRefNode;
import app.dispatch.node.TernaryNode;
import app.dispatch.node.ThreeOperandNode;
import app.dispatch.node.ThreeRefString;
import app.dispatch.node.TileOrder;
import app.dispatch.node.TwoRef;
import app.dispatch.node.TwoRefFlag;
import app.dispatch.node.TwoSiteTreaty;
import app.dispatch.node.UnaryNode;
import app.dispatch.node.ByteValueNode;
import app.dispatch.node.ValueHandleNode;
import app.dispatch.node.Negotiation;
import app.glyph.error.RuntimeWrapperException;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.loader2.AbstractSerializer;
import app.logging.Logs;

public final class CommandSerializer extends AbstractSerializer<Command> {
   @Override
   public int getVersion() {
      // Format version reported for this serializer. readObject ignores the version it is passed,
      // so the payload layout is decided by the type code alone.
      return 6;
   }

   @Override
   public void writeObject(TaggedDataWriter writer, Command command) {
      // The type code goes out first because readObject reads it before anything else to choose
      // the payload reader. typeCode is then called again for the switch, so it must return the
      // same value on each call.
      writer.writeInt(command.typeCode());
      int typeCode = command.typeCode();
      // Codes 100 to 311 are handled here. Each case casts the command to the class for its code,
      // so a subclass returning another class's code fails with a ClassCastException before any
      // payload is written, though the type code int has already gone out.
      switch(typeCode) {
      case 100:
         // Each SERIALIZER, CODEC or FACTORY is the per-class codec. The write and read switches
         // must name the same codec for the same code, because the type code is the only link
         // between the two sides.
         IndexedRef.SERIALIZER.writeValue(writer, (IndexedRef)command);
         break;
      case 200:
         BytesRef.SERIALIZER.writeValue(writer, (BytesRef)command);
         break;
      case 300:
         LayerOp.FACTORY.writeValue(writer, (LayerOp)command);
         break;
      case 301:
         ReferenceNode.SERIALIZER.writeValue(writer, (ReferenceNode)command);
         break;
      case 302:
         LegacyTargetOrder.CODEC.writeValue(writer, (LegacyTargetOrder)command);
         break;
      case 303:
         TaggedRefNode.CODEC.writeValue(writer, (TaggedRefNode)command);
         break;
      case 304:
         TaggedRefAltNode.CODEC.writeValue(writer, (TaggedRefAltNode)command);
         break;
      case 305:
         ByteValueNode.CODEC.writeValue(writer, (ByteValueNode)command);
         break;
      case 306:
         OptionalRefMessage.SERIALIZER.writeValue(writer, (OptionalRefMessage)command);
         break;
      case 307:
         // This code uses the field named SERIALIZER13 of its class, and the read side uses the
         // same field.
         LeftRightRefMessage.SERIALIZER13.writeValue(writer, (LeftRightRefMessage)command);
         break;
      case 308:
         RefAndValueMessage.SERIALIZER.writeValue(writer, (RefAndValueMessage)command);
         break;
      case 309:
         // For 309 to 311 the payload is bracketed: the value 2 is written before it and 1 after
         // it. readObject has no matching reads for these values in this method.
         writer.writeAltCompactInt(2);
         BooleanNode.SERIALIZER.writeValue(writer, (BooleanNode)command);
         writer.writeAltCompactInt(1);
         break;
      case 310:
         writer.writeAltCompactInt(2);
         RefMessage.SERIALIZER.writeValue(writer, (RefMessage)command);
         writer.writeAltCompactInt(1);
         break;
      case 311:
         writer.writeAltCompactInt(2);
         UnaryNode.SERIALIZER.writeValue(writer, (UnaryNode)command);
         writer.writeAltCompactInt(1);
         break;
      default:
         // Codes 400 to 417 are matched in this second switch; any other code drops to the third.
         switch(typeCode) {
         case 400:
            SingleRefMessage.SERIALIZER.writeValue(writer, (SingleRefMessage)command);
            break;
         case 401:
            MovementOrder.CODEC.writeValue(writer, (MovementOrder)command);
            break;
         case 402:
            ThreeRefString.SERIALIZER.writeValue(writer, (ThreeRefString)command);
            break;
         case 403:
            RangeMessage.SERIALIZER.writeValue(writer, (RangeMessage)command);
            break;
         case 404:
            RefOnlyMessage.SERIALIZER.writeValue(writer, (RefOnlyMessage)command);
            break;
         case 405:
            SingleMessage.SERIALIZER.writeValue(writer, (SingleMessage)command);
            break;
         case 406:
            KeyHandleNode.CODEC.writeValue(writer, (KeyHandleNode)command);
            break;
         case 407:
            SingleRefMessage2.SERIALIZER.writeValue(writer, (SingleRefMessage2)command);
            break;
         case 408:
            SingleSiteTreaty.CODEC.writeValue(writer, (SingleSiteTreaty)command);
            break;
         case 409:
            RefPairMessage.SERIALIZER.writeValue(writer, (RefPairMessage)command);
            break;
         case 410:
            SiteAndPlanetTreaty.CODEC.writeValue(writer, (SiteAndPlanetTreaty)command);
            break;
         case 411:
            SiteAndPlayerTreaty.CODEC.writeValue(writer, (SiteAndPlayerTreaty)command);
            break;
         case 412:
            PairMessage.SERIALIZER.writeValue(writer, (PairMessage)command);
            break;
         case 413:
            TernaryNode.SERIALIZER.writeValue(writer, (TernaryNode)command);
            break;
         case 414:
            ThreeOperandNode.SERIALIZER.writeValue(writer, (ThreeOperandNode)command);
            break;
         case 415:
            ValueHandleNode.CODEC.writeValue(writer, (ValueHandleNode)command);
            break;
         case 416:
            SingleRef.SERIALIZER.writeValue(writer, (SingleRef)command);
            break;
         case 417:
            IndexedNode.SERIALIZER.writeValue(writer, (IndexedNode)command);
            break;
         case 418:
         default:
            // Codes 419 to 424. Codes 421, 422 and 423 are bracketed like the 300s, with leading
            // values 3, 5 and 6 respectively, and each is closed by 1.
            switch(typeCode) {
            case 419:
               SingleOperandNode.SERIALIZER.writeValue(writer, (SingleOperandNode)command);
               break;
            case 420:
               MixedRefNode.CODEC.writeValue(writer, (MixedRefNode)command);
               break;
            case 421:
               writer.writeAltCompactInt(3);
               TileOrder.CODEC.writeValue(writer, (TileOrder)command);
               writer.writeAltCompactInt(1);
               break;
            case 422:
               writer.writeAltCompactInt(5);
               StringMessage.SERIALIZER.writeValue(writer, (StringMessage)command);
               writer.writeAltCompactInt(1);
               break;
            case 423:
               writer.writeAltCompactInt(6);
               LabeledBinaryNode.SERIALIZER.writeValue(writer, (LabeledBinaryNode)command);
               writer.writeAltCompactInt(1);
               break;
            case 424:
               LevelUpNode.CODEC.writeValue(writer, (LevelUpNode)command);
               break;
            default:
               // Codes 500 to 516, the last group. Codes 509 to 512 are still written in full here
               // even though readObject turns them into no-ops, so such a command that is read
               // back and written again is saved as type 0 with no payload.
               switch(typeCode) {
               case 500:
                  SiteLabelTreaty.CODEC.writeValue(writer, (SiteLabelTreaty)command);
                  break;
               case 501:
                  Negotiation.CODEC.writeValue(writer, (Negotiation)command);
                  break;
               case 502:
                  FlagPairNode.CODEC.writeValue(writer, (FlagPairNode)command);
                  break;
               case 503:
                  FlaggedPairMessage.SERIALIZER.writeValue(writer, (FlaggedPairMessage)command);
                  break;
               case 504:
                  RefFlag.SERIALIZER.writeValue(writer, (RefFlag)command);
                  break;
               case 505:
                  TwoRef.SERIALIZER.writeValue(writer, (TwoRef)command);
                  break;
               case 506:
                  TwoRefFlag.SERIALIZER.writeValue(writer, (TwoRefFlag)command);
                  break;
               case 507:
                  MoveOrder.CODEC.writeValue(writer, (MoveOrder)command);
                  break;
               case 508:
                  RelationTreaty.CODEC.writeValue(writer, (RelationTreaty)command);
                  break;
               case 509:
                  DeprecatedTripleMessage.SERIALIZER.writeValue(writer, (DeprecatedTripleMessage)command);
                  break;
               case 510:
                  DeprecatedPairMessage.SERIALIZER.writeValue(writer, (DeprecatedPairMessage)command);
                  break;
               case 511:
                  ExtendedTreaty.CODEC.writeValue(writer, (ExtendedTreaty)command);
                  break;
               case 512:
                  TwoSiteTreaty.CODEC.writeValue(writer, (TwoSiteTreaty)command);
                  break;
               case 513:
                  // Codes 513 and 514 use the leading value 2, and 515 and 516 use 4; each is
                  // followed by 1 after the payload.
                  writer.writeAltCompactInt(2);
                  MaskOp.FACTORY.writeValue(writer, (MaskOp)command);
                  writer.writeAltCompactInt(1);
                  break;
               case 514:
                  writer.writeAltCompactInt(2);
                  BoolRef.SERIALIZER.writeValue(writer, (BoolRef)command);
                  writer.writeAltCompactInt(1);
                  break;
               case 515:
                  writer.writeAltCompactInt(4);
                  IndexedPairNode.CODEC.writeValue(writer, (IndexedPairNode)command);
                  writer.writeAltCompactInt(1);
                  break;
               case 516:
                  writer.writeAltCompactInt(4);
                  IndexedPairAltNode.CODEC.writeValue(writer, (IndexedPairAltNode)command);
                  writer.writeAltCompactInt(1);
                  break;
               default:
                  // a no-op command writes only its type code and stamp
                  if(!(command instanceof NoOpCommand)) {
                     // Any other command fails here, including a known subclass whose type code is
                     // not listed. The type code int has already been written by this point.
                     throw new RuntimeWrapperException("Class not serializable: " + command);
                  }
               }
            }
         }
      }

      // For every record that gets this far, the stamp is the last field, after the payload,
      // whatever branch ran. readObject mirrors this by reading the stamp once the payload is
      // done.
      writer.writeLong(Command.getStamp(command));
   }

   @Override
   public Command readObject(ControlAwareReader reader, int version) {
      Command command;
      // This first int picks the payload reader, so it must match the code that writeObject put
      // first.
      int typeCode = reader.readInt();
      // Each case relies on the payload reader consuming exactly the bytes its writer produced. A
      // reader that stops short or overruns misaligns the following readLong and every later
      // record.
      switch(typeCode) {
      case 100:
         command = IndexedRef.SERIALIZER.readValue(reader);
         break;
      case 200:
         command = BytesRef.SERIALIZER.readValue(reader);
         break;
      case 300:
         command = LayerOp.FACTORY.readValue(reader);
         break;
      case 301:
         command = ReferenceNode.SERIALIZER.readValue(reader);
         break;
      case 302:
         command = LegacyTargetOrder.CODEC.readValue(reader);
         break;
      case 303:
         command = TaggedRefNode.CODEC.readValue(reader);
         break;
      case 304:
         command = TaggedRefAltNode.CODEC.readValue(reader);
         break;
      case 305:
         command = ByteValueNode.CODEC.readValue(reader);
         break;
      case 306:
         command = OptionalRefMessage.SERIALIZER.readValue(reader);
         break;
      case 307:
         command = LeftRightRefMessage.SERIALIZER13.readValue(reader);
         break;
      case 308:
         command = RefAndValueMessage.SERIALIZER.readValue(reader);
         break;
      case 309:
         command = BooleanNode.SERIALIZER.readValue(reader);
         break;
      case 310:
         command = RefMessage.SERIALIZER.readValue(reader);
         break;
      case 311:
         command = UnaryNode.SERIALIZER.readValue(reader);
         break;
      default:
         switch(typeCode) {
         case 400:
            command = SingleRefMessage.SERIALIZER.readValue(reader);
            break;
         case 401:
            command = MovementOrder.CODEC.readValue(reader);
            break;
         case 402:
            command = ThreeRefString.SERIALIZER.readValue(reader);
            break;
         case 403:
            command = RangeMessage.SERIALIZER.readValue(reader);
            break;
         case 404:
            command = RefOnlyMessage.SERIALIZER.readValue(reader);
            break;
         case 405:
            command = SingleMessage.SERIALIZER.readValue(reader);
            break;
         case 406:
            command = KeyHandleNode.CODEC.readValue(reader);
            break;
         case 407:
            command = SingleRefMessage2.SERIALIZER.readValue(reader);
            break;
         case 408:
            command = SingleSiteTreaty.CODEC.readValue(reader);
            break;
         case 409:
            command = RefPairMessage.SERIALIZER.readValue(reader);
            break;
         case 410:
            command = SiteAndPlanetTreaty.CODEC.readValue(reader);
            break;
         case 411:
            command = SiteAndPlayerTreaty.CODEC.readValue(reader);
            break;
         case 412:
            command = PairMessage.SERIALIZER.readValue(reader);
            break;
         case 413:
            command = TernaryNode.SERIALIZER.readValue(reader);
            break;
         case 414:
            command = ThreeOperandNode.SERIALIZER.readValue(reader);
            break;
         case 415:
            command = ValueHandleNode.CODEC.readValue(reader);
            break;
         case 416:
            command = SingleRef.SERIALIZER.readValue(reader);
            break;
         case 417:
            command = IndexedNode.SERIALIZER.readValue(reader);
            break;
         case 418:
         default:
            switch(typeCode) {
            case 419:
               command = SingleOperandNode.SERIALIZER.readValue(reader);
               break;
            case 420:
               command = MixedRefNode.CODEC.readValue(reader);
               break;
            case 421:
               command = TileOrder.CODEC.readValue(reader);
               break;
            case 422:
               command = StringMessage.SERIALIZER.readValue(reader);
               break;
            case 423:
               command = LabeledBinaryNode.SERIALIZER.readValue(reader);
               break;
            case 424:
               command = LevelUpNode.CODEC.readValue(reader);
               break;
            default:
               // Last group. Any code missing here reaches the default below, which never throws.
               switch(typeCode) {
               case 500:
                  command = SiteLabelTreaty.CODEC.readValue(reader);
                  break;
               case 501:
                  command = Negotiation.CODEC.readValue(reader);
                  break;
               case 502:
                  command = FlagPairNode.CODEC.readValue(reader);
                  break;
               case 503:
                  command = FlaggedPairMessage.SERIALIZER.readValue(reader);
                  break;
               case 504:
                  command = RefFlag.SERIALIZER.readValue(reader);
                  break;
               case 505:
                  command = TwoRef.SERIALIZER.readValue(reader);
                  break;
               case 506:
                  command = TwoRefFlag.SERIALIZER.readValue(reader);
                  break;
               case 507:
                  command = MoveOrder.CODEC.readValue(reader);
                  break;
               case 508:
                  command = RelationTreaty.CODEC.readValue(reader);
                  break;
               // these commands are still read, but replaced by a no-op
               case 509:
                  // The payload is read and discarded only to move the reader past it, so the
                  // stamp that follows is read from the right place.
                  DeprecatedTripleMessage.SERIALIZER.readValue(reader);
                  command = NoOpCommand.create();
                  break;
               case 510:
                  DeprecatedPairMessage.SERIALIZER.readValue(reader);
                  command = NoOpCommand.create();
                  break;
               case 511:
                  ExtendedTreaty.CODEC.readValue(reader);
                  command = NoOpCommand.create();
                  break;
               case 512:
                  TwoSiteTreaty.CODEC.readValue(reader);
                  command = NoOpCommand.create();
                  break;
               case 513:
                  command = MaskOp.FACTORY.readValue(reader);
                  break;
               case 514:
                  command = BoolRef.SERIALIZER.readValue(reader);
                  break;
               case 515:
                  command = IndexedPairNode.CODEC.readValue(reader);
                  break;
               case 516:
                  command = IndexedPairAltNode.CODEC.readValue(reader);
                  break;
               default:
                  // Unknown codes end here, and so does code 0, which is written for a no-op.
                  // Nothing is read for the payload, which matches what writeObject produces for a
                  // no-op: the type code and the stamp alone.
                  Logs.warn("Version not up-do-date; using dummy for " + typeCode);
                  command = NoOpCommand.create();
               }
            }
         }
      }

      // Overwrites whatever stamp the payload reader or NoOpCommand.create set. For example, a
      // no-op made with -1 ends up with the stamp that was written for it.
      Command.setStamp(command, reader.readLong());
      return command;
   }
}
