/*
 * Packs images into power-of-two pages laid out as rows stacked top to bottom, where each row
 * holds rectangles split off as images are placed. insert first tries to fit an image into the
 * existing rows through placeRect. If that fails, it rebuilds a fresh row list holding every
 * existing image plus the new one, sorted by height then width. It then retries at a size large
 * enough for the image, and growable pages keep widening, then heightening, up to 2048. A
 * successful rebuild replaces rows and calls compact, which reports each image's new offset to the
 * subclass through updateRegions, and packPage supplies the Texture stored in the chosen rect.
 * Removing a page's last image releases the page and removes it from its parent set.
 */
package gfx.atlas.pages;

import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.graphics.texture.Texture.TextureFilter;
import app.image.Dimensions;
import app.logging.Logs;
import app.math.MathUtils;
import gfx.atlas.pages.AtlasPageSet.BasePageSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * getUsedArea counts padded image sizes, so it can be compared with getArea.
 */
public interface AtlasPage {

	int getArea();
	int getW();
	int getHeight();
	TextureFilter getType();
	int getImageCount();
	int getUsedArea();

	/**
	 * Within this class, width and height change only when insert succeeds at a larger size.
	 */
	public static abstract class BaseAtlasPage implements AtlasPage{

		public final BasePageSet parent;
		public final TextureFilter type;
		public int width;
		public int height;
		public final boolean paddingX;
		public final boolean paddingY;
		public final boolean growable;
		/**
		 * Rows in placement order: a new row always starts below the last one, so y grows along
		 * the list. The whole list is replaced when a sorted rebuild succeeds.
		 */
		public List<PageRow> rows;

		public BaseAtlasPage(BasePageSet parent,TextureFilter type,int w,int h,boolean paddingX,boolean paddingY,boolean growable){
			this.parent=parent;
			this.type=type;
			// Both sides go through MathUtils.nextPowerOfTwo, so the page may start larger than
			// requested.
			this.width=MathUtils.nextPowerOfTwo(w);
			this.height=MathUtils.nextPowerOfTwo(h);
			this.paddingX=paddingX;
			this.paddingY=paddingY;
			this.growable=growable;
			this.rows=new ArrayList<>(32);
		}
		@Override
		public final int getUsedArea(){
			// get rectangle usage
			int usage=0;
			// getImage rescans the rows from the start on each call, so this loop's cost grows
			// with the square of the image count.
			for(int i=0;i<getImageCount();i++){
				Dimensions dim=getImage(i);
				int dw=dim.getW();
				// One pixel of padding is added per padded axis, matching placeRect, except where
				// the image already spans the page on that axis; e.g. a 31x16 image on a 256-wide
				// page with paddingX counts as 32*16 = 512.
				if(paddingX&&dw<width){
					dw++;
				}
				int dh=dim.getHeight2();
				if(paddingY&&dh<height){
					dh++;
				}
				usage+=dw*dh;
			}
			return usage;
		}

