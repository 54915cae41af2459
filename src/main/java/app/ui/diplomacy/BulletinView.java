/*
 * One bulletin row in the diplomacy list. It is built once with an icon, a title, a terms block
 * and a row of action widgets, then reconfigured by each setBulletin call. The bulletin's kind
 * decides which accept, reject, done or status widgets show. Its order supplies the research,
 * percentage and card amounts in the terms block. tick keeps the top offset in step with the
 * screen width, and attach draws a framed background with a blinking or steady vertical tag before
 * drawing the children.
 */
package app.ui.diplomacy;

import app.ai.control.BoardHost;
import app.advice.label.LabelView;
import app.diplomacy.Invention;
import app.diplomacy.SetupSource;
import app.mesh.Mesh;
import app.feature.capture.Clock;
import app.feature.capture.Recordable;
import font.bitmap.Justification;
import app.game.menu.TextView;
import app.glyph.error.RuntimeWrapperException;
import app.graphics.texture.Texture;
import app.layout.wrap.MarginLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.logging.Logs;
import app.model.card.Card;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.ui.AmountRow;
import app.ui.BaseDialog;
import app.ui.ColoredLabel;
import app.ui.EmptyHolder;
import app.ui.HighlightToggle;
import app.ui.container.Widget;
import app.ui.layout.value.Insets;
import app.ui.layout2.ImageElement;
import app.ui.layout2.NinePatchElement;
import app.ui.layout2.PaddedElement;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.state.ActivationState;
import app.ui.state.Visibility;
import app.audio.SoundBank;
import app.format.number.SuffixFormat;

