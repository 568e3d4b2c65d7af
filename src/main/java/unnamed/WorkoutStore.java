/*
 * Reads and writes the MIDP record stores through one shared instance, with one store for each
 * Codec or Persistable type name. Each operation opens its store, works on it and closes it in a
 * finally block. Errors go to GymLog.displayError or to standard output, and a missing store
 * usually just yields an empty, null or zero result. People and programs are cached in vectors on
 * their first read, and getLastEntry keeps the last WorkoutDay it read for reuse. saveRecord alone
 * leaves the caches untouched; updatePerson and saveProgram also update them.
 */
package unnamed;

import com.drametor.gym.GymLog;
import com.drametor.gym.Settings;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public final class WorkoutStore {
    /**
     * Created on the first getInstance call.
     */
    private static WorkoutStore instance;
    /**
     * Null until getPeople or updatePerson fills it.
     */
    private Vector people = null;
    /**
     * Null until getPrograms runs, and again after clearProgramCache.
     */
    private Vector programs = null;
    /**
     * The last WorkoutDay loaded by getLastEntry, reused while later lookups point to the same
     * day.
     */
    private WorkoutDay cachedDay;

    private WorkoutStore() {
    }

    public static WorkoutStore getInstance() {
        if (instance == null) instance = new WorkoutStore();
        return instance;
    }

    public static boolean hasProgramStore() {
        boolean exists = false;
        try {
            // Opens without creating, so a missing store throws and the method returns false.
            RecordStore store = RecordStore.openRecordStore("Program", false);
            exists = (store != null);
            store.closeRecordStore();
        } catch (RecordStoreException e) {
        }
        return exists;
    }

    public final void loadFullProgram() {
        // Takes a new program from the core program and flags every group of every day, then saves
        // it and the settings.
        GroupTree root = GymLog.getInstance().getCoreProgram().newProgram();
        root.setName(LanguageManager.translate("Full Program"));
        for (int d = 0; d < root.getChildCount(); d++) {
            TreeNode dayNode = root.getChild(d);
            for (int g = 0; g < dayNode.getChildCount(); g++) {
                TreeNode group = dayNode.getChild(g);
                group.setFlagged(true);
            }
        }
        // saveProgram also puts the program in the cache when its id marks it as new.
        saveProgram(root);
        Settings.save();
    }

    public final Vector getPeople() {
        if (people == null) {
            Vector all = loadAllRecords(Person.getSerializer());
            // An empty store yields three default people with orders 0 to 2, numbered "Person 1"
            // to "Person 3"; each is stored as it is made.
            if (all.size() == 0) {
                for (int i = 0; i <= 2; i++) {
                    String name = new StringBuffer().append(LanguageManager.translate("Person ")).append(i + 1).toString();
                    Person person = Person.create(i, name);
                    saveRecord(person);
                    all.addElement(person);
                }
            }
            Hashtable table = new Hashtable();
            for (int i = 0; i < all.size(); i++) {
                Person person = (Person) all.elementAt(i);
                String key = new StringBuffer().append("").append(person.order).toString();
                Person existing = (Person) table.get(key);
                // Only one person per order survives, the one with the higher day; on a tie the
                // first one loaded stays. Orders 0, 1, 1 with days 5, 3, 9 leave the order-1
                // person with day 9.
                if (existing == null || person.day > existing.day) {
                    table.put(key, person);
                }
            }
            // The Hashtable loses the order, so the people that remain are sorted with
            // OrderComparator.
            people = new Vector();
            Enumeration e = table.elements();
            while (e.hasMoreElements()) {
                people.addElement(e.nextElement());
            }
            CyclicIndex.sort(people, new OrderComparator(), true);
        }
        return people;
    }

    public final Vector getPrograms() {
        if (programs == null) {
            programs = loadAllRecords(GroupTree.getSerializer());
            CyclicIndex.sort(programs, new ProgramOrderComparator(), true);
        }
        return programs;
    }

    /**
     * Opens or creates the store and decodes every record; a record that fails to decode is
     * reported and skipped while the rest still load.
     */
    private static Vector loadAllRecords(Codec codec) {
        Vector result = new Vector(5);
        RecordStore store = null;
        try {
            // Creates the store if it is missing, so a first run yields an empty vector instead of
            // an error.
            store = RecordStore.openRecordStore(codec.getTypeName(), true, RecordStore.AUTHMODE_ANY, true);
            RecordEnumeration en = store.enumerateRecords(null, null, false);
            while (en.hasNextElement()) {
                try {
                    // The id is taken before decoding, so a record whose decoding throws
                    // IOException is skipped and the loop goes on; a RecordStoreException ends the
                    // whole load and keeps what was decoded so far.
                    int id = en.nextRecordId();
                    byte[] bytes = store.getRecord(id);
                    Persistable record = codec.deserialize(bytes);
                    record.setRecordId(id);
                    result.addElement(record);
                } catch (IOException io) {
                    GymLog.displayError("Unable to load object from recordstore", io);
                }
            }
        } catch (RecordStoreException e) {
            GymLog.displayError("Unable to load object from recordstore", e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
        return result;
    }

    public final Note findNote(int day) {
        // Returns the first Note that the filter built from day accepts, or null when none matches
        // or the store is missing.
        RecordFilter filter = new RecordIdFilter(day);
        return (Note) findFirst(Note.getSerializer(), filter);
    }

    /**
     * Records are passed through DayCountFilter, which receives the range and target; the enumeration
     * itself is never read. A missing store is silently ignored.
     */
    public final void countDays(Codec codec, int firstId, int lastId, int[] target) {
        RecordStore store = null;
        try {
            // Opens without creating; a missing store is caught below and ignored.
            store = RecordStore.openRecordStore(codec.getTypeName(), false);
            store.enumerateRecords(new DayCountFilter(this, firstId, lastId, target), null, false);
        } catch (RecordStoreNotFoundException rsnfe) {
        } catch (Exception e) {
            GymLog.displayError(new StringBuffer().append("Error registering notes ").append(codec.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
    }

    public static int[] getDbSize(Codec codec) {
        int[] sizes = new int[2];
        try {
            RecordStore store = RecordStore.openRecordStore(codec.getTypeName(), false);
            // sizes[0] holds the bytes the store uses and sizes[1] the bytes still available; both
            // stay 0 when the store is missing.
            sizes[0] = store.getSize();
            sizes[1] = store.getSizeAvailable();
            store.closeRecordStore();
        } catch (RecordStoreNotFoundException rsnfe) {
        } catch (Exception e) {
            GymLog.displayError(new StringBuffer().append("Error getting db-size ").append(codec.getTypeName()).toString(), e);
        }
        return sizes;
    }

    public final int deleteRecords(Codec codec, int from, int to) {
        // Deletes every record that the range filter accepts and returns how many were deleted.
        return deleteRecordsFiltered(codec, from, to, (Vector) null);
    }

    private int deleteRecordsFiltered(Codec codec, int firstDay, int lastDay, Vector keepPredicate) {
        RecordStore store = null;
        int count = 0;
        try {
            RecordFilter filter = new RangeRecordFilter(this, codec, firstDay, lastDay, (Vector) null);
            store = RecordStore.openRecordStore(codec.getTypeName(), false);
            RecordEnumeration en = store.enumerateRecords(filter, null, false);
            while (en.hasNextElement()) {
                int recordId = en.nextRecordId();
                // Deletes each id as the enumeration hands it out; an error stops the loop, and
                // the count so far is returned.
                store.deleteRecord(recordId);
                count++;
            }
        } catch (RecordStoreNotFoundException e) {
        } catch (Exception e) {
            GymLog.displayError(new StringBuffer().append("Error deleting from ").append(codec.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
        return count;
    }

    public final void loadRecordsInto(Codec codec, int from, int to, Vector target) {
        RecordFilter filter = new RangeRecordFilter(this, codec, from, to, (Vector) null);
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(codec.getTypeName(), false);
            RecordEnumeration en = store.enumerateRecords(filter, null, false);
            while (en.hasNextElement()) {
                // Appends the raw record bytes, undecoded, after whatever target already holds.
                byte[] record = en.nextRecord();
                target.addElement(record);
            }
        } catch (RecordStoreNotFoundException e) {
        } catch (Exception e) {
            GymLog.displayError(new StringBuffer().append("Error loading from recordstore ").append(codec.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
    }

    public static Vector loadFiltered(Codec codec, RecordFilter filter) {
        Vector result = new Vector();
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(codec.getTypeName(), false);
            // Any error stops the loop; the records decoded before it are still returned.
            RecordEnumeration en = store.enumerateRecords(filter, null, false);
            while (en.hasNextElement()) {
                int id = en.nextRecordId();
                byte[] bytes = store.getRecord(id);
                Persistable record = codec.deserialize(bytes);
                record.setRecordId(id);
                result.addElement(record);
            }
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
            GymLog.displayError(new StringBuffer().append("Error while loading ").append(codec.getTypeName()).toString(), e);
        } catch (IOException e) {
            GymLog.displayError(new StringBuffer().append("Error while loading ").append(codec.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
        return result;
    }

    public static Persistable findFirst(Codec codec, RecordFilter filter) {
        Persistable found = null;
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(codec.getTypeName(), false);
            // Without a comparator the enumeration order is undefined, so when several records
            // match, any one of them may be returned.
            RecordEnumeration en = store.enumerateRecords(filter, null, false);
            if (en.hasNextElement()) {
                int id = en.nextRecordId();
                byte[] bytes = store.getRecord(id);
                found = codec.deserialize(bytes);
                found.setRecordId(id);
            }
        } catch (RecordStoreNotFoundException e) {
        } catch (RecordStoreException e) {
            GymLog.displayError(new StringBuffer().append("Error while loading ").append(codec.getTypeName()).toString(), e);
        } catch (IOException e) {
            GymLog.displayError(new StringBuffer().append("Error while loading ").append(codec.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
        return found;
    }

    public final void removeProgram(GroupTree program) {
        // The cache is changed first and used directly, so getPrograms must have run; the program
        // leaves the cache even if the delete in the store fails.
        Vector vector = programs;
        GroupTree node = program;
        vector.removeElement(node);
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(node.getTypeName(), false);
            store.deleteRecord(node.getRecordId());
        } catch (RecordStoreException e) {
            GymLog.displayError(new StringBuffer().append("Unable to delete object in ").append(node.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
    }

    public final void updatePerson(Person person) {
        // A record id of 0 marks a person never stored; it is read before saveRecord assigns an
        // id.
        boolean isNew = person.getRecordId() == 0;
        saveRecord(person);
        if (isNew) {
            if (people == null) {
                people = new Vector(3);
            }
            // A new person replaces the cached person with the same order, or is appended; for a
            // person already stored the cache is left as it is.
            int i = 0;
            while (i < people.size()) {
                Person other = (Person) people.elementAt(i);
                if (other.order == person.order) break;
                i++;
            }
            if (i < people.size()) {
                people.setElementAt(person, i);
            } else {
                people.addElement(person);
            }
        }
    }

    /**
     * A negative id marks a new program; it is added to the cache after saving, or read with the
     * other stored programs when the cache is not filled yet.
     */
    public final void saveProgram(GroupTree program) {
        boolean isNew = program.getId() < 0;
        saveRecord(program);
        if (isNew) {
            if (programs == null) {
                getPrograms();
            } else {
                programs.addElement(program);
            }
        }
    }

    /**
     * Drops the cached programs, so that the next getPrograms reads them from the store again.
     */
    public final void clearProgramCache() {
        programs = null;
    }

    public static int saveRecord(Persistable record) {
        RecordStore store = null;
        int id = 0;
        try {
            store = RecordStore.openRecordStore(record.getTypeName(), true, RecordStore.AUTHMODE_ANY, true);
            byte[] bytes = record.toBytes();
            // A positive record id overwrites that record; otherwise the record is added and the
            // new id is written back into it.
            if (record.getRecordId() > 0) {
                store.setRecord(record.getRecordId(), bytes, 0, bytes.length);
                id = record.getRecordId();
            } else {
                id = store.addRecord(bytes, 0, bytes.length);
                record.setRecordId(id);
            }
        } catch (Exception e) {
            GymLog.displayError(new StringBuffer().append("Error while saving to ").append(record.getTypeName()).toString(), e);
        } finally {
            try {
                if (store != null) store.closeRecordStore();
            } catch (RecordStoreException ignore) {
            }
        }
        // The result is 0 when saving failed, since id is set only after a successful write.
        return id;
    }

    /**
     * Uses the cached day when its day equals the index's day record id, avoiding a store read.
     */
    public final ItemList getLastEntry(short exerciseId, short personId) {
        ItemList result = null;
        // lookup key: person in the upper 16 bits, exercise in the lower, as in WorkoutDay
        int key = (personId << 16) + exerciseId;
        ExerciseIndex index = findExerciseIndex(key);
        if (index != null) {
            if (cachedDay != null && cachedDay.getDay() == index.getDayRecordId()) {
                result = cachedDay.getEntry(exerciseId, personId);
            } else {
                Codec codec = WorkoutDay.getSerializer();
                RecordStore store = null;
                try {
                    store = RecordStore.openRecordStore(codec.getTypeName(), false);
                    int recordId = index.getDayRecordId();
                    byte[] bytes = store.getRecord(recordId);
                    // cachedDay is replaced only once decoding succeeds; on failure the old cache
                    // stays, the error is printed and null is returned.
                    cachedDay = (WorkoutDay) codec.deserialize(bytes);
                    cachedDay.setRecordId(recordId);
                    result = cachedDay.getEntry(exerciseId, personId);
                } catch (IOException e) {
                    System.out.println(new StringBuffer().append("IOErr loading day ").append(e.getMessage()).toString());
                } catch (RecordStoreException e) {
                    System.out.println(new StringBuffer().append("Unable to load day ").append(e.getMessage()).toString());
                } finally {
                    try {
                        if (store != null) store.closeRecordStore();
                    } catch (RecordStoreException ignore) {
                    }
                }
            }
        }
        return result;
    }

    public final ExerciseIndex findExerciseIndex(int key) {
        // Returns the first ExerciseIndex that the key filter accepts, or null.
        RecordFilter filter = new ExerciseIndexFilter(key);
        return (ExerciseIndex) findFirst(ExerciseIndex.getSerializer(), filter);
    }
}
