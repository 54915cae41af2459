/*
 * Builds and updates a panel that shows one diplomatic event: the other nation, the message text,
 * an optional row of traded research, happiness and resources, and a bar of status labels and
 * action buttons. The constructor lays out every widget once and wires each button to a listener
 * object. It then calls setRequest(null) so the panel starts empty. setRequest stores the event,
 * picks the status text, and places a wide margin on the left or the top depending on whether the
 * local member sent the event. It also shows or hides labels and buttons according to the event's
 * type and answer state. tick keeps that margin in step with the screen width, and attach draws
 * the flag background and the rotated status text before the children.
 */
package app.ui.diplomacy;

import app.advice.label.LabelView;
import app.advice.label.LabelView.LabelAppearance;
import app.ai.control.BoardHost;
import app.audio.SoundBank;
import app.diplomacy.DiplomacyEvents;
import app.diplomacy.DiplomacyEvents.Agreement;
import app.diplomacy.DiplomacyEvents.Agreement.Kind;
import app.diplomacy.DiplomacyEvents.Proposal;
import app.diplomacy.Invention;
import app.diplomacy.Unit;
import app.mesh.Mesh;
import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import app.format.number.SuffixFormat;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.graphics.texture.Texture;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.translate.TranslatorService;
import app.ui.AmountRow;
import app.ui.AmountRow.AmountMode;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.HighlightToggle;
import app.ui.SelectionPresenter;
import app.ui.container.Widget;
import app.ui.control.MenuView;
import app.ui.layout.value.Insets;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.PaddedElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import font.bitmap.Justification;

/**
 * Panel showing a single diplomatic message or request together with the
 * traded items and the buttons to reply, accept, reject or delete it.
 * The method setRequest() changes the message shown by this panel.
 */
public class TradePanel extends MarginLayout {
	/** The interface used to receive notifications from the panel. */
	public interface RequestActionListener extends SelectionPresenter.SelectionListener {
		public void onRequestAction(Unit request, Unit first, Unit second);
		
		public void onRequestChanged(Unit request);
	}
	
	/** Whether the screen is at least 800 pixels wide. */
	private boolean wideLayout;
	
	/**
	 * Supplies the local member, which is compared with each event's sender, and the owner, whose
	 * clock gives the current turn count.
	 */
	private BoardHost host;
	
	/** The request currently shown. This may be any request type. */
	private DiplomacyEvents currentRequest;

	/** The text depicting the current status of the message (e.g. turn). */
	private CharSequence statusText;

	/** Shows the other nation involved in the message. */
	private SelectionPresenter turnList;
	
	/** The background drawn behind the status text. */
	private Mesh flagSprite;
	
	/** Shows the message text; its popup offers copying and translation. */
	private LabelText nationDropdown;

	/** Shows the traded inventions, happiness and resources. */
	private Widget resourcesRow;

	/**
	 * Left column labels, filled from the 'Your' values after setRequest's swap; each one is
	 * hidden when its value is empty.
	 */
	private ColoredLabel research1Label;
	private ColoredLabel happiness1Label;
	
	/**
	 * Left column spinners: the first shows the 'Your' resource count as given, the second shows
	 * the 'My' count negated.
	 */
	private AmountRow plusMinusSpinner1;
	private AmountRow plusMinusSpinner2;
	
	/**
	 * Right column labels, filled from the 'My' values after setRequest's swap.
	 */
	private ColoredLabel research2Label;
	private ColoredLabel happiness2Label;

	/**
	 * Right column spinners mirror the left column: the third shows the 'My' count, the fourth
	 * shows the 'Your' count negated.
	 */
	private AmountRow plusMinusSpinner3;
	private AmountRow plusMinusSpinner4;
	
	/** The text used to show that the given proposal has been accepted. */
	private Widget acceptedLabel;

	/** The text used to show that the given proposal has been rejected. */
	private Widget rejectedLabel;
	
	/**
	 * ignoredLabel shows for a non-REQUEST agreement that is not answered; readLabel shows only
	 * for an answered Proposal.
	 */
	private Widget ignoredLabel;
	private Widget readLabel;
	
	/**
	 * Visible only for an unanswered Proposal that the local member did not send; doneButton
	 * follows the same rule.
	 */
	private Widget replyButton;
	
