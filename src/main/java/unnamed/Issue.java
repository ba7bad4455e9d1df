package unnamed;

public class Issue {
}
