package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {

    /**
     * Constructs exception
     *
     * @param index index in sequence where unpaired surrogate has been encountered
     * @param length length of the sequence
     */
    public UnpairedSurrogateException(int index, int length) {
        // For example, index 3 and length 5 give "Unpaired surrogate at index 3 of 5".
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
