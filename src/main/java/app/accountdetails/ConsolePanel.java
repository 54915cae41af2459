package app.accountdetails;

import app.advice.label.BasicInputUi;
import app.advice.label.StyledInputUi;
import app.bootstrap.request.MetaRequest;
import app.input.KeyCodes;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.layout.Orientation;
import app.phone.util.StringUtils;
import app.text.TextFilters;
import app.ui.container.Widget;
import app.ui.layout.split.KineticScroller;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.TextEditor;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.Factory;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;
import java.util.List;

/**
 * A panel with a console text area that reads command lines and prints their results.
 */
public class ConsolePanel extends ForwardingView {

	//
	//	Variables
	//

	//	-- Listening --
	
	MetaRequest 				listener;
	
	
	//
	//	Constructors
	//
	
	public ConsolePanel(ConsoleListener view) {
		this(view, null);
	}

	public ConsolePanel(ConsoleListener view, MetaRequest authListener) {
		super(view);
		
		view.setCallback(new PasscodeListener(this));
		
		setListener(authListener);
	}
	
	
	//
	//	Accessors
	//
	
	public ConsoleListener getView() {
		return (ConsoleListener) getHost();
	}
	
	public void setListener(MetaRequest authListener) {
		listener = authListener;
	}
	
	
	//
	//	ConsoleFactory Class
	//
	
	/**
	 * Factory for console views.
	 */
	public abstract static class ConsoleFactory implements Factory {

		//
		//	Factory Methods
		//

		@Override
		public final OptionType getType() { return ConsoleListener.TYPE; }
		
	}
	
	
	//
	//	ConsoleListener Class
	//
	
	public abstract static class ConsoleListener extends ForwardingView.Base {
		
		//
		// Constants
		//
		
		protected static final OptionType TYPE = new ConsoleType();

		//
		//	Console Interface
		//
		
		public abstract void setCallback(LineCallback callback);
		
		public abstract void printLine(String line);

		public abstract void printError(String error);

		public abstract void printOutput(String output);


		//
		//	Life Cycle Methods
		//
		
		/**
		 * Creates a new base instance with the given context
		 *
		 * @param context	The context to create with
		 */
		public ConsoleListener(FormContext context) {
			super(context);
		}
		
		
		//
		// Inner Classes
		//
		
		/**
		 * Receives the lines entered in the console.
		 */
		public interface LineCallback {
			
			/**
			 * Called with an entered line.
			 *
			 * @param text	The entered line
			 */
			void onLine(String text);
		}
		
	}

	
	//
	//	ConsoleImpl Class
	//
	
	/**
	 * A console view backed by a multiline text field with a command history.
	 */
	public static class ConsoleImpl extends ConsoleListener {
		
		//
		// Constants
		//

		/** Maximum number of lines kept in the console. */
		private static final int kMaxLines =  1000;

		
		//
		// Variables
		//
		
		//	Content 
		
		private WeightedLinearLayout			pane;
		
		private MultilineTextField				textArea;

		private LineCallback					callback;

		private KineticScroller					processor;
		private List<String> 					history = new ArrayList<>(64);
		private int								historyIndex = history.size();

		//
		//	Life Cycle Methods
		//
		
		/**
		 * Creates a new instance with the given context
		 *
		 * @param context	The context to create with
		 */
		public ConsoleImpl(FormContext context) {
			super(context);
			
			pane = new ConsoleLayout(4);

			StyledInputUi ui = (StyledInputUi) getContext().createTableLayout();
			
			BasicInputUi style = (BasicInputUi) ui;
			style.reset();
			
			// Setup view for console area
			textArea = new TrimmingCommandField(this, ui);
			textArea.setInputFilter(TextFilters.PLAIN);
			textArea.insertText("> ");
			textArea.setListener(new HistoryEnterAction(this));
			textArea.setInputFilter(new HistoryKeyFilter(this));

			// Wrap in padding and scroller
			processor = new KineticScroller(
					getContext().createGestureRecognizer(),
					LayoutFactory.createBorderedBox(1073741824,
							LayoutFactory.createPaddedPanel(textArea, 2, 2, 2, 2)));
			
			pane.addExpanded(processor);

		}
		
