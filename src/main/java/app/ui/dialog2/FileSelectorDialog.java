/*
 * Builds and drives a file selection dialog through a wrapper pattern. The outer
 * FileSelectorDialog forwards to a FileSelectorDialogBase delegate taken from
 * WrapperHost.defaultCache by TYPE, and the factory that FileSelectorType creates builds that
 * delegate as a FileSelectorDialogImpl. The create overloads construct the dialog, register a
 * StatusListener as the result listener, push the start path and the filename hint, set the
 * directories-only flag, store the callback and attach the dialog to the cached panel. The Impl
 * lays out a chooser, a filename row and OK and Cancel buttons inside a check box, and its
 * handlers report files, or null, to the result listener.
 */
package app.ui.dialog2;

import font.bitmap.Justification;
import app.id.Pair;
import app.image.Bitmap;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Callback;
import app.storage.StorageFile;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.dialog2.FileChooser.ChooserComponent;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.SinglelineTextField;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;

public class FileSelectorDialog extends ForwardingDrawer {
    /**
     * Callback passed to create, stored by setCallback and read back through getSelectionCallback.
     */
    public SelectionCallback selectionCallback;

    /**
     * Abstract delegate contract. FileSelectorDialogImpl maps most of these setters onto chooser
     * flags and stores the result listener itself.
     */
    public static abstract class FileSelectorDialogBase extends DrawerWrapper {
        /**
         * Key under which the default cache builds this delegate, through the factory that
         * FileSelectorType creates.
         */
        public static final WrapperKey TYPE = new FileSelectorType();

        /**
         * Receives the outcome: an array from OK, or null from Cancel or from a check box click.
         */
        public interface FileListListener {
            void onFilesSelected(StorageFile[] files);
        }

        public abstract void setCancelEnabled(boolean enabled);

        public abstract void setEditable(boolean enabled);

        public abstract void setFile(StorageFile file);

        public abstract void setFileName(String filename);

        public abstract void setOkEnabled(boolean enabled);

        public abstract void setResultListener(FileListListener listener);

        public abstract void setVisibleState(boolean visible);

        public FileSelectorDialogBase(WrapperCache owner) {
            super(owner);
        }
    }

    /**
     * Concrete delegate that builds the whole UI in its constructor and holds the state the click
     * handlers read.
     */
    public static class FileSelectorDialogImpl extends FileSelectorDialogBase {
        public CheckBox selector;
        public WeightedLinearLayout nameRow;
        public SinglelineTextField nameField;
        public FileChooser fileList;
        public Button okButton;
        public Button cancelButton;
        /**
         * Set by the outer constructor to a StatusListener. The OK, Cancel and check box handlers
         * call it directly, so it must be set before any click.
         */
        public FileListListener resultListener;
        /**
         * True after a non-null filename was set. It makes OK resolve the typed name instead of
         * collecting entries from the list.
         */
        public boolean hasFilename;

        public FileSelectorDialogImpl() {
            this(WrapperHost.defaultCache);
        }

        /**
         * These static accessors are how the handlers in this package reach the dialog's parts.
         */
        public static FileChooser getFileList(FileSelectorDialogImpl dialog) {
            return dialog.fileList;
        }

        public static Button getOkButton(FileSelectorDialogImpl dialog) {
            return dialog.okButton;
        }

        public static boolean hasFilenameSet(FileSelectorDialogImpl dialog) {
            return dialog.hasFilename;
        }

        public static SinglelineTextField getNameField(FileSelectorDialogImpl dialog) {
            return dialog.nameField;
        }

        public static FileListListener getResultListener(FileSelectorDialogImpl dialog) {
            return dialog.resultListener;
        }

        public static CheckBox getSelector(FileSelectorDialogImpl dialog) {
            return dialog.selector;
        }

