/*
 * Describes one endpoint as a pair of Gson-mapped classes. Request carries the user id and reports
 * the endpoint through getURL. Response holds the current bike and the three balances the server
 * returns. Both toString methods build a new Gson and emit the JSON form, so logging a value shows
 * the same text that is sent or parsed.
 */
package me.taltetra.sharedjava.model.payment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.Bike;
import me.taltetra.sharedjava.model.constanst.AC;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetDriverAccountDetailAPI {

    /**
     * Built once when the class loads, as the base address plus "GetDriverAccountDetailAPI", so
     * renaming this class changes the endpoint path.
     */
    public static final String URL = AC.MAIN_SERVER + GetDriverAccountDetailAPI.class.getSimpleName();

    public static class Request implements IRequest {

        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @SerializedName("userId")
        public long userId;

        @Override
        public String toString() {
            final Gson gson = new Gson();
            return gson.toJson(this);
        }

        @Override
        public String getURL() {
            return URL;
        }
    }

    public static class Response {

        @SerializedName("currentBike")
        public Bike currentBike;
        @SerializedName("driverCredit")
        public double driverCredit;
        @SerializedName("promoCredit")
        public double promoCredit;
        @SerializedName("driverIncome")
        public double driverIncome;

        @Override
        public String toString() {
            final Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
