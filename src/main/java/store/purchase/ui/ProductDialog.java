/*
 * Edits one store product in a form. ProductDialog wraps a DialogHost panel. setProduct hands a
 * Product and its Purchase2 to the panel's loadProduct, which fills every widget from them.
 * getProduct calls buildProduct, which checks the fields and returns a copy of the loaded product
 * with the edited values applied. ProductPanel keeps the loaded product and three index-aligned
 * lists describing the special-ID rows. loadProduct and addSpecialId keep those lists in step. A
 * product must be loaded before it is built, because buildProduct copies whatever the last
 * loadProduct stored.
 */
package store.purchase.ui;

import app.game.launch.GameLauncher;
import store.inventory.Product;
import store.inventory.Purchase2;
import app.cash.store.CashStore;
import app.distribution.Market;
import app.glyph.error.RecoverableError;
import app.glyph.error.RuntimeWrapperException;
import app.film.Picture;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.ui.layouts.LayoutFactory;
import app.ui.widget.wrapper.Contexts;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.Typed;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.ForwardingView.ForwardingWrapper;
import app.ui.container.Widget;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.Menu;
import app.ui.menu2.MultilineTextField;
import app.ui.menu2.SinglelineTextField;
import app.ui.menu2.Slider;
import app.ui.menu2.ToggleButton2;
import app.layout.wrap.WeightedLinearLayout;
import app.studio.core.gui.toolkit.widget.style.Renderer;
import app.ui.state.Visibility;
import app.ui.dialog2.MenuButton;
import app.ui.dialog2.SelectableView;
import app.ui.dialog2.ValueSlider;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards view behaviour to a DialogHost and carries a Completion callback. The constructor wires
 * the host and loads the initial options and product into it.
 */
public class ProductDialog extends ForwardingView {

  /**
   * Callback of the dialog.
   */
  public interface Completion {
    void onComplete();
  }

  /**
   * Base for the panel shown by the dialog.
   */
  public static abstract class DialogHost extends ForwardingWrapper {
    /**
     * Shared static type key. Every ProductDialogType reports this same instance from getType.
     */
    public static final OptionType PRODUCT_TYPE = new SummaryViewType();

    public interface Action {
      void execute();
    }

    public DialogHost(FormContext context) {
      super(context);
    }

    /**
     * The constructor of ProductDialog calls this before any options or product are loaded.
     */
    public abstract void setListener(Action listener);

    public abstract void setOptions(CashStore sink);

    /**
     * Implementations must accept a null product to reset the form. ProductPanel reads purchase
     * only when product is non-null.
     */
    public abstract void loadProduct(Product product, Purchase2 purchase);

    /**
     * Builds the product from the form's current state. Whatever it throws reaches the caller of
     * ProductDialog.getProduct unchanged.
     */
    public abstract Product buildProduct();
  }

  public static abstract class ProductDialogType implements Typed {
    /**
     * Declared final, so subclasses cannot report a type other than DialogHost.PRODUCT_TYPE.
     */
    public final OptionType getType() {
      return DialogHost.PRODUCT_TYPE;
    }
  }

