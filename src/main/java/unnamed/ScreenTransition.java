/*
 * Slides a snapshot of the current canvas frame horizontally into place over 250 ms. start
 * captures the frame and the start time, so it must run before paintTransition. paintTransition
 * draws the snapshot at the offset for the elapsed time and returns true once the slide is
 * complete.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScreenTransition {
    private Image snapshot;
    private long startTime;
    private boolean reverse;

    public void start() {
        MainCanvas canvas = MainCanvas.getInstance();
        this.snapshot = Image.createImage(canvas.getWidth(), canvas.getHeight());
        MainCanvas.getInstance().drawFrame(this.snapshot.getGraphics());
        this.startTime = System.currentTimeMillis();
    }

    public boolean paintTransition(Graphics graphics) {
        int w = this.snapshot.getWidth();
        double delta = (System.currentTimeMillis() - this.startTime) / 250.0;
        double percentage = Math.min(1.0, delta);
        int translation;
        int points = ExerciseXmlHandler.round(w * percentage);

        // Without reverse the image enters from the left, moving from x -w to 0; with reverse it
        // enters from the right, moving from w to 0. With width 240 and 125 ms elapsed, percentage
        // is 0.5 and w*percentage is 120.0.
        if (this.reverse) {
            translation = w - points;
        } else {
            translation = -w + points;
        }
        
        graphics.drawImage(this.snapshot, translation, 0, Graphics.LEFT | Graphics.TOP);

        if (percentage == 1.0) {
            return true;
        } else {
            return false;
        }
    }
    
    public ScreenTransition(boolean reverse) {
        this.reverse = reverse;
    }
}
