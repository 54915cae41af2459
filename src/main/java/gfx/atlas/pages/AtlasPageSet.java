/*
 * Holds the pages of one atlas and routes each pack call to them. Empty pages are dropped first,
 * then pages of the requested filter type are tried in order. A page from the newPage factory is
 * created only when none of them accepts the image. Pages remove themselves through removePage
 * when their last image goes, and endAtlas empties the set, logging any page still holding images.
 */
package gfx.atlas.pages;

import app.graphics.texture.Texture;
import app.graphics.texture.Texture.TextureFilter;
import app.image.Dimensions;
import app.logging.Logs;
import gfx.atlas.pages.AtlasPage.BaseAtlasPage;

import java.util.ArrayList;
import java.util.List;

public interface AtlasPageSet {

	int getPageCount();
	AtlasPage getPage(int index);
	String getName();

	public static abstract class BasePageSet implements AtlasPageSet{
		public final String name;
		public final int minWidth;
		public final int minHeight;
		public final boolean paddingX;
		public final boolean paddingY;
		public final boolean growable;
		public final List<AtlasPage.BaseAtlasPage> pages;
		public BasePageSet(String name,int minWidth,int minHeight,boolean paddingX,boolean paddingY,boolean growable){
			this.name=name;
			this.minWidth=minWidth;
			this.minHeight=minHeight;
			this.paddingX=paddingX;
			this.paddingY=paddingY;
			this.growable=growable;
			this.pages=new ArrayList<>(8);
		}
		public abstract BaseAtlasPage newPage(BasePageSet parent, TextureFilter type, int w, int h,boolean paddingX,boolean paddingY,boolean growable);
		public BaseAtlasPage getAtlasPage(int index){
			return pages.get(index);
		}
		/**
		 * The list is cleared even when pages still hold images; release is not called on them
		 * here.
		 */
		public void endAtlas(){
			// check if they are all empty
			for(int i=0;i<pages.size();i++){
				if(pages.get(i).getImageCount()>0) {
					Dimensions d = pages.get(i).getImage(0);
					Logs.error("Error while trying to end atlas: atlas page still in use by " + pages.get(i).getImageCount() + " image(s) [" + d.getW() + "x" + d.getHeight2() + "].");
				}
			}
			pages.clear();
		}
		@Override
		public String getName(){
			return name;
		}
		@Override
		public int getPageCount(){
			return pages.size();
		}
		public Texture pack(Object image, final int w, final int h, final TextureFilter type){
			// Walking backwards keeps the indices of unvisited pages valid while removing.
			for(int i=pages.size()-1;i>=0;i--){
				if(pages.get(i).getImageCount()==0){
					pages.remove(i);
				}
			}
			Texture t=null;
			for(int i=0;i<pages.size();i++){
				// Filter types are compared by reference, and the first page that accepts the
				// image wins.
				if(pages.get(i).getType()==type){
					t=pages.get(i).insert(image,w,h);
					if(t!=null){
						break;
					}
				}
			}
			if(t==null){
				// The new page is at least minWidth by minHeight and at least the image size;
				// BaseAtlasPage then rounds it.
				BaseAtlasPage p=newPage(this,type,w>minWidth?w:minWidth,h>minHeight?h:minHeight, paddingX,paddingY,growable);
				pages.add(p);
				t=p.insert(image,w,h);
			}
			return t;
		}
		public void removePage(BaseAtlasPage p){
			pages.remove(p);
		}
	}
}
