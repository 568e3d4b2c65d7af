/*
 * Holds the app's settings in one lazily created instance, read from the store's settings records,
 * where each setting has a numeric code and a text value. Static getters and setters change only
 * the copy in memory, and save writes every value back as text. Missing or unreadable values fall
 * back to defaults: metric units, 3 sets, English, the preset server, empty credentials and
 * country, no upload, and today as the first day.
 */
package com.drametor.gym;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.SettingsRecord;
import unnamed.TimeUtil;
import unnamed.WorkoutStore;

public final class Settings {
	private static Settings instance;
	private boolean metricUnits;
	private int defaultSets;
	private String language;
	private String serverUrl;
	private String username;
	private String password;
	private String countryCode;
	private int lastUploadTime;
	/**
	 * Day number of the first day; it defaults to the day the settings were first loaded.
	 */
	private int firstDay;

	private Settings() {
		WorkoutStore store = WorkoutStore.getInstance();
		// Every lookup below searches this one loaded list.
		Vector settings = store.loadFiltered(SettingsRecord.getSerializer(), null);
		SettingsRecord record = findSetting((short) 0, settings);
		// Metric units default to true when setting 0 is missing or has no value. Otherwise they
		// are true only for "true", in any letter case.
		boolean metric = record == null || record.name == null;
		if (!metric)
			metric = record.name.toLowerCase().equals("true");
		metricUnits = metric;
		// A non-numeric value such as "abc" keeps the default, here 3 sets.
		defaultSets = parseIntSetting(findSetting((short) 1, settings), 3);
		language = parseStringSetting(findSetting((short) 2, settings), "English");
		serverUrl = parseStringSetting(findSetting((short) 3, settings), "workouts.example/xmlrpc/");
		username = parseStringSetting(findSetting((short) 4, settings), "");
		password = parseStringSetting(findSetting((short) 5, settings), "");
		countryCode = parseStringSetting(findSetting((short) 6, settings), "");
		lastUploadTime = parseIntSetting(findSetting((short) 7, settings), 0);
		firstDay = parseIntSetting(findSetting((short) 9, settings),
				TimeUtil.getCurrentDay());
	}

	public static Settings getInstance() {
		// Created on first use, so the store is read at the first call of any accessor.
		if (instance == null)
			instance = new Settings();
		return instance;
	}

	public static boolean isMetricUnits() {
		return getInstance().metricUnits;
	}

	public static void setMetricUnits(boolean value) {
		getInstance().metricUnits = value;
	}

	public static int getDefaultSets() {
		return getInstance().defaultSets;
	}

	public static void setDefaultSets(int value) {
		getInstance().defaultSets = value;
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
		// The code is kept as read and upper-cased on every read, so save writes it in upper case.
		// For example, "de" becomes "DE".
		return getInstance().countryCode.toUpperCase();
	}

	public static String getPassword() {
		return getInstance().password;
	}

	public static void setPassword(String value) {
		getInstance().password = value;
	}

	public static int getLastUploadTime() {
		return getInstance().lastUploadTime;
	}

	public static void setLastUploadTime(int value) {
		getInstance().lastUploadTime = value;
	}

	public static int getFirstDay() {
		return getInstance().firstDay;
	}

	public static void save() {
		WorkoutStore store = WorkoutStore.getInstance();
		SettingsRecord record = new SettingsRecord();
		// One record object is reused: each update sets the code and text, then saveRecord writes
		// it. Booleans append as "true" or "false", which the constructor reads back.
		record.update((short) 0, (new StringBuffer()).append("")
				.append(getInstance().metricUnits).toString());
		store.saveRecord(record);
		record.update((short) 1, (new StringBuffer()).append("")
				.append(getInstance().defaultSets).toString());
		store.saveRecord(record);
		record.update((short) 2, getInstance().language);
		store.saveRecord(record);
		record.update((short) 3, getInstance().serverUrl);
		store.saveRecord(record);
		record.update((short) 4, getInstance().username);
		store.saveRecord(record);
		record.update((short) 5, getInstance().password);
		store.saveRecord(record);
		record.update((short) 6, getCountryCode());
		store.saveRecord(record);
		// setting 7 is the time of the last upload, in seconds
		record.update((short) 7, (new StringBuffer()).append("")
				.append(getInstance().lastUploadTime).toString());
		store.saveRecord(record);
		record.update((short) 9, (new StringBuffer()).append("")
				.append(getInstance().firstDay).toString());
		store.saveRecord(record);
	}

	private static int parseIntSetting(SettingsRecord record, int value) {
		// A missing record, a null value or a number that fails to parse all keep the given
		// default.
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

	private static SettingsRecord findSetting(short id, Vector settings) {
		SettingsRecord result = null;
		for (Enumeration elements = settings.elements(); elements.hasMoreElements();) {
			SettingsRecord record = (SettingsRecord) elements.nextElement();
			// The first record with the code wins, and later duplicates are ignored.
			if (record.code != id)
				continue;
			result = record;
			break;
		}

		return result;
	}
}
