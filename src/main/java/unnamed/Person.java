package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Person implements Layered {
	public int day;
	public int order;
	public String name;
	public int weight;
	public boolean done;
	public int rest;
	public int duration;
	transient public int recordId;

	private static Codec serializer;

	Person( int day, int order, String name, int weight, boolean done, int rest, int duration ) {
		this.day = day;
		this.order = order;
		this.name = name;
		this.weight = weight;
		this.done = done;
		this.rest = rest;
		this.duration = duration;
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
		// Defaults: today's day, weight 25, done, rest 90 and duration 180.
		Person person = new Person( TimeUtil.getCurrentDay(), order, name, 25, true, 90, 180 );
		return person;
	}

	public final byte[] toBytes() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeInt( this.day );
		// order, weight, rest and duration are written as shorts, so values outside −32768..32767
		// are cut down to 16 bits.
		dos.writeShort( this.order );
		dos.writeUTF( this.name );
		dos.writeShort( this.weight );
		dos.writeBoolean( this.done );
		dos.writeShort( this.rest );
		dos.writeShort( this.duration );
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

	public final int getLayer() {
		return this.day;
	}
}
