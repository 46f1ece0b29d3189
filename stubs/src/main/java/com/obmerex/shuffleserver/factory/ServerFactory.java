/* Stand-in for the rule server's entry point: it reads the global-function file and keeps the rule sets of the studio home (RuleSetFiles: <shufflepath>/wrappers/
   [<sysid>/]<id>.ruleset, the edit copy, and <id>.<version>.version, the checked-in versions) — check-in, check-out, version and rule-set deletion, deployment —
   and writes what the studio reads of them to the studio's database (DbControl: shuffle.jdbc.url, .user, .password): the check-out state
   (SF_RULESETINFO.checkout: "checkIn" or the user who checked the set out), the version rows of SF_RULESETVERSION and their pubinfo, and, when a whole
   rule set is deleted, its SF_RULESETINFO row.
   function.xml: <functions> holds the default category's <function> elements and <category name="..."> groups of them;
   <function name="..." class="..." refStr="..." retType="..." dsName="..."> has one <arg>type</arg> per argument. */
package com.obmerex.shuffleserver.factory;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.obmerex.shuffle.common.RuleSetFiles;
import com.obmerex.shuffle.db.DbControl;
import com.obmerex.shuffleserver.exception.FtpException;
import com.obmerex.shuffleserver.service.FtpFileService;
import com.obmerex.shufflestudio.editor.RuleSetWrapper;
import com.obmerex.shufflestudio.editor.function.Function;
import com.obmerex.shufflestudio.editor.function.FunctionsWrapper;
import com.obmerex.shufflestudio.ui.view.DeployInfo;
import com.obmerex.shufflestudio.ui.view.ReturnObj;

/**
 * The rule-set calls take a Map of the caller's values and never throw: a failure comes back as a
 * ReturnObj whose flag is false and whose info says why. A call that carries userName and
 * sessionId registers (refreshes) that user with the access manager of
 * com.obmerex.shuffleserver.PropertiesLoader. Besides the files, the calls that change a rule set
 * write the state the studio reads from its database, over a connection of their own (DbControl)
 * closed before they return: the database statements run first, in one transaction committed once
 * the files are changed, so a database failure (flag false, info the reason) leaves the files as
 * they were. A failure of the commit itself, after the files changed, comes back as a failure too.
 */
public class ServerFactory {

	private static final Object LOCK = new Object();

	/** SF_RULESETINFO.checkout of a checked-in set; SF_RULESETVERSION.pubinfo. */
	private static final String CHECKED_IN = "checkIn";
	private static final String PUBLISHED = "published";
	private static final String UNPUBLISHED = "unpublished";

	public ServerFactory() {
	}

