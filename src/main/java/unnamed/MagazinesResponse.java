package unnamed;

public class MagazinesResponse {
}
