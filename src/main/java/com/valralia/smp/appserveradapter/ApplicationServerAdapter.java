package com.valralia.smp.appserveradapter;

import com.valralia.smp.appserveradapter.ldap.LdapUser;

import java.io.InputStream;
import java.util.List;

import javax.jms.JMSException;
import javax.jms.MessageProducer;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

/**
 * Interface that encapsulates application server specific information and behaviours
 */
public interface ApplicationServerAdapter {
  /**
   * Get the server type name.
   * @return the server type
   */
  public String getServerName();
  
  /**
   * DefaultAdapter returns false.
   */
  public boolean isJeeContainer();

  /**
   * Check this before calling setJMSProducerTimeToDeliver, because DefaultAdapter returns false
   * here and throws UnsupportedOperationException there.
   */
  public boolean isJMSProducerTimeToDeliverSupported();
  public void setJMSProducerTimeToDeliver(MessageProducer producer, long delay) throws JMSException;
   
  /**
   * May do nothing: DefaultAdapter leaves the session untouched.
   */
  public void invalidateSession(HttpServletRequest request);
  
  /**
   * The caller must close the returned stream. It can be null when no configuration resource is
   * found.
   */
  public InputStream getEhCacheConfiguration();

  /**
   * Get an object name (javax.management.ObjectName) that represents the Application Server's Runtime services.
   * @return the Runtime Service ObjectName
   */
  public ObjectName getRuntimeService();
  
  /**
   * Return the number of server instances running (when clustered).  returns 1 for stand-alone applications
   * 
   * @return number of servers running
   */
  public int serverCount();
  
  /**
   * The Object arguments are server-specific types. Every health and thread method here may return
   * null, as DefaultAdapter always does, so callers must null-check rather than unbox.
   */
  public Integer getHealthStateNumber(Object healthState);
  public String getHealtStateString(int state);
  public String getHealthColor(int state);
  public String getHealthStateForColor(String color);
  public Integer getHealthNumberForColor(String color);
  /**
   * The returned Boolean values can be null, which is neither stuck nor idle.
   */
  public String getExecuteThreadName(Object executeThread);
  public String getWorkManagerName(Object executeThread);
  public Boolean isExecuteThreadStuck(Object executeThread);
  public Boolean isExecuteThreadIdle(Object executeThread);
  
  /**
   * Get the specified application server configuration property by name.
   * 
   * @param propertyName
   * @return the property value
   */
  public String getConfigProperty(String propertyName);
  
  /**
   * Get the username for the application principal.  This is the server user name that represents the user's
   * identity.
   *
   * @return the application server Principal's name
   */
  public String getPrincipalUserName();

  /**
   * Get the list of LDAP group identifiers that the specified user is a member of
   * 
   * @param username
   * @return the list
   */
  public List<String> getUserGroups(String username);

  /**
   * Get the list of all LDAP groups that are registered in the user directory.
   *
   * @return the list
   */
  public List<String> getAllGroups();
  
  /**
   * Resolve a list of groups to a set of user identifiers.
   * 
   * @param groups
   * @return the list
   */
  public List<String> getAllUsersForGroups(List<String> groups);
  /*
   * LDAP user management
   */
  public LdapUser createLdapUser(LdapUser ldapUser) throws Exception;
  /**
   * DefaultAdapter does nothing here and returns null from create and find.
   */
  public void updateLdapUser(LdapUser ldapUser) throws Exception;
  public void deleteLdapUser(LdapUser ldapUser) throws Exception;
  public LdapUser findLdapUser(String id, boolean getUsersInGroup) throws Exception;

  /**
   * The fully-qualified hostname or IP address of the machine running the server's administrator admin console
   * 
   * @return the hostname
   */
  public String getAdminServerHost();

  /**
   * The port number of the server's administrator admin console
   * 
   * @return the port number
   */
  public int getAdminServerListenPort();
}
