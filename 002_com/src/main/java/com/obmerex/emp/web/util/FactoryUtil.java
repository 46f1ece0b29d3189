/*
 * Keeps a process-wide registry of objects keyed by runtime class name, and parses XML files into
 * DOM documents, either one path at a time or for every file under a directory tree whose name
 * ends in "xml".
 */
package com.obmerex.emp.web.util;

import com.obmerex.emp.component.xml.XMLDocumentLoader;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;

public class FactoryUtil {
    /**
     * Created lazily by addToMap, so lookups before the first add return null.
     */
    private static Map<String, Object> factoryMap;
	
	public static synchronized void addToMap(Object factory) {
		if(factoryMap== null){
			factoryMap= new HashMap();
		}
		String className= factory.getClass().getName();
		// The first object registered for a class wins, and later instances of that class are
		// ignored.
		if (factoryMap.containsKey(className)) return;
		factoryMap.put(className, factory);
	}
	
	public static synchronized Object getFactory(String key){
		if(factoryMap== null){
			return null;
		}
		return factoryMap.get(key);
	}
	
	public static Document loadXMLDocument(String file) throws Exception{
		XMLDocumentLoader cl = new XMLDocumentLoader();
		Document doc = cl.loadXMLDocument(file);
		return doc;		
	}
	
	public static List<Document> loadAllXMLDocument(String filepath) throws Exception{
		List<Document> docs;
		File fl = new File(filepath);
		// Returns null, not an empty list, when the path is missing or holds no matching file.
		if (!fl.exists()) return null;
		List<File> flist = new ArrayList();
		getFiles("xml", fl, flist);
		if (flist.size() == 0) return null;
		docs = new ArrayList<Document>();
		for(File f: flist){
			// A parse failure propagates and discards the documents already loaded.
			docs.add(loadXMLDocument(f.getPath()));
		}
		return docs;
	}
   
    public static void getFiles(final String filter, File fl, List<File> flist) {
        File[] files = fl.listFiles(new FileFilter() {
            public boolean accept(File file) {
                if (file.isFile()) {
                    if (file.getName().endsWith(filter))
                        return true;
                    return false;
                } else {
                    // Directories always pass, so the loop below can recurse into them.
                    return true;
                }
            }
        });  // one level
        
        // listFiles returns null when fl is not a readable directory.
        if (files == null || files.length == 0) return;
        
        for (File f : files) {
            if (f.isFile()) {
                flist.add(f);
            } else {
                getFiles(filter, f, flist);
            }
        }
    }

}
