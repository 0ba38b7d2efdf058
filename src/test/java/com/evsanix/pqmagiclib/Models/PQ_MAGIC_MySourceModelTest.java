/*
 * Checks that PQ_MAGIC_MySourceModel equality, which List.contains relies on, matches two separate
 * instances built with the same three values and tells apart two that differ only in file name.
 */
package com.evsanix.pqmagiclib.Models;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PQ_MAGIC_MySourceModelTest {

    @Test
    public void theSameFileCountsAsAlreadyListed() {
        // PQ_MAGIC_LatestDataManager.getDataOnline adds a folder's earlier files only when !list.contains(...)
        List<PQ_MAGIC_MySourceModel> list = new ArrayList<>();
        list.add(new PQ_MAGIC_MySourceModel("Germany", "de", "de1.ovpn"));

        assertTrue(list.contains(new PQ_MAGIC_MySourceModel("Germany", "de", "de1.ovpn")));
        assertFalse(list.contains(new PQ_MAGIC_MySourceModel("Germany", "de", "de2.ovpn")));
    }
}
