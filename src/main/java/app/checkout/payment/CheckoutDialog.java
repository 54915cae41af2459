/*
 * Shows a checkout dialog for one purchase request and passes its outcome back to the caller.
 * CheckoutDialog is a ForwardingDrawer whose wrapper is a CheckoutPresenter. The dialog gives that
 * presenter a session, a listener that relays onResult and onCancel to the caller's
 * PaymentCallback, and then the payment request. CheckoutForm is the concrete presenter: its
 * constructor builds every widget and the two-tab layout once, and startPayment fills the type
 * selector and contact fields for a single request. The session must be set before startPayment
 * runs, and the callback must be set before the presenter reports an outcome.
 */
package app.checkout.payment;

import app.account.status.User;
import app.billing.purchase.PurchaseData;
import app.checkout.sale.SaleController;
import app.clock.sync.DateFormatter;
import app.codec.Base64Util;
import app.distribution.Market;
import app.film.Picture;
import app.glyph.error.RuntimeWrapperException;
import app.layout.wrap.LayoutContainer;
import app.logging.Logs;
import app.layout.wrap.WeightedLinearLayout;
import app.math.bytes.ByteSource;
import app.person.contact.Contact;
import app.person.contact.Item;
import app.person.contact.Section;
import app.review.state.CardDetails;
import app.shop.model.CardPurchase;
import app.shop.model.Purchase;
import app.shop.model.Purchase2.PurchaseRef;
import app.shop.model.WalletLink.Entry;
import app.text.digits.Country;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layout.split.SplitFlowLayout;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.TextEditor;
import app.ui.state.MessageType;
import app.ui.view.ViewModel;
import app.view.core.control.Batch;
import app.view.core.control.Chain;
import app.view.core.control.Queue;
import app.view.core.control.Token;
import app.view.core.event.Merger;
import app.view.core.state.Canvas;
import app.view.core.state.Cell;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's callback and session and hands all payment work to the presenter returned by
 * getWrapper.
 */
public class CheckoutDialog extends ForwardingDrawer
{
	/**
	 * Caller-side outcome interface with the same two methods as CheckoutPresenter.DialogCallback;
	 * ForwardingListener connects the two.
	 */
	public interface PaymentCallback
	{
		void onResult(Purchase p);
		void onCancel();
	}

	/**
	 * ForwardingListener reads this field each time it is called, not when the dialog is built, so
	 * setCallback may run after construction; the field is null until then.
	 */
	private PaymentCallback callback;

	/**
	 * Kept here and also pushed into the presenter by setSession, so both hold the same
	 * controller.
	 */
	private SaleController session;

	/**
	 * Creates the presenter from the default wrapper context using the shared dialogType; the cast
	 * requires that type to produce a CheckoutPresenter, otherwise a ClassCastException is thrown
	 * here.
	 */
	public CheckoutDialog(SaleController session)
	{
		this((CheckoutPresenter) WrapperContexts.DEFAULT_CONTEXT.create(CheckoutPresenter.dialogType), session);
	}

	/**
	 * Installs the forwarding listener and then the session, so both are in place before any
	 * startPayment call; the form's startPayment reads the session at once and needs it non-null.
	 */
	public CheckoutDialog(CheckoutPresenter presenter, SaleController session)
	{
		super(presenter);

		presenter.setForm(new ForwardingListener());
		setSession(session);
	}

   /**
    * Returns this so the call can be chained after construction.
    */
   public CheckoutDialog setCallback(PaymentCallback callback)
   {
      this.callback = callback;
      return this;
   }

   /**
    * Lets code in the same package read a dialog's callback without a public getter.
    */
   static PaymentCallback getCallback(CheckoutDialog dialog)
   {
      return dialog.callback;
   }

   /**
    * Updates this dialog's copy and the presenter's copy together; startPayment uses the
    * presenter's copy.
    */
   public void setSession(SaleController session)
	{
		this.session = session;

		getWrapper().setPaymentSession(session);
	}

	/**
	 * Delegates to the presenter; CheckoutForm's version throws RuntimeWrapperException when user
	 * differs from the session's logon user.
	 */
	public void startPayment(String userid, User user, String name, PurchaseData resource, PurchaseRef[] selectedItems)
	{
		getWrapper().startPayment(userid, user, name, resource, selectedItems);
	}

   /**
    * The payment starts before the callback is set and before the dialog is attached to the cached
    * panel, so a user mismatch throws before anything is shown and no dialog is attached;
    * paymentId becomes the form's userName.
    */
   public static void startPayment(SaleController session, String paymentId, User user, String name, PurchaseData resource, PurchaseRef[] selectedItems, PaymentCallback callback)
   {
      CheckoutDialog dialog = new CheckoutDialog(session);
      dialog.startPayment(paymentId, user, name, resource, selectedItems);

      dialog.setCallback(callback);

      LayoutFactory.getCachedPanel().attach(dialog);
   }

