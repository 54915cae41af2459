/*
 * Builds and drives the clan profile editing form: ProfileScreen wraps a ProfileFormBase panel and
 * passes loads and data requests straight to it. The flow is updateMember and updateProfile to
 * load a clan, a member, and its account and doc into the widgets, then user edits reported by one
 * listener object per widget. Finally buildProfileData and buildMemberData read the widgets back
 * into copies of the loaded objects. ProfileForm shows either an avatar picker or an icon picker
 * depending on whether the account id's type is a team. It shows the gender or the website row
 * depending on whether the member is a PEER.
 */
package app.clan.ui;

import app.account.status.Account;
import app.account.status.Doc;
import app.account.status.User;
import app.ui.dialog2.DateTimePicker;
import app.ui.dialog2.ImageView;
import app.ui.dialog2.SelectableView;
import app.film.Sound2;
import app.client.core.framework.platform.keyboard.InputType;
import app.mesh.Alignment;
import app.mesh.layout.VerticalAlign;
import app.game.context.GameContext;
import app.phone.util.PhoneNumberFacade;
import app.text.digits.Country;
import app.person.attributes.Gender;
import app.clock.sync.DateFormatter;
import app.ui.layouts.LayoutFactory;
import app.ui.state.Visibility;
import app.ui.container.Widget;
import app.layout.wrap.WeightedLinearLayout;
import app.ui.menu2.ButtonGroup2;
import app.ui.menu2.Dropdown;
import app.ui.menu2.LabelText;
import app.ui.menu2.SinglelineTextField;
import app.ui.widget.wrapper.ForwardingView;
import app.ui.widget.wrapper.WidgetContext;
import app.ui.widget.wrapper.WrapperHost.FormContext;
import app.ui.widget.wrapper.WrapperHost.OptionType;

import java.util.ArrayList;

public class ProfileScreen extends ForwardingView {

	/**
	 * Set through setListener and read from outside through the static getListener.
	 */
	public static interface Listener {
		public void onChanged(); 
	}

	//####################################################################
	public abstract static class ProfileFormFactory implements WidgetContext.FormFactory {
		/**
		 * Every form factory of this kind reports the same shared type object.
		 */
		public final OptionType getType() { return ProfileFormBase.TYPE; }
	}
	
	//####################################################################
	public abstract static class ProfileFormBase extends ForwardingView.Panel {
		
		/**
		 * One shared instance, returned by ProfileFormFactory.getType for all its subclasses.
		 */
		public static final OptionType TYPE = new ProfileFormTypeFactory(); 

		/**
		 * Receives change notices from the form; ProfileScreen installs one when it is
		 * constructed.
		 */
		public interface Callback {
			public void onChanged(); 

			// The name the refresh tasks call it by.
			public default void onDone() {
				// The default only delegates, so an implementer needs to supply onChanged alone.
				onChanged();
			}
		}
		
		public ProfileFormBase(FormContext context) {
			super(context);
		}

		public abstract void setCallback(Callback callback);
		
		/**
		 * In ProfileForm this is the only place where the loaded account and doc are stored, so it
		 * must run before buildProfileData or buildMemberData.
		 */
		public abstract void updateProfile(Account profileData, Doc memberData);
		
		public abstract void updateMember(GameContext clan, User member);
		
		//	Public API
		///////////////////////////////////////////////////////////////////////////////
		public abstract Account buildProfileData();
		public abstract Doc buildMemberData();
	}
	
	//####################################################################
	public static class ProfileForm extends ProfileFormBase {

		/**
		 * Set by updateMember and also reachable through the static getFormPresenter.
		 */
		private GameContext clanInfo;
		private User memberInfo; 
		/**
		 * Last account passed to updateProfile; buildProfileData starts from a copy of it, and
		 * buildMemberData reads its id type.
		 */
		private Account profileData;
		/**
		 * Last doc passed to updateProfile; buildMemberData starts from a copy of it.
		 */
		private Doc memberData;
		private Callback callback; 
		private WeightedLinearLayout content;
		/**
		 * Image picker whose value is used for non-team accounts.
		 */
		private ImageView avatarPicker;
		private WeightedLinearLayout avatarRow; 
		/**
		 * 100x100 icon picker whose value is used for team accounts.
		 */
		private SelectableView avatarIcon;
		private WeightedLinearLayout iconRow;
		/**
		 * Item 0 is n/a; item i stands for Country.all()[i-1].
		 */
		private Dropdown countryList; 
		/**
		 * Button 0 is n/a, 1 is male, 2 is female.
		 */
		private ButtonGroup2 genderList; 
		private WeightedLinearLayout genderRow; 
		private DateTimePicker inceptionField; 
		private SinglelineTextField quoteField; 
		private SinglelineTextField websiteField; 
		private WeightedLinearLayout websiteRow; 
		
