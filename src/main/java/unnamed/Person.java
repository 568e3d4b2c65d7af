/*
 * A person's details for a day, written by toBytes in a fixed binary layout, with the store's
 * record id kept apart and one PersonCodec created on first request and shared.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Person implements Layered {
	public int day;
	public int order;
	public String name;
	public int age;
	public boolean male;
	public int weight;
	public int height;
	/**
	 * Transient and left out of toBytes; it is set through setRecordId.
	 */
	transient public int recordId;

	private static Codec serializer;

	Person( int day, int order, String name, int age, boolean male, int weight, int height ) {
		this.day = day;
		this.order = order;
		this.name = name;
		this.age = age;
		this.male = male;
		this.weight = weight;
		this.height = height;
	}

	public final int getRecordId() {
		return this.recordId;
	}

	public final void setRecordId( int recordId ) {
		this.recordId = recordId;
	}

	public final String toString() {
		return name;
	}

	public final static Person create( int order, String name )
	{
		// Defaults: today's day, age 25, male, weight 90 and height 180.
		Person person = new Person( TimeUtil.getCurrentDay(), order, name, 25, true, 90, 180 );
		return person;
	}

	/**
	 * Layout: int day, short order, UTF name, short age, boolean male, short weight, short height;
	 * a name "Ann" gives 4+2+5+2+1+2+2 = 18 bytes.
	 */
	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeInt( this.day );
		// order, age, weight and height are written as shorts, so values outside −32768..32767
		// are cut down to 16 bits.
		dos.writeShort( this.order );
		// A null name throws NullPointerException.
		dos.writeUTF( this.name );
		dos.writeShort( this.age );
		dos.writeBoolean( this.male );
		dos.writeShort( this.weight );
		dos.writeShort( this.height );
		dos.close();
		return baos.toByteArray();
	}

	public final String getTypeName(){
		return "Person";
	}
	
	public static Codec getSerializer(){
		if( serializer == null ){
			serializer = new PersonCodec();
		}
		return serializer;
	}

	public final int getDay() {
		return this.day;
	}
}
