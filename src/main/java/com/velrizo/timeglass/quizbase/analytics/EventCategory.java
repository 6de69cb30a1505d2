/*
 * Eight constants, GAME through CONSENT, with no fields or methods.
 */
package com.velrizo.timeglass.quizbase.analytics;

public enum EventCategory {
	GAME, HINT, SETTINGS, SHARE, APPSTORE, ADS, DEBUG, CONSENT
}
