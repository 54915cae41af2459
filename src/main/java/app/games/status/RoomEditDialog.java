package app.games.status;

import app.cache.entry.RoomData;
import app.game.launch.GameLauncher.ConfigStore;
import app.glyph.error.RecoverableError;
import app.id.Level;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.dialog2.SelectableView;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Menu;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.FormType;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;

/**
 * The room's fields as a form, built like the tournament editor's panel. Any edit tells the
 * listener; getRoom builds the edited room, keeping the bound room's id, user and salt.
 */
public class RoomEditDialog extends ForwardingView {

	public interface Listener {
		void onClose();

		/** Same as onClose. */
		default void onDone() {
			onClose();
		}
	}

	public Listener listener;

	public RoomEditDialog(RoomEditStateBase state) {
		super(state);
		state.setCallback(new RunForwarder(this));
	}

	public static Listener getListener(RoomEditDialog dialog) {
		return dialog.listener;
	}

	public RoomEditDialog setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public RoomEditStateBase getForm() {
		return (RoomEditStateBase) getHost();
	}

	public void setRoom(RoomData room) {
		getForm().setRoom(room);
	}

	public RoomData getRoom() {
		return getForm().getRoom();
	}

	public static abstract class RoomEditStateBase extends ForwardingView.Base {
		public static final OptionType TYPE = new RoomEditType();

		public interface Callback {
			void onDone();

			/** Same as onDone. */
			default void update() {
				onDone();
			}
		}

		public RoomEditStateBase(FormContext context) {
			super(context);
		}

		public abstract void setCallback(Callback callback);

		public abstract void setRoom(RoomData room);

		public abstract RoomData getRoom();
	}

	public abstract static class RoomEditProvider implements FormType {
		public final OptionType getType() {
			return RoomEditStateBase.TYPE;
		}
	}

	/** Key of the form; each call makes a factory that builds a RoomEditState. */
	public static final class RoomEditType extends OptionType {
		@Override
		public RoomEditProvider createFactory() {
			return new RoomEditProvider() {
				@Override
				public ServiceContext create(FormContext context) {
					return new RoomEditState(context);
				}
			};
		}
	}

	/** One row per field of the room, in the order RoomData.create takes them. */
	public static class RoomEditState extends RoomEditStateBase {
		public Callback callback;
		public RoomData room;
		public WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(16);
		public SinglelineTextField nameField;
		public MultilineTextField infoField;
		public SelectableView iconChooser;
		public Menu capacitySpinner;
		public SinglelineTextField websiteField;
		public SinglelineTextField hostsField;
		public SinglelineTextField pathField;
		public ToggleButton2 lockedBox;
		public ToggleButton2 joinableBox;
		public Dropdown typeSelect;

