package com.valralia.smp.appserveradapter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A factory that is meant to provide access to the ApplicationServerAdapter implementation
 * for the container it's running in. <br/><br/>
 * 
 * To register the application server specific ApplicationServerAdapter implementation,
 * a classpath resource "com/valralia/smp/appserveradapter/Implementation.properties" must
 * contain a property called "AdapterClass" that names the specific implementation.
 * If none can be instantiated, a DefaultAdapter is used.
 */
public class ApplicationServerAdapterFactory {
	Logger log = Logger.getLogger(ApplicationServerAdapterFactory.class);
	private ApplicationServerAdapter adapter = null;
	
	private ApplicationServerAdapterFactory(){
		lookupAdapter();
	}
    
	private void lookupAdapter(){
		Enumeration<URL> implementations = null;

		try {
			implementations = ApplicationServerAdapterFactory.class.getClassLoader().getResources("com/valralia/smp/appserveradapter/Implementation.properties"); 
			if(implementations == null) { 
			  log.debug("No ApplicationServerAdapter implementations found in classpath");
			  return;
			}
    
			// Each resource found is loaded in classloader order. Every successful instantiation
			// overwrites the previous one, so the last loadable entry wins.
			while(implementations.hasMoreElements()){
			  URL implementationFileURL = implementations.nextElement();
			  Properties prop = new Properties();
			  try (InputStream in = implementationFileURL.openStream()) {
			    prop.load(in);
			  }
			  String adapterClass = prop.getProperty("AdapterClass");
			  try{
			    // A file without AdapterClass passes null here. That throws, and the throw is
			    // logged below without stopping the scan.
			    Class clazz = Class.forName(adapterClass);
			    adapter = (ApplicationServerAdapter) clazz.newInstance();
			  }catch(Exception e){
			    log.warn("Unable to find registered adapter class "+adapterClass, e);
			  } 
			}
		}catch (IOException e) {
			// A resource that cannot be read ends the scan. Any adapter built before it is kept.
			log.error(e);
		}
		if(adapter==null) {
			adapter = new DefaultAdapter();
		}
	}
	
	/**
	 * Replaces the adapter for every caller. Null is stored as is and is then returned by
	 * getAdapter.
	 */
	public static void setAdapter(ApplicationServerAdapter specificAdapter) {
	  factory.adapter = specificAdapter;
	}

	/**
	 * Built during class initialisation, so the classpath lookup runs once. All later getAdapter
	 * calls share this instance.
	 */
	private static ApplicationServerAdapterFactory factory = new ApplicationServerAdapterFactory();
	public static ApplicationServerAdapter getAdapter(){
		return factory.adapter;
	}
}
