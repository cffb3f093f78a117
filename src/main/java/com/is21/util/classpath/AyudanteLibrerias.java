/*
 * Adds jar files and directories to the system class loader at runtime by calling its protected
 * addURL method through reflection. The String and File overloads resolve their argument to URLs
 * and pass them to addURL. A null argument at any level adds nothing.
 */
package com.is21.util.classpath;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;

/**
 *Ayudante para agregar librerias al classpath
 */
public class AyudanteLibrerias {
    private static final Class[] parameters = new Class[]{URL.class};

    public static void addFile(String s) throws IOException {
    	System.out.println("Adding String file: " + s);
    	if(s == null) return;
        File f = new File(s);
        addFile(f);
    }

    public static void addFile(File f) throws IOException {
    	System.out.println(" Adding File file:" + f);
    	if(f == null) {
    		System.out.println("Nothing is added to the classloader");
    		return;
    	}
    	//si es directorio buscar libs
    	if(f.isDirectory()) {
    		System.out.println("Searching jar files in directory: '" + f.getName() + "'");
    		File[] archs = f.listFiles();
    		for(int i = 0; i < archs.length; i++) {
    			File temp = archs[i];
    			// A name is added only when it contains ".jar" after its first character, so a
    			// file named ".jar" is skipped while "lib.jar.bak" is added.
    			if(temp.getName().indexOf(".jar") > 0) {
    				System.out.println("adding jar File to classpath: '" + temp.getName() + "'");
    				addURL(temp.toURL());    				
    			}
    		}    		 
    	}
        System.out.println(" Adding file:" + f.toURL());
        // Both a plain file and a directory reach this line, and a directory is added after its
        // jars, so classes and resources under it can also be loaded.
        addURL(f.toURL());
    }

    public static void addURL(URL u) throws IOException {
    	if (u == null) {
    		System.out.println("Nothing is added to the classloader");
    		return;
    	}
        URLClassLoader sysloader = (URLClassLoader) ClassLoader.getSystemClassLoader();
        Class sysclass = URLClassLoader.class;

        try {
            // addURL es protegido, se invoca por reflexion
            Method method = sysclass.getDeclaredMethod("addURL", parameters);
            method.setAccessible(true);
            method.invoke(sysloader, new Object[]{u});
        } catch (Throwable t) {
            t.printStackTrace();
            // Every reflective failure is replaced by this IOException, so the original cause
            // survives only in the printed stack trace.
            throw new IOException("Error, could not add URL to system classloader");
        }
    }
}
