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
import app.model.codec.SizeComponent;

/**
 * The key goes out separately in writeKey; the content holds the record id, then eight optional
 * components in a fixed order.
 */
public final class SlotSerializer extends NestedCodec<Element, World> {

    @Override
    public int getFieldNumber() {
        return 1;
    }

    //-------------------------------------------------------

    @Override
    public void writeContent(final TaggedDataWriter output, final World context, final Element slot) {
        // Only the record id is stored; mergeValue looks the record up again through the World
        // context.
        Count.serializer.writeValue(output, Element.getRecord(slot).getValue());
        PositionComponent.codec.writeOptionalField(output, context, Element.getPosition(slot));
        SizeComponent.serializer.writeOptionalField(output, context, Element.getSize(slot));
        MoveUnit.codec.writeOptionalField(output, context, Element.getText(slot));
        ArmState.property.writeOptionalField(output, context, Element.getStyle(slot));
        GeneratorComponent.codec.writeOptionalField(output, context, Element.getImage(slot));
        HostingState.codec.writeOptionalField(output, context, Element.getBorder(slot));
        ResidentFormatter.codec.writeOptionalField(output, context, Element.getLink(slot));
        ComponentOutput.serializer.writeOptionalField(output, context, Element.getTooltip(slot));
    }

    @Override
    public void writeValue(final TaggedDataWriter output, @SuppressWarnings("unused") final World context, final Element slot) {
        Count.serializer.writeValue(output, Element.getKey(slot));
    }

    @Override
    public Element readValue(final ControlAwareReader input, @SuppressWarnings("unused") final World context, @SuppressWarnings("unused") final int version) {
        final Element slot = new Element();
        Element.setKey(slot, Count.serializer.readValue(input));
        return slot;
    }

    //-------------------------------------------------------

    @Override
    public void mergeValue(final ControlAwareReader input, final World context, final Element slot, @SuppressWarnings("unused") final int version) {
        // Each component is read in the order writeContent wrote it, then linked back to this slot
        // when it is present, so absent components stay null.
        Element.setRecord(slot, context.getPieceFor(Count.serializer.readValue(input)));
        {
            Element.setPosition(slot, PositionComponent.codec.readOptionalField(input, context));
            if (Element.getPosition(slot) != null) {
                Element.getPosition(slot).attachTo(slot);
            }
        }
        {
            Element.setSize(slot, SizeComponent.serializer.readOptionalField(input, context));
            if (Element.getSize(slot) != null) {
                Element.getSize(slot).attachTo(slot);
            }
        }
        {
            Element.setText(slot, MoveUnit.codec.readOptionalField(input, context));
            if (Element.getText(slot) != null) {
                Element.getText(slot).attachTo(slot);
            }
        }
        {
            Element.setStyle(slot, ArmState.property.readOptionalField(input, context));
            if (Element.getStyle(slot) != null) {
                Element.getStyle(slot).attachTo(slot);
            }
        }
        {
            Element.setImage(slot, GeneratorComponent.codec.readOptionalField(input, context));
            if (Element.getImage(slot) != null) {
                Element.getImage(slot).attachTo(slot);
            }
        }
        {
            Element.setBorder(slot, HostingState.codec.readOptionalField(input, context));
            if (Element.getBorder(slot) != null) {
                Element.getBorder(slot).attachTo(slot);
            }
        }
        {
            Element.setLink(slot, ResidentFormatter.codec.readOptionalField(input, context));
            if (Element.getLink(slot) != null) {
                Element.getLink(slot).attachTo(slot);
            }
        }
        {
            Element.setTooltip(slot, ComponentOutput.serializer.readOptionalField(input, context));
            if (Element.getTooltip(slot) != null) {
                Element.getTooltip(slot).attachTo(slot);
            }
        }
    }
}
