package app.model.codec;

import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.civ.Element;
import app.civ.ElementData;

/**
 * Abstract component of an {@link Element}.
 * 
 */
public abstract class UnitComponent
{
	public Element unit;
	
	/**
	 * Assigns the parent unit; it can be assigned only once.
	 */
	public final void assignUnit(Element u)
	{
		// A second assignment throws, so one component never moves between units.
		if (this.unit != null)
			throw new RuntimeWrapperException("Already assigned.");
		
		this.unit = u;
	}
	
	/**
	 * Returns the parent unit.
	 */
	public Element getUnit()
	{
		return this.unit;
	}
	
	public static abstract class UnitSlot
	{
		public ElementData holder;
		
		/**
		 * Assigns the parent element data; it can be assigned only once.
		 */
		public final void setOwner(ElementData h)
		{
			// A second assignment throws, so a slot belongs to a single element data.
			if (this.holder != null)
				throw new RuntimeWrapperException("Already assigned.");
			
			this.holder = h;
		}
		
		/**
		 * Returns the parent element data.
		 */
		public ElementData getHolder()
		{
			return this.holder;
		}
		
		/**
		 * Checks the definition's values; throws when they cannot be used.
		 */
		public abstract void validate() throws RecoverableError;
		
		/**
		 * The action points and the capacity a definition adds; none unless it says otherwise.
		 */
		public int getActionPoints()
		{
			return 0;
		}
		
		public int getCapacity()
		{
			return 0;
		}
		
	}
	
}
