/*
 * Gson model of a publishing period, filled from the PeriodPublishId and PeriodPublishName keys of
 * the server's JSON.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

/**
 * How often a magazine is published (monthly, quarterly, ...).
 */
public class PublishPeriod {
    @SerializedName("PeriodPublishId")
    private int id;

    @SerializedName("PeriodPublishName")
    private String periodPublishName;

    public int getId() {
        return id;
    }

    public String getPeriodPublishName() {
        return periodPublishName;
    }
}
