package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A day's sets, keyed by person and exercise id packed into one int.
 */
public final class WorkoutDay implements Layered {
	private int dayNumber;
	private transient int position;
	private final Hashtable entries = new Hashtable();
	private static Codec serializer;
	
	public WorkoutDay(int dayNumber) {
		this.dayNumber = dayNumber;
	}
	
	public final int getRecordId() {
		return this.position;
	}
	
	public final void setRecordId(int id) {
		this.position = id;
	}

	public final int getDay() {
		return this.dayNumber;
	}

	// key: <16 person id> <16 exercise id>
	public final void setEntry(short exerciseId, short personId, ItemList it) {
		int key = exerciseId;
		// The person is in the high 16 bits; a negative exerciseId would sign-extend into them, so
		// ids are expected to be non-negative.
		key += personId << 16;
		storeEntry(new Integer(key),it);
	}
	
	private void storeEntry(Integer key,ItemList list) {
		entries.put(key,list);
	}
	
	public final ItemList getEntry(short exerciseId, short personId) {
		int key = exerciseId;
		key += personId << 16;
		return (ItemList)entries.get(new Integer(key));
	}

	public final int entryCount() {
		return entries.size();
	}
	
	public final Enumeration keys() {
		return entries.keys();
	}
	
	/**
	 * Layout: int day, short count, then per list int key, short n, and n triples of short weight,
	 * reps, grade.
	 */
	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(bo);
		dos.writeInt(dayNumber);
		// save sets; emptied lists are not written, so the count leaves them out
		int count = 0;
		for (Enumeration lists = entries.elements(); lists.hasMoreElements();) {
			if (((ItemList) lists.nextElement()).items.size() > 0) {
				count++;
			}
		}
		dos.writeShort(count);
		Enumeration keys = entries.keys();
		while (keys.hasMoreElements()) {
			Integer key = (Integer)keys.nextElement();
			ItemList il = (ItemList)entries.get(key);
			Vector items = il.items;		
			if (items != null && items.size() > 0) {
				int itemCount = items.size();
				dos.writeInt(key.intValue());
				dos.writeShort(itemCount);
				for (int i=0;i<itemCount;i++) {
					WorkoutSet set = il.getItem(i);
					dos.writeShort(set.weight);
					dos.writeShort(set.reps);
					dos.writeShort(set.grade);
				}
			}
		}
		
		dos.close();
		return bo.toByteArray();
	}
	
	public final String getTypeName() {
		return "day";
	}
	
	public static Codec getSerializer() {
		if (serializer == null) {
			serializer = new DayLoader();
		}
		return serializer;
	}
	
	public final void retainPerson(int personId) {
		Enumeration keys = entries.keys();
		while (keys.hasMoreElements()) {
			Integer key = (Integer)keys.nextElement();
			int intKey = key.intValue();
			// Arithmetic shift recovers the person from the key's high half, e.g. key 0x00030007
			// gives person 3.
			int person = intKey >> 16;
			if (person != personId) {
				// Removing from the table while enumerating its keys is not guaranteed to visit
				// every remaining key.
				entries.remove(key);
			}
		}
	}

	static void addEntry(WorkoutDay day, Integer key, ItemList list) {
		day.storeEntry(key, list);
	}
}
