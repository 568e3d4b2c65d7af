package com.drametor.gym;

import java.util.Enumeration;
import java.util.Vector;

import unnamed.ChoiceItem;
import unnamed.CircularSelection;
import unnamed.ColumnLayout;
import unnamed.ComponentListener;
import unnamed.Container;
import unnamed.CyclicIndex;
import unnamed.DateUtil;
import unnamed.ExerciseIndex;
import unnamed.GroupTree;
import unnamed.ItemList;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MenuItem;
import unnamed.PickerItem;
import unnamed.Person;
import unnamed.RecordIdFilter;
import unnamed.Size;
import unnamed.Spacer;
import unnamed.TimeUtil;
import unnamed.Flags;
import unnamed.TreeNode;
import unnamed.WorkoutDay;
import unnamed.WorkoutSet;
import unnamed.WorkoutStore;
import unnamed.Widget;
import unnamed.Window;

/*************************************************************************
 * TrainingWindow
 ************************************************************************/
public final class TrainingWindow extends Window implements ComponentListener {
	/**
	 * The program whose flagged exercise is being logged
	 */
	private GroupTree program;

	private int setCount;
	private ChoiceItem personList;
	private ChoiceItem exerciseList;
	private CyclicIndex[] weightFields;
	private CyclicIndex[] repsFields;
	private CircularSelection[] gradeFields;
	private Label lastLabel;
	private MenuItem exerciseField;
	/**
	 * Ids of the selected exercise and person
	 */
	private short exerciseId;
	private short personId;
	/**
	 * The workout log being edited
	 **/
	private WorkoutDay workoutLog;
	/**
	 * Listener for the exercise selection window
	 */
	private ComponentListener selectionListener = new ProgramSelectListener(
		this);
	//this one handles selection changes in personList
	private ComponentListener personSelectListener = new ProgramItemListener(
		this);

	public TrainingWindow() {
		// Each new window starts from the stored log of the current day, or a new one.
		loadLog(TimeUtil.getCurrentDay());
		// Each grade option has a "cool" icon and a "lame" icon at the same position;
		// CircularSelection receives both lists.
		final Vector cool = new Vector();
		cool.addElement(new MenuItem(null, ImageResources.getCachedImage(1100)));
		cool.addElement(new MenuItem(null, ImageResources.getCachedImage(1102)));
		cool.addElement(new MenuItem(null, ImageResources.getCachedImage(1104)));
		final Vector lame = new Vector();
		lame.addElement(new MenuItem(null, ImageResources.getCachedImage(1101)));
		lame.addElement(new MenuItem(null, ImageResources.getCachedImage(1103)));
		lame.addElement(new MenuItem(null, ImageResources.getCachedImage(1105)));
		// The number of set rows is fixed when the window is built, so a changed default-set
		// setting takes effect only in a new TrainingWindow, and this window is cached by GymLog.
		setCount = Settings.getDefaultSets();
		MainCanvas mainDisplay = MainCanvas.getInstance();
		int width = mainDisplay.getWidth();
		Size parentSize = new Size(width, 0);
		Size secondarySize = new Size((int) (width * 0.9), 0);

		WorkoutStore persist = WorkoutStore.getInstance();

		//select persons
		personList = new ChoiceItem();
		Vector persons = persist.getPeople();
		for (int i = 0; i < persons.size(); i++) {
			Person p = (Person) persons.elementAt(i);
			personList.addItem(p);
		}
		personList.setChangeListener(personSelectListener);
		personList.setSizeHint(secondarySize);
		personList.setIcon(ImageResources.getCachedImage(1002));
		Container personContainer = new Container(personList);
		this.add(personContainer);
		//exercices
		this.add(new Spacer(2, 2));
		exerciseList = new ChoiceItem();
		exerciseField = new MenuItem("", ImageResources.getCachedImage(1007));
		exerciseList.addItem(exerciseField);
		exerciseList.setSizeHint(secondarySize);
		exerciseList.setOpenListener(this);
		Container exerciseContainer = new Container(exerciseList);
		this.add(exerciseContainer);
		// Column widths are fractions that add up to 1.0: 16% for the set number and 28% each for
		// weight, reps and grade.
		float[] columnWidths = {0.16f, 0.28f, 0.28f, 0.28f};
		ColumnLayout columnCapture = new ColumnLayout(columnWidths);
		{
			Container toolbar = new Container();
			toolbar.setLayout(columnCapture);
			toolbar.add(new Label("Set"));
			String massType = Settings.isMetricUnits() ? "Kg" : "Lbs";
			toolbar.add(new Label(massType));
			toolbar.add(new Label("Reps"));
			toolbar.add(new Label("Grade"));
			toolbar.setSizeHint(parentSize);
			this.add(toolbar);
		}
		weightFields = new CyclicIndex[setCount];
		repsFields = new CyclicIndex[setCount];
		gradeFields = new CircularSelection[setCount];
		for (int i = 0; i < setCount; i++) {
			Container row = new Container();
			row.setLayout(columnCapture);
			String label = i + 1 + "";
			row.add(new Label(label));
			// The columns are the set number, the weight (0..999), the reps (1..99) and the grade.
			weightFields[i] = new CyclicIndex(0, 999);
			row.add(new PickerItem(weightFields[i]));
			repsFields[i] = new CyclicIndex(1, 99);
			row.add(new PickerItem(repsFields[i]));
			gradeFields[i] = new CircularSelection(cool, lame);
			row.add(new PickerItem(gradeFields[i]));
			this.add(row);
		}
		this.add(new Spacer(2, 2));
		lastLabel = new Label("Last");

		this.add(lastLabel);
		//set current settings
		onPersonSelected((Person) personList.getSelectedItem());
	}