	/**
	 * Non-static inner class, so each call reads the enclosing dialog's callback field as it is at
	 * that moment.
	 */
	private class ForwardingListener implements CheckoutPresenter.DialogCallback
	{
		public void onResult(Purchase p)
		{
			callback.onResult(p);
		}

		public void onCancel()
		{
			callback.onCancel();
		}
	}

	/**
	 * Its constructor builds the widgets and layout once; startPayment rebinds them to one
	 * request; subclasses reach the widgets and request state through the protected getters.
	 */
	public static class CheckoutForm extends CheckoutPresenter
	{
		private SaleController session;

		private PurchaseData resource;
		private String userName;
		private String resourceId;
		/**
		 * Holds only the references startPayment accepted, in the order their entries were added
		 * to resourceSelector, so selector index i maps to selectedItems.get(i).
		 */
		private List<PurchaseRef> selectedItems;
		private DialogCallback callback;
		private User user;

		private LayoutContainer paymentLayout;
		private SinglelineTextField cscField;
		private Dropdown yearSelector;
		private Dropdown monthSelector;
		private SinglelineTextField nameField;
		private SinglelineTextField emailField;
		private SinglelineTextField phoneField;
		private SinglelineTextField address1Field;
		private SinglelineTextField address2Field;
		private SinglelineTextField cityField;
		private SinglelineTextField zipField;
		private Dropdown countrySelector;
		private SinglelineTextField cardNumberField;

		/**
		 * Purchase summary shown in the Purchase tab; startPayment hands it the PurchaseData.
		 */
		private PurchaseView paymentView;

		/**
		 * Outer frame that holds the whole layout; paint attaches it to the parent.
		 */
		private CheckBox dialogFrame;

		/**
		 * Year of the first entry in yearSelector; the entry at index i is firstYear + i.
		 */
		private int firstYear;

		private LabelText authorizedLabel;

		private Dropdown resourceSelector;

		private Button purchaseButton;

		private WeightedLinearLayout purchasePanel;

		private WeightedLinearLayout paymentPanel;

