package unnamed;

import com.drametor.gym.GymLog;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.RecordFilter;

final class RangeRecordFilter implements RecordFilter {
    private Codec serializer;
    private int minIndex, maxIndex;
    private Vector excluded;

    RangeRecordFilter(WorkoutStore l, Codec s, int minIndex, int maxIndex, Vector exclude) {
        this.serializer = s;
        this.minIndex = minIndex;
        this.maxIndex = maxIndex;
        this.excluded = exclude;
    }

    /**
     * Accepts records that deserialize to a Layered whose day lies in [minIndex, maxIndex],
     * inclusive, and that are not in the excluded vector. Unreadable records are reported and
     * rejected.
     */
    public final boolean matches(byte[] candidate) {
        try {
            Persistable persitable = serializer.deserialize(candidate);
            // contains relies on the deserialized object's equals, because it is a new instance
            // each time.
            if (excluded == null || !excluded.contains(persitable)) {
                if (persitable instanceof Layered) {
                    Layered layered = (Layered)persitable;
                    int day = layered.getDay();
                    if (day >= minIndex && day <= maxIndex) {
                        return true;
                    }
                }
            }
        } catch (IOException e1) {
        	GymLog.displayError("Problem reading from recordstore", e1);
        }
        return false;
    }
}
