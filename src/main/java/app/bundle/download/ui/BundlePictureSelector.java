/*
 * Task scheduled from AdminOptionsListener that builds and attaches a dialog for picking map
 * pictures. Everything is sized from the bundle store config's map picture spec. Min and max count
 * and width and height fill the prompt. Max count sets how many SelectableView slots exist, and
 * width and height set each slot's margins. All slots share one ImageUploadCallback and one image
 * source. The dialog's Upload and Cancel go to ImageSelectionCallback with the slots and the
 * dialog, and nothing is uploaded here.
 */
package app.bundle.download.ui;

import app.bundle.download.ui.BundleUploadDialog.InspectPage;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.ui.container.ContainerView;
import app.ui.control.RadioGroup;
import app.ui.dialog2.SelectableView;
import app.ui.layout.split.PaddedTextLayout;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;

/**
 * Ask user which images to use and upload
 * 
 */
public class BundlePictureSelector extends Signal.Task {
	/**
	 * Reference to resources
	 */
	public final AdminOptionsListener owner;

	/**
	 * Create image upload action
	 * 
	 * @param owner Resource reference
	 */
	public BundlePictureSelector(final AdminOptionsListener owner) {
		super();
		
		this.owner = owner;
	}
	
	@Override
	public void execute() {
		final WeightedLinearLayout layout;
		final RadioGroup dialog;
		final ImageUploadCallback selectionListener;
		final SelectableView[] pictureViews;
		final WeightedLinearLayout pictureLayout;
		int index;
		
		layout = LayoutFactory.createVerticalGroup(4);
		
		// Placeholders {0} to {3} are filled in order with the min count, max count, width and
		// height.
		layout.appendChild(LayoutFactory.withSpacing(
			new LabelText(owner.adminHolder.getSkin().getLabelStyle(), 
				PhoneNumberFacade.format("PleaseSelectMapPicturesXYZWETC[i18n]: Please selected between {0} and {1} map pictures with dimensions {2}x{3}. The images will be featured with the map.",
					InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getMinCount(),
					InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getMaxCount(),
					InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getWidth(),
					InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getHeight())), 5));
		// The expanded empty grid takes up the spare vertical space below the prompt.
		layout.addExpanded(LayoutFactory.createEmptyGrid());
		
		// The array length is the max count, so a max of 3 yields three slots, labelled Map Shot 1
		// to Map Shot 3.
		pictureViews = new SelectableView[InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getMaxCount()];
		// One listener is shared by every slot; it holds this same array, so it sees the slots
		// filled in by the loop below.
		selectionListener = new ImageUploadCallback(this, pictureViews);
		pictureLayout = LayoutFactory.createVerticalGroup(pictureViews.length);
		
		for (index = 0; index < pictureViews.length; index += 1) {
			pictureViews[index] = new SelectableView(
				(SelectableView.SelectableViewBase)owner.adminHolder.getStyle(SelectableView.SelectableViewBase.TYPE),
				SelectableView.Margins.of(
					InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getWidth(),
					InspectPage.getBundleStore(owner.adminHolder).getConfig().getMapPictureSpec().getHeight()));
			// Every slot offers the same images, taken from the store services' image source.
			pictureViews[index].setItems(InspectPage.getBundleStore(owner.adminHolder).getServices().getImageSource());
			pictureViews[index].setSelectionListener(selectionListener);
			
			// The label uses index + 1 so numbering shown to the user starts at 1, for example
			// index 0 becomes Map Shot 1.
			pictureLayout.appendChild(
				LayoutFactory.createVerticalStack("..-",
					pictureViews[index],
					LayoutFactory.createContainerOf(5),
					LayoutFactory.centerMiddle(
						LayoutFactory.wrapMargin(
							new LabelText(owner.adminHolder.getSkin().getLabelStyle(),
								PhoneNumberFacade.format("MapShotX[i18n]: Map Shot {0}",
									index + 1))))));
		}
		
		layout.appendChild(
			new PaddedTextLayout(
				owner.adminHolder.getSkin().getGroupStyle(),
				PhoneNumberFacade.normalize("Pictures[i18n]: Pictures"),
				pictureLayout));
		
		// Unlike the action dialogs, this dialog takes its style from the page's skin.
		dialog = new RadioGroup(owner.adminHolder.getSkin().getDialogStyle());
		dialog.setLabel(PhoneNumberFacade.normalize("BundlePictures[i18n]: Bundle Pictures"));
		dialog.setContent(LayoutFactory.createOffsetBox(layout, 440, 260));
		// Upload is item 0 and Cancel is item 1, in the order ImageSelectionCallback receives
		// them.
		dialog.setItems(
			PhoneNumberFacade.normalize("Upload[i18n]: Upload"),
			PhoneNumberFacade.normalize("Cancel[i18n]: Cancel"));
		// The callback gets the slots to read the selections and the dialog to act on it.
		dialog.setClickListener(new ImageSelectionCallback(this, pictureViews, dialog));

		// The spacer is added after the pictures group, so it sits at the bottom of the content.
		layout.appendChild(
			LayoutFactory.createContainerOf(5));
		
		((ContainerView)LayoutFactory.getCachedPanel()).attach(dialog);
	}
}
