/*
 * Edits a proxy as a type, a host and a port, with a toggle that locks the fields to a default
 * proxy. ProxySettingsPanel forwards to a ProxySettingsPanelBase content; its constructor gives
 * the content a ProxyChangeListener and then loads the two proxies. Edits in the host, port or
 * type widgets call the content's callback.onApply, which reaches the panel's
 * ProxySettingsListener.onChanged if one is set. getProxy reads the fields back through
 * buildProxy.
 */
package app.proxy.ui;

import static app.ui.widget.wrapper.WrapperHost.defaultCache;

import app.glyph.error.RecoverableError;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.layout.wrap.WeightedLinearLayout;
import net.elrara.Proxy2;
import app.ui.layouts.LayoutFactory;
import app.ui.container.Widget;
import app.ui.state.Visibility;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WrapperHost.Wrapper.WrapperKey;
import app.ui.widget.wrapper.WrapperHost.WrapperCache;
import app.ui.widget.wrapper.WrapperHost.WrapperFactory;
import app.phone.util.PhoneNumberFacade;
import lombok.SneakyThrows;

public class ProxySettingsPanel extends ForwardingView
{
    public ProxySettingsListener listener;

    public ProxySettingsPanel(ProxySettingsPanelBase content)
    {
        // With no proxies, update hides the default-proxy row, unchecks it, selects HTTP and
        // clears host and port.
        this(content,null,null);
    }

    public static ProxySettingsListener getListener(ProxySettingsPanel panel)
    {
        return panel.listener;
    }

    public ProxySettingsPanel(ProxySettingsPanelBase content,Proxy2 shownProxy,Proxy2 customProxy)
    {
        super(content);

        // The callback is set before update and before any widget event, because the host, port
        // and type listeners call it without a null check.
        content.setCallback(new ProxyChangeListener(this));
        update(shownProxy,customProxy);
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public ProxySettingsPanel setListener(ProxySettingsListener listener)
    {
        this.listener=listener;
        return this;
    }

    public void update(Proxy2 shownProxy,Proxy2 customProxy)
    {
        getContent().update(shownProxy,customProxy);
    }

    public ProxySettingsPanelBase getContent()
    {
        // The cast relies on the host being the content passed to the constructor.
        return (ProxySettingsPanelBase) super.getHost();
    }

    public Proxy2 getProxy()
    {
        // Can throw the host or port error raised by buildProxy.
        return getContent().buildProxy();
    }

    public static abstract class ProxySettingsPanelFactory implements WrapperFactory
    {
        @Override
        public final WrapperKey getType()
        {
            return ProxySettingsPanelBase.TYPE;
        }
    }

    public static abstract class ProxySettingsPanelBase extends ForwardingWrapper
    {
        public static final WrapperKey TYPE=new ProxySettingsPanelType();

        public ProxySettingsPanelBase(WrapperCache cache)
        {
            super(cache);
        }

        public abstract void update(Proxy2 shownProxy,Proxy2 customProxy);
        public abstract void setCallback(ProxySettingsCallback callback);
        public abstract Proxy2 buildProxy();

        public static interface ProxySettingsCallback
        {
            void onApply();
        }
    }

    public static class ProxySettingsPanelContent extends ProxySettingsPanelBase
    {
        /**
         * Holds the custom proxy passed to update; the fields show it while the toggle is checked.
         */
        public Proxy2 proxy;
        public ProxySettingsCallback callback;

        public WeightedLinearLayout panel=LayoutFactory.createVerticalGroup(16);

        public ToggleButton2 enabledCheck;
        public WeightedLinearLayout proxyRow;
        public Dropdown typeCombo;
        public SinglelineTextField hostField;
        public SinglelineTextField portField;

        public ProxySettingsPanelContent()
        {
            // Content built this way uses the default cache, which is what
            // ProxySettingsPanelFactoryImpl gets.
            this(defaultCache);
        }

        public static ToggleButton2 getEnabledCheck(ProxySettingsPanelContent content)
        {
            return content.enabledCheck;
        }

        public static Dropdown getTypeCombo(ProxySettingsPanelContent content)
        {
            return content.typeCombo;
        }

        public static SinglelineTextField getHostField(ProxySettingsPanelContent content)
        {
            return content.hostField;
        }

        public static SinglelineTextField getPortField(ProxySettingsPanelContent content)
        {
            return content.portField;
        }

        public static Proxy2 getProxy(ProxySettingsPanelContent content)
        {
            return content.proxy;
        }

        public static ProxySettingsCallback getCallback(ProxySettingsPanelContent content)
        {
            return content.callback;
        }

        public ProxySettingsPanelContent(WrapperCache cache)
        {
            super(cache);

            panel.addExpanded(LayoutFactory.leftMiddle(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(),
                                PhoneNumberFacade.normalize("InputCustomProxySettingsETC[i18n]: Input custom proxy settings if you have trouble connecting normally. This can make your connection much slower.")))));

            panel.appendChild(new Slider(getContext().createLinearPainter(),Orientation.HORIZONTAL));

            enabledCheck=new ToggleButton2(getContext().createSliderView());
            // update casts this listener back to ToggleButton2.CheckedAdapter at its end, so it
            // must remain a CheckedAdapter.
            enabledCheck.setListener(new ProxyFieldsUpdater(this));
            proxyRow=LayoutFactory.createHorizontalStack("..",
                enabledCheck,LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(
                              new LabelText(getContext().createAnimationPlayer()," "+PhoneNumberFacade.normalize("DefaultProxy[i18n]: Default Proxy")))));

