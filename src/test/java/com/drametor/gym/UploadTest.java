/*
 * Uploads a date range to a local SyncServer and decodes what it received. It first fails without
 * a login, then fails with no listener on the port, and only then succeeds. The range starts where
 * the settings were first stored, and after an upload the next range starts at the upload day,
 * also after a restart. Received days, notes and persons are deserialized with the application's
 * own serializers and collected in one sorted set.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

import sync.SyncServer;
import unnamed.DateUtil;
import unnamed.Note;
import unnamed.Person;
import unnamed.TimeUtil;
import unnamed.WorkoutDay;

/**
 * Results, Upload results: a range's days, notes and persons sent to the sync server.
 */
public class UploadTest {
	@Test
	public void theRangeIsUploadedAndTheNextStartsAtTheUpload() throws Exception {
		int today = TimeUtil.getCurrentDay();
		// The settings were first stored 30 days ago, so the first range starts there.
		TimeUtil.setCurrentDay(today - 30);
		Phone.start("upload");
		// Later ranges are checked against the day read at the start.
		TimeUtil.setCurrentDay(0);
		Phone.tap("Note");
		Phone.enterText("Upload me");
		Phone.press(Phone.OPTIONS);
		Phone.tap("Generate");
		// The first range runs from the settings' day to today; without a login the upload stops
		// with a message.
		assertEquals("Upload | Results between: | " + range(today - 30, today) + " | Upload | ", upload());
		assertTrue(Phone.screen().text().endsWith("login or password not set Ok"));
		Phone.tap("Ok");

		// Binding port 0 takes a free port, and closing it leaves nothing listening there, so the
		// next upload is refused.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		Phone.tap("Settings");
		Phone.open("workouts.example/xmlrpc/", 0);
		Phone.enterText("localhost:" + port + "/xmlrpc/");
		Phone.open("", 0);
		Phone.enterText("ann");
		Phone.open("", 0);
		Phone.enterText("secret");
		Phone.press(Phone.BACK);
		upload();
		assertTrue(Phone.screen().text(), Phone.screen().text().matches(".*Problem at .*Connection refused.* Ok"));
		Phone.tap("Ok");

		// Now a server listens on that port and takes the upload.
		SyncServer server = SyncServer.start(port);
		try {
			upload();
			assertTrue(Phone.screen().text(), Phone.screen().text().endsWith("Data was uploaded sucessfully Ok"));
			Object bar = ((ResultsWindow) Phone.window()).progressBar;
			// The progress bar's value field reaches 1 at the end.
			assertEquals(new Double(1), Phone.field(bar, "value"));
			TreeSet taken = new TreeSet();
			Vector days = server.records("gymlog.uploadResults");
			for (int i = 0; i < days.size(); i++) {
				WorkoutDay day = (WorkoutDay) WorkoutDay.getSerializer().deserialize((byte[]) days.elementAt(i));
				for (Enumeration keys = day.keys(); keys.hasMoreElements();) {
					int key = ((Integer) keys.nextElement()).intValue();
					// key >> 16 is the person index, and the day is counted from today.
					taken.add("day " + (day.getDay() - today) + " person " + (key >> 16));
				}
				assertEquals(10, day.entryCount());
			}
			Vector notes = server.records("gymlog.uploadNotes");
			for (int i = 0; i < notes.size(); i++) {
				taken.add(((Note) Note.getSerializer().deserialize((byte[]) notes.elementAt(i))).text);
			}
			Vector persons = server.records("gymlog.syncPersons");
			for (int i = 0; i < persons.size(); i++) {
				taken.add(((Person) Person.getSerializer().deserialize((byte[]) persons.elementAt(i))).name);
			}
			// The TreeSet sorts and drops repeats, so each pair, note and name appears once.
			assertEquals("[Person 1, Person 2, Person 3, Upload me, day 0 person 0, day 0 person 1]", taken.toString());
			assertEquals(2, days.size());
			Phone.tap("Ok");

			// After the upload, the next range starts and ends today.
			assertEquals("Upload | Results between: | " + range(today, today) + " | Upload | ", upload(false));
			Phone.pickDate("Set from date", Canvas.UP);
			Phone.pickDate("Set to date", Canvas.UP);
			Phone.tap("Upload");
			// With both dates moved by UP nothing lies in the range, and the server still holds
			// only two day records.
			assertTrue(Phone.screen().text().endsWith("No data in given period Ok"));
			assertEquals(2, server.records("gymlog.uploadResults").size());
		} finally {
			server.stop();
		}
		Phone.restart(UploadTest.class, "theNextRangeStartsAtTheUploadAfterARestart");
	}

	public void theNextRangeStartsAtTheUploadAfterARestart() throws Exception {
		int today = TimeUtil.getCurrentDay();
		// The upload day is kept across a restart.
		assertEquals("Upload | Results between: | " + range(today, today) + " | Upload | ", upload(false));
	}

	/** Opens Upload results and, unless told not to, taps Upload; returns the window before. */
	private static String upload() throws Exception {
		return upload(true);
	}

	private static String upload(boolean send) throws Exception {
		Phone.tap("Results");
		Phone.tap("Upload results");
		String window = Phone.screen().text();
		if (send) {
			Phone.tap("Upload");
			// Waits up to 100 × 100 ms, ten seconds, for a message ending in " Ok".
			for (int i = 0; i < 100 && !Phone.screen().text().endsWith(" Ok"); i++) {
				Thread.sleep(100);
			}
		}
		return window;
	}

	private static String range(int from, int to) {
		return DateUtil.formatDate(from) + " - " + DateUtil.formatDate(to);
	}
}