	/**
	 * Accept and reject show only for a received REQUEST agreement, and accept is enabled only
	 * when canAccept holds.
	 */
	private Widget acceptButton;
	private Widget rejectButton;
	private Widget doneButton;
	/**
	 * Visible only while doneButton is hidden and the event is at least two turns old.
	 */
	private Widget deleteButton;
	/**
	 * setRequest never changes mapButton's visibility.
	 */
	private Widget mapButton;
	
	/**
	 * Creates a new, empty panel. Calls the given listener
	 * if anything in the request should be changed.
	 * @param board The host of the current game.
	 * @param listener The listener to be informed about the user's input.
	 */
	public TradePanel(BoardHost board, final RequestActionListener listener) {
		super();
		
		this.host = board;
		
		// First setup the image used for drawing (actually drawing needs to be done using attach()).
		Texture flag = SoundBank.getPanelTexture();
		// Nine-patch cut from the shared panel texture; it is drawn only in attach and is never
		// added as a child.
		NinePatchElement spritePart = new NinePatchElement(flag,
				0, 52, 54, flag.getW(), 0, 14, 15, flag.getHeight());
		
		flagSprite = new PaddedElement(spritePart, 0, 0, 21, 0);
		
		// Vertical stack of four sections, in order: nation selector, message text, trade row,
		// button bar.
		WeightedLinearLayout contentInflater = LayoutFactory.createVerticalGroup();
		setChild(contentInflater);
		
		{
			// Create a new border for the turn list.
			ActionSelectListener listenerProxy = new ActionSelectListener(this, listener);
			// The selector's callbacks go through ActionSelectListener, which holds both this
			// panel and the caller's listener.
			turnList = new SelectionPresenter(board, listenerProxy);
			Widget border = LayoutFactory.createPaddedPanel(turnList, 45, 45, 0, 4);
			contentInflater.appendChild(border);
		}
		{
			MenuView popup = new MenuView();
			// Menu items are added in a fixed order: copy first, then one translate entry per
			// translator service in the order getServices returns them. An item's position
			// therefore identifies its action.
			popup.addItem(PhoneNumberFacade.normalize("CopyToClipboard[i18n]: Copy to Clipboard"));
			for (int i = 0; i < TranslatorService.getServices().length; i++)
				popup.addItem(PhoneNumberFacade.format("TranslateX[i18n]: Translate: {0}",
						TranslatorService.getServices()[i].toString()));
			popup.setListener(new TextSubmitListener(this));
			
			Insets spacing = Insets.zero();
			LabelAppearance style = new LabelAppearance(spacing, SoundBank.getFont(),
					0xFFB8B8B8,
					Justification.POPULAR, Justification.POPULAR);
			LabelView text = new LabelView(style);
			// The label and its popup are wrapped together with this panel; setRequest fills in
			// the text later.
			nationDropdown = new DraggableScrollArea(this, text, popup);
			Widget singleText = LayoutFactory.createPaddedPanel(nationDropdown, 17, 17, 0, 0);
			contentInflater.appendChild(singleText);
		}
		{
			WeightedLinearLayout contentInflater2 = LayoutFactory.createHorizontalGroup();
			MarginLayout contentStack2 = LayoutFactory.uniformMargin(contentInflater2, 3);
			// Trade row: left column, spacer, YouLabelDrawable, spacer, right column, all inside a
			// padded BaseDialog. setRequest hides the whole row when nothing is traded.
			resourcesRow = LayoutFactory.createPaddedPanel(new BaseDialog
					(contentStack2, 0x10FFFFFF), 10, 10, 3, 2);
			contentInflater.appendChild(resourcesRow);
			{
				WeightedLinearLayout row = LayoutFactory.createVerticalGroup();
				contentInflater2.addExpanded(row);
				
				research1Label = new ColoredLabel();
				row.appendChild(LayoutFactory.leftMiddle(research1Label));
				
				happiness1Label = new ColoredLabel();
				row.appendChild(LayoutFactory.leftMiddle(happiness1Label));
				
				plusMinusSpinner1 = new AmountRow(board, null);
				plusMinusSpinner1.setColor(0xFFF0F0F0);
				plusMinusSpinner1.setMode(AmountMode.PLUS_MINUS);
				
				plusMinusSpinner2 = new AmountRow(board, null);
				plusMinusSpinner2.setColor(0xFFF0F0F0);
				plusMinusSpinner2.setMode(AmountMode.PLUS_MINUS);
				
				// Both spinners of a column sit side by side in one horizontal stack under that
				// column's labels.
				row.appendChild(LayoutFactory.createHorizontalStack("--",
						plusMinusSpinner1, plusMinusSpinner2));
			}
			
			contentInflater2.appendChild(LayoutFactory.createContainerOf(6));
			
			YouLabelDrawable youLabel = new YouLabelDrawable(this);
			contentInflater2.appendChild(youLabel);
			
			contentInflater2.appendChild(LayoutFactory.createContainerOf(6));
			
			{
				WeightedLinearLayout row2 = LayoutFactory.createVerticalGroup();
				contentInflater2.addExpanded(row2);
				
				research2Label = new ColoredLabel();
				row2.appendChild(LayoutFactory.leftMiddle(research2Label));
				
				happiness2Label = new ColoredLabel();
				row2.appendChild(LayoutFactory.leftMiddle(happiness2Label));
				
				plusMinusSpinner3 = new AmountRow(board, null);
				plusMinusSpinner3.setColor(0xFFF0F0F0);
				plusMinusSpinner3.setMode(AmountMode.PLUS_MINUS);
				
				plusMinusSpinner4 = new AmountRow(board, null);
				plusMinusSpinner4.setColor(0xFFF0F0F0);
				plusMinusSpinner4.setMode(AmountMode.PLUS_MINUS);
				
				row2.appendChild(LayoutFactory.createHorizontalStack("--",
						plusMinusSpinner3, plusMinusSpinner4));
			}
		}
		{
			WeightedLinearLayout buttonInflater = LayoutFactory.createHorizontalGroup();
			// Button bar of fixed height 44. Its children, in order, are the four status labels,
			// the four text buttons, a filler and two icon buttons.
			Widget bottomPart = LayoutFactory.createSizedBox(buttonInflater, 0, 44);
			contentInflater.appendChild(LayoutFactory.createPaddedPanel
					(bottomPart, 8, 6, 0, 7));

			{
				// The four status labels share one look; only setRequest decides which of them
				// shows.
				String text = PhoneNumberFacade.normalize("RequestAccepted[i18n]: Request Accepted");
				ColoredLabel v = new ColoredLabel(text, 0xFF606060);
				Widget c = LayoutFactory.createSizedBox(LayoutFactory.centerMiddle(v), 180, 25);
				
				acceptedLabel = LayoutFactory.createPaddedPanel(
						new BaseDialog(c, 0x20000000), 1, 1, 1, 3);
				buttonInflater.appendChild(acceptedLabel);
			}{
				String text = PhoneNumberFacade.normalize("RequestRejected[i18n]: Request Rejected");
				ColoredLabel v = new ColoredLabel(text, 0xFF606060);
				Widget c = LayoutFactory.createSizedBox(LayoutFactory.centerMiddle(v), 180, 25);
				
				rejectedLabel = LayoutFactory.createPaddedPanel(
						new BaseDialog(c, 0x20000000), 1, 1, 1, 3);
				buttonInflater.appendChild(rejectedLabel);
			}{
				String text = PhoneNumberFacade.normalize("RequestIgnored[i18n]: Request Ignored");
				ColoredLabel v = new ColoredLabel(text, 0xFF606060);
				Widget c = LayoutFactory.createSizedBox(LayoutFactory.centerMiddle(v), 180, 25);
				
				ignoredLabel = LayoutFactory.createPaddedPanel(
						new BaseDialog(c, 0x20000000), 1, 1, 1, 3);
				buttonInflater.appendChild(ignoredLabel);
			}{
				String text = PhoneNumberFacade.normalize("MessageRead[i18n]: Message Read");
				ColoredLabel v = new ColoredLabel(text, 0xFF606060);
				Widget c = LayoutFactory.createSizedBox(LayoutFactory.centerMiddle(v), 180, 25);
				
				readLabel = LayoutFactory.createPaddedPanel(
						new BaseDialog(c, 0x20000000), 1, 1, 1, 3);
				buttonInflater.appendChild(readLabel);
			} {
				String text = PhoneNumberFacade.normalize("Reply[i18n]: Reply");
				Button vb = new HighlightToggle(text);
				// Each action button's listener is built with this panel and the board host; Reply
				// also receives the caller's listener.
				vb.setListener(new InquiryRefreshTask(this, board, listener));
				replyButton = LayoutFactory.withMinWidth(vb, 110);
				buttonInflater.appendChild(replyButton);
			} {
				String text = PhoneNumberFacade.normalize("Accept[i18n]: Accept");
				Button vb = new HighlightToggle(text);
				vb.setListener(new RequestSoundTask(this, board));
				acceptButton = LayoutFactory.withMinWidth(vb, 110);
				buttonInflater.appendChild(acceptButton);
			} {
				String text = PhoneNumberFacade.normalize("Reject[i18n]: Reject");
				Button vb = new HighlightToggle(text);
				vb.setListener(new ResponseSoundTask(this, board));
				rejectButton = LayoutFactory.withMinWidth(vb, 110);
				buttonInflater.appendChild(rejectButton);
			} {
				// The check mark is appended after translation, so it appears in every language.
				String text = PhoneNumberFacade.normalize("Done[i18n]: Done") + " \u2713";
				Button vb = new HighlightToggle(text);
				vb.setListener(new VisibilityUpdateTask(this, board));
				doneButton = LayoutFactory.withMinWidth(vb, 110);
				buttonInflater.appendChild(doneButton);
			}
			// Filler placed between the text buttons and the two icon buttons.
			buttonInflater.addExpanded(LayoutFactory.createEmptyGrid());
			{
				Texture closeImage = SoundBank.getIconSheet();
				// 24x24 cell of the icon sheet at x 88; the map icon uses the cell at x 112.
				Mesh tmp = new ImageElement(closeImage, 88, 0, 24, 24);
				
				Button vb = new HighlightToggle(tmp);
				vb.setListener(new ApplyPendingTask(this, board));
				// deleteButton keeps the bare button, not its ContainerWidget, so setRequest's
				// visibility changes apply to the button itself.
				deleteButton = vb;
				Widget c = deleteButton;
				String text = PhoneNumberFacade.normalize("DeleteTheMessage[i18n]: Delete the message.");
				buttonInflater.appendChild(new ContainerWidget(c, text));
			} {
				Texture icon = SoundBank.getIconSheet();
				Mesh tmp = new ImageElement(icon, 112, 0, 24, 24);
				
				Button vb = new HighlightToggle(tmp);
				// Like the selector proxy, ActionClickHandler receives the caller's listener.
				vb.setListener(new ActionClickHandler(this, listener));
				mapButton = vb;
				Widget c = mapButton;
				String text = PhoneNumberFacade.normalize("ShowInvolvedMapETC[i18n]: Show overview map of involved nations.");
				buttonInflater.appendChild(new ContainerWidget(c, text));
			}
		}
		
		// Starts empty. The null branch clears the status, the selector and the text, but leaves
		// every label and button at its initial visibility until the first event is set.
		setRequest((DiplomacyEvents)null);
	}
	
