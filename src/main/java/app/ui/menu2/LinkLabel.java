/*
 * Shows a rich-text document as a label whose links react to the pointer. Touch and motion events
 * move a shared state machine (state, currentLink) between NORMAL, ROLLOVER and PRESSED. Each move
 * re-tints the link's matches through collectMatches with linkMatcher and reports it to the
 * listener. A press released over a link counts as a click and goes to showLinkAt. While selected,
 * the label holds a retain on its document, and tick re-collects matches whenever the document's
 * container version moves.
 */
package app.ui.menu2;

import app.nav.AppContext;
import app.cache.ListCache;
import app.feature.capture.Clock;
import app.input.TouchGesture;
import app.richtext.RichDocument;
import app.richtext.TextUrls;
import app.text.markup.MarkupDecorator;
import app.ui.container.BaseWidget;
import app.ui.container.Widget;
import app.ui.control.ListMenu;
import app.ui.layouts.LayoutFactory;
import app.ui.state.ActivationState;
import app.ui.view.ViewModel;
import net.oblafen.MailtoUtil;
import app.net.http.UrlUtil;
import app.view.core.control.Feed;

public class LinkLabel extends BaseWidget {
	/**
	 * One shared instance: it ignores highlight and clear, and its onActivate opens http and
	 * mailto links through AppContext and drops any other link.
	 */
	public static final LinkListener EMPTY_LISTENER = new NoOpListener();
	public RichDocument source;
	/**
	 * Container version seen at the last setSource or tick; tick compares it to detect edits to
	 * the document.
	 */
	public long sourceVersion;
	public LinkLabel.State state = LinkLabel.State.NORMAL;
	/**
	 * Link string under the pointer as returned by the renderer's formatRange, or null when no
	 * link is tracked.
	 */
	public String currentLink = null;
	/**
	 * Passed to every collectMatches call, so only text starting with one of recentLinks is
	 * re-tinted.
	 */
	public final RichDocument.Matcher linkMatcher = new PrefixMatcher(this);
	public ListCache<String> recentLinks = new ListCache<>(8);
	public LinkLabel.LinkListener listener;
	/**
	 * Mirrors the selected flag, and tells setSource whether the current document holds a retain
	 * that must be released.
	 */
	public boolean active = false;

	public LinkLabel() {
		this(ViewModel.Holder.getInstance().createDividerView(), (RichDocument)null, EMPTY_LISTENER);
	}

	/**
	 * Static accessor used by PrefixMatcher to read the owner's recent links.
	 */
	public static ListCache getRecentLinks(LinkLabel label) {
		return label.recentLinks;
	}

	/**
	 * Parses the text into a new document and installs it through setSource, so the retain and
	 * release bookkeeping still applies.
	 */
	public void setSourcePath(String text) {
		this.setSource(RichDocument.createFromText(text));
	}

	// Text and target of a label that shows one link; either setter rebuilds the document.
	public CharSequence linkText;
	public String linkTarget;

	public void setText(CharSequence text) {
		this.linkText = text;
		this.updateLink();
	}

	public void setLink(String link) {
		this.linkTarget = link;
		this.updateLink();
	}

	/**
	 * With target "a" and text "Go", the source becomes "{LINK:a}Go{/LINK}". A null target gives
	 * plain text, and a null text gives "".
	 */
	private void updateLink() {
		String text = this.linkText != null ? this.linkText.toString() : "";
		this.setSourcePath(this.linkTarget != null ? "{LINK:" + this.linkTarget + "}" + text + "{/LINK}" : text);
	}

	// The label's offset in its owner, summed over the parents between them; negative while the
	// owner has scrolled it up.
	public int getScrollY() {
		// The walk stops at the owner or at the first parent that is not a Widget, so an owner
		// that is not an ancestor sums offsets up to the root.
		Object owner = this.getOwner();
		int y = 0;
		Object w = this;
		while (w instanceof Widget && w != owner) {
			y += ((Widget) w).getY();
			w = ((Widget) w).getParent();
		}
		return y;
	}