		//
		//	Console Input Methods
		//

		public void setCallback(LineCallback l) {
			this.callback = l;
		}

		//
		//	BaseWidget Methods
		//

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Widget getDelegate() { return pane; }
		
		private void trimOutput() {
			int lines = textArea.getLineCount();
			if (lines > kMaxLines) {
				textArea.deleteLines(lines - kMaxLines);
			}
			processor.scrollToEnd();
		}

		private int getLineEnd() {
			// skip the line break and the "> " prompt
			int lineEnd = StringUtils.lastIndexOf(textArea.getTextValue(), "\n") + 3;
			if (lineEnd < 0) {
				lineEnd = 0;
			} else if (lineEnd > textArea.getText().length()) {
				lineEnd = textArea.getText().length();
			}
			return lineEnd;
		}

		//
		//	Console Methods
		//
		
		@Override
		public void printError(String error) {
			textArea.moveCursorToEnd();
			textArea.insertText("ERROR: " + error +"\n");
			textArea.insertText( "> ");
			trimOutput();
		}
		
		@Override
		public void printLine(String output) {
			textArea.moveCursorToEnd();
			textArea.insertText(output);
			textArea.insertText( "> ");
			trimOutput();
		}

		@Override
		public void printOutput(String output) {
			textArea.moveCursorToEnd();
			textArea.insertText(output + "\n");
			textArea.insertText( "> ");
			trimOutput();
		}

		//	-- Private Classes --

		/**
		 * Layout that holds the console's scroller.
		 */
		private class ConsoleLayout extends WeightedLinearLayout {

			//
			// Constructors
			//

			ConsoleLayout(int spacing) {
				super(Orientation.VERTICAL, spacing);
			}

		}

		//
		// Inner Classes
		//

		/**
		 * Steps through the command history with the up and down keys.
		 */
		private static class HistoryKeyFilter implements TextEditor.KeyCodeFilter {
			private final ConsoleImpl panel;

			HistoryKeyFilter(ConsoleImpl panel) {

				this.panel = panel;
			}

			@Override
			public int filterInput(int input) {
				switch(input) {
					case KeyCodes.UP:
						selectPrevious();
						//discard the event & return
						return 0;
					case KeyCodes.DOWN:
						selectNext();
						//discard the event & return
						return 0;
				}

				return input;
			}

			private void selectPrevious() {
				if (panel.history.isEmpty()) {
					return;
				}
				if (panel.historyIndex > 0) {
					panel.historyIndex--;
				}

				panel.textArea.selectLines(0, panel.getLineEnd());
				String value = panel.history.get(panel.historyIndex);
				panel.textArea.replaceSelection( value);
			}

			private void selectNext() {
				if (panel.history.isEmpty()) {
					return;
				}
				if (panel.historyIndex >= (panel.history.size() - 1)) {
					panel.historyIndex = panel.history.size();
					panel.textArea.selectLines(0, panel.getLineEnd());
					panel.textArea.deselectAll();
					return;
				}
				panel.historyIndex++;

				panel.textArea.selectLines(0, panel.getLineEnd());
				String value = panel.history.get(panel.historyIndex);
				panel.textArea.replaceSelection( value);
			}
		}

		/**
		 * Records an entered line in the history and passes it to the callback.
		 */
		private static class HistoryEnterAction implements TextEditor.Listener {
			private final ConsoleImpl panel;

			HistoryEnterAction(ConsoleImpl panel) {

				this.panel = panel;
			}

			@Override
			public void onAction(String text) {
				// the entered command is the text after the last line break
				String lastLine = StringUtils.substringAfterLast(text, "\n");
				if (lastLine != null) {
					panel.history.add(lastLine);
					if (panel.callback != null) {
						panel.callback.onLine(lastLine);
					}
				}

				panel.historyIndex = panel.history.size();

			}
		}
	}
}