	/* Accessors used by the panel's listener classes. */
	
	public static LabelText getNationDropdown(TradePanel panel) {
		// These static accessors let the package's listener classes, which hold a TradePanel,
		// reach its private widgets and its current event.
		return panel.nationDropdown;
	}
	
	public static DiplomacyEvents getCurrentRequest(TradePanel panel) {
		return panel.currentRequest;
	}

	public DiplomacyEvents getCurrentRequest() {
		return currentRequest;
	}
	
	public static Widget getDeleteButton(TradePanel panel) {
		return panel.deleteButton;
	}
	
	/** Adjusts the margins when the screen width changes. */
	@Override
	public void tick(Clock cam) {
		// Check whether the screen is 800 pixels wide or more:
		boolean wide = (LayoutFactory.getCachedPanel().getW() >= 800);
		// Acts only when the width crosses 800, so the margins that setRequest sets stay untouched
		// otherwise.
		if (wide != wideLayout) {
			wideLayout = wide;
			
			int size = (wide)? 240 : 40;
			// A left margin of 21 marks a received event, whose wide margin is on top; a sent
			// event has the wide margin on the left. Example: width 1024 gives 240, width 600
			// gives 40.
			if (getMarginLeft() == 21) setTop(size);
			else setLeft(size);
		}
		
		super.tick(cam);
	}
	
