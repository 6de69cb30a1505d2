/*
 * Defines the fixed set of analytics events the game reports. Each constant pairs a category with
 * a readable label, so code that logs an event passes one constant and both values come with it.
 * The groups run game, hint, settings, share, app store, ads, debug and consent, and each group
 * shares one category.
 */
package com.velrizo.timeglass.quizbase.analytics;

public enum EventName {
	// game
	GAME_COMPLETED(EventCategory.GAME, "Game completed"),
	EXPERT_GAME_COMPLETED(EventCategory.GAME, "Expert game completed"),
	EXPERT_GAME_UNLOCKED(EventCategory.GAME, "Expert game unlocked"),
	ACHIEVEMENT(EventCategory.GAME, "Unlockable achievement"),
	SHOW_PUZZLE(EventCategory.GAME, "Show puzzle"),
	SOLVED_PUZZLE(EventCategory.GAME, "Solved puzzle"),
	REVEALED_PUZZLE(EventCategory.GAME, "Revealed puzzle"),
	
	// hint
	OUT_OF_HINTS(EventCategory.HINT, "Out of hints"),
	
	// settings
	VIBRATIONS(EventCategory.SETTINGS, "Vibrations"),
	SOUNDS(EventCategory.SETTINGS, "Sounds"),
	FULL_SCREEN(EventCategory.SETTINGS, "Full screen"),
	COUNTRY(EventCategory.SETTINGS, "Country"),
	
	// share
	FB_SHARE(EventCategory.SHARE, "Facebook share"),
	FB_SHARE_ERROR(EventCategory.SHARE, "Facebook link share error"),
	TWITTER_SHARE_START(EventCategory.SHARE, "Twitter share start"),
	TWITTER_SHARE_FINISHED(EventCategory.SHARE, "Twitter share finished"),
	TWITTER_SHARE_CANCEL(EventCategory.SHARE, "Twitter share cancelled"),
	TWITTER_SHARE_ERROR(EventCategory.SHARE, "Twitter share error"),
	OTHER_SHARE(EventCategory.SHARE, "Other share"),
	OTHER_SHARE_ERROR(EventCategory.SHARE, "Other share cancelled or error"),
	
	// appstore
	RATE(EventCategory.APPSTORE, "Rate"),
	MORE_GAMES(EventCategory.APPSTORE, "More games"),
	INVITE(EventCategory.APPSTORE, "Invite friends"),
	INVITE_ERROR(EventCategory.APPSTORE, "Invite friends error"),
	INSTALL_PROMPT(EventCategory.APPSTORE, "Install full prompt"),
	
	// ads
	MORE_GAMES_BANNER(EventCategory.ADS, "More games banner clicked"),
	BOOKING_COM_BANNER(EventCategory.ADS, "Booking.com banner clicked"),
	REWARDED_VIDEO_OUT_OF_HINTS(EventCategory.ADS, "Show rewarded video - out of hints"),
	REWARDED_VIDEO_MAIN_MENU(EventCategory.ADS, "Show rewarded video - main menu"),
	REWARDED_VIDEO_HINTS_MENU(EventCategory.ADS, "Show rewarded video - hints menu"),
	INTERSTITIAL(EventCategory.ADS, "Show interstitial ad"),
	BANNER_LOADED(EventCategory.ADS, "Ad banner loaded"),
	BANNER_ERROR(EventCategory.ADS, "Ad banner error"),
	
	// debug
	ON_DESTROY_IMAGE(EventCategory.DEBUG, "Destroy drawable"),
	ADAPTER_CONTENT_CHANGED(EventCategory.DEBUG, "Adapter content changed"),
	
	// consent form
	CONSENT_FORM_ERROR(EventCategory.CONSENT, "Consent form error"),
	CONSENT_FORM_RESULT(EventCategory.CONSENT, "Consent form result");
	
	/**
	 * Readable label for the event, kept apart from the constant name so the name can stay fixed
	 * while the label changes.
	 */
	private final String text;
	/**
	 * Group that several events share, for example every share outcome maps to SHARE.
	 */
	private final EventCategory category;
	
	/**
	 * Category comes first and the label second, the same order used by every constant above.
	 */
	private EventName(EventCategory category, String text) {
		this.text = text;
		this.category = category;
	}
	
	public EventCategory getCategory() {
		return category;
	}
	
	public String getText() {
		return text;
	}
}