public class BulletinView
        extends MarginLayout {
    public BoardHost screen;
    public Mesh avatar;
    public EmptyHolder mapView;
    public ImageElement mapSprite;
    public LabelText titleLabel;
    /**
     * Tag text drawn rotated in attach; set while a bulletin is shown and null otherwise.
     */
    public CharSequence label;
    /**
     * True while the cached panel is at least 800 wide; it picks a top offset of 240 (wide) or 5
     * (narrow).
     */
    public boolean wideLayout;
    /**
     * Bulletin currently shown, or null for an empty row; attach draws the frame only when this is
     * set.
     */
    public SetupSource bulletin;
    public Widget acceptedLabel;
    public Widget rejectedLabel;
    public Widget acceptButton;
    public Widget rejectButton;
    public Widget readLabel;
    public Widget doneButton;
    public Widget statusIcon;
    public ColoredLabel researchLabel;
    public ColoredLabel happinessLabel;
    public ColoredLabel experienceLabel;
    public AmountRow happinessDelta;
    public AmountRow experienceDelta;

    public BulletinView(BoardHost screen) {
        this.screen = screen;
        wideLayout = LayoutFactory.getCachedPanel().getW() >= 800;
        setLeft(21);
        setTop(wideLayout ? 240 : 5);
        Texture skin = SoundBank.getPanelTexture();
        int w = skin.getW();
        int h = skin.getH();
        var frame = new NinePatchElement(skin, 0, 52, 54, w, 0, 14, 15, h);
        // Background frame drawn by attach, padded by 21, the same value given to setLeft.
        avatar = new PaddedElement(frame, 0, 0, 21, 0);

        WeightedLinearLayout bulletinPanel = LayoutFactory.createVerticalGroup();
        setChild(bulletinPanel);

        bulletinPanel.appendChild(LayoutFactory.createHorizontalGroup());

        mapView = new EmptyHolder();
        Texture inventionPics = SoundBank.getTexture23();
        mapSprite = new ImageElement(inventionPics, 0, 0, 40, 40);
        mapView.attach(mapSprite);
        bulletinPanel.appendChild(LayoutFactory.createPaddedPanel(mapView, 45, 45, 0, 4));

        titleLabel = new LabelText(new LabelView<>(new LabelView.LabelAppearance(Insets.zero(), SoundBank.getFont(),
                -4671304, Justification.POPULAR, Justification.POPULAR)));
        bulletinPanel.appendChild(LayoutFactory.createPaddedPanel(titleLabel, 17, 17, 0, 0));

        WeightedLinearLayout statusPanel = LayoutFactory.createHorizontalGroup();
        // Framed terms block wrapping statusPanel; setBulletin shows it only when the order
        // carries at least one term.
        statusIcon = LayoutFactory.createPaddedPanel(new BaseDialog(LayoutFactory.uniformMargin(statusPanel, 3),
                285212671), 10, 10, 3, 2);
        bulletinPanel.appendChild(statusIcon);

        statusPanel.appendWeighted(LayoutFactory.createEmptyGrid());
        statusPanel.appendChild(LayoutFactory.createContainerOf(6));
        // Filler, spacer, you label, spacer, then the opinion column: the filler takes free width
        // before the weighted column.
        statusPanel.appendChild(new YouLabelDrawable(this));
        statusPanel.appendChild(LayoutFactory.createContainerOf(6));

        // Holds the research, happiness and experience labels plus a row with the gift and request
        // amounts; each is hidden on its own when its value is empty.
        WeightedLinearLayout opinionPanel = LayoutFactory.createVerticalGroup();
        statusPanel.appendWeighted(opinionPanel);
        researchLabel = new ColoredLabel();
        opinionPanel.appendChild(LayoutFactory.fillXMiddle(researchLabel));
        happinessLabel = new ColoredLabel();
        opinionPanel.appendChild(LayoutFactory.fillXMiddle(happinessLabel));
        experienceLabel = new ColoredLabel();
        opinionPanel.appendChild(LayoutFactory.fillXMiddle(experienceLabel));
        happinessDelta = new AmountRow(screen, null);
        happinessDelta.setColor(-986896);
        happinessDelta.setMode(AmountRow.AmountMode.PLUS_MINUS);
        experienceDelta = new AmountRow(screen, null);
        experienceDelta.setColor(-986896);
        experienceDelta.setMode(AmountRow.AmountMode.PLUS_MINUS);
        opinionPanel.appendChild(LayoutFactory.createHorizontalStack("--", happinessDelta, experienceDelta));

        WeightedLinearLayout acceptPanel = LayoutFactory.createHorizontalGroup();
        // Action row with a minimum height of 44. setBulletin shows either both accept and reject,
        // or at most one of the accepted, rejected, read or done widgets.
        bulletinPanel.appendChild(LayoutFactory.createPaddedPanel(LayoutFactory.createMinSizeBox(acceptPanel, 0, 44), 8, 6, 0, 7));

        // The accepted, rejected and read panels are built the same way and differ only in their
        // text.
        acceptedLabel = LayoutFactory.createPaddedPanel(new BaseDialog(LayoutFactory.createMinSizeBox(LayoutFactory.
                centerMiddle(new ColoredLabel(PhoneNumberFacade.normalize("InquiryAccepted[i18n]: Inquiry Accepted"),
                        -10461088)), 180, 25), 536870912), 1, 1, 1, 3);
        acceptPanel.appendChild(acceptedLabel);

        rejectedLabel = LayoutFactory.createPaddedPanel(new BaseDialog(LayoutFactory.createMinSizeBox(LayoutFactory.
                centerMiddle(new ColoredLabel(PhoneNumberFacade.normalize("InquiryRejected[i18n]: Inquiry Rejected"),
                        -10461088)), 180, 25), 536870912), 1, 1, 1, 3);
        acceptPanel.appendChild(rejectedLabel);

        readLabel = LayoutFactory.createPaddedPanel(new BaseDialog(LayoutFactory.createMinSizeBox(LayoutFactory.
                centerMiddle(new ColoredLabel(PhoneNumberFacade.normalize("MessageRead[i18n]: Message Read"),
                        -10461088)), 180, 25), 536870912), 1, 1, 1, 3);
        acceptPanel.appendChild(readLabel);

        Button accept = new HighlightToggle(PhoneNumberFacade.normalize("Accept[i18n]: Accept"));
        accept.setListener(new EnableOptionAction(this, screen));
        acceptButton = LayoutFactory.withFixedWidth(accept, 110);
        acceptPanel.appendChild(acceptButton);

        Button reject = new HighlightToggle(PhoneNumberFacade.normalize("Reject[i18n]: Reject"));
        reject.setListener(new DisableOptionAction(this, screen));
        rejectButton = LayoutFactory.withFixedWidth(reject, 110);
        acceptPanel.appendChild(rejectButton);

        Button done = new HighlightToggle(PhoneNumberFacade.normalize("Done[i18n]: Done") + " \u2713");
        done.setListener(new SelectOptionAction(this, screen));
        doneButton = LayoutFactory.withFixedWidth(done, 110);
        acceptPanel.appendChild(doneButton);

        // Starts empty; a null bulletin clears the tag, icon text and title but leaves each
        // widget's visibility as built.
        setBulletin(null);
    }

    /**
     * Static accessor for the shown bulletin; returns null for an empty row.
     */
    public static SetupSource getBulletin(BulletinView view) {
        return view.bulletin;
    }

    @Override
    public void tick(Clock clock) {
        // Width is checked every tick, and the top moves only when the wide/narrow state flips;
        // for example, going from 900 to 700 wide moves the top from 240 to 5.
        boolean wide = LayoutFactory.getCachedPanel().getW() >= 800;
        if (wide != wideLayout) {
            wideLayout = wide;
            setTop(wideLayout ? 240 : 5);
        }
        super.tick(clock);
    }

    /**
     * Stores the bulletin and rebuilds the row from it. The kind sets the action widgets, the
     * order's values fill the terms block, and the icon text and title are read for the screen's
     * owner.
     */
    public void setBulletin(SetupSource bulletin) {
        this.bulletin = bulletin;
        if (bulletin != null) {
            label = PhoneNumberFacade.normalize("new[i18n]: new");
            // A Holder is still shown, with a warning logged; it never shows the accept, reject or
            // answer labels.
            if (bulletin instanceof SetupSource.Holder) {
                Logs.warn("Bulletin.Release should not be displayed as a message!");
                SetupSource.Holder release = (SetupSource.Holder) bulletin;
                mapSprite.setOffsetX(16);
                statusIcon.setVisibility(Visibility.INVISIBLE_GONE);
                // An enabled release shows the read label; otherwise it shows the done button.
                if (SetupSource.isEnabled(release)) {
                    doneButton.setVisibility(Visibility.INVISIBLE_GONE);
                    readLabel.setVisibility(Visibility.VISIBLE);
                } else {
                    doneButton.setVisibility(Visibility.VISIBLE);
                    readLabel.setVisibility(Visibility.INVISIBLE_GONE);
                }
                acceptButton.setVisibility(Visibility.INVISIBLE_GONE);
                rejectButton.setVisibility(Visibility.INVISIBLE_GONE);
                acceptedLabel.setVisibility(Visibility.INVISIBLE_GONE);
                rejectedLabel.setVisibility(Visibility.INVISIBLE_GONE);
            } else {
                // Any bulletin that is not a Holder is cast to Entry, so another subtype would
                // throw ClassCastException here.
                SetupSource.Entry message = (SetupSource.Entry) bulletin;
                SetupSource.Entry.Timing kind = message.getAnswer();
                int comm;
                // Actions are grouped into values 0, 1 or 2; any action not listed throws, so
                // every action an Entry can carry must appear here.
                switch (message.getAction()) {
                    case INCREASE_HAPPINESS:
                        comm = 0;
                        break;
                    case ACQUIRE_TROOPS:
                    case ACQUIRE_RESEARCH:
                        comm = 1;
                        break;
                    case INCREASE_EXPERIENCE:
                    case TRADE_ITEM_CALL:
                    case TRADE_ITEM_SELL:
                        comm = 2;
                        break;
                    default:
                        throw new RuntimeWrapperException("Not implemented: " + message.getAction());
                }
                mapSprite.setOffsetX(comm * 0);
                doneButton.setVisibility(Visibility.INVISIBLE_GONE);
                readLabel.setVisibility(Visibility.INVISIBLE_GONE);
                // An inquiry awaiting an answer shows accept and reject. Accept is enabled only
                // when the message can be accepted by the screen's owner and member.
                if (kind == SetupSource.Entry.Timing.INQUIRY) {
                    acceptButton.setVisibility(Visibility.VISIBLE);
                    acceptButton.setActivation(message.canAccept(screen.getOwner(), screen.getMember()) ? ActivationState.ENABLED : ActivationState.DISABLED);
                    rejectButton.setVisibility(Visibility.VISIBLE);
                    acceptedLabel.setVisibility(Visibility.INVISIBLE_GONE);
                    rejectedLabel.setVisibility(Visibility.INVISIBLE_GONE);
                } else {
                    acceptButton.setVisibility(Visibility.INVISIBLE_GONE);
                    rejectButton.setVisibility(Visibility.INVISIBLE_GONE);
                    // For any other kind, each answer label shows only for its matching kind, so a
                    // kind that is neither accepted nor rejected shows no action widget.
                    acceptedLabel.setVisibility(kind == SetupSource.Entry.Timing.ANSWER_ACCEPTED ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
                    rejectedLabel.setVisibility(kind == SetupSource.Entry.Timing.ANSWER_REJECTED ? Visibility.VISIBLE : Visibility.INVISIBLE_GONE);
                }
            }

            // All terms come from the bulletin's order: a null invention plus zero for every
            // number means there are no terms to show.
            Invention invention = SetupSource.getOrder(bulletin).getInvention();
            int happiness = SetupSource.getOrder(bulletin).getLevel();
            int experience = SetupSource.getOrder(bulletin).getTurnsLeft();
            Card gift = SetupSource.getOrder(bulletin).getSource();
            int happinessGift = SetupSource.getOrder(bulletin).getCount();
            Card request = SetupSource.getOrder(bulletin).getTarget();
            int experienceRequest = SetupSource.getOrder(bulletin).getAmount();
            // The terms block appears only if some value is set, including experience alone.
            if (invention != null || happiness != 0 || experience != 0 || happinessGift != 0 || experienceRequest != 0) {
                if (invention != null) {
                    researchLabel.setText(PhoneNumberFacade.format("ResearchABR[i18n]: R: \"{0}\"", invention.toString()));
                    researchLabel.setVisibility(Visibility.VISIBLE);
                } else {
                    researchLabel.setVisibility(Visibility.INVISIBLE_GONE);
                }
                if (happiness != 0) {
                    happinessLabel.setText(PhoneNumberFacade.format("HappinessX[i18n]: Happiness: {0}",
                            SuffixFormat.SIGNED_PERCENT.format(happiness)));
                    happinessLabel.setVisibility(Visibility.VISIBLE);
                } else {
                    happinessLabel.setVisibility(Visibility.INVISIBLE_GONE);
                }
                if (experience != 0) {
                    experienceLabel.setText(PhoneNumberFacade.format("ExperienceX[i18n]: Experience: {0}",
                            SuffixFormat.SIGNED_PERCENT.format(experience)));
                    experienceLabel.setVisibility(Visibility.VISIBLE);
                } else {
                    experienceLabel.setVisibility(Visibility.INVISIBLE_GONE);
                }
                if (happinessGift != 0) {
                    happinessDelta.setAmount(happinessGift);
                    happinessDelta.setCard(gift);
                    happinessDelta.setVisibility(Visibility.VISIBLE);
                } else {
                    happinessDelta.setVisibility(Visibility.INVISIBLE_GONE);
                }
                if (experienceRequest != 0) {
                    // The requested amount is shown negated; for example, a request of 5 appears
                    // as -5 next to the positive gift.
                    experienceDelta.setAmount(-experienceRequest);
                    experienceDelta.setCard(request);
                    experienceDelta.setVisibility(Visibility.VISIBLE);
                } else {
                    experienceDelta.setVisibility(Visibility.INVISIBLE_GONE);
                }
                statusIcon.setVisibility(Visibility.VISIBLE);
            } else {
                statusIcon.setVisibility(Visibility.INVISIBLE_GONE);
            }
            // Icon text and title are read for the screen's current owner, so they are refreshed
            // each time setBulletin runs.
            mapView.setText(bulletin.getIconText(screen.getOwner()));
            titleLabel.setText(PhoneNumberHelper.format(bulletin.getTitle(screen.getOwner())));
        } else {
            label = null;
            mapView.setText(null);
            titleLabel.setText(null);
        }
    }

    @Override
    public void attach(Recordable graphics) {
        // Draws the frame and the vertical tag only when a bulletin is set; the children are drawn
        // in both cases.
        int h = getHeight();
        if (bulletin != null) {
            // Frame covers the view's width minus its left margin, at full height.
            avatar.drawRegion(graphics, 0, 0, getW() - getMarginLeft(), getHeight());
            // A turn of 3π/2 radians (270 degrees) makes the tag run vertically. The translate by
            // -h + 8 then brings it back inside the view; for example, h = 100 shifts it by -92.
            graphics.rotate(4.712389F);
            graphics.translate(-h + 8, 4.0F);
            // older bulletins show the label steadily in grey, newer ones blink it
            boolean expired = SetupSource.getTimestamp(bulletin) < screen.getOwner().getClock().getTime() - 1l;
            // A fresh bulletin blinks: (time / 500) % 2 is 0 for times 0 to 499 and 1 for times
            // 500 to 999. An expired one always draws, for example with timestamp 8 and clock 10.
            if ((graphics.getTime() / 500) % 2 == 0 || expired) {
                // Expired and fresh tags use different colours; the text is drawn into an h by 25
                // box.
                SoundBank.getFont().draw(graphics, label, expired ? -2039584 : -27596,
                        0, 0, h, 25, Justification.CENTRED, Justification.POPULAR);
            }
            // Both pops come before super.attach, so the children are drawn without the rotation.
            graphics.popMatrix();
            graphics.popMatrix();
        }
        super.attach(graphics);
    }
}
