/*
 * Checks that LdapUser hands out its own live group lists and that toString masks a set password,
 * prints the current groups and leaves out the old groups. The exact text of toString is pinned
 * for a user whose other fields are unset.
 */
package com.valralia.smp.appserveradapter.ldap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.naming.ldap.LdapName;

import org.junit.Test;

public class LdapUserTest {

  @Test
  public void groupsAreLiveAndToStringMasksThePassword() throws Exception {
    LdapUser user = new LdapUser();
    user.setId("jdoe");
    user.setPassword("secret");
    user.setDnFull("uid=jdoe,ou=people,dc=example,dc=com");
    user.setDn(new LdapName("uid=jdoe"));
    user.addToGroup("staff");
    // Adding through the getter's result changes the user, so getGroups returns the user's own
    // list, not a copy.
    user.getGroups().add("admins");
    user.addToOldGroup("guests");
    assertTrue(user.getGroups().contains("admins"));
    assertTrue(user.getOldGroups().contains("guests"));
    String text = user.toString();
    assertTrue(text, text.contains("id=jdoe") && text.contains("password=****"));
    assertTrue(text, text.contains("staff") && text.contains("admins") && text.contains("dn=uid=jdoe"));
    // guests is missing because toString prints the current groups but not the old ones.
    assertTrue(text, !text.contains("secret") && !text.contains("guests"));
  }

  @Test
  public void toStringPrintsANullPasswordAsNull() {
    LdapUser user = new LdapUser();
    user.setId("jdoe");
    // An empty group list prints as [], and a null password prints as null, so masking applies
    // only once a password is set.
    assertEquals("WlsLdapUser [dnFull=null, id=jdoe, password=null, group=[], dn=null]",
        user.toString());
  }
}
