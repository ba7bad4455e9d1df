/*
 * A List that adds indexed access, copying, sorting by a BaseTask, and conversion.
 */
package unnamed;

import java.util.List;

public interface SortableList extends List {

	Object elementAt(int index);

	SortableList copy();
	
	void sortBy(BaseTask comparator);
	
	List toList();
}