	@Override
	public void invalidate() {
		// Drops any hover or press: the tracked link is re-tinted with the normal link tint and
		// the listener is told it was cleared.
		this.state = LinkLabel.State.NORMAL;
		if (this.currentLink != null) {
			if (this.source != null) {
				this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL, this.getRenderer().getLinkTint(),
						this.linkMatcher);
			}

			if (this.listener != null) {
				this.listener.onClear();
			}

			this.currentLink = null;
		}
	}

	@Override
	public boolean isClickable() {
		return this.getActivationState() != ActivationState.DISABLED;
	}

	public RichDocument getSource() {
		return this.source;
	}

	public LinkLabel.State getLinkState() {
		return this.state;
	}

	public String getCurrentLink() {
		return this.currentLink;
	}

	public LinkLabel(String link) {
		this(ViewModel.Holder.getInstance().createDividerView(), link, EMPTY_LISTENER);
	}

	@Override
	public void attach(ViewModel viewModel) {
		// Replaces the renderer with a fresh divider view from the given model, the same kind the
		// no-renderer constructors take from the shared ViewModel holder.
		this.setRenderer(viewModel.createDividerView());
	}

	@Override
	public void setSelected(boolean selected) {
		// Each true call retains the document once and re-collects its matches, and each false
		// call releases it once.
		super.setSelected(selected);
		this.active = selected;
		if (!selected) {
			this.getRenderer().reset();
		}

		if (this.source != null) {
			if (selected) {
				this.source.retain();
				this.source.collectMatchesAt(this.getRenderer().getLinkTint(), this.linkMatcher);
			} else {
				this.source.release();
			}
		}

	}

	@Override
	public Feed getRenderer() {
		return (Feed) super.getRenderer();
	}

	public LinkLabel(RichDocument source) {
		this(ViewModel.Holder.getInstance().createDividerView(), source, EMPTY_LISTENER);
	}

	public LinkLabel setListener(LinkLabel.LinkListener listener) {
		this.listener = listener;
		return this;
	}

	public LinkLabel(Feed renderer) {
		this(renderer, (RichDocument)null, EMPTY_LISTENER);
	}

	/**
	 * Links recognised as text URLs are not passed on. They open a popup of the decoded plain text
	 * instead, padded 10, 10, 12, 12, 240 wide and placed at this label's left and top plus (x,
	 * y). Every other link goes to the listener's onActivate.
	 */
	public final void showLinkAt(String link, int x, int y) {
		if (TextUrls.isTextUrl(link)) {
			ListMenu menu = new ListMenu();
			menu.setChild(LayoutFactory
					.withFixedWidth(
							LayoutFactory
									.createPaddedPanel(
											new LabelText(MarkupDecorator
													.toPlainText(TextUrls.decode(link))), 10, 10, 12, 12),
							240));
			this.layoutAt(menu, this.getLeft() + x, this.getTop() + y);
		} else if (this.listener != null) {
			this.listener.onActivate(link);
		}

	}

	public LinkLabel(Feed renderer, String source) {
		this(renderer, source, EMPTY_LISTENER);
	}

	@Override
	public boolean dispatchTouch(boolean leftButton, boolean rightButton, int x, int y, TouchGesture gesture) {
		if (this.getActivationState() != ActivationState.DISABLED) {
			if (this.hitTest(x, y)) {
				if (this.state != LinkLabel.State.PRESSED) {
					String hoveredLink = this.getRenderer().formatRange(x, y);
					// Compared by identity, not equals(), so an equal but distinct string counts
					// as a new link and fires onClear.
					if (hoveredLink != this.currentLink) {
						if (this.currentLink != null) {
							if (this.source != null) {
								this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
										this.getRenderer().getLinkTint(), this.linkMatcher);
							}

							if (this.listener != null) {
								this.listener.onClear();
							}
						}

						this.currentLink = hoveredLink;
					}

					if (!leftButton && !rightButton) {
						// Hover tints the link with the renderer's second count at the ROLLOVER
						// position.
						this.state = LinkLabel.State.ROLLOVER;
						if (this.currentLink != null) {
							if (this.source != null) {
								this.source.collectMatches(this.currentLink, RichDocument.Position.ROLLOVER,
										this.getRenderer().getSecondCount(), this.linkMatcher);
							}

							if (this.listener != null) {
								this.listener.onHighlight(this.currentLink);
							}
						}
					} else {
						// Press tints the link with the renderer's first count at the SELECTED
						// position.
						this.state = LinkLabel.State.PRESSED;
						if (this.currentLink != null) {
							if (this.source != null) {
								this.source.collectMatches(this.currentLink, RichDocument.Position.SELECTED,
										this.getRenderer().getFirstCount(), this.linkMatcher);
							}

							if (this.listener != null) {
								this.listener.onHighlight(this.currentLink);
							}
						}
					}
				} else if (!leftButton && !rightButton) {
					// Button released over the label after a press: the link is restored and
					// activated at the release point.
					this.state = LinkLabel.State.NORMAL;
					if (this.currentLink != null) {
						if (this.source != null) {
							this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
									this.getRenderer().getLinkTint(), this.linkMatcher);
						}

						this.showLinkAt(this.currentLink, x, y);
						this.currentLink = null;
					}
				}

				return true;
			} else if (this.state == LinkLabel.State.PRESSED) {
				this.state = LinkLabel.State.NORMAL;
				if (this.currentLink != null) {
					if (this.source != null) {
						this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
								this.getRenderer().getLinkTint(), this.linkMatcher);
					}

					if (this.listener != null) {
						this.listener.onClear();
					}

					this.currentLink = null;
				}

				return true;
			} else {
				// Outside the label and not pressed, the event is consumed only while in ROLLOVER;
				// the state itself is left unchanged.
				return this.state == LinkLabel.State.ROLLOVER;
			}
		} else {
			this.state = LinkLabel.State.NORMAL;
			return false;
		}
	}

	public LinkLabel(Feed renderer, RichDocument source) {
		this(renderer, source, EMPTY_LISTENER);
	}

	@Override
	public boolean dispatchMotion(int action, boolean primary, float pressure, int pointerX, int pointerY,
			TouchGesture gesture) {
		// Same state machine as dispatchTouch, but the gesture's pointer count stands in for the
		// buttons. This path never enters ROLLOVER; with no pointer down it sets NORMAL yet still
		// calls onHighlight.
		if (this.getActivationState() != ActivationState.DISABLED) {
			if (this.hitTest(pointerX, pointerY)) {
				if (this.state != LinkLabel.State.PRESSED) {
					String hoveredLink = this.getRenderer().formatRange(pointerX, pointerY);
					if (hoveredLink != this.currentLink) {
						if (this.currentLink != null) {
							if (this.source != null) {
								this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
										this.getRenderer().getLinkTint(), this.linkMatcher);
							}

							if (this.listener != null) {
								this.listener.onClear();
							}
						}

						this.currentLink = hoveredLink;
					}

					// A pointer still down means the link is pressed
					if (gesture.getPointerCount() > 0) {
						this.state = LinkLabel.State.PRESSED;
						if (this.currentLink != null) {
							if (this.source != null) {
								this.source.collectMatches(this.currentLink, RichDocument.Position.SELECTED,
										this.getRenderer().getFirstCount(), this.linkMatcher);
							}

							if (this.listener != null) {
								this.listener.onHighlight(this.currentLink);
							}
						}
					} else {
						this.state = LinkLabel.State.NORMAL;
						if (this.currentLink != null) {
							if (this.source != null) {
								this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
										this.getRenderer().getLinkTint(), this.linkMatcher);
							}

							if (this.listener != null) {
								this.listener.onHighlight(this.currentLink);
							}
						}
					}
				} else if (gesture.getPointerCount() == 0) {
					this.state = LinkLabel.State.NORMAL;
					if (this.currentLink != null) {
						if (this.source != null) {
							this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
									this.getRenderer().getLinkTint(), this.linkMatcher);
						}

						this.showLinkAt(this.currentLink, pointerX, pointerY);
						this.currentLink = null;
					}
				}

				return true;
			} else if (this.state == LinkLabel.State.PRESSED) {
				this.state = LinkLabel.State.NORMAL;
				if (this.currentLink != null) {
					if (this.source != null) {
						this.source.collectMatches(this.currentLink, RichDocument.Position.ORIGINAL,
								this.getRenderer().getLinkTint(), this.linkMatcher);
					}

					if (this.listener != null) {
						this.listener.onClear();
					}

					this.currentLink = null;
				}

				return true;
			} else {
				// Only dispatchTouch sets ROLLOVER, so this is true only when that state was left
				// by a touch event.
				return this.state == LinkLabel.State.ROLLOVER;
			}
		} else {
			this.state = LinkLabel.State.NORMAL;
			return false;
		}
	}

	public LinkLabel(Feed renderer, String source, LinkLabel.LinkListener listener) {
		this(renderer, RichDocument.createFromText(source), listener);
	}

	public LinkLabel(Feed renderer, RichDocument source, LinkLabel.LinkListener listener) {
		super(renderer);
		this.listener = listener;
		// active is still false here, so installing the document records its version and notifies
		// the parent but takes no retain.
		if (source != null) {
			this.setSource(source);
		}

	}

	/**
	 * The added link becomes a prefix that linkMatcher accepts on later collectMatches calls.
	 */
	public void addRecentLink(String link) {
		this.recentLinks.add(link);
	}

	/**
	 * Setting the same document again does nothing. A null document is allowed and keeps the old
	 * sourceVersion, which tick ignores because it checks for null first.
	 */
	public void setSource(RichDocument source) {
		if (source != this.source) {
			if (this.active) {
				if (this.source != null) {
					this.source.release();
				}

				if (source != null) {
					source.retain();
					source.collectMatchesAt(this.getRenderer().getLinkTint(), this.linkMatcher);
				}
			}

			this.source = source;
			if (source != null) {
				this.sourceVersion = source.getContainer().getVersion();
			}

			this.notifyParentChanged();
		}

	}

	@Override
	public void tick(Clock clock) {
		// Polls the container version once per tick. A change re-collects matches and asks the
		// parent to update before the base tick runs.
		if (this.source != null && this.source.getContainer().getVersion() != this.sourceVersion) {
			this.sourceVersion = this.source.getContainer().getVersion();
			this.source.collectMatchesAt(this.getRenderer().getLinkTint(), this.linkMatcher);
			this.notifyParentChanged();
		}

		super.tick(clock);
	}

	/**
	 * onHighlight comes on hover or press, onClear when a tracked link is left or dropped, and
	 * onActivate on a click that is not a text URL.
	 */
	public interface LinkListener {
		void onHighlight(String link);

		void onClear();

		void onActivate(String link);
	}

	/**
	 * Highlight and clear are final no-ops. Activation opens http URLs and mailto links itself and
	 * passes only the rest to onOtherLink.
	 */
	public abstract static class LinkListenerAdapter implements LinkListener {
		@Override
		public final void onHighlight(String link) {
		}

		@Override
		public final void onClear() {
		}

		@Override
		public final void onActivate(String link) {
			if (UrlUtil.isHttpUrl(link)) {
				AppContext.getInstance().openUrl(link);
			} else if (MailtoUtil.isMailto(link)) {
				AppContext.getInstance().openMail(link);
			} else {
				this.onOtherLink(link);
			}

		}

		public abstract void onOtherLink(String link);
	}

	public static enum State {
		NORMAL, ROLLOVER, PRESSED;

		/**
		 * Cached once, because values() returns a new array on every call.
		 */
		public static final LinkLabel.State[] VALUES = values();
	}
}
