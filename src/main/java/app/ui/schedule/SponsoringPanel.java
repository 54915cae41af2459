package app.ui.schedule;

import app.game.context.GameContext;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.richtext.RichDocument;
import app.software.catalog.SoftwareReport;
import app.text.block.ListBlock;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LinkLabel;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetWrapper;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.locale.AppLocale;

/**
 * Shows a panel with information about sponsoring events.
 */
public class SponsoringPanel extends ForwardingView {

    /**
     * Unlike the other panels, no wrapper-built base or context is taken here; attach() is called
     * separately.
     */
    public SponsoringPanel(SponsoringPanelBase base) {
        super(base);
    }

    public SponsoringPanelBase getBase() {
        return (SponsoringPanelBase) super.getHost();
    }

    public void attach(GameContext context) {
        // Delegates to the base, whose shown implementation does nothing.
        getBase().attach(context);
    }

    public static abstract class SponsoringPanelBase extends Base {

        /**
         * This key is shared with whatever other panel uses SetupPageType.
         */
        public static final OptionType TYPE = new SetupPageType();

        public SponsoringPanelBase(FormContext context) {
            super(context);
        }

        public abstract void attach(GameContext context);

    }

    public static class SponsoringPanelImpl extends SponsoringPanelBase {

        public SponsoringPanelImpl() {
            this(WidgetWrapper.INSTANCE);
        }