		public CheckoutForm()
		{
			// Uses the default wrapper context; theme() below builds styles from this context.
			super(WrapperContexts.DEFAULT_CONTEXT);
			Theme theme = theme();
			
		   // Capacity equals the number of card brands, but the entries are only added in
		   // startPayment; selection changes go to a PurchaseStateUpdater built with this form.
		   resourceSelector = new Dropdown(theme.dropdownFont(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...",CardDetails.Brand.getAll().length);
			resourceSelector.setCallback(new PurchaseStateUpdater(this));

			cardNumberField = new SinglelineTextField(theme.inputFont(), "", 32);
			cardNumberField.setPlaceholderText(PhoneNumberFacade.normalize("EnterCardNumber[i18n]: Enter card number") + "...");
			cardNumberField.setInputFilter(TextEditor.DEFAULT_FILTER);
			
			cscField = new SinglelineTextField(theme.inputFont(), "", 6);
			cscField.setPlaceholderText("CSC");
			cscField.setInputFilter(TextEditor.DEFAULT_FILTER);

			yearSelector = new Dropdown(theme.dropdownFont(), "YY", 100);
         // Read once at construction, so the year list keeps the year in which the form was built.
         this.firstYear = DateFormatter.getInstance().getYear();
         // Adds 115 entries, firstYear through firstYear + 114; with firstYear Y, index 0 shows Y
         // and index 114 shows Y + 114.
         for (int i = 0; i <= 114; i++)
			{
				yearSelector.addItem(String.valueOf(firstYear+i));
			}
			monthSelector = new Dropdown(theme.dropdownFont(), "MM", 100);
			// Month numbers 1 to 12 are passed to padDecimal with width 2; index 0 holds month 1
			// and index m - 1 holds month m.
			for(int i=1;i<=12;i++)
			{
				monthSelector.addItem(StringUtils.padDecimal(i, 2));
			}

			nameField = new SinglelineTextField(theme.inputFont(), "", 64);
			nameField.setPlaceholderText(PhoneNumberFacade.normalize("EnterYourFullName[i18n]: Enter your full name") + "...");
			nameField.setInputFilter(TextEditor.DEFAULT_FILTER);

			
			emailField = new SinglelineTextField(theme.inputFont(), "", 64);
			emailField.setPlaceholderText(PhoneNumberFacade.normalize("EnterEmailAddress[i18n]: Enter email address") + "...");
			emailField.setInputFilter(TextEditor.DEFAULT_FILTER);

			phoneField = new SinglelineTextField(theme.inputFont(), "", 64);
			phoneField.setPlaceholderText(PhoneNumberFacade.normalize("EnterPhoneOptional[i18n]: Enter phone number (Optional)") + "...");
			phoneField.setInputFilter(TextEditor.DEFAULT_FILTER);

			address1Field = new SinglelineTextField(theme.inputFont(), "", 128);
			address1Field.setPlaceholderText(PhoneNumberFacade.normalize("EnterAddressLine1[i18n]: Enter address line 1") + "...");
			address1Field.setInputFilter(TextEditor.DEFAULT_FILTER);

			address2Field = new SinglelineTextField(theme.inputFont(), "", 128);
			address2Field.setPlaceholderText(PhoneNumberFacade.normalize("EnterAddressLine2Optional[i18n]: Enter address line 2 (Optional)") + "...");
			address2Field.setInputFilter(TextEditor.DEFAULT_FILTER);

			cityField = new SinglelineTextField(theme.inputFont(), "", 64);
			cityField.setPlaceholderText(PhoneNumberFacade.normalize("EnterCity[i18n]: Enter city") + "...");
			cityField.setInputFilter(TextEditor.DEFAULT_FILTER);

			zipField = new SinglelineTextField(theme.inputFont(), "", 64);
			zipField.setPlaceholderText(PhoneNumberFacade.normalize("EnterZIPPostal[i18n]: Enter ZIP/postal") + "...");
			zipField.setInputFilter(TextEditor.DEFAULT_FILTER);

			// Entries follow the order of Country.getAll(), which startPayment relies on when it
			// selects a country by ordinal.
			countrySelector = new Dropdown(theme.dropdownFont(), PhoneNumberFacade.normalize("SelectCountry[i18n]: Select Country"), Country.getAll().length);
			for (int i = 0; i < Country.getAll().length; i++)
			{
				countrySelector.addItem(Country.getAll()[i].getLabel());
			}

			
			// The summary view gets its own presenter, created from this form for
			// PurchaseViewBase.TYPE.
			paymentView = new PurchaseView((PurchaseView.PurchaseViewBase) createPresenter(PurchaseView.PurchaseViewBase.TYPE));

			// Starts empty; startPayment sets its text.
			authorizedLabel = new LabelText(theme.labelFont());
			
			purchaseButton = new Button(theme.buttonFont(),PhoneNumberFacade.normalize("Purchase[i18n]: Purchase"));
			purchaseButton.setStyle(ButtonStyle.all);
			// Clicks go to a PaymentSubmitAction built with this form.
			purchaseButton.setClickListener(new PaymentSubmitAction(this));

			// Root layout; the Payment tab is added as its start child and the Purchase tab as its
			// end child.
			SplitFlowLayout layout = new SplitFlowLayout(theme.layoutFont(), 4, new SplitFlowLayout.MinWidthCondition(600));

			// Empty grid between the type row and paymentPanel, exposed through getPaymentLayout.
			paymentLayout = LayoutFactory.createEmptyGrid();

			// Card number, expiry month and year with the CSC field, then name, both address
			// lines, city with zip, and a labelled country row.
			paymentPanel = LayoutFactory.createVerticalStack(
					"-..-.....",
					LayoutFactory.createContainerOf(8),
					cardNumberField,
					LayoutFactory.createHorizontalStack("-.-.-", 
						monthSelector,
						LayoutFactory.withLabelHeight(new LabelText(theme.labelFont(), " / ")),
						yearSelector,
						LayoutFactory.createContainerOf(10),
						cscField),
				LayoutFactory.createContainerOf(8),
					nameField,
					address1Field,
					address2Field,
					LayoutFactory.createHorizontalStack("--", cityField, zipField),
					LayoutFactory.createHorizontalStack(".-", 
						LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(theme.labelFont(), PhoneNumberFacade.normalize("Country[i18n]: Country") + ": ")), 120),
						countrySelector));
			paymentPanel.setStyle(Visibility.all);
			// Padded instruction text followed by an empty grid.
			purchasePanel = LayoutFactory.createVerticalStack(".-",
					LayoutFactory.createPaddedPanel(LayoutFactory.withLabelHeight(new LabelText(theme.labelFont(),PhoneNumberFacade.normalize("PurchaseSelectPaymentFlowETC[i18n]: Please select the [Purchase]-button and follow the payment flow to make the payment."))), 20, 20, 25, 25),
					LayoutFactory.createEmptyGrid());
			purchasePanel.setStyle(Visibility.all);
			// Payment tab content: the labelled type row on top, then paymentLayout, paymentPanel
			// and purchasePanel in that order.
			WeightedLinearLayout typeLayout = LayoutFactory.createVerticalStack(".---",
				LayoutFactory.createHorizontalStack(".-", LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(new LabelText(theme.labelFont(), PhoneNumberFacade.normalize("Type[i18n]: Type") + ": ")), 120), resourceSelector),
				paymentLayout,paymentPanel,purchasePanel);
			layout.addStartChildFlags(new PaddedTextLayout(theme.tabFont(), PhoneNumberFacade.normalize("Payment[i18n]: Payment"), typeLayout), true, false);

