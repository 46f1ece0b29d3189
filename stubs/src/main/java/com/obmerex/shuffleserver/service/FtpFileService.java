/* Stand-in for the rule server's FTP deployment: no FTP server is reached; upLoad copies the file into a local folder,
   <shuffle.deploy.dir>/<host>_<port>/<remote dir>/<file> (system property shuffle.deploy.dir, default <shufflepath>/deploy). */
package com.obmerex.shuffleserver.service;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import com.obmerex.shuffle.common.PropertiesLoader;
import com.obmerex.shuffleserver.exception.FtpException;

public class FtpFileService {

	public static final String DEPLOY_DIR_PROPERTY = "shuffle.deploy.dir";

	private final String host;
	private final int port;

	/** The user and password are not checked: nothing is logged in to. */
	public FtpFileService(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
	}

	/** The deployment folder of this target. */
	public File getTargetDir() {
		String base = System.getProperty(DEPLOY_DIR_PROPERTY);
		if (base == null || base.trim().length() == 0) {
			base = PropertiesLoader.getInstance().getShufflepath() + "/deploy";
		}
		return new File(base.trim(), host + "_" + port);
	}

	/**
	 * Copies localDir/fileName to remoteDir (a folder path under the target, '/'-separated) of the target,
	 * replacing a file already there. The first argument, true in every caller, changes nothing here.
	 */
	public void upLoad(boolean binary, String fileName, String remoteDir, String localDir) throws FtpException {
		if (host == null || !isPlainName(host)) {
			throw new FtpException("invalid deployment target host: " + host);
		}
		if (fileName == null || !isPlainName(fileName)) {
			throw new FtpException("invalid file name: " + fileName);
		}
		File src = new File(localDir, fileName);
		if (!src.isFile()) {
			throw new FtpException("file to deploy not found: " + src);
		}
		File dir = getTargetDir();
		for (String part : (remoteDir == null ? "" : remoteDir).replace('\\', '/').split("/")) {
			if (part.length() == 0 || ".".equals(part)) {
				continue;
			}
			if ("..".equals(part)) {
				throw new FtpException("invalid remote folder: " + remoteDir);
			}
			dir = new File(dir, part);
		}
		try {
			Files.createDirectories(dir.toPath());
			Files.copy(src.toPath(), new File(dir, fileName).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new FtpException("cannot deploy " + src + " to " + dir + ": " + e.getMessage(), e);
		}
	}

	private static boolean isPlainName(String name) {
		return name.length() > 0 && name.indexOf('/') < 0 && name.indexOf('\\') < 0
				&& !".".equals(name) && !"..".equals(name);
	}
}
