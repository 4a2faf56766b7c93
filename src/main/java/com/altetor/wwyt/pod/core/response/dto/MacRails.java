/*
 * Holds one MAC string paired with a list of rail ID strings as a serializable bean whose
 * accessors simply read and write the two fields.
 */
package com.altetor.wwyt.pod.core.response.dto;

import java.io.Serializable;
import java.util.List;

public class MacRails implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mac;
    private List<String> railIds;

    public MacRails() {
        
    }
    
    public MacRails(String mac, List<String> railIds) {
        this.mac = mac;
        this.railIds = railIds;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public List<String> getRailIds() {
        return railIds;
    }

    public void setRailIds(List<String> railIds) {
        this.railIds = railIds;
    }

    @Override
    public String toString() {
        // railIds is printed through the list's own toString and wrapped in quotes, so it shows as
        // one quoted string value, and a null mac prints as null inside quotes.
        return "{" +
                "\"mac\":\"" + mac + "\"," +
                "\"railIds\":\"" + railIds + "\"" +
                "}  " ;
    }
}