				// Purchase tab content: a bordered box with the purchase summary, a bordered row
				// with the authorized text and the logo, the email and phone fields, then the
				// purchase button.
				WeightedLinearLayout buttonLayout = LayoutFactory.createVerticalStack(".-....",
				
				LayoutFactory.uniformMargin(LayoutFactory.createBorderedBox(
						536870912,
					LayoutFactory.createHorizontalStack("-", paymentView)),3),
					LayoutFactory.createEmptyGrid(),
					
				LayoutFactory.uniformMargin(LayoutFactory.createBorderedBox(
					536870912,
						LayoutFactory.createHorizontalStack("-..", 
							LayoutFactory.createHeading(LayoutFactory.withLabelHeight(authorizedLabel)),
							LayoutFactory.createContainerOf(3),
							LayoutFactory.leftMiddle(LayoutFactory.createMeshDrawable(LogoLoader.getLogo()))
						)),3),
				emailField,
				phoneField,
				LayoutFactory.createHorizontalStack(".-", 
					LayoutFactory.createContainerOf(120),
					purchaseButton));		
			layout.addEndChild(new PaddedTextLayout(theme.tabFont(), PhoneNumberFacade.normalize("Purchase[i18n]: Purchase"), buttonLayout), true);

			// Clicks on the frame go to a CheckoutCallback built with this form.
			dialogFrame = new CheckBox(theme.dialogFont());
			dialogFrame.setClickListener(new CheckoutCallback(this));
			dialogFrame.setLabel(PhoneNumberFacade.normalize("PaymentDialog[i18n]: Payment Dialog"));
			// The whole split layout becomes the frame's content, wrapped in an offset box.
			dialogFrame.setContent(LayoutFactory.createOffsetBox(layout, 10,410));
		}

		/**
		 * Attaches the frame to the parent whatever the old and new state values are.
		 */
		@Override
		public void paint(Component parent, int oldState, int newState)
		{
			parent.attach(getDialogFrame());
		}

		protected LayoutContainer getPaymentLayout()
		{
			return paymentLayout;
		}

		protected Dropdown getPaymentSelector()
		{
			return yearSelector;
		}

		protected Dropdown getMonthSelector()
		{
			return monthSelector;
		}

		protected SinglelineTextField getCscField()
		{
			return cscField;
		}

		protected SinglelineTextField getEmailField()
		{
			return emailField;
		}

		protected SinglelineTextField getPhoneField()
		{
			return phoneField;
		}

		protected SinglelineTextField getNameField()
		{
			return nameField;
		}

		protected SinglelineTextField getAddressField()
		{
			return cardNumberField;
		}

		protected Dropdown getCountrySelector()
		{
			return countrySelector;
		}

		protected SinglelineTextField getZipField()
		{
			return zipField;
		}

		protected SinglelineTextField getCityField()
		{
			return cityField;
		}

		protected SinglelineTextField getAddress1Field()
		{
			return address1Field;
		}

		protected SinglelineTextField getAddress2Field()
		{
			return address2Field;
		}

		protected SaleController getSession()
		{
			return session;
		}

		protected CheckBox getDialogFrame()
		{
			return dialogFrame;
		}

		protected WeightedLinearLayout getPaymentPanel()
		{
			return paymentPanel;
		}

		protected PurchaseData getResource()
		{
			return resource;
		}

		protected int getFirstYear()
		{
			return firstYear;
		}

		protected Button getPurchaseButton()
		{
			return purchaseButton;
		}

		protected String getUserName()
		{
			return userName;
		}

		protected User getUser()
		{
			return user;
		}

		protected String getResourceId()
		{
			return resourceId;
		}

		protected DialogCallback getCallback()
		{
			return callback;
		}

		protected WeightedLinearLayout getPurchasePanel()
		{
			return purchasePanel;
		}

		protected Dropdown getResourceSelector()
		{
			return resourceSelector;
		}

		protected List<PurchaseRef> getSelectedItems()
		{
			return selectedItems;
		}

