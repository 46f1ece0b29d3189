/* Part of the stand-in rule server and engine: the rule set files of the studio home, as RuleEngineComponent lays them out — <shufflepath>/wrappers/[<sysid>/]<id>.ruleset
   (the edit copy) and <id>.<version>.version (checked-in versions), each a Java-serialized RuleSetWrapper — and <id>.deployed, the versions deployed, one a line, the last one current. */
package com.obmerex.shuffle.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.obmerex.shufflestudio.editor.RuleSetWrapper;

public final class RuleSetFiles {

	public static final String EDIT_COPY = ".ruleset";
	public static final String VERSION = ".version";
	public static final String DEPLOYED = ".deployed";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Orders versions: both whole numbers numerically, else as text (as the studio's SQL does). */
	public static final Comparator<String> VERSION_ORDER = new Comparator<String>() {
		public int compare(String a, String b) {
			if (a.matches("\\d+") && b.matches("\\d+")) {
				return new BigInteger(a).compareTo(new BigInteger(b));
			}
			return a.compareTo(b);
		}
	};

	private RuleSetFiles() {
	}

	/** &lt;shufflepath&gt;/wrappers. */
	public static File wrappersDir() {
		return new File(PropertiesLoader.getInstance().getShufflepath(), "wrappers");
	}

	/** A rule set id, version or sysid usable in a file name: not blank, no separators, not "." or "..". */
	public static boolean isPlainName(String name) {
		return name != null && name.trim().length() > 0 && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !".".equals(name) && !"..".equals(name) && name.indexOf('\u0000') < 0;
	}

	/**
	 * The folders to look in for a rule set: wrappers/&lt;sysid&gt; for each of the comma-separated
	 * sysids, then wrappers itself, then every other folder of wrappers (by name).
	 */
	public static List<File> searchDirs(String sysids) {
		List<File> dirs = new ArrayList<File>();
		File root = wrappersDir();
		if (sysids != null) {
			for (String s : sysids.split(",")) {
				if (isPlainName(s.trim())) {
					dirs.add(new File(root, s.trim()));
				}
			}
		}
		dirs.add(root);
		File[] subs = root.listFiles();
		if (subs != null) {
			Arrays.sort(subs);
			for (File f : subs) {
				if (f.isDirectory() && !dirs.contains(f)) {
					dirs.add(f);
				}
			}
		}
		return dirs;
	}

	/** The first search folder holding an edit copy or a version of the rule set (id compared as given, or ignoring case), or null. */
	public static File findDir(String id, String sysids, boolean ignoreCase) {
		for (File dir : searchDirs(sysids)) {
			if (fileId(dir, id, ignoreCase) != null) {
				return dir;
			}
		}
		return null;
	}

	/** The id as the folder's files write it (the case may differ when ignoring case), or null when the folder has none of the rule set. */
	public static String fileId(File dir, String id, boolean ignoreCase) {
		String[] names = dir.list();
		if (names == null) {
			return null;
		}
		Arrays.sort(names);
		for (String n : names) {
			String fid = null;
			if (n.endsWith(EDIT_COPY)) {
				fid = n.substring(0, n.length() - EDIT_COPY.length());
			} else if (n.endsWith(VERSION) && n.indexOf('.') < n.length() - VERSION.length()) {
				fid = n.substring(0, n.indexOf('.'));
			}
			if (fid != null && (ignoreCase ? fid.equalsIgnoreCase(id) : fid.equals(id)) && new File(dir, n).isFile()) {
				return fid;
			}
		}
		return null;
	}

	/** Every rule set id in the search folders (first spelling met), in the order found. */
	public static List<String> allIds() {
		List<String> ids = new ArrayList<String>();
		List<String> upper = new ArrayList<String>();
		for (File dir : searchDirs(null)) {
			String[] names = dir.list();
			if (names == null) {
				continue;
			}
			Arrays.sort(names);
			for (String n : names) {
				String fid = null;
				if (n.endsWith(EDIT_COPY)) {
					fid = n.substring(0, n.length() - EDIT_COPY.length());
				} else if (n.endsWith(VERSION) && n.indexOf('.') < n.length() - VERSION.length()) {
					fid = n.substring(0, n.indexOf('.'));
				}
				if (fid != null && fid.length() > 0 && !upper.contains(fid.toUpperCase())) {
					upper.add(fid.toUpperCase());
					ids.add(fid);
				}
			}
		}
		return ids;
	}

	public static File editCopy(File dir, String id) {
		return new File(dir, id + EDIT_COPY);
	}

	public static File versionFile(File dir, String id, String version) {
		return new File(dir, id + "." + version + VERSION);
	}

	/** The rule set's versions in the folder, oldest first. */
	public static List<String> versions(File dir, String id) {
		List<String> list = new ArrayList<String>();
		String[] names = dir.list();
		if (names != null) {
			String prefix = id + ".";
			for (String n : names) {
				if (n.startsWith(prefix) && n.endsWith(VERSION) && n.length() > prefix.length() + VERSION.length()) {
					list.add(n.substring(prefix.length(), n.length() - VERSION.length()));
				}
			}
		}
		Collections.sort(list, VERSION_ORDER);
		return list;
	}

	/** The newest version, or null. */
	public static String newestVersion(File dir, String id) {
		List<String> list = versions(dir, id);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}

	/** The versions recorded as deployed, in the order deployed (a version may appear more than once). */
	public static List<String> deployedVersions(File dir, String id) throws IOException {
		File f = new File(dir, id + DEPLOYED);
		List<String> list = new ArrayList<String>();
		if (f.isFile()) {
			for (String line : Files.readAllLines(f.toPath(), UTF8)) {
				if (line.trim().length() > 0) {
					list.add(line.trim());
				}
			}
		}
		return list;
	}

	/** Rewrites the deployed-versions record; an empty list removes it. */
	public static void writeDeployedVersions(File dir, String id, List<String> versions) throws IOException {
		File f = new File(dir, id + DEPLOYED);
		if (versions.isEmpty()) {
			Files.deleteIfExists(f.toPath());
			return;
		}
		StringBuilder sb = new StringBuilder();
		for (String v : versions) {
			sb.append(v).append('\n');
		}
		Files.write(f.toPath(), sb.toString().getBytes(UTF8));
	}

	/**
	 * The file the engine runs: the version deployed last (when its file is there), else the newest
	 * version, else the edit copy; null when the folder has none.
	 */
	public static File runnableFile(File dir, String id) throws IOException {
		List<String> deployed = deployedVersions(dir, id);
		for (int i = deployed.size() - 1; i >= 0; i--) {
			File f = versionFile(dir, id, deployed.get(i));
			if (f.isFile()) {
				return f;
			}
		}
		String newest = newestVersion(dir, id);
		if (newest != null) {
			return versionFile(dir, id, newest);
		}
		File copy = editCopy(dir, id);
		return copy.isFile() ? copy : null;
	}

	public static RuleSetWrapper read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ObjectInputStream oin = new ObjectInputStream(in);
			Object o = oin.readObject();
			if (!(o instanceof RuleSetWrapper)) {
				throw new IOException(file + " does not hold a rule set");
			}
			return (RuleSetWrapper) o;
		} catch (ClassNotFoundException e) {
			throw new IOException("cannot read " + file + ": " + e.getMessage(), e);
		} finally {
			in.close();
		}
	}

	/** Writes the rule set to the file (through a temporary file beside it), making the folder when needed. */
	public static void write(File file, RuleSetWrapper wrapper) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		Files.createDirectories(dir.toPath());
		File tmp = new File(dir, file.getName() + ".tmp");
		OutputStream out = new FileOutputStream(tmp);
		try {
			ObjectOutputStream oout = new ObjectOutputStream(out);
			oout.writeObject(wrapper);
			oout.flush();
		} finally {
			out.close();
		}
		Files.move(tmp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
	}
}
