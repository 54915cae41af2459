/*
 * Wraps a ban form view in a forwarding widget: the constructor gives the view a save callback
 * bound to this panel, then loads the initial ban into it. BanEditImpl builds a vertical form with
 * a Live toggle, IP, ID and note fields, and a read-only time label. Its setBan copies a
 * QueryOptions into those controls, and its build checks the field values and writes them onto
 * QueryOptions.Meta.copyOf of the stored ban. getBan and setBan on the panel go through getView,
 * which casts the host back to BanEditFactory. BanEditTypeFactory ties every factory subclass to
 * the shared TYPE constant.
 */
package app.accountdetails;

import app.account.status.QueryOptions;
import app.clock.sync.DateFormatter;
import app.glyph.error.RecoverableError;
import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * A {@link Widget} for editing an individual {@link app.account.status.QueryOptions} ban.
 */
public class BanEditPanel extends ForwardingView {

	//
	//	Variables
	//

	//	-- Listening --
	
	BanEditListener 			listener;
	
	
	//
	//	Constructors
	//
	
	public BanEditPanel(BanEditFactory view) {
		// Passing null makes the form start cleared: toggle unchecked, empty text fields and the
		// time label set to n/a.
		this(view, null);
	}

	public BanEditPanel(BanEditFactory view, QueryOptions banInfo) {
		super(view);
		
		// The CloseListener receives this panel; BanEditImpl keeps it in saveListener, where
		// notifyEdited can reach it.
		view.setSaveCallback(new CloseListener(this));
		
		setBan(banInfo);
	}
	
	
	//
	//	Accessors
	//
	
	public BanEditFactory getView() {
		// The cast relies on the host being the BanEditFactory given to the constructor; any other
		// host type would throw ClassCastException.
		return (BanEditFactory) getHost();
	}
	
	public QueryOptions getBan() {
		// Every call builds a new result from the current field values, so it throws
		// RecoverableError whenever a field fails the checks in build.
		return getView().build();
	}
	
	public BanEditPanel setListener(BanEditListener cheatListener) {
		// Only stored here; returning this lets the call be chained onto construction.
		listener = cheatListener;
		
		return this;
	}
	
	public void setBan(QueryOptions banInfo) {
		getView().setBan(banInfo);
	}
	
	
	//
	//	BanEditTypeFactory Class
	//
	
	/**
	 * Factory for ban edit views.
	 */
	public static abstract class BanEditTypeFactory implements Factory {

		//
		//	Factory Methods
		//

		@Override
		public final OptionType getType() { return BanEditFactory.TYPE; }
		
	}
	
	
	//
	//	BanEditFactory Class
	//
	
	/**
	 * A {@link app.account.status.QueryOptions} form view.
	 */
	public static abstract class BanEditFactory extends ForwardingView.Base {
		
		//
		// Constants
		//
		
		protected static final OptionType TYPE = new BanEditType();

		//
		//	BanEdit Interface
		//
		
		public abstract void setSaveCallback(BanSaveCallback callback);

		public abstract void setBan(QueryOptions ban);

		/**
		 * Implementations build a ban from the form's current contents; BanEditImpl throws instead
		 * of returning when validation fails.
		 */
		public abstract QueryOptions build();
		
		//
		//	Life Cycle Methods
		//
		
		/**
		 * Creates a new base instance with the given context
		 *
		 * @param context	The context to create with
		 */
		public BanEditFactory(FormContext context) {
			super(context);
		}
		
		
		//
		// Inner Classes
		//
		
		/**
		 * Ban form save listener
		 */
		public interface BanSaveCallback {
			
			/**
			 * Handles a save event.
			 */
			void onSave();
		}
	}
	
	
	//
	//	BanEditImpl Class
	//
	
	/**
	 * Form with the live toggle, IP, ID, note and time of a ban.
	 */
	public static class BanEditImpl extends BanEditFactory {
		
		//
		// Variables
		//
		
		//	-- View Content --
		
		private WeightedLinearLayout 			pane;


		/**
		 * Despite its name, this is the Live toggle; its checked state becomes the ban's enabled
		 * flag in build.
		 */
		private ToggleButton2 				ipInput;

		/**
		 * Its text is read and written as the ban's author.
		 */
		private SinglelineTextField 			ipField;

		/**
		 * Its text is read and written as the ban's title.
		 */
		private SinglelineTextField 			idField;

		/**
		 * Its text is read and written as the ban's tag, and build rejects a null value.
		 */
		private SinglelineTextField 			noteField;

		/**
		 * Shows the ban's range as a date, or n/a when there is no ban or no range.
		 */
		private LabelText 						timeLabel;
		
		//	-- Callback --
		
		BanSaveCallback 				saveListener;
		
		//	-- State --
		
		private QueryOptions 					ban;
		

		//
		//	Life Cycle Methods
		//
		
		/**
		 * Creates a new instance with the default context.
		 */
		public BanEditImpl() {
			// Uses the shared WrapperContext.defaultContext in place of a passed-in one.
			this(WrapperContext.defaultContext);
		}
		