            // Items are added in getAll() order, so item i stands for getAll()[i]; buildProxy
            // relies on this when it reads the selected index.
            typeCombo=new Dropdown(getContext().createMenuBinder(),Proxy2.ProxyType.getAll().length);
            typeCombo.setCallback(new ProxyTypeListener(this));
            for (int i=0;i<Proxy2.ProxyType.getAll().length;i++)
                typeCombo.addItem(Proxy2.ProxyType.getAll()[i].toString());

            hostField=new SinglelineTextField(getContext().createBadgeLabel());
            hostField.setPlaceholderText("<host, e.g. \"203.0.113.51\">");
            hostField.setListener(new ProxyHostListener(this));

            portField=new SinglelineTextField(getContext().createBadgeLabel());
            portField.setPlaceholderText("<port, e.g. 80>");
            portField.setListener(new ProxyPortListener(this));

            panel.appendChild(LayoutFactory.createHorizontalStack(".-..",
                               proxyRow,
                               LayoutFactory.createEmptyGrid(),
                               LayoutFactory.fillXMiddle(LayoutFactory.withSmallBorder(new LabelText(getContext().createAnimationPlayer(),
                                                    PhoneNumberFacade.normalize("Type[i18n]: Type")+": "))),
                               LayoutFactory.createRowBox(typeCombo,140)));

            panel.appendChild(LayoutFactory.createHorizontalStack("-.",
                               hostField,
                               LayoutFactory.createRowBox(portField,140)));
        }

        @Override
        public void setCallback(ProxySettingsCallback callback)
        {
            this.callback=callback;
        }

        @Override
        public Widget getDelegate()
        {
            return panel;
        }

        @Override
        @SneakyThrows
        public Proxy2 buildProxy()
        {
            try
            {
                // Only a null host is rejected here; an empty string passes through to
                // Proxy2.create.
                String host=hostField.getTextValue();

                if (host==null)
                    throw new RecoverableError("HostIsInvalidETC[i18n]: Host is invalid.");

                int port;
                try
                {
                    // Any parse failure, including null or empty text, becomes the port error:
                    // "8080" gives 8080, while "80a" fails.
                    port=Integer.parseInt(portField.getTextValue());
                }
                catch (Exception exc)
                {
                    throw new RecoverableError("PortNumberIsInvalidETC[i18n]: Port number is invalid.");
                }

                // The type is found by mapping the selected combo index through getAll().
                return Proxy2.create(Proxy2.ProxyType.getAll()[typeCombo.getSelectedIndex()],host,port);
            }
            catch (Exception exception)
            {
                throw exception;
            }
        }

        @Override
        public void update(Proxy2 shownProxy,Proxy2 customProxy)
        {
            // The custom proxy is stored first because the closing onClick reads it when the box
            // is checked.
            proxy=customProxy;

            if (customProxy!=null)
            {
                proxyRow.setVisibility(Visibility.VISIBLE);

                // The box is checked unless a shown proxy exists and differs from the custom one.
                // A null shown proxy, or one equal to custom, checks it; shown Q with custom P
                // unchecks it.
                if (shownProxy!=null && !shownProxy.equals(customProxy))
                    enabledCheck.setChecked(false);
                else
                    enabledCheck.setChecked(true);
            }
            else
            {
                // Without a custom proxy the row is hidden and unchecked, so the fields stay
                // editable.
                proxyRow.setVisibility(Visibility.INVISIBLE_GONE);
                enabledCheck.setChecked(false);
            }

            // Once these fields are filled, the closing onClick locks them and, if the box is
            // checked, overwrites them with the stored custom proxy.
            if (shownProxy!=null)
            {
                typeCombo.selectItem(shownProxy.getType().ordinal());
                hostField.setText(shownProxy.getHost()!=null?shownProxy.getHost():"");
                portField.setText(shownProxy.getPort()>=0?String.valueOf(shownProxy.getPort()):"");
            }
            else
            {
                // With nothing to show, the fields reset to HTTP with an empty host and port.
                typeCombo.selectItem(Proxy2.ProxyType.HTTP.ordinal());
                hostField.setText("");
                portField.setText("");
            }

            ((ToggleButton2.CheckedAdapter) enabledCheck.getListener()).onClick();
        }
    }

    /**
     * Gets onChanged each time a content widget signals apply through ProxyChangeListener.
     */
    public static interface ProxySettingsListener
    {
        void onChanged();
    }
}
