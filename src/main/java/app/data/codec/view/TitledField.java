/*
 * Builds a form row from a label and a button, with layout handled by an Editor held as the
 * forwarded host. The title is shown through the editor's setText. The hint is stored as the
 * editor's text, switches the button between enabled and disabled, and is what DismissTask acts on
 * when the button is clicked. Editors are made for Editor.TYPE, an EditorTypeKey whose factory is
 * a DefaultEditorType.
 */
package app.data.codec.view;

import app.advice.label.TextButton;
import app.audio2.Audio2;
import font.bitmap.TextLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.software.catalog.Catalog;
import app.ui.container.BaseWidget;
import app.ui.container.Widget;
import app.ui.layout.value.Alignment;
import app.ui.layout.value.Insets;
import app.ui.layout.value.Margin;
import app.ui.layout.value.Offset;
import app.ui.layout.value.Point;
import app.ui.layout2.ColorDrawable;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LinkLabel;
import app.ui.state.WidgetState;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.ServiceContext;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.view.core.control.Feed;
import app.font.load.ViewFactory;

public
class TitledField extends ForwardingView {
	public String title, hint;
	
	public TitledField(String title, String hint) {
		// Obtains the editor from FormContext.DEFAULT for Editor.TYPE and casts it. The cast
		// throws if that context returns something that is not an Editor.
		this((Editor)FormContext.DEFAULT.create(Editor.TYPE), title, hint);
	}
	
	public static TitledField create(String title) {
		// Guests get a null hint, which disables the button; everyone else gets the hint built
		// from the catalog defaults.
		if (AppContext.getInstance().getSession()
		              .isGuest())
			return create(title, null);
		else return create(title, Catalog.getInstance().defaults()
		                                 .build());
	}
	
	public void setTitle(String title) {
		this.title = title;
		getEditor().setText(title);
	}
	
	public void setHint(String hint) {
		this.hint = hint;
		getEditor().setHint(hint);
	}
	
	public Editor getEditor() {
		return (Editor)super.getHost();
	}
	
	public TitledField(Editor e, String title, String hint) {
		super(e);
		// Both setters call getEditor, so they run only after super(e) has received the editor.
		setTitle(title);
		setHint(hint);
	}
	
	public static TitledField create(String title, String hint) {
		return new TitledField(title, hint);
	}
	
	public static class DefaultEditor extends
			Editor {
		/**
		 * Written by setHint, not by setText, and read by DismissTask, so the button acts on the
		 * hint string.
		 */
		public String text;
		/**
		 * Root widget returned by getDelegate. The constructor fills it with the expanded label, a
		 * container from createContainerOf, and then the margin-wrapped button.
		 */
		public WeightedLinearLayout padding = LayoutFactory.createHorizontalGroup(4);
		public LinkLabel            textField;
		public Button               inputView;
		
		public DefaultEditor(final ViewHolder viewHolder) {
			this(FormContext.DEFAULT, viewHolder);
		}
		
		public static String getText(final DefaultEditor subject) {
			return subject.text;
		}
		
		public Widget getDelegate() {
			return padding;
		}
		
		public DefaultEditor(final FormContext c, final ViewHolder viewHolder) {
			super(c);
			Feed feed = ((ServiceContext)this).getServices().createDividerView();
			this.textField = new LinkLabel(feed);
			padding.addExpanded(textField);
			padding.appendChild(LayoutFactory.createContainerOf(5));
			ColorDrawable normal, hover, pressed, disabled;
			Insets insets;
			Offset offset;
			Margin margin;
			Audio2 audio;
			TextLayout text;
			TextLayout hintText;
			TextButton.StyleConfig content;
			TextButton inputView1;
			// StyleConfig below takes normal twice, hover twice, pressed twice and disabled once,
			// each preceded by a 0 and Point.zero().
			normal = new ColorDrawable(0xFF_80_80_80);
			hover = new ColorDrawable(0xFF_90_90_90);
			pressed = new ColorDrawable(0xFF_A0_A0_A0);
			disabled = new ColorDrawable(0xFF_20_20_20);
			insets = Insets.of(0, 0, 0, 0);
			offset = Offset.of(54, 54);
			margin = Margin.zero();
			audio = ViewFactory.getInstance().getButtonSound();
			text = ViewFactory.getInstance().getDefaultTextSize();
			hintText = ViewFactory.getInstance().getDefaultTextSize();
			content = new TextButton.StyleConfig(insets, offset, margin, audio, text, hintText, Alignment.CENTER, 0, Point.zero(), normal, 0, Point.zero(), normal, 0, Point.zero(), hover, 0, Point.zero(), hover, 0, Point.zero(), pressed, 0, Point.zero(), pressed, 0, Point.zero(), disabled);
			inputView1 = new TextButton(content);
			this.inputView = new Button(inputView1);
			// The holder's view becomes both the icon and the drawable; DefaultEditorType passes a
			// holder built with null.
			this.inputView.setIcon(viewHolder.getView());
			inputView.setDrawable(viewHolder.getView());
			// The listener keeps this editor, so each click reads the text that is current at that
			// moment.
			inputView.setListener(new DismissTask(DefaultEditor.this));
			padding.appendChild(LayoutFactory.wrapMargin(inputView));
			
		}
		
		@Override
		public void setText(final String text) {
			// Both branches forward the value; the String cast on null fixes which setSourcePath
			// overload is called.
			if (text != null) this.textField.setSourcePath(text);
			else this.textField.setSourcePath((String)null);
		}
		
		@Override
		public void setHint(final String hint) {
			// A non-null hint enables the button and becomes the text a click acts on; a null hint
			// disables the button and clears that text.
			if (hint != null) {
				((BaseWidget)inputView).setState(WidgetState.ENABLED);
				this.text = hint;
			} else {
				((BaseWidget)inputView).setState(WidgetState.DISABLED);
				this.text = null;
			}
		}
	}
	
	public static abstract class EditorType
			implements TypeProvider {
		/**
		 * Final, so every EditorType reports Editor.TYPE whatever its subclass.
		 */
		public final OptionType getType() {
			return Editor.TYPE;
		}
	}
	
	public static abstract class Editor
			extends Base {
		public static final
		OptionType TYPE = new EditorTypeKey();
		
		public Editor(FormContext context) {
			super(context);
		}
		
		public abstract void setText(String text);
		public abstract void setHint(String hint);
		
	}
}
