/*
 * Shows status text for a Source in two stacked label groups. StatusPanel forwards to a
 * StatusPanelBase content and passes each setProxy call on to it. StatusPanelContent creates its
 * labels in field initializers and lays them out in its constructor. When the source changes, it
 * resets every label to placeholder text and sets the revision to Long.MIN_VALUE.
 */
package app.proxy.ui;

import app.layout.wrap.WeightedLinearLayout;
import app.network.managers.Source;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class StatusPanel extends ForwardingView
{
    public StatusPanel(StatusPanelBase content)
    {
        // The content's source starts out null, so this setProxy(null) finds no change and leaves
        // the labels with their initial text.
        this(content,null);
    }

    public StatusPanel(StatusPanelBase content,Source source)
    {
        super(content);
        setProxy(source);
    }

    public void setProxy(Source source)
    {
        getContent().setProxy(source);
    }

    public StatusPanelBase getContent()
    {
        // The cast relies on the host being the content passed to the constructor.
        return (StatusPanelBase) super.getHost();
    }

    public static abstract class StatusPanelFactory implements WrapperFactory
    {
        @Override
        public final WrapperKey getType()
        {
            return StatusPanelBase.TYPE;
        }
    }

    public static abstract class StatusPanelBase extends ForwardingWrapper
    {
        public static final WrapperKey TYPE=new StatusPanelType();

        public StatusPanelBase(WrapperCache cache)
        {
            super(cache);
        }

        public abstract void setProxy(Source p);
    }

    public static class StatusPanelContent extends StatusPanelBase
    {
        /**
         * setProxy compares this by reference to decide when the labels are reset.
         */
        public Source proxy;
        public long revision;
        /**
         * These initializers run after super(cache) returns and before the constructor body, so
         * getContext() is usable and every label exists when the layout is built.
         */
        public WeightedLinearLayout layout=new StatusRefresher(this, 4);
        public LabelText titleLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText subtitleLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText statusLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText detailLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText hintLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText footerLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText noteLabel=new LabelText(getContext().createAnimationPlayer());
        public LabelText warningLabel=new LabelText(getContext().createAnimationPlayer());

        public StatusPanelContent(WrapperCache cache)
        {
            super(cache);

            // The first group places subtitleLabel, detailLabel, and a nested stack of footerLabel
            // and statusLabel, next to empty or "Info: " captions.
            layout.appendChild(LayoutFactory.createVerticalStack(".-....",
                LayoutFactory.withRightSpacing(LayoutFactory.withSmallBorder(
                    LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),""))),
                    20),
                LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(subtitleLabel)),
                LayoutFactory.withRightSpacing(LayoutFactory.withSmallBorder(
                    LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),"Info: "))),
                    20),
                LayoutFactory.withRightSpacing(LayoutFactory.fillXMiddle(detailLabel),70),
                LayoutFactory.withRightSpacing(LayoutFactory.withSmallBorder(
                    LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),""))),
                    20),
                LayoutFactory.fillXMiddle(LayoutFactory.withRightSpacing(
                    LayoutFactory.createVerticalStack("...",
                        LayoutFactory.withFixedWidth(footerLabel,90),
                        LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(),"")),
                        statusLabel),
                    190))));

            // The second group mirrors the first with titleLabel and hintLabel plus an extra
            // container, and a nested stack of noteLabel, a "RAID: " caption and warningLabel.
            layout.appendChild(LayoutFactory.createVerticalStack(".-.....",
                LayoutFactory.withRightSpacing(LayoutFactory.withSmallBorder(
                    LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),""))),
                    20),
                LayoutFactory.fillXMiddle(LayoutFactory.leftMiddle(titleLabel)),
                LayoutFactory.createContainerOf(10),
                LayoutFactory.withRightSpacing(LayoutFactory.withSmallBorder(
                    LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),""))),
                    20),
                LayoutFactory.withRightSpacing(LayoutFactory.fillXMiddle(hintLabel),70),
                LayoutFactory.withRightSpacing(LayoutFactory.withSmallBorder(
                    LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),""))),
                    20),
                LayoutFactory.fillXMiddle(LayoutFactory.withRightSpacing(
                    LayoutFactory.createVerticalStack("...",
                        LayoutFactory.withFixedWidth(noteLabel,90),
                        LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(),"RAID: ")),
                        warningLabel),
                    190))));
        }

        @Override
        public Widget getDelegate()
        {
            return layout;
        }

        @Override
        public void setProxy(Source c)
        {
            // Reference inequality: passing the same Source again keeps the current text, while
            // any other object, null included, triggers the reset.
            if (proxy!=c)
            {
                proxy=c;
                // Long.MIN_VALUE is the lowest long, so the revision restarts at or below any
                // other value.
                revision=Long.MIN_VALUE;

                titleLabel.setText("...");
                subtitleLabel.setText("...");
                statusLabel.setText("...");
                detailLabel.setText("...");
                hintLabel.setText("...");
                footerLabel.setText("...");
                // noteLabel is cleared to empty text instead of getting the "..." placeholder the
                // other labels get.
                noteLabel.setText("");
                warningLabel.setText("...");
            }
        }
    }
}
