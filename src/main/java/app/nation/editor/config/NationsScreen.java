/*
 * Shows the context's nations as a scrolling button list with one icon each. Below it are Add,
 * Modify, Up, Down and Remove buttons, and each button's listener receives this screen and the
 * context. Every rebuild of the list disables all buttons except Add. The getters expose the list
 * and those four buttons to other classes.
 */
package app.nation.editor.config;

import app.diplomacy.Unit2;
import app.emoticon.FontFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ButtonGroup;
import app.ui.state.ActivationState;

public class NationsScreen extends SetupWindow
{
	private AppContext nations;
	private ButtonGroup nationList;
	private Button addButton;
	private Button modifyButton;
	private Button upButton;
	private Button downButton;
	private Button removeButton;

	public NationsScreen(final AppContext nations)
	{
		super(PhoneNumberFacade.normalize("Nations[i18n]: Nations"));
		this.nations = nations;
		
		final WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(16);
		
		this.setContent(LayoutFactory.createSizedBox(panel, 480, 400));
		
		nationList = new ButtonGroup(50);
		// Selection changes in the list go to a ButtonStateUpdater that holds this screen.
		nationList.setListener(new ButtonStateUpdater(this));
		panel.addExpanded(new KineticScroller(Orientation.VERTICAL, false, nationList));
		
		addButton = new Button(PhoneNumberFacade.normalize("Add[i18n]: Add") + "...");
		addButton.setListener(new StoryConfirmAction(this, nations));
		modifyButton = new Button(PhoneNumberFacade.normalize("Modify[i18n]: Modify"));
		modifyButton.setListener(new TileDeleteAction(this, nations));
		upButton = new Button(PhoneNumberFacade.normalize("Up[i18n]: Up"));
		upButton.setListener(new TileAssignAction(this, nations));
		downButton = new Button(PhoneNumberFacade.normalize("Down[i18n]: Down"));
		downButton.setListener(new TileUnassignAction(this, nations));
		removeButton = new Button(PhoneNumberFacade.normalize("Remove[i18n]: Remove"));
		removeButton.setListener(new TileRemoveAction(this, nations));
		
		panel.appendChild(LayoutFactory.createHorizontalStack("-----", addButton, modifyButton, upButton, downButton, removeButton));
		
		updateNationList();
	}
	public ButtonGroup getNationList()
	{
		return nationList;
	}
	public Button getModifyButton()
	{
		return modifyButton;
	}
	public Button getUpButton()
	{
		return upButton;
	}
	public Button getDownButton()
	{
		return downButton;
	}
	public Button getRemoveButton()
	{
		return removeButton;
	}
	/**
	 * Public entry point that rebuilds the list, which also resets the four buttons to disabled.
	 */
	public void refreshScreen()
	{
		updateNationList();
	}
	/**
	 * Clears and refills the list in index order from 0 up to nations.getHeight(). Each entry is
	 * labeled with the nation's toString and shows the base image from its snapshot in tile rules,
	 * inside a 32 by 32 border.
	 */
	private void updateNationList()
	{
		nationList.clear();
		Unit2.Snapshot snapshot;
		Unit2 nation;
		for(int i = 0; i < nations.getHeight(); i++)
		{
			nation = nations.getNation(i);
			snapshot = nations.getTileRules().nationEntryOf(nation);
			nationList.add(nation.toString(), FontFactory.createBorder(FontFactory.centerLayout(snapshot.getBase()), 32, 32));
		}
		// Add keeps its state, while the other four buttons are disabled after every rebuild,
		// including the one in the constructor.
		modifyButton.setActivation(ActivationState.DISABLED);
		upButton.setActivation(ActivationState.DISABLED);
		downButton.setActivation(ActivationState.DISABLED);
		removeButton.setActivation(ActivationState.DISABLED);
	}
}
