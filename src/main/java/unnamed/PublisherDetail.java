package unnamed;

/**
 * The answer of Publisher/Get/{id}: the publisher's magazines, read through MagazinesResponse.
 */
public class PublisherDetail extends MagazinesResponse {
}
