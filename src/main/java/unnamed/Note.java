/*
 * A day's note with its text; toBytes writes the text as UTF after the day, and one NoteSerializer
 * is created on first request and reused.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A day's note; toBytes writes the day first.
 */
public final class Note implements Layered {
	/**
	 * Transient and not written by toBytes; it holds the id set through setRecordId.
	 */
	private transient int position;
	public int day;
	public String text; 
	private static Codec serializer;

	public Note( int day, String text ) {
		this.day = day;
		this.text = text;
	}
	
	public final int getDay() {
		return this.day;
	}
		
	public final int getRecordId() {
		return this.position;
	}
		
	public final void setRecordId( int position ) {
		this.position = position;
	}

	public final byte[] toBytes() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream( baos );
		dos.writeInt( this.day );
		// A null text throws NullPointerException here.
		dos.writeUTF( this.text );
		dos.close();
		return baos.toByteArray();
	}

	public final String getTypeName(){
		return "Note";
	}
	
	public static Codec getSerializer(){
		if( serializer == null ){
			serializer = new NoteSerializer();
		}
		return serializer;
	}
}
