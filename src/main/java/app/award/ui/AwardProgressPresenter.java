/*
 * Shows one achievement as a count label above a pressable image button with a title. The outer
 * presenter stores the achievement, a timestamp and a DateFormatter, and forwards each one to a
 * delegate. The delegate is found through the base's TYPE unless one is passed in. In the
 * implementation, setAward installs the button drawables and the title. setTimestamp then reads
 * the button's normal-state drawable to decide whether to show the count, so the award must be set
 * before the timestamp. The constructor keeps that order.
 */
package app.award.ui;

import static app.ui.widget.wrapper.WrapperHost.DEFAULT;

import app.advice.label.LabelView;
import app.advice.label.TextButton;
import app.achievements.Achievement;
import app.clock.sync.DateFormatter;
import app.emoticon.FontFactory;
import font.bitmap.Justification;
import font.bitmap.ScaledTextLayout;
import app.layout.wrap.WeightedLinearLayout;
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
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.ContainerWidget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.font.load.ViewFactory;

public class AwardProgressPresenter
	extends ForwardingView
{
	
	public Achievement award;
	public long timestamp;
	public DateFormatter image;
	
	/**
	 * The image argument is passed on to the delegate's setImage.
	 */
	public AwardProgressPresenter(Achievement award, long timestamp, DateFormatter image)
	{
		// Looks the delegate up in the default service, then the full constructor applies the
		// three values.
		this((AwardProgressBase) DEFAULT.getService(AwardProgressBase.TYPE), award, timestamp, image);
	}
	
	public void setAward(Achievement award)
	{
		this.award = award;
		getDelegate().setAward(award);
	}
	
	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
		getDelegate().setTimestamp(timestamp);
	}
	
	public void setImage(DateFormatter image)
	{
		this.image = image;
		getDelegate().setImage(image);
	}
	
	public AwardProgressBase getDelegate()
	{
		return (AwardProgressBase) super.getHost();
	}
	
	public AwardProgressPresenter(AwardProgressBase delegate, Achievement award, long timestamp, DateFormatter image)
	{
		super(delegate);
		// setTimestamp checks the drawable that setAward installs, so swapping these two calls
		// would leave the count blank on first build.
		setAward(award);
		setTimestamp(timestamp);
		setImage(image);
	}
	
	public abstract static class AwardProgressFactory
		implements Factory
	{
		
		@Override
		public final OptionType getType()
		{
			return AwardProgressBase.TYPE;
		}
		
	}
	
	public static class AwardProgressPresenterImpl
		extends AwardProgressBase
	{
		
		public ContainerWidget title;
		public WeightedLinearLayout container;
		public LabelText countLabel;
		public Button image;
		
		public AwardProgressPresenterImpl()
		{
			super(DEFAULT);
			container = LayoutFactory.createVerticalGroup(8);
			// The font is drawn at scale 3.0 in a fixed color, centred both ways, with a single
			// inset of 12.
			countLabel = new LabelText(new LabelView(new LabelView.LabelAppearance(Insets.of(0, 0, 12, 0), ScaledTextLayout.withScale(FontFactory.getFont(), 3.0F), 0xFFA0A0A0, Justification.CENTRED, Justification.CENTRED)));
			// From the top, the group holds the count label, a spacer container, a small bordered
			// label, another spacer, and finally the title row.
			container.appendChild(countLabel);
			container.appendChild(LayoutFactory.createContainerOf(4));
			container.appendChild(LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(new LabelText("x"))));
			container.appendChild(LayoutFactory.createContainerOf(8));
			// each drawable is shared by two consecutive button states
			EmptyDrawable firstDrawable = FontFactory.defaultStyle();
			EmptyDrawable secondDrawable = FontFactory.defaultStyle();
			EmptyDrawable thirdDrawable = FontFactory.defaultStyle();
			EmptyDrawable lastDrawable = FontFactory.defaultStyle();
			TextButton.StyleConfig params = new TextButton.StyleConfig(Insets.zero(), Offset.zero(), Margin.zero(), ViewFactory.getInstance().getButtonSound(), ViewFactory.getInstance().getDefaultTextSize(), ViewFactory.getInstance().getDefaultTextSize(), TextPlacement.TEXT_C_VIEW_L, 0, Point.zero(), firstDrawable, 0, Point.zero(), firstDrawable, 0, Point.zero(), secondDrawable, 0, Point.zero(), secondDrawable, 0, Point.zero(), thirdDrawable, 0, Point.zero(), thirdDrawable, 0, Point.zero(), lastDrawable);
			TextButton buttonView = new TextButton(params);
			image = new Button(buttonView);
			// Presses toggle the title's sticky state through this listener.
			image.setListener(new AwardsCheckListener(this));
			title = new ContainerWidget(getContext().createCarouselView(), image);
			container.appendChild(LayoutFactory.leftMiddle(title));
		}

		@Override
		public Widget getDelegate()
		{
			return container;
		}
		
		@Override
		public void setAward(Achievement value)
		{
			if (value != null)
			{
				// The button's state drawables, which the count check reads, and its disabled look.
				image.setAllStateDrawables(value.get());
				image.setDrawable(value.get());
				title.setText(PhoneNumberHelper.format("{LINE}" + PhoneNumberFacade.normalize(value.getName()) + "{/LINE}: " + PhoneNumberFacade.normalize(value.getDescription())));
			}
			else
			{
				// State drawables are cleared first, so a following setTimestamp finds no
				// normal-state drawable and blanks the count.
				image.setAllStateDrawables((Mesh) null);
				image.setDrawable((Mesh) null);
				title.setText((CharSequence) null);
			}
		}
		
		@Override
		public void setTimestamp(long timestamp)
		{
			if (image.getStateDrawable(Button.State.NORMAL) != null)
			{
				// Values up to 999 print as they are, and so do negatives such as -3; a larger
				// value such as 1500 shows as 999+.
				if (timestamp <= 999)
				{
					countLabel.setText(String.valueOf(timestamp));
				}
				else
				{
					countLabel.setText("999+");
				}
			}
			else
			{
				// With no normal-state drawable, for example after setAward(null), the label is
				// cleared whatever the timestamp.
				countLabel.setText((CharSequence) null);
			}
		}
		
		@Override
		public void setImage(DateFormatter value)
		{
			
		}
		
		
	}
	
	public abstract static class AwardProgressBase
		extends ForwardingView.ForwardingWrapper
	{
		
		public static final OptionType TYPE;
		
		static
		{
			TYPE = new ListPageType();
		}
		
		public AwardProgressBase(FormContext context)
		{
			super(context);
		}
		
		public abstract void setTimestamp(long timestamp);
		
		public abstract void setImage(DateFormatter image);
		
		public abstract void setAward(Achievement award);
	}

}
