/*
 * Checks the conversions between the app's models and their stored entities. A VoiceSummary
 * written with UsageBeanKt.asEntity keeps its "voice" type and its language, and reads back as an
 * equal model. A VasEntity becomes a VasModel only when its status is "1" and its name is a known
 * VAS.
 */
package com.prilenor.app.v3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.prilenor.app.dto.VAS;
import com.prilenor.app.v3.data.db.ServiceUsageEntity;
import com.prilenor.app.v3.data.db.ServiceUsageEntityKt;
import com.prilenor.app.v3.data.db.VasEntity;
import com.prilenor.app.v3.data.db.VasEntityKt;

import org.junit.Test;

public class ModelConversionTest {
    @Test
    public void summaryIsStoredAsTaggedJsonAndReadBack() {
        VoiceSummary voice = new VoiceSummary("120", "3000", "20261201");
        ServiceUsageEntity entity = UsageBeanKt.asEntity(voice, 1);
        assertEquals("voice", entity.getServiceType());
        assertEquals(1, entity.getLang());
        assertEquals(voice, ServiceUsageEntityKt.asVoiceModel(entity));
    }

    @Test
    public void onlyActiveKnownServicesBecomeModels() {
        // The status "1" gives a model, while "0" and an unknown name give null.
        VasModel safetyNet = VasEntityKt.asModelByStatus(new VasEntity("SafetyNet", "1", "S1"));
        assertEquals(VAS.SafetyNet, safetyNet.getItem());
        assertEquals("S1", safetyNet.getSid());
        assertNull(VasEntityKt.asModelByStatus(new VasEntity("SafetyNet", "0", "S1")));
        assertNull(VasEntityKt.asModelByStatus(new VasEntity("Unknown", "1", "S1")));
        // the China number is one line per customer: its model keeps no sid
        assertNull(VasEntityKt.asModelByStatus(new VasEntity("ChinaNumber", "1", "S2")).getSid());
    }
}