		@Override
		public final int getImageCount(){
			return countImages(rows);
		}
		/**
		 * Counts only rects holding an image, skipping leftover split pieces and cleared slots; it
		 * takes the row list as a parameter so placeSorted can count the old layout.
		 */
		public final int countImages(List<PageRow> rows){
			int count=0;
			for(int i=0;i<rows.size();i++){
				PageRow row=rows.get(i);
				for(int j=0;j<PageRow.getRects(row).size();j++){
					PageRect rect=PageRow.getRects(row).get(j);
					if(PageRect.getImage(rect)!=null){
						count++;
					}
				}
			}
			return count;
		}
		/**
		 * Returns the image at this position in row-then-rect order, counting only occupied rects;
		 * a negative number, or one not below the image count, gives null.
		 */
		public Texture getImage(int number){
			// count the rectangles
			int count=0;
			for(int i=0;i<rows.size();i++){
				PageRow row=rows.get(i);
				for(int j=0;j<PageRow.getRects(row).size();j++){
					PageRect rect=PageRow.getRects(row).get(j);
					if(PageRect.getImage(rect)!=null){
						if(number==count){
							return PageRect.getImage(rect);
						}
						count++;
					}
				}
			}
			return null;
		}
		@Override
		public final int getHeight(){
			return height;
		}
		@Override
		public final int getArea(){
			return width*height;
		}
		@Override
		public final TextureFilter getType(){
			return type;
		}
		@Override
		public final int getW(){
			return width;
		}
		/**
		 * x and y carry the width and height to place, not a position. It tries rows in three
		 * passes of loosening fit before opening a new row, and returns an empty rect whose image
		 * is still null, or null if nothing fits.
		 */
		public final PageRect placeRect(List<PageRow> rows, final int pageW, final int pageH, final int x, final int y){
			// An image larger than the page on either axis is rejected before padding is added.
			if(x>pageW||y>pageH){
				return null;
			}
			PageRect rect=null;
			// Padding adds one pixel unless the image exactly fills the page on that axis: with
			// paddingY a 64-high image needs a 65-high row, but a 256-high image on a 256-high
			// page stays 256.
			int rw=paddingX&&x!=pageW?x+1:x;
			int rh=paddingY&&y!=pageH?y+1:y;
			// search for exactly the same height rows
			for(int j=0;j<rows.size();j++){
				PageRow row=rows.get(j);
				if(rh==PageRow.getRowHeight(row)){
					if((rect=PageRow.insertInRow(row,rw,rh))!=null){
						break;
					}
				}
			}
			if(rect==null){
				// search for slightly taller rows
				for(int j=0;j<rows.size();j++){
					PageRow row=rows.get(j);
					// This pass accepts rows up to a third taller; in integer math a 16-high row
					// takes heights 12 to 15, since 16*3/4 = 12.
					if(rh<PageRow.getRowHeight(row)&&rh>=PageRow.getRowHeight(row)*3/4){
						if((rect=PageRow.insertInRow(row,rw,rh))!=null){
							break;
						}
					}
				}
			}
			if(rect==null){
				// search for any tall enough rows
				for(int j=0;j<rows.size();j++){
					PageRow row=rows.get(j);
					if(rh<PageRow.getRowHeight(row)){
						if((rect=PageRow.insertInRow(row,rw,rh))!=null){
							break;
						}
					}
				}
			}
			if(rect==null){
				// create new row
				int ry=0;
				if(rows.size()>0){
					PageRow row=rows.get(rows.size()-1);
					ry=PageRow.getRowY(row)+PageRow.getRowHeight(row);
				}
				// When the leftover height is too small, null is returned and insert falls back to
				// rebuilding or growing the page.
				if(pageH-ry>=rh){  // check if we can fit it
					PageRow row=new PageRow(ry,pageW,rh);
					rows.add(row);
					rect=PageRow.insertInRow(row,rw,rh);
				}
			}
			return rect;
		}
		/**
		 * Rebuilds into rows, expected empty, from oldRows' images plus the new size, leaving
		 * oldRows untouched. It returns the empty rect reserved for the new image, or null as soon
		 * as any image fails to fit, leaving a partial layout in rows that insert clears before
		 * its next attempt.
		 */
		public final PageRect placeSorted(List<PageRow> rows, final int pageW, final int pageH, final int newImageW, final int newImageH, List<PageRow> oldRows){
			// create a temporary array with all previous images and the new one
			PageSlot[] slots=new PageSlot[countImages(oldRows)+1];
			{
				// find all images and add them to the array
				int idx=0;
				for(int i=0;i<oldRows.size();i++){
					PageRow row=oldRows.get(i);
					for(int j=0;j<PageRow.getRects(row).size();j++){
						PageRect rect=PageRow.getRects(row).get(j);
						if(PageRect.getImage(rect)!=null){
							// Sizes come from each texture rather than its old rect, so placeRect
							// adds the padding afresh.
							slots[idx++]=new PageSlot(PageRect.getImage(rect).getW(),PageRect.getImage(rect).getHeight2(),PageRect.getImage(rect));
						}
					}
				}
				// add the new image
				slots[idx]=new PageSlot(newImageW,newImageH);
			}
			{
				// sort acording to height and then width
				Arrays.sort(slots,new SlotComparator(this));
			}
			{
				// place the images
				PageRect rect=null;
				for(int i=0;i<slots.length;i++){
					PageRect newRect=placeRect(rows,pageW,pageH,PageSlot.getSlotWidth(slots[i]),PageSlot.getSlotHeight(slots[i]));
					if(newRect==null){
						return null;
					}
					if(PageSlot.getImage(slots[i])==null){
						rect=newRect;
					}else{
						// Old images are attached to their new rects here; the new image's rect
						// stays empty until insert calls packPage.
						PageRect.setImage(newRect,PageSlot.getImage(slots[i]));
					}
				}
				return rect;
			}
		}
		/**
		 * insert passes the rect's x and y, then the image width and height, then the rect's width
		 * and height, in that order, going by what the static PageRect accessors return; the
		 * Texture returned is stored in the rect.
		 */
		public abstract Texture packPage(Object image, final int pageW, final int pageH, final int newImageW, final int newImageH, final int rectW, final int rectX);
		/**
		 * Parallel arrays from compact: images[i] now sits at offsetX[i], offsetY[i] on the page.
		 */
		public abstract void updateRegions(Texture[] images, int[] offsetX, int[] offsetY);
		/**
		 * removeImage calls this just before the page removes itself from its parent set.
		 */
		public abstract void release();
		/**
		 * Here width and height shadow the page fields and hold the image size; the page size is
		 * read through getW, getHeight and this. Returns packPage's Texture, or null when no
		 * allowed size fits the image.
		 */
		public final Texture insert(Object image, final int width, final int height){
			if(width>2048||height>2048){
				throw new RuntimeWrapperException("Atlas object is too large: " + width + "x" + height+" (max: "+2048+"x"+2048+".");
			}
			PageRect rect=null;
			// newRows starts as the live list, so the first placeRect writes straight into the
			// current layout.
			List<PageRow> newRows=rows;
			int newWidth=getW();
			int newHeight=getHeight();
			{
				rect=placeRect(newRows,newWidth,newHeight,width,height);
				// rearrange sprites if it can't fit, sorted by height and then width
				if(rect==null){
					// A fresh list keeps the rebuild apart from rows, which is swapped only on
					// success, so a failed rebuild leaves the current layout and offsets intact.
					newRows=new ArrayList<>(32);
					rect=placeSorted(newRows,newWidth,newHeight,width,height,rows);
					if(rect!=null){
						rows=newRows;
						// compact runs after the swap so updateRegions sees every moved image's
						// new offset.
						compact(newRows);
					}
				}
			}
			// resize page to fit the image if it's bigger than this page
			if( rect==null&&(width>newWidth||height>newHeight)){
				// Each axis becomes the larger of its current size and the image size rounded by
				// nextPowerOfTwo.
				newWidth=Math.max(newWidth,MathUtils.nextPowerOfTwo(width));
				newHeight=Math.max(newHeight,MathUtils.nextPowerOfTwo(height));
				// rearrange sprites, sorted by height and then width
				newRows.clear(); // discard the rows of the failed attempt
				rect=placeSorted(newRows,newWidth,newHeight,width,height,rows);
				if(rect!=null){
					rows=newRows;
					this.width=newWidth;
					this.height=newHeight;
					compact(newRows);
				}
			}
			// increase page size as much as possible
			if(growable){
				// grow the width by one power of 2 until the maximum, then the height
				while( rect==null&&(newWidth<2048||newHeight<2048)){
					// Each pass enlarges one axis and reruns the full sorted rebuild, starting
					// from any size the step above reached; the loop ends on success or once
					// neither axis is below 2048.
					if(newWidth<2048){
						newWidth++;
						newWidth=MathUtils.nextPowerOfTwo(newWidth);
					}else{
						newHeight++;
						newHeight=MathUtils.nextPowerOfTwo(newHeight);
					}
					// rearrange sprites, sorted by height and then width
					newRows.clear(); // discard the rows of the failed attempt
					rect=placeSorted(newRows,newWidth,newHeight,width,height,rows);
					// set page sizes
					if(rect!=null){
						rows=newRows;
						this.width=newWidth;
						this.height=newHeight;
						compact(newRows);
					}
				}
			}
			if(rect!=null){
				// The rect receives its image only here; until now it was an empty reserved slot.
				PageRect.setImage(rect,packPage(image,PageRect.getY(rect),PageRect.getHeight(rect),width,height,PageRect.getWidth(rect),PageRect.getX(rect)));
			}
			return rect!=null?PageRect.getImage(rect):null;
		}
		/**
		 * Collects the images of the given rows with their offsets and passes them to updateRegions.
		 */
		public final void compact(List<PageRow > newRows){
			Logs.debug("Compacting Atlas... ("+width+"x"+height+")");
			// get images
			int count=countImages(newRows);
			Texture[] images=new Texture[count];
			int[] offsetX=new int[count];
			int[] offsetY=new int[count];
			int idx=0;
			for(int i=0;i<newRows.size();i++){
				PageRow row=newRows.get(i);
				for(int j=0;j<PageRow.getRects(row).size();j++){
					PageRect rect=PageRow.getRects(row).get(j);
					if(PageRect.getImage(rect)!=null){
						images[idx]=PageRect.getImage(rect);
						offsetX[idx]=PageRect.getRectX(rect);
						offsetY[idx]=PageRect.getRectY(rect);
						idx++;
					}
				}
			}
			updateRegions(images,offsetX,offsetY);
		}
		/**
		 * Matches by reference, so only the exact Texture returned by insert is found. The rect
		 * stays in its row as an empty slot that the empty-rect searches in PageRow.insert can
		 * reuse.
		 */
		public final void removeImage(Texture image){
			for(int i=0;i<rows.size();i++){
				PageRow row=rows.get(i);
				for(int j=0;j<PageRow.getRects(row).size();j++){
					PageRect rect=PageRow.getRects(row).get(j);
					if(PageRect.getImage(rect)==image){
						PageRect.setImage(rect,null);
						// remove page if doesn't have any more images
						if(getImageCount()==0){
							release();
							parent.removePage(this);
						}
						return;
					}
				}
			}
			// we couldn't find the image
			Logs.error("Error removing image: it's already removed ("+(image!=null?image.getW()+"x"+image.getHeight2():"'null'")+").");
		}
		/**
		 * A band of the page at y spanning the full page width, with rects placed left to right;
		 * its height is fixed at creation.
		 */
		private final class PageRow{
			public int y;
			public int width;
			public int height;
			public List<PageRect> rects;
			public PageRow(int y,int width,int height){
				this.y=y;
				this.width=width;
				this.height=height;
				// height must be positive, because the capacity hint divides 2048 by it.
				this.rects=new ArrayList<>(2048/height+1);
			}
			public final int getY(){
				return y;
			}
			public final int getHeight(){
				return height;
			}
			/**
			 * Rows always start at the left edge, so new rects sit at x = nextX.
			 */
			public final int getX(){
				return 0;
			}
			public final int getWidth(){
				return width;
			}
			public static int getRowY(PageRow row){
				return row.getY();
			}
			public static int getRowHeight(PageRow row){
				return row.getHeight();
			}
			public static List<PageRect> getRects(PageRow row){
				return row.rects;
			}

