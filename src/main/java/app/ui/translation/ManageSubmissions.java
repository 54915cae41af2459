/*
 * Builds a drawer that lists pending translation submissions for review. open wraps a new
 * ManageSubmissions around content made from ContentBase.TYPE and draws it on the cached panel,
 * and the constructor hands the LangSession to that content. On paint, SubmissionsContent clears
 * its list, shows a placeholder and asks the session to load through a TranslationsFetchTask.
 * populate rebuilds the list from a DocumentCache and an IdList: it sorts the entries and emits a
 * header block whenever the user or locale changes, then one row per entry. Each header and row
 * carries buttons whose listener tasks receive the cache and the id list.
 */
package app.ui.translation;

import app.id.IdList;
import app.id.Uid;
import app.mesh.layout.Orientation;
import app.cache.Equality;
import app.locale.AppLocale;
import app.text.digits.Country;
import app.text.digits.Language;
import app.phone.util.PhoneNumberFacade;
import app.phone.util.PhoneNumberHelper;
import app.diff.DiffDocument;
import app.diff.DiffFacade;
import app.ui.layouts.LayoutFactory;
import app.advice.label.HintView;
import app.ui.widget.wrapper.ForwardingDrawer;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;
import app.ui.widget.wrapper.WrapperHost.TypeProvider;
import app.ui.container.Component;
import app.ui.container.ContainerView;
import app.ui.container.Widget;
import app.ui.menu2.Button;
import app.ui.menu2.LabelText;
import app.ui.menu2.Slider;
import app.ui.menu2.TextLabel;
import app.ui.menu2.TitledLabel;
import app.ui.layout.split.KineticScroller;
import app.layout.wrap.ConstrainedLayout;
import app.layout.wrap.WeightedLinearLayout;
import app.client.core.framework.ui.widget.state.Renderer;
import app.ui.control.CheckBox;
import app.pending.PendingHolder;
import app.cache.task.DocumentCache;
import app.cache.task.LangSession;
import app.account.status.Account;
import app.account.status.User;
import app.clan.ui.ClanWindow;
import app.network.managers.CachingSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ManageSubmissions
  extends ForwardingDrawer
{
  /**
   * Creates the content through FormContext for ContentBase.TYPE. The cast requires that
   * FormContext returns a ContentBase for this type.
   */
  public ManageSubmissions(LangSession paramLangSession)
  {
    this((ContentBase)FormContext.create(ContentBase.TYPE), paramLangSession);
  }
  
  public ManageSubmissions(ContentBase paramContentBase, LangSession paramLangSession)
  {
    super(paramContentBase);
    // The session is stored only after the content has been passed to ForwardingDrawer. paint
    // reads this session, so a drawer built with a null session paints an empty list.
    paramContentBase.setSession(paramLangSession);
  }
  
  /**
   * Returns the wrapper given to the super constructor, cast back to ContentBase.
   */
  public ContentBase getContent()
  {
    return (ContentBase)super.getWrapper();
  }
  
  /**
   * Builds a drawer for the session and hands it to the cached panel to draw. The panel must be a
   * ContainerView, or the cast throws.
   */
  public static void open(LangSession paramLangSession)
  {
    ManageSubmissions localManageSubmissions = new ManageSubmissions(paramLangSession);
    ((ContainerView)LayoutFactory.getCachedPanel()).drawWith(localManageSubmissions);
  }
  
  /**
   * Content that fills a scrolling list with grouped submission rows. paint starts a load, and
   * populate rebuilds the rows from the loaded data.
   */
  public static class SubmissionsContent
    extends ManageSubmissions.ContentBase
  {
    /**
     * Shared by every instance. populate groups only adjacent entries, so entries with the same
     * user and locale share one header only when this order places them next to each other.
     */
    public static final Comparator<PendingHolder> SORT_ORDER = new ItemComparator();
    /**
     * Stays null until setSession is called. While it is null, paint skips the load. populate
     * needs it to be non-null whenever an entry's user has no account in the IdList.
     */
    public LangSession session;
    /**
     * One rule instance shared by every ConstrainedLayout in the list, so the first column of the
     * headings, the group headers and the item rows is sized by the same rule.
     */
    public final ConstrainedLayout.OffsetProvider widthRule = new WidthBasedSpacing(this);
    /**
     * Vertical group holding every header, separator and item row. Both paint and populate clear
     * it before adding anything.
     */
    public WeightedLinearLayout list = LayoutFactory.createVerticalGroup(1024);
    /**
     * CheckBox used as the titled frame around the list. paint attaches it to the component it is
     * given.
     */
    public CheckBox titleBar = new CheckBox(getTheme().createStateMachine());
    
    public SubmissionsContent(FormContext paramFormContext)
    {
      super(paramFormContext);
      titleBar.setLabel(PhoneNumberFacade.normalize("ManageSubmissions[i18n]: Manage Submissions"));
      // The list is wrapped in a KineticScroller, and the scroller is given a uniform margin of
      // 10.
      titleBar.setChild(LayoutFactory.uniformMargin(new KineticScroller(getTheme().createGestureRecognizer(), list), 10));
    }
    
    /**
     * Static accessor returning the same list instance that paint and populate clear and refill.
     */
    public static WeightedLinearLayout getList(SubmissionsContent paramSubmissionsContent)
    {
      return paramSubmissionsContent.list;
    }
    
    public static CheckBox getTitleBar(SubmissionsContent paramSubmissionsContent)
    {
      return paramSubmissionsContent.titleBar;
    }
    
    /**
     * Returns null when no session has been set.
     */
    public static LangSession getSession(SubmissionsContent paramSubmissionsContent)
    {
      return paramSubmissionsContent.session;
    }
    
    /**
     * Static entry point that forwards straight to populate on the given content, passing the
     * cache and id list unchanged.
     */
    public static void repopulate(SubmissionsContent paramSubmissionsContent, DocumentCache paramDocumentCache, IdList paramIdList)
    {
      paramSubmissionsContent.populate(paramDocumentCache, paramIdList);
    }
    
    /**
     * Attaches the title bar and clears the list. When a session is present, it adds a placeholder
     * label and asks the session to load through a TranslationsFetchTask bound to this content.
     */
    public void paint(Component paramComponent, int paramInt1, int paramInt2)
    {
      paramComponent.attach(titleBar);
      list.removeAll();
      // Without a session nothing is requested, so the list stays empty after paint.
      if (session != null)
      {
        // The placeholder stays until the list is next cleared, and populate clears the list as
        // its first step.
        list.add(new TextLabel());
        session.loadDefault(new TranslationsFetchTask(this));
      }
    }
    
    @Override
    public void setSession(LangSession paramLangSession)
    {
      session = paramLangSession;
    }
    
    /**
     * Rebuilds every row from scratch: it copies the cache entries into a list, sorts them, then
     * walks them once. When the current entry's user or locale differs from the previous one, it
     * first appends a group header, a separator and a row of column headings. The header holds the
     * user widget, the language label, the locale name and the Approve ALL and Reject buttons.
     * Every entry then gets its own separator and its own row with a Reject button.
     */
    public final void populate(DocumentCache paramDocumentCache, IdList<Account, User> paramIdList)
    {
      list.removeAll();
      // The entry count is cast to int for the initial capacity. Entries are then fetched by index
      // from 0 up to that count.
      ArrayList localArrayList = new ArrayList((int)paramDocumentCache.getEntryCount());
      for (int i = 0; i < paramDocumentCache.getEntryCount(); i++) {
        localArrayList.add(paramDocumentCache.getEntry(i));
      }
      Collections.sort(localArrayList, SORT_ORDER);
      // Sentinel for the previous user at the first comparison. The previous locale starts as
      // null, and equals on a non-null locale returns false for null, so the first entry always
      // opens a group, however this user compares.
      User localUser1 = new User(Uid.fromTimestamp(0L));
      Object localObject1 = null;
      for (int i = 0; i < localArrayList.size(); i++)
      {
        PendingHolder localPendingHolder = (PendingHolder)localArrayList.get(i);
        User localUser2 = localPendingHolder.getFallbackLocale();
        AppLocale localAppLocale = localPendingHolder.getKeySource();
        // Example: entries sorted as (userA, en), (userA, en), (userA, fr) get a header before the
        // first and third entries only. A change of user alone also opens a new group.
        if ((!Equality.equal(localUser1, localUser2)) || (!localAppLocale.equals(localObject1)))
        {
          // Prefers the account found in the IdList for this user. Otherwise the user widget is
          // built from the session's source session, so the session must be set and its source
          // must be a CachingSource.
          Account localAccount = paramIdList.find(localUser2);
          Object localObject2;
          if (localAccount != null) {
            localObject2 = ClanWindow.create(localAccount);
          } else {
            localObject2 = ClanWindow.create(((CachingSource)session.getSource()).getSession(), localUser2, null, false);
          }
          // The group buttons receive the whole sorted list together with this group's user and
          // locale, plus the cache and the id list, rather than a single entry.
          Button localButton1 = new Button(getTheme().createClipper(), "Approve ALL");
          localButton1.setRenderer(Renderer.PRIMARY);
          // The previous locale is updated here, before the Reject listener is built, so that
          // listener receives this entry's locale through the same variable. The previous user is
          // updated only at the end of the header.
          localObject1 = localAppLocale;
          localButton1.setListener(new AcceptTask(this, localArrayList, localUser2, localAppLocale, paramDocumentCache, paramIdList));
          Button localButton2 = new Button(getTheme().createClipper(), "Reject");
          localButton2.setListener(new RejectMatchingTask(this, localArrayList, localUser2, (AppLocale)localObject1, paramDocumentCache, paramIdList));
          Language localLanguage = localPendingHolder.getSource().getLanguage();
          Country localCountry = localPendingHolder.getSource().getCountry();
          // The heading text is the submitted language's name, or "<null>", followed by the
          // country tag in brackets when a country is present. A null country drops the bracket
          // part entirely, so a null language with a null country gives just "<null>".
          String str = (localLanguage != null ? localLanguage.getName() : "<null>") + (localCountry != null ? " [" + localCountry.toTag(true) + "]" : "");
          TitledLabel localTitledLabel = new TitledLabel(getTheme().createPaintPool(), str);
          // Starts as the bare label. It is wrapped in a small border unless the language check
          // below marks the label instead.
          Widget localWidget = localTitledLabel;
          // A different language passes only for known pairs of group language and submitted country; otherwise it is marked red
          boolean bool = localCountry != null;
          // When the submitted language equals the locale's language, the entry goes straight to
          // the bordered path, whatever its country.
          if (localLanguage != localAppLocale.getLanguage())
          {
            // A null country leaves bool false, because bool started as country != null. So a
            // differing language with no country is always marked.
            if (localCountry != null) {
              // Each nested test rules out one accepted pair. bool stays true only when the locale
              // language and the country match one of these pairs, and it is set false at the
              // innermost line when none matched.
              if ((localAppLocale.getLanguage() != Language.cc) || (localCountry != Country.uc)) {
                if ((localAppLocale.getLanguage() != Language.V) || (localCountry != Country.ya)) {
                  if ((localAppLocale.getLanguage() != Language.V) || (localCountry != Country.R)) {
                    if ((localAppLocale.getLanguage() != Language.G) || (localCountry != Country.fa)) {
                      if ((localAppLocale.getLanguage() != Language.G) || (localCountry != Country.R)) {
                        if ((localAppLocale.getLanguage() != Language.G) || (localCountry != Country.m)) {
                          if ((localAppLocale.getLanguage() != Language.ua) || (localCountry != Country.gb)) {
                            if ((localAppLocale.getLanguage() != Language.ua) || (localCountry != Country.R)) {
                              if ((localAppLocale.getLanguage() != Language.yb) || (localCountry != Country.Bc)) {
                                if ((localAppLocale.getLanguage() != Language.yb) || (localCountry != Country.F)) {
                                  if ((localAppLocale.getLanguage() != Language.w) || (localCountry != Country.qa)) {
                                    // This pair tests the submitted language rather than the
                                    // country, so that language is accepted under this locale
                                    // language whatever the country.
                                    if ((localAppLocale.getLanguage() != Language.w) || (localLanguage != Language.N)) {
                                      if ((localAppLocale.getLanguage() != Language.N) || (localCountry != Country.qa)) {
                                        // For this locale language, any country in this list is
                                        // accepted, rather than a single country.
                                        if ((localAppLocale.getLanguage() != Language.N) || (
                                          (localCountry != Country.ac) && (localCountry != Country.Oa) && (localCountry != Country.Ua) && (localCountry != Country.bd) && (localCountry != Country.ic) && (localCountry != Country.Y) && (localCountry != Country.qc) && (localCountry != Country.X) && (localCountry != Country.Ed) && (localCountry != Country.la) && (localCountry != Country.rc) && (localCountry != Country.D) && (localCountry != Country.U) && (localCountry != Country.Dc) && (localCountry != Country.Ad) && (localCountry != Country.k) && (localCountry != Country.Z) && (localCountry != Country.ja))) {
                                          if ((localAppLocale.getLanguage() != Language.kb) || (localCountry != Country.jc)) {
                                            if ((localAppLocale.getLanguage() != Language.F) || (localCountry != Country.ha)) {
                                              if ((localAppLocale.getLanguage() != Language.Vb) || (localCountry != Country.Oc)) {
                                                if ((localAppLocale.getLanguage() != Language.S) || (localCountry != Country.ta)) {
                                                  if ((localAppLocale.getLanguage() != Language.K) || (localCountry != Country.Ma)) {
                                                    if ((localAppLocale.getLanguage() != Language.B) || (localCountry != Country.ea)) {
                                                      if ((localAppLocale.getLanguage() != Language.Lb) || (localCountry != Country.Tc)) {
                                                        if ((localAppLocale.getLanguage() != Language.Mb) || (localCountry != Country.Rc)) {
                                                          if ((localAppLocale.getLanguage() != Language.Ta) || (localCountry != Country.Db)) {
                                                            if ((localAppLocale.getLanguage() != Language.Va) || (localCountry != Country.Fb)) {
                                                              if ((localAppLocale.getLanguage() != Language.ja) || (localCountry != Country.Xa)) {
                                                                if ((localAppLocale.getLanguage() != Language.fc) || (localCountry != Country.qd)) {
                                                                  if ((localAppLocale.getLanguage() != Language.Ja) || (localCountry != Country.qd)) {
                                                                    if ((localAppLocale.getLanguage() != Language.ha) || (localCountry != Country.Ob)) {
                                                                      if ((localAppLocale.getLanguage() != Language.ha) || (localCountry != Country.Hc)) {
                                                                        if ((localAppLocale.getLanguage() != Language.Rb) || (localCountry != Country.Hc)) {
                                                                          if ((localAppLocale.getLanguage() != Language.Rb) || (localCountry != Country.Ob)) {
                                                                            if ((localAppLocale.getLanguage() != Language.Qb) || (localCountry != Country.f)) {
                                                                              if ((localAppLocale.getLanguage() != Language.Qb) || (localCountry != Country.Ld)) {
                                                                                if ((localAppLocale.getLanguage() != Language.Cb) || (localCountry != Country.Gc)) {
                                                                                  if ((localAppLocale.getLanguage() != Language.n) || (localCountry != Country.K)) {
                                                                                    if ((localAppLocale.getLanguage() != Language.ya) || (localCountry != Country.Ca)) {
                                                                                      if ((localAppLocale.getLanguage() != Language.ea) || (localCountry != Country._a)) {
                                                                                        if ((localAppLocale.getLanguage() != Language.na) || (localCountry != Country.Ya)) {
                                                                                          if ((localAppLocale.getLanguage() != Language._b) || (localCountry != Country.jd)) {
                                                                                            if ((localAppLocale.getLanguage() != Language.cb) || (localCountry != Country.bc)) {
                                                                                              if ((localAppLocale.getLanguage() != Language.Ga) || (localCountry != Country.sb)) {
                                                                                                if ((localAppLocale.getLanguage() != Language.wa) || (localCountry != Country.kb)) {
                                                                                                  if ((localAppLocale.getLanguage() != Language.xc) || (localCountry != Country.W)) {
                                                                                                    if ((localAppLocale.getLanguage() != Language.xc) || (localCountry != Country.Sa)) {
                                                                                                      if ((localAppLocale.getLanguage() != Language.xc) || (localCountry != Country.Sb)) {
                                                                                                        if ((localAppLocale.getLanguage() != Language.xc) || (localCountry != Country.td)) {
                                                                                                          if ((localAppLocale.getLanguage() != Language.O) || (localCountry != Country.ma)) {
                                                                                                            if ((localAppLocale.getLanguage() != Language.Db) || (localCountry != Country.Ic)) {
                                                                                                              if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.na)) {
                                                                                                                if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.ka)) {
                                                                                                                  if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.Nc)) {
                                                                                                                    if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.db)) {
                                                                                                                      if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.Hb)) {
                                                                                                                        if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.Kc)) {
                                                                                                                          if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.Nd)) {
                                                                                                                            if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.dd)) {
                                                                                                                              if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.b)) {
                                                                                                                                if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.Gb)) {
                                                                                                                                  if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.xb)) {
                                                                                                                                    if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.tb)) {
                                                                                                                                      if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.Ec)) {
                                                                                                                                        if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.jb)) {
                                                                                                                                          if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.od)) {
                                                                                                                                            if ((localAppLocale.getLanguage() != Language.h) || (localCountry != Country.x)) {
                                                                                                                                              if ((localAppLocale.getLanguage() != Language.Q) || (localCountry != Country.eb)) {
                                                                                                                                                if ((localAppLocale.getLanguage() != Language.Q) || (localCountry != Country.b)) {
                                                                                                                                                  if ((localAppLocale.getLanguage() != Language.Q) || (localCountry != Country.Kc)) {
                                                                                                                                                    if ((localAppLocale.getLanguage() != Language.fa) || (localCountry != Country.bb)) {
                                                                                                                                                      if ((localAppLocale.getLanguage() != Language.pc) || (localCountry != Country.Hd)) {
                                                                                                                                                        if ((localAppLocale.getLanguage() != Language.lc) || (localCountry != Country.vd)) {
                                                                                                                                                          bool = false;
                                                                                                                                                        }
                                                                                                                                                      }
                                                                                                                                                    }
                                                                                                                                                  }
                                                                                                                                                }
                                                                                                                                              }
                                                                                                                                            }
                                                                                                                                          }
                                                                                                                                        }
                                                                                                                                      }
                                                                                                                                    }
                                                                                                                                  }
                                                                                                                                }
                                                                                                                              }
                                                                                                                            }
                                                                                                                          }
                                                                                                                        }
                                                                                                                      }
                                                                                                                    }
                                                                                                                  }
                                                                                                                }
                                                                                                              }
                                                                                                            }
                                                                                                          }
                                                                                                        }
                                                                                                      }
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            // Accepted pairs get the same small border as matching languages. Rejected ones keep
            // the bare label and only have their renderer's color changed, and that requires the
            // renderer to be a HintView.
            if (bool) {
              localWidget = LayoutFactory.withSmallBorder(localWidget);
            } else {
              ((HintView)localTitledLabel.getRenderer()).setColor(-40960);
            }
          }
          else
          {
            localWidget = LayoutFactory.withSmallBorder(localWidget);
          }
          // Every group after the first is preceded by a plain separator, so the list does not
          // start with one.
          if (i != 0) {
            list.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
          }
          // Header row: an 8 spacer, then a width-constrained column stacking the user widget over
          // the language label, then the locale's default display name. An empty filler grid
          // follows, then Approve ALL at width 145 and Reject at width 80. Each layout spec string
          // has as many characters as its stack has children.
          list.appendChild(LayoutFactory.leftMiddle(LayoutFactory.createHorizontalStack("...-..", new Widget[] { LayoutFactory.createContainerOf(8), new ConstrainedLayout(getTheme().createOverlayView(), LayoutFactory.withSpacing(LayoutFactory.createVerticalStack("..", new Widget[] { LayoutFactory.leftMiddle((Widget)localObject2), LayoutFactory.leftMiddle(localWidget) }), 14), widthRule), LayoutFactory.withSpacing(LayoutFactory.leftMiddle(new LabelText(getTheme().createAnimationPlayer(), localAppLocale.getDisplayNameDefault())), 14), LayoutFactory.createEmptyGrid(), LayoutFactory.withFixedWidth(localButton1, 145), LayoutFactory.withFixedWidth(localButton2, 80) })));
          
          // A bordered separator divides the header from the column headings.
          list.appendChild(LayoutFactory.withSmallBorder(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL)));
          
          // The column headings line up with the item rows. The first heading uses the shared
          // widthRule, and the trailing 80 container matches the 80-wide Reject button on each
          // row.
          list.appendChild(LayoutFactory.createHorizontalStack("..--.", new Widget[] { LayoutFactory.createContainerOf(8), new ConstrainedLayout(getTheme().createOverlayView(), LayoutFactory.withSmallBorder(new TitledLabel(getTheme().createPaintPool(), "Original")), widthRule), LayoutFactory.withSmallBorder(new TitledLabel(getTheme().createPaintPool(), "Translation/Existing")), LayoutFactory.withSmallBorder(new TitledLabel(getTheme().createPaintPool(), "Translation >> Original")), LayoutFactory.createContainerOf(80) }));
          
          // The previous user is recorded only when a header was emitted. Rows inside a group
          // leave both previous values unchanged.
          localUser1 = localUser2;
        }
        // Every entry gets one row, whether or not a header came before it. The row is built from
        // the entry's pending value, pending name and description.
        LabelText localLabelText1 = new LabelText(getTheme().createAnimationPlayer(), localPendingHolder.getPendVal());
        Object localObject3;
        // When a name is present, the pending value is diffed against it, and the markup passed
        // through PhoneNumberHelper.format becomes a second label. Without a name, that slot in
        // the row is filled with an empty grid.
        if (localPendingHolder.getName() != null)
        {
          DiffDocument localDiffDocument = DiffFacade.diff(localPendingHolder.getName(), localPendingHolder.getPendVal());
          localObject3 = new LabelText(getTheme().createAnimationPlayer());
          ((LabelText)localObject3).setText(PhoneNumberHelper.format(localDiffDocument.toMarkup()));
        }
        else
        {
          localObject3 = null;
        }
        LabelText localLabelText2 = new LabelText(getTheme().createAnimationPlayer(), localPendingHolder.getPendingName());
        LabelText localLabelText3 = new LabelText(getTheme().createAnimationPlayer(), localPendingHolder.getDescription());
        Button localButton3 = new Button(getTheme().createClipper(), "Reject");
        // This Reject is bound to the single entry. The group Reject instead receives the whole
        // list along with the group's user and locale.
        localButton3.setListener(new RejectItemTask(this, paramDocumentCache, paramIdList, localPendingHolder));
        
        // Each row is preceded by a bordered separator, so the first row of a group sits directly
        // after the column headings.
        list.appendChild(LayoutFactory.withSmallBorder(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL)));
        
        // Row layout: an 8 spacer, then the pending name in the widthRule column, then the pending
        // value stacked over the optional diff. The description and the 80-wide Reject button
        // follow, and each text cell has a margin of 5.
        list.appendChild(LayoutFactory.createHorizontalStack("..--.", new Widget[] { LayoutFactory.createContainerOf(8), new ConstrainedLayout(getTheme().createOverlayView(), LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(localLabelText2)), 5), widthRule), LayoutFactory.uniformMargin(LayoutFactory.createVerticalStack("-.", new Widget[] { LayoutFactory.leftMiddle(localLabelText1), localObject3 != null ? LayoutFactory.leftMiddle(LayoutFactory.createVerticalStack("..", new Widget[] { LayoutFactory.withSmallBorder(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL)), LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder((Widget)localObject3)) })) : LayoutFactory.createEmptyGrid() }), 5), LayoutFactory.uniformMargin(LayoutFactory.leftMiddle(LayoutFactory.withSmallBorder(localLabelText3)), 5), LayoutFactory.withFixedWidth(localButton3, 80) }));
        // A closing plain separator is appended only after the last entry. An empty cache appends
        // nothing once the list has been cleared.
        if (i >= localArrayList.size() - 1) {
          list.appendChild(new Slider(getTheme().createLinearPainter(), Orientation.HORIZONTAL));
        }
      }
    }
  }
  
  /**
   * Provider that ties ContentBase.TYPE to a factory method. Subclasses supply only createContent.
   */
  public static abstract class ContentProvider
    implements TypeProvider
  {
    /**
     * Final and fixed to ContentBase.TYPE, so every subclass reports the same type.
     */
    public final OptionType getType()
    {
      return ManageSubmissions.ContentBase.TYPE;
    }

    /**
     * Final delegation to createContent, so subclasses cannot change how create reaches it.
     */
    public final ServiceContext create(FormContext paramFormContext)
    {
      return createContent(paramFormContext);
    }

    public abstract ManageSubmissions.ContentBase createContent(FormContext paramFormContext);
  }
  
  /**
   * Base for drawer contents that take a LangSession. ManageSubmissions sets the session right
   * after passing the content to its super constructor.
   */
  public static abstract class ContentBase
    extends ForwardingDrawer.Base
  {
    /**
     * A ContentType whose createFactory yields a SubmissionsContentProvider, which builds
     * SubmissionsContent. This links the abstract base to the one concrete content defined here.
     */
    public static final OptionType TYPE = new ContentType();
    
    public ContentBase(FormContext paramFormContext)
    {
      super(paramFormContext);
    }
    
    /**
     * Implementations store the session. SubmissionsContent keeps it for use by paint and
     * populate.
     */
    public abstract void setSession(LangSession paramLangSession);
  }
}