		/**
		 * Decodes the embedded logo on first request and caches it in a static field shared by all
		 * forms.
		 */
		private static final class LogoLoader
		{
			private static Picture logo;
			/**
			 * Decoded from text once, when the class is loaded; it becomes a Picture only in
			 * getLogo.
			 */
			private static final byte[] logoBytes = Base64Util.decode("T0QMAACFKAAAAABFgIlQTkcNChoKAAAADUlIRFIgORAtCAYYFF/DCAAAKEwAgA+ASURBVAgdAUEovtcA////A28CAAOdHgCDUgIAA50eAIMsAgCnq7EBoKWrMJqgpgD+AICJl5uiy5Waov8GAgYEBgYGCIMSJgADkRIAgzYCAKKnrRuXnKPWvcDG/9/g4wB/AID/6enq//Dw8AoCBgQGBgYIBgqDECgAWgImJiYAKSkpGy0tLagxMjHkgC8AgDIzMv8zMzMDKQIABhcGGQYbBh3/YiSgpKo7sba8/97g4v/k5OT/2wB8OIDb2//X19f/1tbWCgIGBAYGBggGCp+kqT4mEEsCAFoCKisqJzc4N+9AABwggEFA/0ZHRv9JSkkDLQIABhkGGzc3N+wqKioYBiGipqwftLm+/+YAAMCD5+f/3Nzc/9ra2v/Z2dn/3d3d/9/f3woCBgQGBgYI6Ofp/7MoAACOuL3/4B0DkXIAREREuEVGRf9OT07/UlNS/1NUUwMtAgAGGQYbREVEAAADoP9AQEClp6yyAZico8/i4+VKM0Yy4eHh/9LU1/+orbR9CqSj8A2QCgIGBOLi4goI3aUD4OPk/wYOBhBmNs9yAGkF+lY4gzQCAE1OTf9HSUf3NREtvQwQ4P/AxcqiRjDj4+P/vL/E/4s0AqOorg2prrQABgIGBAYGBggGCgYMBg4GEP9yAIZUAACAiFBRUP9RUlH/LCws/xYXFv8mJyb/TE1MCgU2NzYKBRwcHIcDAIDKmgYFYQ3/QUJBCgNLAgCGbJibmP/DxsL/rrGt/19gX/9eX17/vwQAcIDDvwoEYGFg/09QT/9OTk7+mp+mjeMZBwbdRi/Q0dX/m6CmhQH/iIHLWgCcoad30NLVCgoGDAYOBhD/cgDGqkY5BsohISEKAyssKwoBBgMWFhb/S0wiDlCASwoIGxwbGgg7PDsKAzYBRi+Iioj86O3nchAwEE6ztrPrR0hH4CAC/P93eHZxFgSGcrD+mZ6l1gbj0tLSCtyprbP/pamvCMtaAAYGBggGCgYM4+EDxgYOBhD/xVQ6C2o5hnIWyRAREP8lEgoDBgUGAUY5JSUl/z8/PxoFBgk5OjkaBAEwhI8mAUpLSv+OkY6xLC0sD90CBhnEyMNIRkltbmyVFgRGPaUDhnIK28vLy+H/GIBKL5ugqP/GqEouMgEGBgYIBgoGDAYOBhDLcABqOUNEQwrIBgFISUj/NDQ0/xobDPgDoBr/6RMaBjk5Of8kJSQKBgYEBgcGBRYIJgEGEV1fXbknJycAIiIiChlGAHgA/0dFVj0/Pf+UlZOMFgRGUk0MlQOn/9jY2P/ExMSPFQMGBNtaAAYBBggGCgYMR8AAmAYOaxgAWgJCQ0LKoygpKP8tLi0KAwbfFRUV/zw9PP8fHx8KBQYBEBB+VQCgEBoL3RkaBiYBRjng/oEPjQkINkEcZm0L801PTf+DhYNlKysrZjxAmkDArMeATP/otVNKKc/Pz/++vr4KAkotxVRfAgBXGADeEHXfcgDGkQtgA4ZWFBQUGgEIOP7HOzs7CgYjIyP/DxAPCgUNCgoFJygnGgUGASuEA0Y5hoeGeov+A4tcAgYZi1QCODk4SkcACJiHXVVD//3QYf///oFKKcbGxv+2trYKAkot72VfAgBPGAAhAQYU/cNSJ/E/AMbPcgA/QD9KJoMkAgAG3EZNholGPIaGBgEGAwYBrItM//7zh//jw0lKKYZlr6+vCgIBDxCDBgTZuT//8dZMOgEGBksYAAYS//mV//vHZZjPcgA9PT1aIYMwAgCBbkn/+AAAwIDBU///6mv/l2ga/5J6Wf+qopb/paWlCgIGBJhqIf/z0l8QAcCH//HLRyoBl2cZVxgAIv//7X3/+tWJ//i9TmELcjmLBQOGXYMyAgDHnEn/BAAggP3sbRvOU//apTb/q4E8/5BgGv+LWhMKAquCP//fwYb/+MAA8IDdnf/yvEEqAWsYAP/mp//+8pj/9bxQvno5iwUDxpWDMgIA8bZI///ieQAAAL///7Ur//+lJv//sUL//8h6///Ul///1p0OAgYEBgYGCDYBWxgAv4L/B4BGYQF0//TGcF0DcjmLBgKLCgIGAQbotR4KAQYDgx4IABYWJgHuskX///rK//Xjhf8I+D7/+e61AyUCAP/4wP/zyoB+OTkwWihGPDkjAAYBBgODHggAFhYmAeqtKQaVA8ssAoMeAgALvwIKGHY5OHxMjDQ2NA+IAwYBBgMiJCIABgEGA4MeCAAWFiYB5qk/yQWVA9JLAycCAP/rZA4YdjkzNDOHD4CAD0QFBgFGJicpJ8wGAVYtgxwIABYWJgHipDv///bJ//HNSW8CANm2QP93VhgAEP+P/1o6DP96WBj/2rdAfxoA/+ZiDhh2OQspBos+AgYBi9QDBgQGAQYDgx4IABYWJgHeoDdIAADA///0lQPHSG8CAHhVF/9lQQ3/bEUO/3BID/+FYCX/8stWbxoAGB8Agf/gYQ4YdjkwMTAK0xYBViuDIggANgHZmzT///LI//LARl8CAO27RP9pQwAg4oMO/3VLD/9+URH/gFMRCgLy1Y1vHAD/2V8OGHY5BspWJovBBJGUkf+XxIEElJmWbwIAg4SDCgsWDoMUAgDVljD///CVA7lEbwIAiV4a/4NUEg+IA4wQnnEA4nC4LP/53KL/8rpIXxoA/9JdChgQbjlsbmz6BtBGLQboMDAw/6VJD1QFSwIALXjCAIAvLf+GfwtXBgYNgxYCANGRJT/tx//ywRtrAgDgojr/iVgS/5VfFP+XYRQAEcP//+rFi//30ZBvGgD/ylsKGAAAAM4AVjm/wr627TOPGgJGOQbURjFrAgAP6QmwmzYCEQQAwIMUAgDNjSkZFMb/8qpAfwIAi1kT/5tkFf+iaBb/+dWg//OxT28YAFgDeMr/w1kKGH0DAhABWjnlHiHU19PpeXt5/wu+CEYvgyoCAEZHyYnZIuiVA6I+fwIAICA2qo9bE/+jhQOsbhf/+dGffxgA/7tXChiFAwVKOlY5GBgYRjoVEJkQ2AMAAOAbWQSDIgIA5+zm/+br5f/j6OL/3eLc/8aEI///5cX/8ps8fwIAxqoAiF2MqWwX/7RzGP/5zZ5/GAD/tFUKGIUDDEo6VjmDLgIAAMaNAAADEAtHDRbCgQBi+JYg///jxf/zlDsDEQIA+cqdGgF7FgD/rVT/BhgGGgocg5BQAIMgAgAATjnGjw4QH7+CDF+AfUFY4sX/9ZBlAo45AyMCAAYU/6tW/wYYBhoKHIOQUACDIAIAAF45DwAAACGtcBkAMNyax+zJm///p1X//6NRgyMCAEEB7KpU/wYYBhoQDwOdXACDFAIAAE45BBAGyhuECP6mqlQSbqENybp3Gf+DJgIABhYGGAYaChyDkFAAgyACAAAe5SV4ABEQHBAmECsQLRAuv936qgMgAgAGEgYUBhYGGAYaCAOdXACDFAIAAE45lnNGOg0QRiEUEBUDJAIABhQGFgYYBhoEy0gAdxC7EIh99RGgEBESBQYEFgEGBhYLZhIFqhAzEgUmCAYFBgkKEf7+/goB+vr6ms7OzhUhYzgQICy09vb2vRYB7u7uagAAAAcWAfLy8osWB4FyeyYH9fX1rPlcKAYDBg7gDH3/j+DgCxwQCgfx8fFqEEcwho6jBgQSAUYlmRIDRjsGAVY5NgtGLxYLBg4WCSYLJSkeEQAAACF0qNDKAP39/XgGAfv7+0UQeEwLTQQ6Afz8/LwiA6tlAzUGA/n5+VbgiVB2bf7/mgYEtQQTBggGAnUDJHEBmWCWjgB2Lr1L/8wQRiYGAxYGBgVGLAYBlmxGM5Z6JgHbcgAmEUZH///v/0ZJFgMWBiYdNhOmiwYNBgsGBRYhBgeGkSYFCgFmFBYBRghhF0oLVijdEgMGAdqfRx4ANgZmORYRBhbWtAYI/////wYMFhcGBDYTFgEWEgYoVkymmwYBBhYWKBoBagNSDFYJRhPLQQEmC2YeFglGMZZkBhPaqyIPlmJmQUsCAFs8AAYQ9/7//xYgJgnLlAAAdhBWKxYB1ofuMgZrFgAGAoZaFgarXgImGkZDRiSGeBYLq1oCNg1bCgBGUlZmA5FyAANpAgADnR4Ag1ICAAOREgCDXgIAAwAAgAOdHgCDUgIA9H1ZOYB1teYAAAAASUVORK5CYII=");