	public final void loadLog(int index) {
		// Query daily log
		workoutLog = (WorkoutDay) WorkoutStore.findFirst(
			WorkoutDay.getSerializer(), new RecordIdFilter(index));
		// If no record has the given id, the window falls back to an empty log for today.
		if (workoutLog == null) {
			workoutLog = new WorkoutDay(TimeUtil.getCurrentDay());
		}		
	}

	/**
	 * Sets the selected exercise and refreshes the set fields
	 */
	private void onExerciseSelected(TreeNode newNode) {
		//... set fast access fields and notify them)
		exerciseId = (short) newNode.getId();
		exerciseField.label = newNode.getName();
		refreshSets();
	}

	/**
	 * Event fired when person choice is changed
	 */
	private void onPersonSelected(Person newNode) {
		//set fast access fields and notify them
		personId = (short) newNode.order;
		refreshSets();
	}

	/**
	 * Fills the set fields from the current log or from the last saved entry
	 */
	private void refreshSets() {
		ItemList recentSets = null;
		ItemList savedSets = null;
		int lastDay = 0;

		// Query daily log
		recentSets = workoutLog.getEntry(exerciseId, personId);
		if (recentSets != null) {
			lastDay = recentSets.getId();
		}

		//Set last capture entity
		WorkoutStore persist = WorkoutStore.getInstance();
		savedSets = persist.getLastEntry(exerciseId, personId);
		if (savedSets != null) {
			// The saved entry's id wins over today's, so the "Last" label shows the last stored
			// date whenever one exists.
			lastDay = savedSets.getId();
		}

		//Fill in fields
		for (int i = 0; i < setCount; i++) {
			WorkoutSet recent = null;
			if (recentSets != null) {
				recent = recentSets.getItem(i);
			}
			WorkoutSet saved = null;
			if (savedSets != null) {
				saved = savedSets.getItem(i);
			}

			// Each row starts empty, then takes what is stored for this exercise and person.
			weightFields[i].reset();
			repsFields[i].reset();
			gradeFields[i].reset();

			weightFields[i].clearDefault();
			repsFields[i].clearDefault();
			gradeFields[i].resetAltIndex();

			if (recent != null) {
				short weight = recent.weight;
				short reps = recent.reps;
				short grade = recent.grade;

				weightFields[i].select(weight);
				repsFields[i].select(reps);
				gradeFields[i].select(grade);
			} else if (saved != null) {
				short weight = saved.weight;
				short reps = saved.reps;
				short grade = saved.grade;

				weightFields[i].setDefault(weight);
				repsFields[i].setDefault(reps);
				gradeFields[i].setAltIndex(grade);
			}
		}

		// A last day of 0 or less means no entry was found and is shown as "Never".
		String lastCaptured = new StringBuffer().append(LanguageManager.translate("Last")).append(": ").append(lastDay > 0 ? DateUtil.formatDate(lastDay) : LanguageManager.translate("Never")).toString();
		lastLabel.setText(lastCaptured);
		setFocus(exerciseList);
	}

