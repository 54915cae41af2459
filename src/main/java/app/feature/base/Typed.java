/*
 * Typed objects expose a TypeInfo, which wraps a label that is turned into text through
 * PhoneNumberFacade.formatFor for a given locale; toString uses the default locale.
 */
package app.feature.base;

import app.locale.AppLocale;
import app.phone.util.PhoneNumberFacade;

public interface Typed{
	TypeInfo getType();
	
	final class TypeInfo{
		public final String label;
		
		public TypeInfo(String label){
			this.label = label;
		}
		
		/**
		 Returns the localized string representation of this type.
		 
		 @return the string representation.
		 **/
		public String localize(AppLocale locale){
			return PhoneNumberFacade.formatFor(locale, label);
		}
		
		@Override
		public int hashCode(){
			// equals compares identity only, so the identity hash from Object keeps hashCode
			// consistent with it; two TypeInfo objects with the same label are never equal.
			return super.hashCode();
		}
		
		@Override
		public String toString(){
			return localize(AppLocale.getDefault());
		}
		
		@Override
		public boolean equals(Object other){
			return this == other;
		}
	}
}