				public static Picture getLogo()
				{
					// Only a successful result is cached; after a failure logo stays null, so each
					// later call tries again and returns null again if it fails.
					if(logo==null)
					{
						try
						{
							// ByteSource.decode runs on the raw bytes before Picture.fromBytes; an
							// exception from either step is logged at debug level and the method
							// returns null.
							logo = Picture.fromBytes(ByteSource.decode(logoBytes));
						}
						catch (Exception e)
						{
							Logs.debug("Error obtaining pict.", e);
							return null;
						}
					}

					return logo;
				}
			}
			
			/**
			 * Stores the listener the dialog passes in; the protected getCallback exposes it to
			 * subclasses.
			 */
			public void setForm(DialogCallback callback)
			{
				this.callback = callback;
			}

			/**
			 * Must be called before startPayment, which reads session.getSession() right away.
			 */
			public void setPaymentSession(SaleController session)
			{
				this.session = session;
			}

			/**
			 * Binds one request to the already built form: it checks the user, stores the request,
			 * rebuilds the type choices and refills the contact fields.
			 */
			public void startPayment(String userid, User user, String name, PurchaseData resource, PurchaseRef[] selectedItems)
			{
				// Check for user match
				User logonUser = session.getSession().getUserId();
				// Compares with equals against the session's logon user; on a mismatch it throws
				// before any field is changed, so the data from an earlier request stays in place.
				if(!user.equals(logonUser))
				{
					throw new RuntimeWrapperException("Logon user needs to match with resource-user.");
				}
				// userid is stored as userName and name is stored as resourceId.
				this.userName = userid;
				this.user = user;
				this.resourceId = name;
				this.resource = resource;
				// A new list on each call, so references from an earlier request do not carry
				// over.
				this.selectedItems = new ArrayList<PurchaseRef>(selectedItems.length);

				// Initialize payment options
				resourceSelector.clear();
				// Keeps only card references with a non-null brand and wallet entries with a
				// non-null wallet; anything else is skipped in both the selector and the list.
				// Example: card with brand, card without brand, entry with wallet gives two
				// selector entries and a list of two, where index 1 is the wallet entry.
				for (int i = 0; i < selectedItems.length; i++)
				{
					PurchaseRef item = selectedItems[i];
					if(item instanceof CardPurchase.CardPurchaseRef)
					{
						CardPurchase.CardPurchaseRef i2 = (CardPurchase.CardPurchaseRef)item;
						CardDetails.Brand brand =  i2.getBrand();
						if(brand!=null)
						{
							resourceSelector.addItem(PhoneNumberFacade.normalize(brand.getLabel()), brand.getIcon());
							this.selectedItems.add(item);
						}
					}
					else if(item instanceof Entry)
					{
						Entry entry = (Entry)item;
						Market wallet = entry.getWallet();
						
						if(wallet!=null)
						{
							resourceSelector.addItem(PhoneNumberFacade.normalize(wallet.getLabel()), entry.getIcon());
							this.selectedItems.add(item);
						}
					}
				}

				// Contact data comes from the session's settings state; s is used without a null
				// check.
				Section s = app.account.status.Contact.getAddress(session.getSession().getSettingsState());

				// Each text field gets an empty string in place of null, so no text from an
				// earlier request is left behind.
				nameField.setText(s.getTitle()!=null?s.getTitle():"");
				Item item = s.getFirstItem();
				if( item != null )
				{
					emailField.setText(item.getFirstEmail() !=null ?item.getFirstEmail().getAddress():"");
					phoneField.setText(item.getFirstPhone() !=null ?item.getFirstPhone().getNumber():"");

					Contact contact = item.getContact();
					address1Field.setText(contact.getFirstName()!=null?contact.getFirstName():"");
					address2Field.setText(contact.getLastName()!=null?contact.getLastName():"");
					cityField.setText(contact.getRegion()!=null?contact.getRegion():"");
					zipField.setText(Contact.getCountry(contact)!=null?Contact.getCountry(contact):"");
					// Uses the ordinal of getKind() as the selector index, which matches the
					// Country.getAll() order used to fill the selector; -1 when the kind is null.
					countrySelector.selectItem(contact.getKind()!=null?contact.getKind().ordinal():-1);
				}
				else
				{
					// Without a first item, every contact field is cleared and the country
					// selection is reset to -1.
					emailField.setText("");
					phoneField.setText("");

					address1Field.setText("");
					address2Field.setText("");
					cityField.setText("");
					zipField.setText("");
					countrySelector.selectItem(-1);
				}
				// resource must be non-null and have a product, because getProduct().getName() is
				// read for the button label below.
				paymentView.setPurchase(resource);
				authorizedLabel.setText(PhoneNumberFacade.normalize("YourPaymentIsSecurelyAuthorizedETC[i18n]: Your payment is securely authorized and settled."));
				// The product name fills the {0} placeholder of the label, and "..." is added
				// after it.
				purchaseButton.setText(PhoneNumberFacade.format("PurchaseforX[i18n]: Purchase for {0}", new Object[]{resource.getProduct().getName()}) + "...");
			}

