/*
 * Runs as a plain program that calls each job of the adapter once, in the order the interface
 * groups them, and prints what it gets back. Null answers print as "null" through string
 * concatenation. It ends by replacing the factory's shared adapter and checking by identity that
 * getAdapter returns the replacement.
 */
package com.valralia.smp.appserveradapter.example;

import com.valralia.smp.appserveradapter.ApplicationServerAdapter;
import com.valralia.smp.appserveradapter.ApplicationServerAdapterFactory;
import com.valralia.smp.appserveradapter.DefaultAdapter;
import com.valralia.smp.appserveradapter.ldap.LdapUser;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

/**
 * A caller of the library: gets the adapter for the container it runs in and prints what each
 * of its jobs answers. Run it as the README says, with -Dexample.property=... set.
 */
public class AdapterExample {

  public static void main(String[] args) throws Exception {
    ApplicationServerAdapter adapter = ApplicationServerAdapterFactory.getAdapter();
    System.out.println("adapter: " + adapter.getClass().getName());
    System.out.println("server name: \"" + adapter.getServerName() + "\", JEE container: "
        + adapter.isJeeContainer() + ", server count: " + adapter.serverCount()
        + ", runtime service: " + adapter.getRuntimeService());
    System.out.println("admin server: " + adapter.getAdminServerHost() + ":"
        + adapter.getAdminServerListenPort());
    boolean delaySupported = adapter.isJMSProducerTimeToDeliverSupported();
    System.out.println("JMS delivery delay supported: " + delaySupported
        + (delaySupported ? "" : ", so setJMSProducerTimeToDeliver is not called"));
    // A null request works with the adapter DefaultAdapterTest covers, because that adapter never
    // touches the request.
    adapter.invalidateSession(null);
    System.out.println("session invalidation: done (a no-op here)");
    try (InputStream ehcache = adapter.getEhCacheConfiguration()) {
      // The null check covers an adapter with no configuration, and try-with-resources skips close
      // on a null resource; replaceAll folds the XML onto one line.
      System.out.println("EhCache configuration: " + (ehcache == null ? null
          : new Scanner(ehcache, "UTF-8").useDelimiter("\\A").next().replaceAll("\\s+", " ")));
    }
    // example.property comes from the -D option, while example.unset shows the null given for a
    // missing property.
    System.out.println("config property example.property: "
        + adapter.getConfigProperty("example.property") + ", unset property: "
        + adapter.getConfigProperty("example.unset"));
    System.out.println("principal: " + adapter.getPrincipalUserName());
    System.out.println("health colour of state 0: " + adapter.getHealthColor(0)
        + ", current thread stuck: " + adapter.isExecuteThreadStuck(Thread.currentThread()));

    // One user, with an id, a password and two groups, serves every LDAP call below.
    LdapUser user = new LdapUser();
    user.setId("jdoe");
    user.setPassword("secret");
    user.addToGroup("staff");
    user.addToGroup("admins");
    System.out.println("LDAP groups of jdoe: " + adapter.getUserGroups("jdoe") + ", all groups: "
        + adapter.getAllGroups() + ", users of staff: "
        + adapter.getAllUsersForGroups(Arrays.asList("staff")));
    System.out.println("LDAP create: " + adapter.createLdapUser(user) + ", find: "
        + adapter.findLdapUser("jdoe", true));
    adapter.updateLdapUser(user);
    adapter.deleteLdapUser(user);
    System.out.println("LDAP update and delete: nothing written");
    // toString prints the password as asterisks, so the secret never reaches the output.
    System.out.println("LDAP user: " + user);

    // A new DefaultAdapter is a distinct instance, so the == check proves that the factory now
    // returns this replacement.
    ApplicationServerAdapter replacement = new DefaultAdapter();
    ApplicationServerAdapterFactory.setAdapter(replacement);
    System.out.println("after setAdapter, every caller gets the replacement: "
        + (ApplicationServerAdapterFactory.getAdapter() == replacement));
  }
}
