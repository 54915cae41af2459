/*
 * Builds one rich document that lists each tag set of the SoftwareReport as a revision heading
 * followed by a bulleted list of its values. RevisionsPage obtains a RevisionsPageBase from the
 * default cache under REVISIONS_TYPE, and that key supplies a factory that builds
 * RevisionsPageImpl. RevisionsPageImpl does all the work in its constructor, reading the report
 * once. CreditsPage embeds this view in its revisions section.
 */
package app.ui.credits;

import app.layout.wrap.WeightedLinearLayout;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.software.catalog.Tags;
import app.text.block.ListBlock;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/** 
  * Lists every revision with its date and its changes. */
public class RevisionsPage extends ForwardingView
{
   public RevisionsPage()
   {
      this((RevisionsPageBase)WrapperHost.defaultCache.obtain(RevisionsPageBase.REVISIONS_TYPE));
   }

   public RevisionsPage(RevisionsPageBase base)
   {
      super(base);
   }

   public static class RevisionsPageImpl extends RevisionsPageBase
   {
      public WeightedLinearLayout content;

      public RevisionsPageImpl(WrapperCache typeCache)
      {
         super(typeCache);

         content = LayoutFactory.createVerticalGroup(8);

         SoftwareReport report = SoftwareReport.SoftwareReportHolder.getInstance();

         // Capacity is five times the report's entry count, so 4 entries reserve 20.
         RichDocument doc = RichDocument.createWithCapacity(5 * report.getEntryCount());

         for (int ind=0; ind<report.countTagSets(); ind++)
         {
            Tags tags = report.tagSetAt(ind);

            // Each heading wraps the tag set's kind, formatted as year-month-day hour:minute, in
            // {LINE} markers, and that set's values follow as bullets.
            doc.addSimpleText("{LINE}Revision " + tags.getKind().format("{yyyy}-{MM}-{dd} {hh}:{mm}") + "{/LINE}");

            doc.addItemsStyled(tags.getValues(), ListBlock.NumberingStyle.BULLET);
         }

         // The whole history sits in one LinkLabel, so the column holds a single child.
         content.appendChild(new LinkLabel(doc));
      }

      @Override
      public Widget getDelegate() {
         return content;
      }

   }

   public abstract static class RevisionsPageFactory implements WrapperFactory
   {
      @Override
      public final WrapperKey getType() {
         return RevisionsPageBase.REVISIONS_TYPE;
      }

   }
   public abstract static class RevisionsPageBase extends ForwardingWrapper
   {
      public static final WrapperKey REVISIONS_TYPE = new RevisionsPageType();

      public RevisionsPageBase(final WrapperCache typeCache)
      {
         super(typeCache);
      }

   }

}
