// Stand-in for the LinkedME deep-link SDK (com.microquation.linkedme), which no registry serves: the content a
// deep link names (its title and metadata).
package com.microquation.linkedme.android.indexing;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LMUniversalObject implements Parcelable {
    private String title;
    private HashMap<String, String> metadata = new HashMap<>();

    public LMUniversalObject() {
    }

    public String getTitle() {
        return title;
    }

    public HashMap<String, String> getMetadata() {
        return metadata;
    }

    @SuppressWarnings("unchecked")
    protected LMUniversalObject(Parcel in) {
        title = in.readString();
        metadata = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeSerializable(metadata);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LMUniversalObject> CREATOR = new Creator<LMUniversalObject>() {
        @Override
        public LMUniversalObject createFromParcel(Parcel in) {
            return new LMUniversalObject(in);
        }

        @Override
        public LMUniversalObject[] newArray(int size) {
            return new LMUniversalObject[size];
        }
    };
}
