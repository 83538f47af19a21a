/*
 * Carries one surgery record as a Parcelable bean of five strings with plain getters and setters.
 * writeToParcel and the Parcel constructor both handle all five fields in the order operationName,
 * operationId, majorId, majorName, id, so a round trip restores every field. The two must keep
 * that same order, or values land in the wrong fields.
 */
package com.daldaro.basefeature.modules.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SurgeryEntity implements Parcelable {

    private String operationName;

    private String id;
    private String operationId;
    private String majorId;
    private String majorName;

    public String getId() {
        return id;
    }

    public String getMajorId() {
        return majorId;
    }

    public String getMajorName() {
        return majorName;
    }

    public String getOperationId() {
        return operationId;
    }

    public String getOperationName() {
        return operationName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajorName(String majorName) {
        this.majorName = majorName;
    }

    public void setOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void setOperationName(String operationName) {
        this.operationName = operationName;
    }

    public SurgeryEntity() {
    }
    /**
     * Reads in the write order, which differs from declaration order: id is declared second among
     * the fields but read last.
     */
    protected SurgeryEntity(Parcel in) {
        operationName = in.readString();
        operationId = in.readString();
        majorId = in.readString();
        majorName = in.readString();
        id = in.readString();
    }

    /**
     * Used by Parcel to unmarshal instances; newArray returns an array of nulls of the requested
     * size.
     */
    public static final Creator<SurgeryEntity> CREATOR = new Creator<SurgeryEntity>() {
        @Override
        public SurgeryEntity createFromParcel(Parcel in) {
            return new SurgeryEntity(in);
        }

        @Override
        public SurgeryEntity[] newArray(int size) {
            return new SurgeryEntity[size];
        }
    };

    /**
     * Returns 0 because only strings are written and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operationName);
        dest.writeString(operationId);
        dest.writeString(majorId);
        dest.writeString(majorName);
        dest.writeString(id);
    }
}
