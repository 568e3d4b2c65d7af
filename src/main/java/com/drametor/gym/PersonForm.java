/*
 * Edits stored person records, with a list of all persons at the top and rows for name, sex, age,
 * weight and height below it. loadRecord rereads the people from the store, refills the list,
 * selects the given person or the first one, copies its fields into the controls and remembers it
 * in currentPerson. When the list selection changes or the user goes back, hasChanges compares the
 * controls with the record, and saveRecord writes them back only if something differs. Store
 * failures during loading are shown as error messages instead of being thrown.
 */
package com.drametor.gym;

import java.util.Vector;

import unnamed.ChoiceItem;
import unnamed.Container;
import unnamed.CyclicIndex;
import unnamed.Flags;
import unnamed.Handler;
import unnamed.Label;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MaskedTextField;
import unnamed.Person;
import unnamed.PickerItem;
import unnamed.Size;
import unnamed.Spacer;
import unnamed.TimeUtil;
import unnamed.TitleBar;
import unnamed.UiPainter;
import unnamed.Widget;
import unnamed.WorkoutStore;

public final class PersonForm extends unnamed.Window implements unnamed.ComponentListener {

    private ChoiceItem personList;
    private MaskedTextField nameField;
    private ChoiceItem sexChoice;
    private PickerItem ageField;
    private PickerItem weightField;
    private PickerItem heightField;
    /**
     * Person whose values fill the controls; it stays on the old record after the list selection
     * has moved, so edits can still be saved to it.
     */
    private Person currentPerson;

    PersonForm() {
        this.addContent(new TitleBar(LanguageManager.translate("Maintain persons")));
        // The person list gets 90% of the screen width, e.g. 216 pixels on a 240-pixel screen.
        final int width = (int) (MainCanvas.getInstance().getWidth() * 0.9);
        // All labels share one width, that of the translated word 'Width' plus 10 pixels, so the
        // input fields line up in one column.
        final int labelWidth = UiPainter.measureItem(LanguageManager.translate("Width"), this.getFont()).width + 10;
        this.personList = new ChoiceItem();
        this.personList.setChangeListener(this);
        try {
            this.fillList(WorkoutStore.getInstance().getPeople());
        } catch (Exception ex) {
            GymLog.displayError("Error retriving persons", ex);
        }
        this.personList.setSizeHint(new Size(width, 0));
        this.add(new Container(this.personList));
        this.add(new Spacer(2, 2));
        final Container nameRow = new Container();
        nameRow.setLayout(Handler.horizontalLayout);
        final Label nameLabel = new Label("Name");
        nameLabel.setSize(labelWidth, 0);
        nameRow.add(nameLabel);
        nameRow.add(this.nameField = new MaskedTextField());
        this.nameField.setTextSource(nameLabel);
        final Container sexRow = new Container();
        sexRow.setLayout(Handler.horizontalLayout);
        final Label sexLabel = new Label("Sex");
        sexLabel.setSize(labelWidth, 0);
        sexRow.add(sexLabel);
        this.sexChoice = new ChoiceItem();
        // Index 0 is male and 1 is female; saveRecord, hasChanges and loadRecord rely on this
        // order.
        this.sexChoice.addItem("Male");
        this.sexChoice.addItem("Female");
        sexRow.add(this.sexChoice);
        final Container ageRow = new Container();
        ageRow.setLayout(Handler.horizontalLayout);
        final Label ageLabel = new Label("Age");
        ageLabel.setSize(labelWidth, 0);
        ageRow.add(ageLabel);
        // Ages range over 1..120 and start at 25.
        this.ageField = new PickerItem(new CyclicIndex(1, 120, 25));
        ageRow.add(this.ageField);
        final Container weightRow = new Container();
        weightRow.setLayout(Handler.horizontalLayout);
        final Label weightLabel = new Label("Weight");
        weightLabel.setSize(labelWidth, 0);
        weightRow.add(weightLabel);
        // Metric units give the weight range 1..999 (start 75), pounds 1..1998 (start 150).
        this.weightField = new PickerItem(new CyclicIndex(1, 999 * (Settings.isMetricUnits() ? 1 : 2), 75 * (Settings.isMetricUnits() ? 1 : 2)));
        weightRow.add(this.weightField);
        final Container heightRow = new Container();
        heightRow.setLayout(Handler.horizontalLayout);
        final Label heightLabel = new Label("Height");
        heightLabel.setSize(labelWidth, 0);
        heightRow.add(heightLabel);
        // Metric units give the height range 1..999 (start 170), inches 1..333 (start 56).
        this.heightField = new PickerItem(new CyclicIndex(1, 999 / (Settings.isMetricUnits() ? 1 : 3), 170 / (Settings.isMetricUnits() ? 1 : 3)));
        heightRow.add(this.heightField);
        // Called before the rows are added, so the controls already hold the first person's
        // values, or the defaults when no person is stored.
        this.loadRecord(null);
        this.add(nameRow);
        this.add(sexRow);
        this.add(ageRow);
        this.add(weightRow);
        this.add(heightRow);
    }

