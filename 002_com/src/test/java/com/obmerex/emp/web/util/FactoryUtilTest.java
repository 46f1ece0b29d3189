/*
 * Tests FactoryUtil's static registry of factory objects and its XML loaders, using a temporary
 * folder for the files. Factories are registered under their class name and the first one is kept.
 * loadXMLDocument parses one file, and loadAllXMLDocument walks a folder and its subfolders,
 * parsing only names that end in .xml.
 */
package com.obmerex.emp.web.util;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class FactoryUtilTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static class SampleFactory {
	}

	/**
	 * Creates any missing parent folders, then writes the text as UTF-8.
	 */
	private File write(File dir, String name, String text) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return f;
	}

	@Test
	public void firstFactoryOfAClassIsKept() {
		SampleFactory first = new SampleFactory();
		FactoryUtil.addToMap(first);
		// A second instance of the same class is ignored; lookup is by fully qualified class name,
		// and an unknown name gives null.
		FactoryUtil.addToMap(new SampleFactory());
		assertSame(first, FactoryUtil.getFactory(SampleFactory.class.getName()));
		assertNull(FactoryUtil.getFactory("no.such.Factory"));
	}

	@Test
	public void loadsXmlFilesRecursively() throws Exception {
		File root = tmp.getRoot();
		File a = write(root, "a.xml", "<a/>");
		write(new File(root, "sub/deeper"), "b.xml", "<b/>");
		// notes.txt and old.xml.bak hold XML but have the wrong names, so only a and b are loaded,
		// b from two folders down.
		write(root, "notes.txt", "<c/>");
		write(root, "old.xml.bak", "<d/>");
		assertEquals("a", FactoryUtil.loadXMLDocument(a.getPath()).getDocumentElement().getNodeName());
		Set<String> roots = new TreeSet<String>();
		for (Document d : FactoryUtil.loadAllXMLDocument(root.getPath())) {
			roots.add(d.getDocumentElement().getNodeName());
		}
		assertEquals("[a, b]", roots.toString());
	}

	@Test
	public void missingOrEmptyFolderGivesNullAndBadXmlFails() throws Exception {
		// A missing folder and a folder without XML files both give null rather than an empty
		// list.
		assertNull(FactoryUtil.loadAllXMLDocument(new File(tmp.getRoot(), "missing").getPath()));
		assertNull(FactoryUtil.loadAllXMLDocument(tmp.newFolder("empty").getPath()));
		// Malformed XML anywhere in the folder makes the whole load throw SAXException.
		write(tmp.getRoot(), "broken.xml", "<a>");
		try {
			FactoryUtil.loadAllXMLDocument(tmp.getRoot().getPath());
			fail();
		} catch (org.xml.sax.SAXException expected) {
		}
	}
}
