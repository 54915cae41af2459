package app.award.ui;

import static app.ui.widget.wrapper.WrapperHost.DEFAULT;

import app.achievements.Achievement;
import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.ui.container.Widget;
import app.ui.layouts.Dialogs;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

/**
 * One award row of the root award editor (AwardController): the award's editor page and a Save
 * button that runs the row's action; getAward returns the award as edited.
 */
public class RatingDialog
	extends ForwardingView
{
	
	/** The game context the row was built for; set by the controller. */
	public GameContext context;
	
	public RatingDialog(RatingPanelPresenter delegate)
	{
		super(delegate);
	}
	
	public RatingPanelPresenter getDelegate()
	{
		return (RatingPanelPresenter) super.getHost();
	}
	
	public void setListener(Action listener)
	{
		getDelegate().setListener(listener);
	}
	
	public void setAward(GameContext context)
	{
		this.context = context;
	}
	
	public void setAchievement(Achievement item)
	{
		getDelegate().setAchievement(item);
	}
	
	/**
	 * The edited award, as the editor page builds it.
	 */
	public Achievement getAward()
	{
		return getDelegate().getAward();
	}
	
	/**
	 * Run when the row's Save button is clicked.
	 */
	public interface Action
	{
		void run();
	}
	
	public static class RatingPanelImpl
		extends RatingPanelPresenter
	{
		
		public WeightedLinearLayout container;
		public AwardEditorPage editor;
		public Button save;
		public Action listener;
		
		public RatingPanelImpl(FormContext context)
		{
			super(context);
			container = LayoutFactory.createVerticalGroup(8);
			editor = new AwardEditorPage((AwardEditorPage.AwardEditorBase) obtain(AwardEditorPage.AwardEditorBase.TYPE));
			save = new Button(getContext().createClipper(), PhoneNumberFacade.normalize("Save[i18n]: Save"));
			save.setListener(new SaveAction(this));
			container.appendChild(editor);
			container.appendChild(LayoutFactory.leftMiddle(save));
		}
		
		@Override
		public Widget getDelegate()
		{
			return container;
		}
		
		@Override
		public void setListener(Action listener)
		{
			this.listener = listener;
		}
		
		@Override
		public void setAchievement(Achievement item)
		{
			editor.setAward(item);
		}
		
		@Override
		public Achievement getAward()
		{
			return editor.getAward();
		}
		
	}
	
	/**
	 * The Save button: runs the row's action, if one is set; a failure (a bad form) is shown as
	 * an error dialog.
	 */
	public static class SaveAction
		extends Button.Action
	{
		
		public final RatingPanelImpl panel;
		
		public SaveAction(RatingPanelImpl panel)
		{
			this.panel = panel;
		}
		
		@Override
		public void onClick()
		{
			if (panel.listener != null)
			{
				try
				{
					panel.listener.run();
				}
				catch (Exception ex)
				{
					Dialogs.showError(ex);
				}
			}
		}
		
	}
	
	public abstract static class RatingPanelPresenter
		extends ForwardingView.ForwardingWrapper
	{
		
		public static final OptionType TYPE = new RatingPanelKind();
		
		public RatingPanelPresenter(FormContext context)
		{
			super(context);
		}
		
		public abstract void setListener(Action listener);
		
		public abstract void setAchievement(Achievement item);
		
		public abstract Achievement getAward();
	}
	
	public static final class RatingPanelKind
		extends OptionType
	{
		
		@Override
		public Factory createFactory()
		{
			return new RatingPanelFactory();
		}
		
	}
	
	public static class RatingPanelFactory
		implements Factory
	{
		
		@Override
		public final OptionType getType()
		{
			return RatingPanelPresenter.TYPE;
		}
		
		@Override
		public RatingPanelPresenter create(FormContext context)
		{
			return new RatingPanelImpl(context);
		}
		
	}
	
}
