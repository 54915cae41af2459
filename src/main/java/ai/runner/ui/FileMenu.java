package ai.runner.ui;

import app.clock.sync.DateFormatter;
import app.graphics.texture.Texture;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.scenario.editor.AppContext;
import app.training.export.EditorPanel;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TitledLabel;
import app.ui.state.ActivationState;

/**
 * GUI for editing the meta-data for a bundle.
 */
public final class FileMenu
		extends EditorPanel {
	
	/**
	 * The callbacks required by the panel.
	 */
	public static interface Actions
			extends EditorPanel.Callback {
		
		/**
		 * Invoked when the user chooses to create a new bundle.
		 */
		public void onNew();
		
		/**
		 * Invoked when the user chooses a bundle to open.
		 */
		public void onLoad();

		/**
		 * Invoked when the user chooses to save the bundle.
		 */
		public void onSave();
		
		/**
		 * Invoked when the user chooses to save the bundle under another name.
		 */
		public void onSaveAs();
	}

	
	/**
	 * The bundle context.
	 */
	public AppContext nation;
	
	/**
	 * The selected bundle for the context menu option.
	 */
	public DateFormatter selection;
	
	/**
	 * The bundle name label.
	 */
	public LabelText bundleLabel;
	
	/**
	 * The id label.
	 */
	public TitledLabel idLabel;

	/**
	 * The version label.
	 */
	public TitledLabel versionLabel;
	
	/**
	 * The new file menu item.
	 */
	public EventHandler newItem;
	
	/**
	 * The open file menu item.
	 */
	public EventHandler loadItem;
	
	/**
	 * The save file menu item.
	 */
	public EventHandler saveItem;

	/**
	 * The save file as menu item.
	 */
	public EventHandler saveAsItem;

	/**
	 * The callbacks.
	 */
	public Actions actions;

	/**
	 * Whether this only supports viewing bundles.
	 */
	public boolean readOnly;
	
	
	/**
	 * Creates a new instance.
	 *
	 * @param anActions the callbacks
	 * @param aReadOnly whether this only supports viewing bundles
	 */
	public FileMenu(
			final Actions anActions,
			final boolean aReadOnly ) {

		super( anActions );
		
		actions = anActions;
		readOnly = aReadOnly;
	}
	
	/**
	 * Returns the bundle context.
	 *
	 * @return the bundle context
	 */
	public static AppContext getNation(
			final FileMenu aPanel ) {
		return aPanel.nation;
	}
	
	/**
	 * Returns the save item.
	 *
	 * @return the save item
	 */
	public static EventHandler getSaveItem(
			final FileMenu aPanel ) {
		return aPanel.saveItem;
	}
	
	/**
	 * Returns the selection.
	 *
	 * @return the selection
	 */
	public static DateFormatter getSelection( final FileMenu aPanel ) { return aPanel.selection; }
	public static DateFormatter setSelection( final FileMenu aPanel, final DateFormatter obj ) { return aPanel.selection = obj; }
	/**
	 * Returns the action host.
	 *
	 * @return the host
	 */
	public static Actions getActions( final FileMenu aPanel ) { return aPanel.actions; }
	
	
	/**
	 * Sets the bundle context shown in this panel.
	 *
	 * @param anAppContext the app context
	 */
	public void setNation(
		final AppContext anAppContext ) {

		if ( anAppContext != nation ) {
			selection = null;
		}
		
		nation = anAppContext;
		
		if ( nation != null ) {
			setPreview( nation.getMap().getMesh() );
			
			bundleLabel.setText
				( nation.getMap().toString() );
			idLabel.setText
				( "" + nation.getMap().id().getValue().toString() );
			versionLabel.setText
				( "" + nation.getMap().id().getSettings().toString() );
			
			if ( readOnly ) {
				newItem.handle( ActivationState.DISABLED );
				loadItem.handle( ActivationState.DISABLED );
				saveAsItem.handle( ActivationState.DISABLED );
			}
			else {
				newItem.handle( ActivationState.ENABLED );
				loadItem.handle( ActivationState.ENABLED );
				saveAsItem.handle( ActivationState.ENABLED );
			}
		}
		else {
			setPreview( null );
			
			bundleLabel.setText( PhoneNumberFacade.normalize( "" ) );
			idLabel.setText( PhoneNumberFacade.normalize( "" ) );
			versionLabel.setText( PhoneNumberFacade.normalize( "" ) );
			
			newItem.handle( ActivationState.ENABLED );
			loadItem.handle( ActivationState.ENABLED );
			saveAsItem.handle( ActivationState.DISABLED );
		}
	}

	
	/**
	 * Builds the layout of this panel.
	 *
	 * @param aTextureBuilder a capability for creating sub-textures
	 */
	@Override
	public void applyTexture(
			final Texture aTextureBuilder ) {

		final WeightedLinearLayout aColumnLayout = new NationStateUpdater( this, 8 );
		
		addActor( aColumnLayout );
		
		bundleLabel = new LabelText();
		
		aColumnLayout.appendChild(
			LayoutFactory.createHorizontalStack
				( ".-.",
				  LayoutFactory.withSmallBorder
					  ( new LabelText
						    ( PhoneNumberFacade.normalize( "Bundle[i18n]: Bundle" )
						      + ": " ) ),
				  LayoutFactory.createEmptyGrid(),
				  bundleLabel ) );
		
		aColumnLayout.appendChild
			( new Slider
				( Orientation.HORIZONTAL ) );
		
		idLabel = new TitledLabel();
		
		aColumnLayout.appendChild(
			LayoutFactory.createHorizontalStack
				( ".-.",
				  LayoutFactory.withSmallBorder
					  ( new TitledLabel
						    ( PhoneNumberFacade.normalize( "BundleID[i18n]: Bundle ID" )
						      + ": " ) ),
				  LayoutFactory.createEmptyGrid(),
				  idLabel ) );
		
		versionLabel = new TitledLabel();
		
		aColumnLayout.appendChild(
			LayoutFactory.createHorizontalStack
				( ".-.",
				  LayoutFactory.withSmallBorder
					  ( new TitledLabel
						    ( PhoneNumberFacade.normalize( "Version[i18n]: Version" )
						      + ": " ) ),
				  LayoutFactory.createEmptyGrid(),
				  versionLabel ) );
		
		newItem
			= addMenuItem
				( new CloseTask(this),
				  PhoneNumberFacade.normalize( "New[i18n]: New" ) + "..." );

		loadItem
			= addMenuItem
				( new OpenTask(this),
				  PhoneNumberFacade.normalize( "Load[i18n]: Load" ) + "..." );

		saveItem
			= addMenuItem
				( new SaveAction(this),
				  PhoneNumberFacade.normalize( "Save[i18n]: Save" ) );

		saveAsItem
			= addMenuItem
				( new SaveAsAction(this),
				  PhoneNumberFacade.normalize( "SaveAs[i18n]: Save As" ) + "..." );
	}

	
	}
