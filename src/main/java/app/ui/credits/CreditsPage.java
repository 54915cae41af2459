package app.ui.credits;

import app.distribution.Market;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.text.block.ListBlock;
import app.ui.container.Widget;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.menu2.TextCaption;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

/** 
  * Credits page: development team, development tools, revisions and copyrights. */
public class CreditsPage extends ForwardingView
{
   public CreditsPage()
   {
      this((CreditsPageBase)WrapperHost.defaultCache.obtain(CreditsPageBase.CREDITS_TYPE));
   }

   public CreditsPage(CreditsPageBase base)
   {
      super(base);
   }

   public static class CreditsPageImpl extends CreditsPageBase
   {
      /**
       * Root column, filled once in the constructor and returned by getDelegate; captions and
       * bodies are appended to it in display order.
       */
      public WeightedLinearLayout content;

      public CreditsPageImpl(WrapperCache typeCache)
      {
         super(typeCache);

         content = LayoutFactory.createVerticalGroup(8);

         boolean enableLanguage;

         // enableLanguage is true when no market is set or the market is not regional, and false
         // only for a regional market; it is the second flag of every keyword-line format call
         // below.
         Market market = AppContext.getInstance().getMarketSettings().getMarket();
         if ((market == null) || (market.isRegional() == false))
            { enableLanguage = true; }
         else
            { enableLanguage = false; }

         SoftwareReport report = SoftwareReport.SoftwareReportHolder.getInstance();

         // Each array slot matches one keyword line by index; the short lines feed the team list,
         // and the long lines (built next) feed the tools list.
         String[] shortLabels = new String[report.getShortKeywordLines().size()];
         for (int ind=0; ind<report.getShortKeywordLines().size(); ind++)
         {
            shortLabels[ind] = report.getShortKeywordLines().get(ind).format(true, enableLanguage);
         }

         String[] longLabels = new String[report.getLongKeywordLines().size()];
         for (int ind=0; ind<report.getLongKeywordLines().size(); ind++)
         {
            longLabels[ind] = report.getLongKeywordLines().get(ind).format(true, enableLanguage);
         }

         // Each note is followed by a space, so notes "A" and "B" give "A B " with a trailing
         // space; with no notes the text stays empty.
         String copyrights = "";
         for (int ind2=0; ind2<report.countNotes(); ind2++)
            { copyrights += report.noteAt(ind2) + " "; }

         String revisionTimestamp = report.getRevision();



         // Each section is a caption followed by its body, wrapped with spacing 2 in a
         // SingleChildFrameLayout; the order of appendChild calls fixes the on-screen order.
         TextCaption title1 = new TextCaption(getContext().createCaptionLabel(), PhoneNumberFacade.normalize("DevelopmentTeam[i18n]: Development Team"));
         content.appendChild(title1);

         RichDocument doc = RichDocument.createEmpty();
         doc.addSimpleText(PhoneNumberFacade.normalize("PeopleInvolvedETC[i18n]: People involved in the development of the game."));
         doc.addItemsStyled(shortLabels, ListBlock.NumberingStyle.BULLET);
         LinkLabel link = new LinkLabel(doc);

         SingleChildFrameLayout h1 = new SingleChildFrameLayout(LayoutFactory.withSpacing(link, 2));
         content.appendChild(h1);



         TextCaption title2 = new TextCaption(getContext().createCaptionLabel(), PhoneNumberFacade.normalize("DevelopmentTools[i18n]: Development Tools"));
         content.appendChild(title2);

         doc = RichDocument.createEmpty();
         doc.addSimpleText(PhoneNumberFacade.normalize("DevToolsETC[i18n]: Development tools utilized in the production of the game."));
         doc.addItemsStyled(longLabels, ListBlock.NumberingStyle.BULLET);
         link = new LinkLabel(doc);

         SingleChildFrameLayout h2 = new SingleChildFrameLayout(LayoutFactory.withSpacing(link, 2));

         content.appendChild(h2);



         TextCaption title3 = new TextCaption(getContext().createCaptionLabel(), PhoneNumberFacade.normalize("Revisions[i18n]: Revisions"));
         content.appendChild(title3);

         // The revisions body is a separate RevisionsPage obtained through the default cache, not
         // a rich document built here.
         SingleChildFrameLayout h3 = new SingleChildFrameLayout(LayoutFactory.withSpacing(new RevisionsPage(), 2));

         content.appendChild(h3);



         TextCaption title4 = new TextCaption(getContext().createCaptionLabel(), PhoneNumberFacade.normalize("Copyrights[i18n]: Copyrights"));
         content.appendChild(title4);



         doc = RichDocument.createEmpty();
         doc.addSimpleText(copyrights);
         doc.addLabel(revisionTimestamp);
         link = new LinkLabel(doc);

         SingleChildFrameLayout h4 = new SingleChildFrameLayout(LayoutFactory.withSpacing(link, 2));

         content.appendChild(h4);
      }

      /**
       * Hands the built column to the forwarding wrapper as the widget that is actually shown.
       */
      @Override
      public Widget getDelegate() {
         return content;
      }

   }

   /**
    * Ties every credits factory to CREDITS_TYPE; getType is final, so subclasses only supply
    * create.
    */
   public abstract static class CreditsPageFactory implements WrapperFactory
   {
      @Override
      public final WrapperKey getType() {
         return CreditsPageBase.CREDITS_TYPE;
      }

   }
   public abstract static class CreditsPageBase extends ForwardingWrapper
   {
      /**
       * Single shared key, used both by the no-argument constructor lookup and by
       * CreditsPageFactory.getType.
       */
      public static final WrapperKey CREDITS_TYPE = new CreditsPageType();

      public CreditsPageBase(final WrapperCache typeCache)
      {
         super(typeCache);
      }

   }

}
