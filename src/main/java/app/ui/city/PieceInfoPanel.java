/*
 * Builds and refreshes a panel that describes one board piece, with rows chosen by the piece kind
 * fixed at construction. The constructor lays out every row once, including one slot icon per
 * world token for the civ kind and building icons per estate. showPiece then hides all optional
 * rows and reveals only those for that kind, filling their labels from the piece. The action
 * button reports the shown piece to the select listener through SelectPlayerAction, and
 * updateAction disables it when that piece is already chosen. gameData must also be a SessionHost
 * whose owner is a World, and a TileRules, or the casts throw.
 */
package app.ui.city;

import animation.ColorFilterAnimation;
import app.audio.SoundBank;
import app.civ.Element;
import app.model.codec.ResidentFormatter;
import easing.LinearInterpolator;
import app.emoticon.FontFactory;
import app.estate.codec.Army;
import app.estate.codec.Estate;
import app.App;
import app.game.config.GameSettings;
import app.game.rules.RulesHost;
import app.game.rules.TileRules;
import app.game.save.World;
import app.game.session2.SessionHost;
import app.glyph.error.RuntimeWrapperException;
import app.film.Picture;
import app.ui.container.Component;
import app.layout.wrap.IndexedLayout;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.mesh.Alignment;
import app.mesh.layout.Orientation;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.ColoredLabel;
import app.ui.TextButton;
import app.ui.HighlightToggle;
import app.ui.NumberField;
import app.ui.container.Widget;
import app.ui.layout2.AlphaWrapper;
import app.ui.layout2.DensityWrapper;
import app.ui.layout2.ImageElement;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;

public class PieceInfoPanel extends WeightedLinearLayout {
    /**
     * Clicks report the shown piece through SelectPlayerAction. The button is hidden in favour of
     * cancelButton when a movement piece can move or an output piece can't be upgraded.
     */
    public HighlightToggle actionButton;
    /**
     * It is disabled at construction, so it only displays a pressed icon in the place of
     * actionButton.
     */
    public HighlightToggle cancelButton;
    /**
     * Indexed by estate. An entry stays null when the estate has no tertiary image or its tertiary
     * score is neither 0 nor 1.
     */
    public MarginLayout[] buildingIcons;
    public PieceDetailsView cityInfoPanel;
    public WeightedLinearLayout fixRow;
    public ColoredLabel fixLabel;
    public RulesHost game;
    public WeightedLinearLayout movementRow;
    public ColoredLabel movementLabel;
    public WeightedLinearLayout productionRow;
    public ColoredLabel productionLabel;
    /**
     * Its range runs from the board's minimum loyalty to 100, and showPiece sets it to the piece's
     * unrest.
     */
    public NumberField populationBar;
    public WeightedLinearLayout populationRow;
    public ColoredLabel populationLabel;
    /**
     * Indexed by world token and null for every kind except civ. An entry is null when its token
     * has no picture.
     */
    public MarginLayout[] slotIcons;
    /**
     * These are bordered frames around each slot picture, indexed like slotIcons. showPiece gives
     * them one index for assigned tokens and another for tokens that are only recruitable.
     */
    public IndexedLayout[] slotIndicators;
    public WeightedLinearLayout slotRow;
    public ColoredLabel strengthLabel;
    public WeightedLinearLayout strengthRow;
    public WeightedLinearLayout buildingsRow;
    /**
     * The piece last passed to showPiece, possibly null. SelectPlayerAction reads it and
     * updateAction compares against it.
     */
    public Element selectedPiece;
    public ColoredLabel titleLabel;
    public WeightedLinearLayout upgradeRow;
    public ColoredLabel upgradeLabel;
    /**
     * Set once in the constructor; it decides which slot arrays exist and which rows showPiece
     * fills.
     */
    public PieceBoard.PieceKind pieceType;

