/*
 * Builds and shows the screen where a player picks a tutorial lesson or skips the tutorial. The
 * show methods create the screen, set its handler and draw it on the cached layout panel. The
 * screen's host is a TutorialSelectionBase made by the form context from its option type. The
 * constructor gives the host a SelectionForwarder, then has it build its content from the view
 * settings and the item repository. Lesson buttons report through the forwarder to the handler,
 * and the ignore button writes the tutorial and hints flags back to the settings.
 */
package app.tutorial;

import app.layout.wrap.WeightedLinearLayout;
import app.game.context.GameContext;
import app.map.download.ItemRepository;
import app.map.download.ViewSettings;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.tutor.model.Lesson.LessonKey;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperContexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;

public class TutorialSelectionScreen extends ForwardingDrawer {
	public SelectionHandler callback;

	public interface SelectionHandler {
		public void onSelected(LessonKey tutorial);
	}

	/**
	 * Shows the selection screen using the settings and items of the given game context; returns
	 * the screen shown.
	 */
	public static TutorialSelectionScreen show(SelectionHandler listener, GameContext ctx) {
		return show(listener, ctx.getSettings(), ctx.getItems());
	}

	public static TutorialSelectionScreen show(SelectionHandler listener, ViewSettings configuration,
			final ItemRepository ordinator) {
		final TutorialSelectionScreen component = new TutorialSelectionScreen(configuration,ordinator);
		// Setting the handler after construction works because the forwarder reads it on each
		// selection.
		component.setCallback(listener);
		((ContainerView) LayoutFactory.getCachedPanel()).drawWith(component);
		return component;
	}

	public abstract static class ScreenTypeProvider implements Typed {

		public final OptionType getType() {
			return TutorialSelectionBase.TYPE;
		}
	}

	public static abstract class TutorialSelectionBase extends ForwardingDrawer.Base{

		public static final OptionType TYPE;

		static {
			TYPE = new SelectionType();
		}

		public TutorialSelectionBase(FormContext formContext) {
			super(formContext);
		}

		public abstract void setListener(SelectionCallback listener);

		public abstract void buildContent(ViewSettings configuration, ItemRepository ordinator);

		public interface SelectionCallback {
			void onSelected(LessonKey tutorial);
		}
	}

	public TutorialSelectionScreen(ViewSettings configuration, ItemRepository ordinator) {
		// The host is whatever the form context creates for the selection type, and it must be a
		// TutorialSelectionBase.
		this((TutorialSelectionBase)WrapperContexts.form.create(TutorialSelectionBase.TYPE), configuration, ordinator);
	}

	public TutorialSelectionScreen(TutorialSelectionBase repository, ViewSettings configuration, ItemRepository ordinator) {
		super(repository);
		// The listener is set before content is built, and lesson buttons read it only when
		// clicked.
		repository.setListener(new SelectionForwarder(this));
		repository.buildContent(configuration, ordinator);
	}

	public TutorialSelectionBase getHost() {
		return (TutorialSelectionBase) getWrapper();
	}

	public TutorialSelectionScreen setCallback(SelectionHandler listener) {
		this.callback = listener;
		return this;
	}

	public static SelectionHandler getCallback(TutorialSelectionScreen tutorialSelectionScreen) {
		return tutorialSelectionScreen.callback;
	}

	public static class TutorialSelectionPanel extends TutorialSelectionBase {

		public CheckBox container;
		public ContentHolder holder;
		public SelectionCallback listener;

		public TutorialSelectionPanel(ContentHolder holder) {
			this(WrapperContexts.form,holder);
		}

		public TutorialSelectionPanel(FormContext formContext, ContentHolder holder) {
			super(formContext);
			this.holder = holder;
			// The container wraps all content; paint attaches it and the click actions refresh it.
			container = new CheckBox(getServices().createStateMachine());
			container.setLabel(PhoneNumberFacade.normalize("TutorialSelection[i18n]: Tutorial Selection"));
		}

		/**
		 * Attaches only the container; the width and height arguments are not used.
		 */
		public void paint(Component instance, int width, int height) {
			instance.attach(container);
		}

		@Override
		public void setListener(SelectionCallback listener) {
			this.listener = listener;
		}

