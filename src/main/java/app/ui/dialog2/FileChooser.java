/*
 * Wraps a pluggable chooser component in a view and passes each option setter, apart from the
 * selection listener, on to it, while keeping its own copy of every option so the getters never
 * ask the component. The component reports row checks and selections through an item listener
 * installed in the constructor; the chooser also keeps a SelectionListener and a file list that
 * static accessors expose. FileListPresenter is one concrete component. When the directory
 * changes, it unchecks the old rows through that listener, lists and sorts the new directory, and
 * fills a scrolled button group with one icon row per entry, plus an up row when a root is known.
 */
package app.ui.dialog2;

import app.advice.label.LabelView;
import app.codec.Base64Util;
import app.film.Picture;
import app.font.load.ViewFactory;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.film.Film;
import app.storage.PathLike;
import app.storage.StorageFile;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layout.value.Insets;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.ButtonGroup;
import app.ui.menu2.LabelText;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost;
import app.view.core.control.Group;
import app.view.core.state.Ruler;
import font.bitmap.Justification;
import font.bitmap.TextLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileChooser extends ForwardingView {
    private SelectionListener selectionListener;
    private StorageFile currentFile;
    private boolean directoriesOnly;
    private boolean multiSelect;
    private boolean previewEnabled;
    private boolean showHidden;
    /**
     * The chooser keeps this list apart from the component's rows; getFile, getFileCount and
     * hasFiles read it, and the static getFiles returns this same list object, so changes made
     * through that reference are seen here too.
     */
    private List<StorageFile> files;

    public FileChooser(ChooserComponent component) {
        this(component, null);
    }

    /**
     * The item listener is installed before any setter runs, because setCurrentFile and
     * setDirectoriesOnly both make FileListPresenter list a directory, and that listing calls the
     * listener while unchecking any earlier rows. The setters then push the defaults to the
     * component: directories-only off, multi-select off, preview on, hidden off.
     */
    public FileChooser(ChooserComponent component, StorageFile currentFile) {
        super(component);
        component.setItemListener(new loadLoaders(this));
        setCurrentFile(currentFile);
        setDirectoriesOnly(false);
        files = new ArrayList<>(256);
        setMultiSelect(false);
        setPreviewEnabled(true);
        setShowHidden(false);
    }

    /**
     * These static accessors give code that holds a chooser read access to its private state; each
     * returns the field itself, not a copy.
     */
    public static SelectionListener getSelectionListener(FileChooser chooser) {
        return chooser.selectionListener;
    }

    public static List<StorageFile> getFiles(FileChooser chooser) {
        return chooser.files;
    }

    public static boolean isMultiSelect(FileChooser chooser) {
        return chooser.multiSelect;
    }

    /**
     * Returns this so the call can be chained after construction; passing null clears the stored
     * listener.
     */
    public FileChooser setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    /**
     * Indexes straight into the local list, so an index outside zero to getFileCount() minus one
     * makes ArrayList throw IndexOutOfBoundsException.
     */
    public StorageFile getFile(int index) {
        return files.get(index);
    }

    /**
     * Like the other option setters, this stores the flag before forwarding it, so the getter
     * reports the latest request even when the component ignores it, as FileListPresenter does for
     * hidden entries.
     */
    public void setShowHidden(boolean showHidden) {
        this.showHidden = showHidden;
        getComponent().setHiddenVisible(showHidden);
    }

    /**
     * The preview flag is forwarded as the component's selectable state; FileListPresenter only
     * stores it.
     */
    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
        getComponent().setSelectable(previewEnabled);
    }

    /**
     * The multi-select flag goes to setPreviewVisible, which FileListPresenter leaves empty, so
     * with that component only the local flag changes.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
        getComponent().setPreviewVisible(multiSelect);
    }

    public void setDirectoriesOnly(boolean directoriesOnly) {
        this.directoriesOnly = directoriesOnly;
        getComponent().setDirectoriesOnly(directoriesOnly);
    }

    /**
     * With FileListPresenter, passing null unchecks and clears any earlier rows and then leaves
     * the list empty with no path text.
     */
    public void setCurrentFile(StorageFile currentFile) {
        this.currentFile = currentFile;
        getComponent().setDirectory(currentFile);
    }

    /**
     * Relies on the forwarding base's host being the ChooserComponent passed to the constructor;
     * any other host makes this cast throw ClassCastException.
     */
    public ChooserComponent getComponent() {
        return (ChooserComponent) getHost();
    }

    public int getFileCount() {
        return files.size();
    }

    public StorageFile getCurrentFile() {
        return currentFile;
    }

    public boolean hasFiles() {
        return files.size() > 0;
    }

    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    public boolean isShowHidden() {
        return showHidden;
    }

    /**
     * Contract the chooser drives through its setters; all components share the static KEY, which
     * ChooserTypeBase also reports as its type.
     */
    public static abstract class ChooserComponent extends ForwardingWrapper {
        public static final WrapperHost.Wrapper.WrapperKey KEY = new LoadingViewType();

        public ChooserComponent(WrapperHost.WrapperCache wrapperCache) {
            super(wrapperCache);
        }

        public abstract void setDirectoriesOnly(boolean directoriesOnly);

        public abstract void setDirectory(StorageFile file);

        public abstract void setHiddenVisible(boolean show);

        public abstract void setItemListener(ItemListener itemListener);

        public abstract void setPreviewVisible(boolean show);

        public abstract void setSelectable(boolean previewEnabled);

        /**
         * Installed by the chooser before any other call; in onFileChecked the boolean is the new
         * checked state, and FileListPresenter sends false when it drops rows on a directory
         * change.
         */
        public interface ItemListener {
            void onFileChecked(StorageFile file, boolean b);

            void onFileSelected(StorageFile file);
        }
    }

    /**
     * Same pair of events as ItemListener, offered to the chooser's own client.
     */
    public interface SelectionListener {
        void onFileChecked(StorageFile file, boolean checked);

        void onFileSelected(StorageFile file);
    }

    /**
     * The embedded bytes are decoded when this holder class is first used, and getIcon builds the
     * Picture on its first call and caches it in the static field. If building fails, the error is
     * logged and null is returned; icon stays null, so the next call tries again.
     */
    private static final class UpIconHolder {
        private static final byte[] iconData = Base64Util.decode("T/AHAABkEAAAAAAlgIlQTkcNChoKAAAADUlIRFIgIAYBCAYYc3p69AAAECtJAEAAgERBVAgdASAQ3+8A////TwIAbMneAG3K3wBszuAAbc/hAAACAIBt0eIAbtPjAGwgaNPknG7s8P9n1+brZ8LaNmq/2QBrAADAgbnWAG200wBtrdAAcKbNAHGgyQBzmcVfMAAWAQOVQABv0uIBZtIAAECI4puA7/H/w//7/5/69/9j0+P3aLvXMYOvQADQ4QBn6QOC7vEEAAC0/7n1AYv+//+c/v3/oPj2/2jK3Pm3to7/zLZ6gxYCAJaDkUAAEGcQBACA0OKdg+kDt//6/5b1AY38/f98+fv/l/z6/5739v9vxtf/gAMUlMrFmf/ky4kDEwIARiGDj0AAzd8BZ8/hnIDpA7fpA5b9/v+R9QGM9QF+9QAAAOD5/3jx9v+Q9/j/m/P1/23B1//NxZf/5cyJ/+XNig4BBgMPoACAEgH/QADGRPZJjsS4/37u8P+z9QGV9QGT+/z/kfn6/4b1+P968PUAAADw/3nt8/9w6PH/i/Dz/5jw9P9uutX/z8aX/+bOihoBZiP7QABBBRCAagiXy77/fbkLrfUBktkDkfr7/5D4+v+O9QGF8fX/duvy/3TnAAgA+PD/c+Tu/2vg7P+FsJPt9P9ys9H/zMSZ/+fPiwoBaiJiIe9AAAJAAIGZRh/t8f+o//z/j//+/43NBY/2+f+N9Pf/it0Ff+zz/3LmAAAIgO//ceLs/3Df6/9u3Or/Ztzp/37Qje32/3Wx0f/QxJd4AJCQ/+jQTiFWImYh70AAbdzo/5ry8/998vb/ecUBgfgFAvT4/4idBYfuACgAgPT/fenx/3Dh7P9v9QFt5QFu4/D/Y9ft/17R6/963+//g8ABAIDP5/9tmsldAdMBAN9AAOHJh//5+fn/rtvn/6vX5P+r1eL/qtEACAKI3/940uX/kPv7/46xB4Lr8f97+QNu3er/bdno/3rZA2/Z7QAAAPH/kbHP/6i60f+pvNP/rL7W/7HC2f/19fUKFPz8/IORQABGBqoKAQAAgNIAfsDb/4P6/P+U8fP/fufu/3fj7P9q2ef/bNfl/3/2gYeCoEUSxOP/1d/sfg7XAQDGYUog3MWDlhD/ewIAebfL/38dBozu8v961Ql0AAARod/q/2jV5P9p1eP/dO7z/2QFArezmX8kAOrdtnog//38+X8CAIAAAAGAu9n/efT5/4Tp7/934uv/cZEIZ9Hi/2bP4P9s5e7/ZL/gSASQ4v/M1OR/JAAGHM9AAPb05xoB9/UOAfj26BoBf7fV/3Pv9/997QV03QEAgJ/VCdfm/2TO4P9kzN7/Z93r/2O84f/Jz9gaDBYRJhYGAf9AAGYe+fcCAAiA6RoBgLTT/27s9v933+n/cdrn/2r9BWPK3v9iyNv/YdbmAAdUkf9huOD/yc7ZGgxmIv9AAPz8+P/18+OE5MTk5OUKAfn35goB+vgAAQCg5/+BsdL/aebxD9jk/2zU4v9nz97/YcXa/2HE1/9fLQZhwB8AoLff/8nM1xoNFhEGFAYWBhgGAddAAPb/9vPe//f03//49eD/+fYOAfoEAACE9+EaAYCtz/9g7f3/Z+Lx/2Pg8P9e2+7/WtLrEOr/WN0APlLV8/9dveX/yMnSGgwWEQYUBhYGGPXy3ddAAPv1dNiU2bTa1Nv02yUBAgAAgNwaAYenyf9zqtD/dKfO/3Kjzv9wn87/bpnN/2+azP9sAT8CgCBtj8f/yMvQGgwGEAYSBhQGFgYY9PHX20AA8//18dL/9vLT//fz1ADxI4D/+PTU//n11QoB+vbWAxcCABYPBhIGFAYWBhjz79DbQADx//Xvyv/28MsAAPHH//fxzP/48s3/+fPN//r0zhoB+/XPfwIAJgwGEAYSBhQGFgYY9O7J10AAVFX80frwdMKUw7TE1MX0xRUBxgoB+vTHAxMCABYNBhAGEgYUBhYGGPPtwttAAO50qsYfh7uUu7S81L30vhUBHgH5879/AgAmDAYQBhIGFAYWBhjy7LpaIB8GA0YE+/nr/wAAyI/z67P/9Oyz//XttP/27rX/9++2CgH48IMXAgAWDwYSBhQGFgYY8emxAQAA/NtAAOr/8eir//LprP/z6q3/9Out//Xsrv/27a8DGwIABhAGEgYUBhYR1IjfBhjw6KrbQADo//DnpZSmtKfUDgH066gaAfXsqX8CACYMFhEGFAYWBhjvEAEBif/XQADn/+/mn//wEPHnoP/y6KEKAfPpDgH06qIDEwIAFg0WEQYUBhYGGAYB00AAQIz8//jm/+7lmwoB7+acxA4B8eedGgHy6IMPAgAmDBYRBhQWFwYB/0AAViFmIoMYAgAWESYWViAIAACA38eFbiD69+X/6+KZ/+rhmf/o4Jf/596W/+Xclf/j2pQAAADw/+HYk//f15L/3dWQ/9vTj//Z0Y7/2dCN/9fPjAoBBgMGBcePC4AGBwYJBgvg2JIKDwYRBhMGFQYXBhnt5JpKIUYfEJZGIJbbxIL/2cOB/9nCAAAAgYH/18CA/9W/f//TvX7/0rx9/8+5e//NuEYLef/KtXj/APj/q8izd//Hsnf/xrF2CgEGAwYFBgcGCQYLBg0GDwYRBhMGFQYXBhkGG0Dg9QFKKQYAFwAAgC8KBYM4AgADnR4A/wMgAgBcAkqAwMDN7QAAAABJRU5ErkJggg==");

        private static Picture icon;

        public static Picture getIcon() {
            if (icon == null) {
                try {
                    icon = Picture.fromPictData(Film.fromBytes(iconData));
                } catch (Exception e) {
                    Logs.debug("Error obtaining pict.", e);
                    return null;
                }
            }
            return icon;
        }
    }

    /**
     * Same lazy, retrying cache as UpIconHolder, used for folder rows.
     */
    private static final class FolderIconHolder {
        private static final byte[] iconData = Base64Util.decode("T7YEAABkEAAAAAAlgIlQTkcNChoKAAAADUlIRFIgIAYBCAYYc3p69AAAECtJAMCjikRBVAgdASAQ3+8A////Az0CAAOdHgCDIAIA3wwAzLZ6gxQCAJYQ/wMYAgCW30AA5MuJ/+TPjwMTAgBGEyADFwIABg4Dn0AAhjFWIOXMIgHNig4BIgX/QABWE4MWAgBqHBDmzi4BZiP7QADvmQBPcQByHOfPi3/+AYA6AWoiYiEDkUAAdhy2N2Ya6NBTAgBmImYh/0AAVh5wA6cBAN9AAOHJh//5+fn/9fX1//DwAAAAgPD/6+vr/+Xl5f/g4OD/29vb/9bW1v/S0tL/z8/P/8z8jx+KzMwKAgYEBgYGCAYKBgwGDgYQBhIGFPz8/IORQABGBqoKA6oBAIZXSiDcxYOWEP+DMgIA6t224Uj8iHog//38+QMzAgAGHM9AAPb05xoB9/UOAfj26AMbAgAWESYWBgH/QABmHvn36RoB+vjqD6gi/n8CACYMZiL/QAD8/Pj/9fPjhOTE5OTlCgH59+YKAfr45wMTAgAWDRYRBhQGFgYYAwBE/AYB10AA9v/2897/9/Tf//j14P/59g4B+vfhGgH7+OJ/AgAmDBYRBhQGFpGq+pEGGPXy3ddAAPv1dNiU2bTa1Nv02yUB3AMbAgAGEAYSBhQGFgYY9PHX20AA8/8AAIif9fHS//by0//389T/+PTU//n11QoB+vbWAxcCABYPBhIGFAYWBhjz7wIAAIjQ20AA8f/178r/9vDL//fxzP/48s3/+fPN//r0zhoB+/XPf6Sq4n8CACYMBhAGEgYUBhYGGPTuyddAAPrwdMKUw7TE1MX0xRUBxgoB+vTHAxMCABYNH1U1/gYQBhIGFAYWBhjz7cLbQADudLuUu7S81L30vhUBHgH5879/AgAmDAYQBhIGFAYWcQAAwAYY8uy6WiAfBgNGBPv56//z67P/9Oyz//XttP/27rX/9++2CgH8CACA+PCDFwIAFg8GEgYUBhYGGPHpsdtAAOr/8eir//LprP/z6q3/9Out//XAj6DG7K7/9u2vAxsCAAYQBhIGFAYWBhjw6KrbQADo//DnpZSmtKfUDgH066gaAfgNCMj17Kl/AgAmDBYRBhQGFgYY7xDXQADn/+/mn//wEPHnoP/y6KEKAfPpDgH4B2Lk9OqiAxMCABYNFhEGFAYWBhgGAdNAAPjm/+7lmwoB7+acxA4B8eedGgHy6IMPAgAmDP9HAoAWEQYUFhcGAf9AAFYhZiKDGAIAFhEmFlYg38eFbiD69w0l4pn/6uGZ/+jgl//n3gAAAICW/+Xclf/j2pT/4diT/9/Xkv/d1ZD/29OP/9nRjv/ZwI8fl9CN/9fPjAoBBgMGBQYHBgkGC+DYkgoPBhEGEwYVBhcGGe3kmkohRh8QlkYgltsAAACAxIL/2cOB/9nCgf/XwID/1b9//9O9fv/SvH3/z7l7/wQA8P/NuEYLef/KtXj/yLN3/8eyd//GsXYKAQYDBgUGBwYJBgsGDQYPBhEGEwYVrx4AgAYXBhkGG0Dg9QFKKQYALwoFgzgCAAOdHgCDIAIA/WmDYk4upbsAAAAASUVORK5CAAAAgGCC");
        private static Picture icon;

        public static Picture getIcon() {
            if (icon == null) {
                try {
                    icon = Picture.fromPictData(Film.fromBytes(iconData));
                } catch (Exception e) {
                    Logs.debug("Error obtaining pict.", e);
                    return null;
                }
            }
            return icon;
        }
    }

    /**
     * Same lazy, retrying cache, used for every row whose entry is not a folder.
     */
    private static final class FileIconHolder {
        private static final byte[] iconData = Base64Util.decode("T0sDAABkEAAAAAAlgIlQTkcNChoKAAAADUlIRFIgIAYBCAYYc3p69AAAECtJAECon0RBVAgdASAQ3+8A////CgHAwMCWEP8DMgIAlhYeZiAcg7EBABIb00AA9PQiPsbH9BoB9fX1CgH29vYDGQIAFhAmFQYB70AA8/PzCgHbQAD39/dvAgDbQAAWFgYB70AA8vLy30AA//jj+Ps+AHYhdiAGFwYBf4EAVh/LPAD4+PhvAgDbRABmIQMVgQCDFH0ANgHLPgDx8fGDl0AAg5hCAFt/APDw8IMdgQCDlsEAAxeBAEYI/4//+EYK1syDnkIBFhJWH3+BAEYIpkF2IYMSAgBmH+Zf7+/vA85AAEYI1mFGDiaEgxQCAFYeJn8GF+7u7vNAAEYIhipWIR//Y/+2Q4MSAgBWHiZ/Bhft7e3zQABGCIYqViG2Q4MSAgBWHlYfBhUGF+zs7APOQABGCO6tBFYh9mODEgIAVh5WHwYV8T/+jwYX6+vr80AARgiGKlYhtkODEgIAVh5WHwYVBhfq6uoDzkAARgjGSlYhViLWU4MSAgBWHlYfBhUGF+np6f/jf/zzQABGCIYqViG2Q4MSAgBWHlYfBhUGF+jo6PNAAEYIhipWIbZDgxICAFYeVh8GFQYX5+fng49AAJZBS4UAgxACALY+/+OP/6Y//0AARghWIbZCZiNbAgAmC5Y+Zh/m5ubzQABGCHYhViKDFAIAFg52H+Xl5YOPQADbQgCDFgIAdh8DkUAARggGAVYh/4j//1YiFgFGFWsCACYLFhBWHgYB5OTk80AA4+PjSgkGAWYjZiR7AgCmO1YdBgEGFwYB/0AAZiFmImYjWwIAJgvH/1aAJhEWFv9AAOLi4hoBy0YAgxQCABYQJhUGAe9AAEYOhjIbBgLuYQ8L7gL0lSH2rSX5+fn/+/v7//j/AYD9/f0KDMYABgMGBQYHBgkGCwYNBg8bAgIGFVYl20AAj88Hvr6+/7q6uv+2trb/srIAAACAsv+tra3/qKio/6Ojo/+enp7/mpqa/5aWlv+SkpL/kPz/AICQkAoCBgQGBgYIBgoGDAYOBhAGEgYUBhYGGBIBn88Hy2uP/9M65cMAAAAASUVOAAAAgESuQmCC");

        private static Picture icon;

        public static Picture getIcon() {
            if (icon == null) {
                try {
                    icon = Picture.fromPictData(Film.fromBytes(iconData));
                } catch (Exception e) {
                    Logs.debug("Error obtaining pict.", e);
                    return null;
                }
            }
            return icon;
        }
    }

    /**
     * Concrete component: a vertical layout with a path label, a small spacer and a kinetic
     * scroller over a button group of rows. After setDirectory fills it, the files array lines up
     * with the rows that follow the optional up row.
     */
    public static class FileListPresenter extends ChooserComponent {
        private WeightedLinearLayout view;
        private ButtonGroup listModel;
        private LabelText listView;
        /**
         * Set to the listed directory's root when the listing is not directories-only, and null
         * otherwise; when non-null, the first row is the up entry and every file row moves down by
         * one.
         */
        private StorageFile parentDir;
        private ItemListener listener;
        private KineticScroller listPresenter;
        /**
         * Null until a non-null directory is listed, and reset to null along with the rows; it is
         * kept in the same sorted order as the rows.
         */
        private StorageFile[] files;
        private StorageFile directory;
        private boolean directoriesOnly;
        private boolean selectable;

        /**
         * Builds the layout once. The label is added first so it sits above the list, and the
         * scroller is added expanded so it takes the remaining height. Row clicks go to an
         * ItemClickHandler bound to this presenter.
         */
        public FileListPresenter() {
            super(WrapperHost.defaultCache);
            view = LayoutFactory.createVerticalGroup(8);
            Insets insets = Insets.zero();
            TextLayout layout = ViewFactory.getInstance().getDefaultTextSize();
            Justification justification = Justification.POPULAR;
            LabelView.LabelAppearance appearance = new LabelView.LabelAppearance(insets, layout, 0xFF808080, justification, justification);
            listView = new LabelText(new LabelView(appearance));
            view.appendChild(listView);
            view.appendChild(LayoutFactory.createSizedContainer(1, 2));
            Group grid = getContext().createGridBuilder();
            listModel = new ButtonGroup(grid, 256);
            listModel.setListener(new ItemClickHandler(this));
            Ruler ruler = getContext().createGestureRecognizer();
            listPresenter = new KineticScroller(ruler, listModel);
            view.addExpanded(listPresenter);
        }

        @Override
        public void setItemListener(ItemListener listener) {
            this.listener = listener;
        }

        /**
         * Static accessors hand code outside the instance the presenter's private fields
         * themselves, not copies.
         */
        public static ButtonGroup getListModel(FileListPresenter presenter) {
            return presenter.listModel;
        }

        public static StorageFile getParentDir(FileListPresenter presenter) {
            return presenter.parentDir;
        }

        public static StorageFile[] getFileArray(FileListPresenter presenter) {
            return presenter.files;
        }

        public static ItemListener getListener(FileListPresenter presenter) {
            return presenter.listener;
        }

        public static KineticScroller getListPresenter(FileListPresenter presenter) {
            return presenter.listPresenter;
        }

        public static boolean isSelectable(FileListPresenter presenter) {
            return presenter.selectable;
        }

        /**
         * The widget the forwarding wrapper displays for this component.
         */
        @Override
        public Widget getDelegate() {
            return view;
        }

        /**
         * Empty, because this presenter has no preview area, so the flag forwarded here has no
         * effect.
         */
        @Override
        public void setPreviewVisible(boolean show) {
        }

        /**
         * Lists the stored directory again so the new mode applies at once; while the stored
         * directory is null, that call only shows or hides the label.
         */
        @Override
        public void setDirectoriesOnly(boolean directoriesOnly) {
            this.directoriesOnly = directoriesOnly;
            setDirectory(directory);
        }

        /**
         * Empty, so the listing is whatever file.list() returns, with nothing filtered or added
         * for hidden entries.
         */
        @Override
        public void setHiddenVisible(boolean show) {
        }

        /**
         * Only stored; nothing in this class reads it except the static isSelectable accessor.
         */
        @Override
        public void setSelectable(boolean previewEnabled) {
            this.selectable = previewEnabled;
        }

        /**
         * Works in two phases. First, if rows exist, it clears the label text, reports each
         * checked row that is not a folder as unchecked, and drops the rows, file array and
         * parent. Second, for a non-null directory, it lists, optionally filters, sorts and adds
         * rows. The label is hidden whenever directoriesOnly is set, whatever the directory.
         */
        @Override
        public void setDirectory(StorageFile file) {
            this.directory = file;
            listView.setVisibility(directoriesOnly ? Visibility.INVISIBLE_GONE : Visibility.VISIBLE);
            if (files != null) {
                listView.setText(null);
                // the first row is the ".." entry when a parent directory is shown
                for (int i = parentDir != null ? 1 : 0; i < listModel.size(); i++) {
                    if (listModel.isChecked(i)) {
                        // Row i maps to files[i - 1] when an up row exists and to files[i]
                        // otherwise; with a parent set, row 3 is files[2].
                        StorageFile file1 = files[i - (parentDir != null ? 1 : 0)];
                        // Checked folder rows are skipped, so they produce no callback.
                        if (!file1.isFolder()) {
                            listener.onFileChecked(file1, false);
                        }
                    }
                }
                // Clearing must come after the loop, because the loop reads isChecked from the
                // rows being removed.
                listModel.clear();
                files = null;
                parentDir = null;
            }
            if (file != null) {
                // The label shows the directory's display name passed through the shared path
                // shortener.
                listView.setText(PathLike.SHORTENER.shorten(file.getDisplayName()));
                try {
                    if (!file.exists() && file.length() > 1) {
                        files = new StorageFile[0];
                    } else {
                        files = file.list();
                    }
                } catch (Exception e) {
                    // A listing failure is logged and treated as an empty directory, so the code
                    // below still runs and adds at most the up row.
                    Logs.error("Error obtaining files list.", e);
                    files = new StorageFile[0];
                }
                // In directories-only mode no up row is shown; the array is copied into a list and
                // entries for which isFolder() is true are removed in place.
                if (directoriesOnly) {
                    parentDir = null;
                    List<StorageFile> fileList = new ArrayList<>(files.length);
                    for (int i = 0; i < files.length; i++) {
                        fileList.add(files[i]);
                    }
                    int i = 0;
                    // i advances only when the element at i stays, because remove shifts later
                    // elements left. For [a, b, c] with b removed: i=0 keeps a, i=1 removes b
                    // leaving [a, c] with i still 1, then c stays and i reaches 2.
                    while (i < fileList.size()) {
                        if (fileList.get(i).isFolder()) {
                            fileList.remove(i);
                            continue;
                        }
                        i++;
                    }
                    files = fileList.toArray(new StorageFile[fileList.size()]);
                } else {
                    // Otherwise the root becomes the parent, which adds the up row whenever
                    // getRoot returns non-null.
                    parentDir = file.getRoot();
                }
                // Sorting comes after filtering and before rows are added, so row order and array
                // order agree; the comparator is built with this presenter.
                Arrays.sort(files, new PolicyPanel(this));
                if (parentDir != null) {
                    // Added before any file so it is row 0, matching the offset used when
                    // unchecking.
                    listModel.add("..", UpIconHolder.getIcon());
                }
                for (int i = 0; i < files.length; i++) {
                    StorageFile currFile = files[i];
                    // Each row gets the folder or file icon; if that icon failed to load, the null
                    // is passed to add unchanged.
                    Picture picture = currFile.isFolder() ? FolderIconHolder.getIcon() : FileIconHolder.getIcon();
                    listModel.add(currFile.getName(), picture);
                }
            }
        }
    }

    /**
     * Base for factories that create chooser components; getType is final, so every subclass
     * reports ChooserComponent.KEY.
     */
    public static abstract class ChooserTypeBase implements WrapperHost.WrapperFactory {
        @Override
        public final WrapperHost.Wrapper.WrapperKey getType() {
            return ChooserComponent.KEY;
        }
    }
}
