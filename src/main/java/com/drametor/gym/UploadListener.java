/*
 * Collects the records of the chosen date range and starts an upload when the upload command
 * fires. After checking that no upload is running and that username, password and server URL are
 * set, it builds a vector of method-name and parameter pairs: one results request per person and
 * day, one notes request and one persons request. Each parameter vector begins with the
 * credentials and the app version. The requests go to ResultsWindow.runQuery; when there are none,
 * a message is shown instead.
 */
package com.drametor.gym;

import java.io.IOException;
import java.util.Vector;

import unnamed.Codec;
import unnamed.HttpClient;
import unnamed.LanguageManager;
import unnamed.Note;
import unnamed.Pair;
import unnamed.Person;
import unnamed.Widget;
import unnamed.WorkoutDay;
import unnamed.WorkoutStore;

final class UploadListener implements unnamed.ComponentListener {

    private final ResultsWindow syncForm;

    UploadListener(ResultsWindow syncForm) {
        this.syncForm = syncForm;
    }

    public final void handleEvent(final Widget object, final Object o) {
        // A running upload sets busy, so a press while it runs is ignored.
        if (this.syncForm.busy) {
            return;
        }

        Settings.getCountryCode();
        final String username = Settings.getUsername();
        final String password = Settings.getPassword();

        // Both credentials must be non-empty before anything is read from the store.
        if (username.length() == 0 || password.length() == 0) {
            GymLog.displayError(LanguageManager.translate("login or password not set"), null);
            return;
        }

        final String serverUrl;
        if ((serverUrl = Settings.getServerUrl()) == null || serverUrl.length() == 0) {
            GymLog.displayError(LanguageManager.translate("Sync url not set"), null);
            return;
        }

        // The client is created only once and kept on the results window; later presses reuse it
        // with the current URL.
        if (this.syncForm.client == null) {
            this.syncForm.client = new HttpClient(serverUrl);
            this.syncForm.client.setUrl(serverUrl);
        }
        this.syncForm.client.setUrl(serverUrl);
        final Vector<Pair> requests = new Vector<>();
        final Vector<byte[]> dayRecords = new Vector<>();
        WorkoutStore.getInstance().loadRecordsInto(WorkoutDay.getSerializer(), this.syncForm.fromDate, this.syncForm.toDate, dayRecords);
        if (dayRecords.size() > 0) {
            final Codec serializer = WorkoutDay.getSerializer();
            final Vector people = WorkoutStore.getInstance().getPeople();
            // The outer loop walks persons and the inner loop days, so with 2 persons and 3 stored
            // days up to 6 results requests are built.
            for (int i = 0; i < people.size(); ++i) {
                final int order = ((Person) people.elementAt(i)).order;
                for (int j = 0; j < dayRecords.size(); ++j) {
                    final byte[] bytes = dayRecords.elementAt(j);
                    try {
                        // Each person deserializes a fresh copy from the bytes, so what
                        // retainPerson changes for one person does not carry over to the next.
                        final WorkoutDay day = (WorkoutDay) serializer.deserialize(bytes);
                        day.retainPerson(order);
                        // Ignore if no data written
                        if (day.entryCount() > 0) {
                            final Vector<Object> params = new Vector<>();
                            params.addElement(username);
                            params.addElement(password);
                            params.addElement(GymLog.GYMLOG_VERSION);
                            params.addElement(day.toBytes());
                            requests.addElement(new Pair("gymlog.uploadResults", params));
                        }
                    } catch (IOException ex) {
                        GymLog.displayError(LanguageManager.translate("Error reading day"), ex);
                    }
                }
            }
        }
        final Vector<Object> noteParams = new Vector<>();
        noteParams.addElement(username);
        noteParams.addElement(password);
        noteParams.addElement(GymLog.GYMLOG_VERSION);
        WorkoutStore.getInstance().loadRecordsInto(Note.getSerializer(), this.syncForm.fromDate, this.syncForm.toDate, noteParams);
        // Only send when records were appended after login, password and version
        if (noteParams.size() > 3) {
            requests.addElement(new Pair("gymlog.uploadNotes", noteParams));
        }
        final Vector<Object> personParams = new Vector<>();
        personParams.addElement(username);
        personParams.addElement(password);
        personParams.addElement(GymLog.GYMLOG_VERSION);
        // Persons are read with the same date range as results and notes.
        WorkoutStore.getInstance().loadRecordsInto(Person.getSerializer(), this.syncForm.fromDate, this.syncForm.toDate, personParams);
        if (personParams.size() > 3) {
            requests.addElement(new Pair("gymlog.syncPersons", personParams));
        }
        if (requests.size() > 0) {
            ResultsWindow.runQuery(this.syncForm, requests);
            return;
        }
        GymLog.displayError(LanguageManager.translate("No data in given period"), null);
    }
}
