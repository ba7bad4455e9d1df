package unnamed;

public class CreatorDetail {
}
