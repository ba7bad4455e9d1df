package unnamed;

public class GroupItem {
}
