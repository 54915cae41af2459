package app.ui.schedule;

import app.event.plan.SavedGame;
import app.event.plan.SheetSpecOption;
import app.game.context.GameContext;
import app.id.IdList;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.ui.container.Component;
import app.ui.control.RadioGroup;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.FormHost;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * Drawer for the session's event templates; a changed template is passed on as its option. The
 * presenter comes from the form host. Written from its callers, after BanEditor.
 */
public class EventTemplatesEditor extends ForwardingDrawer {

	/**
	 * Builds the editor for the host, sets the listener and attaches it to the cached panel.
	 */
	public static void openTemplates(Listener listener, GameContext host) {
		EventTemplatesEditor editor = new EventTemplatesEditor(host);
		editor.setListener(listener);
		LayoutFactory.getCachedPanel().attach(editor);
	}

	/**
	 * Receives the option of a template once it changed.
	 */
	public interface Listener {
		void onChange(SheetSpecOption option);
	}

	/**
	 * Default presenter: a framed dialog listing the pool's saved templates (Pool.fetchSavedGames,
	 * keyed by their SheetSpecOption) and Template+; picking a template passes its option to the
	 * listener, Template+ a new one the pool gives (Pool.getStatus), as Add Event takes a new
	 * event's id from it.
	 */
	public static class EventTemplatesPanel extends EventTemplatesPresenter implements RadioGroup.OnSelectionListener {
		public GameContext host;
		public Listener listener;
		public RadioGroup dialog;
		public IdList<SavedGame, SheetSpecOption> templates;

		public EventTemplatesPanel() {
			this(FormHost.DEFAULT);
		}

		public EventTemplatesPanel(FormContext context) {
			super(context);
			dialog = new RadioGroup(PhoneNumberFacade.tr("Templates[i18n]: Templates"), new CharSequence[0]);
			// The templates and Template+ are the dialog's options; they are laid out in its content's area, as in every dialog.
			dialog.setContent(LayoutFactory.withFixedSize(LayoutFactory.createVerticalGroup(), 400, 200));
			dialog.setClickListener(this);
		}

		public static GameContext getHost(EventTemplatesPanel panel) {
			return panel.host;
		}

		public static Listener getListener(EventTemplatesPanel panel) {
			return panel.listener;
		}

		public void paint(Component data, int width, int height) {
			data.attach(dialog);
		}

		@Override
		public void setListener(Listener listener) {
			this.listener = listener;
		}

		@Override
		public void bind(GameContext host) {
			this.host = host;
			// every saved template, as ScheduleScreen loads them
			host.getNetwork().getPool().fetchSavedGames(new TemplatesLoaded(this), 0, Long.MAX_VALUE);
		}

		/** Lists the templates by name, in the pool's order, then Template+. */
		public void setTemplates(IdList<SavedGame, SheetSpecOption> templates) {
			this.templates = templates;
			CharSequence[] names = new CharSequence[(int) templates.size() + 1];
			for (int i = 0; i < names.length - 1; i++) {
				names[i] = templates.get(i).getName();
			}
			names[names.length - 1] = PhoneNumberFacade.tr("TemplatePLUS[i18n]: Template+");
			dialog.setItems(names);
		}

		@Override
		public void onItemSelected(int index) {
			dialog.close();
			if (index == templates.size()) { // Template+: a new template's option, from the pool
				host.getNetwork().getPool().getStatus(new TemplateKeyLoaded(this,
						Dialogs.show(PhoneNumberFacade.normalize("loading[i18n]: loading") + "...")));
			} else if (listener != null) {
				listener.onChange(templates.get(index).id());
			}
		}

		@Override
		public void onClick() {
		}
	}

	/**
	 * Fills the panel with the pool's answer; an error is shown and the list stays empty.
	 */
	public static class TemplatesLoaded extends Callback.ThreadSafeCallback<IdList<SavedGame, SheetSpecOption>> {
		public final EventTemplatesPanel panel;

		public TemplatesLoaded(EventTemplatesPanel panel) {
			this.panel = panel;
		}

		@Override
		public void handleSuccess(IdList<SavedGame, SheetSpecOption> templates) {
			panel.setTemplates(templates);
		}

		@Override
		public void handleError(Exception error) {
			Dialogs.showError(error);
		}
	}

	/**
	 * Hands the new template's option the pool gave on to the panel's listener; an error is shown.
	 */
	public static class TemplateKeyLoaded extends Callback.ThreadSafeCallback<SheetSpecOption> {
		public final EventTemplatesPanel panel;
		public final Dialogs.ProgressDialog progress;

		public TemplateKeyLoaded(EventTemplatesPanel panel, Dialogs.ProgressDialog progress) {
			this.panel = panel;
			this.progress = progress;
		}

		@Override
		public void handleSuccess(SheetSpecOption option) {
			progress.close();
			if (panel.listener != null) {
				panel.listener.onChange(option);
			}
		}

		@Override
		public void handleError(Exception error) {
			progress.close();
			Dialogs.showError(error);
		}
	}

	/**
	 * Contract for templates presenters; TYPE keys the factory lookup in the form host.
	 */
	public static abstract class EventTemplatesPresenter extends ForwardingDrawer.Base {
		public static final OptionType TYPE = new FactoryType();

		public EventTemplatesPresenter(FormContext context) {
			super(context);
		}

		public abstract void setListener(Listener listener);

		public abstract void bind(GameContext host);
	}

	/**
	 * Factory base fixing its type to EventTemplatesPresenter.TYPE.
	 */
	public static abstract class EventTemplatesType implements FormHost.Type {
		public final OptionType getType() {
			return EventTemplatesPresenter.TYPE;
		}
	}

	/**
	 * The listener is set before bind so anything bind triggers already has a listener to reach.
	 */
	public EventTemplatesEditor(EventTemplatesPresenter presenter, GameContext host) {
		super(presenter);
		presenter.setListener(new TemplatesForwarder(this));
		presenter.bind(host);
	}

	public EventTemplatesEditor(GameContext host) {
		// Creates the presenter registered under EventTemplatesPresenter.TYPE on the default host.
		this((EventTemplatesPresenter) FormHost.DEFAULT.create(EventTemplatesPresenter.TYPE), host);
	}

	public Listener listener;

	public EventTemplatesEditor setListener(Listener listener) {
		this.listener = listener;
		return this;
	}

	public static Listener getListener(EventTemplatesEditor owner) {
		return owner.listener;
	}

	public EventTemplatesPresenter getPresenter() {
		return (EventTemplatesPresenter) getWrapper();
	}

	/**
	 * Forwards a changed template to the editor's listener, but only when one is set.
	 */
	public static class TemplatesForwarder implements Listener {
		public final EventTemplatesEditor owner;

		public TemplatesForwarder(EventTemplatesEditor owner) {
			this.owner = owner;
		}

		@Override
		public void onChange(SheetSpecOption option) {
			if (getListener(owner) != null) {
				getListener(owner).onChange(option);
			}
		}
	}
}