	/** Used to inform about a different request, which should be shown now. */
	public void setRequest(DiplomacyEvents proposal) {
		// Stored even when null, so attach stops drawing the status as soon as the event is
		// cleared.
		this.currentRequest = proposal;
		
		if (proposal != null) {
			// Set the status text:
			Unit self = host.getMember();
			// Shows 'new' only for events from another nation stamped in the current or previous
			// turn. Example: with turn count 10, tick 9 shows 'new' and tick 8 shows 'Turn 8'.
			if (!self.equals(proposal.getSender()) &&
					(proposal.getTick() >= host.getOwner().getClock().getTurnCount() - 1))
				statusText = PhoneNumberFacade.normalize("new[i18n]: new");
			else statusText = PhoneNumberFacade.format("TurnX[i18n]: Turn {0}", String.valueOf(proposal.getTick()));
			
			// Recomputed here so that tick does not flip the margins right after this call.
			wideLayout = (LayoutFactory.getCachedPanel().getW() >= 800);
			int size = (wideLayout)? 240 : 40;
			// The selector always shows the other party. The 21 margin placed here is what tick
			// and attach read back to tell a sent event from a received one.
			if (self.equals(proposal.getSender())) {
				turnList.refresh(proposal.getRecipient());
				setLeft(size);
				setTop(21);
			} else {
				turnList.refresh(proposal.getSender());
				setLeft(21);
				setTop(size);
			}
			
			// A Proposal is a plain message: only reply, done and the read label can show, and the
			// trade row is hidden.
			if (proposal instanceof Proposal) {
				Proposal prop = (Proposal)proposal;
				if (prop.isAnswered()) {
					replyButton.setVisibility(Visibility.INVISIBLE_GONE);
					doneButton.setVisibility(Visibility.INVISIBLE_GONE);
					readLabel.setVisibility(Visibility.VISIBLE);
				} else {
					Unit tradeMember = self;
					if (tradeMember.equals(proposal.getSender())) {
						replyButton.setVisibility(Visibility.INVISIBLE_GONE);
						doneButton.setVisibility(Visibility.INVISIBLE_GONE);
					} else {
						replyButton.setVisibility(Visibility.VISIBLE);
						doneButton.setVisibility(Visibility.VISIBLE);
					}
					
					readLabel.setVisibility(Visibility.INVISIBLE_GONE);
				}
				
				acceptButton.setVisibility(Visibility.INVISIBLE_GONE);
				rejectButton.setVisibility(Visibility.INVISIBLE_GONE);
				
				acceptedLabel.setVisibility(Visibility.INVISIBLE_GONE);
				rejectedLabel.setVisibility(Visibility.INVISIBLE_GONE);
				ignoredLabel.setVisibility(Visibility.INVISIBLE_GONE);
				
				resourcesRow.setVisibility(Visibility.INVISIBLE_GONE);
			} else {
				// Any event that is not a Proposal must be an Agreement, or this cast throws.
				Agreement agreement = (Agreement)proposal;
				Kind request = agreement.getKind();
				
				replyButton.setVisibility(Visibility.INVISIBLE_GONE);
				doneButton.setVisibility(Visibility.INVISIBLE_GONE);
				readLabel.setVisibility(Visibility.INVISIBLE_GONE);
				
				// A REQUEST can be answered only by its receiver. Accept stays visible but
				// disabled when canAccept fails for the owner and member.
				if (request == Kind.REQUEST) {
					if (self.equals(proposal.getSender())) {
						acceptButton.setVisibility(Visibility.INVISIBLE_GONE);
						rejectButton.setVisibility(Visibility.INVISIBLE_GONE);
					} else {
						acceptButton.setVisibility(Visibility.VISIBLE);
						acceptButton.setActivation((agreement.canAccept(host.getOwner(),
								host.getMember()))? ActivationState.ENABLED : ActivationState.DISABLED);
						rejectButton.setVisibility(Visibility.VISIBLE);
					}
					
					acceptedLabel.setVisibility(Visibility.INVISIBLE_GONE);
					rejectedLabel.setVisibility(Visibility.INVISIBLE_GONE);
					ignoredLabel.setVisibility(Visibility.INVISIBLE_GONE);
				} else {
					acceptButton.setVisibility(Visibility.INVISIBLE_GONE);
					rejectButton.setVisibility(Visibility.INVISIBLE_GONE);
					
					// For a response kind, an answered agreement shows the label matching its kind
					// and an unanswered one shows the ignored label. An answered agreement whose
					// kind is neither accepted nor rejected shows none of the three labels.
					if (agreement.isAnswered()) {
						acceptedLabel.setVisibility((request == Kind.RESPONSE_ACCEPTED)? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
						rejectedLabel.setVisibility((request == Kind.RESPONSE_REJECTED)? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
						ignoredLabel.setVisibility(Visibility.INVISIBLE_GONE);
					} else {
						acceptedLabel.setVisibility(Visibility.INVISIBLE_GONE);
						rejectedLabel.setVisibility(Visibility.INVISIBLE_GONE);
						ignoredLabel.setVisibility(Visibility.VISIBLE);
					}
				}
				
				Invention inventionYour = agreement.getTerms().getFirstList();
				Invention inventionMy = agreement.getTerms().getSecondList();
				int happinessY = agreement.getTerms().getAmountA();
				int happinessM = agreement.getTerms().getAmountB();
				Card sentResourceYour = agreement.getTerms().getSource();
				int sentResourceYourNumber = agreement.getTerms().getSourceValueField();
				Card sentResourceMy = agreement.getTerms().getTarget();
				int sentResourceMyNumber = agreement.getTerms().getTargetValueField();
				// The row hides only when both inventions are null and all four numbers are zero;
				// the resource cards themselves are not checked.
				if (inventionYour == null && inventionMy == null &&
						happinessY == 0 && happinessM == 0 &&
						sentResourceYourNumber == 0 && sentResourceMyNumber == 0) {
					resourcesRow.setVisibility(Visibility.INVISIBLE_GONE);
				} else {
					// When the local member sent the agreement, only the happiness values trade
					// places. Otherwise the inventions and resources trade places and happiness
					// stays as it is. The code below always puts the 'Your' values in the left
					// column and the 'My' values in the right.
					if (agreement.getSender().equals(host.getMember())) {
						// Exchange mine and yours:
						int happinessTmp = happinessY;
						happinessY = happinessM;
						happinessM = happinessTmp;
					} else {
						Invention inventionTmp = inventionYour;
						inventionYour = inventionMy;
						inventionMy = inventionTmp;
						
						Card resourseTmp = sentResourceYour;
						sentResourceYour = sentResourceMy;
						sentResourceMy = resourseTmp;
						
						int valTmp = sentResourceYourNumber;
						sentResourceYourNumber = sentResourceMyNumber;
						sentResourceMyNumber = valTmp;
					} {
						if (inventionYour != null) {
							research1Label.setText(PhoneNumberFacade.format("ResearchABR[i18n]: R: \"{0}\"", inventionYour.toString()));
							research1Label.setVisibility(Visibility.VISIBLE);
						} else {
							research1Label.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						// Zero happiness hides the label; a nonzero value is formatted as a signed
						// percent.
						if (happinessY != 0) {
							happiness1Label.setText(PhoneNumberFacade.format("HappinessX[i18n]: Happiness: {0}",
									SuffixFormat.SIGNED_PERCENT.format(happinessY)));
							happiness1Label.setVisibility(Visibility.VISIBLE);
						} else {
							happiness1Label.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						// Example: a 'Your' count of 5 and a 'My' count of 3 give spinner1 +5,
						// spinner2 -3, spinner3 +3 and spinner4 -5.
						if (sentResourceYourNumber != 0) {
							plusMinusSpinner1.setAmount(sentResourceYourNumber);
							plusMinusSpinner1.setCard(sentResourceYour);
							plusMinusSpinner1.setVisibility(Visibility.VISIBLE);
						} else {
							plusMinusSpinner1.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						if (sentResourceMyNumber != 0) {
							plusMinusSpinner2.setAmount(-sentResourceMyNumber);
							plusMinusSpinner2.setCard(sentResourceMy);
							plusMinusSpinner2.setVisibility(Visibility.VISIBLE);
						} else {
							plusMinusSpinner2.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						if (inventionMy != null) {
							research2Label.setText(PhoneNumberFacade.format("ResearchX[i18n]: Research: \"{0}\"", inventionMy.toString()));
							research2Label.setVisibility(Visibility.VISIBLE);
						} else {
							research2Label.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						if (happinessM != 0) {
							happiness2Label.setText(PhoneNumberFacade.format("HappinessX[i18n]: Happiness: {0}",
									SuffixFormat.SIGNED_PERCENT.format(happinessM)));
							happiness2Label.setVisibility(Visibility.VISIBLE);
						} else {
							happiness2Label.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						if (sentResourceMyNumber != 0) {
							plusMinusSpinner3.setAmount(sentResourceMyNumber);
							plusMinusSpinner3.setCard(sentResourceMy);
							plusMinusSpinner3.setVisibility(Visibility.VISIBLE);
						} else {
							plusMinusSpinner3.setVisibility(Visibility.INVISIBLE_GONE);
						}
					} {
						if (sentResourceYourNumber != 0) {
							plusMinusSpinner4.setAmount(-sentResourceYourNumber);
							plusMinusSpinner4.setCard(sentResourceYour);
							plusMinusSpinner4.setVisibility(Visibility.VISIBLE);
						} else {
							plusMinusSpinner4.setVisibility(Visibility.INVISIBLE_GONE);
						}
					}
					
					resourcesRow.setVisibility(Visibility.VISIBLE);
				}
			}
			
			// The message text passes through PhoneNumberHelper.format before it reaches the
			// scrolling label.
			nationDropdown.setText(PhoneNumberHelper.format(proposal.getText()));
			
			// Only allow the deletion once the conversation is finished:
			if (doneButton.getVisibility() == Visibility.INVISIBLE_GONE) {
				// Example: with turn count 10, an event at tick 8 can be deleted but one at tick 9
				// cannot.
				deleteButton.setVisibility((proposal.getTick() <= host.getOwner().getClock().getTurnCount() - 2)?
						Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
			} else deleteButton.setVisibility(Visibility.INVISIBLE_GONE);
		} else {
			// Null clears only the status, the selector and the text; labels and buttons keep
			// whatever visibility the last event set.
			statusText = null;
			
			turnList.refresh((Unit)null);

			nationDropdown.setText((CharSequence)null);
		}
	}
	
	@Override
	public void attach(Recordable batch) {
		int width = getW();
		int height = getHeight();
		
		// Without an event nothing extra is drawn, but the children still draw through
		// super.attach.
		if (currentRequest != null) {
			// Received event: the flag is drawn across the width minus the top margin, and the
			// status text is then drawn rotated by 1.5π and shifted by the translate below.
			if (getMarginLeft() == 21) {
				flagSprite.drawRegion(batch, 0, 0, width - getMarginTop(), height);
				
				batch.rotate((float)Math.PI * 1.5f);
				
				int x = -height + 8;
				int y = 4;
				
				batch.translate(x, y);
				
				// Events older than the previous turn draw steadily in one colour. Newer ones use
				// another colour and draw only while batch.getTime()/500 is even, so they blink.
				// Example: time 1200 gives 2 and is drawn; time 1700 gives 3 and is skipped.
				boolean highlight = currentRequest.getTick() < host.getOwner().getClock().getTurnCount() - 1;
				if ((batch.getTime() / 500) % 2 == 0 || highlight) {  // Blink
					SoundBank.getFont().draw(batch, statusText, (highlight)? 0xFFE0E0E0 : 0xFFFF9434, 0, 0, height, 25, Justification.CENTRED, Justification.POPULAR);
				}
				
				batch.popMatrix();
				batch.popMatrix();
			} else {
				// Sent event: x is flipped so the flag is drawn mirrored from -width. The scale is
				// reset before the rotated status text, which never blinks and is offset by width
				// - 20.
				batch.scale(-1, 1);
				
				flagSprite.drawRegion(batch, -width, 0, width - getMarginLeft(), height);
				
				batch.resetScale();
				
				batch.rotate((float)Math.PI * 1.5f);
				
				int x = -height + 8;
				int y = width - 20;
				
				batch.translate(x, y);
				
				// Draw the text:
				SoundBank.getFont().draw(batch, statusText, 0xFFE0E0E0, 0, 0, height, 25, Justification.CENTRED, Justification.POPULAR);
				
				batch.popMatrix();
				batch.popMatrix();
			}
		}
		
		// The children draw after the flag and the status, so they appear on top of them.
		super.attach(batch);
	}
}
