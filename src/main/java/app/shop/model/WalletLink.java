/*
 * Models a purchase tied to a wallet market, with a free-text address and label, plus a small
 * Entry reference that stands for such a link by its wallet alone. An Entry equals another Entry,
 * or a full WalletLink, when both point at the same Market constant, so entries and links can be
 * matched against each other. Entries resolve an icon per wallet through three nested holders,
 * each decoding its embedded bytes on first request and caching the resulting Picture. Whole links
 * are serialized by the codec field, and entries by EntryCodec.
 */
package app.shop.model;

import app.codec.Base64Util;
import app.distribution.Market;
import app.film.Picture;
import app.logging.Logs;
import app.loader2.AbstractSerializer;
import app.math.bytes.ByteSource;
import app.phone.util.PhoneNumberFacade;

public final class WalletLink extends Purchase2 {
	/**
	 * Wallet market of this link; Entry.equals compares against it by identity through getWallet.
	 */
	private Market wallet;
	private String address;
	private String label;
	/**
	 * Serializer for whole links, separate from Entry.codec, which stores only the wallet.
	 */
	public static final AbstractSerializer<WalletLink> codec = new TransferSerializer();

	/**
	 * Passes the market to Purchase2; the wallet stays null until it is set through of or
	 * setWallet.
	 */
	public WalletLink(Market d) {
		super(d);
	}

	public void setLabel(String newLabel) {
		label = newLabel;
	}

	public void setAddress(String s) {
		address = s;
	}

	/**
	 * Builds a link whose superclass receives el while measure becomes the wallet, e.g. of(a,
	 * b).getWallet() returns b.
	 */
	public static WalletLink of(Market el, Market measure) {
		WalletLink e = new WalletLink(el);
		e.wallet = measure;
		return e;
	}

	public Market getWallet() {
		return wallet;
	}

	/**
	 * Changing the wallet changes which Entry values compare equal to this link.
	 */
	public void setWallet(Market wallet) {
		this.wallet = wallet;
	}

