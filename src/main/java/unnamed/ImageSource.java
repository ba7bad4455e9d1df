/*
 * The place an image came from: network, disc cache or memory cache.
 */
package unnamed;

public enum ImageSource {
    NETWORK,
    DISC_CACHE,
    MEMORY_CACHE
}
