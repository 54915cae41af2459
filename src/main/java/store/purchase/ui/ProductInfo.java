/*
 * Product editor form. ProductInfo is a forwarding view whose presenter, an EditorPresenter, owns
 * the form widgets and the loaded product. Callers push a store delegate and a product through
 * ProductInfo, which forwards both to the presenter. setProduct fills or clears each field, and
 * buildProduct checks the fields, then returns a copy of the loaded product with the edited values
 * set on it. EditorPresenter.TYPE, an EditorPresenterType, yields a DefaultEditorPresenterFactory
 * that builds EditorPresenterImpl with the default context. buildProduct reads the stored product,
 * so setProduct should first have been called with a non-null product.
 */
package store.purchase.ui;

import app.id.Level;
import app.id.Uid;
import app.format.number.Ratio;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.film.Picture;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.dialog2.ChoicePanel;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;
import app.ui.container.Component;
import app.ui.container.Widget;
import app.ui.menu2.LabelText;
import app.ui.menu2.Menu;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.widget.style.Decoration;
import app.ui.state.Visibility;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.Wrappers;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.game.launch.GameLauncher;
import app.idol.sprite.IdolId;
import app.bundle.download.PackId;
import store.inventory.Purchase2;
import app.cash.store.CashStore;
import app.account.status.User;

public class ProductInfo extends ForwardingView {

    /**
     * Completion callback, read by other classes through the static getCallback; setCallback
     * returns this so it can be chained after construction.
     */
    public Callback callback;


    // CONSTRUCTORS
    /*Ctr*/ public ProductInfo(final EditorPresenter presenter) {
        // With a null delegate and product the presenter starts empty, because setProduct(null)
        // resets each field to blank, zero or n/a.
        this(presenter, null/*delegate*/, null/*product*/);
    }

    /*Ctr*/ public ProductInfo(final EditorPresenter presenter, final CashStore delegate, final Purchase2 product) {
        super(presenter);

        presenter.setListener(new ExpiryCallback(this));

        // Delegate and product go through the public setters, which forward them to the presenter
        // handed to super, so the constructor and later updates share one path.
        setDelegate(delegate);
        setProduct(product);
    }


    /**
     * Static accessor, so code that is given the view can read its callback field.
     */
    public static Callback getCallback(final ProductInfo view) {
        return view.callback;
    }


