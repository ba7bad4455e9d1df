package unnamed;

public class TomeDetail {
}
