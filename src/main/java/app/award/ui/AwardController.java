/*
 * Keeps a list of achievement rows behind a replaceable delegate. The outer view forwards
 * setAward, refresh and loadItem to the AwardControllerBase it was built with. The nested factory
 * and base tie each delegate to one shared option type. The implementation holds a vertical group:
 * refresh empties it, and each loadItem appends a row with a rating dialog and a horizontal
 * slider. Call setAward before loadItem, because each new dialog copies the stored context when
 * the row is built.
 */
package app.award.ui;

import static app.ui.widget.wrapper.WrapperHost.DEFAULT;

import app.achievements.Achievement;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Slider;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class AwardController
	extends ForwardingView
{
	
	public AwardController(AwardControllerBase delegate)
	{
		super(delegate);
	}
	
	public void setAward(GameContext container)
	{
		getDelegate().setAward(container);
	}
	
	public AwardControllerBase getDelegate()
	{
		// The cast holds because the only constructor accepts nothing but an AwardControllerBase
		// as the host.
		return (AwardControllerBase) super.getHost();
	}
	
	public void refresh()
	{
		getDelegate().refresh();
	}
	
	public void loadItem(Achievement item)
	{
		getDelegate().loadItem(item);
	}
	
	public abstract static class AwardControllerFactory
		implements Factory
	{
		
		/**
		 * Final, so every factory subclass reports the one TYPE held by AwardControllerBase.
		 */
		@Override
		public final OptionType getType()
		{
			return AwardControllerBase.TYPE;
		}
		
	}
	
	public static class AwardControllerImpl
		extends AwardControllerBase
	{
		
		public WeightedLinearLayout container;
		public GameContext award;
		
		public AwardControllerImpl()
		{
			this(DEFAULT);
		}
		
		public AwardControllerImpl(FormContext context)
		{
			super(context);
			container = LayoutFactory.createVerticalGroup(32);
		}
		
		@Override
		public void setAward(GameContext container)
		{
			award = container;
		}
		
		@Override
		public Widget getDelegate()
		{
			return container;
		}
		
		@Override
		public void refresh()
		{
			// Only the rows are removed; the stored award stays, so loadItem works again after
			// refresh without a new setAward.
			container.removeAllChildren();
		}
		
		@Override
		public void loadItem(Achievement item)
		{
			WeightedLinearLayout container1 = LayoutFactory.createVerticalGroup(2);
			// The dialog's presenter is obtained by its TYPE through this wrapper rather than
			// built directly.
			RatingDialog dialog = new RatingDialog((RatingDialog.RatingPanelPresenter) obtain(RatingDialog.RatingPanelPresenter.TYPE));
			dialog.setListener(new AwardTask(this, dialog));
			// The dialog gets the award held at this moment; a later setAward only replaces the
			// field, not what built rows already hold.
			dialog.setAward(award);
			dialog.setAchievement(item);
			container1.appendChild(dialog);
			container1.appendChild(new Slider(getContext().createLinearPainter(), Orientation.HORIZONTAL));
			// Rows are appended in call order, so items appear in the order loadItem was called.
			this.container.appendChild(container1);
		}
		
		
	}
	
	public abstract static class AwardControllerBase
		extends ForwardingView.ForwardingWrapper
	{
		
		public static final OptionType TYPE;
		
		static
		{
			TYPE = new AwardControllerKind();
		}
		
		public AwardControllerBase(FormContext context)
		{
			super(context);
		}
		
		public abstract void setAward(GameContext award);
		
		public abstract void loadItem(Achievement item);
		
		public abstract void refresh();
	}
	
}
