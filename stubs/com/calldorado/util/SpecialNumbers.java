/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: emergency and service numbers by mobile country
 * code, for a few countries. */
package com.calldorado.util;

import java.util.HashMap;
import java.util.Map;

public class SpecialNumbers {

    public static final Map<String, String[]> BY_MCC = new HashMap<>();

    static {
        BY_MCC.put("310", new String[]{"911", "411", "611", "711"}); // United States
        BY_MCC.put("234", new String[]{"999", "112", "111", "101"}); // United Kingdom
        BY_MCC.put("238", new String[]{"112", "114", "1813"}); // Denmark
        BY_MCC.put("262", new String[]{"110", "112", "116117"}); // Germany
        BY_MCC.put("208", new String[]{"15", "17", "18", "112", "115"}); // France
        BY_MCC.put("404", new String[]{"100", "101", "102", "108", "112"}); // India
    }
}