    public ProductInfo setCallback(final Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Set the latest delegate to the {@linkplain EditorPresenter presenter} that
     * is handling it.
     *
     * @param delegate the store delegate, may be null
     */
    public void setDelegate(final CashStore delegate) {
        getPresenter().setDelegate(delegate);
    }

    /**
     * Set the latest product to the {@linkplain EditorPresenter presenter} that
     * is handling it.
     *
     * @param product the product to edit, may be null
     */
    public void setProduct(final Purchase2 product) {
        getPresenter().setProduct(product);
    }

    @Override
    public EditorPresenter getPresenter() {
        // The cast holds because both constructors take an EditorPresenter and hand it to super.
        return (EditorPresenter) super.getPresenter();
    }

    /**
     * Construct a new {@link Purchase2} instance from the current
     * {@linkplain #getPresenter() presenter}.
     *
     * @return the product built from the form
     */
    public Purchase2 buildProduct() {
        // With EditorPresenterImpl, invalid fields surface here as a RecoverableError whose
        // message names the field.
        return getPresenter().buildProduct();
    }

    /**
     * Callback stored by setCallback and read back through getCallback.
     */
    public interface Callback {
        void onDone();
    }


    /**
     * Factory for {@link EditorPresenter}s.
     */
    public static abstract class EditorPresenterFactory
            implements Wrappers.ForwardingWrapperFactory {

        /**
         * Each factory of this kind reports EditorPresenter.TYPE, and getType is final, so
         * subclasses such as DefaultEditorPresenterFactory cannot report another type.
         */
        public final OptionType getType() {
            return EditorPresenter.TYPE;
        }
    }


    /**
     * Presenter of the product editor form.
     */
    public static abstract class EditorPresenter
            extends ForwardingView.ForwardingWrapper {

        /**
         * ProductInfo's constructor sets this listener to an ExpiryCallback; EditorPresenterImpl
         * stores it and exposes it through its static getListener.
         */
        public interface Listener {

            void onAction();
        }

        /**
         * Static, so getType on every EditorPresenterFactory returns this one instance.
         */
        public static final OptionType TYPE = new EditorPresenterType();


        public EditorPresenter(final FormContext context) {
            super(context);
        }


        public abstract void setListener(Listener listener);


        public abstract void setDelegate(CashStore delegate);

        /**
         * Implementations accept null to mean no product; EditorPresenterImpl then resets the
         * form.
         */
        public abstract void setProduct(Purchase2 product);


        /**
         * Builds an updated copy of the product from the editor form.
         *
         * @return the updated product
         */
        public abstract Purchase2 buildProduct();
    }


    /**
     * Default product editor form.
     */
    public static class EditorPresenterImpl
            extends EditorPresenter {

        // FIELDS
        public CashStore delegate;
        /**
         * The product last passed to setProduct; buildProduct checks its title and applies the
         * edits to a copy of it.
         */
        public Purchase2 product;
        /**
         * Set through setListener and held for the static getListener accessor.
         */
        public EditorPresenter.Listener listener;

        /**
         * Root vertical group. The constructor adds each row to it, and getDelegate returns it as
         * this presenter's widget.
         */
        public WeightedLinearLayout form = LayoutFactory.createVerticalGroup(16);

        /**
         * typeLabel and timeLabel are display-only rows whose text setProduct writes; unlike the
         * editable fields, they have no listener.
         */
        public LabelText typeLabel;
        public ChoicePanel categorySelector;
        /**
         * Coin amount; buildProduct turns its value into the product's trial period.
         */
        public Menu coinSpinner;
        /**
         * Kept as a field so setProduct can hide the whole coin row, label included, for
         * consumable products and for an empty form.
         */
        public WeightedLinearLayout coinRow;
        /**
         * Holds the product title; buildProduct checks it against the official:# prefix and the
         * PackId and IdolId rules.
         */
        public SinglelineTextField propField;
        public SinglelineTextField nameField;
        public MultilineTextField infoField;
        public SelectableView pictureField;
        public ValueSlider tintPicker;
        public SinglelineTextField linkField;
        public SinglelineTextField idField;
        /**
         * Holds a Uid string that buildProduct wraps in a User for the product's period.
         */
        public SinglelineTextField userField;
        public SinglelineTextField codeField;
        public LabelText timeLabel;


        public static EditorPresenter.Listener getListener(final EditorPresenterImpl presenter) {
            return presenter.listener;
        }

        public static SelectableView getPictureField(final EditorPresenterImpl presenter) {
            return presenter.pictureField;
        }


        // CONSTRUCTOR
        /*Ctr*/ public EditorPresenterImpl() {
            // Used by DefaultEditorPresenterFactory, with the shared Wrappers.DEFAULT_CONTEXT.
            this(Wrappers.DEFAULT_CONTEXT);
        }

        /*Ctr*/ public EditorPresenterImpl(final FormContext context) {
            super(context);

            /*root*/
            {
                // The inherited cache supplies the FormContext that every row uses to create its
                // players, views and labels.
                final FormContext context2 = this.cache;

                {
                    // Type row: a caption and a fixed 390 by 30 slot for typeLabel, the same frame
                    // the Time row uses.
                    this.typeLabel = new LabelText(context2.getContext().createAnimationPlayer());

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Type[i18n]: Type") + ": ")),
                            LayoutFactory.fillXMiddle(
                                LayoutFactory.withFixedSize(
                                    LayoutFactory.uniformMargin(
                                        LayoutFactory.leftMiddle(this.typeLabel), 16),
                                    390, 30))
                        }));
                }
                {
                    // Kind row: the choice panel is fixed at 195 wide inside a 390-wide slot;
                    // setProduct loads the product's price level into it, and buildProduct writes
                    // that level back as the price.
                    this.categorySelector = new ChoicePanel((ChoicePanel.ChoicePanelConfig) createPresenter(ChoicePanel.ChoicePanelConfig.KEY));
                    this.categorySelector.setDecoration(Decoration.MARKED);
                    this.categorySelector.setListener(new KindChangeListener(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Kind[i18n]: Kind") + ": ")),
                            LayoutFactory.withFixedWidth(
                                LayoutFactory.leftMiddle(
                                    LayoutFactory.withFixedWidth(this.categorySelector, 195)), 390)
                        }));
                }
                {
                    // Coin row: the range is 0 to 1,000,000, with steps of 1, 10 or 100 in each
                    // direction. Each added arrow in a button label means a step ten times larger,
                    // so from 995 the >>> button adds 100.
                    this.coinSpinner = new Menu(context2.getContext().createTooltipView(), new CoinLabelFormatter(this));
                    this.coinSpinner.setMin(0);
                    this.coinSpinner.setMax(1000_000);
                    this.coinSpinner.addDecrement(-1, "<");
                    this.coinSpinner.addDecrement(-10, "<<");
                    this.coinSpinner.addDecrement(-100, "<<<");
                    this.coinSpinner.addIncrement(1, ">");
                    this.coinSpinner.addIncrement(10, ">>");
                    this.coinSpinner.addIncrement(100, ">>>");

                    this.coinSpinner.setClickListener(new CoinChangeListener(this));

                    this.coinRow = LayoutFactory.createHorizontalStack("-.", new Component[] {
                        LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Coin[i18n]: Coin") + ": ")),
                        LayoutFactory.withFixedWidth(
                            this.coinSpinner, 390)
                        });
                    this.form.add(this.coinRow);
                }
                {
                    this.propField = new SinglelineTextField(context2.getContext().createBadgeLabel());
                    this.propField.setHint("\"pack:#<SUID>\" for pack/idol/etc. (optional)");
                    // Each text field gets its own LicenseRefreshRunnable bound to this presenter,
                    // so edits in any of them reach the same handler type.
                    this.propField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Prop[i18n]: Prop") + ": ")),
                            LayoutFactory.withFixedWidth(this.propField, 390)
                        }));
                }
                {
                    this.nameField = new SinglelineTextField(context2.getContext().createBadgeLabel());
                    this.nameField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Name[i18n]: Name") + ": ")),
                            LayoutFactory.withFixedWidth(this.nameField, 390)
                        }));
                }
                {
                    // Info is the only multiline field and gets a 390 by 70 box.
                    this.infoField = new MultilineTextField(context2.getContext().createTableLayout());
                    this.infoField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Info[i18n]: Info") + ": ")),
                            LayoutFactory.withFixedSize(this.infoField, 390, 70)
                        }));
                }
                {
                    // Fixed 80 by 80 preview; the pictures are picked from the edit-content asset store.
                    this.pictureField = new SelectableView((SelectableView.SelectableViewBase) createPresenter(SelectableView.SelectableViewBase.TYPE),
                        SelectableView.Margins.of(80, 80));
                    this.pictureField.setSelected(true);
                    this.pictureField.setItems(GameLauncher.ConfigStore.current().getSettings().getStoreEditContentAsset());
                    // buildProduct later reads the chosen picture back through getBounds.
                    this.pictureField.setListener(new PictureChangeListener(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Pict[i18n]: Pict") + ": ")),
                            LayoutFactory.withFixedWidth(
                                LayoutFactory.leftMiddle(
                                    this.pictureField), 390)
                        }));
                }
                {
                    // Tint row: the slider holds the product's quantity, and an empty form sets it
                    // to opaque black.
                    this.tintPicker = new ValueSlider((ValueSlider.ValueSliderModel) createPresenter(ValueSlider.ValueSliderModel.typeKey));
                    this.tintPicker.setListener(new TintChangeListener(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Tint[i18n]: Tint") + ": ")),
                            LayoutFactory.withFixedWidth(
                                LayoutFactory.leftMiddle(
                                    this.tintPicker), 390)
                        }));
                }
                {
                    this.linkField = new SinglelineTextField(context2.getContext().createBadgeLabel());
                    this.linkField.setHint("e.g. \"http://www.site.com\" (optional)");
                    this.linkField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Link[i18n]: Link") + ": ")),
                            LayoutFactory.withFixedWidth(this.linkField, 390)
                        }));
                }
                {
                    // ID, User and Code get the MARKED decoration, as the Kind selector does.
                    this.idField = new SinglelineTextField(context2.getContext().createBadgeLabel());
                    this.idField.setDecoration(Decoration.MARKED);
                    this.idField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ID[i18n]: ID") + ": ")),
                            LayoutFactory.withFixedWidth(this.idField, 390)
                        }));
                }
                {
                    this.userField = new SinglelineTextField(context2.getContext().createBadgeLabel());
                    this.userField.setDecoration(Decoration.MARKED);
                    this.userField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                        LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("User[i18n]: User") + ": ")),
                            LayoutFactory.withFixedWidth(this.userField, 390)
                        }));
                }
                {
                    this.codeField = new SinglelineTextField(context2.getContext().createBadgeLabel());
                    this.codeField.setDecoration(Decoration.MARKED);
                    this.codeField.setListener(new LicenseRefreshRunnable(this));

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[] {
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Code[i18n]: Code") + ": ")),
                            LayoutFactory.withFixedWidth(this.codeField, 390)
                        }));
                }
                {
                    // The Time row shows the start and end dates; buildProduct does not read it
                    // back.
                    this.timeLabel = new LabelText(context2.getContext().createAnimationPlayer());

                    this.form.add(
                        LayoutFactory.createHorizontalStack("-.", new Component[]{
                            LayoutFactory.leftMiddle(new LabelText(context2.getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Time[i18n]: Time") + ": ")),
                            LayoutFactory.fillXMiddle(
                                LayoutFactory.withFixedSize(
                                    LayoutFactory.uniformMargin(
                                        LayoutFactory.leftMiddle(this.timeLabel), 16),
                                    390, 30))
                        }));
                }
            }
        }


        @Override
        public void setListener(final EditorPresenter.Listener listener) {
            this.listener = listener;
        }

        /**
         * Returns the form widget; it has nothing to do with the CashStore that setDelegate
         * stores.
         */
        public Widget getDelegate() {
            return this.form;
        }


        @Override
        public void setDelegate(final CashStore delegate) {
            this.delegate = delegate;
        }

        /**
         * Loads the product into the form, or clears the form when it is null.
         *
         * @param product new/old product
         */
        @Override
        public void setProduct(final Purchase2 product) {
            // The product is stored before any field is written. If the type switch below throws,
            // the type, ID, code and kind have already been filled in.
            this.product = product;

            if (product != null) {
                this.typeLabel.setText(product.getProductType().toString());
                this.idField.setValue(product.id().getValue().toString());
                // A missing SKU, title, name, description or link shows as empty text rather than
                // null.
                this.codeField.setValue((product.getSkuValue() != null) ? product.getSkuValue() : "");
                categorySelector.setLevel(product.getPriceValue());

                // Coin handling depends on the type. CONSUMABLE forces 0 and hides the row;
                // CONSUMABLE_NOT and MEMBERSHIP load the trial period's numerator, cast to int,
                // and show the row. For a MEMBERSHIP trial period with numerator 50 the spinner
                // shows 50, and buildProduct passes 50 with the 31-day denominator to Ratio.of.
                switch (product.getProductType()) {

                    case CONSUMABLE: {
                        this.coinSpinner.computeValue(0);
                        this.coinRow.setVisibility(Visibility.HIDDEN);
                    } break;

                    case CONSUMABLE_NOT: {
                        this.coinSpinner.computeValue(
                            (product.getTrialPeriod() != null) ? (int) product.getTrialPeriod().getNumerator() : 0);
                        this.coinRow.setVisibility(Visibility.VISIBLE);
                    } break;

                    case MEMBERSHIP: {
                        this.coinSpinner.computeValue(
                            (product.getTrialPeriod() != null) ? (int) product.getTrialPeriod().getNumerator() : 0);
                        this.coinRow.setVisibility(Visibility.VISIBLE);
                    } break;

                    // Any other type throws, so a loaded product has to be CONSUMABLE,
                    // CONSUMABLE_NOT or MEMBERSHIP.
                    default: throw new RuntimeWrapperException("Product type not implemented: " + product.getProductType());
                }

                this.propField.setValue((product.getTitle() != null) ? product.getTitle() : "");

                // The period's value is formatted for display; buildProduct parses the text back
                // as a Uid to build a User.
                this.userField.setValue((product.getPeriod() != null) ? product.getPeriod().getValue().format() : "");

                this.nameField.setValue((product.getName() != null) ? product.getName() : "");

                this.infoField.setValue((product.getDescription() != null) ? product.getDescription() : "");

                // The picture is shown with setPicture; buildProduct reads the selection with
                // getBounds and stores it with setAccount.
                this.pictureField.setPicture(product.get());

                this.tintPicker.setValue(product.getQuantity());

                this.linkField.setValue((product.getFormattedPrice() != null) ? product.getFormattedPrice() : "");

                // Start and end dates use the {YYYY}-{MM}-{DD} {hh}:{mm} pattern, with the end
                // date in parentheses after ini:.
                this.timeLabel.setText(
                    product.getStartDate().format("{YYYY}-{MM}-{DD} {hh}:{mm}") +
                    " (ini: "+ product.getEndDate().format("{YYYY}-{MM}-{DD} {hh}:{mm}") +")");
            }
            else {
                // Without a product, every control returns to a neutral value and the coin row is
                // hidden, as for a consumable.
                this.typeLabel.setText("n/a");
                this.idField.setValue("");
                this.codeField.setValue("");
                this.categorySelector.setLevel((Level) null);
                this.coinSpinner.computeValue(0);
                this.coinRow.setVisibility(Visibility.HIDDEN);

                this.propField.setValue("");

                this.userField.setValue("");

                this.nameField.setValue("");

                this.infoField.setValue("");

                this.pictureField.setBounds((Picture) null);

                this.tintPicker.setValue(0xFF_000000); // opaque black

                this.linkField.setValue("");

                this.timeLabel.setText("n/a");
            }
        }


        @Override
        public Purchase2 buildProduct() {
            // The checks run in a fixed order, and the first one that fails throws a
            // RecoverableError before any copy is made.
            try {
                // A null prop skips the format checks. An official:# prop passes only if the
                // loaded title already has that prefix. Any other prop passes only if the title
                // lacks the prefix and the prop is a valid PackId or IdolId. Example: a title of
                // official:#A with prop pack:#B fails with cannot change legacy format.
                if (this.propField.getValue() != null) {
                    String prop = this.propField.getValue();

                    if (prop.startsWith("official:#")) {
                        if (this.product.getTitle() == null || !this.product.getTitle().startsWith("official:#")) {
                            throw new RecoverableError("Prop has an invalid format (legacy format used).");
                        }
                    }
                    else {
                        if (this.product.getTitle() != null && this.product.getTitle().startsWith("official:#")) {
                            throw new RecoverableError("Prop has an invalid format (cannot change legacy format).");
                        }
                        else if (!PackId.isValid(prop) && !IdolId.isValid(prop)) {
                            throw new RecoverableError("Prop has an invalid format (not pack:#<SUID>, idol:#<SUID> etc.).");
                        }
                    }
                }
                // Name and Info are checked only for null, so an empty string passes.
                if (this.nameField.getValue() == null) {
                    throw new RecoverableError("Name cannot be empty.");
                }
                if (this.infoField.getValue() == null) {
                    throw new RecoverableError("Info cannot be empty.");
                }
                if (this.pictureField.getBounds() == null) {
                    throw new RecoverableError("Pict is missing.");
                }

                // The edits go onto the object returned by SERIALIZER.copy, not onto this.product.
                Purchase2 product = (Purchase2) Purchase2.SERIALIZER.copy(this.product);

                // The SKU is taken from codeField without checks, and the price from the kind
                // selector's level.
                product.setSku(this.codeField.getValue());
                product.setPrice(this.categorySelector.getLevel());

                // A coin value of 0 clears the trial period for any type. Otherwise both
                // consumable types store value/1, so 10 coins gives Ratio.of(10, 1).
                if (this.coinSpinner.getValue() == 0) {
                    product.setTrialPeriod((Ratio) null);
                }
                else switch (product.getProductType()) {

                    case CONSUMABLE: {
                        product.setTrialPeriod(Ratio.of(this.coinSpinner.getValue(), 1));
                    } break;

                    case CONSUMABLE_NOT: {
                        product.setTrialPeriod(Ratio.of(this.coinSpinner.getValue(), 1));
                    } break;

                    // 31 days is 31 × 86,400,000 ms, which is the 2,678,400,000 used as the
                    // denominator.
                    case MEMBERSHIP: {
                        // coins per 31 days, in milliseconds
                        product.setTrialPeriod(Ratio.of(this.coinSpinner.getValue(), 2678400000L));
                    } break;

                    default: throw new RuntimeWrapperException("Product type not implemented: " + product.getProductType());
                }

                // The raw prop text becomes the title, and a null prop gives a null title.
                product.setTitle(this.propField.getValue());

                // Only null clears the period; an empty user string is still wrapped in a Uid and
                // a User.
                product.setPeriod((this.userField.getValue() != null)
                    ? new User(new Uid(this.userField.getValue()))
                    : null);

                product.setDisplayName(this.nameField.getValue());

                product.setDescription(this.infoField.getValue());

                product.setAccount(this.pictureField.getBounds());

                product.setQuantity(this.tintPicker.getValue());

                product.setFormattedPrice(this.linkField.getValue());

                return product;
            }
            catch (Exception e) {
                throw e;
            }
        }

    }

}
