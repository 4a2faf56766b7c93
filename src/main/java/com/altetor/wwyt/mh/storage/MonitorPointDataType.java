/*
 * Maps the four type strings used for monitor point values to enum constants; of() looks a
 * constant up by its exact string.
 */
package com.altetor.wwyt.mh.storage;

public enum MonitorPointDataType {

    BOOL("bool"),
    INTEGER("integer"),
    FLOAT("float"),
    STRING("string")
    ;

    private String dataType;

    MonitorPointDataType(String dataType) {
        this.dataType = dataType;
    }

    /**
     * Linear, case-sensitive scan: a null or unknown string such as "Bool" throws
     * IllegalArgumentException rather than returning null.
     */
    public static MonitorPointDataType of(String dataType){
        MonitorPointDataType[] values = MonitorPointDataType.values();
        for (MonitorPointDataType val : values) {
            if(val.getDataType().equals(dataType)){
                return val;
            }
        }
        throw new IllegalArgumentException("illegal data type:" + dataType);
    }

    public String getDataType() {
        return dataType;
    }
}
