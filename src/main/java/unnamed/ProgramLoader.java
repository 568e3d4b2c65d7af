package unnamed;

import com.drametor.gym.GymLog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

final class ProgramLoader implements Codec {

	public final Persistable fromBytes( byte[] bs ) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream( bs );
		DataInputStream dis = new DataInputStream( bais );
		String name = dis.readUTF();
		// Holds at most 256 ids; a record with more throws ArrayIndexOutOfBoundsException.
		int[] days = new int[ 256 ];
		int count = 0;
		// Ids are read until the data runs out, so the record has no count field.
		do {
			try {
				int dayId = dis.readInt();
				days[ count++ ] = dayId;
			} catch (EOFException e) {
				break;
			}
		} while( true );

		GymLog gym = GymLog.getInstance();
		Program program = gym.getCoreProgram();
		GroupTree tree = program.getGroupTree();
		tree.setGroupName( name );
		for( int i = 0; i < tree.getRootCount(); i++ ) {
			TreeNode inner = tree.getRoot( i );
			for( int j = 0; j < inner.getChildCount(); j++ ) {
				TreeNode node = inner.getChild( j );
				int id = node.getId();
				// Scans all 256 slots, so unused zero slots flag any node whose id is 0.
				for( int k = 0; k < days.length; k++ ) {
					if( id == ( int )days[ k ] ) {
						node.setFlagged( true );
					}
				}
			}
		}
		return tree;
	}

	public final String getName() {
		return "Program";
	}
}
