package com.fenvolia.retrofit;

/**
 * How a request body is sent: as JSON or as a form.
 */
public enum ContentDataType {
    json("application/json"),
    form("application/x-www-form-urlencoded");

    private final String dataType;

    ContentDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }
}
