package com.drametor.gym;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.SettingsRecord;
import unnamed.TimeUtil;
import unnamed.WorkoutStore;

/**
 * Lazily created singleton holding settings loaded once from the workout store. The setters change
 * only memory until save() writes them.
 */
public final class Settings {
	private static Settings instance;
	private boolean debugLogging;
	private int timeoutSeconds;
	private String language;
	private String serverUrl;
	private String username;
	private String apiKey;
	private String countryCode;
	private int maxResults;
	private int lastSyncTime;

	private Settings() {
		WorkoutStore store = WorkoutStore.getInstance();
		Vector settings = store.loadFiltered(SettingsRecord.getInstance(), null);
		SettingsRecord record = findSetting((short) 0, settings);
		// Debug logging defaults to true when setting 0 is missing or has no value. Otherwise it
		// is true only for "true", in any letter case.
		boolean debug = record == null || record.name == null;
		if (!debug)
			debug = record.name.toLowerCase().equals("true");
		debugLogging = debug;
		// Each numbered setting falls back to the given default when the record is absent, null,
		// or not an integer.
		timeoutSeconds = parseIntSetting(findSetting((short) 1, settings), 3);
		language = parseStringSetting(findSetting((short) 2, settings), "English");
		serverUrl = parseStringSetting(findSetting((short) 3, settings), "workouts.example/xmlrpc/");
		username = parseStringSetting(findSetting((short) 4, settings), "");
		apiKey = parseStringSetting(findSetting((short) 5, settings), "");
		countryCode = parseStringSetting(findSetting((short) 6, settings), "");
		maxResults = parseIntSetting(findSetting((short) 7, settings), 0);
		lastSyncTime = parseIntSetting(findSetting((short) 9, settings),
				TimeUtil.getCurrentDay());
	}

	public static Settings getInstance() {
		if (instance == null)
			instance = new Settings();
		return instance;
	}

	public static boolean isDebugLogging() {
		return getInstance().debugLogging;
	}

	public static void setDebugLogging(boolean value) {
		getInstance().debugLogging = value;
	}

	public static int getTimeoutSeconds() {
		return getInstance().timeoutSeconds;
	}

	public static void setTimeoutSeconds(int value) {
		getInstance().timeoutSeconds = value;
	}

	public static String getLanguage() {
		return getInstance().language;
	}

	public static void setLanguage(String value) {
		getInstance().language = value;
	}

	public static String getServerUrl() {
		return getInstance().serverUrl;
	}

	public static void setServerUrl(String value) {
		getInstance().serverUrl = value;
	}

	public static String getUsername() {
		return getInstance().username;
	}

	public static void setUsername(String value) {
		getInstance().username = value;
	}

	public static String getCountryCode() {
		// countryCode must not be null. The default "" keeps the upper-casing from failing.
		return getInstance().countryCode.toUpperCase();
	}

	public static String getApiKey() {
		return getInstance().apiKey;
	}

	public static void setApiKey(String value) {
		getInstance().apiKey = value;
	}

	public static int getMaxResults() {
		return getInstance().maxResults;
	}

	public static void setMaxResults(int value) {
		getInstance().maxResults = value;
	}

	public static int getLastSyncTime() {
		return getInstance().lastSyncTime;
	}

	/**
	 * The same record object is updated and saved once per id, so each save stores that id's
	 * value.
	 */
	public static void save() {
		WorkoutStore store = WorkoutStore.getInstance();
		SettingsRecord record = new SettingsRecord();
		record.update((short) 0, (new StringBuffer()).append("")
				.append(getInstance().debugLogging).toString());
		store.saveRecord(record);
		record.update((short) 1, (new StringBuffer()).append("")
				.append(getInstance().timeoutSeconds).toString());
		store.saveRecord(record);
		record.update((short) 2, getInstance().language);
		store.saveRecord(record);
		record.update((short) 3, getInstance().serverUrl);
		store.saveRecord(record);
		record.update((short) 4, getInstance().username);
		store.saveRecord(record);
		record.update((short) 5, getInstance().apiKey);
		store.saveRecord(record);
		record.update((short) 6, getCountryCode());
		store.saveRecord(record);
		// setting 7 is the time of the last upload, in seconds
		record.update((short) 7, (new StringBuffer()).append("")
				.append(getInstance().maxResults).toString());
		store.saveRecord(record);
		record.update((short) 9, (new StringBuffer()).append("")
				.append(getInstance().lastSyncTime).toString());
		store.saveRecord(record);
	}

	/**
	 * A value that is not a number is ignored silently and the default is kept.
	 */
	private static int parseIntSetting(SettingsRecord record, int value) {
		if (record != null && record.name != null)
			try {
				value = Integer.parseInt(record.name);
			} catch (NumberFormatException ex) {
			}
		return value;
	}

	private static String parseStringSetting(SettingsRecord record, String value) {
		if (record != null && record.name != null)
			value = record.name;
		return value;
	}

	/**
	 * Returns the first record whose code matches, or null if none match.
	 */
	private static SettingsRecord findSetting(short id, Vector settings) {
		SettingsRecord result = null;
		for (Enumeration elements = settings.elements(); elements.hasMoreElements();) {
			SettingsRecord record = (SettingsRecord) elements.nextElement();
			if (record.code != id)
				continue;
			result = record;
			break;
		}

		return result;
	}
}