	/** Reads a function file; a missing or malformed file throws IllegalArgumentException. */
	public FunctionsWrapper getFunctions(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			throw new IllegalArgumentException("function file " + path + " does not exist");
		}
		Document doc;
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			dbf.setExpandEntityReferences(false);
			doc = dbf.newDocumentBuilder().parse(file);
		} catch (Exception e) {
			throw new IllegalArgumentException("cannot read function file " + path + ": " + e.getMessage(), e);
		}
		FunctionsWrapper wrapper = new FunctionsWrapper();
		for (Node n = doc.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) {
				continue;
			}
			Element e = (Element) n;
			if ("function".equals(e.getTagName())) {
				wrapper.addFunctionsList(readFunction(e, path));
			} else if ("category".equals(e.getTagName())) {
				String appType = e.getAttribute("name");
				if (appType.length() == 0) {
					throw new IllegalArgumentException("a <category> without name in " + path);
				}
				if (!wrapper.functionMap.containsKey(appType)) {
					wrapper.functionMap.put(appType, new ArrayList<Function>());
				}
				for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
					if (c instanceof Element && "function".equals(c.getNodeName())) {
						wrapper.addFunctionsList(appType, readFunction((Element) c, path));
					}
				}
			}
		}
		return wrapper;
	}

	private static Function readFunction(Element e, String path) {
		String name = e.getAttribute("name");
		if (name.length() == 0) {
			throw new IllegalArgumentException("a <function> without name in " + path);
		}
		Function f = new Function(name, attribute(e, "class"));
		f.setRefStr(attribute(e, "refStr"));
		f.setRetType(attribute(e, "retType"));
		f.setDsName(attribute(e, "dsName"));
		for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element && "arg".equals(c.getNodeName())) {
				f.addArgsList(c.getTextContent().trim());
			}
		}
		return f;
	}

	private static String attribute(Element e, String name) {
		return e.hasAttribute(name) ? e.getAttribute(name) : null;
	}

	/**
	 * The rule set "ruleSetId" (optional "version", "sysid"): the version asked for, else the one
	 * the engine runs (the version deployed last, else the newest, else the edit copy); obj is the
	 * RuleSetWrapper.
	 */
	public ReturnObj getRuleSet(Map map) {
		String id = value(map, "ruleSetId");
		String version = value(map, "version");
		synchronized (LOCK) {
			try {
				File dir = dir(id, value(map, "sysid"));
				File file = version.length() > 0 ? RuleSetFiles.versionFile(dir, id, version) : RuleSetFiles.runnableFile(dir, id);
				if (file == null || !file.isFile() || (version.length() > 0 && !RuleSetFiles.isPlainName(version))) {
					return result(false, "规则集【" + id + "】" + (version.length() > 0 ? "没有版本【" + version + "】" : "没有规则集文件"), null);
				}
				return result(true, "读取规则集【" + id + "】成功", RuleSetFiles.read(file));
			} catch (Exception e) {
				return failure("读取规则集【" + id + "】", e);
			}
		}
	}

	/**
	 * Checks in the edit copy of rule set "name" (optional "sysid") as a new version: "version"
	 * when given (it must be newer than every version there is), else the next whole number after
	 * the highest whole-number version (1 for the first). The version file is the edit copy with
	 * its version set; the edit copy stays. obj is the version. In the database: the version's
	 * SF_RULESETVERSION row (versiondesc "versionDesc", usrid "userName", createtime now,
	 * pubinfo unpublished) and SF_RULESETINFO.checkout "checkIn"; the set must have its
	 * SF_RULESETINFO row, and the versions of its SF_RULESETVERSION rows count as versions there are.
	 */
	public ReturnObj checkIn(Map map) {
		register(map);
		String id = value(map, "name");
		String version = value(map, "version");
		synchronized (LOCK) {
			Connection db = null;
			File written = null;
			try {
				File dir = dir(id, value(map, "sysid"));
				File copy = RuleSetFiles.editCopy(dir, id);
				if (!copy.isFile()) {
					return result(false, "规则集【" + id + "】没有可签入的编辑副本", null);
				}
				db = openDb();
				String name = lockRuleSetRow(db, id);
				if (name == null) {
					return result(false, "规则集【" + id + "】在数据库中没有记录（SF_RULESETINFO）", null);
				}
				List<String> versions = RuleSetFiles.versions(dir, id);
				for (String v : strings(db, "select version from SF_RULESETVERSION where name = ?", name)) {
					if (v != null && !versions.contains(v)) {
						versions.add(v);
					}
				}
				Collections.sort(versions, RuleSetFiles.VERSION_ORDER);
				if (version.length() == 0) {
					BigInteger max = BigInteger.ZERO;
					for (String v : versions) {
						if (v.matches("\\d+") && new BigInteger(v).compareTo(max) > 0) {
							max = new BigInteger(v);
						}
					}
					version = max.add(BigInteger.ONE).toString();
				} else if (!RuleSetFiles.isPlainName(version)) {
					return result(false, "版本号【" + version + "】无效", null);
				}
				String newest = versions.isEmpty() ? null : versions.get(versions.size() - 1);
				if (versions.contains(version)) {
					return result(false, "规则集【" + id + "】的版本【" + version + "】已存在", null);
				}
				if (newest != null && RuleSetFiles.VERSION_ORDER.compare(version, newest) <= 0) {
					return result(false, "版本号【" + version + "】须大于规则集【" + id + "】的最新版本【" + newest + "】", null);
				}
				String desc = map.get("versionDesc") == null ? "" : String.valueOf(map.get("versionDesc"));
				String user = value(map, "userName");
				update(db, "insert into SF_RULESETVERSION (name, version, versiondesc, usrid, createtime, pubinfo) values (?, ?, ?, ?, ?, ?)",
						name, version, desc.length() == 0 ? null : desc, user.length() == 0 ? null : user,
						new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), UNPUBLISHED);
				update(db, "update SF_RULESETINFO set checkout = ? where name = ?", CHECKED_IN, name);
				RuleSetWrapper wrapper = RuleSetFiles.read(copy);
				wrapper.version = version;
				File file = RuleSetFiles.versionFile(dir, id, version);
				RuleSetFiles.write(file, wrapper);
				written = file;
				db.commit();
				written = null;
				return result(true, "规则集【" + id + "】已签入，版本【" + version + "】", version);
			} catch (SQLException e) {
				if (written != null) {
					written.delete();
				}
				return dbFailure("签入规则集【" + id + "】", e);
			} catch (Exception e) {
				return failure("签入规则集【" + id + "】", e);
			} finally {
				close(db);
			}
		}
	}

	/**
	 * Checks out version "version" of rule set "name" for user "userName" (the newest version when
	 * blank; optional "sysid"): the version file is copied over the edit copy, and the set's
	 * SF_RULESETINFO.checkout becomes the user (the row must be there). obj is the RuleSetWrapper.
	 */
	public ReturnObj checkOut(Map map) {
		register(map);
		String id = value(map, "name");
		String version = value(map, "version");
		String user = value(map, "userName");
		synchronized (LOCK) {
			Connection db = null;
			try {
				if (user.length() == 0) {
					return result(false, "签出规则集【" + id + "】须指明签出的用户（userName）", null);
				}
				File dir = dir(id, value(map, "sysid"));
				if (version.length() == 0) {
					version = RuleSetFiles.newestVersion(dir, id);
					if (version == null) {
						return result(false, "规则集【" + id + "】没有已签入的版本", null);
					}
				}
				File file = RuleSetFiles.versionFile(dir, id, version);
				if (!RuleSetFiles.isPlainName(version) || !file.isFile()) {
					return result(false, "规则集【" + id + "】没有版本【" + version + "】", null);
				}
				db = openDb();
				String name = lockRuleSetRow(db, id);
				if (name == null) {
					return result(false, "规则集【" + id + "】在数据库中没有记录（SF_RULESETINFO）", null);
				}
				update(db, "update SF_RULESETINFO set checkout = ? where name = ?", user, name);
				RuleSetWrapper wrapper = RuleSetFiles.read(file);
				RuleSetFiles.write(RuleSetFiles.editCopy(dir, id), wrapper);
				db.commit();
				return result(true, "规则集【" + id + "】已签出版本【" + version + "】", wrapper);
			} catch (SQLException e) {
				return dbFailure("签出规则集【" + id + "】", e);
			} catch (Exception e) {
				return failure("签出规则集【" + id + "】", e);
			} finally {
				close(db);
			}
		}
	}

	/**
	 * Deletes version "version" of rule set "rsId" (optional "sysid"), its deployment record and
	 * its SF_RULESETVERSION row.
	 */
	public ReturnObj deleteRuleSetVersion(Map map) {
		register(map);
		String id = value(map, "rsId");
		String version = value(map, "version");
		synchronized (LOCK) {
			Connection db = null;
			try {
				File dir = dir(id, value(map, "sysid"));
				File file = RuleSetFiles.versionFile(dir, id, version);
				if (!RuleSetFiles.isPlainName(version) || !file.isFile()) {
					return result(false, "规则集【" + id + "】没有版本【" + version + "】", null);
				}
				db = openDb();
				update(db, "delete from SF_RULESETVERSION where name = ? and version = ?", id, version);
				Files.delete(file.toPath());
				List<String> deployed = RuleSetFiles.deployedVersions(dir, id);
				while (deployed.remove(version)) {
					// every record of the version goes
				}
				RuleSetFiles.writeDeployedVersions(dir, id, deployed);
				db.commit();
				return result(true, "已删除规则集【" + id + "】的版本【" + version + "】", version);
			} catch (SQLException e) {
				return dbFailure("删除规则集【" + id + "】的版本【" + version + "】", e);
			} catch (Exception e) {
				return failure("删除规则集【" + id + "】的版本【" + version + "】", e);
			} finally {
				close(db);
			}
		}
	}

	/**
	 * Deletes the versions of rule set "rsId" (optional "sysid") that were never deployed, all but
	 * the newest version, with their SF_RULESETVERSION rows. obj is the List of the versions deleted.
	 */
	public ReturnObj deleteRuleSetUnpublished(Map map) {
		register(map);
		String id = value(map, "rsId");
		synchronized (LOCK) {
			Connection db = null;
			try {
				File dir = dir(id, value(map, "sysid"));
				List<String> versions = RuleSetFiles.versions(dir, id);
				List<String> deployed = RuleSetFiles.deployedVersions(dir, id);
				List<String> deleted = new ArrayList<String>();
				for (int i = 0; i < versions.size() - 1; i++) {
					if (!deployed.contains(versions.get(i))) {
						deleted.add(versions.get(i));
					}
				}
				if (!deleted.isEmpty()) {
					db = openDb();
					for (String v : deleted) {
						update(db, "delete from SF_RULESETVERSION where name = ? and version = ?", id, v);
					}
					for (String v : deleted) {
						Files.delete(RuleSetFiles.versionFile(dir, id, v).toPath());
					}
					db.commit();
				}
				return result(true, "已删除规则集【" + id + "】的" + deleted.size() + "个未发布的历史版本", deleted);
			} catch (SQLException e) {
				return dbFailure("删除规则集【" + id + "】未发布的历史版本", e);
			} catch (Exception e) {
				return failure("删除规则集【" + id + "】未发布的历史版本", e);
			} finally {
				close(db);
			}
		}
	}

	/**
	 * Deletes rule set "rsId": with "delAll" "yes" its edit copy, versions and deployment record
	 * in every folder of the wrappers folder, and its SF_RULESETVERSION and SF_RULESETINFO rows;
	 * else its edit copies only (the database is left as it is). Nothing is deleted when the set
	 * has no file.
	 */
	public ReturnObj deleteRuleSet(Map map) {
		register(map);
		String id = value(map, "rsId");
		boolean all = "yes".equalsIgnoreCase(value(map, "delAll"));
		synchronized (LOCK) {
			Connection db = null;
			try {
				if (!RuleSetFiles.isPlainName(id)) {
					return result(false, "规则集ID【" + id + "】无效", null);
				}
				List<File> existing = new ArrayList<File>();
				for (File dir : RuleSetFiles.searchDirs(null)) {
					if (RuleSetFiles.fileId(dir, id, false) == null) {
						continue;
					}
					List<File> files = new ArrayList<File>();
					files.add(RuleSetFiles.editCopy(dir, id));
					if (all) {
						for (String v : RuleSetFiles.versions(dir, id)) {
							files.add(RuleSetFiles.versionFile(dir, id, v));
						}
						files.add(new File(dir, id + RuleSetFiles.DEPLOYED));
					}
					for (File f : files) {
						if (f.isFile()) {
							existing.add(f);
						}
					}
				}
				if (existing.isEmpty()) {
					return result(false, "规则集【" + id + "】的文件不存在", null);
				}
				if (all) {
					db = openDb();
					update(db, "delete from SF_RULESETVERSION where name = ?", id);
					update(db, "delete from SF_RULESETINFO where name = ?", id);
				}
				int count = 0;
				for (File f : existing) {
					if (Files.deleteIfExists(f.toPath())) {
						count++;
					}
				}
				if (db != null) {
					db.commit();
				}
				return result(true, "已删除规则集【" + id + "】的" + count + "个文件", null);
			} catch (SQLException e) {
				return dbFailure("删除规则集【" + id + "】", e);
			} catch (Exception e) {
				return failure("删除规则集【" + id + "】", e);
			} finally {
				close(db);
			}
		}
	}

	/**
	 * Deploys version "version" of rule set "ruleSetId" (the newest when blank; optional "sysid")
	 * to each DeployInfo of "deployList": a remote target (type "1") gets the version file through
	 * FtpFileService(ftpIp, ftpPort (21 when blank), ftpUsr, ftpPwd) in
	 * &lt;deployPath&gt;/wrappers[/&lt;sysid folder&gt;]; a local target (type "0") is the studio
	 * home itself, where the file already is. When a target took it, the version is recorded as
	 * deployed (the one the engine runs) and its SF_RULESETVERSION row's pubinfo becomes
	 * published. The flag is false when a target failed; obj is the version. The publish manager
	 * carries nothing here.
	 */
	public ReturnObj deploy(Map map, com.obmerex.shuffleserver.PropertiesLoader.PublishManager publishManager) {
		register(map);
		String id = value(map, "ruleSetId");
		String version = value(map, "version");
		synchronized (LOCK) {
			Connection db = null;
			try {
				File dir = dir(id, value(map, "sysid"));
				if (version.length() == 0) {
					version = RuleSetFiles.newestVersion(dir, id);
					if (version == null) {
						return result(false, "规则集【" + id + "】没有已签入的版本，不能部署", null);
					}
				}
				File file = RuleSetFiles.versionFile(dir, id, version);
				if (!RuleSetFiles.isPlainName(version) || !file.isFile()) {
					return result(false, "规则集【" + id + "】没有版本【" + version + "】", null);
				}
				Object list = map == null ? null : map.get("deployList");
				if (!(list instanceof List) || ((List) list).isEmpty()) {
					return result(false, "规则集【" + id + "】没有部署目标", null);
				}
				db = openDb();
				String folder = dir.getAbsoluteFile().equals(RuleSetFiles.wrappersDir().getAbsoluteFile()) ? "" : "/" + dir.getName();
				List<String> done = new ArrayList<String>();
				List<String> failed = new ArrayList<String>();
				for (Object o : (List) list) {
					if (!(o instanceof DeployInfo)) {
						failed.add("无效的部署目标：" + o);
						continue;
					}
					DeployInfo d = (DeployInfo) o;
					String name = d.getAppNm() != null && d.getAppNm().length() > 0 ? d.getAppNm() : d.getAppId();
					if (!"1".equals(d.getType())) {
						done.add(name + "(本地)");
						continue;
					}
					try {
						String port = d.getFtpPort() == null ? "" : d.getFtpPort().trim();
						FtpFileService ftp = new FtpFileService(d.getFtpIp(), port.length() == 0 ? 21 : Integer.parseInt(port),
								d.getFtpUsr(), d.getFtpPwd());
						String base = d.getDeployPath() == null ? "" : d.getDeployPath();
						ftp.upLoad(true, file.getName(), base + "/wrappers" + folder, dir.getPath());
						done.add(name);
					} catch (FtpException e) {
						failed.add(name + "：" + e.getMessage());
					} catch (NumberFormatException e) {
						failed.add(name + "：FTP端口【" + d.getFtpPort() + "】不是数字");
					}
				}
				String noRow = "";
				if (!done.isEmpty()) {
					if (strings(db, "select version from SF_RULESETVERSION where name = ? and version = ? for update", id, version).isEmpty()) {
						noRow = "（数据库中没有该版本的记录，未能标记为已发布）";
					} else {
						update(db, "update SF_RULESETVERSION set pubinfo = ? where name = ? and version = ?", PUBLISHED, id, version);
					}
					List<String> deployed = RuleSetFiles.deployedVersions(dir, id);
					deployed.add(version);
					RuleSetFiles.writeDeployedVersions(dir, id, deployed);
					db.commit();
				}
				if (!failed.isEmpty()) {
					return result(false, "规则集【" + id + "】版本【" + version + "】部署失败：" + failed + noRow, version);
				}
				return result(true, "规则集【" + id + "】版本【" + version + "】已部署到" + done + noRow, version);
			} catch (SQLException e) {
				return dbFailure("部署规则集【" + id + "】", e);
			} catch (Exception e) {
				return failure("部署规则集【" + id + "】", e);
			} finally {
				close(db);
			}
		}
	}

	/** The folder of the rule set's files: the first search folder holding them, else wrappers/<first sysid>, else wrappers. */
	private static File dir(String id, String sysid) throws IOException {
		if (!RuleSetFiles.isPlainName(id)) {
			throw new IOException("规则集ID【" + id + "】无效");
		}
		File dir = RuleSetFiles.findDir(id, sysid, false);
		return dir != null ? dir : RuleSetFiles.searchDirs(sysid).get(0);
	}

	private static String value(Map map, String key) {
		Object v = map == null ? null : map.get(key);
		return v == null ? "" : String.valueOf(v).trim();
	}

	private static void register(Map map) {
		String user = value(map, "userName");
		String session = value(map, "sessionId");
		if (user.length() > 0 && session.length() > 0) {
			com.obmerex.shuffleserver.PropertiesLoader.getInstance().getAccessManager().registerUser(user, session);
		}
	}

	private static ReturnObj result(boolean flag, String info, Object obj) {
		ReturnObj r = new ReturnObj();
		r.setFlag(flag);
		r.setInfo(info);
		r.setObj(obj);
		return r;
	}

	private static ReturnObj failure(String what, Exception e) {
		return result(false, what + "失败：" + (e.getMessage() == null ? e.toString() : e.getMessage()), null);
	}

	private static ReturnObj dbFailure(String what, SQLException e) {
		return result(false, what + "失败（数据库）：" + (e.getMessage() == null ? e.toString() : e.getMessage()), null);
	}

	/** A connection to the studio's database, as DbControl opens it, in a transaction; close it with close. */
	private static Connection openDb() throws SQLException {
		Connection c = DbControl.getInstance().getConnection(null);
		try {
			c.setAutoCommit(false);
			return c;
		} catch (SQLException e) {
			c.close();
			throw e;
		}
	}

	/** Rolls back what was not committed and closes the connection; null is nothing. */
	private static void close(Connection c) {
		if (c == null) {
			return;
		}
		try {
			c.rollback();
		} catch (SQLException e) {
			// closing undoes it as well
		}
		try {
			c.close();
		} catch (SQLException e) {
			// nothing more to do
		}
	}

	private static int update(Connection c, String sql, String... args) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			return ps.executeUpdate();
		} finally {
			ps.close();
		}
	}

	private static List<String> strings(Connection c, String sql, String... args) throws SQLException {
		PreparedStatement ps = c.prepareStatement(sql);
		try {
			for (int i = 0; i < args.length; i++) {
				ps.setString(i + 1, args[i]);
			}
			List<String> list = new ArrayList<String>();
			ResultSet rs = ps.executeQuery();
			try {
				while (rs.next()) {
					list.add(rs.getString(1));
				}
			} finally {
				rs.close();
			}
			return list;
		} finally {
			ps.close();
		}
	}

	/** The name of the rule set's SF_RULESETINFO row, locked for the transaction; null when there is none. */
	private static String lockRuleSetRow(Connection c, String id) throws SQLException {
		List<String> names = strings(c, "select name from SF_RULESETINFO where name = ? for update", id);
		return names.isEmpty() ? null : names.get(0);
	}
}
