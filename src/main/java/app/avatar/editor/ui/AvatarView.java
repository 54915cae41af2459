/*
 * Shows an avatar picker inside a drawer and passes its events out through a replaceable listener.
 * The constructor first hands the session to the host and then installs an AvatarEventForwarder
 * built on this view. By default, AvatarViewType gives AvatarViewFactoryImpl, which builds
 * AvatarViewContent. That content wraps a ViewCache, whose selections go to a ViewLoader, in a
 * generators checkbox whose clicks go to a CancelListener. Setting a session on the content resets
 * the cache's polling.
 */
package app.avatar.editor.ui;

import app.idol.sprite.IdolId;
import app.idol.sprite.Sequence;
import app.idol.store.IdolStore;
import app.layout.wrap.WeightedLinearLayout;
import app.phone.util.PhoneNumberFacade;
import app.render.task.Signal;
import app.ui.container.Component;
import app.ui.control.CheckBox;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingDrawer;

/**
 * Drawer that hosts the avatar content and forwards its events to an optional listener.
 */
public class AvatarView extends ForwardingDrawer {
	
	public interface Listener {
		
		public void onClose();
		
		public void onEvent(Signal event, IdolId avatarId);
		
		public void onAvatarSelected(Sequence option);
	}
	
	/**
	 * getType is final and always returns the shared VIEW_TYPE, so every subclass is registered
	 * under the avatar type.
	 */
	public static abstract class AvatarViewFactory implements Typed {
		
		public final OptionType getType() {
			return AvatarViewHost.VIEW_TYPE;
		}
	}
	
	public static abstract class AvatarViewHost extends Base {
		
		public interface Callback {
			
			public void onEvent(Signal event, IdolId avatarId);
			
			public void onAvatarSelected(Sequence option);
			
			public void onClose();
		}
		
		/**
		 * One shared instance, used both as the lookup key and as the value each factory reports.
		 */
		public static final OptionType VIEW_TYPE = new AvatarViewType();
		
		public AvatarViewHost(FormContext context) {
			super(context);
		}
		
		/**
		 * AvatarView calls this only after setSession.
		 */
		public abstract void setCallback(Callback callback);
		
		public abstract void setSession(IdolStore session);
	}
	
	/**
	 * Default content: an avatar cache laid out in a 480 by 330 panel inside the generators
	 * checkbox.
	 */
	public static class AvatarViewContent extends AvatarViewHost {
		
		public ViewCache content;
		public CheckBox generators;
		/**
		 * Stays null until setCallback is called.
		 */
		public AvatarViewHost.Callback callback;
		
		public AvatarViewContent() {
			super(Contexts.DEFAULT);
			WeightedLinearLayout layout = LayoutFactory.createVerticalGroup(2);
			// The cache starts without a session; setSession supplies one later.
			content = new ViewCache((ViewCache.ViewHost) get(ViewCache.ViewHost.VIEW_TYPE));
			// ViewLoader is given this content, so later requests can read the cache's current
			// session through getContent.
			content.setListener(new ViewLoader(this));
			layout.addExpanded(content);
			// The checkbox gets its own state machine from the host services.
			generators = new CheckBox(services().createStateMachine());
			generators.setClickListener(new CancelListener(this));
			generators.setLabel(PhoneNumberFacade.findOrNormalize("AvatarGenerators[i18n]: Avatar Generators"));
			generators.setContent(LayoutFactory.withFixedSize(layout, 480, 330));
		}
		
		public static CheckBox getGenerators(AvatarViewContent view) {
			return view.generators;
		}
		
		public static AvatarViewHost.Callback getCallback(AvatarViewContent view) {
			return view.callback;
		}
		
		public static ViewCache getContent(AvatarViewContent view) {
			return view.content;
		}
		
		/**
		 * Attaches only the generators checkbox; width and height are not used.
		 */
		public void paint(Component parent, int width, int height) {
			parent.attach(generators);
		}
		
		@Override
		public void setCallback(AvatarViewHost.Callback callback) {
			this.callback = callback;
		}
		
		@Override
		public void setSession(IdolStore session) {
			// Goes to ViewCache.setSession, which clears any earlier list, shows the loading label
			// and arms a poll on the next tick.
			content.setSession(session);
		}
	}
	
	/**
	 * Null until setListener is called.
	 */
	public Listener listener;
	
	/**
	 * Sets the session before the callback, so the setup of the session does not reach the
	 * listener.
	 */
	public AvatarView(AvatarViewHost host, IdolStore session) {
		super(host);
		
		host.setSession(session);
		host.setCallback(new AvatarEventForwarder(this));
	}
	
	public static Listener getListener(AvatarView view) {
		return view.listener;
	}
	
	/**
	 * Returns this so it can be chained after the constructor.
	 */
	public AvatarView setListener(Listener listener) {
		
		this.listener = listener;
		return this;
	}
	
	@Override
	public AvatarViewHost getHost() {
		// The cast holds because the constructor only accepts an AvatarViewHost and passes it to
		// super.
		return (AvatarViewHost) super.getHost();
	}
}
