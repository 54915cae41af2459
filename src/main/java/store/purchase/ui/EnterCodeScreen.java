package store.purchase.ui;

import app.App;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.ui.layout.split.SingleChildFrameLayout;
import app.ui.menu2.SinglelineTextField;

/**
 * The promo code panel of CustomizeMenu, offered while the shop offers the membership (the account
 * is no member yet): a code field whose Enter redeems the code typed (RedeemClickListener).
 */
public class EnterCodeScreen extends SingleChildFrameLayout {

	public EnterCodeScreen(GameContext session) {
		super();
		SinglelineTextField codeField = new SinglelineTextField(64);
		codeField.setPlaceholderText(PhoneNumberFacade.normalize("Code[i18n]: Code") + "...");
		codeField.setListener(new RedeemClickListener(new RedeemScreen.RedeemView(session, codeField)));
		setChild(codeField);
	}

	public static boolean isNotMember() {
		return App.getInstance().getShopPresenter().getMembershipOffer() != null;
	}
}
