/*
 * Renders a workout day and its note as one list entry. setWorkoutAndNote splits each workout key
 * into an exercise id and a person id, keeps the distinct ids of each kind, and sorts them
 * ascending through this item's own compare. paint then walks the exercises in that order. For
 * each exercise it draws every person who has a set list for it, with one row of weight, reps and
 * grade cells per set, and then the note text. The first paint with content records the total
 * height and asks for relayout, and getPreferredSize then reports that height.
 */
package com.drametor.gym;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Comparator;
import unnamed.Container;
import unnamed.CyclicIndex;
import unnamed.ExerciseDatabase;
import unnamed.ItemList;
import unnamed.LanguageManager;
import unnamed.MainCanvas;
import unnamed.MenuItem;
import unnamed.Node;
import unnamed.Note;
import unnamed.Person;
import unnamed.Size;
import unnamed.UiPainter;
import unnamed.WorkoutDay;
import unnamed.WorkoutSet;
import unnamed.WorkoutStore;
import unnamed.Widget;

/**
 * Lists one workout day as exercises, each with its persons and sets, then the day's note.
 * The height is found by the first paint and kept after that.
 */
final class ExerciseEntryItem extends Widget implements Comparator
{
	private WorkoutDay workout;
	private Note note;
	/**
	 * Distinct person ids, sorted ascending; within each exercise, persons are drawn in this
	 * order.
	 */
	private Vector personIds;
	/**
	 * Distinct exercise ids, sorted ascending; exercises appear on screen in this order.
	 */
	private Vector exerciseIds;
	/**
	 * Zero until the first paint that produces content; it is only ever assigned while still zero,
	 * so it is never recomputed afterwards.
	 */
	private int cachedHeight;

	public final void setWorkoutAndNote(WorkoutDay workout, Note note)
	{
		this.workout = workout;
		this.note = note;
		// With a null workout the id vectors keep whatever an earlier call left, but paint ignores
		// them because it checks workout first.
		if (workout != null)
		{
			Enumeration keyList = workout.keys();

			// Hashtables serve as sets, so a key that shares its exercise or person with another
			// is counted once.
			Hashtable usedPersons = new Hashtable();
			Hashtable usedExercises = new Hashtable();
			while (keyList.hasMoreElements())
			{
				Integer key = (Integer) keyList.nextElement();
				// A key packs two ids. For example 0x00030005 is person 3, exercise 5.
				int value = key.intValue();
				// Low 16 bits: exercise id
				usedExercises.put(new Integer( value & 0x0000FFFF), "");

				// High 16 bits: person id
				usedPersons.put(new Integer( value >> 16 ), "");

			}
			this.exerciseIds = new Vector(usedExercises.size());
			Enumeration exerciseKeys = usedExercises.keys();
			while (exerciseKeys.hasMoreElements())
			{
				exerciseIds.addElement(exerciseKeys.nextElement());
			}

			this.personIds = new Vector(usedPersons.size());
			Enumeration personKeys = usedPersons.keys();
			while (personKeys.hasMoreElements())
			{
				personIds.addElement(personKeys.nextElement());
			}
			CyclicIndex.sort(exerciseIds, this, true);
			CyclicIndex.sort(personIds, this, true);
		}
	}

	public final Size getPreferredSize()
	{
		return new Size(MainCanvas.getInstance().getWidth(), cachedHeight);
	}

