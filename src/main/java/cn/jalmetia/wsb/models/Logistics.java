package cn.jalmetia.wsb.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shipping of an order: the carrier, the waybill code and the tracking steps.
 */
public class Logistics {

    @SerializedName("company")
    private String company;
    @SerializedName("code")
    private String code;
    @SerializedName("processes")
    private List<Process> processes;

    public String getCompany() {
        return company == null ? "" : company;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public List<Process> getProcesses() {
        return processes;
    }
}