		public RoomEditState(FormContext context) {
			super(context);
			nameField = new SinglelineTextField(getTheme().createBadgeLabel());
			nameField.setListener(new ExitAction(this));
			addRow("Name[i18n]: Name", nameField);
			infoField = new MultilineTextField(getTheme().createTableLayout());
			infoField.setListener(new JoinAction(this));
			addRow("Info[i18n]: Info", infoField);
			iconChooser = new SelectableView((SelectableView.SelectableViewBase) obtain(SelectableView.SelectableViewBase.TYPE),
					SelectableView.Margins.of(80, 80));
			iconChooser.setSelected(true);
			iconChooser.setItems(ConfigStore.getInstance().getSettings().getStoreViewScreen());
			iconChooser.setSelectionListener(new SyncAction(this));
			addRow("Icon[i18n]: Icon", LayoutFactory.wrapMargin(iconChooser));
			capacitySpinner = new Menu(getTheme().createTooltipView(), 0, 1000000); // a count, as the award editor's Gain (ValueSlider's model is a colour's)
			capacitySpinner.computeValue(0);
			capacitySpinner.addDecrement(-1, "");
			capacitySpinner.addDecrement(-10, "");
			capacitySpinner.addIncrement(1, ">");
			capacitySpinner.addIncrement(10, ">>");
			capacitySpinner.setClickListener(() -> getCallback(this).update());
			addRow("Capacity[i18n]: Capacity", capacitySpinner);
			websiteField = new SinglelineTextField(getTheme().createBadgeLabel());
			websiteField.setListener(new LeaveAction(this));
			addRow("Website[i18n]: Website", websiteField);
			hostsField = new SinglelineTextField(getTheme().createBadgeLabel());
			hostsField.setListener(new ReloadAction(this));
			addRow("Hosts[i18n]: Hosts", hostsField);
			pathField = new SinglelineTextField(getTheme().createBadgeLabel());
			pathField.setListener(new RunTask(this));
			addRow("Path[i18n]: Path", pathField);
			lockedBox = new ToggleButton2(getTheme().createSliderView());
			lockedBox.setListener(new RetryAction(this));
			addRow("Locked[i18n]: Locked", LayoutFactory.wrapMargin(lockedBox));
			joinableBox = new ToggleButton2(getTheme().createSliderView());
			joinableBox.setListener(new RefreshAction(this));
			addRow("Joinable[i18n]: Joinable", LayoutFactory.wrapMargin(joinableBox));
			typeSelect = new Dropdown(getTheme().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
			for (int i = 0; i < Level.LEVELS.length; i++) {
				typeSelect.addItem(String.valueOf(i));
			}
			typeSelect.setCallback(new DismissAction(this));
			addRow("Type[i18n]: Type", typeSelect);
		}

		public void addRow(String label, Widget field) {
			panel.appendChild(LayoutFactory.createHorizontalStack("-.",
					LayoutFactory.wrapMargin(new LabelText(getTheme().createAnimationPlayer(), PhoneNumberFacade.normalize(label) + ": ")),
					LayoutFactory.withFixedWidth(field, 330)));
		}

		public static Callback getCallback(RoomEditState state) {
			return state.callback;
		}

		public static SelectableView getIcon(RoomEditState state) {
			return state.iconChooser;
		}

		@Override
		public Widget getDelegate() {
			return panel;
		}

		@Override
		public void setCallback(Callback callback) {
			this.callback = callback;
		}

		@Override
		public void setRoom(RoomData room) {
			this.room = room;
			nameField.setText(room.getName() != null ? room.getName() : "");
			infoField.setText(room.getInfo() != null ? room.getInfo() : "");
			iconChooser.setBounds(room.get());
			capacitySpinner.computeValue(room.getCapacity());
			websiteField.setText(room.getWebsite() != null ? room.getWebsite() : "");
			hostsField.setText(room.getHosts() != null ? String.join(",", room.getHosts()) : "");
			pathField.setText(room.getPath() != null ? room.getPath() : "");
			lockedBox.setChecked(room.isLocked());
			joinableBox.setChecked(room.isJoinable());
			typeSelect.selectItem(room.getType() != null ? room.getType().value : -1);
		}

		@Override
		public RoomData getRoom() {
			if (nameField.getTextValue() == null) { // refused as the award editor refuses one (RoomApplyClickListener shows the error)
				throw new RecoverableError("XCannotBeEmptyETC[i18n]: {0} cannot be empty.", new Object[] {"Name[i18n]: Name"});
			}
			String hosts = hostsField.getTextValue();
			return RoomData.create(room.id(), room.getUser(), nameField.getTextValue(), infoField.getTextValue(),
					iconChooser.getBounds(), capacitySpinner.getValue(), websiteField.getTextValue(),
					hosts != null ? hosts.split(",") : new String[0], pathField.getTextValue(), room.getSalt(),
					lockedBox.isChecked(), joinableBox.isChecked(),
					typeSelect.getSelectedIndex() >= 0 ? Level.of(typeSelect.getSelectedIndex()) : null);
		}
	}
}
