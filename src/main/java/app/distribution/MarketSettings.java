package app.distribution;

/**
 * The market the build is sold through and the mode it is sold in, as the shop reads them from
 * the build's config.
 */
public final class MarketSettings
{
    /**
     * How the market sells the app; the shop picks its cashier by it.
     */
    public enum Mode
    {
        FREE,
        PAID,
        PREMIUM,
        DEMO;

        /**
         * The shop mode of the build's licence type: a full licence is paid, a lite one a demo.
         * A test build counts as premium.
         */
        public static Mode of(final LicenseType type)
        {
            if(type == null)
            {
                return null;
            }
            switch(type)
            {
                case FULL:
                    return PAID;
                case LITE:
                    return DEMO;
                case TEST:
                    return PREMIUM;
                default:
                    return FREE;
            }
        }
    }

    public final BuildConfig config;

    public MarketSettings(final BuildConfig config)
    {
        this.config = config;
    }

    public Market getMarket()
    {
        return this.config.getMarket();
    }

    /**
     * True when the build names the mode it is sold in.
     */
    public boolean isMarketEnabled()
    {
        return this.config.hasMarketMode();
    }

    /**
     * True when there is no market to buy from, or it has no mode.
     */
    public boolean isDisabled()
    {
        return (this.getMarket() == Market.NONE) || !this.isMarketEnabled();
    }

    public Mode getLicenseType()
    {
        return Mode.of(this.config.getMarketMode());
    }
}
