/*
 * Builds the friend-invite row, which is a label naming the chat service's friends beside an
 * Invite button. The view holds either a game session (target) or a match session (callback), and
 * each setter clears the other. The static factories return an empty grid instead when
 * FriendsDialog reports that it is not ready. Clicking the button opens the friends picker through
 * InviteTask, which uses the chat context fetched here.
 */
package app.cache.report;

import app.game.session.GameSession;
import app.game.session.MatchSession;
import app.layout.wrap.WeightedLinearLayout;
import app.nav.AppContext;
import app.phone.util.PhoneNumberFacade;
import app.ratedialog.FriendsDialog;
import app.review.flow.ChatContext;
import app.ui.container.Widget;
import app.ui.layouts.LayoutFactory;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.state.RenderStyles;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetForms;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

public class InviteDialog extends ForwardingView
{
   public static class InviteDialogView extends InviteDialogPresenter
   {
      /**
       * Vertical group with spacing 4 that holds the single label-and-button row and is returned
       * as the view's delegate.
       */
      public WeightedLinearLayout itemList = LayoutFactory.createVerticalGroup(4);

      public GameSession target;

      public MatchSession callback;

      public InviteDialogView(FormContext context)
      {
         super(context);
         // The chat context is fetched once, names the label's service and is handed to the click
         // handler that sends the invites.
         ChatContext chat = AppContext.getServices().getChatContext();
         Button inviteButton = new Button(getContext().createClipper(),
            PhoneNumberFacade.normalize("Invite[i18n]: Invite") + "...");
         inviteButton.setRenderer(RenderStyles.DEFAULT);
         inviteButton.setListener(new InviteTask(this, chat));
         // The label takes the first slot, centred, with a small border and a left margin of 12,
         // and the button gets a fixed width of 120.
         itemList.appendChild(LayoutFactory.createHorizontalStack(
            "-.",
            new Widget[]
            {
               LayoutFactory.leftMargin(
                  LayoutFactory.withSmallBorder(LayoutFactory.centerMiddle(new LabelText(PhoneNumberFacade.format(
                     "XFriends[i18n]: {0} Friends", new Object[] { PhoneNumberFacade.normalize(chat.getType().getLabel()) }) + ":"))
                     ),
                  12),
               LayoutFactory.withFixedWidth(inviteButton, 120) }));
      }

      public static MatchSession getCallback(InviteDialogView view)
      {
         return view.callback;
      }

      public static GameSession getTarget(InviteDialogView view)
      {
         return view.target;
      }

      @Override
      public void setTarget(GameSession invite)
      {
         // Clearing callback here makes the game session the only source of the invite.
         target = invite;
         callback = null;
      }

      @Override
      public Widget getDelegate()
      {
         return itemList;
      }

      @Override
      public void setCallback(MatchSession callback)
      {
         // Clearing the target makes the match session the only source of the invite.
         this.target = null;
         this.callback = callback;
      }

   }

   public static abstract class InviteDialogFactory implements WidgetForms.Factory
   {
      @Override
      public final OptionType getType()
      {
         return InviteDialogPresenter.inviteType;
      }
   }

   public static abstract class InviteDialogPresenter extends ForwardingView.Base
   {
      public static final OptionType inviteType = new ListViewType();

      public InviteDialogPresenter(FormContext context)
      {
         super(context);
      }

      public abstract void setCallback(MatchSession session);

      public abstract void setTarget(GameSession target);
   }

   /**
    * This method and createWithTarget(MatchSession) behave the same way, because both set the
    * match session as the callback.
    */
   public static Widget createWithCallback(MatchSession session)
   {
      // When FriendsDialog.isReviewReady() is false, an empty grid takes the dialog's place, so
      // the caller still receives a widget it can add.
      return FriendsDialog.isReviewReady() ? new InviteDialog(session) : LayoutFactory.createEmptyGrid();
   }

   public InviteDialog(InviteDialogPresenter presenter)
   {
      super(presenter);
   }

   public static Widget createWithTarget(MatchSession callback)
   {
      return FriendsDialog.isReviewReady() ? new InviteDialog(callback) : LayoutFactory.createEmptyGrid();
   }

   public InviteDialog(MatchSession callback)
   {
      // The presenter comes from the form context for inviteType, and then the two-argument
      // constructor passes the session on.
      this((InviteDialogPresenter) FormContext.create(InviteDialogPresenter.inviteType), callback);
   }

   public InviteDialog(InviteDialogPresenter presenter, MatchSession callback)
   {
      this(presenter);
      // The session reaches the presenter only after the view has been built around it.
      presenter.setCallback(callback);
   }

   public static Widget createWithTarget(GameSession target)
   {
      return FriendsDialog.isReviewReady() ? new InviteDialog(target) : LayoutFactory.createEmptyGrid();
   }

   public InviteDialog(GameSession target)
   {
      this((InviteDialogPresenter) FormContext.create(InviteDialogPresenter.inviteType), target);
   }

   public InviteDialog(InviteDialogPresenter presenter, GameSession target)
   {
      this(presenter);
      presenter.setTarget(target);
   }
}
