/*
 * Serializes an Element in two parts under field number 3. writeValue and readValue carry only the
 * key, so readValue yields a bare element; writeContent and mergeValue carry the rest and fill
 * that element in place. The content is a record id, eight optional components, a version 2 block
 * of flags, ints and a name, and a version 3 divisor. mergeValue reads these in the same order,
 * links each component it reads back to the element, and hands the World context to every
 * component codec.
 */
package app.civ;

import app.id.Count;
import app.io.buffer.ControlAwareReader;
import app.io.buffer.TaggedDataWriter;
import app.game.save.World;
import app.loader2.NestedCodec;
import app.model.codec.ArmState;
import app.model.codec.ComponentOutput;
import app.model.codec.GeneratorComponent;
import app.model.codec.HostingState;
import app.model.codec.MoveUnit;
import app.model.codec.PositionComponent;
import app.model.codec.ResidentFormatter;
import app.game.core.logic.world.save.model.codec.Tile;

public final class SlotSerializer extends NestedCodec<Element, World> {

    @Override
    public int getFieldNumber() {
        return 3;
    }

    //-------------------------------------------------------

    @Override
    public void writeContent(final TaggedDataWriter output, final World context, final Element slot) {
        // The record is stored only by its Count value; mergeValue turns it back into record data
        // through context.getElementData.
        Count.serializer.writeValue(output, slot.getRecord().getValue());
        // Each optional field may be absent. The eight must stay in this order, because mergeValue
        // reads them by position.
        PositionComponent.CODEC.writeOptionalField(output, context, slot.getPosition());
        Tile.SERIALIZER.writeOptionalField(output, context, slot.getSize());
        MoveUnit.CODEC.writeOptionalField(output, context, slot.getText());
        ArmState.PROPERTY.writeOptionalField(output, context, slot.getStyle());
        GeneratorComponent.codec.writeOptionalField(output, context, slot.getImage());
        HostingState.codec.writeOptionalField(output, context, slot.getBorder());
        ResidentFormatter.CODEC.writeOptionalField(output, context, slot.getLink());
        ComponentOutput.serializer.writeOptionalField(output, context, slot.getTooltip());
        // The element's own flags, values and given name follow from version 2 on.
        output.writeAltCompactInt(2);
        output.writeBoolean(slot.revealed);
        output.writeBoolean(slot.attached);
        output.writeBoolean(slot.available);
        output.writeBoolean(slot.anchored);
        output.writeBoolean(slot.passable);
        output.writeBoolean(slot.obstacle);
        output.writeBoolean(slot.hidden);
        output.writeBoolean(slot.visible);
        // This flag, the next two and the ints below live in objects reached from the element, not
        // on the element itself; mergeValue writes them back into those same objects.
        output.writeBoolean(slot.getFaction().getRules().disabled);
        output.writeBoolean(slot.getRole().leader);
        output.writeBoolean(slot.getPrimaryStatValue().getSource().getStatus().active);
        output.writeInt(slot.getTemplate().getCostMatrix().cost);
        output.writeInt(slot.getLife().getBalance().value);
        output.writeInt(slot.getProgress().index);
        output.writeInt(slot.getProgress().getPlan().length);
        output.writeInt(slot.getCost().tier);
        output.writeInt(slot.getCost().getTarget().base);
        output.writeInt(slot.getStats().diseaseLevel);
        // The name comes last in the version 2 block, after the seven ints.
        output.writeString(slot.getLife().getText());
        // A city's defensive divisor follows from version 3 on.
        output.writeAltCompactInt(3);
        output.writeInt(slot.getDimensions().divisor);
    }

    @Override
    public void writeValue(final TaggedDataWriter output, @SuppressWarnings("unused") final World context, final Element slot) {
        // Only the key is written here; everything else goes through writeContent.
        Count.serializer.writeValue(output, slot.getKey());
    }

    @Override
    public Element readValue(final ControlAwareReader input, @SuppressWarnings("unused") final World context, @SuppressWarnings("unused") final int version) {
        // Returns an element holding only its key. mergeValue must run on it before its record,
        // components and flags are set.
        final Element slot = new Element();
        Element.setKey(slot, Count.serializer.readValue(input));
        return slot;
    }

    //-------------------------------------------------------

    @Override
    public void mergeValue(final ControlAwareReader input, final World context, final Element slot, @SuppressWarnings("unused") final int version) {
        // Looks the record up in the World by the id writeContent stored, so the context must
        // already hold that element data.
        Element.setRecord(slot, context.getElementData(Count.serializer.readValue(input)));
        {
            Element.setPosition(slot, PositionComponent.CODEC.readOptionalField(input, context));
            // A present component gets assignUnit(slot) so it refers back to its owning element.
            // An absent one leaves the slot's field null.
            if (slot.getPosition() != null) {
                slot.getPosition().assignUnit(slot);
            }
        }
        {
            Element.setSize(slot, Tile.SERIALIZER.readOptionalField(input, context));
            if (slot.getSize() != null) {
                slot.getSize().assignUnit(slot);
            }
        }
        {
            Element.setText(slot, MoveUnit.CODEC.readOptionalField(input, context));
            if (slot.getText() != null) {
                slot.getText().assignUnit(slot);
            }
        }
        {
            Element.setStyle(slot, ArmState.PROPERTY.readOptionalField(input, context));
            if (slot.getStyle() != null) {
                slot.getStyle().assignUnit(slot);
            }
        }
        {
            Element.setImage(slot, GeneratorComponent.codec.readOptionalField(input, context));
            if (slot.getImage() != null) {
                slot.getImage().assignUnit(slot);
            }
        }
        {
            Element.setBorder(slot, HostingState.codec.readOptionalField(input, context));
            if (slot.getBorder() != null) {
                slot.getBorder().assignUnit(slot);
            }
        }
        {
            Element.setLink(slot, ResidentFormatter.CODEC.readOptionalField(input, context));
            if (slot.getLink() != null) {
                slot.getLink().assignUnit(slot);
            }
        }
        {
            Element.setTooltip(slot, ComponentOutput.serializer.readOptionalField(input, context));
            if (slot.getTooltip() != null) {
                slot.getTooltip().assignUnit(slot);
            }
        }
        // Data from before version 2 leaves them off, 0 and unnamed.
        if (version >= 2) {
            // Reads must follow writeContent's order exactly: eight booleans, three nested flags,
            // seven ints, then the name.
            slot.revealed = input.readBoolean();
            slot.attached = input.readBoolean();
            slot.available = input.readBoolean();
            slot.anchored = input.readBoolean();
            slot.passable = input.readBoolean();
            slot.obstacle = input.readBoolean();
            slot.hidden = input.readBoolean();
            slot.visible = input.readBoolean();
            // These assignments go into objects the element already holds, so getFaction, getRole
            // and the other chained getters must return non-null objects before merging.
            slot.getFaction().getRules().disabled = input.readBoolean();
            slot.getRole().leader = input.readBoolean();
            slot.getPrimaryStatValue().getSource().getStatus().active = input.readBoolean();
            slot.getTemplate().getCostMatrix().cost = input.readInt();
            slot.getLife().getBalance().value = input.readInt();
            slot.getProgress().index = input.readInt();
            slot.getProgress().getPlan().length = input.readInt();
            slot.getCost().tier = input.readInt();
            slot.getCost().getTarget().base = input.readInt();
            slot.getStats().diseaseLevel = input.readInt();
            slot.getLife().setText(input.readString());
        }
        // Data from before version 3 keeps the divisor at 1.
        if (version >= 3) slot.getDimensions().divisor = input.readInt();
    }
}
