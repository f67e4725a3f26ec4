/* Stand-in for the caller-ID SDK (com.calldorado, outside code that no registry serves), written
 * from its callers: a phone number to search. */
package com.calldorado.manual_search;

public class CDOPhoneNumber {

    public final String number;

    public CDOPhoneNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}