		public static Callback getCallback(ProfileForm form) {
			return form.callback;
		}

		public static GameContext getFormPresenter(ProfileForm form) {
			return form.clanInfo;
		}

		public static SelectableView getAvatarIcon(ProfileForm form) {
			return form.avatarIcon;
		}

		/**
		 * Builds every row once, in display order, appending each to the vertical content group.
		 * Each editable widget gets its own listener object built around this form.
		 */
		public ProfileForm(FormContext context) {
			super(context);
			
			//	The structure
			this.content = LayoutFactory.createVerticalGroup(16); 
			
			//	Profile picture
			ProfileFormAvatarText avatarText = new ProfileFormAvatarText(this, this.avatarPicker, PhoneNumberFacade.translate("ChooseAnAvatarETC[i18n]: Choose an avatar..."));
			avatarText.setAlignment(Alignment.CENTER); 
			avatarText.setVerticalAlignment(VerticalAlign.MIDDLE); 
			avatarText.setWrapping(false);
			this.avatarPicker = new ImageView((ImageView.ImageViewModel) this.resolve(ImageView.ImageViewModel.typeKey));
			this.avatarPicker.setListener(new ProfileFormAvatarListener(this)); 
			avatarText.setContent(this.avatarPicker); 
			// Rows whose visibility updateProfile toggles are kept in fields. The country,
			// inception and quote rows are never hidden and so are not stored.
			this.avatarRow = LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("EditTheAvatar[i18n]: Edit the Avatar")+":")), 8, 0, 0, 0)),
					LayoutFactory.withFixedWidth(LayoutFactory.wrapMargin(avatarText), 300) 
				}); 
			this.content.appendChild(this.avatarRow);

			
			//	Icon picker
			this.avatarIcon = new SelectableView((SelectableView.SelectableViewBase) this.resolve(SelectableView.SelectableViewBase.TYPE), SelectableView.Margins.of(100, 100));
			this.avatarIcon.setListener(new ProfilePictureCompressor(this)); 
			// The 100x100 in the size caption matches the Margins passed to the icon picker.
			this.iconRow = LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("EditTheIcon[i18n]: Edit the Icon")+":")), 8, 0, 0, 0)),
					LayoutFactory.withFixedWidth(LayoutFactory.wrapMargin(LayoutFactory.createVerticalStack("..-", new Widget[] {
							this.avatarIcon,
							LayoutFactory.createContainerOf(5),
							LayoutFactory.leftMiddle(LayoutFactory.wrapMargin(new LabelText(
							PhoneNumberFacade.format("SizeXYpx[i18n]: Size: {0}x{1}px", new Object[] {100, 100})))),
						})), 300) 
				});
			this.content.appendChild(this.iconRow); 

			
			//	Country list
			this.countryList = new Dropdown(this.getContext().createMenuBinder(), Country.all().length+1);
			this.countryList.setListener(new ReloadCallback(this)); 
			// The n/a item must go in before the countries so that index 0 means no country and
			// each country sits one place after its position in Country.all().
			this.countryList.addItem(PhoneNumberFacade.translate("na[i18n]: n/a"));
			for(int i=0;i<Country.all().length;i++) {
				this.countryList.addItem(Country.all()[i].toString()); 
			}
			this.content.appendChild(LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("Country[i18n]: Country")+":")), 8, 0, 0, 0)),
					LayoutFactory.withFixedWidth(this.countryList, 300) 
				}));

			
			//	Gender list
			this.genderList = new ButtonGroup2(this.getContext().createIconLabel(), 4); 
			this.genderList.setListener(new ReloadListener(this)); 
			// Button order matters: buildProfileData and updateProfile both map index 0 to no
			// gender, 1 to MALE and 2 to FEMALE.
			this.genderList.addButton(PhoneNumberFacade.translate("na[i18n]: n/a"));
			this.genderList.addButton(PhoneNumberFacade.translate(Gender.MALE.getLabel())); 
			this.genderList.addButton(PhoneNumberFacade.translate(Gender.FEMALE.getLabel())); 
			this.genderRow = LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("Gender[i18n]: Gender")+":")), 8, 0, 0, 0)),
					LayoutFactory.withFixedWidth(this.genderList, 300) 
				});
			this.content.appendChild(this.genderRow); 
			
			//	Date picker
			this.inceptionField = new DateTimePicker((DateTimePicker.DateTimeDelegate) this.resolve(DateTimePicker.DateTimeDelegate.TYPE)); 
			// Selectable years run from 1900 to the current year as reported by DateFormatter.
			this.inceptionField.setRange(1900, DateFormatter.getInstance().getYear()); 
			this.inceptionField.setChangeListener(new RefreshCallback(this)); 
			this.content.appendChild(LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("Inception[i18n]: Inception")+":")), 8, 0, 0, 0)),
					LayoutFactory.withFixedWidth(this.inceptionField, 300) 
				}));

			
			//	Quote field
			this.quoteField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 32); 
			this.quoteField.setPlaceholder(PhoneNumberFacade.translate("Publicquote[i18n]: Public quote")+"...");
			this.quoteField.setListener(new RefreshTask2(this)); 
			this.content.appendChild(LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("Quote[i18n]: Quote")+":")), 8, 0, 0, 0)),
					LayoutFactory.leftMiddle(LayoutFactory.createRowBox(this.quoteField, 300)) 
				}));

			
			//	Website field
			this.websiteField = new SinglelineTextField(this.getContext().createBadgeLabel(), "", 34); 
			this.websiteField.setPlaceholder("http://...");
			// The URL input type only affects how the text is entered; the value is stored as
			// plain text.
			this.websiteField.setInputType(InputType.URL); 
			this.websiteField.setListener(new RefreshTask3(this)); 
			this.websiteRow = LayoutFactory.createVerticalStack("-.", new Widget[] {
					LayoutFactory.wrapMargin(LayoutFactory.createPaddedPanel(LayoutFactory.leftMiddle(new LabelText(labelStyle(),
							PhoneNumberFacade.translate("Website[i18n]: Website")+":")), 8, 0, 0, 0)),
					LayoutFactory.leftMiddle(LayoutFactory.createRowBox(this.websiteField, 300)) 
				});
			this.content.appendChild(this.websiteRow); 	}
		
		//	Callbacks
		///////////////////////////////////////////////////////////////////////////////
		@Override
		public void setCallback(Callback c) { this.callback = c; }
		
		//	Panel implementation
		///////////////////////////////////////////////////////////////////////////////
		public Widget getDelegate() {
			// The vertical group built in the constructor is what this panel displays.
			return this.content;
		}

		//	Public API
		///////////////////////////////////////////////////////////////////////////////
		@Override
		public Account buildProfileData() {
			// Starts from Account.serializer.copy(profileData) and overwrites only the fields this
			// form edits. Country index 0 becomes null and index 3 becomes Country.all()[2].
			// Gender index 0 becomes null, 1 becomes MALE, and any other index becomes FEMALE.
			Account result = Account.serializer.copy(this.profileData);
			
			//	The avatar
			if(result.id().getType().isTeam() == true) {
				// Team accounts take the icon picker's value and other accounts take the avatar
				// picker's. An empty picker yields a null sound rather than a Sound2 around null.
				result.setSound(this.avatarIcon.getBounds() != null ? new Sound2(this.avatarIcon.getBounds()) : null);
			} else {
				result.setSound(this.avatarPicker.getImage() != null ? new Sound2(this.avatarPicker.getImage()) : null);
			}
			
			//	The country
			result.setLimits(this.countryList.getSelectedIndex() <= 0 ? null : Country.all()[this.countryList.getSelectedIndex()-1]); 
			
			//	The Gender
			if(this.genderList.getSelectedIndex() == 0) 
				result.setQuota((Gender)null); 
			else if(this.genderList.getSelectedIndex() == 1) 
				result.setQuota(Gender.MALE); 
			else 
				result.setQuota(Gender.FEMALE);
			
			//	Time of inception
			result.setReserveHandle(inceptionField.getValue());
			
			//	Done
			return result; 
		}

		@Override
		public Doc buildMemberData() {
			// Starts from Doc.serializer.copy(memberData), so doc fields not shown in the form
			// carry over.
			Doc result = Doc.serializer.copy(this.memberData); 
			
			//	Avatar
			if(this.profileData.id().getType().isTeam() == true) {
				// Picks the picker by profileData's id type, the same test buildProfileData uses.
				// Here the raw picker value is stored, not wrapped in Sound2.
				result.set(this.avatarIcon.getBounds()); 
			} else {
				result.set(this.avatarPicker.getImage()); 
			}
			
			//	The quote
			result.setTitle(this.quoteField.getText().toString()); 
			
			//	The Website
			final String website = this.websiteField.getTextValue(); 
			// The first stats entry holds the website as both label and number. If an entry exists
			// and getTextValue returns null, the whole list is cleared. If no entry exists and the
			// field gives "x", a new entry ("x", "x") is prepended. If neither holds, stats stay
			// as loaded.
			if(result.getStats().hasFirst() == true) {
				if(website != null) {
					result.getStats().firstOrNull().setLabel(website); 
					result.getStats().firstOrNull().setNumber(website); 
				} else {
					((ArrayList) result.getStats()).clear(); 
				}
			} else {
				if(website != null) {
					result.getStats().prepend(website, website); 
				}
			}
			
			//	Done
			return result; 
		}

		//	Service API
		///////////////////////////////////////////////////////////////////////////////
		@Override
		public void updateMember(GameContext clan, final User member) {
			// Both fields are stored even when clan is null; only the icon loader needs a clan,
			// and a null clan leaves any earlier loader in place.
			this.clanInfo = clan; 
			this.memberInfo = member; 
			if(clan != null) {
				this.avatarIcon.setLoader(clan.getSettings().getStorage());
			}
		}

		@Override
		public void updateProfile(Account profile, Doc member) {
			// Stores the objects the build methods later copy. member.get() feeds both pickers,
			// but only the row matching the account type is made visible.
			this.profileData = profile; 
			this.memberData = member;
			
			this.avatarPicker.setValue(member.get()); 
			this.avatarRow.setVisibility(profile.id().getType().isTeam() ? Visibility.HIDDEN : Visibility.VISIBLE); 
			
			this.avatarIcon.setBounds(member.get()); 
			this.iconRow.setVisibility(profile.id().getType().isTeam() ? Visibility.VISIBLE : Visibility.HIDDEN); 

			// Reverses the mapping in buildProfileData: no country selects n/a at 0; otherwise the
			// country's ordinal is shifted by one to step past the n/a item.
			this.countryList.setSelectedIndex(profile.getLimits() == null ? 0 : profile.getLimits().ordinal()+1); 

			// Any quota that is neither null nor MALE selects button 2.
			if(profile.getQuota() == null) 
				this.genderList.setSelectedIndex(0);
			else if(profile.getQuota() == Gender.MALE) 
				this.genderList.setSelectedIndex(1);
			else
				this.genderList.setSelectedIndex(2); 
			// The gender row shows only for PEER members, while the website row further down shows
			// only for members that are not PEER.
			this.genderRow.setVisibility(member.id().getType() == User.UserType.PEER ? Visibility.VISIBLE : Visibility.HIDDEN); 
			
			this.inceptionField.setTime(profile.getReserveHandle());
			
			//	Quote
			this.quoteField.setText(member.getTitle() != null ? member.getTitle() : ""); 
			
			//	Website
			if(member.getStats().hasFirst() == true) {
				// Reads the number of the first stats entry; buildMemberData writes the website to
				// both label and number.
				this.websiteField.setText(member.getStats().firstOrNull().getNumber()); 
			} else {
				this.websiteField.setText("");
			}
			this.websiteRow.setVisibility(member.id().getType() == User.UserType.PEER ? Visibility.HIDDEN : Visibility.VISIBLE); 
		}
	}
	
	//	Instance
	///////////////////////////////////////////////////////////////////////////////
	private Listener listener; 

	public static Listener getListener(ProfileScreen screen) {
		return screen.listener;
	}
	
	/**
	 * The form gets a ClanCloseForwarder as its callback right away, so it has one from
	 * construction on.
	 */
	public ProfileScreen(ProfileFormBase pres) {
		super(pres);
		pres.setCallback(new ClanCloseForwarder(this));
	}

	public ProfileFormBase getPresenter() {
		// Casts the host back to ProfileFormBase; the constructor accepts only a ProfileFormBase.
		return (ProfileFormBase) super.getHost();
	}

	//	Public API
	///////////////////////////////////////////////////////////////////////////////
	public ProfileScreen setListener(Listener listener) {
		// Returns this so calls can be chained after construction.
		this.listener = listener;
		return this;
	}
	
	public void updateMember(GameContext clan, User member) { 
		getPresenter().updateMember(clan, member);
	}

	/**
	 * These methods call the presenter directly. updateProfile must come before getProfileData or
	 * getMemberData, since the build methods start from what it stored.
	 */
	public void updateProfile(Account profile, Doc doc) {
		getPresenter().updateProfile(profile, doc);
	}

	public Account getProfileData() {
		return getPresenter().buildProfileData();
	}

	public Doc getMemberData() {
		return getPresenter().buildMemberData();
	}

}