        public FileSelectorDialogImpl(WrapperCache owner) {
            super(owner);
            // Outer column with spacing 8: the file list, which takes the spare height, then the
            // filename row, then the button row.
            WeightedLinearLayout columnLayout = LayoutFactory.createVerticalGroup(8);
            this.fileList = new FileChooser((ChooserComponent) obtain(ChooserComponent.KEY));
            // Selection changes in the list go to a LanguageSelectionListener that holds this
            // dialog.
            this.fileList.setSelectionListener(new LanguageSelectionListener(this));
            columnLayout.addExpanded(this.fileList);
            // The outer constructor always calls setFileName, which shows this row or removes it
            // with INVISIBLE_GONE.
            this.nameRow = LayoutFactory.createVerticalGroup(4);
            columnLayout.appendChild(this.nameRow);
            this.nameField = new SinglelineTextField("", 64);
            this.nameField.setPlaceholderText(PhoneNumberFacade.normalize("EnterFilename[i18n]: Enter filename") + "...");
            this.nameField.setJustify(Justification.POPULAR);
            this.nameRow.appendChild(LayoutFactory.uniformMargin(this.nameField, 3));
            // Both buttons get a fixed width of 120 in a horizontal row with spacing 4, and the
            // row is wrapped in a margin.
            WeightedLinearLayout buttonRow = LayoutFactory.createHorizontalGroup(4);
            columnLayout.appendChild(LayoutFactory.wrapMargin(buttonRow));
            this.okButton = new Button(getContext().createClipper(), "OK");
            this.okButton.setListener(new OkClickHandler(this));
            buttonRow.appendChild(LayoutFactory.withFixedWidth(this.okButton, 120));
            // OK starts disabled. In this class only setEditable changes its activation
            // afterwards.
            this.okButton.setActivation(ActivationState.DISABLED);
            this.cancelButton = new Button(getContext().createClipper(), "Cancel");
            this.cancelButton.setListener(new CancelClickHandler(this));
            buttonRow.appendChild(LayoutFactory.withFixedWidth(this.cancelButton, 120));
            // The check box carries the whole column at a fixed 500 by 380 as its content.
            // Clicking it reports null through FileSelectorListener, as Cancel does but without
            // the refresh.
            this.selector = new CheckBox(getContext().createStateMachine());
            this.selector.setClickListener(new FileSelectorListener(this));
            this.selector.setLabel("File Selector");
            this.selector.setContent(LayoutFactory.withFixedSize(columnLayout, 500, 380));
        }

        /**
         * Painting attaches the check box, which holds all the content, and then asks the OK
         * button to lay itself out again.
         */
        @Override
        public void paint(Component component, int childLeft, int childTop) {
            component.attach(this.selector);
            this.okButton.requestLayout();
        }

        /**
         * Returns the chooser's preview flag. OkClickHandler adds every listed file only when this
         * is true.
         */
        public boolean hasFileSelected() {
            return this.fileList.isPreviewEnabled();
        }

        /**
         * Sets the chooser's multi-select flag. The outer setFileName passes false here whenever a
         * filename hint is given.
         */
        @Override
        public void setOkEnabled(boolean enabled) {
            this.fileList.setMultiSelect(enabled);
        }

        /**
         * Sets the chooser's directories-only flag. The create method passes showCancel into it.
         */
        @Override
        public void setCancelEnabled(boolean enabled) {
            this.fileList.setDirectoriesOnly(enabled);
        }

        /**
         * Sets the chooser's show-hidden flag and derives OK's state from it. True always
         * highlights OK. False highlights OK only when preview is on and the chooser has files,
         * and disables it otherwise; for example, false with preview on and an empty chooser gives
         * DISABLED. Because the false path reads the preview flag, call setVisibleState first if
         * it should count.
         */
        @Override
        public void setEditable(boolean enabled) {
            this.fileList.setShowHidden(enabled);
            if (enabled) {
                this.okButton.setActivation(ActivationState.ENABLED_HIGHLIGHTED);
            } else if (this.fileList.isPreviewEnabled()) {
                this.okButton.setActivation(this.fileList.hasFiles() ? ActivationState.ENABLED_HIGHLIGHTED : ActivationState.DISABLED);
            } else {
                this.okButton.setActivation(ActivationState.DISABLED);
            }
        }

        /**
         * Returns the chooser's show-hidden flag. When it is true, OkClickHandler puts the current
         * file first in the result.
         */
        public boolean isFileListVisible() {
            return this.fileList.isShowHidden();
        }

        @Override
        public void setResultListener(FileListListener listener) {
            this.resultListener = listener;
        }

        @Override
        public void setFile(StorageFile file) {
            this.fileList.setCurrentFile(file);
        }

        /**
         * Any non-null name counts as set, even an empty one, and switches OK into
         * resolve-the-name mode. Null hides the row and clears that mode.
         */
        @Override
        public void setFileName(String filename) {
            if (filename != null) {
                this.hasFilename = true;
                this.nameRow.setVisibility(Visibility.VISIBLE);
                this.nameField.setText(filename);
                return;
            }
            this.hasFilename = false;
            this.nameRow.setVisibility(Visibility.INVISIBLE_GONE);
        }

        /**
         * Sets the chooser's preview flag, which hasFileSelected and setEditable both read.
         */
        @Override
        public void setVisibleState(boolean showFiles) {
            this.fileList.setPreviewEnabled(showFiles);
        }
    }

    /**
     * Base for the factory the TYPE key produces. Because getType is final, every subclass reports
     * FileSelectorDialogBase.TYPE.
     */
    public static abstract class FileSelectorDialogType implements WrapperFactory {
        @Override
        public final WrapperKey getType() {
            return FileSelectorDialogBase.TYPE;
        }
    }

    /**
     * Role that ObjectLoader and ByteLoader fill when the add listener methods pass them to
     * create.
     */
    public interface SelectionCallback {
        void onSelected(StorageFile[] files);
    }

    /**
     * Static read access to the stored callback, which may be null if none was set.
     */
    public static SelectionCallback getSelectionCallback(FileSelectorDialog dialog) {
        return dialog.selectionCallback;
    }