			/**
			 * A non-null result shows the success message, with a PaymentProgressAction that
			 * carries the result; null shows the failure message, with a PaymentCancelAction.
			 */
			protected final void showResult(final Purchase result)
			{
				if (result != null)
				{
					Dialogs.show(MessageType.SUCCESS, PhoneNumberFacade.normalize("PaymentSuccessful[i18n]: Payment Successful"), PhoneNumberFacade.normalize("PaymentSuccessfulETC[i18n]: You have successfully completed the payment. We have sent an order confirmation to the email address you provided."),new PaymentProgressAction(this,result));
				}
				else
				{
					Dialogs.show(MessageType.FAILURE, PhoneNumberFacade.normalize("PurchaseIncomplete[i18n]: Purchase Incomplete"), PhoneNumberFacade.normalize("PurchaseIncompleteETC[i18n]: Your purchase was incomplete and no valid payment has been found."), new PaymentCancelAction(this));
				}
			}			
		}

	/**
	 * The dialog calls setForm, setPaymentSession and then startPayment through getWrapper;
	 * subclasses provide those three and the widgets.
	 */
	public static abstract class CheckoutPresenter extends ForwardingDrawer.Base
	{
		public interface DialogCallback
		{
			void onResult(Purchase p);
			void onCancel();
		}

		/**
		 * One shared instance, returned by DialogTypeProvider and used by the one-argument dialog
		 * constructor to create the presenter.
		 */
		public static final OptionType dialogType = new PaymentStateFactoryProvider();

		public CheckoutPresenter(FormContext context)
		{
			super(context);
		}

		/**
		 * Builds a new Theme from getContext() on every call; the CheckoutForm constructor calls
		 * it once and reuses the result.
		 */
		public Theme theme()
		{
			return new Theme(getContext());
		}

		/**
		 * The form's styles from the view model: each is the style its widget uses by default
		 * (as its no-argument constructor).
		 */
		public static final class Theme
		{
			public final ViewModel model;

			public Theme(ViewModel model)
			{
				this.model = model;
			}

			/**
			 * Each method calls the matching create method on the model every time it is called;
			 * nothing is cached here.
			 */
			public Queue dropdownFont() { return model.createMenuBinder(); }
			public Chain inputFont() { return model.createBadgeLabel(); }
			public Batch labelFont() { return model.createAnimationPlayer(); }
			public Token buttonFont() { return model.createClipper(); }
			public Cell layoutFont() { return model.createScrollList(); }
			public Canvas tabFont() { return model.createScrollIndicator(); }
			public Merger dialogFont() { return model.createStateMachine(); }
		}

		public abstract void setForm(DialogCallback callback);

		public abstract void setPaymentSession(SaleController session);

		public abstract void startPayment(String userid, User user, String name,
				PurchaseData resource, PurchaseRef[] selectedItems);
	}
		
	/**
	 * getType is final and always returns the shared dialogType; subclasses supply the other
	 * TypeProvider members.
	 */
	public abstract static class DialogTypeProvider implements TypeProvider
	{
		public final OptionType getType()
		{
         return CheckoutPresenter.dialogType;
		}
	}	

	/**
	 * Narrows the inherited wrapper; the cast holds because both constructors pass a
	 * CheckoutPresenter to super.
	 */
	@Override
	public CheckoutPresenter getWrapper()
	{
		return (CheckoutPresenter) super.getWrapper();
	}
}