  /**
   * Default product dialog implementation.
   */
  public static class ProductPanel
      extends DialogHost {

    /**
     * Root vertical group with spacing 16. The constructor appends one horizontal row per field,
     * and getDelegate returns this group as the panel's widget.
     */
    public WeightedLinearLayout form = LayoutFactory.createVerticalGroup(16);

    public Action actionListener;

    /**
     * Product given to the last loadProduct call, or null. buildProduct copies it instead of
     * building a product from scratch.
     */
    public Product product;
    public CashStore productInfo;

    /**
     * This initializer can call getContext() because Java runs field initializers only after
     * super(context) has returned.
     */
    public LabelText summaryField = new LabelText(getContext().createAnimationPlayer());
    public SinglelineTextField idField;
    public Dropdown dealSelector;
    public Dropdown costSelector;

    public ToggleButton2 liveToggle;
    public Menu quantitySpinner;
    public WeightedLinearLayout quantityRow;

    public LabelText timeLabel;

    public SinglelineTextField nameField;
    public SinglelineTextField linkField;
    public MultilineTextField infoArea;

    public SelectableView pictureView;
    public ValueSlider tintPicker;

    public SinglelineTextField billField;
    public SinglelineTextField miniBillField;

    public WeightedLinearLayout specialRows;
    /**
     * specialRowPanels, specialIds and specialIdFields are parallel. Entry i of each belongs to
     * the same special-ID row, and buildProduct pairs specialIds.get(i) with
     * specialIdFields.get(i) by index.
     */
    public List<WeightedLinearLayout> specialRowPanels;
    public List<Market> specialIds;
    public List<SinglelineTextField> specialIdFields;

    public ProductPanel() {
      // Uses Contexts.defaultContext when the caller supplies no FormContext.
      this(Contexts.defaultContext);
    }

    /**
     * These static accessors return the panel's fields directly. The lists are the panel's live
     * instances, so changes made through them change the panel.
     */
    public static Action getActionListener(ProductPanel panel) {
      return panel.actionListener;
    }

    public static SinglelineTextField getNameField(ProductPanel panel) {
      return panel.nameField;
    }

    public static SinglelineTextField getBillField(ProductPanel panel) {
      return panel.billField;
    }

    public static SelectableView getPictureView(ProductPanel panel) {
      return panel.pictureView;
    }

    public static List getSpecialIds(ProductPanel panel) {
      return panel.specialIds;
    }

    public static WeightedLinearLayout getSpecialRows(ProductPanel panel) {
      return panel.specialRows;
    }

    public static List getSpecialRowPanels(ProductPanel panel) {
      return panel.specialRowPanels;
    }

    public static List getSpecialIdFields(ProductPanel panel) {
      return panel.specialIdFields;
    }

    public ProductPanel(FormContext context) {
      super(context);

      // Each row pairs a left-middle label with a control placed in a 390-wide column. The summary
      // is read-only text in a bordered 390 by 30 box with margin 16.
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Type[i18n]: Type") + ": ")),
              LayoutFactory.withSmallBorder(LayoutFactory.createSizedBox(LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(summaryField), 16), 390, 30))
      }));

      // Its checked state becomes the enabled flag in buildProduct.
      liveToggle = new ToggleButton2(getContext().createSliderView());
      liveToggle.setListener(new ProductToggleListener(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Live[i18n]: Live") + ": ")),
              LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(liveToggle), 390)
      }));

      // The quantity spinner is bounded to 1 through 1,000,000 and steps by 1, 10 or 100 in either
      // direction. The row it sits in is hidden for CONSUMABLE_NOT products.
      quantitySpinner = new Menu(getContext().createTooltipView());
      quantitySpinner.setMin(1);
      quantitySpinner.setMax(1000000);
      quantitySpinner.addDecrement(-1, "<");
      quantitySpinner.addDecrement(-10, "<<");
      quantitySpinner.addDecrement(-100, "<<<");
      quantitySpinner.addIncrement(+1, ">");
      quantitySpinner.addIncrement(+10, ">>");
      quantitySpinner.addIncrement(+100, ">>>");
      quantitySpinner.setClickListener(new ProductClickListener(this));

      // Kept in a field, unlike the other rows, because loadProduct toggles its visibility.
      quantityRow = LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Size[i18n]: Size") + ": ")),
              LayoutFactory.withFixedWidth(quantitySpinner, 390)
      });

      form.appendChild(quantityRow);

      costSelector = new Dropdown(getContext().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
      // Item i of the dropdown is Product.tiers[i]. loadProduct and buildProduct both rely on this
      // index-to-tier mapping.
      for (int i = 0; i < Product.tiers.length; i++) {
        costSelector.addItem(Product.tiers[i].describe());
      }
      costSelector.setCallback(new ProductDropdownCallback(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Cost[i18n]: Cost") + ": ")),
              LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(costSelector, 195)), 390)
      }));

      // Produces 101 items: index 0 is "no deal", 1 to 99 are "i% OFF" for that same i, and 100 is
      // "FREE". The selected index therefore equals the discount percent.
      dealSelector = new Dropdown(getContext().createMenuBinder(), PhoneNumberFacade.normalize("Select[i18n]: Select") + "...");
      dealSelector.addItem("no deal");
      for (int i = 1; i <= 99; i++) {
        dealSelector.addItem(((int) i) + "% OFF");
      }
      dealSelector.addItem("FREE");
      dealSelector.setCallback(new InventoryDropdownCallback(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Deal[i18n]: Deal") + ": ")),
              LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(LayoutFactory.withFixedWidth(dealSelector, 195)), 390)
      }));

      nameField = new SinglelineTextField(getContext().createBadgeLabel());
      nameField.setListener(new RefundRequestAction(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Name[i18n]: Name") + ": ")),
              LayoutFactory.withFixedWidth(nameField, 390)
      }));

      // The description field, 390 by 70. It shares the DismissAction listener type with the bill,
      // mini bill and ID fields.
      infoArea = new MultilineTextField(getContext().createTableLayout());
      infoArea.setListener(new DismissAction(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Info[i18n]: Info") + ": ")),
              LayoutFactory.withFixedSize(infoArea, 390, 70)
      }));

      // Starts selected and showing the current game's picture with 80 by 80 margins. loadProduct
      // replaces that picture with the product's own, or with null.
      pictureView = new SelectableView((SelectableView.SelectableViewBase) resolve(SelectableView.SelectableViewBase.TYPE), SelectableView.Margins.of(80, 80));
      pictureView.setSelected(true);
      pictureView.setBounds(GameLauncher.ConfigStore.getCurrentGame().getPicture());
      pictureView.setSelectionListener(new PurchaseResultListener(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Pict[i18n]: Pict") + ": ")),
              LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(pictureView), 390)
      }));

      tintPicker = new ValueSlider((ValueSlider.ValueSliderModel) resolve(ValueSlider.ValueSliderModel.typeKey));
      tintPicker.setListener(new ConfirmListener(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Tint[i18n]: Tint") + ": ")),
              LayoutFactory.withFixedWidth(LayoutFactory.leftMiddle(tintPicker), 390)
      }));

      linkField = new SinglelineTextField(getContext().createBadgeLabel());
      // The placeholder is only a hint. buildProduct stores the link text without checking it.
      linkField.setPlaceholderText("e.g. \"http://www.site.com\" (optional)");
      linkField.setListener(new BackAction(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Link[i18n]: Link") + ": ")),
              LayoutFactory.withFixedWidth(linkField, 390)
      }));

      billField = new SinglelineTextField(getContext().createBadgeLabel());
      billField.setRenderer(Renderer.COMPACT);
      billField.setListener(new DismissAction(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), "Bill: ")),
              LayoutFactory.withFixedWidth(billField, 390)
      }));

      miniBillField = new SinglelineTextField(getContext().createBadgeLabel());
      // The placeholder's 15-character limit is enforced in buildProduct, which rejects any mini
      // bill text longer than 15 characters.
      miniBillField.setPlaceholderText("e.g. \"XYZ 100 COINS\" (less than 15 characters)");
      miniBillField.setListener(new DismissAction(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), "Mini Bill: ")),
              LayoutFactory.withFixedWidth(miniBillField, 390)
      }));


      idField = new SinglelineTextField(getContext().createBadgeLabel());
      idField.setRenderer(Renderer.COMPACT);
      idField.setListener(new DismissAction(this));
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("ID[i18n]: ID") + ": ")),
              LayoutFactory.withFixedWidth(idField, 390)

      }));

      // Special-ID rows live in their own vertical group so loadProduct can clear and rebuild
      // them. The three lists start with capacity 16, which is not a limit.
      specialRows = LayoutFactory.createVerticalGroup(16);
      specialRowPanels = new ArrayList<>(16);
      specialIds = new ArrayList<>(16);
      specialIdFields = new ArrayList<>(16);

      // The add button holds the panel and itself. Adding a row goes through addSpecialId, which
      // updates the group and all three lists together.
      MenuButton specialAddBtn = new MenuButton((MenuButton.ButtonPresenter) resolve(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.ADD);
      specialAddBtn.setClickListener(new SpecialIdPrompt(this, specialAddBtn));

      // An empty cell lines this block up under the 390-wide column. Vertical sliders sit above
      // and below the "Special ID:" add line.
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.createEmptyGrid(),
              LayoutFactory.withFixedWidth(LayoutFactory.createVerticalStack("....", new Widget[]{
                              specialRows,
                      new Slider(Orientation.VERTICAL),
                      LayoutFactory.createHorizontalStack("-..", new Widget[]{
                              LayoutFactory.createEmptyGrid(),
                              LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), "Special ID: "))),
                              specialAddBtn}),
                      new Slider(Orientation.VERTICAL)}
              ), 390)
      }));

      // Filled by loadProduct with two formatted timestamps, or "n/a" when no product is loaded.
      timeLabel = new LabelText(getContext().createAnimationPlayer());
      form.appendChild(LayoutFactory.createHorizontalStack("-.", new Widget[]{
              LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Time[i18n]: Time") + ": ")),
              LayoutFactory.withSmallBorder(LayoutFactory.createSizedBox(LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(timeLabel), 16), 390, 30))
      }));
    }

    /**
     * Static entry point that appends an empty special-ID row, the same as calling
     * addSpecialId(specialId) on the panel.
     */
    public static void addSpecialIdTo(ProductPanel panel, Market specialId) {
      panel.addSpecialId(specialId);
    }

    @Override
    public void setListener(Action listener) {
      // Only stored here. The panel itself never calls it.
      actionListener = listener;
    }

    @Override
    public void setOptions(CashStore sink) {
      productInfo = sink;
    }

    @Override
    public void loadProduct(Product product, Purchase2 purchase) {
      // Stored before any widget is filled, so buildProduct copies this product even if filling
      // the widgets later throws.
      this.product = product;

      if (product != null) {
        // getKeyValue() is assumed non-null here. Only the identifier and the text fields get null
        // checks that fall back to "".
        summaryField.setText(product.getKeyValue().getType().toString());

        idField.setText(product.getKeyValue().getIdentifier() != null ? product.getKeyValue().getIdentifier() : "");
        // The group and all three lists are cleared together, so the parallel index alignment
        // starts again from zero.
        specialRows.clear();

        specialRowPanels.clear();
        specialIds.clear();
        specialIdFields.clear();
        // Rows are rebuilt only for markets the key reports as having a special ID, in
        // Market.getAll() order.
        for (int i = 0; i < Market.getAll().length; i++) {
          Market specialId = Market.getAll()[i];
          if (product.getKeyValue().supports(specialId)) {
            addSpecialId(specialId, product.getKeyValue().getCodeFor(specialId));
          }
        }

        // Deselects first, so a deal matching no tier leaves the cost empty. buildProduct will
        // then refuse to build until a cost is picked. The loop stops at the first tier equal to
        // the deal.
        costSelector.selectItem(-1);
        for (int i = 0; i < Product.tiers.length; i++) {
          if (Product.tiers[i].equals(product.getDeal())) {
            costSelector.selectItem(i);
            break;
          }
        }

        // The stored percent is the negated dropdown index. For example, a stored -25 selects
        // index 25, "25% OFF", and a stored -100 selects "FREE".
        dealSelector.selectItem(-product.getDealPolicy().getPercent());
        nameField.setText(product.getName() != null ? product.getName() : "");
        infoArea.setText(product.getDescription() != null ? product.getDescription() : "");
        pictureView.setBounds(product.get());
        tintPicker.setValue(product.getRankValue());
        linkField.setText(product.getSummaryValue() != null ? product.getSummaryValue() : "");
        billField.setText(product.getDetailValue() != null ? product.getDetailValue() : "");
        miniBillField.setText(product.getSkuValue() != null ? product.getSkuValue() : "");

        // The quantity spinner is read according to the purchase's product type. buildProduct
        // writes it back according to the copied product's price type instead.
        switch (purchase.getProductType()) {
          case CONSUMABLE:
            // The coin amount is cast straight to int. The spinner's own bounds of 1 through
            // 1,000,000 then apply to whatever value is passed.
            quantitySpinner.computeValue((int) product.getCoinAmountValue());
            quantityRow.setVisibility(Visibility.VISIBLE);
            break;
          case CONSUMABLE_NOT:
            quantitySpinner.computeValue(1);
            quantityRow.setVisibility(Visibility.GONE);
            break;
          case MEMBERSHIP:
            // membership length is counted in months of 31 days
            quantitySpinner.computeValue((int) (product.getCoinAmountValue() / (31L * 24L * 3600_000L)));
            quantityRow.setVisibility(Visibility.VISIBLE);
            break;
          default:
            // A type outside these three cases aborts the load. Widgets filled before this point
            // keep their new values.
            throw new RuntimeWrapperException("Product type not implemented: " + purchase.getProductType());
        }

        liveToggle.setChecked(product.isEnabledFlag());

        // Shows the secondary timestamp first, then the primary one in parentheses after "ini:",
        // both in the form year-month-day hour:minute.
        timeLabel.setText(product.getSecondaryAssetValue().format("{YYYY}-{MM}-{DD} {hh}:{mm}") + " (ini: " + product.getPrimaryAssetValue().format("{YYYY}-{MM}-{DD} {hh}:{mm}") + ")");

      } else {
        // Null product: every field goes back to its empty default. The quantity row is shown
        // again with value 1, and the tint returns to the fixed value 0xFF000000.
        summaryField.setText("n/a");

        idField.setText("");

        specialRows.clear();

        specialRowPanels.clear();
        specialIds.clear();
        specialIdFields.clear();

        costSelector.selectItem(-1);
        dealSelector.selectItem(-1);

        nameField.setText("");
        infoArea.setText("");

        // The cast selects the Picture overload of setBounds for the null argument.
        pictureView.setBounds((Picture) null);
        tintPicker.setValue(0xFF000000);

        linkField.setText("");

        billField.setText("");
        miniBillField.setText("");

        quantitySpinner.computeValue(1);
        quantityRow.setVisibility(Visibility.VISIBLE);

        liveToggle.setChecked(false);

        timeLabel.setText("n/a");
      }
    }

    @Override
    public Product buildProduct() {
      // The checks run in a fixed order and throw RecoverableError at the first failure. The user
      // therefore sees only one message per attempt, and no copy is made until all checks pass.
      try {
        for (int i = 0; i < specialIdFields.size(); i++) {
          // Each special-ID field is checked for a null text value, in row order.
          if (specialIdFields.get(i).getTextValue() == null) {
            throw new RecoverableError("Special ID is empty.");
          }
        }
        if (nameField.getTextValue() == null) {
          throw new RecoverableError("Name cannot be empty.");
        }
        if (infoArea.getTextValue() == null) {
          throw new RecoverableError("Info cannot be empty.");
        }
        if (pictureView.getBounds() == null) {
          throw new RecoverableError("Pict is missing.");
        }
        if (miniBillField.getTextValue() == null) {
          throw new RecoverableError("Billing cannot be empty.");
        }
        // Applied only after the null check just above, so length() is never called on null. For
        // example, 16 characters is rejected and 15 is allowed.
        if (miniBillField.getTextValue().length() > 15) {
          throw new RecoverableError("Billing text is too long.");
        }
        // This rejects "nothing selected" (-1). It runs after the text checks, so
        // a missing cost is reported only once every earlier field passes.
        if (costSelector.getSelectedIndex() < 0) {
          throw new RecoverableError("No cost selected.");
        }

        // Edits are applied to a copy made by Product.adapter, so the product passed to
        // loadProduct is left as it was.
        Product product = Product.adapter.copyOf(this.product);

        product.getKeyValue().setIdentifier(idField.getTextValue());
        // Codes are cleared and then rewritten from the rows, so a market whose row was removed
        // loses its code. Rows are read in index order.
        product.getKeyValue().clearCodes();
        for (int i = 0; i < specialIds.size(); i++) {
          product.getKeyValue().putCode(specialIds.get(i), specialIdFields.get(i).getTextValue());
        }
        // Only the chosen tier's timestamp is copied onto the existing deal object, not the tier
        // itself.
        product.getDeal().setTimestamp(Product.tiers[costSelector.getSelectedIndex()].getTimestamp());
        // the deal index is kept negated
        product.getDealPolicy().setPercent(-dealSelector.getSelectedIndex());
        product.setName(nameField.getTextValue());
        product.setDescription(infoArea.getTextValue());
        product.setCategory(pictureView.getBounds());
        product.setRank(tintPicker.getValue());
        product.setSummary(linkField.getTextValue());
        product.setDetail(billField.getTextValue());
        product.setSku(miniBillField.getTextValue());
        // Here the branch depends on the copy's price type, not on the Purchase2 given to
        // loadProduct.
        switch (product.getPriceValue().getType()) {
          case CONSUMABLE:
            product.setCoinAmount(quantitySpinner.getValue());
            break;
          case CONSUMABLE_NOT:
            product.setCoinAmount(quantitySpinner.getValue());
            break;
          case MEMBERSHIP:
            // The multiplication is done in long after the cast. Three months becomes 3 ×
            // 2,678,400,000 = 8,035,200,000 ms, which is too large for an int.
            product.setCoinAmount((long) quantitySpinner.getValue() * 31L * 24L * 3600_000L);
            break;
          default:
            throw new RuntimeWrapperException("Product type not implemented: " + product.getPriceValue().getType());
        }
        product.setEnabled(liveToggle.isChecked());

        return product;

      } catch (Exception e) {
        // Rethrows the same exception unchanged, so callers see the original RecoverableError or
        // RuntimeWrapperException.
        throw e;
      }
    }

    public final void addSpecialId(Market specialId) {
      // Adds an empty row. The field starts as "", not null.
      addSpecialId(specialId, null);
    }

    /**
     * Builds one removable row: a "Special ID: <market>" label, a remove button bound to this
     * market, and a 390-wide text field prefilled with specialIdentifier, or "" when it is null.
     */
    public final void addSpecialId(Market specialId, String specialIdentifier) {
      SinglelineTextField idField = new SinglelineTextField(getContext().createBadgeLabel());
      idField.setText(specialIdentifier == null ? "" : specialIdentifier);
      // This local idField shadows the panel's main ID field. Only the new row's field is
      // configured here.
      idField.setListener(new LogoutAction(this));

      MenuButton rm = new MenuButton((MenuButton.ButtonPresenter) resolve(MenuButton.ButtonPresenter.TYPE), MenuButton.ButtonKind.REMOVE);
      rm.setClickListener(new InventoryRemover(this, specialId));

      WeightedLinearLayout row = LayoutFactory.createVerticalStack("...", new Widget[]{
              new Slider(Orientation.VERTICAL),
              LayoutFactory.createHorizontalStack(".-..", new Widget[]{
                      LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(LayoutFactory.uniformMargin(new LabelText(getContext().createAnimationPlayer(), "Special ID: " + specialId), 16))),
                      LayoutFactory.createEmptyGrid(),
                      LayoutFactory.withSmallBorder(LayoutFactory.leftMiddle(new LabelText(getContext().createAnimationPlayer(), PhoneNumberFacade.normalize("Remove[i18n]: Remove") + ": "))),
                      rm
              }),
              LayoutFactory.withFixedWidth(idField, 390)
      });

      // The row is appended to the group and its parts to all three lists in a single step, so
      // every list grows by one and indices stay aligned.
      specialRows.appendChild(row);
      specialRowPanels.add(row);
      specialIds.add(specialId);
      specialIdFields.add(idField);
    }

    /**
     * Exposes the form built in the constructor as the widget shown for this host.
     */
    public Widget getDelegate() {
      return form;
    }
  }

  /**
   * Completion callback stored by setListener. Nothing in this class calls it.
   */
  public Completion listener;

  public ProductDialog(DialogHost view) {
    // Starts with no options and no product, so the host's loadProduct takes its null branch and
    // shows an empty form.
    this(view, null, null, null);
  }

  public ProductDialog(DialogHost view,
                       CashStore options, Product product, Purchase2 purchase) {
    super(view);

    // The host gets its action listener before any options or product are loaded.
    view.setListener(new UiCallback(this));

    setOptions(options);
    setProduct(product, purchase);
  }

  public static Completion getListener(ProductDialog dialog) {
    return dialog.listener;
  }

  public DialogHost getHost() {
    // The cast relies on the host being the DialogHost passed to the constructor.
    return (DialogHost) super.getHost();
  }

  public ProductDialog setListener(Completion listener) {
    this.listener = listener;
    // Returns this so calls can be chained onto construction.
    return this;
  }

  public void setOptions(CashStore source) {
    getHost().setOptions(source);
  }

  public void setProduct(Product product, Purchase2 purchase) {
    // Replaces whatever the host showed before. For ProductPanel, passing null clears every field.
    getHost().loadProduct(product, purchase);
  }

  public Product getProduct() {
    // Builds a new product on each call. This throws RecoverableError when a required field is
    // missing or invalid.
    return getHost().buildProduct();
  }
}