    public PieceInfoPanel(SelectListener listener, RulesHost gameData, PieceBoard.PieceKind pieceType) {
        super(Orientation.VERTICAL, 4);
        this.game = gameData;
        this.pieceType = pieceType;
        WeightedLinearLayout topRow = LayoutFactory.createHorizontalGroup(8);
        appendChild(topRow);
        appendChild(new TextButton(Orientation.HORIZONTAL));
        this.actionButton = new HighlightToggle();
        this.actionButton.setIcon(new ImageElement(SoundBank.getIconSheet(), 112, 0, 24, 24));
        // The pressed look wraps a tinted copy of the same icon in a colour animation that
        // reverses and keeps looping.
        this.actionButton.setPressed(new DensityWrapper(FontFactory.createTinted(new ImageElement(SoundBank.getIconSheet(), 112, 0, 24, 24), -16720641), new ColorFilterAnimation(LinearInterpolator.INSTANCE, 1.0d, 1627389951, 1.0f).reverseThen().playLooping()));
        this.actionButton.setClickListener(new SelectPlayerAction(this, listener));
        this.cancelButton = new HighlightToggle();
        this.cancelButton.setActivation(ActivationState.DISABLED);
        this.cancelButton.setPressed(FontFactory.createTinted(new ImageElement(SoundBank.getIconSheet(), 112, 0, 24, 24), Integer.MIN_VALUE));
        WeightedLinearLayout selectorRow = LayoutFactory.createHorizontalStack("--", this.actionButton, this.cancelButton);
        topRow.appendChild(LayoutFactory.centerMiddle(LayoutFactory.withFixedSize(selectorRow, 54, 54)));
        WeightedLinearLayout infoColumn = LayoutFactory.createVerticalGroup(4);
        topRow.addExpanded(LayoutFactory.createPaddedPanel(infoColumn, 3, 3, 2, 2));
        this.titleLabel = new ColoredLabel(-5197648);
        // Only civ panels get token slots. Other kinds get an empty slot row and null arrays,
        // which showPiece reaches only in its civ branch.
        if (pieceType == PieceBoard.PieceKind.PIECE_CIV) {
            this.slotRow = LayoutFactory.createHorizontalGroup(((World) ((SessionHost) gameData).getOwner()).getTokenCount() + 1);
            this.slotIcons = new MarginLayout[((World) ((SessionHost) gameData).getOwner()).getTokenCount()];
            this.slotIndicators = new IndexedLayout[((World) ((SessionHost) gameData).getOwner()).getTokenCount()];
            for (int i = 0; i < ((World) ((SessionHost) gameData).getOwner()).getTokenCount(); i++) {
                Army army = ((World) ((SessionHost) gameData).getOwner()).getTokenAt(i);
                Picture picture = gameData.getPieceMap().decreeEntryOf(army).getPiece();
                // A token without a picture gets no icon and leaves null entries behind. For
                // example, three tokens whose middle one has no picture give [icon, null, icon],
                // so later loops must null-check.
                if (picture != null) {
                    this.slotIndicators[i] = LayoutFactory.withBorder(LayoutFactory.createMeshDrawable(picture));
                    this.slotIcons[i] = LayoutFactory.uniformMargin(LayoutFactory.wrapPlacement(this.slotIndicators[i]), 1);
                    this.slotRow.appendChild(this.slotIcons[i]);
                }
            }
        } else {
            this.slotRow = LayoutFactory.createHorizontalGroup(0);
            this.slotIcons = null;
            this.slotIndicators = null;
        }
        WeightedLinearLayout titleRow = LayoutFactory.createHorizontalStack(".-.", this.titleLabel, LayoutFactory.createEmptyGrid(), this.slotRow);
        infoColumn.appendChild(titleRow);
        infoColumn.addExpanded(LayoutFactory.createEmptyGrid());
        this.populationLabel = new ColoredLabel();
        this.populationBar = new NumberField(((World) ((SessionHost) gameData).getOwner()).getBoard().getSettings().getMinLoyalty());
        this.populationBar.setBounds(((World) ((SessionHost) gameData).getOwner()).getBoard().getSettings().getMinLoyalty(), 100L);
        WeightedLinearLayout columnPopulationRow = LayoutFactory.createHorizontalStack(".-..", new ColoredLabel(PhoneNumberFacade.normalize("Population[i18n]: Population") + ":", -6776680), LayoutFactory.createEmptyGrid(), this.populationBar, LayoutFactory.withFixedWidth(LayoutFactory.wrapScrollable(this.populationLabel), 60));
        this.populationRow = columnPopulationRow;
        infoColumn.appendChild(columnPopulationRow);
        WeightedLinearLayout indicatorRow = LayoutFactory.createHorizontalGroup(((World) ((SessionHost) gameData).getOwner()).getEstateCount() * 2);
        this.buildingIcons = new MarginLayout[((World) ((SessionHost) gameData).getOwner()).getEstateCount()];
        // Two passes: icons of group 0 are added before those of group 1.
        for (int i2 = 0; i2 < 2; i2++) {
            for (int i3 = 0; i3 < ((World) ((SessionHost) gameData).getOwner()).getEstateCount(); i3++) {
                Estate.Snapshot snapshot = gameData.getPieceMap().estateEntryOf(((World) ((SessionHost) gameData).getOwner()).getEstate(i3));
                // Example: estates 0, 1 and 2 with scores 1, 0 and 1 are appended in the order 1,
                // 0, 2. An estate scoring 2 never gets an icon.
                if (snapshot.getTertiary() != null && snapshot.getTertiaryScore() == i2) {
                    this.buildingIcons[i3] = LayoutFactory.uniformMargin(LayoutFactory.createMeshDrawable(snapshot.getTertiary()), 1);
                    indicatorRow.appendChild(this.buildingIcons[i3]);
                }
            }
        }
        this.strengthLabel = new ColoredLabel();
        WeightedLinearLayout detailRow = LayoutFactory.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("Strength[i18n]: Strength") + ":", -6776680), LayoutFactory.createEmptyGrid(), this.strengthLabel);
        this.strengthRow = detailRow;
        infoColumn.appendChild(detailRow);
        // The indicator row sits in this captioned row, which showPiece reveals only for civ
        // pieces.
        this.buildingsRow = LayoutFactory.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("Buildings[i18n]: Buildings") + ":", -6776680), LayoutFactory.createEmptyGrid(), LayoutFactory.createUnboxed(indicatorRow));
        infoColumn.appendChild(this.buildingsRow);
        this.fixLabel = new ColoredLabel();
        this.fixRow = LayoutFactory.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("Strength[i18n]: Strength") + ":", -6776680), LayoutFactory.createEmptyGrid(), this.fixLabel);
        infoColumn.appendChild(this.fixRow);
        this.movementLabel = new ColoredLabel();
        this.movementRow = LayoutFactory.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("Strength[i18n]: Strength") + ":", -6776680), LayoutFactory.createEmptyGrid(), this.movementLabel);
        infoColumn.appendChild(this.movementRow);
        this.productionLabel = new ColoredLabel();
        this.productionRow = LayoutFactory.createHorizontalStack(".-.", new ColoredLabel(PhoneNumberFacade.normalize("Production[i18n]: Production") + ":", -6776680), LayoutFactory.createEmptyGrid(), this.productionLabel);
        infoColumn.appendChild(this.productionRow);
        this.upgradeLabel = new ColoredLabel();
        // This row has no caption, only the label that is filled when an output piece can be
        // upgraded.
        this.upgradeRow = LayoutFactory.createHorizontalStack("-.", LayoutFactory.createEmptyGrid(), this.upgradeLabel);
        infoColumn.appendChild(this.upgradeRow);
        // This needs gameData to also be TileRules. showPiece binds the view to each piece it
        // shows, including null.
        this.cityInfoPanel = new PieceDetailsView((TileRules) gameData);
        // The details view is drawn into a 40 by 40 bordered box with an alpha layer, stacked over
        // a filled box and appended after the info column.
        topRow.appendChild(LayoutFactory.uniformMargin(LayoutFactory.createStackGroup(new Widget[]{
                LayoutFactory.createBorderedBox(-13619152),
                LayoutFactory.uniformMargin(LayoutFactory.withFixedSize(LayoutFactory.createSmall(LayoutFactory.createMeshDrawable(new AlphaWrapper(FontFactory.createBorder(this.cityInfoPanel, 40, 40), -1056964609))), 40, 40), 4)}), 3));
    }

    /**
     * Static accessor used by SelectPlayerAction; it returns the same field as getSelectedPiece.
     */
    public static Element getPieceOf(PieceInfoPanel pieceInfoPanel) {
        return pieceInfoPanel.selectedPiece;
    }

    /**
     * Disables the action button when the given unit equals the shown piece. Null or any other
     * unit enables it, and the equals call on the argument keeps a null shown piece from failing.
     */
    public void updateAction(Element unit) {
        if (unit != null && unit.equals(this.selectedPiece)) {
            this.actionButton.setActivation(ActivationState.DISABLED);
        } else {
            this.actionButton.setActivation(ActivationState.ENABLED);
        }
    }

    public Element getSelectedPiece() {
        return this.selectedPiece;
    }

    /**
     * Resets the panel so the action button shows and every optional row and building icon is
     * hidden, then reveals the rows for the panel's kind. A null piece stops after the reset with
     * an empty title. An unknown kind throws RuntimeWrapperException, but only for a non-null
     * piece.
     */
    public void showPiece(Element piece) {
        this.selectedPiece = piece;
        this.actionButton.setVisibility(Visibility.VISIBLE);
        this.cancelButton.setVisibility(Visibility.INVISIBLE_GONE);
        this.cityInfoPanel.bindPiece(piece);
        // Hiding everything first stops rows shown for a previous piece from staying visible when
        // the next piece needs fewer.
        this.populationRow.setVisibility(Visibility.INVISIBLE_GONE);
        this.strengthRow.setVisibility(Visibility.INVISIBLE_GONE);
        this.buildingsRow.setVisibility(Visibility.INVISIBLE_GONE);
        for (int i = 0; i < ((World) ((SessionHost) this.game).getOwner()).getEstateCount(); i++) {
            if (this.buildingIcons[i] != null) {
                this.buildingIcons[i].setVisibility(Visibility.INVISIBLE_GONE);
            }
        }
        this.fixRow.setVisibility(Visibility.INVISIBLE_GONE);
        this.movementRow.setVisibility(Visibility.INVISIBLE_GONE);
        this.productionRow.setVisibility(Visibility.INVISIBLE_GONE);
        this.upgradeRow.setVisibility(Visibility.INVISIBLE_GONE);
        if (piece != null) {
            // The name is wrapped in LINE markup before formatting.
            this.titleLabel.setText(PhoneNumberHelper.format("{LINE}" + piece.getName() + "{/LINE}"));
            switch (this.pieceType) {
                case PIECE_CIV:
                    // Slots are shown only for tokens the piece can recruit, and assignment picks
                    // the indicator index. Slots without a picture are skipped, and the others are
                    // hidden.
                    for (int i2 = 0; i2 < ((World) ((SessionHost) this.game).getOwner()).getTokenCount(); i2++) {
                        if (this.slotIcons[i2] != null) {
                            Army tileToken = ((World) ((SessionHost) this.game).getOwner()).getTokenAt(i2);
                            if (piece.getLink().canRecruit((World) ((SessionHost) this.game).getOwner(), tileToken)) {
                                this.slotIcons[i2].setVisibility(Visibility.VISIBLE);
                                if (piece.getLink().isAssigned((World) ((SessionHost) this.game).getOwner(), tileToken)) {
                                    this.slotIndicators[i2].setIndex(-654311425);
                                } else {
                                    this.slotIndicators[i2].setIndex(822083583);
                                }
                            } else {
                                this.slotIcons[i2].setVisibility(Visibility.INVISIBLE_GONE);
                            }
                        }
                    }
                    // Integer division with a floor of 1: a population of 2500 shows 2k, while 800
                    // gives 0 and is raised to 1k, as is any negative value.
                    int population = piece.getLink().getPopulation() / 1000;
                    if (population <= 0) {
                        population = 1;
                    }
                    this.populationLabel.setText(ResidentFormatter.format(population) + "k");
                    this.populationRow.setVisibility(Visibility.VISIBLE);
                    this.populationBar.setValue(piece.getLink().getUnrest());
                    // Full strength shows a single value; otherwise the label shows current/max,
                    // such as 3/5, in another colour. The fix and movement branches use the same
                    // rule.
                    if (piece.getStyle().isFullStrength()) {
                        this.strengthLabel.setText(piece.getStyle().getStrengthText());
                        this.strengthLabel.setLength(-3092272);
                    } else {
                        this.strengthLabel.setText(piece.getStyle().getStrengthText() + "/" + piece.getStyle().getMaxStrengthText());
                        this.strengthLabel.setLength(-40960);
                    }
                    this.strengthRow.setVisibility(Visibility.VISIBLE);
                    // The buildings row depends on the app setting. It reveals only estates that
                    // the piece contains and that have an icon; the rest stay hidden from the
                    // reset.
                    if (((GameSettings) App.getInstance().getSettings()).isDisplaySettlementNames()) {
                        this.buildingsRow.setVisibility(Visibility.VISIBLE);
                        for (int i3 = 0; i3 < ((World) ((SessionHost) this.game).getOwner()).getEstateCount(); i3++) {
                            if (this.buildingIcons[i3] != null && piece.getLink().containsDecree(((World) ((SessionHost) this.game).getOwner()).getEstate(i3))) {
                                this.buildingIcons[i3].setVisibility(Visibility.VISIBLE);
                            }
                        }
                        return;
                    }
                    return;
                case PIECE_FIX:
                    if (piece.getStyle().isFullStrength()) {
                        this.fixLabel.setText(piece.getStyle().getStrengthText());
                        this.fixLabel.setLength(-3092272);
                    } else {
                        this.fixLabel.setText(piece.getStyle().getStrengthText() + "/" + piece.getStyle().getMaxStrengthText());
                        this.fixLabel.setLength(-40960);
                    }
                    this.fixRow.setVisibility(Visibility.VISIBLE);
                    return;
                case PIECE_MOV:
                    if (piece.getStyle().isFullStrength()) {
                        this.movementLabel.setText(piece.getStyle().getStrengthText());
                        this.movementLabel.setLength(-3092272);
                    } else {
                        this.movementLabel.setText(piece.getStyle().getStrengthText() + "/" + piece.getStyle().getMaxStrengthText());
                        this.movementLabel.setLength(-40960);
                    }
                    this.movementRow.setVisibility(Visibility.VISIBLE);
                    // A piece that can move swaps the action button for the disabled cancel
                    // button.
                    if (piece.getText().canMove()) {
                        this.actionButton.setVisibility(Visibility.INVISIBLE_GONE);
                        this.cancelButton.setVisibility(Visibility.VISIBLE);
                        return;
                    }
                    return;
                case PIECE_OUT:
                    this.productionLabel.setText(piece.getTooltip().describe());
                    // Colour priority: hasCount wins, then a percent of exactly 100, then exactly
                    // 0. Anything else, such as 40, takes the last branch.
                    int itemIndex = piece.getTooltip().getPercent();
                    if (piece.getTooltip().hasCount()) {
                        this.productionLabel.setLength(-40960);
                    } else if (itemIndex == 100) {
                        this.productionLabel.setLength(-16711936);
                    } else if (itemIndex == 0) {
                        this.productionLabel.setLength(-3092272);
                    } else {
                        this.productionLabel.setLength(-256);
                    }
                    this.productionRow.setVisibility(Visibility.VISIBLE);
                    // Upgradeable output pieces keep the action button and show the upgrade row.
                    // Any other output piece gets the cancel button instead.
                    if (piece.getTooltip().canUpgrade()) {
                        this.upgradeLabel.setText(PhoneNumberFacade.normalize("Upgradeable[i18n]: Upgradeable") + "!");
                        this.upgradeLabel.setLength(-256);
                        this.upgradeRow.setVisibility(Visibility.VISIBLE);
                        return;
                    }
                    this.actionButton.setVisibility(Visibility.INVISIBLE_GONE);
                    this.cancelButton.setVisibility(Visibility.VISIBLE);
                    return;
                default:
                    throw new RuntimeWrapperException("Not implemented: " + this.pieceType);
            }
        } else {
            // With no piece, only the title is cleared and the rows stay hidden from the reset.
            this.titleLabel.setText((CharSequence) null);
        }
    }

    /**
     * Receives the shown piece when the action button is clicked; it may be null.
     */
    public interface SelectListener {
        void onSelect(Element unit);
    }
}