		/**
		 * Creates a new instance with the given context
		 *
		 * @param context	The context to create with
		 */
		public BanEditImpl(FormContext context) {
			super(context);
			
			//	-- Build View Content --
			
			pane = LayoutFactory.createVerticalGroup(16);

			ipInput = new ToggleButton2(getContext().createSliderView());
			ipInput.setListener(new RebootCloseAction(this));

			// Each row pairs a label with a 330-wide column, so the inputs line up under one
			// another.
			pane.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Live[i18n]: Live") + ": ")),
					LayoutFactory.withFixedWidth(LayoutFactory.fillXMiddle(LayoutFactory.createHorizontalStack("...", new Widget[] {
							ipInput,
							LayoutFactory.createContainerOf(5),
							LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
									new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("UnchecktodeactivateEXC[i18n]: Uncheck to deactivate!"))))
					})), 330)
			}));
			pane.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));

			
			ipField = new SinglelineTextField(getContext().createBadgeLabel());
			ipField.setPlaceholderText("Network IP, e.g. \"203.0.113.*\"");
			ipField.setListener(new RebootClickAction(this));
			pane.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), "IP Ban: ")),
					LayoutFactory.createRowBox(ipField, 330)
			}));

			idField = new SinglelineTextField(getContext().createBadgeLabel());
			idField.setPlaceholderText("HW ID, e.g. \"00-14-2A-26-75-48\"");
			idField.setListener(new ConfirmAction(this));
			pane.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), "ID Ban: ")),
					LayoutFactory.createRowBox(idField, 330)
			}));

			noteField = new SinglelineTextField(getContext().createBadgeLabel());
			noteField.setPlaceholderText("Enter note, e.g. \"cheating by 01010\"");
			noteField.setListener(new DismissAction(this));
			pane.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Note[i18n]: Note") + ": ")),
					LayoutFactory.createRowBox(noteField, 330)
			}));
			
			pane.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));

			timeLabel = new LabelText(getContext().createAnimationPlayer());
			pane.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[] {
					LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Time[i18n]: Time") + ": ")),
					LayoutFactory.withSmallBorder(
							LayoutFactory.createSizedBox(
									LayoutFactory.uniformMargin(LayoutFactory.fillXMiddle(timeLabel), 16), 330, 30))}));
					
		}

		//	-- BanEdit Methods --
		
		@Override
		public void setSaveCallback(BanSaveCallback l) {
			// Replaces any earlier callback; with null, notifyEdited does nothing.
			saveListener = l;
		}

		/** Every edit of the form (its fields and the Live toggle) tells the save callback. */
		void notifyEdited() {
			if (saveListener != null) {
				saveListener.onSave();
			}
		}

		@Override
		public void setBan(QueryOptions info) {
			// Kept as the base that build copies, so it must be set before build runs.
			this.ban = info;
			
			//	-- Update Form View --
			
			if (info != null) {
				ipInput.setChecked(info.isEnabled());

				// Null properties are shown as empty strings, so no field ever displays a null.
				ipField.setText(info.getAuthor() != null ? info.getAuthor() : "");
				idField.setText(info.getTitle() != null ? info.getTitle() : "");
				noteField.setText(info.getTag() != null ? info.getTag() : "");

				if (info.getRange() != null) {
					// The pattern "{MMM} {D}, {YYYY}" gives a month, a day and then a four-digit
					// year.
					timeLabel.setText(info.getRange().format("{MMM} {D}, {YYYY}"));
				} else {
					timeLabel.setText(PhoneNumberFacade.normalize("na[i18n]: n/a"));
				}

			} else {
				// A null ban resets every control, matching what the one-argument panel
				// constructor shows.
				ipInput.setChecked(false);

				ipField.setText("");
				idField.setText("");
				noteField.setText("");

				timeLabel.setText(PhoneNumberFacade.normalize("na[i18n]: n/a"));
			}
		}
		
		@Override
		public QueryOptions build() {
			try {
				// The IP is checked first, so an invalid IP is reported even when the ID is also
				// invalid.
				if (!QueryOptions.isValidPattern(ipField.getTextValue())) {
					throw new RecoverableError("Entered IP is invalid.");
				}
				if (!QueryOptions.isLessThanDefault(idField.getTextValue())) {
					throw new RecoverableError("Entered ID is invalid.");
				}
				// Fails only when both are null, so a ban needs just one of IP or ID.
				if ((ipField.getTextValue() == null)
						&& (idField.getTextValue() == null)) {
					throw new RecoverableError("No IP or ID ban entered.");
				}
				if (noteField.getTextValue() == null) {
					throw new RecoverableError("No note entered.");
				}
				// The result starts from a copy made from the ban last passed to setBan.
				QueryOptions ban = QueryOptions.Meta.copyOf(this.ban);

				ban.setEnabled(ipInput.isChecked());
				ban.setAuthor(ipField.getTextValue());
				ban.setTitle(idField.getTextValue());
				ban.setTag(noteField.getTextValue());
				// The filter receives a fresh stamp on every build, whether the ban is enabled or
				// not.
				ban.setFilter(DateFormatter.currentStamp());
				// An enabled ban gets a new range stamp; a disabled one keeps its earlier range,
				// which may be null.
				ban.setRange(ban.isEnabled() ? DateFormatter.currentStamp() : ban.getRange());

				return ban;
			} catch (Exception e) {
				throw e;
			}
		}

		//
		//	BaseWidget Methods
		//
		
		public Widget getDelegate() { return pane; }
	}
	
	
	//
	// Inner Classes
	//
	
	/**
	 * Ban edit panel listener
	 */
	public interface BanEditListener {

		/**
		 * Handles a close event.
		 */
		void onClose();
	}
}
