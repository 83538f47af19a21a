/*
 * Checks how AbstractUserControl stores and reads a user through the serializer it is given. A
 * JSON round trip keeps subclass fields, level, role and profiles, and a control built without
 * arguments sees the same stored user. A control built on XmlSerializer reads back no user and
 * falls back to visitor defaults.
 */
package com.daldaro.aspectlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.profiles.AllinProfiles;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.AbstractUser;
import com.daldaro.aspectlibrary.authority.serializer.JsonSerializer;
import com.daldaro.aspectlibrary.authority.serializer.XmlSerializer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class SerializerTest {

    /** An app user type with a field of its own, as the app's User adds. */
    static class SiteUser extends AbstractUser {
        /**
         * Package-private field with no accessor; it coming back after the JSON round trip shows
         * that fields of the concrete class passed to getUser are restored.
         */
        String hospital;
    }

    @Before
    public void setUp() throws Exception {
        AspectTestSupport.initLibrary(9);
    }

    @Test
    public void jsonKeepsSubclassFieldsLevelRoleAndProfiles() {
        SiteUser user = new SiteUser();
        user.setUserId("1001");
        user.setLevel(Level.AUTHENTICATION_V2);
        user.setRole(RalradorRoles.practicingPhysician);
        user.setProfiles(new HashSet<>(Collections.singleton(AllinProfiles.hospital)));
        user.hospital = "协和";

        AbstractUserControl control = new AbstractUserControl(new JsonSerializer());
        control.setUser(user);
        // Reading with the subclass type is what brings hospital back.
        SiteUser read = control.getUser(SiteUser.class);

        assertEquals("协和", read.hospital);
        // Level is checked with assertSame, so the read must return the shared constant, while
        // role is compared only by id.
        assertSame(Level.AUTHENTICATION_V2, read.getLevel());
        assertEquals(RalradorRoles.practicingPhysician.getId(), read.getRole().getId());
        assertEquals(Collections.singleton(AllinProfiles.hospital), read.getProfiles());
        // Fresh controls built without a serializer read what the JSON control wrote, so the
        // stored user is not kept per instance; AUTHENTICATION_V2 is the level that makes isV2Auth
        // true.
        assertEquals("1001", new AbstractUserControl().getUserId());
        assertSame(true, new AbstractUserControl().isV2Auth());
    }

    @Test
    public void xmlSerializerReadsNoUserSoDefaultsApply() {
        AbstractUser user = new AbstractUser();
        user.setLevel(Level.CUSTOMER);
        // A CUSTOMER user is stored first, so the null below shows the XML control does not read
        // what the default control wrote.
        new AbstractUserControl().setUser(user);

        AbstractUserControl xml = new AbstractUserControl(new XmlSerializer());
        assertNull(xml.getUser());
        // With no user, level falls back to VISITOR and role to the visitor role.
        assertSame(Level.VISITOR, xml.getLevel());
        assertEquals(RalradorRoles.visitor, xml.getRole());
    }
}
