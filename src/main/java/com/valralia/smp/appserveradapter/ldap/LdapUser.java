/*
 * Mutable holder for an LDAP user's id, password, distinguished name (as both a string and a
 * Name), and two group sets. Groups can be added one at a time or replaced as a whole set.
 */
package com.valralia.smp.appserveradapter.ldap;

import java.util.HashSet;
import java.util.Set;

import javax.naming.Name;

/**
 * A representation of an LDAP user
 * 
 */
public class LdapUser {
  private String dnFull;
  private String id;
  private String password;
  /**
   * Both sets start empty. If a setter is given null, later add calls throw NullPointerException.
   */
  private Set<String> groups = new HashSet<String>(0);
  private Set<String> oldGroups = new HashSet<String>(0);
  private Name dn;

  public Set<String> getOldGroups() {
    return oldGroups;
  }

  public void setOldGroups(Set<String> group) {
    // Keeps the caller's set itself rather than a copy, so later changes the caller makes to that
    // set show up here.
    this.oldGroups = group;
  }
  
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
  }

  public Set<String> getGroups() {
    return groups;
  }

  public void setGroups(Set<String> group) {
    this.groups = group;
  }
  
  public void addToGroup(String group) {
    // Because the set is a HashSet, adding a group that is already present leaves a single entry.
    this.groups.add(group);  
  }
  
  public void addToOldGroup(String group) {
    this.oldGroups.add(group);
  }

  public void setDnFull(String dn) {
    this.dnFull = dn;
  }

  public String getDnFull() {
    return dnFull;
  }
  
  public void setDn(Name dn) {
    this.dn = dn;
  }

  public Name getDn() {
    return dn;
  }

  @Override
  public String toString() {
    // the password is masked so it never ends up in logs
    return "WlsLdapUser [dnFull=" + dnFull + ", id=" + id + ", password=" + (password == null ? null : "****") + ", group=" + groups + ", dn=" + dn + "]";
  }
}