	/**
	 * Saves the fields into the workout log
	 */
	static void saveSetsFor(TrainingWindow window) {
		window.saveSets();
	}

	protected final void onBack() {
		// The fields are first written into workoutLog, so the exercise currently shown is
		// included before saving.
		saveSets();
		//saveLogs
		WorkoutStore persist = WorkoutStore.getInstance();
		int workoutLogId = 0;
		// Update daily workout
		if (workoutLog.entryCount() > 0) {
			workoutLogId = WorkoutStore.saveRecord(workoutLog);
			// saveRecord returns 0 or less when the save fails; the per-exercise indexes are then
			// not updated.
			if (workoutLogId > 0) {
				Enumeration exercises = workoutLog.keys();
				while (exercises.hasMoreElements()) {
					Integer id = (Integer) exercises.nextElement();
					ExerciseIndex index = persist.findExerciseIndex(id);
					if (index == null) {
						index = new ExerciseIndex(workoutLogId);
						index.setKey(id.intValue());
					} else {
						// An existing index is pointed at the newest workout record id.
						index.setDayRecordId(workoutLogId);
					}
					WorkoutStore.saveRecord(index);
				}
			}
		}
		GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
	}

	public final void setProgram(GroupTree program) {
		this.program = program;
		// The flagged node becomes the active exercise; a program with no flagged node would give
		// onExerciseSelected a null value.
		TreeNode activeNode = TreeNode.findFlagged(program);
		onExerciseSelected(activeNode);
	}

	public final void handleEvent(Widget c, Object data) {
		ExerciseSelectForm selectForm = (ExerciseSelectForm) GymLog.getWindow(GymLog.EXCERCISE_WINDOW);
		selectForm.setPreviousWindow(this);
		selectForm.setChosenOnly(true);
		selectForm.setSelectionListener(selectionListener);
		// Flags are propagated before the program is handed over, so the selector, which is set to
		// show chosen items only, sees them.
		TreeNode.propagateFlags(program);
		selectForm.setProgram(program);
		//show dialog
		GymLog.transistToWindow(selectForm, Flags.ENABLED);
	}

	/**
	 * Save the fields into the workout log
	 */
	private void saveSets() {
		ItemList capturedSets = null;
		int currentDate = TimeUtil.getCurrentDay();

		// Query daily log
		capturedSets = workoutLog.getEntry(exerciseId, personId);
		if (capturedSets != null) {
			// Delete the existing entry if exists
			capturedSets.items.removeAllElements();
		}

		for (int i = 0; i < setCount; i++) {
			int weight = weightFields[i].getIndex();
			int reps = repsFields[i].getIndex();
			int grade = gradeFields[i].getDisplayIndex();

			// A set counts only if both pickers are above 0.
			if (weight > 0 && reps > 0) { //skip empty sets
				if (capturedSets == null) {
					capturedSets = new ItemList(currentDate);
				}
				WorkoutSet set = new WorkoutSet((short) weight, (short) reps,
						(short) grade);
				capturedSets.addItem(set);
			}
		}

		// No new entry is created when every row is empty, but an existing entry is kept in the
		// log even after it has been emptied.
		if (capturedSets != null) {
			workoutLog.setEntry(exerciseId, personId, capturedSets);
		}
	}

	/**
	 * Sets the currently selected exercise
	 */
	static void selectExercise(TrainingWindow window, TreeNode exercise) {
		window.onExerciseSelected(exercise);
	}

	/**
	 * Sets the currently selected person
	 */
	static void selectPerson(TrainingWindow window, Person person) {
		window.onPersonSelected(person);
	}

	static ChoiceItem getPersonList(TrainingWindow window) {
		return window.personList;
	}
}
