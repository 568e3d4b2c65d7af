/*
 * Writes each kind of record through WorkoutStore and reads it back with a serializer and filter,
 * or by the store's own lookups. Covered are days, notes, persons, settings, exercise indexes and
 * programs. One phone start serves all tests, so the records one test saves stay in the store for
 * the others. stored() and chosen() are shared with ProgramsTest to find a record by name and list
 * a program's flagged exercises.
 */
package com.drametor.gym;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ExerciseIndex;
import unnamed.GroupTree;
import unnamed.ItemList;
import unnamed.Note;
import unnamed.Person;
import unnamed.RecordIdFilter;
import unnamed.SettingsRecord;
import unnamed.TreeNode;
import unnamed.WorkoutDay;
import unnamed.WorkoutSet;
import unnamed.WorkoutStore;

/**
 * The records GymLog stores, in MicroEmulator's record stores.
 */
public class StoreTest {
	/**
	 * Runs once per class, so every test shares one store, already holding the full program from
	 * first start.
	 */
	@BeforeClass
	public static void startPhone() throws Exception {
		Phone.start("store");
	}

	@Test
	public void eachRecordReadsBackAsWritten() throws Exception {
		// The day number 20000 also serves as the record's id, which RecordIdFilter finds.
		WorkoutDay day = new WorkoutDay(20000);
		ItemList sets = new ItemList(20000);
		sets.addItem(new WorkoutSet((short) 60, (short) 10, (short) 2));
		sets.addItem(new WorkoutSet((short) 65, (short) 8, (short) 3));
		// Entries are keyed by exercise id and person index, here exercise 6001 and person 1.
		day.setEntry((short) 6001, (short) 1, sets);
		WorkoutStore.saveRecord(day);
		WorkoutDay readDay = (WorkoutDay) WorkoutStore.findFirst(WorkoutDay.getSerializer(), new RecordIdFilter(20000));
		assertEquals(20000, readDay.getDay());
		assertEquals(1, readDay.entryCount());
		ItemList readSets = readDay.getEntry((short) 6001, (short) 1);
		assertEquals("[SET w:60 reps:10 grade:2, SET w:65 reps:8 grade:3]", readSets.items.toString());

		WorkoutStore.saveRecord(new Note(20000, "Felt strong"));
		// findNote looks a note up by its day number.
		assertEquals("Felt strong", WorkoutStore.getInstance().findNote(20000).text);

		Person person = Person.create(7, "Ann");
		person.age = 30;
		person.male = false;
		person.weight = 140;
		person.height = 165;
		WorkoutStore.saveRecord(person);
		Person readPerson = (Person) stored(WorkoutStore.loadFiltered(Person.getSerializer(), null), "Ann");
		assertEquals("Ann 7 30 false 140 165", readPerson.name + " " + readPerson.order + " " + readPerson.age + " "
				+ readPerson.male + " " + readPerson.weight + " " + readPerson.height);

		WorkoutStore.saveRecord(new SettingsRecord((short) 12, "twelve"));
		Vector settings = WorkoutStore.loadFiltered(SettingsRecord.getSerializer(), null);
		SettingsRecord setting = null;
		// Keeps the last setting with code 12, if several have been stored.
		for (int i = 0; i < settings.size(); i++) {
			if (((SettingsRecord) settings.elementAt(i)).code == 12) {
				setting = (SettingsRecord) settings.elementAt(i);
			}
		}
		assertEquals("twelve", setting.name);

		ExerciseIndex index = new ExerciseIndex(4);
		// The key puts the person index in the high 16 bits and the exercise id in the low ones:
		// 65536 + 6001 = 71537 for person 1 and exercise 6001.
		index.setKey((1 << 16) + 6001);
		WorkoutStore.saveRecord(index);
		// The same key finds the index, which points at day record 4.
		assertEquals(4, WorkoutStore.getInstance().findExerciseIndex((1 << 16) + 6001).getDayRecordId());
	}

