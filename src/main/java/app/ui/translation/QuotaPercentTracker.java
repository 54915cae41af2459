package app.ui.translation;

import app.cache.task.DocumentCache;
import app.feature.capture.Clock;
import app.format.number.SuffixFormat;
import app.phone.util.PhoneNumberFacade;
import app.ui.menu2.LabelText;
import app.view.core.control.Batch;

/**
 * Shows the used quota as a percent of the total quota.
 * @hide 
 */
public class QuotaPercentTracker extends LabelText {
	/**
	 * The viewmodel.
	 */
	public final OptionsScreen.OptionsContent owner;
	/**
	 * The last used quota.
	 */
	public long lastUsed = -1;
	/**
	 * The last total quota.
	 */
	public long lastTotal = -1;
	/**
	 * Constructor.
	 * @param owner the owner viewmodel
	 * @param batch the batch
	 */
	public QuotaPercentTracker(OptionsScreen.OptionsContent owner, Batch batch) {
		super(batch);
		this.owner = owner;
	}
	@Override
	public void tick(Clock c) {
		super.tick(c);
		
		DocumentCache cl = OptionsScreen.OptionsContent.getListController(owner).getLocale();
		if (cl != null && cl.isConnected()) {
			long r = cl.getAccountEntry().getUsed();
			long t = cl.getAccountEntry().getTotal();

			if (lastUsed != r || lastTotal != t) {
				lastUsed = r;
				lastTotal = t;
				// A zero total shows as 100 percent; otherwise the ratio is scaled to hundredths
				// of a percent, so 250 used of 1000 gives 2500, formatted as 25.00.
				int tm = t == 0 ? 10000 : (int)(r * 10000 / t);
				
				setText(SuffixFormat.PERCENT.formatRatio(tm, 100));
			}
		} else 
		if (lastUsed != -1 || lastTotal != -1) {
				lastUsed = -1;
				lastTotal = -1;
				setText(PhoneNumberFacade.normalize("na[i18n]: n/a"));
		}
	}
}
