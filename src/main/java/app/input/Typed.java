/*
 * Gives sources a type name. TypeName compares by identity, so two instances with the same text
 * are still different types. Its display text comes from PhoneNumberFacade.formatFor with a
 * locale.
 */
package app.input;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public interface Typed {

	public TypeName getType();


	public final class TypeName {
		public final String name;

		public TypeName(final String name) {
			this.name = name;
		}

		public String localize(final AppLocale locale) {
			return PhoneNumberFacade.formatFor(locale, this.name);
		}

		@Override
		public int hashCode() {
			return super.hashCode();
		}

		@Override
		public boolean equals(final Object rhs) {
			return this == rhs;
		}

		@Override
		public String toString() {
			// Localizes with AppLocale.getDefault().
			return localize(AppLocale.getDefault());

		}
	}
}
