package unnamed;

public class AbstractAndKeywords {
}
