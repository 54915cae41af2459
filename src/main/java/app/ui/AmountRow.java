package app.ui;

import app.ui.state.ActivationState;
import app.diplomacy.Unit;
import app.format.number.SuffixFormat;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.DualDrawable;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ContainerWidget;
import font.bitmap.Justification;
import app.mesh.layout.Orientation;

/**
 * Row with an optional title and an amount label. Every setter refreshes only when the new value
 * differs, so setting the same value again costs nothing.
 */
public class AmountRow extends WeightedLinearLayout {

	public Card resource;
	public ColoredLabel valueView;
	public ContainerWidget titleLabel;
	public DualDrawable layout;
	public AmountMode amountType;
	public boolean showPercent;
	public int value;
	public TileRules gameState;

	/**
	 * Maximum value, for '%'.  Set to zero to disable features that require it.
	 */
	public int maxValue;

	public void setResource(Card resource) {
		if( resource != this.resource ) {
			this.resource = resource;
			refresh();
		}
	}

	// Other names the panels set the resource by.
	public void setCard(Card resource) {
		setResource(resource);
	}

	public void setMatter(Card resource) {
		setResource(resource);
	}

	public void setShowPercent(boolean showPercent) {

		if( showPercent != this.showPercent ) {
			this.showPercent = showPercent;
			refresh();
		}
	}

	public void setValue(int value) {
		if( value != this.value ) {
			this.value = value;
			refresh();
		}
	}

	// The panels set the value as the amount.
	public void setAmount(int value) {
		setValue(value);
	}

	/**
	 * Setting this to anything greater than zero enables the % display.
	 */
	public void setMaxValue(int maxValue) {
		if( maxValue != this.maxValue ) {
			this.maxValue = maxValue;
			refresh();
		}
	}

	public void setColor(final int value) {
		// Only this one value gets special handling, and only when there is no resource or it is
		// unset. It is then replaced by the owner's color and never applied itself.
		if (value == -3092272) {
			// TODO: hack!
			if (this.resource == null || this.resource.isUnset()) {
				// Assumes gameState is a SessionHost; any other TileRules makes this cast throw
				// ClassCastException.
				SessionHost state = (SessionHost) this.gameState;
				// default to current player's color (a player watching without a nation has none)
				if (state.getMember() != null) {
					this.valueView.setLength(((Unit) state.getMember()).getProfile().getColor());
				}
				return;
			}
		}

		this.valueView.setLength(value);
	}

	// The tooltips give the base output as the maximum the value is shown against.
	public void setBaseAmount(int maxValue) {
		setMaxValue(maxValue);
	}

	public void setEnabled(boolean enabled) {
		setState(enabled ? ActivationState.ENABLED : ActivationState.DISABLED);
	}

	// The tooltips set the display color as the text color.
	public void setTextColor(int color) {
		setColor(color);
	}

	public final void refresh() {
		// layout and titleLabel are null when the row was built with update true, so the title
		// part is skipped.
		if( layout != null ) {
			layout.setPrimary( gameState.getTileRules().matterEntryOf(this.resource).getFirst() );
			if( this.resource != null ) {
				titleLabel.setText( this.resource.toString() );
			} else {
				titleLabel.setText( PhoneNumberFacade.normalize("MonetaryFunds[i18n]: Monetary Funds") );
			}
		}
		// The maxValue > 0 check also keeps the division below from running with a zero divisor.
		if( this.maxValue > 0 ) {
			if( showPercent ) {
				// Integer division truncates, e.g. 1/3 shows 33. value * 100 overflows int once
				// value exceeds 21474836.
				valueView.setText( value + "/" + maxValue + " (" + SuffixFormat.PERCENT.format(value * 100 / maxValue) + ")" );
			} else {
				valueView.setText(  value + "/" + maxValue );
			}
		} else if( this.amountType != null ) {
			switch( this.amountType ) {
				case PLUS_MINUS:
					valueView.setText( (value > 0 ? "+" : "") + value );
					break;
				case PER_TILE:
					valueView.setText( PhoneNumberFacade.format("Xpertile[i18n]: {0} per tile", (value > 0 ? "+" : "") + value) );
					break;
				case PER_TURN:
					valueView.setText( PhoneNumberFacade.format("Xperturn[i18n]: {0} per turn", (value > 0 ? "+" : "") + value) );
					break;
				// None of the three current constants reaches this. A constant added to AmountMode
				// without a case here throws on every refresh.
				default:
					throw new RuntimeWrapperException("Amount type not implemented: " + this.amountType);
			}
		} else {
			valueView.setText( String.valueOf(value) );
		}
	}

	/**
	 * @param resource the issue type, null to display as generic resource
	 */
	public AmountRow(TileRules gameState, Card resource) {
		this(gameState, resource, false);
	}

	/**
	 * @param resource the issue, null to display as generic resource
	 */
	public AmountRow(TileRules gameState, Card resource, boolean update) {
		super(Orientation.HORIZONTAL);
		this.gameState = gameState;

		// With update true no title or spacer is added, and layout stays null for refresh.
		if( !update ) {
			this.layout = LayoutFactory.createDualDrawable();
			this.titleLabel = new ContainerWidget( LayoutFactory.wrapPrimary( layout ) );
			this.appendChild(titleLabel);
			this.appendChild( LayoutFactory.createContainerOf( 3 ) ) ;
		}

		this.valueView = new ColoredLabel(update);
		if (resource == null || resource.isUnset()) {
			// Same SessionHost cast as in setDisplayValue.
			SessionHost state = (SessionHost) this.gameState;
			// default to current player's color (a player watching without a nation has none)
			if (state.getMember() != null) {
				this.valueView.setLength(((Unit) state.getMember()).getProfile().getColor());
			}
		}
		// This runs after the branch above, so it sets the color the label ends up with.
		this.valueView.setColor(Justification.POPULAR_OPPOSITE);
		this.appendChild(valueView);

		// Fields are set after the children exist, and refresh runs last so it sees all of them.
		// showPercent only matters once maxValue > 0.
		this.resource = resource;
		this.value = 0;
		this.maxValue = 0;
		this.amountType = null;
		this.showPercent = true;
		this.refresh();
	}

	public void setMode(AmountMode amountType) {
		if( amountType != this.amountType ) {
			this.amountType = amountType;
			this.refresh();
		}
	}

	public static enum AmountMode {
		PER_TURN, PER_TILE, PLUS_MINUS
	}
}
