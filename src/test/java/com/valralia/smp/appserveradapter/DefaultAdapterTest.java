/*
 * Pins down the exact answers of the unregistered adapter through the interface alone. These are
 * an empty server name, one server that is not a JEE container, and a fixed admin host and port.
 * JMS delivery delay is refused, a session request is left alone, and the bundled EhCache XML is
 * returned. Configuration comes from system properties, the principal name is constant, and null
 * is returned for every health, thread and LDAP query.
 */
package com.valralia.smp.appserveradapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.valralia.smp.appserveradapter.ldap.LdapUser;

import java.io.InputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Scanner;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The jobs of the adapter in a plain servlet container, reached as a caller reaches them.
 */
public class DefaultAdapterTest {

  /**
   * The adapter comes from the shared factory, so these tests depend on no registration being
   * present and on other tests restoring any adapter they set.
   */
  private final ApplicationServerAdapter adapter = ApplicationServerAdapterFactory.getAdapter();

  @Test
  public void serverIdentityAndTopology() {
    assertEquals("", adapter.getServerName());
    assertFalse(adapter.isJeeContainer());
    assertEquals(1, adapter.serverCount());
    assertNull(adapter.getRuntimeService());
    assertEquals("localhost", adapter.getAdminServerHost());
    assertEquals(7001, adapter.getAdminServerListenPort());
  }

  @Test
  public void jmsDeliveryDelayIsNotSupported() throws Exception {
    // The flag and the exception agree, so a caller that checks the flag first never reaches the
    // call that throws.
    assertFalse(adapter.isJMSProducerTimeToDeliverSupported());
    try {
      // A null producer still gives UnsupportedOperationException rather than a
      // NullPointerException, so the refusal comes before any use of the arguments.
      adapter.setJMSProducerTimeToDeliver(null, 1000);
      fail("expected UnsupportedOperationException");
    } catch (UnsupportedOperationException expected) {
    }
  }

  @Test
  public void invalidateSessionLeavesTheRequestUntouched() {
    // Any method call on this proxy fails the test, which proves invalidateSession calls nothing
    // on the request, not even getSession.
    HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class<?>[] {HttpServletRequest.class},
        new InvocationHandler() {
          @Override
          public Object invoke(Object proxy, Method method, Object[] args) {
            throw new AssertionError("request touched: " + method.getName());
          }
        });
    adapter.invalidateSession(request);
  }

  @Test
  public void ehCacheConfigurationIsTheShippedOne() throws Exception {
    try (InputStream stream = adapter.getEhCacheConfiguration()) {
      // The "\A" delimiter makes the Scanner return the whole stream as one token; the XML is
      // passed as the failure message so its content shows on failure.
      String xml = new Scanner(stream, "UTF-8").useDelimiter("\\A").next();
      assertTrue(xml, xml.contains("<ehcache>") && xml.contains("<defaultCache"));
    }
  }

  @Test
  public void configPropertyIsTheSystemProperty() {
    System.setProperty("appserveradapter.test.property", "value");
    try {
      assertEquals("value", adapter.getConfigProperty("appserveradapter.test.property"));
    } finally {
      System.clearProperty("appserveradapter.test.property");
    }
    assertNull(adapter.getConfigProperty("appserveradapter.test.property"));
  }

  @Test
  public void principalUserName() {
    // The name is a constant, since no request or security context is set up.
    assertEquals("ModelBuilder", adapter.getPrincipalUserName());
  }

  @Test
  public void healthAndThreadMonitoringGiveNoInformation() {
    // It is typed as Object because the thread methods accept a plain Object.
    Object thread = Thread.currentThread();
    assertNull(adapter.getHealthStateNumber("OK"));
    assertNull(adapter.getHealtStateString(0));
    assertNull(adapter.getHealthColor(0));
    assertNull(adapter.getHealthStateForColor("green"));
    assertNull(adapter.getHealthNumberForColor("green"));
    assertNull(adapter.getExecuteThreadName(thread));
    assertNull(adapter.getWorkManagerName(thread));
    // The yes/no thread queries return a reference type and give null here, so callers must check
    // for null before unboxing.
    assertNull(adapter.isExecuteThreadStuck(thread));
    assertNull(adapter.isExecuteThreadIdle(thread));
  }

  @Test
  public void ldapGroupsAndUsersGiveNothing() throws Exception {
    LdapUser user = new LdapUser();
    assertNull(adapter.getUserGroups("jdoe"));
    assertNull(adapter.getAllGroups());
    assertNull(adapter.getAllUsersForGroups(Arrays.asList("staff")));
    assertNull(adapter.createLdapUser(user));
    assertNull(adapter.findLdapUser("jdoe", true));
    // Update and delete return nothing; the test only shows they do not throw on an empty user.
    adapter.updateLdapUser(user);
    adapter.deleteLdapUser(user);
  }
}