			public static PageRect insertInRow(PageRow row,int w,int h){
				return row.insert(w,h);
			}
			/**
			 * Tries empty rects first, from an exact match to ones needing a split on one or both
			 * axes, then appends after the rightmost rect. Returned rects have no image yet; the
			 * caller sets it.
			 */
			public final PageRect insert(int width,int height){
				int w=width;
				int h=height;
				// search for empty rectangles with the same size
				for(int i=0;i<rects.size();i++){
					PageRect rect=rects.get(i);
					// Static PageRect.getX returns the rect's height, so these tests compare
					// heights, not positions.
					if(PageRect.getImage(rect)==null&&w==PageRect.getWidth(rect)&&h==PageRect.getX(rect)){
						return rect;
					}
				}
				// search for bigger rectangles empty
				for(int i=0;i<rects.size();i++){
					PageRect rect=rects.get(i);
					if(PageRect.getImage(rect)==null&&w<PageRect.getWidth(rect)&&h==PageRect.getX(rect)){
						// E.g. a free 40x16 rect asked for 24x16 shrinks to 24x16, and a free
						// 16x16 rect is added at x+24.
						rects.add(new PageRect(PageRect.getRectX(rect)+w,PageRect.getRectY(rect),PageRect.getRectWidth(rect)-w,PageRect.getRectHeight(rect)));	// the remaining piece to the right
						PageRect.setWidth(rect,w);
						return rect;
					}
				}
				// search for higher rectangles empty
				for(int i=0;i<rects.size();i++){
					PageRect rect=rects.get(i);
					if(PageRect.getImage(rect)==null&&w==PageRect.getWidth(rect)&&h<PageRect.getX(rect)){
						// E.g. a free 24x16 rect asked for 24x10 keeps 24x10 and leaves a 24x6
						// piece at y+10.
						rects.add(new PageRect(PageRect.getRectX(rect),PageRect.getRectY(rect)+h,PageRect.getRectWidth(rect),PageRect.getRectHeight(rect)-h));	// the remaining piece bellow
						PageRect.setHeight(rect,h);
						return rect;
					}
				}
				// search for bigger and higher rectangles empty
				for(int i=0;i<rects.size();i++){
					PageRect rect=rects.get(i);
					if(PageRect.getImage(rect)==null&&w<PageRect.getWidth(rect)&&h<PageRect.getX(rect)){
						// The bottom piece is only w wide while the right piece keeps the full
						// height, so the two leftovers never overlap.
						rects.add(new PageRect(PageRect.getRectX(rect),PageRect.getRectY(rect)+h,w,PageRect.getRectHeight(rect)-h));	// the remaining piece bellow
						rects.add(new PageRect(PageRect.getRectX(rect)+w,PageRect.getRectY(rect),PageRect.getRectWidth(rect)-w,PageRect.getRectHeight(rect)));	// the remaining piece to the right
						PageRect.setWidth(rect,w);
						PageRect.setHeight(rect,h);
						return rect;
					}
				}
				{ // get next free area
					// nextX is the rightmost edge over every rect in the row, empty leftovers
					// included, so appended space starts past all of them.
					int nextX=0;
					for(int i=0;i<rects.size();i++){
						PageRect rect=rects.get(i);
						int endX=PageRect.getRectX(rect)+PageRect.getRectWidth(rect);
						if(endX>nextX){
							nextX=endX;
						}
					}
					// fill the rest
					if(getWidth()-nextX>=w){
						PageRect rect=new PageRect(getX()+nextX,getY(),w,h);
						rects.add(rect);
						// A shorter image leaves a free w-wide strip down to the row's bottom;
						// e.g. 20x10 in a 32-high row adds a 20x22 rect at y+10.
						if(h<getHeight()){
							rects.add(new PageRect(PageRect.getRectX(rect),PageRect.getRectY(rect)+h,PageRect.getRectWidth(rect),getHeight()-h));	// the remaining piece bellow
						}
						return rect;
					}
				}
				// we couldn't find a place for the new rect
				return null;
			}
		}
		/**
		 * A rectangle in page coordinates, occupied when image is non-null. The static accessors
		 * getX, getY and getHeight return height, x and y respectively, while the getRect
		 * accessors return the fields directly.
		 */
		private final class PageRect{
			public Texture image=null;
			public int x;
			public int y;
			public int width;
			public int height;
			public PageRect(int x,int y,int w,int h){
				this.x=x;
				this.y=y;
				this.width=w;
				this.height=h;
			}
			public static Texture getImage(PageRect r){
				return r.image;
			}
			public static int getHeight(PageRect r){
				return r.getY();
			}
			public static int getWidth(PageRect r){
				return r.getWidth();
			}
			public static int getX(PageRect r){
				return r.getHeight();
			}
			public static int getY(PageRect r){
				return r.getX();
			}
			public final int getX(){
				return x;
			}
			public final int getY(){
				return y;
			}
			public final int getWidth(){
				return width;
			}
			public final int getHeight(){
				return height;
			}
			public static int getRectX(PageRect r){
				return r.x;
			}
			public static int getRectY(PageRect r){
				return r.y;
			}
			public static int getRectWidth(PageRect r){
				return r.width;
			}
			public static int getRectHeight(PageRect r){
				return r.height;
			}

			public static Texture setImage(PageRect r,Texture image){
				return r.image=image;
			}
			public static int setWidth(PageRect r,int width){
				return r.width=width;
			}
			public static int setHeight(PageRect r,int height){
				return r.height=height;
			}
		}
		/**
		 * A size to place during a sorted rebuild, with the texture already using it; a null image
		 * marks the incoming image.
		 */
		final class PageSlot{
			public Texture image=null;
			public int width;
			public int height;
			public PageSlot(int w,int h){
				this(w,h,(Texture)null);
			}
			public PageSlot(int width,int height,Texture image){
				this.width=width;
				this.height=height;
				this.image=image;
			}
			public final int getWidth(){
				return width;
			}
			public final int getHeight(){
				return height;
			}
			public static int getWidth(PageSlot s){
				return s.width;
			}
			public static int getHeight(PageSlot s){
				return s.height;
			}
			public static Texture getImage(PageSlot s){
				return s.image;
			}
			public static int getSlotWidth(PageSlot s){
				return s.getWidth();
			}
			public static int getSlotHeight(PageSlot s){
				return s.getHeight();
			}

		}
	}
}