	@Test
	public void aDayWithAnEmptiedEntryReadsBackWithoutIt() throws Exception {
		WorkoutDay day = new WorkoutDay(20100);
		ItemList kept = new ItemList(20100);
		kept.addItem(new WorkoutSet((short) 20, (short) 5, (short) 1));
		day.setEntry((short) 6003, (short) 0, kept);
		// An entry with an empty set list is not kept when the day is read back, so only exercise
		// 6003 counts.
		day.setEntry((short) 6004, (short) 0, new ItemList(20100));
		WorkoutStore.saveRecord(day);
		WorkoutDay read = (WorkoutDay) WorkoutStore.findFirst(WorkoutDay.getSerializer(), new RecordIdFilter(20100));
		assertEquals(1, read.entryCount());
		assertEquals("[SET w:20 reps:5 grade:1]", read.getEntry((short) 6003, (short) 0).items.toString());
	}

	@Test
	public void firstStartStoresTheFullProgramWithEveryExercise() throws Exception {
		GroupTree full = (GroupTree) stored(WorkoutStore.loadFiltered(GroupTree.getSerializer(), null), "Full Program");
		// At first start all ten exercises, 6001 to 6010, are flagged.
		assertEquals("[6001, 6002, 6003, 6004, 6005, 6006, 6007, 6008, 6009, 6010]", chosen(full).toString());
	}

	@Test
	public void aSavedProgramKeepsItsNameChosenExercisesAndRecord() throws Exception {
		WorkoutStore store = WorkoutStore.getInstance();
		GroupTree program = GymLog.getInstance().getCoreProgram().newProgram();
		program.setName("Legs day");
		// findById with true is used to reach exercises below the group level.
		program.findById(6007, true).setFlagged(true);
		program.findById(6010, true).setFlagged(true);
		store.saveProgram(program);
		int id = program.getRecordId();
		assertTrue(id > 0);

		program.findById(6010, true).setFlagged(false);
		program.findById(6002, true).setFlagged(true);
		store.saveProgram(program);
		// A second save keeps the record id, so the program is rewritten in place rather than
		// added.
		assertEquals(id, program.getRecordId());

		Vector programs = WorkoutStore.loadFiltered(GroupTree.getSerializer(), null);
		// The full program plus Legs day; only this test saves programs in the shared store.
		assertEquals(2, programs.size());
		GroupTree read = (GroupTree) stored(programs, "Legs day");
		assertEquals(id, read.getRecordId());
		assertEquals("[6002, 6007]", chosen(read).toString());
	}

	@Test
	public void calendarCountsTheDaysInsideItsRangeOnly() throws Exception {
		WorkoutStore.saveRecord(new Note(30000, "before"));
		WorkoutStore.saveRecord(new Note(30001, "first"));
		WorkoutStore.saveRecord(new Note(30003, "third"));
		WorkoutStore.saveRecord(new Note(30005, "last"));
		WorkoutStore.saveRecord(new Note(30006, "after"));
		int[] days = new int[5];
		// Slot i counts day 30001 + i, so notes on 30001, 30003 and 30005 fill slots 0, 2 and 4,
		// and the days just outside the range are left out.
		WorkoutStore.getInstance().countDays(Note.getSerializer(), 30001, 30005, days);
		assertEquals("1 0 1 0 1", days[0] + " " + days[1] + " " + days[2] + " " + days[3] + " " + days[4]);
	}

	/** The record whose name, the program's or the person's, is given. */
	static Object stored(Vector records, String name) {
		// Matches a person by toString and a program by its TreeNode name; fails the test when
		// none matches.
		for (int i = 0; i < records.size(); i++) {
			if (records.elementAt(i).toString().equals(name) || records.elementAt(i) instanceof TreeNode
					&& ((TreeNode) records.elementAt(i)).getName().equals(name)) {
				return records.elementAt(i);
			}
		}
		throw new AssertionError(name + " is not stored");
	}

	/**
	 * Walks the program's groups and then their exercises, collecting the ids of flagged exercises
	 * in tree order.
	 */
	static Vector chosen(TreeNode program) {
		Vector ids = new Vector();
		for (int i = 0; i < program.getChildCount(); i++) {
			for (int j = 0; j < program.getChild(i).getChildCount(); j++) {
				TreeNode exercise = program.getChild(i).getChild(j);
				if (exercise.isFlagged()) {
					ids.addElement(new Integer(exercise.getId()));
				}
			}
		}
		return ids;
	}
}
