package unnamed;

/**
 * Enums of this type are written as their ordinal (GsonSettings).
 */
public enum OrdinalEnum {
}
