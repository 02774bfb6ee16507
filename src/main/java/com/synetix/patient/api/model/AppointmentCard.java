/*
 * Holds an appointment as Gson maps it from JSON, with nested button, clinician, location and geo
 * types, and lets a card travel between Android components as a Parcel. Each Parcelable type
 * writes its fields in one fixed order and reads them back in the same order through its protected
 * Parcel constructor, which its CREATOR calls. The card's parcel nests Button, Location and
 * Clinician, and Location's parcel nests Geo. A change to one type's field order therefore shifts
 * the bytes that every outer reader sees. Cards sort by their appointment time string.
 */
package com.synetix.patient.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.synetix.patient.ui.common.BaseButton;
import com.synetix.patient.ui.common.BaseCard;
import com.synetix.patient.ui.common.interfaces.ListWithCardsViewable;

import java.util.List;

public class AppointmentCard extends BaseCard
        implements ListWithCardsViewable, Comparable<AppointmentCard>, Parcelable {

    public List<Button> buttons;
    public String appointmentCode;
    public String appointmentName;
    public boolean confirmed;
    public boolean confirming;
    /**
     * Gson fills this from the JSON key providername. Clinician reads the same key into its own
     * name field.
     */
    @SerializedName("providername")
    public String providerName;
    public Location location;
    @SerializedName("appointmentdatetime")
    public String apptTime;
    public Clinician clinician;
    public String title;
    /**
     * The field starts at -1. Gson builds the card through the no-argument constructor, so the
     * value stays -1 when the JSON has no such key.
     */
    public int notificationId = -1;

    public AppointmentCard() {
        // No-opt
    }

    @Override
    public int compareTo(final AppointmentCard another) {
        // Both cards need a non-null apptTime. The result is that of String.compareTo. For
        // example, "0930" against "1015" is negative because '0' comes before '1' at the first
        // position.
        return this.apptTime.compareTo(another.apptTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order of writes here is the contract with the Parcel constructor below. Adding, removing
     * or reordering a field means doing the same there, or every later read lands on the wrong
     * bytes.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // A null list is written as a marker, and createTypedArrayList reads that marker back as
        // null.
        dest.writeTypedList(buttons);
        dest.writeString(this.appointmentCode);
        dest.writeString(this.appointmentName);
        // Booleans go out as single bytes, 1 or 0, and the reader treats any non-zero byte as
        // true.
        dest.writeByte(confirmed ? (byte) 1 : (byte) 0);
        dest.writeByte(confirming ? (byte) 1 : (byte) 0);
        dest.writeString(this.providerName);
        // Location and Clinician are written with their class name, so reading them back needs a
        // class loader that can find those classes.
        dest.writeParcelable(this.location, 0);
        dest.writeString(this.apptTime);
        dest.writeParcelable(this.clinician, 0);
        dest.writeString(this.title);
        dest.writeInt(this.notificationId);
    }

    /**
     * This constructor reads exactly what writeToParcel wrote, step for step. Only CREATOR calls
     * it.
     */
    protected AppointmentCard(final Parcel in) {
        this.buttons = in.createTypedArrayList(Button.CREATOR);
        this.appointmentCode = in.readString();
        this.appointmentName = in.readString();
        this.confirmed = in.readByte() != 0;
        this.confirming = in.readByte() != 0;
        this.providerName = in.readString();
        this.location = in.readParcelable(Location.class.getClassLoader());
        this.apptTime = in.readString();
        this.clinician = in.readParcelable(Clinician.class.getClassLoader());
        this.title = in.readString();
        this.notificationId = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild cards. newArray supplies typed arrays
     * when a list of cards is unparcelled.
     */
    public static final Parcelable.Creator<AppointmentCard> CREATOR = new Parcelable.Creator<AppointmentCard>() {
        @Override
        public AppointmentCard createFromParcel(final Parcel source) {
            return new AppointmentCard(source);
        }

        @Override
        public AppointmentCard[] newArray(final int size) {
            return new AppointmentCard[size];
        }
    };

    /**
     * Wrapper whose appointments field takes the appointments array of a JSON object.
     */
    public static class Model {
        public List<AppointmentCard> appointments;
    }

    /**
     * name is inherited from BaseButton and is written first, ahead of this type's own fields.
     */
    public static class Button extends BaseButton implements Parcelable {

        public String url;
        public int action;
        public String callMessage;

        public Button() {
            // No Opt
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.name);
            dest.writeString(this.url);
            dest.writeInt(this.action);
            dest.writeString(this.callMessage);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        protected Button(final Parcel in) {
            this.name = in.readString();
            this.url = in.readString();
            this.action = in.readInt();
            this.callMessage = in.readString();
        }

        public static final Parcelable.Creator<Button> CREATOR = new Parcelable.Creator<Button>() {
            @Override
            public Button createFromParcel(final Parcel source) {
                return new Button(source);
            }

            @Override
            public Button[] newArray(final int size) {
                return new Button[size];
            }
        };
    }

    /**
     * Clinician fills its name from the same providername key that the card maps into
     * providerName.
     */
    public static class Clinician implements ListWithCardsViewable, Parcelable {

        @SerializedName("providername")
        public String name;
        public String webpage;
        public String[] specialty;
        public String[] department;
        public String thumbnail;
        @SerializedName("uvaid")
        public String uvaId;
        @SerializedName("physicianid")
        public int physicianId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.name);
            dest.writeString(this.webpage);
            // writeStringArray stores the length and then each entry. createStringArray rebuilds a
            // new array from that, or null when null was written.
            dest.writeStringArray(this.specialty);
            dest.writeStringArray(this.department);
            dest.writeString(this.thumbnail);
            dest.writeString(this.uvaId);
            // physicianId is written last and must be read last. Adding a field before it moves
            // its position for the reader.
            dest.writeInt(this.physicianId);
        }

        protected Clinician(final Parcel in) {
            this.name = in.readString();
            this.webpage = in.readString();
            this.specialty = in.createStringArray();
            this.department = in.createStringArray();
            this.thumbnail = in.readString();
            this.uvaId = in.readString();
            this.physicianId = in.readInt();
        }

        public static final Parcelable.Creator<Clinician> CREATOR = new Parcelable.Creator<Clinician>() {
            @Override
            public Clinician createFromParcel(final Parcel source) {
                return new Clinician(source);
            }

            @Override
            public Clinician[] newArray(final int size) {
                return new Clinician[size];
            }
        };
    }

    public static class Location implements Parcelable {
        @SerializedName("locationimagemobile")
        public String imageMobile;
        @SerializedName("locationimagescreen")
        public String imageScreen;
        @SerializedName("locationname")
        public String name;
        public String phone;
        @SerializedName("parkingcomment")
        public Object parkingComment;
        public Geo geo;
        public String mazeMapUrl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.imageMobile);
            dest.writeString(this.imageScreen);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeValue(this.parkingComment);
            // Unlike the card, Location passes its own flags down when it writes Geo.
            dest.writeParcelable(this.geo, flags);
            dest.writeString(this.mazeMapUrl);
        }

        protected Location(final Parcel in) {
            this.imageMobile = in.readString();
            this.imageScreen = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.parkingComment = in.readValue(Object.class.getClassLoader());
            // Geo's class loader is passed so that readParcelable can find Geo's CREATOR.
            this.geo = in.readParcelable(Geo.class.getClassLoader());
            this.mazeMapUrl = in.readString();
        }

        public static final Parcelable.Creator<Location> CREATOR = new Parcelable.Creator<Location>() {
            @Override
            public Location createFromParcel(final Parcel source) {
                return new Location(source);
            }

            @Override
            public Location[] newArray(final int size) {
                return new Location[size];
            }
        };
    }

    /**
     * Coordinates are kept as doubles. writeDouble and readDouble carry them in full precision.
     */
    public static class Geo implements Parcelable {
        public String mazemapId;
        public double latitude;
        public double longitude;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.mazemapId);
            dest.writeDouble(this.latitude);
            dest.writeDouble(this.longitude);
        }

        protected Geo(final Parcel in) {
            this.mazemapId = in.readString();
            this.latitude = in.readDouble();
            this.longitude = in.readDouble();
        }

        public static final Parcelable.Creator<Geo> CREATOR = new Parcelable.Creator<Geo>() {
            @Override
            public Geo createFromParcel(final Parcel source) {
                return new Geo(source);
            }

            @Override
            public Geo[] newArray(final int size) {
                return new Geo[size];
            }
        };
    }
}