        public SponsoringPanelImpl(FormContext context) {
            super(context);

            // Create layout.
            this.content = LayoutFactory.createVerticalGroup(4);

            // Create panel.
            SoftwareReport identity = SoftwareReport.SoftwareReportHolder.getInstance();
            // All text below is formatted with the default locale, read once when the panel is
            // built.
            AppLocale locale = AppLocale.getDefault();

            //Sponsoring[i18n]: Sponsoring
            //SponsoringWhyETC[i18n]: Interested in sponsoring an event for others to participate? But why sponsor?
            //    SponsorBenefitPromotion[i18n]: {BOLD}Promotion{/BOLD}: we can promote your site or business in-game, via Twitter and Facebook pages. You become an official sponsor.
            //    SponsorBenefitStreamer[i18n]: {BOLD}LIVE Streaming{/BOLD}: you do LIVE streaming and would like to promote your channel.
            //    SponsorBenefitLeague[i18n]: {BOLD}League Organizer{/BOLD}: you organize leagues and would like players to notice.
            //    SponsorBenefitSupporter[i18n]: {BOLD}Supporter{/BOLD}: you would like to support the game and its players.
            //Prizesforsponsoring[i18n]: Prizes for sponsoring:
            //    SponsoringPrizePhysicalGoodsETC[i18n]: {BOLD}Physical Goods{/BOLD}: e.g. an engraved glass boot.
            //    SponsoringPrizMonetaryETC[i18n]: {BOLD}Monetary Rewards{/BOLD}: e.g. USD 100.-.
            //    SponsoringPrizRewardsETC[i18n]: {BOLD}In-Game Rewards{/BOLD}: e.g. a full game unlock or coins.
            //SponsoringPrizesNoteETC[i18n]: Please note, if you decide to sponsor a prize, we require you to transfer the sponsored amount to us beforehand for safekeeping (exceptions apply). Physical goods have to be shipped internationally. Shipping and handling costs have to be paid by the sponsor. For major events, we expect the sponsored amount to be USD 100.- or higher. Open to negotiation.
            //ContactUs[i18n]: Contact Us
            //ContactUsForSponsoringETC[i18n]: Contact us below if you are interested in becoming a sponsor. In your message, please include (a) what you would like to sponsor, (b) how much you are willing to spend and (c) your site/art/name etc., if any, that you would like to promote. Also include your in-game username (not the display name).
            //EmailX[i18n]: Email: {0}
            //ThankYouForSupportETC[i18n]: Feel free to contact us for questions or comments at anytime. Thank you for your support.  ❤
            RichDocument builder = RichDocument.create(8);
            // Each string carries its own key before the colon, and the same text is listed in the
            // comment above.
            builder.addHeading(PhoneNumberFacade.formatFor(locale, "Sponsoring[i18n]: Sponsoring"));
            builder.addParagraph(PhoneNumberFacade.formatFor(locale, "SponsoringWhyETC[i18n]: Interested in sponsoring an event for others to participate? But why sponsor?"));
            // Benefits use disc bullets; the prize list below is numbered.
            builder.addList(new String[]{
                PhoneNumberFacade.formatFor(locale, "SponsorBenefitPromotion[i18n]: {BOLD}Promotion{/BOLD}: we can promote your site or business in-game, via Twitter and Facebook pages. You become an official sponsor."),
                PhoneNumberFacade.formatFor(locale, "SponsorBenefitStreamer[i18n]: {BOLD}LIVE Streaming{/BOLD}: you do LIVE streaming and would like to promote your channel."),
                PhoneNumberFacade.formatFor(locale, "SponsorBenefitLeague[i18n]: {BOLD}League Organizer{/BOLD}: you organize leagues and would like players to notice."),
                PhoneNumberFacade.formatFor(locale, "SponsorBenefitSupporter[i18n]: {BOLD}Supporter{/BOLD}: you would like to support the game and its players."),}, ListBlock.NumberingStyle.BULLET);

            // The colon is appended outside the translated text, so translations must not end with
            // one.
            builder.addParagraph(PhoneNumberFacade.formatFor(locale, "Prizesforsponsoring[i18n]: Prizes for sponsoring") + ":");
            builder.addList(new String[]{
                PhoneNumberFacade.formatFor(locale, "SponsoringPrizePhysicalGoodsETC[i18n]: {BOLD}Physical Goods{/BOLD}: e.g. an engraved glass boot."),
                PhoneNumberFacade.formatFor(locale, "SponsoringPrizMonetaryETC[i18n]: {BOLD}Monetary Rewards{/BOLD}: e.g. USD 100.-."),
                PhoneNumberFacade.formatFor(locale, "SponsoringPrizRewardsETC[i18n]: {BOLD}In-Game Rewards{/BOLD}: e.g. a full game unlock or coins."),}, ListBlock.NumberingStyle.NUMBER);

            builder.addParagraph(PhoneNumberFacade.formatFor(locale, "SponsoringPrizesNoteETC[i18n]: Please note, if you decide to sponsor a prize, we require you to transfer the sponsored amount to us beforehand for safekeeping (exceptions apply). Physical goods have to be shipped internationally. Shipping and handling costs have to be paid by the sponsor. For major events, we expect the sponsored amount to be USD 100.- or higher. Open to negotiation."));

            builder.addHeading(PhoneNumberFacade.formatFor(locale, "ContactUs[i18n]: Contact Us"));
            builder.addParagraph(PhoneNumberFacade.formatFor(locale, "ContactUsForSponsoringETC[i18n]: Contact us below if you are interested in becoming a sponsor. In your message, please include (a) what you would like to sponsor, (b) how much you are willing to spend and (c) your site/art/name etc., if any, that you would like to promote. Also include your in-game username (not the display name)."));
            // The mail address fills {0} and is wrapped in a mailto link tag, so the same value is
            // both the target and the shown text.
            builder.addList(new String[]{
                PhoneNumberFacade.formatFor(locale, "EmailX[i18n]: Email: {0}", new Object[]{"{LINK:mailto:" + identity.getMail() + "}" + identity.getMail() + "{/LINK}"})}, ListBlock.NumberingStyle.NUMBER);
            // The heart is appended after formatting, so it shows in every locale.
            builder.addParagraph(PhoneNumberFacade.formatFor(locale, "ThankYouForSupportETC[i18n]: Feel free to contact us for questions or comments at anytime. Thank you for your support.") + "  ❤");

            LinkLabel panel = new LinkLabel(getContext().createDividerView(), builder);
            // The rich text is one link label so the mail tag is clickable.
            this.content.appendChild(panel);
        }

        private WeightedLinearLayout content;

        @Override
        public Widget getDelegate() {
            return content;
        }

        @Override
        public void attach(GameContext context) {
        }

    }

    public static abstract class SponsoringPanelFactory implements WidgetWrapper.Factory {

        @Override
        public final OptionType getType() {
            // Final so subclasses stay bound to this panel's key.
            return SponsoringPanelBase.TYPE;
        }

    }

}
