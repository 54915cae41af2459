/*
 * Shows one achievement definition as a pressable icon button beside a title. The outer presenter
 * stores the definition and an award id and forwards both to a delegate. That delegate is looked
 * up from the default service by the base's TYPE unless the caller passes one. The implementation
 * builds the title from the definition's title and description. It gives the button the icon for
 * the normal state and the icon combined with a spacer for the pressed and rollover states. A
 * toggle listener keeps the title sticky while the button is held.
 */
package app.award.ui;

import static app.ui.widget.wrapper.WrapperHost.DEFAULT;

import app.advice.label.TextButton;
import app.achievements.AchievementDefinition;
import app.emoticon.FontFactory;
import app.mesh.Mesh;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.container.Widget;
import app.ui.layout.value.TextPlacement;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.EmptyDrawable;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.font.load.ViewFactory;

public class AwardDetailPresenter
	extends ForwardingView
{
	
	public AchievementDefinition detail;
	public long awardId;
	
	public AwardDetailPresenter(AchievementDefinition detail, long awardId)
	{
		// Goes through the full constructor, so both setters also run on the looked-up delegate.
		this((AwardDetailBase) DEFAULT.getService(AwardDetailBase.TYPE), detail, awardId);
	}
	
	public void setDetail(AchievementDefinition detail)
	{
		this.detail = detail;
		getDelegate().setDetail(detail);
	}
	
	public void setAwardId(long awardId)
	{
		this.awardId = awardId;
		getDelegate().setAwardId(awardId);
	}
	
	public AwardDetailBase getDelegate()
	{
		return (AwardDetailBase) super.getHost();
	}
	
	public AwardDetailPresenter(AwardDetailBase delegate, AchievementDefinition detail, long awardId)
	{
		super(delegate);
		// Initial values reach the delegate through the same setters as later updates, so a null
		// detail takes the delegate's clearing branch.
		setDetail(detail);
		setAwardId(awardId);
	}
	
	public abstract static class AwardDetailFactory
		implements Factory
	{
		
		@Override
		public final OptionType getType()
		{
			return AwardDetailBase.TYPE;
		}
		
	}
	
	public static class AwardDetailPresenterImpl
		extends AwardDetailBase
	{

		public ContainerWidget title;
		public AchievementDefinition detail;
		public Button form;
		
		public AwardDetailPresenterImpl()
		{
			super(DEFAULT);
			// Zero insets and margin, offset 50 by 50, the default button sound and text sizes,
			// and an empty drawable in all seven drawable slots; the icon arrives later through
			// setDetail.
			TextButton.StyleConfig form1 = new TextButton.StyleConfig(Insets.of(0, 0, 0, 0), Offset.of(50, 50), Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), TextPlacement.TEXT_C_VIEW_L, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE, 0, Point.zero(), EmptyDrawable.INSTANCE);
			TextButton buttonView = new TextButton(form1);
			form = new Button(buttonView);
			// The listener keeps this implementation so it can reach the title field.
			form.setListener(new AwardsToggleListener(this));
			// The button becomes the title container's child, so the widget returned by
			// getDelegate holds both.
			title = new ContainerWidget(getContext().createCarouselView(), form);
		}

		@Override
		public Widget getDelegate()
		{
			return title;
		}
		
		@Override
		public void setAwardId(long awardId)
		{
			
		}
		
		@Override
		public void setDetail(AchievementDefinition value)
		{
			// Stored even when null, so the field mirrors the last value passed.
			detail = value;
			if (value != null)
			{
				// Title and description each go through normalize first; the title sits between
				// the {LINE} markers and the description follows a colon and a space.
				title.setText(PhoneNumberHelper.format("{LINE}" + PhoneNumberFacade.normalize(value.getTitle()) + "{/LINE}: " + PhoneNumberFacade.normalize(value.getDescription())));
				form.setStateDrawable(Button.State.NORMAL, value.getIcon());
				// Pressed and rollover stack a spacer over the same icon, with different spacer
				// arguments so the two states draw differently.
				form.setStateDrawable(Button.State.PRESSED, FontFactory.combineAll(new Mesh[] { value.getIcon(), FontFactory.newSpacer(0x20FFFFFF) }));
				form.setStateDrawable(Button.State.ROLLOVER, FontFactory.combineAll(new Mesh[] { value.getIcon(), FontFactory.newSpacer(0x30FFFFFF) }));
			}
			else
			{
				// Null clears the text and the drawable, along with the normal, pressed and hovered
				// drawables from an earlier value.
				title.setText((CharSequence) null);
				form.setDrawable((Mesh) null);
				form.setAllStateDrawables((Mesh) null);
			}
		}
		
		
	}
	
	public abstract static class AwardDetailBase
		extends ForwardingView.ForwardingWrapper
	{
		
		public static final OptionType TYPE;
		
		static
		{
			TYPE = new AchievementsPageType();
		}
		
		public AwardDetailBase(FormContext context)
		{
			super(context);
		}
		
		public abstract void setDetail(AchievementDefinition detail);
		
		public abstract void setAwardId(long awardId);
	}
	
}
