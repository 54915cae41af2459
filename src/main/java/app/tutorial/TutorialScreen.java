/*
 * Wraps a widget in a hint view driven by a tutor. The constructor places the widget inside the
 * presenter's view and builds a StepDelegate for the item key. Selecting the screen registers that
 * delegate with the tutor and deselecting removes it, so step updates arrive only while the screen
 * is selected. Each update calls the presenter's bind, which shows and places the hint text;
 * activation binds null to hide it. The nested abstract types tie the presenter to its option
 * type, so the form context can create it.
 */
package app.tutorial;

import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;
import app.tutor.model.ItemKey;
import app.tutor.model.StepInfo;
import app.tutor.model.Tutor;
import app.tutor.model.Tutor.Listener;
import app.ui.container.PaddedContainer;
import app.ui.container.Widget;
import app.ui.menu2.StepView;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperContexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;

public class TutorialScreen extends ForwardingView {

	public Tutor factory;

	public Listener step;

	public TutorialScreen(PresenterBase presenter, Tutor factory, ItemKey key,
			Widget receiver, Alignment direction, VerticalAlign anchor, int offsetX, int offsetY,
			StepCallback next) {
		super(presenter);
		getController().setContent(receiver);
		this.factory = factory;
		this.step = new StepDelegate(this, key, direction, anchor, offsetX, offsetY, next);
	}

	@Override
	public void setSelected(boolean value) {
		super.setSelected(value);
		// Selecting adds the step listener to the tutor, and deselecting removes it.
		if (value) {
			factory.addListener(step);
		}
		else {
			factory.removeListener(step);
		}
	}

	public PresenterBase getController() {
		// The host is the presenter passed to the constructor, so this cast holds for screens
		// built here.
		return (PresenterBase) super.getHost();
	}

	public static class TutorialPresenter extends PresenterBase {
		public StepView view;

		public TutorialPresenter() {
			this(WrapperContexts.form);
		}

		public TutorialPresenter(FormContext ctx) {
			super(ctx);
			this.view = new StepView(ctx.getContext());
		}

		@Override
		public void setContent(Widget content) {
			((PaddedContainer) this.view).setChild(content);
		}

		public Widget getDelegate() {
			return view;
		}

		@Override
		public void bind(StepInfo data, Alignment rolledDirection, VerticalAlign rolledAnchor,
				int offsetX, int offsetY) {
			if (data != null) {
				view.setVisible(true);
				view.setText(PhoneNumberHelper
						.format(PhoneNumberFacade.normalize(data.getText())));
				Alignment direction;
				VerticalAlign anchor;
				// The passed placement is used only when both values are non-null; otherwise both
				// come from the step data. If either of those is null as well, the hint falls back
				// to START and TOP.
				if (rolledDirection == null || rolledAnchor == null) {
					direction = data.getType();
					anchor = data.getDirection();
				}
				else {
					direction = rolledDirection;
					anchor = rolledAnchor;
				}
				if (direction == null || anchor == null) {
					direction = Alignment.START;
					anchor = VerticalAlign.TOP;
				}
				view.setAlignment(direction);
				view.setVerticalAlign(anchor);
				// Offsets add the step's start and end index to the stored offsets. For example,
				// offsetX 10 with start index 3 gives a horizontal offset of 13.
				view.setOffsetX(offsetX + data.getStartIndex());
				view.setOffsetY(offsetY + data.getEndIndex());
			}
			else {
				view.setVisible(false);
				view.setText(null);
			}
		}
	}

	public abstract static class ScreenFactoryBase implements Typed {

		public final OptionType getType() {
			return PresenterBase.TYPE;
		}
	}

	public abstract static class PresenterBase extends ForwardingView.Base {

		public static final OptionType TYPE;

		static {
			TYPE = new PresenterType();
		}

		public PresenterBase(FormContext ctx) {
			super(ctx);
		}

		public abstract void setContent(Widget content);

		public abstract void bind(StepInfo data, Alignment direction, VerticalAlign anchor,
				int offsetX, int offsetY);
	}

	public interface StepCallback {
		void onResult(StepInfo step);

		void onDone();
	}

}
