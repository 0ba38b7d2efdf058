/*
 * Callback contract: implementers receive one country string through itemUpdated.
 */
package com.evsanix.pqmagiclib.Utils;

public interface ItemUpdatedListener {
    public void itemUpdated(String country);
}
