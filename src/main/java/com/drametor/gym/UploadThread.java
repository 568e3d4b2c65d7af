/*
 * Sends the queued requests one after another on its own thread, showing a progress bar and hiding
 * the upload command while it runs. The busy flag is set during the run, so new upload presses are
 * ignored. A reply that is null or not an Integer counts as a failure, and so does an exception,
 * but only the first exception is shown. The loop always tries every request, and only a run
 * without failures reports success and stores the upload time.
 */
package com.drametor.gym;

import java.util.Vector;

import unnamed.LanguageManager;
import unnamed.Pair;
import unnamed.TimeUtil;

final class UploadThread extends Thread {

    private final ResultsWindow syncForm;
    private final Vector uploadItems;

    UploadThread(final ResultsWindow syncForm, final Vector uploadItems) {
        this.syncForm = syncForm;
        this.uploadItems = uploadItems;
    }

    public final void run() {
        this.syncForm.statusLabel.setText("Uploading - Wait...");
        this.syncForm.progressBar.setShown(true);
        this.syncForm.uploadCommand.setVisible(false);
        this.syncForm.statusLabel.repaintArea();
        this.syncForm.busy = true;
        final int size = this.uploadItems.size();
        boolean failed = false;
        for (int i = 0; i < this.uploadItems.size(); ++i) {
            try {
                final Pair pair = (Pair) this.uploadItems.elementAt(i);
                final String method = (String) pair.first;
                final Vector params = (Vector) pair.second;
                final Object post = this.syncForm.client.post(method, params);
                // Progress is reported before the reply is checked; with 4 items the last update
                // shows 4/4.
                this.syncForm.progressBar.setValue((i + 1) / (double) size);
                if (post == null || !(post instanceof Integer)) {
                    failed = true;
                }
            } catch (Exception ex) {
                if (!failed) {
                    GymLog.displayError("Problem at " + ((Pair) this.uploadItems.elementAt(i)).first, ex);
                }
                failed = true;
            }
        }
        this.syncForm.uploadCommand.setVisible(true);
        this.syncForm.statusLabel.setText("");
        this.syncForm.progressBar.setShown(false);
        this.syncForm.busy = false;
        if (!failed) {
            // The success message is shown through the error dialog.
            GymLog.displayError(LanguageManager.translate("Data was uploaded sucessfully"), null);
            Settings.setLastUploadTime(TimeUtil.nowSeconds());
            Settings.save();
        }
    }
}
