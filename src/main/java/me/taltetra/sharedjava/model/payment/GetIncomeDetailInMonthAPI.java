/*
 * Pairs a request for one user's transactions in a given year and month with a response that lists
 * TransactionSum entries. The endpoint is the base address plus "GetIncomeDetailInMonthAPI", and
 * getURL returns it. Both classes turn themselves into JSON in toString through a new Gson.
 */
package me.taltetra.sharedjava.model.payment;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import me.taltetra.sharedjava.model.base.TransactionSum;
import me.taltetra.sharedjava.model.constanst.AC;
import me.taltetra.sharedjava.model.template.IRequest;
import me.taltetra.sharedjava.validation.annotation.IsExist;

public class GetIncomeDetailInMonthAPI {

    public static final String URL = AC.MAIN_SERVER + GetIncomeDetailInMonthAPI.class.getSimpleName();

    public static class Request implements IRequest {

        @NotNull(message = "userId is null")
        @IsExist(key = IsExist.Key.USER, message = "userId is not exist")
        @SerializedName("userId")
        public long userId;
        /**
         * Year and month are separate ints with no range constraint, so nothing here rejects a
         * month of 0 or 13. If left unset, both are sent as 0.
         */
        @SerializedName("year")
        public int year;
        @SerializedName("month")
        public int month;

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

        @SerializedName("transactions")
        public List<TransactionSum> transactions;

        /**
         * Starts with an empty list so that the field is written as [] and never read back as null
         * when the JSON leaves it out.
         */
        public Response() {
            this.transactions = new ArrayList<>();
        }

        @Override
        public String toString() {
            final Gson gson = new Gson();
            return gson.toJson(this);
        }
    }
}