		@Override
		public void buildContent(ViewSettings configuration, ItemRepository ordinator) {
			WeightedLinearLayout panel = LayoutFactory.createVerticalGroup(8);
			// All content sits in a vertical group fixed at 490 by 300. Lessons go above and the
			// menu below, separated by spacers and a vertical slider.
			container.setChild(LayoutFactory.withFixedSize(panel, 490, 300));

			ShadowPanel progressContainer = new ShadowPanel(this, 4);
			WeightedLinearLayout menu = LayoutFactory.createVerticalGroup(4);

			panel.addExpanded(progressContainer);
			panel.appendChild(LayoutFactory.createContainerOf(5));
			panel.appendChild(new Slider(getServices().createLinearPainter(), Orientation.VERTICAL));
			panel.appendChild(LayoutFactory.createContainerOf(5));
			panel.addExpanded(menu);

			ToggleButton2 askLaterButton = new ToggleButton2(getServices().createSliderView(),
					PhoneNumberFacade.normalize("TutorialAskLater[i18n]: Tutorial: Ask later."));
			// Ask later starts checked while the tutorial is not done, and the ignore action reads
			// it back on click.
			askLaterButton.setChecked(!configuration.isTutorialDone());

			ToggleButton2 gameplayHintsButton = new ToggleButton2(getServices().createSliderView(),
					PhoneNumberFacade.normalize("TutorGameplayHintsRecommended[i18n]: Tutor: Gameplay hints (recommended)."));
			gameplayHintsButton.setChecked(configuration.isHintsEnabled());

			progressContainer.appendChild(LayoutFactory.createContainerOf(5));
			progressContainer.appendChild(LayoutFactory.withSpacing(new LabelText(
					PhoneNumberFacade.normalize("PlayTutorialInfoETC[i18n]: Play the tutorial for a basic introduction to the game.")), 5));

			// Becomes true with the first active button and then stays true, so at most one lesson
			// button is active.
			boolean firstFound = false;
			// One button per repository item, labelled with its 1-based number in bold and the
			// item's name on the next line.
			for (int i = 0; i < ordinator.getItemCount(); ++i) {
				final LessonKey key = ordinator.getItemAt(i);
				CharSequence object = PhoneNumberHelper.format("{BOLD}"
						+ PhoneNumberFacade.format("TutorialX[i18n]: Tutorial {0}", String.valueOf(i + 1)) + "{/BOLD}"
						+ ":" + "\n" + PhoneNumberFacade.normalize(ordinator.getItemName(key)));

				// Only the first tutorial still to be played is highlighted,
				// or the first one once the tutorial has been completed
				boolean isEnabled = !firstFound
						&& (!configuration.isStepDone(i)
								||
						(i == 0 && configuration.isTutorialDone()));
				Button button = new Button(getServices().createClipper(), object);
				// For example, with step 0 done, step 1 not done and the tutorial not done, item 0
				// is idle, item 1 is active and item 2 is idle. If the tutorial is done, item 0 is
				// active whatever its step state.
				button.setState(isEnabled ? WidgetState.active : WidgetState.idle);
				if (!firstFound)
					firstFound = isEnabled;
				// Without a holder the button keeps its default drawables.
				if (holder != null)
					button.setAllStateDrawables(holder.getContent());
				button.setListener(new SelectTutorialAction(this, key));
				// Each button sits in a box sized 0 by 70, inside padding of 20, 20, 20 and 0.
				progressContainer.appendChild(LayoutFactory
						.createPaddedPanel(LayoutFactory.createSizedBox(button, 0, 70), 20, 20, 20, 0));
			}

			menu.appendChild(LayoutFactory.createContainerOf(5));
			menu.appendChild(new LabelText(getServices().createAnimationPlayer(), PhoneNumberFacade.normalize(
					"PlayTutorialIgnoreETC[i18n]: Already familiar with gameplay?")));
			menu.addExpanded(LayoutFactory.createEmptyGrid());
			menu.appendChild(askLaterButton);
			menu.appendChild(gameplayHintsButton);
			Button ignoreButton = new Button(getServices().createClipper(), PhoneNumberFacade.normalize("IgnoreTutorial[i18n]: Ignore Tutorial"));
			// The action holds the toggle buttons themselves, so it reads their states at click
			// time rather than these starting values.
			ignoreButton.setListener(
					new IgnoreTutorialAction(this, askLaterButton, configuration, gameplayHintsButton));
			menu.appendChild(ignoreButton);
		}

		/**
		 * Static accessors that let the click actions reach the panel's listener and container.
		 */
		public static SelectionCallback getListener(TutorialSelectionPanel tutorialSelectionPanel) {
			return tutorialSelectionPanel.listener;
		}

		public static CheckBox getContainer(TutorialSelectionPanel tutorialSelectionPanel) {
			return tutorialSelectionPanel.container;
		}
	}

}
