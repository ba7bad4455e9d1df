/*
 * Gson fills the Magazines key into a list, which stays null when the key is absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of magazines as one answer object.
 */
public class MagazinesResponse {
    @SerializedName("Magazines")
    private List<MagazineInfo2> magazines;

    public List<MagazineInfo2> getMagazines() {
        return magazines;
    }
}
