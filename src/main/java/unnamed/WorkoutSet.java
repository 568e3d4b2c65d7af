/*
 * One set's weight, repetitions and grade as shorts, the form DayLoader reads; toString gives, for
 * example, "SET w:60 reps:8 grade:2".
 */
package unnamed;

public final class WorkoutSet {
	public short weight;
	public short reps;
	public short grade;

	public WorkoutSet( short weight, short reps, short grade ) {
		this.weight = weight;
		this.reps = reps;
		this.grade = grade;
	}

	public final String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append( "SET " );
		sb.append( "w:" );
		sb.append( this.weight );
		sb.append( " reps:" );
		sb.append( this.reps );
		sb.append( " grade:" );
		sb.append( this.grade );
		return sb.toString();
	}
}
