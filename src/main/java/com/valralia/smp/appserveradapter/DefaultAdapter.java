/*
 * Fallback adapter for containers that are not JEE, and the one the factory uses when no
 * registered adapter class can be created. It reports a single server, no JMS delivery delay, an
 * ehcache.xml read from the classpath, and config values taken from JVM system properties. Health,
 * thread, group and LDAP queries return null or do nothing, so callers must handle null results.
 */
package com.valralia.smp.appserveradapter;

import com.valralia.smp.appserveradapter.ldap.LdapUser;

import java.io.InputStream;
import java.util.List;

import javax.jms.MessageProducer;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

/**
 * The default implementation of an application server adapter for any container that is not
 * a JEE (ie. Tomcat).
 * 
 */
public class DefaultAdapter implements ApplicationServerAdapter {

  @Override
  public String getServerName() {
    return "";
  }
  @Override
  public boolean isJeeContainer() {
    return false;
  }
  /**
   * Always throws UnsupportedOperationException, so callers should first check
   * isJMSProducerTimeToDeliverSupported, which returns false here.
   */
  @Override
  public void setJMSProducerTimeToDeliver(
      MessageProducer messageProducer, long timeToDeliver) {
    throw new UnsupportedOperationException();
  }
  @Override
  public boolean isJMSProducerTimeToDeliverSupported() {
    return false;
  }
  @Override
  public void invalidateSession(HttpServletRequest request) {
    // no op
  }
  @Override
  public InputStream getEhCacheConfiguration() {
    // The leading slash resolves the name from the classpath root; if no such resource exists,
    // getResourceAsStream returns null.
    return ApplicationServerAdapter.class.getResourceAsStream("/ehcache.xml");
  }
  @Override
  public ObjectName getRuntimeService() {
    return null;
  }
  @Override
  public int serverCount() {
    // Not clustered, so the count is fixed at one instance.
    return 1;
  }
  /**
   * Each health and execute-thread lookup returns null, with no default state or color.
   */
  @Override
  public Integer getHealthStateNumber(Object healthState) {
    return null;
  }
  @Override
  public String getHealtStateString(int state) {
    return null;
  }
  @Override
  public String getHealthColor(int state) {
    return null;
  }
  @Override
  public String getHealthStateForColor(String color) {
    return null;
  }
  @Override
  public Integer getHealthNumberForColor(String color) {
    return null;
  }
  @Override
  public String getExecuteThreadName(Object executeThread) {
    return null;
  }
  @Override
  public String getWorkManagerName(Object executeThread) {
    return null;
  }
  @Override
  public Boolean isExecuteThreadStuck(Object executeThread) {
    return null;
  }
  @Override
  public Boolean isExecuteThreadIdle(Object executeThread) {
    return null;
  }
  @Override
  public String getConfigProperty(String propertyName) {
    // Reads a JVM system property, which is null when unset; for example, starting with -Dfoo=bar
    // makes getConfigProperty("foo") return "bar".
    return System.getProperty(propertyName);
  }
  @Override
  public String getPrincipalUserName() {
    return "ModelBuilder";
  }
  @Override
  public List<String> getUserGroups(String username) {
    // Group queries return null rather than an empty list, so guard before iterating.
    return null;
  }
  @Override
  public List<String> getAllUsersForGroups(List<String> groups) {
    return null;
  }
  /**
   * No directory is attached: create and find return null, and update and delete do nothing.
   */
  @Override
  public LdapUser createLdapUser(LdapUser ldapUser) {
    return null;
  }
  @Override
  public void updateLdapUser(LdapUser ldapUser) {
  }
  @Override
  public void deleteLdapUser(LdapUser ldapUser) {
  }
  @Override
  public LdapUser findLdapUser(String id, boolean getUsersInGroup) {
    return null;
  }
  @Override
  public List<String> getAllGroups() {
    return null;
  }

  @Override
  public String getAdminServerHost() {
    // Fixed values, not read from any configuration.
    return "localhost";
  }
  @Override
  public int getAdminServerListenPort() {
    return 7001;
  }
}
