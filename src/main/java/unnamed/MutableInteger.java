package unnamed;

/**
 * A mutable int usable wherever a Number is expected. The value field is public, so anyone holding
 * the object can change it at any time.
 */
public class MutableInteger extends Number implements Comparable
{
    private static final long serialVersionUID = 512176391864L;

    /**
     * Integer field value
     */
    public int value;

    /**
     * Default constructor
     */
    public MutableInteger()
    {
        super();
    }

    /**
     * Constructs the MutableInteger with the given value
     * @param value the int value of this MutableInteger
     */
    public MutableInteger(int value)
    {
        super();
        this.value = value;
    }

    /**
     * Returns the value of this MutableInteger
     * @return the value as an Integer
     */
    public Integer getValue()
    {
        return Integer.valueOf(this.value);
    }

    /**
     * Returns the value of this MutableInteger
     * @return the value as a double
     * @see java.lang.Number#doubleValue()
     */
    public double doubleValue()
    {
        return value;
    }

    /**
     * Checks whether the other object is equal to this mutable number
     * @param obj The reference object with which to compare.
     * @return true if this object is effectively equal to the reference object;  <code>false</code> otherwise.
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(Object obj)
    {
        // Equality and hashCode both follow the current value. An instance used as a hash key or
        // set element must not change value while it is stored.
        return (obj instanceof MutableInteger) && value == ((MutableInteger)obj).intValue();
    }

    /**
     * Returns the value of this MutableInteger
     * @return the value as a float
     * @see java.lang.Number#floatValue()
     */
    public float floatValue()
    {
        // A float holds ints exactly only up to 2^24, so 16777217 comes back as 16777216.
        return value;
    }

    /**
     * Returns a suitable hash code for this mutable integer
     * @return a suitable hash code
     * @see java.lang.Object#hashCode()
     */
    public int hashCode()
    {
        return value;
    }

    /**
     * Returns the value of this MutableInteger
     * @return the value as an int
     * @see java.lang.Number#intValue()
     */
    public int intValue()
    {
        return value;
    }

    /**
     * Returns the value of this MutableInteger
     * @return the value as a long
     * @see java.lang.Number#longValue()
     */
    public long longValue()
    {
        return value;
    }

    /**
     * Sets the value
     * @param value the value to set
     */
    public void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Returns the String value of this mutable
     * @return the mutable number as a string
     */
    public String toString()
    {
        return String.valueOf(value);
    }

    /**
     * Compares this mutable integer with the target
     * @param other the other mutable integer
     * @return negative if this is less, 0 if equal, positive otherwise
     */
    public int compareTo(MutableInteger other)
    {
        // Orders ascending by value. A null argument fails with NullPointerException when its
        // value is read.
        return Integer.compare(this.value, other.value);
    }

    @Override
    public int compareTo(Object other)
    {
        // Raw Comparable entry point. Any argument that is not a MutableInteger throws
        // ClassCastException.
        return compareTo((MutableInteger)other);
    }
}
