/*
 * Rebuilds a program from bytes: a UTF name, then int day ids up to the end of the stream. It asks
 * GymLog's core program for a new GroupTree, names it and flags each second-level node whose id is
 * among those ids.
 */
package unnamed;

import com.drametor.gym.GymLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

final class ProgramLoader implements Codec {

	public final Persistable deserialize( byte[] bs ) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream( bs );
		DataInputStream dis = new DataInputStream( bais );
		String name = dis.readUTF();
		// At most 256 ids fit in this buffer.
		int[] days = new int[ 256 ];
		int count = 0;
		do {
			try {
				int dayId = dis.readInt();
				days[ count++ ] = dayId;
			} catch (EOFException e) {
				break;
			}
		} while( true );

		GymLog gym = GymLog.getInstance();
		GroupTree tree = gym.getCoreProgram().newProgram();
		tree.setName( name );
		for( int i = 0; i < tree.getChildCount(); i++ ) {
			TreeNode inner = tree.getChild( i );
			for( int j = 0; j < inner.getChildCount(); j++ ) {
				TreeNode node = inner.getChild( j );
				int id = node.getId();
				for( int k = 0; k < days.length; k++ ) {
					if( id == ( int )days[ k ] ) {
						node.setFlagged( true );
					}
				}
			}
		}
		return tree;
	}

	public final String getTypeName() {
		return "Program";
	}
}
