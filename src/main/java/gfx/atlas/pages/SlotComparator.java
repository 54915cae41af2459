/*
 * Orders page slots by ascending height, then ascending width, returning 0 only when both match.
 * BaseAtlasPage.placeSorted uses this order, so the shortest images are placed first.
 */
package gfx.atlas.pages;

import gfx.atlas.pages.AtlasPage.BaseAtlasPage;
import gfx.atlas.pages.AtlasPage.BaseAtlasPage.PageSlot;

import java.util.Comparator;

public class SlotComparator implements Comparator<BaseAtlasPage.PageSlot>{
		public final BaseAtlasPage owner;
		public SlotComparator(BaseAtlasPage owner){
			this.owner = owner;
		}
		@Override
		public int compare(PageSlot s1, PageSlot s2){
				if(PageSlot.getHeight(s1) ==PageSlot.getHeight(s2)){
					if(PageSlot.getWidth(s1) ==PageSlot.getWidth(s2)){
						return 0;
					}else if(PageSlot.getWidth(s1) <PageSlot.getWidth(s2)){
						return -1;
					}else{
						return 1;
					}
				}else if(PageSlot.getHeight(s1) <PageSlot.getHeight(s2)){
					return -1;
				}else{
					return 1;
				}
		}
	}