	public final void paint(Graphics g)
	{
		int y = 0;

		Node container = getParent();
		// Sums the vertical offsets of every Container ancestor. For example, offsets of -100 and
		// -20 give -120, so screenTopOffset is 120 and rows are drawn only while 70 < y < 120 plus
		// the canvas height.
		int accumulatedOffset = 0;
		Node current = container;
		while (current != null)
		{
			if (current instanceof Container)
			{
				accumulatedOffset += ((Container) current).getOffsetY();
			}

			current = current.getParent();
		}
		// Calculate the actual Screen Y coordinates considering accumulated offset
		int screenTopOffset = -accumulatedOffset;

		// Visibility culling bounds (Screen Y coordinates, buffer above the top)
		int buffer = 50;
		int cullTopY = screenTopOffset - buffer;
		int cullBottomY = screenTopOffset + MainCanvas.getInstance().getHeight();
		if (workout != null)
		{
			if (exerciseIds != null)
			{
				if (exerciseIds.size() > 0)
				{
					y += 2;
					// Each cell is sized to fit four medium-font digits and is two pixels taller
					// than the font.
					int entryWidth = UiPainter.fontMedium.stringWidth("9999");
					int fontHeight = UiPainter.fontMedium.getHeight();
					int entryHeight = fontHeight + 2;

					Image exerciseIcon = ImageResources.getCachedImage(1007);
					MenuItem exerciseItem = new MenuItem(null, exerciseIcon);
					ExerciseDatabase exerciseDb = GymLog.getInstance().getExerciseRepository();
					g.setColor(0);

					for (int exerciseIndex = 0; exerciseIndex < exerciseIds.size(); exerciseIndex++)
					{
						short exerciseId = ((Integer) exerciseIds
							.elementAt(exerciseIndex)).shortValue();
						String exerciseName = exerciseDb
							.getName(exerciseId);
						if (exerciseName == null)
						{
							exerciseName = LanguageManager.translate("Unknown");
						}
						exerciseItem.label = exerciseName;
						g.setFont(UiPainter.fontBold);
						int topOffset = g.getFont().getHeight() + 4;
						// Culling only skips drawing; y still advances for hidden rows, so the
						// measured height is the same whether or not the item is on screen.
						if (y > cullTopY && y < cullBottomY)
							UiPainter.drawText(g, exerciseItem, y, 0, topOffset);
						y += g.getFont().getHeight();

						for (int personIndex = 0; personIndex < personIds.size(); personIndex++)
						{
							// columnX is reset for each person to indent past the exercise icon;
							// the later += 4 indents that person's sets a little further.
							int columnX = 4 + exerciseIcon.getWidth();
							short personId = ((Integer) personIds
								.elementAt(personIndex)).shortValue();
							ItemList setList = workout.getEntry(exerciseId, personId);
							if (setList != null)
							{
								WorkoutStore workoutDb = WorkoutStore.getInstance();
								String name = null;
								// The person id is matched against Person.order. With no match the
								// row shows "Unknown?".
								Vector persons = workoutDb.getPeople();
								Person foundUser = null;
								for (int n = 0; n < persons.size(); n++)
								{
									Person person = (Person) persons
										.elementAt(n);
									if (person.order == personId)
									{
										foundUser = person;
										break;
									}
								}
								if (foundUser != null)
								{
									name = foundUser.name;
								}
								// Each person's name is drawn in the plain font; the sets below switch to
								// fontMedium.
								g.setFont(UiPainter.fontPlain);
								if (y > cullTopY && y < cullBottomY)
									g.drawString(name != null ? name
										: "Unknown?", columnX, y, Graphics.LEFT
										| Graphics.TOP);
								y += g.getFont().getHeight();
								int setListSize = setList.items.size();


								g.setFont(UiPainter.fontMedium); // Enforce font

								columnX += 4;
								for (int setIndex = 0; setIndex < setListSize; setIndex++)
								{
									WorkoutSet workoutSet = setList.getItem(setIndex);

									g.setColor(UiPainter.getColor("9"));
									// Sets are numbered from 1 for display and centered within the
									// first entryWidth.
									String text = setIndex + 1 + "";
									int textWidth = UiPainter.fontMedium.stringWidth(text);
									if (y > cullTopY && y < cullBottomY)
										g.drawString(text, columnX + (entryWidth - textWidth) / 2, y, Graphics.LEFT | Graphics.TOP);

									// Because entryHeight is the font height plus 2, this places
									// cell text one pixel below the row top.
									int centeredTextY = y + (entryHeight - UiPainter.fontMedium.getHeight()) / 2;

									for (int column = 0; column < 3; column++)
									{
										// The first entryWidth after columnX holds the set number,
										// and the three cells follow with 8-pixel gaps; for
										// example, entryWidth 30 and columnX 40 give cells at 70,
										// 108 and 146.
										int componentX = columnX + entryWidth + column * (entryWidth + 8);
										if (y > cullTopY && y < cullBottomY)
											UiPainter.drawBevelBorder(g, componentX, y, entryWidth, entryHeight, 0xD2D2D2, 0xFFFFFF, false);

										if (y > cullTopY && y < cullBottomY)
										{
											g.setColor(UiPainter.getColor("9"));
											switch (column)
											{
											case 0:
												text = workoutSet.weight
													+ "";
												// Anchor 20 is Graphics.TOP | Graphics.LEFT.
												g.drawString(
													text,
													componentX
														+ (entryWidth - UiPainter.fontMedium
															.stringWidth(text))
														/ 2, centeredTextY, 20);
												break;
											case 1:
												text = workoutSet.reps + "";
												g.drawString(
													text,
													componentX
														+ (entryWidth - UiPainter.fontMedium
															.stringWidth(text))
														/ 2, centeredTextY, 20);
												break;
											case 2:
												// Only grades 1 to 3 have an image (1100, 1102,
												// 1104); any other grade leaves the third cell as an
												// empty bevel.
												if (workoutSet.grade > 0
													&& workoutSet.grade <= 3)
												{
													Image gradeImage;
													switch (workoutSet.grade)
													{
													case 1:
														gradeImage = ImageResources
															.getCachedImage(1100);
														break;
													case 2:
														gradeImage = ImageResources
															.getCachedImage(1102);
														break;
													default:
														gradeImage = ImageResources
															.getCachedImage(1104);
														break;
													}
													g.drawImage(
														gradeImage,
														componentX
															+ (entryWidth - gradeImage
																.getWidth())
															/ 2, centeredTextY,
														20);
												}
											}
										}
									}

									y += entryHeight + 2;
								}
							}
						}
						y += 2;
					}
				}
			}
		}
		if (note != null)
		{
			// The separator line is drawn only when something was laid out above the note; a note
			// on its own starts near the top.
			if (y > 0)
			{
				y += 2;
				g.setColor(UiPainter.getColor("3"));
				g.fillRect(2, y, getWidth() - 4, 1);
			}
			y += 2;
			Image noteIcon = ImageResources.getCachedImage(1004);
			g.drawImage(noteIcon, 2, y, 20);
			g.setColor(UiPainter.getColor("9"));
			// Text wraps in the width left after 10 pixels of margin, and the returned value is
			// taken as the bottom of the text.
			int drawY = UiPainter.drawWrappedText(g, 2 + noteIcon.getWidth(), y, 2, getWidth() - 5 - 5, this.getFont(), note.text, false);
			y = Math.max(drawY, y + noteIcon.getHeight()); // Keep bottom aligned
		}
		// A paint that ends at height 0 leaves cachedHeight at 0, so the next paint measures
		// again. The first non-zero result calls requestRelayout so the parent picks up the new
		// preferred size.
		if (cachedHeight == 0)
		{
			cachedHeight = y;
			requestRelayout();
		}
	}

	/**
	 * Ids come from 16-bit fields, so the difference of two of them cannot overflow an int.
	 */
	public final int compare(Object a, Object b)
	{
		Integer integerA = (Integer) a;
		Integer integerB = (Integer) b;
		return integerA.intValue() - integerB.intValue();
	}
}