    /**
     * Loads a bitmap: the picked file goes to an ObjectLoader, which hands the callback the decoded
     * bitmap and the file. The isRetry flag is passed on as showCancel.
     */
    public static void addFileListener(Callback<Pair<Bitmap, StorageFile>> listener, StorageFile path) {
        // Defaults isRetry to false.
        addFileListener(listener, path, false);
    }

    public static void addFileListener(Callback<Pair<Bitmap, StorageFile>> listener, StorageFile path, boolean isRetry) {
        // The ObjectLoader serves as the dialog's SelectionCallback. isRetry then travels through
        // setCancelEnabled into the chooser's directories-only flag.
        create(new ObjectLoader(listener), path, isRetry);
    }

    /**
     * The shorter overloads fill in showCancel as false and filenameHint as null, then reach the
     * four-argument create.
     */
    public static FileSelectorDialog create(SelectionCallback callback, StorageFile currentPath) {
        return create(callback, currentPath, false);
    }

    public static FileSelectorDialog create(SelectionCallback callback, StorageFile currentPath, boolean showCancel) {
        return create(callback, currentPath, showCancel, null);
    }

    public static FileSelectorDialog create(SelectionCallback callback, StorageFile currentPath, String filenameHint) {
        return create(callback, currentPath, false, filenameHint);
    }

    // The names other screens open the dialog by.
    public static FileSelectorDialog show(SelectionCallback callback, StorageFile currentPath) {
        return create(callback, currentPath);
    }

    public static FileSelectorDialog open(SelectionCallback callback, StorageFile currentPath, String filenameHint) {
        return create(callback, currentPath, filenameHint);
    }

    /**
     * Each call builds a new dialog object. The constructor pushes the path and the hint, then the
     * flag and the callback are set, and the dialog is attached to the cached panel only after all
     * of that.
     */
    public static FileSelectorDialog create(SelectionCallback callback, StorageFile currentPath, boolean showCancel, String filenameHint) {
        FileSelectorDialog dialog = new FileSelectorDialog(currentPath, filenameHint);
        dialog.setCancelEnabled(showCancel);
        dialog.setCallback(callback);
        LayoutFactory.getCachedPanel().attach(dialog);
        return dialog;
    }

    /**
     * Casts the wrapper to FileSelectorDialogBase; a wrapper of any other type throws
     * ClassCastException.
     */
    public FileSelectorDialogBase getDelegate() {
        return (FileSelectorDialogBase) super.getWrapper();
    }

    /**
     * Same flow as addFileListener, but with a ByteLoader for a callback typed on a pair of byte
     * array and file.
     */
    public static void addByteListener(Callback<Pair<byte[], StorageFile>> listener, StorageFile path) {
        addByteListener(listener, path, false);
    }

    public static void addByteListener(Callback<Pair<byte[], StorageFile>> listener, StorageFile path, boolean isRetry) {
        create(new ByteLoader(listener), path, isRetry);
    }

    public FileSelectorDialog(StorageFile currentPath, String filenameHint) {
        // Takes the delegate from the default cache by TYPE and casts it to
        // FileSelectorDialogBase.
        this((FileSelectorDialogBase) WrapperHost.defaultCache.obtain(FileSelectorDialogBase.TYPE), currentPath, filenameHint);
    }

    public FileSelectorDialog(FileSelectorDialogBase delegate, StorageFile currentPath) {
        this(delegate, currentPath, null);
    }

    public FileSelectorDialog(FileSelectorDialogBase delegate, StorageFile currentPath, String filenameHint) {
        super(delegate);
        // The result listener is a StatusListener holding this dialog, and it is set before
        // anything else.
        delegate.setResultListener(new StatusListener(this));
        setFile(currentPath);
        // setFileName runs last because a non-null hint overwrites chooser flags.
        setFileName(filenameHint);
    }

    public void setFile(StorageFile currentPath) {
        getDelegate().setFile(currentPath);
    }

    /**
     * With a hint, this turns multi-select off and preview on, then calls setEditable(true), which
     * highlights OK. A null hint leaves those flags unchanged.
     */
    public void setFileName(String filenameHint) {
        getDelegate().setFileName(filenameHint);
        if (filenameHint != null) {
            setOkEnabled(false);
            setVisibleState(true);
            setEditable(true);
        }
    }

    /**
     * These four setters only forward to the delegate. The Impl decides which chooser flag each
     * one sets.
     */
    public void setOkEnabled(boolean singleSelectOnly) {
        getDelegate().setOkEnabled(singleSelectOnly);
    }

    public void setCancelEnabled(boolean directoriesOnly) {
        getDelegate().setCancelEnabled(directoriesOnly);
    }

    public void setEditable(boolean filenameCanChange) {
        getDelegate().setEditable(filenameCanChange);
    }

    public void setVisibleState(boolean listVisible) {
        getDelegate().setVisibleState(listVisible);
    }

    /**
     * Returns this so calls can be chained. A null callback is stored as it is.
     */
    public FileSelectorDialog setCallback(SelectionCallback callback) {
        this.selectionCallback = callback;
        return this;
    }
}