    protected final void onBack() {
        // Uses the person selected in the list at the moment the form is left.
        final Person currentPerson = (Person) this.personList.getSelectedItem();
        if (this.hasChanges(currentPerson)) {
            this.saveRecord(currentPerson);
        }
        GymLog.showWindow(GymLog.MAIN_MENU_WINDOW, Flags.DISABLED);
    }

    /**
     * <p>Saves the current ui state into a person record.</p>
     */
    private void saveRecord(final Person person) {
        // A record stamped on an earlier day gets recordId 0 before it is written; since the day
        // is then set to today, a second save on the same day keeps its id.
        if (person.day != TimeUtil.getCurrentDay()) {
            person.recordId = 0;
        }
        person.name = this.nameField.getText();
        person.male = this.sexChoice.getSelectedIndex() == 0;
        person.age = (int) this.ageField.getSelectedValue();
        person.weight = (int) this.weightField.getSelectedValue();
        person.height = (int) this.heightField.getSelectedValue();
        person.day = TimeUtil.getCurrentDay();
        WorkoutStore.getInstance().updatePerson(person);
    }

    /**
     * <p>Determines whether the current ui state differs from a provided person record.</p>
     *
     * @return <code>true</code> if changes have been made.
     */
    private boolean hasChanges(final Person person) {
        // The non-short-circuit '|' compares every field; the result is true as soon as any one
        // differs, e.g. only the weight.
        return !person.name.equals(this.nameField.getText())
                | person.male != (this.sexChoice.getSelectedIndex() == 0)
                | person.age != (int) this.ageField.getSelectedValue()
                | person.weight != (int) this.weightField.getSelectedValue()
                | person.height != (int) this.heightField.getSelectedValue();
    }

    public final void handleEvent(final Widget w, final Object o) {
        // Only selection changes from the person list are handled; a null value is ignored.
        if (o != null && w == this.personList) {
            // Edits to the person shown so far are saved before the newly selected one replaces
            // them; currentPerson is null when no person was loaded.
            if (this.currentPerson != null && this.hasChanges(this.currentPerson)) {
                this.saveRecord(this.currentPerson);
            }
            this.loadRecord((Person) this.personList.getSelectedItem());
        }
    }

    /**
     * <p>Loads the provided record into the view.</p>
     */
    private void loadRecord(Person currentPerson) {
        final WorkoutStore instance = WorkoutStore.getInstance();
        try {
            // The list is rebuilt from the store on every load, so a record saved just before
            // appears with its new values.
            final Vector people = instance.getPeople();
            this.fillList(people);
            // Without a requested person the first stored one is shown.
            if (currentPerson == null && people.size() > 0) {
                currentPerson = (Person) people.elementAt(0);
            }
            if (currentPerson != null) {
                // Vector.indexOf compares with equals; if the person is not in the refreshed list,
                // the selection is left as it is.
                final int indexOf = people.indexOf(currentPerson);
                if (indexOf >= 0) {
                    this.personList.setSelectedIndex(indexOf);
                }
                // A null name keeps the text already in the field.
                if (currentPerson.name != null) {
                    this.nameField.setText(currentPerson.name);
                }
                this.sexChoice.setSelectedIndex(currentPerson.male ? 0 : 1);
                // Zero or negative values keep the picker's current position.
                if (currentPerson.age > 0) {
                    this.ageField.selectIndex(currentPerson.age);
                }
                if (currentPerson.weight > 0) {
                    this.weightField.selectIndex(currentPerson.weight);
                }
                if (currentPerson.height > 0) {
                    this.heightField.selectIndex(currentPerson.height);
                }
            } else {
                // With no stored persons the controls get these fixed defaults, and currentPerson
                // becomes null.
                this.nameField.setText("");
                this.sexChoice.setSelectedIndex(0);
                this.ageField.selectIndex(50);
                this.weightField.selectIndex(50);
                this.heightField.selectIndex(200);
            }
            this.currentPerson = currentPerson;
        } catch (Exception ex) {
            GymLog.displayError("Error updating fields", ex);
        }
    }

    /**
     * Fills the list from the provided vector.
     */
    private void fillList(final Vector vector) {
        // The list holds all stored persons, with the person image as its icon.
        this.personList.clearItems();
        for (int i = 0; i < vector.size(); ++i) {
            final Person person = (Person) vector.elementAt(i);
            this.personList.addItem(person);
        }
        this.personList.setIcon(ImageResources.getCachedImage(1002));
    }
}