	public String getAddress() {
		return address;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Reference to a link identified only by its wallet; the constructor is package-private so
	 * EntryCodec in this package can create one and assign the wallet directly.
	 */
	public static final class Entry extends Purchase2.PurchaseRef {
		public static final AbstractSerializer<WalletLink.Entry> codec = new EntryCodec();
		/**
		 * Package-private so EntryCodec can fill it in after construction; null until assigned.
		 */
		Market wallet;

		Entry(Market el) {
			super(el);
		}

		public Market getWallet() {
			return wallet;
		}

		@Override
		public Picture getIcon() {
			// Delegates to iconFor, so a null or unlisted wallet yields a null icon.
			return iconFor(wallet);
		}

		@Override
		public boolean equals(Object other) {
			// Null is rejected first; the checks below then use == because Market values are enum
			// constants.
			if (other == null)
				return false;
			if (other instanceof WalletLink.Entry) {
				return ((WalletLink.Entry) other).wallet == wallet;
			}
			// Lets an entry compare equal to the full link it refers to when both share the same
			// wallet.
			if (other instanceof WalletLink) {
				return ((WalletLink) other).getWallet() == wallet;
			}
			return false;
		}

		@Override
		public int hashCode() {
			// Hashes the wallet alone, matching equals, which compares only the wallet.
			return wallet.hashCode();
		}

		@Override
		public String toString() {
			return "Link/" + PhoneNumberFacade.normalize(wallet.getLabel());
		}

		/**
		 * Maps three wallet markets to their embedded icons; any other market, or null, yields
		 * null. It is static so it can be used without an Entry instance.
		 */
		public static Picture iconFor(Market wallet) {
			// This guard is needed because switching on a null enum reference throws
			// NullPointerException.
			if (wallet != null)
				switch (wallet) {
					case ALPH:
						return AlphIcon.loadImage();
					case PAY_PAL:
						return PayPalIcon.loadImage();
					case WEPH:
						return WephIcon.loadImage();
					default:
						return null;
				}
			return null;
		}

		// Embedded icon, decoded on first use.
		private static final class PayPalIcon {
			/**
			 * Base64 text is decoded once at class initialization; loadImage then runs these bytes
			 * through ByteSource.decode before building the Picture.
			 */
			public final static byte[] imageData = Base64Util.decode(
				"T5MDAABYCgAAAABFgIlQTkcNChoKAAAADUlIRFIgIBAUCAYY7JE/TwAACh8AAACQSURBVAgdARQK6/UARW2XBll9opiWrcTwn7TJ94MwAgCUqwAAIIDD7ld7oZJLcpoEAE5zm3/x9Pf///+DtQEA7fD1/1B2nXQAMIAQgHuXtcH+B4OxAQB9mba0AHmVtMdmBdbe6P9VAv98mLX/oLTJ//wMAICA/f3mB/oA+vz9/3y23P94tNv/jL/g/+v0+fYI/5rG5P/K4QDCAIDx/9Hl8v/u9foaBoagu7d6IFT/QWmU/6K2y/8VR3z/rL4AgACA0f+Vq8P/i6S+/8jU4P+jYN7l7P/t8fX/kqnC/77Y6gAAAIH/EXq//6PM5v8wjMj/crDZ/6bN5/+GvN8KAvP4/P8RewBgAIDA/9Lm8//e7Pb/9Pn8Jht+IFF2nf9cf6T/j6fA/xtMf/8IYACAucjXKQTK/1t+o/8/aJMKCEYecI6v/1R4n/+Uw+L/JobF/wAAgICs0en/JYXF/5bE4/+YxeP/grnd/w55v0ohIIPD//7+/gcEEILmGcoAeiD6+/z/Hk6BSiCBnLj/0tvm/10wWHuh/7kM/2mJq/8AAgCoeZa0/0FqlP8cdQLZ4er/XaTU/zeQyv9wr9n/rRUCmb0FOQDEAYiRyv9fptT/HYHDymVUoNEmHtoAeiDP2eT/F0l9//L1jsX09/kAIESJ/xpLf/9qiqv/MFyL/w0N/6G1yspmfpq3Cgklhj/Q6dYQ/1GeAAIOiND/RZjN/0mazkoeWaLT/4q+4BoI5gB6IPj5+//n7PEmCf/d5AAg4oDs/9/l7f/o7fL/+fr7CoErWIhaKdzr9UqiFgxGmc3j8f/s9PoED/iA/+0w5PD4//UifuYATwIB+wEAZoep/7TE1X4GA5gBAAOZQACDpAEASiBykLDH9/n6jgAGjP+DJAIARrOGvff6/W8CAHmZuLcAF0h9x0aVgyQCADdhj/+x0+rK4WsCABhkoIxRgIC3AMQDp0AAMl6Misb7QAARYZ8D/kAAEkYgL1yLx091nP+DJAIAbYyt/8ng8BDAALD/SprPbwIAM3OntwB3lLPAfsiDsQEAd5W0swBKcZl97vL1vgcDrgEA6ggAwILu8/9JJHEAOmSQBVF2npGRqMHomK7F74MwAgCpHecpHYpDa5UDAAAAgAYq4TZDbAfvAAAAAElFTkSuQmCC");

			/**
			 * Cached result; it stays null after a failed load, so each later call retries the
			 * decode.
			 */
			private static Picture image;

			/**
			 * Returns the cached Picture and builds it on the first call; any exception is logged
			 * at debug level and turned into a null return rather than thrown.
			 */
			static Picture loadImage() {
				if (image == null) {
					try {
						byte[] is = ByteSource.decode(imageData);
						image = Picture.fromBytes(is);
					} catch (Exception e) {
						Logs.debug("Error obtaining pict.", e);
						return null;
					}
				}
				return image;
			}
		}

		// Embedded icon, decoded on first use.
		private static final class WephIcon {
			/**
			 * Embedded bytes for the WEPH icon, handled the same way as the PayPalIcon data.
			 */
			public final static byte[] imageData = Base64Util.decode(
				"T4EDAADYBwAAAABFgIlQTkcNChoKAAAADUlIRFIgIBAUCAIYY/OoGAAAB58AAECASURBVAgdAZQHa/gAJcQGIMMAIsMCIeIAJ8QCGMECA7QAAADAAgW6AzDHEVvTQ23XV1nTQi/HEQW7AwO2ARXAAiXE6gwPg0CA8gBFAV0BdQEAIcMBKOYAJsUAALjGAKvol/////4AruqeALoAALd/MDiAhgoyD/IAdQEQxhqqF7YAJ8UHPhbyADnKGgC1dzIAdQFqGCTEAAC5ACbGBuNgAIH+E88BADvLIaUD2AORMAAhwwAZwYZGGhDM8sMAqABi1UmaBGzXVQCmAPiCAIG/77aaBEUC2PCDjzAAI/0CuAB622daD6DliwCaAB/E3hwyyBEAmAAIMBiLk+J8mgSF3nQAsgAkxcYPA5AwALUAx/C7Wg8M2vbM5gPKAPUQuOutAFrBgJ7lj6rnnmrYU4aEtAZXCQEi5zAAIoUBtgDe9ta6FOoAve6zVdA7sAABMIbrp/T98/f8904F6/nnWNI5ALAAE8FtCm9hAMbwum4U6gBt11mQjAwisOF/PgbOAN731AkBEr8GK9cwALgAgdxuvg7///8MiuB6oOWQDgPbAQDngMHI4PniALEAIMLSfbaRFMEAArredPIAa9hWGgMAo0YODgOW4YIAlPUG0j74YCCQc9pdpQIOfWoYDAbCtwBS0DlaEtoAqOidueyv2gM2yRZ+3W0OA87ygDsYmMcRvgDp+ufOA0EGMQcgzzAADIbysgBm1ksaE84AjuGE2/bXcgXbAQADvBcEbpBSx8cwAAwnkQGoAKbomSYNt+yr0PLJpgTnAQDNChzbMABYFcAAE8CGYsnwAADjgb4bwgBZ0z6w6aCE3m2266z6EscBALbtqzEJEyAC0zAAeQFCzSZKzSkREMHBQQgDuwCLnAK1AACzABzDXwAB////2gALvgAQvpKq05EAcBbAAAW8xswPxt+BNQgMPQIGTrUAUdA1JhP+AEnPLIkHGtvTMAAOMlrL2gAGgLUGBj4WzgBGzCkArwAeBAaAKKfgAk4YuzgD5wEAJsQAAbzGmUHMIZLjfnEG9Rl/3Gktxwvf9tjf9tdfAAqECQymJos4A8+ZA+cBACSpHMICCLwCA7cCA7jSAAQ8tgI4yhggv5kDZ5NAcgAAAIB4qi7DAAAAAElFTkSuQmCC");

			/**
			 * Cache shared by every Entry whose wallet is WEPH; it stays null after a failure, so
			 * the load is retried.
			 */
			private static Picture image;

			/**
			 * Same lazy decode-and-cache steps as PayPalIcon.loadImage: a failure is logged and
			 * returns null.
			 */
			static Picture loadImage() {
				if (image == null) {
					try {
						byte[] is = ByteSource.decode(imageData);
						image = Picture.fromBytes(is);
					} catch (Exception e) {
						Logs.debug("Error obtaining pict.", e);
						return null;
					}
				}

				return image;
			}
		}

		// Embedded icon, decoded on first use.
		private static final class AlphIcon {
			/**
			 * Embedded bytes for the ALPH icon, decoded the same way as the other holders.
			 */
			public final static byte[] imageData = Base64Util.decode(
				"TxgIAABYCgAAAABFgIlQTkcNChoKAAAADUlIRFIgIBAUCAYY7JE/TwAACh8AAICRSURBVAgdARQK6/UA////AP3+/v/8/f0QFgL9//sQ+vwAANrX/f/5+/z/+Pn5//b4+P/19/ceAfYiASIG9iIHBgMOBPAaBPgKAfUQLwAW/QYfSh9GGhYB+Uod/f/4+vz/9vn7//VKHl4Q90D3+PkiAvlKKBYBBgRmIWYe98AegA4NHgFGLACGO0odWh/JA/r7//r7+4YoDPpKIIouUh1GFP/98P/49/H/+fkABtPf+v/49vH//vrvShWOOPX/9/b2kKD/+RUC9hIGlkCSRkYgxlqGO0Yd98kDBQBYwEof/DkD+vn/dZrJ/5mx1P/9+vP/94owRh/2ShpfgLn/scHZhQEAagDK8/+jtdL/XoO6pQH1RQLzZQH1Af/8//P2+f9ihr4w9Uoi/fsGB1McUMDicnkEAPq9BfYZA/b4+koN0j0KAwACfv8sYKsSBPKKPfz58P/e5e31BiAKAKB5/0d2tooGLF+ssIEo+v/Q2uj/H0uj/1Z/u/8AP52gdgBQpID/Hlan/z9ts/+Kps0VAvXSZfj/9IZA+frGWPn0+/+ctdf/AgAAAJBAnf8LRKD/E02j/wAlkP8AOZr/GVCk/whEnf8VUO3wIEAAoPT/N2iwYJz/MGqy/xpT9QE2mf8AKJL/Jl2q/2eMv9UBe1AE35L/W4K6ymL22QTn7fNQfv8dVaYKGlqxRiBWg8ZN9iUChkL8MQjy9HQZjAABAID/NWas//b29IrGws3e/wVDn/8AIJD/MHC9///Ts//zxWAABISt/ylqugoFxlfp7fT/ABSH/wdFn8UBp/8WT6T/HAkEMmKu/2gLAICuwNoZBfZSH063AM7OxkP4BQX//3Ki0/8ASK7/A0mp/wFDo/8GAQAAgDkEADqb/wAdjf/J1OH/+ffy/wAmnP8xUpL//2oB//9/AC4AgCb/MV2e/wAhlvgGf4429/kDNmiv/wAXi//x9vr/7Pn+//6sAQCJ//3KXSYBAIaj+IayEOjKu//ttJ7/8ciu//ju5QqC8vkxCEio/xgAAI0AQKHK2UaSACGX/y1XnP//giv//49G/y1epYUCkwUKRpv3/7ZgADSpyN7/EjnVAp0GAC6Y/w8xg/8tN3IKB/AYBgH0947XAPTdBf4xEN8AAACAimH/0kgQ/91UI//qZCT/7mMk//aMWv+8rLL/DUGS/zhgCLWItOUhC+QtBgAZlP8kbsCGAxDx/yluxQkYjf/36Qz0GQ3+hqYMQgQABIl/yGCf///fwf//XgD/8+DX//ppBO21m//6yQz0+HUD9Pj7AMAAgP/as6D/1CMA/8HBz//K+Ab89KyK/+xWEP+9LQD/uiwAAAFGj//kjWb/9MeuDQb1/wAckv8gaREIUhoKbNClAacGylUODgHGAF1xnAAAAMT/ECNu/+yylv/yby3/7IVW/+tKA//sYiP/+9EJ9fr+hsEAoACA+//fuKL/iz86/1SRzHUR7l0O+f94pdj/F06c/352i///AAABgItP//VnJP/tXRv/8GIh/6a1Aro+Fv/5g0f//YdP/6xKAAAAgDH/jjEk/+99Rf/rcjn/7Gov//NoJv/YQAD/0DAA/+0AQDOAKAD/6ysA/+oPAP/sRQD5A/RKK4bIAP1NBQYB1NHU/y9Pk/8BAAAQgEWl/wdKqP8ZVqz/eqPQ/+74/f/wIQj5+Pf/6cS2/+efAFBThXv//41S//tnH//qNFUBJz0ZKhCFAe0ipQElEDYQO80FUAP/+AAA9IFoIf/te0T/7YNT/+6ce//x0sJKbvW5DYtsAkog1lIGb83d6v/Ajaqqqt16yt3yhQryYQfwnQbx1QjuFQjtOQvuEO9VAvJQ85LQ9r0VCygC9GUBCgEpF/RtAbsBAIBGGzYB9Qs0AwskA+ULAEagViD7/Pz/6d3U/+54Pf/rx7f/7dbL/+lsgoCttjLZA33/5KWHSiH7+fj/8Pf8nQ2TJgLw9RQLdwPxAQHzZQL4dQkGgfcG+2EZ9VG9AICNB/n19A8yAvog9VUC9vUCRiCL+wKqQO1lAd97TP/inoL/6HdF//n08gAHAIL/6FYU/+7c1qkDnQ4w6lcU/+l5Rv/rSwH/6zJRB6+U/+tlAoAggCpKHu1pLv/tf03/77qk/+2g7Ww0/+sVC+xNCf/sTAT/7cAHAIFSEP/xw7APDQOL/wIGoFogC38C5tbO/+k5AP/nj2f/6wUJ639P/+dmAAACgCv/5npL/+eUbv/oYib/6Jp6FQIV/+pPGv/scz3/7JlzAAQAwP/tqIr/7q2R/+zQ8dTE/+6rjf/uczz/7oFQ/+oQAMpcILsAgu1LA//yCzQCVhU5EEYg+fkdHQ5WIPo03Lak/+Wbef/tAQfotJ3/5gAAAoCTb//jq5H/47Oe//Dd1//qPdUJcj3/8+ji/+uEa//ssyAAKKCb/+txO9US6v/unXj/77uk/+6Raspc72UC8cCr//Cqicpj8BDfqpatkP/7SQXxuJ5KIAaAC0AESiAGgvwFAkaP6kEW88EG7HEH6RDr5QkGAejU57ao4v/+n//udQLtMO8Q+OUJ8trP9Qk1CkBmmovKAspaBgELLgISA04fTqD7RiBASiGLQASTKAQjVQPj+j+AjxwEnzIE9//udQILnQIb6APzeQzzBQVGIIbARpYaAYUBRhkeARM4BB4BCz0D/wAjwlSQ/PgGAAAAgCIAAAAASUVORK5CYII=");

			/**
			 * Cache for the ALPH icon; it is filled only after a successful decode.
			 */
			private static Picture image;

			/**
			 * Builds the ALPH Picture on first use and returns the cached one afterwards; an
			 * exception gives null.
			 */
			static Picture loadImage() {
				if (image == null) {
					try {
						byte[] is = ByteSource.decode(imageData);
						image = Picture.fromBytes(is);
					} catch (Exception e) {
						Logs.debug("Error obtaining pict.", e);
						return null;
					}
				}

				return image;
			}
		}

	}

}
