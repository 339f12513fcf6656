/*
 * Gson-mapped input payloads for Vietbando calls: a reverse-geocode point and a paged keyword
 * search with the coordinates Lx, Ly, Rx and Ry. The JSON keys are capitalised, such as Latitude
 * or PageSize. SearchInputData can also travel in an Android Parcel, where reading and writing
 * must follow the same field order.
 */
package me.taltetra.android.entities.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Vietbando {

    /**
     * Used as a request for Vietbando API
     */
    public static class ReverseGeocodeInputData {
        /**
         * Serialised under capitalised keys, so the JSON is {"Latitude":...,"Longitude":...}.
         */
        @SerializedName("Latitude")
        public double latitude;

        @SerializedName("Longitude")
        public double longitude;

        public ReverseGeocodeInputData(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    public static class SearchInputData implements Parcelable {
        @SerializedName("IsOrder")
        private boolean IsOrder;

        @SerializedName("Keyword")
        private String Keyword;

        @SerializedName("Lx")
        private double Lx;

        @SerializedName("Ly")
        private double Ly;

        @SerializedName("Page")
        private int Page;

        @SerializedName("PageSize")
        private int PageSize;

        @SerializedName("Rx")
        private double Rx;

        @SerializedName("Ry")
        private double Ry;

        /**
         * Leaves Keyword null and every number zero until setters fill them.
         */
        public SearchInputData() { }

        /**
         * Arguments follow the field order, so swapping two doubles such as lx and rx still
         * compiles.
         */
        public SearchInputData(boolean isOrder, String keyword, double lx, double ly, int page, int pageSize, double rx, double ry) {
            IsOrder = isOrder;
            Keyword = keyword;
            Lx = lx;
            Ly = ly;
            Page = page;
            PageSize = pageSize;
            Rx = rx;
            Ry = ry;
        }

        /**
         * Gson reads and writes the fields directly, so these accessors do not affect the JSON.
         */
        public boolean isOrder() {
            return IsOrder;
        }

        public void setIsOrder(boolean isOrder) {
            IsOrder = isOrder;
        }

        public String getKeyword() {
            return Keyword;
        }

        public void setKeyword(String keyword) {
            Keyword = keyword;
        }

        public double getLx() {
            return Lx;
        }

        public void setLx(double lx) {
            Lx = lx;
        }

        public double getLy() {
            return Ly;
        }

        public void setLy(double ly) {
            Ly = ly;
        }

        public int getPage() {
            return Page;
        }

        public void setPage(int page) {
            Page = page;
        }

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }

        public double getRx() {
            return Rx;
        }

        public void setRx(double rx) {
            Rx = rx;
        }

        public double getRy() {
            return Ry;
        }

        public void setRy(double ry) {
            Ry = ry;
        }

        /**
         * Android needs this static CREATOR to rebuild the object when it is read back from a
         * Parcel.
         */
        public static final Creator<SearchInputData> CREATOR = new Creator<SearchInputData>() {
            @Override
            public SearchInputData createFromParcel(Parcel in) {
                return new SearchInputData(in);
            }

            @Override
            public SearchInputData[] newArray(int size) {
                return new SearchInputData[size];
            }
        };

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one without the
         * other shifts every later value.
         */
        protected SearchInputData(Parcel in) {
            // The boolean arrives as a byte, and any nonzero value reads as true.
            IsOrder = in.readByte() != 0;
            // A Keyword written as null comes back null.
            Keyword = in.readString();
            Lx = in.readDouble();
            Ly = in.readDouble();
            Page = in.readInt();
            PageSize = in.readInt();
            Rx = in.readDouble();
            Ry = in.readDouble();
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // True is written as 1 and false as 0, matching the check in the Parcel constructor.
            dest.writeByte((byte) (IsOrder ? 1 : 0));
            dest.writeString(Keyword);
            dest.writeDouble(Lx);
            dest.writeDouble(Ly);
            dest.writeInt(Page);
            dest.writeInt(PageSize);
            dest.writeDouble(Rx);
            dest.writeDouble(Ry);
        }
    }
}
